/*
 * Sends the birthday picked in SelectBirthActivity to the server for the current user, off the UI
 * thread. Any exception from the request is turned into a model with code "408" for a timeout or
 * "999" otherwise. onPostExecute handles those codes the same way as a server error. On "000" the
 * birthday is saved locally and SelectHWeightActivity is opened with the gender the activity
 * holds. The progress dialog is dismissed on completion and on cancellation.
 */
package com.cyvirix.ejian.moudel.start.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

import java.util.concurrent.TimeoutException;

class BirthdayUpdateTask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
    private String mKey;
    private String mValue;
    final SelectBirthActivity activity;
    public BirthdayUpdateTask(SelectBirthActivity activity,String key,String value) {
        this.activity=activity;
        mKey=key;
        mValue=value;
    }
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected CommonJsonreturnModel doInBackground(String... params) {
        //在doInBackground 执行比较耗时操作
        CommonJsonreturnModel ret_data=null;
        try {
            // Key and value come from the constructor, so any params passed to execute are
            // ignored; the user id is read from stored user info at call time.
            ret_data=PaserDateUtils.updatePersonData(mKey,mValue, PrefUtil.getUserInfo().userId);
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
        activity.dismissProgressDialog();
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(CommonJsonreturnModel dates) {
        super.onPostExecute(dates);
        try {
            // 任务完成时提示信息
            activity.dismissProgressDialog();
            if (dates!=null) {
                if (dates.code.equals("000")) {
                    // The birthday is stored only after the server accepts it, so local prefs
                    // never run ahead of the server.
                    PrefUtil.savePref(activity,"user_birthday",mValue,false);
                    Intent intent=new Intent(activity,SelectHWeightActivity.class);
                    // Forwards the gender that SelectBirthActivity read from its own intent,
                    // keeping it available for the height/weight screen.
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
