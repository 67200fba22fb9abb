/*
 * Watches the SMS provider and, on each change, reads the newest message by date. If the body
 * contains both fixed keywords, the digits after the code keyword are posted to the main thread
 * and written into the code field and auth_number. isCheckIng skips any change that arrives while
 * a query is still running. The finally block closes the cursor and clears the flag.
 */
package com.cyvirix.ejian.activity;

import android.app.Activity;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class SmsContentObserver extends ContentObserver {
	final LoginActivity loginActivity;
	/**
	 * Used only for its content resolver; onStart passes the same LoginActivity for both this and
	 * loginActivity.
	 */
	private Activity activity;
	private boolean isCheckIng;

	public SmsContentObserver(LoginActivity loginActivity, Handler handler, Activity activity) {
		super(handler);
		this.loginActivity = loginActivity;
		this.activity = activity;
		isCheckIng = false;
	}

	@Override
	public void onChange(boolean selfChange) {
		if (!isCheckIng) {
			isCheckIng = true;
			String[] projection = new String[] { "_id", "body" };
			Uri uri = Uri.parse("content://sms");
			Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, "date desc");
			try {
				// With no messages, moveToFirst fails and getString throws, and the catch below
				// absorbs it.
				cursor.moveToFirst();
				final String body = cursor.getString(cursor.getColumnIndex("body"));
				if (body.contains("开桌") && body.contains("验证码")) {
					// For example, a body containing "验证码123456" gives group 1 = "123456"; find()
					// takes the first match.
					Pattern p = Pattern.compile("验证码(\\d+)");
					Matcher m = p.matcher(body);
					if (m.find()) {
						final String code = m.group(1);
						loginActivity.mSnsHandler.post(new Runnable() {
							@Override
							public void run() {
								try {
									loginActivity.auth_code.setText(code);
									loginActivity.auth_number = loginActivity.auth_code.getText().toString();
									loginActivity.auth_code.postInvalidate();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					cursor.close();
				}
				isCheckIng = false;
			}
		}
	}
}
