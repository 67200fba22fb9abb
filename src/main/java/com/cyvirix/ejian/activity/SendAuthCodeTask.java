/*
 * Requests an SMS code for the activity's phonenumber, with the task's single Integer parameter as
 * the code type, and updates the shared LoginActivity widgets from the reply. Codes 000, 100 and
 * 102 keep the countdown running, and 102 also shows the nendreg layout and relabels the login
 * button so the next press registers. Codes 101, 203 and 999 show the message, disable the code
 * field and button, and reset the countdown. Code 408 and any unlisted code change nothing.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;
import android.view.View;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.SendAuthCodeRegOrLoginReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.Tools;

import java.util.concurrent.TimeoutException;

class SendAuthCodeTask extends AsyncTask<Integer, Void, SendAuthCodeRegOrLoginReturn> {
	final LoginActivity loginActivity;

	SendAuthCodeTask(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	protected void onPostExecute(SendAuthCodeRegOrLoginReturn result) {
		super.onPostExecute(result);
		// Any exception while handling the reply falls into the catch block, which calls the
		// generic handler and applies the same lock as the error codes.
		try {
			String code = result.code;
			if ("000".equals(code)) {
				loginActivity.showShortToast("验证码已发送,如未收到请60秒后重新发送");
				loginActivity.nendreg.setVisibility(View.GONE);
				loginActivity.isnewreg = false;
			} else if ("101".equals(code)) {
				loginActivity.isnewreg = false;
				loginActivity.nendreg.setVisibility(View.GONE);
				loginActivity.showCommonDialog("提示", result.msg);
				loginActivity.auth_btn.setEnabled(false);
				loginActivity.auth_code.setText("");
				loginActivity.auth_code.setEnabled(false);
				// cancel() does not call onFinish, so it is invoked directly to put the button
				// label back.
				loginActivity.timeCount.cancel();
				loginActivity.timeCount.onFinish();
			} else if ("100".equals(code)) {
				loginActivity.showShortToast("验证码已发送,如未收到请60秒后重新发送");
				loginActivity.nendreg.setVisibility(View.GONE);
				loginActivity.isnewreg = false;

			} else if ("203".equals(code)) {
				loginActivity.isnewreg = false;
				loginActivity.nendreg.setVisibility(View.GONE);
				loginActivity.showCommonDialog("提示", result.msg);
				loginActivity.auth_btn.setEnabled(false);
				loginActivity.auth_code.setEnabled(false);
				loginActivity.auth_code.setText("");
				loginActivity.timeCount.cancel();
				loginActivity.timeCount.onFinish();
			} else if ("102".equals(code)) {
				loginActivity.showShortToast("验证码已发送,如未收到请60秒后重新发送");
				// Only this code sets isnewreg to true, which routes the login button to Register.
				loginActivity.nendreg.setVisibility(View.VISIBLE);
				loginActivity.login_btn.setText(loginActivity.getResources().getString(R.string.text_reg));
				loginActivity.isnewreg = true;

			}else if ("999".equals(code)) {
				loginActivity.isnewreg = false;
				loginActivity.nendreg.setVisibility(View.GONE);
				loginActivity.showCommonDialog("提示", result.msg);
				loginActivity.auth_code.setEnabled(false);
				loginActivity.auth_btn.setEnabled(false);
				loginActivity.auth_code.setText("");
				loginActivity.timeCount.cancel();
				loginActivity.timeCount.onFinish();
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(loginActivity, e);
			loginActivity.auth_btn.setEnabled(false);
			loginActivity.auth_code.setEnabled(false);
			loginActivity.auth_code.setText("");
			loginActivity.timeCount.cancel();
			loginActivity.timeCount.onFinish();
			e.printStackTrace();
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected SendAuthCodeRegOrLoginReturn doInBackground(Integer... params) {
		SendAuthCodeRegOrLoginReturn sacrolr;
		try {
			// params[0] + "" turns the code type into its decimal string; for example, 5 becomes
			// "5".
			sacrolr = PaserDateUtils.sendAuthCodeRegOrLogin(loginActivity.phonenumber, params[0] + "");
			PrLoger.i("yacolpass", sacrolr.toString());
		} catch (Exception e) {
			sacrolr = new SendAuthCodeRegOrLoginReturn();
			// A timeout becomes 408, which onPostExecute does not handle, so the UI is left as it
			// is; other failures become 999 and lock the inputs.
			if (e instanceof TimeoutException) {// 请求超时
				sacrolr.code = "408";
			} else {
				sacrolr.code = "999";
			}
			e.printStackTrace();
		}
		return sacrolr;
	}

}
