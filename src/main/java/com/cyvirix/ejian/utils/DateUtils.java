package com.cyvirix.ejian.utils;

import android.content.Context;

/**
 * Screen width for the selector dialogs: the same thing as CommonUtils.getScreenWidth.
 */
public class DateUtils {

	public static int getScreenWidth(Context context) {
		return CommonUtils.getScreenWidth(context);
	}
}
