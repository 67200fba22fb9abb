/*
 * Sends the chosen gender to the server for the current user, off the UI thread. On a "000" reply
 * it saves the value under "user_gender" and opens SelectBirthActivity with the same value as the
 * "gender" extra. Other codes go to Tools.handleServerReturnCode. Request exceptions become code
 * "408" for a timeout or "999" otherwise. A null result from the request is ignored.
 */
package com.cyvirix.ejian.moudel.start.Activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

import java.util.concurrent.TimeoutException;

class GenderUpdateTask extends AsyncTask<String, Integer, CommonJsonreturnModel> {
    private String mKey;
    private String mValue;
    final SelectGenderActivity activity;
    public GenderUpdateTask(SelectGenderActivity activity,String key,String value) {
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
            // The user id comes from stored user info, so a signed-in user must exist before this
            // task runs.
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
        if (dates!=null) {
            try {
                // A model with a null code throws here, and the catch below routes that to
                // handleUnkonwnUIException instead of crashing.
                if (dates.code.equals("000")) {
                    PrefUtil.savePref(activity,"user_gender",mValue,false);
                    Intent intent = new Intent(activity, SelectBirthActivity.class);
                    // The raw value ("男" or "女") is forwarded; later screens compare against "男"
                    // to pick images and ranges.
                    intent.putExtra("gender", mValue);
                    activity.startActivity(intent);
                } else {
                    Tools.handleServerReturnCode(activity, dates.code, dates.msg);
                }
            } catch (Exception e) {
                Tools.handleUnkonwnUIException(activity, e);
                e.printStackTrace();
            }
        }

    }
}
