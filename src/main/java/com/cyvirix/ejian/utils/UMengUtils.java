package com.cyvirix.ejian.utils;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics service the screens report to: no analytics SDK is on hand, so the
 * reports go nowhere. Only a caught error is still printed.
 */
public class UMengUtils {

	public static void onActivityResume(Context context) {
	}

	public static void onActivityPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, Map<String, String> map) {
	}

	public static void reportCatchedError(Context context, Throwable error) {
		if (error != null) {
			error.printStackTrace();
		}
	}
}
