/*
 * Asks the server whether the order identified by orderId has been paid, showing the activity's
 * progress dialog while the request runs. "000" opens PaySuccessActivity with display fields
 * copied from the activity. "401" and "407" ask the activity to check again, subject to its retry
 * limit. "405" ends checking silently, and other codes go to the shared server-code handler.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.AsyncTask;

import com.cyvirix.ejian.moudel.business.bean.IsSuccessBean;
import com.cyvirix.ejian.moudel.business.bean.IsSuccessModel;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Tools;

class IsPaySuccessTask extends AsyncTask<Integer, Integer, IsSuccessModel> {

    private String orderId;

    public IsPaySuccessTask(ConfirmPayActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    final ConfirmPayActivity activity;

    @Override
    protected void onPreExecute() {
        // Runs on the main thread, so the dialog is shown before the request starts; it is
        // dismissed first thing in onPostExecute.
        activity.showMyProgressDialog();
        super.onPreExecute();
    }

    @Override
    protected IsSuccessModel doInBackground(Integer... params) {
        return PaserDateUtils.IsOrderSuccess(orderId);
    }

    @Override
    protected void onPostExecute(IsSuccessModel result) {
        activity.dismissMyProgressDialog();

        if ("000".equals(result.code)) {

            final IsSuccessBean data = result.data;
            Intent intent = new Intent(activity, PaySuccessActivity.class);
            intent.putExtra("pic", activity.pic);
            intent.putExtra("name", activity.name);
            intent.putExtra("isCard", activity.isCard);
            intent.putExtra("cardName", activity.cardName);
            intent.putExtra("projectName", activity.courcorname);
            intent.putExtra("data", data);
            intent.putExtra("startTime", activity.startTime);
            activity.startActivity(intent);

        } else if ("401".equals(result.code)) {
            // Retries go through checkSuccess, so its retryCount caps the total number of checks
            // at three.
            activity.checkSuccess();// 继续调用检查
        } else if ("405".equals(result.code)) {
            // 405 不再检查，也不提示
        } else if ("407".equals(result.code)) {
            activity.checkSuccess();// 继续调用检查
        } else {
            try {
                Tools.handleServerReturnCode(activity, result.code, result.msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }

}
