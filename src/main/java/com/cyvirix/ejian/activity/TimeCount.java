/*
 * Countdown for the code button: each tick disables clicks and shows the remaining whole seconds,
 * and onFinish restores the label and makes the button clickable again. Other classes call
 * onFinish directly after cancel() to reset the button early, because cancel() alone does not
 * invoke it.
 */
package com.cyvirix.ejian.activity;

import android.os.CountDownTimer;

class TimeCount extends CountDownTimer {
	final LoginActivity loginActivity;

	public TimeCount(LoginActivity loginActivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.loginActivity = loginActivity;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		// Also clears isregister, which SwitchModer sets just before calling this.
		if (loginActivity.isregister) {
			loginActivity.auth_btn.setText("获取验证码");
			loginActivity.isregister = false;
			loginActivity.auth_btn.setClickable(true);

		}
		if (!loginActivity.isfirst) {
			loginActivity.auth_btn.setText("获取验证码");
			loginActivity.auth_btn.setClickable(true);

		} else {
			loginActivity.auth_btn.setText("获取验证码");
			loginActivity.auth_btn.setClickable(true);
		}
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示

		loginActivity.auth_btn.setClickable(false);
		// Integer division drops the fraction, so 59400 ms shows "59秒".
		loginActivity.auth_btn.setText(millisUntilFinished / 1000 + "秒");
	}
}
