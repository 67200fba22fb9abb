/*
 * Logs in with the activity's phonenumber and auth_number on a background thread and saves the
 * login state there when the server answers "000". On success, onPostExecute calls Chatutils
 * loginHX, sets the result and starts PersonelTask, which finishes the activity. Any other code
 * shows the server message in a dialog. The progress dialog opened in onPreExecute is closed in
 * onPostExecute or onCancelled.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;

import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.entity.UserInfo;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;

import java.util.concurrent.TimeoutException;

class LoginTask extends AsyncTask<Void, String, LoginReturn> {
	final LoginActivity loginActivity;

	LoginTask(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	protected void onCancelled() {
		loginActivity.dismissProgressDialog();
		super.onCancelled();
	}
	@Override
	protected void onPostExecute(LoginReturn lr) {
		super.onPostExecute(lr);
		try {
			loginActivity.dismissProgressDialog();
			if (lr != null) {
				String code=lr.code;
				if ("000".equals(code)) {
					UserInfo data=lr.data;
					if(data!=null){
						Chatutils.getInstance().loginHX(data.hxUserId, data.hxPassword, null);
						// The second setResult replaces the first, so the code left is 1 until
						// PersonelTask sets RESULT_OK.
						loginActivity.setResult(7, loginActivity.getIntent());
						loginActivity.setResult(1, loginActivity.getIntent());
						new PersonelTask(loginActivity).execute();
					}
				} else if("101".equals(code)){
					loginActivity.showCommonDialog("提示", lr.msg);
				}else if ("102".equals(code)) {
					loginActivity.showCommonDialog("提示", lr.msg);
				}else if ("200".equals(code)) {
					loginActivity.showCommonDialog("提示", lr.msg);
				}else {
					loginActivity.showCommonDialog("提示", lr.msg);
				}
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(loginActivity, e);
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		loginActivity.showProgressDialog("登录中,请稍等~~", null);
		super.onPreExecute();
	}

	@Override
	protected LoginReturn doInBackground(Void... params) {
		LoginReturn lr;
		try {
			lr = PaserDateUtils.login(loginActivity.phonenumber, loginActivity.auth_number);
			if ("000".equals(lr.code)) {
				PrefUtil.saveLoginStatus(true, lr.data);
			}
		} catch (Exception e) {
			// Any failure, including a null reply whose code read throws, becomes a built reply:
			// 408 for a TimeoutException and 999 otherwise. Because of this, onPostExecute never
			// receives null from here.
			lr = new LoginReturn();
			if (e instanceof TimeoutException) {// 请求超时
				lr.code = "408";
			} else {
				lr.code = "999";
			}
			e.printStackTrace();
		}
		return lr;
	}

}
