/*
 * Keeps LoginActivity's phonenumber and auth_number fields in step with whichever input has focus,
 * since one watcher instance is attached to both the phone and code fields. When the phone field
 * holds 11 characters that pass Tools.isValidMobileNum, the code button is enabled. Once fewer
 * than 11 remain, any running code request is cancelled and the countdown is stopped and reset.
 */
package com.cyvirix.ejian.activity;

import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;

import com.cyvirix.ejian.utils.Tools;

class InputTextWatcher implements TextWatcher {
	final LoginActivity loginActivity;

	InputTextWatcher(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		try {
			if (loginActivity.getCurrentFocus().getId() == loginActivity.phone.getId()) {
				loginActivity.phonenumber = loginActivity.phone.getText().toString();
				if (loginActivity.phonenumber.length() == 11 && Tools.isValidMobileNum(loginActivity.phonenumber)) {
					loginActivity.auth_btn.setEnabled(true);
				} else {
					// An 11-character number that fails validation matches neither branch, so the
					// button and countdown stay as they were.
					if (loginActivity.phone.getText().toString().length() < 11) {
						if (loginActivity.sendAuthCodeTask != null && loginActivity.sendAuthCodeTask.getStatus() == AsyncTask.Status.RUNNING) {
							loginActivity.sendAuthCodeTask.cancel(true);
						}
						// cancel() alone never runs onFinish, so it is called by hand to restore
						// the button label and clickability.
						loginActivity.timeCount.cancel();
						loginActivity.timeCount.onFinish();
					}
				}
			} else if(loginActivity.getCurrentFocus().getId() == loginActivity.auth_code.getId()) {
				loginActivity.auth_number = loginActivity.auth_code.getText().toString();
			}
		} catch (Exception e) {
			Tools.handleUnkonwnUIException(loginActivity, e);
			e.printStackTrace();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}
