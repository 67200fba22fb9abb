package com.cyvirix.ejian.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cyvirix.ejian.moudel.dynamic.bean.ContactsInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CommonUtils {

	private static final String[] WEEKDAYS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
	private static final long FAST_CLICK_MS = 1000;
	private static long lastClickTime;

	public static int dip2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	public static int getScreenWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public static int getScreenHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	/**
	 * Age in whole years today from a yyyyMMdd birthday. Month and day "0000" (only the year
	 * known) count as the start of the year. Empty or unreadable text gives "".
	 */
	public static String getAge(String birthday) {
		if (TextUtils.isEmpty(birthday) || birthday.length() < 4) {
			return "";
		}
		try {
			int year = Integer.parseInt(birthday.substring(0, 4));
			int monthDay = birthday.length() >= 8 ? Integer.parseInt(birthday.substring(4, 8)) : 0;
			Calendar now = Calendar.getInstance();
			int age = now.get(Calendar.YEAR) - year;
			int today = (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
			if (monthDay > today) {
				age--;
			}
			return String.valueOf(age);
		} catch (NumberFormatException e) {
			return "";
		}
	}

	/**
	 * The weekday of a date given as text starting with yyyyMMdd, as "星期一".."星期日".
	 */
	public static String getWeekday(String date) {
		try {
			SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
			Calendar c = Calendar.getInstance();
			c.setTime(format.parse(date.substring(0, 8)));
			return WEEKDAYS[c.get(Calendar.DAY_OF_WEEK) - 1];
		} catch (Exception e) {
			return "";
		}
	}

	/** The day that many days after the given one, as yyyyMMdd. */
	public static String getAfterDayDate(Date date, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
	}

	/** Opens the dialer with the number filled in. */
	public static void call(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** True when the previous call came less than a second ago. */
	public static synchronized boolean isFastClick() {
		long time = System.currentTimeMillis();
		long delta = time - lastClickTime;
		lastClickTime = time;
		return delta < FAST_CLICK_MS;
	}

	public static boolean isNetWorkConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** The address book's phone numbers, one entry per number, with the contact's name. */
	public static List<ContactsInfo> getBook(Context context) {
		List<ContactsInfo> list = new ArrayList<ContactsInfo>();
		ContentResolver resolver = context.getContentResolver();
		Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor == null) {
			return list;
		}
		try {
			while (cursor.moveToNext()) {
				ContactsInfo info = new ContactsInfo();
				info.name = cursor.getString(0);
				String phone = cursor.getString(1);
				info.phone = phone == null ? null : phone.replace(" ", "").replace("-", "");
				list.add(info);
			}
		} finally {
			cursor.close();
		}
		return list;
	}
}
