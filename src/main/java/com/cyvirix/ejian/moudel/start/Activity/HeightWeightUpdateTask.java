/*
 * Sends the height and weight picked in SelectHWeightActivity to the server, off the UI thread.
 * They go under the fixed keys "weight" and "height" through a call that takes no user id. On a
 * "000" reply both values are saved locally under "Vheight" and "Vweight". SelectLoveActivity is
 * then opened with the gender the activity holds. Request exceptions become code "408" for a
 * timeout or "999" otherwise, and those codes are reported like any other server error.
 */
package com.cyvirix.ejian.moudel.start.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

import java.util.concurrent.TimeoutException;

class HeightWeightUpdateTask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
    private String weight;
    private String height;
    final SelectHWeightActivity activity;
    /**
     * Takes weight before height; SelectHWeightActivity passes its weight label first, so swapping
     * either side would store the two values crosswise.
     */
    public HeightWeightUpdateTask(SelectHWeightActivity activity,String weight,String height) {
        this.activity=activity;
        this.weight=weight;
        this.height=height;
    }
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected CommonJsonreturnModel doInBackground(String... params) {
        //在doInBackground 执行比较耗时操作
        CommonJsonreturnModel ret_data=null;
        try {
            // Each value is paired with its own key, so the server receives both fields in one
            // request.
            ret_data=PaserDateUtils.updatePersonHW("weight",this.weight,"height",this.height);
        } catch (Exception e) {
            ret_data=new CommonJsonreturnModel();
            if (e instanceof TimeoutException){
                ret_data.code="408";
            }else {
                ret_data.code="999";
            }
        }
        return ret_data;
    }

    @Override
    protected void onCancelled(){
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(CommonJsonreturnModel dates) {
        super.onPostExecute(dates);
        try {
            // 任务完成时提示信息
            activity.dismissProgressDialog();
            // A null result skips all feedback; the dialog has already been dismissed above.
            if (dates != null) {
                if (dates.code.equals("000")) {
                    PrefUtil.savePref(activity,"Vheight",this.height,false);
                    PrefUtil.savePref(activity,"Vweight",this.weight,false);
                    Intent intent=new Intent(activity,SelectLoveActivity.class);
                    // The gender the activity received from SelectBirthActivity is forwarded again
                    // so the next screen still has it.
                    intent.putExtra("gender",activity.gender);
                    activity.startActivity(intent);

                } else {
                    Tools.handleServerReturnCode(activity, dates.code, dates.msg);
                }
            }
        }catch (Exception e){
            Tools.handleUnkonwnUIException(activity,e);
            e.printStackTrace();
        }
    }
}
