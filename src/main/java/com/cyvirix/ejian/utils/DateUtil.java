/*
 * Converts date strings between SimpleDateFormat patterns, shifts a date by days or minutes, and
 * turns a yyyyMMddHHmmss timestamp into a relative age label. Each method builds its own
 * formatters on every call, so no state is shared. A parse failure is printed and yields an empty
 * string, except in getDayadd, which yields null. getDynamicTime hands timestamps 30 or more days
 * old to getCustomDate.
 */
package com.cyvirix.ejian.utils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

	/**
	 * 将字符串文本转换成指定的时间格式的dateStr
	 * 
	 * @param dateStr
	 * @param fromFormatStr
	 * @param toFormatStr
	 */
	public static String getCustomDate(String dateStr, String fromFormatStr,
			String toFormatStr) {
		SimpleDateFormat sdf = null;
		try {
			Date date = new SimpleDateFormat(fromFormatStr).parse(dateStr);
			sdf = new SimpleDateFormat(toFormatStr);
			return sdf.format(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String getDayadd(String time, int acd) {
		try {
			// acd counts the given day as day one, so acd 1 returns the same date and acd 3
			// returns the date two days later.
			int addday = acd - 1;
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
			Date dt = sdf.parse(time);
			// 86400000 ms is one day; multiplying in BigDecimal avoids int overflow, since
			// 86400000 * 25 already exceeds Integer.MAX_VALUE.
			long time1 = dt.getTime() + new BigDecimal(86400000)
					.multiply(new BigDecimal(addday)).longValue();
			SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
			return format.format(time1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 根据时间字符串返回动态时间
	 * 
	 * @param time
	 *            yyyyMMddHHmmss
	 */
	public static String getDynamicTime(String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			PrLoger.i("getDynamicTime", time);
			Date date = sdf.parse(time);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			Calendar c = Calendar.getInstance();
			// yc becomes yesterday at midnight; Calendar is lenient by default, so day 0 on the
			// first of a month rolls back to the last day of the previous month.
			Calendar yc = Calendar.getInstance();
			yc.set(Calendar.YEAR, c.get(Calendar.YEAR));
			yc.set(Calendar.MONTH, c.get(Calendar.MONTH));
			yc.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
			yc.set(Calendar.HOUR_OF_DAY, 0);
			yc.set(Calendar.MINUTE, 0);
			yc.set(Calendar.SECOND, 0);

			long now = System.currentTimeMillis();
			long time1 = date.getTime();

			PrLoger.i("getDynamicTime", "time" + now + "time1" + time1);

			// Elapsed whole minutes, then whole hours and whole days, each truncated: 150 minutes
			// gives intedecl 2 and day 0. A timestamp in the future gives a negative count and
			// takes the first branch.
			int minute = (int) ((now - time1) / 1000 / 60);

			int intedecl = minute / 60;
			int day = intedecl / 24;// 天

			int day1 = cal.get(Calendar.DAY_OF_YEAR);
			int day2 = c.get(Calendar.DAY_OF_YEAR);

			PrLoger.i("getDynamicTime", "cruday" + day1 + "toda" + day2);
			// 3分钟以内为刚刚
			if (minute < 3)
				return "\u521a\u521a";
			// 3分钟-60分钟,2分钟前，3分钟前
			else if (minute >= 3 && minute < 60) {
				return Integer.toString(minute) + "\u5206\u949f\u524d";
				// 第二个条件，这天的天长==现在的天长
			} else if (day1 == day2 && day == 0) {
				return Integer.toString(intedecl) + "\u5c0f\u65f6\u524d";
				// 第三个条件，这天的天长==现在的天长-1
			} else if (cal.get(Calendar.YEAR) == yc.get(Calendar.YEAR)
					&& day1 == yc.get(Calendar.DAY_OF_YEAR) && day < 2) {
				return "\u6628\u5929";

			} else if (day < 30) {
				return Integer.toString(day) + "\u5929\u524d";
			} else {
				return getCustomDate(time, "yyyyMMddHHmmss", "yyyy/MM/dd");
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 返回时间点
	 * 
	 * @param time
	 * @param addTime
	 *            单位/分钟
	 */
	public static String getaddTime(String time, int addTime,
			String orderStartTime) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		try {
			Date date = sdf.parse(time);
			// Only hour and minute are kept, so 90 minutes after 23:00 renders as 00:30 and the
			// day change is lost.
			long time1 = date.getTime() + addTime * 1000 * 60;
			sdf = new SimpleDateFormat("HH:mm");
			return sdf.format(time1);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return "";
	}
}
