/*
 * Second step of login. It fetches the profile for the user id that LoginTask stored through
 * PrefUtil.saveLoginStatus, so it must run after that save. On "000" it stores the profile, shows
 * a toast, sets RESULT_OK and finishes LoginActivity. Other codes go to
 * Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.entity.UserOrvisitorInfo;
import com.cyvirix.ejian.entity.UserOrvisitorInfoItem;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

class PersonelTask extends AsyncTask<Integer, Integer, UserOrvisitorInfo> {
	final LoginActivity loginActivity;

	PersonelTask(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	protected UserOrvisitorInfo doInBackground(Integer... params) {
		return PaserDateUtils.getUserorVistorInfo(PrefUtil.getUserInfo().userId);
	}

	@Override
	protected void onPostExecute(UserOrvisitorInfo result) {
		// Exceptions here, including a null result, are only printed, so the activity stays open.
		try {
			if ("000".equals(result.code)) {
				UserOrvisitorInfoItem userorvisitinfoitem = result.data;
				PrefUtil.saveUserOrVisitorInfo(loginActivity, userorvisitinfoitem);
				loginActivity.showShortToast("登录成功");
				loginActivity.setResult(LoginActivity.RESULT_OK);
				loginActivity.finish();
			} else {
				Tools.handleServerReturnCode(loginActivity, result.code, result.msg);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onPostExecute(result);
	}

}
