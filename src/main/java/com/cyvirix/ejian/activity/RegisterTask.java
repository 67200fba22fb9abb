/*
 * Registers the entered phone number and code on a background thread and tags the request with the
 * UMENG_CHANNEL value from the app's manifest meta-data. On "000" it clears cached data if a
 * different user was stored before, saves the new login state and records a channel event.
 * onPostExecute then calls Chatutils loginHX, opens SelectGenderActivity and finishes this
 * activity. Other codes show the server message or go to Tools.handleServerReturnCode.
 */
package com.cyvirix.ejian.activity;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.entity.RegisterReturn;
import com.cyvirix.ejian.entity.UserInfo;
import com.cyvirix.ejian.moudel.start.Activity.SelectGenderActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeoutException;

class RegisterTask extends AsyncTask<Void, Void, RegisterReturn> {
	final LoginActivity loginActivity;

	RegisterTask(LoginActivity loginActivity) {
		this.loginActivity = loginActivity;
	}

	@Override
	protected void onCancelled() {
		loginActivity.dismissProgressDialog();
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(RegisterReturn rr) {
		super.onPostExecute(rr);
		loginActivity.dismissProgressDialog();
		// doInBackground replaces every failure with a built reply, so this check only matters for
		// a null coming from elsewhere.
		if (rr != null) {
			try {
				String code= rr.code;
				if ("000".equals(code)) {
					UserInfo ui = rr.data;
					if (ui != null) {
						Chatutils.getInstance().loginHX(ui.hxUserId, ui.hxPassword, null);
						loginActivity.showShortToast("注册成功");
					}
					// Set even when data is null; the second call wins, so the code left is 1.
					loginActivity.setResult(7, loginActivity.getIntent());
					loginActivity.setResult(1, loginActivity.getIntent());
					Intent intent = new Intent(loginActivity, SelectGenderActivity.class);
					loginActivity.startActivity(intent);
					// After finish(), isFinishing() returns true, so the dialog below is skipped
					// on this path.
					loginActivity.finish();
					if (!loginActivity.isFinishing()) {
						loginActivity.showCommonDialog("提示", rr.msg);
					}
				} else if("101".equals(code)){
					loginActivity.showCommonDialog("提示", rr.msg);
				} else if ("200".equals(code)) {
					loginActivity.showCommonDialog("提示", rr.msg);
				} else {
					Tools.handleServerReturnCode(loginActivity,code, rr.msg);
				}
			} catch (Exception e) {
				Tools.handleUnkonwnUIException(loginActivity, e);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPreExecute() {
		loginActivity.showProgressDialog("正在注册中，请稍等", null);
		super.onPreExecute();
	}

	@Override
	protected RegisterReturn doInBackground(Void... params) {
		RegisterReturn rr;
		try {
			
			Map<String, String> map = new HashMap<String, String>(1);
			// GET_META_DATA is required for metaData to be filled; without it, reading the channel
			// throws and the reply becomes 999.
			ApplicationInfo appInfo = loginActivity.getPackageManager().getApplicationInfo(loginActivity.getPackageName(), PackageManager.GET_META_DATA);
			String channel = appInfo.metaData.getString("UMENG_CHANNEL");
			rr = PaserDateUtils.register(loginActivity.phonenumber, loginActivity.auth_number,channel);
			if ("000".equals(rr.code)) {
				UserInfo ui = rr.data;
				String ent_id = ui.userId;
				String old_ent_id = PrefUtil.getUserInfo().userId;
				// 将旧账户的数据清空
				if (old_ent_id != null && old_ent_id.length() > 0 && !old_ent_id.equals(ent_id)) {
					PrefUtil.cleanUserCache();
				}
				PrefUtil.saveLoginStatus(true, ui);
				map.put("channelId", channel);
				UMengUtils.onEvent(loginActivity, "register_channel", map); //统计注册的渠道来源
				loginActivity.setResult(7, loginActivity.getIntent());
				loginActivity.setResult(1, loginActivity.getIntent());
			}
		} catch (Exception e) {
			// A TimeoutException maps to 408 and anything else to 999, so callers always get a
			// non-null reply.
			rr = new RegisterReturn();
			if (e instanceof TimeoutException) {// 请求超时
				rr.code = "408";
			} else {
				rr.code = "999";
			}
			e.printStackTrace();
		}
		return rr;
	}

}
