package com.cyvirix.ejian;

import android.app.Application;

/**
 * The application: keeps itself for the code that needs a context anywhere (prefs, server calls, chat).
 */
public class cyvirixApplication extends Application {

	private static cyvirixApplication instance;

	public static cyvirixApplication getYacolpassApplication() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		com.cyvirix.ejian.chat.ui.Chatutils.getInstance();
	}
}
