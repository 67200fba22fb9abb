/*
 * Thin wrappers over android.util.Log that drop every message unless Const.APP_DEBUG is true.
 */
package com.cyvirix.ejian.utils;

import android.util.Log;

public class PrLoger {

	/**
	 * Read by callers such as PassException; the methods here test Const.APP_DEBUG directly, not
	 * this field.
	 */
	public static Boolean LOG_ENABLE = Const.APP_DEBUG;

	public static void d(String tag, String msg) {
		if (Const.APP_DEBUG) {
			Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (Const.APP_DEBUG) {
			Log.e(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (Const.APP_DEBUG) {
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (Const.APP_DEBUG) {
			Log.v(tag, msg);
		}
	}

	public static void w(String tag, String msg) {
		if (Const.APP_DEBUG) {
			Log.w(tag, msg);
		}
	}

}
