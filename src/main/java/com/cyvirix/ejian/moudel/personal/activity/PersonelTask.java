/*
 * Fetches the current user's profile totals off the UI thread. When the code is "000" it hands the
 * data to MyFootingActivity.initdate; other codes go to Tools.handleServerReturnCode. The user id
 * is read from PrefUtil.getUserInfo when the background work runs.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.UserOrvisitorInfo;
import com.cyvirix.ejian.entity.UserOrvisitorInfoItem;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

class PersonelTask extends AsyncTask<Integer, Integer, UserOrvisitorInfo> {
    final MyFootingActivity activity;

    PersonelTask(MyFootingActivity activity) {
        this.activity = activity;
    }

    @Override
    protected UserOrvisitorInfo doInBackground(Integer... params) {
        return PaserDateUtils.getUserorVistorInfo(PrefUtil.getUserInfo().userId);
    }

    @Override
    protected void onPostExecute(UserOrvisitorInfo result) {
        // A null result makes result.code throw inside this try; the exception is printed and the
        // screen is left unchanged.
        try {
            if ("000".equals(result.code)) {
                UserOrvisitorInfoItem data = result.data;
                activity.initdate(data);
            } else {
                Tools.handleServerReturnCode(activity, result.code, result.msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onPostExecute(result);
    }
}
