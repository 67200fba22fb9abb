// Stand-in for the chat SDK (easemob): the SDK entry (init binds the chat manager to the application).
package com.easemob.chat;

import android.content.Context;

public class EMChat {
	private static final EMChat INSTANCE = new EMChat();
	private boolean debugMode;
	private boolean appInited;
	private EMChatConfig.EMEnvMode env;

	public static EMChat getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		EMChatManager.getInstance().init(context);
	}

	/** The application the SDK was initialised with (null before init). */
	public Context getAppContext() {
		return EMChatManager.getInstance().getContext();
	}

	public void setEnv(EMChatConfig.EMEnvMode mode) {
		env = mode;
	}

	public void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public void setAppInited() {
		appInited = true;
	}
}
