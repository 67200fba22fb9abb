/*
 * Formats numeric strings for display: cents become a two-decimal price ("1234" gives "12.34"),
 * and metres become m or truncated km (1500 gives "1km").
 */
package com.cyvirix.ejian.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;

public class FormateDataUtile {
	/**
	 * 转化金额样式
	 */
	public static String getTwoPointPrice(String acd) {
		float price = Float.valueOf(acd);
		price = price / 100;
		DecimalFormat df = new DecimalFormat("###0.00");
		return "" + df.format(price);
	}

	public static String getMyDistict(String distict) {
		if (TextUtils.isEmpty(distict))
			return "\u672a\u77e5";
		float d = Float.valueOf(distict);
		String str = "";

		if (d < 1000) {
			str = d + "m";
		} else {
			str = (int) d / 1000 + "km";
		}
		return str;

	}
}
