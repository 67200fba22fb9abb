/*
 * Static helpers that format amounts and ratios as strings and convert between fen and yuan by a
 * factor of 100.
 */
package com.cyvirix.ejian.utils;

import java.text.DecimalFormat;

public class MoneyUtils {

	public static String formateDoubleMoney(double money) {
		String m = "0.0";
		try {
			DecimalFormat df = new DecimalFormat("###0.00");
			m = df.format(money);
		} catch (NumberFormatException e) {
		}
		return m;
	}

	public static String genPercentage(double per) {
		String p = "0.0%";
		try {
			DecimalFormat df = new DecimalFormat("###0.###");
			// The ratio is scaled to percent with up to three decimals and no trailing zeros, e.g.
			// 0.12345 gives "12.345%".
			p = df.format(per * 100) + "%";
		} catch (NumberFormatException e) {
		}
		return p;
	}

	/**
	 * 将分为单位的转换为元 （除100）
	 */
	public static String transFenToYuan(String amount) {
		double rst;
		if (null == amount) {
			amount = "";
		} else {
			try {
				rst = Double.valueOf(amount);
				DecimalFormat df = new DecimalFormat("###0.00");
				// E.g. "1234" becomes "12.34"; text that fails to parse is returned unchanged.
				amount = df.format(rst / 100);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return amount;
	}

	/**
	 * 将元为单位转换为分 （乘100）
	 */
	public static String yuanToFen(String amount) {
		String rstr;
		if (null == amount || "".equals(amount)) {
			rstr = "-1";
		} else {
			// Unparsable text throws NumberFormatException to the caller; "12.34" gives "1234"
			// after rounding.
			Double rst = Double.valueOf(amount);
			DecimalFormat df = new DecimalFormat("###0");
			rstr = df.format(rst * 100);
		}
		return rstr;
	}

}
