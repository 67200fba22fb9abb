/*
 * Stores the chat id and password under two keys in the app's default SharedPreferences and
 * answers each feature flag with a fixed value. The protected context field is open to subclasses.
 */
package com.cyvirix.ejian.chat.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 默认的环信model：登录的环信id和密码保存在默认的SharedPreferences中
 */
public class DefaultChatSDKModel extends ChatSDKModel {
	private static final String PREF_USERNAME = "username";
	private static final String PREF_PWD = "pwd";

	protected Context context = null;

	public DefaultChatSDKModel(Context ctx) {
		context = ctx;
	}

	private SharedPreferences getPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	@Override
	public boolean saveHXId(String hxId) {
		// commit writes synchronously and returns whether the write succeeded, and that result is
		// passed back to the caller.
		return getPreferences().edit().putString(PREF_USERNAME, hxId).commit();
	}

	@Override
	public String getHXId() {
		return getPreferences().getString(PREF_USERNAME, null);
	}

	@Override
	public boolean savePassword(String pwd) {
		// putString with null acts as remove, so saving null clears the key and getPwd then
		// returns null.
		return getPreferences().edit().putString(PREF_PWD, pwd).commit();
	}

	@Override
	public String getPwd() {
		return getPreferences().getString(PREF_PWD, null);
	}

	@Override
	public String getAppProcessName() {
		// The package name is what Android names an app's default process.
		return context.getPackageName();
	}

	@Override
	public boolean getAcceptInvitationAlways() {
		return true;
	}

	@Override
	public boolean getUseHXRoster() {
		return false;
	}

	@Override
	public boolean getSettingMsgNotification() {
		return true;
	}

	@Override
	public boolean getSettingMsgSpeaker() {
		return true;
	}

	@Override
	public boolean getRequireReadAck() {
		return true;
	}

	@Override
	public boolean getRequireDeliveryAck() {
		return false;
	}

	@Override
	public boolean isSandboxMode() {
		return false;
	}

	@Override
	public boolean isDebugMode() {
		return false;
	}
}
