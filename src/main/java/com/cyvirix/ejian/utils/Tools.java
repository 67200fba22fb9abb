/*
 * Static helpers used across the app: they build sorted key=value strings and MD5 signatures from
 * parameter maps, turn date strings and timestamps into display text, compare dotted version
 * strings, and wrap Android calls for the keyboard, activities, packages, raw files and dialogs.
 * The signing paths sort keys, drop empty values and glue a secret or suffix on the end before
 * hashing, so whoever checks the hash must rebuild exactly the same string. Each date helper
 * creates its own SimpleDateFormat per call, so no formatter is shared between threads. Most
 * helpers log failures and return an empty string, zero or a fallback label instead of throwing.
 */
package com.cyvirix.ejian.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.view.CommonDialogView;
import com.cyvirix.ejian.view.CommonViewDialog;
import com.cyvirix.ejian.view.DialogsFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Tools
{
	private static final String FORMAT = "yyyy-MM-dd HH:mm:ss";
	private static final int TIME_HOURSES = 24;
	private static final int TIME_MILLISECONDS = 1000;
	private static final int TIME_NUMBERS = 60;
	public static String ts = null;

	/**
	 * Hashes the stored device id, a fixed version and call type, and the caller's JSON into one
	 * MD5 hex string. Sorted keys give the order callType, tdcData, uuid, v, so a normal result is
	 * the hash of callType=android&tdcData=<json>&uuid=<id>&v=1.0 plus the suffix. An empty or
	 * null stored id drops the uuid pair entirely rather than leaving uuid= in the string.
	 */
	public static String GenUrlQRCODE(String paramJsonString) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		// 获取设备标识
		String uid = PrefUtil.getImei();
		Map<String, String> params = new HashMap<String, String>();
		params.put("uuid", uid);
		params.put("v", "1.0");
		params.put("callType", "android");
		params.put("tdcData", paramJsonString);

		StringBuilder dostring = new StringBuilder();

		// 排序key
		List<String> keys = new ArrayList<String>(params.keySet());
		// HashMap iteration order is unspecified, so sorting is what makes the signed string the
		// same on every run and on the receiving side.
		Collections.sort(keys);

		for (int i = 0; i < keys.size(); i++)
		{
			String value = params.get(keys.get(i));
			if (value == null || value.length() <= 0 || "".equals(value))
			{
				continue;
			}

			// 参数拼接
			if (dostring.length() == 0)
			{
				dostring.append(keys.get(i) + "=" + value);
			}
			else
			{
				dostring.append("&" + keys.get(i) + "=" + value);
			}

		}
		// The suffix is appended straight after the last value with no separator, and md5 encodes
		// the text as GBK before hashing.
		dostring.append("kubang");
		return md5(dostring.toString());

	}

	/**
	 *  异步get请求
	 * @param url
	 * @param res
	 */
	public static void asyncGetRequest(String url, AsyncHttpResponseHandler res)
	{
		AsynchHttpUtil.get(url, res);
	}

	/**
	 * 异步get请求
	 * @param Baseurl
	 * @param params
	 * @param responseHandler
	 */
	public static void asyncGetRequest(String Baseurl, RequestParams params, AsyncHttpResponseHandler responseHandler)
	{
		AsynchHttpUtil.getByBaseUrl(Baseurl, params, responseHandler);
	}

	/**
	 * Whole days by which startDate is later than endDate, so the argument order is reversed
	 * relative to the names. Integer division truncates: a start 36 hours after the end gives
	 * 129600000 / 86400000 = 1. Negative gaps and parse failures, which leave timediff at 0, both
	 * return 0.
	 */
	public static long calRemainDaysInFriendDynamic(String endDate, String startDate, String format)
	{
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(format);
		long timediff = 0;
		try
		{
			timediff = localSimpleDateFormat.parse(startDate).getTime() - localSimpleDateFormat.parse(endDate).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		long daysResult = (timediff / (1000 * 60 * 60 * 24));
		return daysResult > 0 ? daysResult : 0;

	}

	/**
	 * Counts end minus start in whole days and adds one, so a same-day pair shows 1 and a gap of
	 * 50 hours shows 2 + 1 = 3. Because the division truncates toward zero, an end up to one day
	 * before the start still gives 0 and shows 1; only a gap of a full day or more in the past
	 * yields the ended label. A parse failure also shows 1.
	 */
	public static String calRemainDaysMyTable(String startDate, String endDate, String format)
	{
		SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat(format);
		long timediff = 0;
		try
		{
			timediff = localSimpleDateFormat.parse(endDate).getTime() - localSimpleDateFormat.parse(startDate).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		long daysResult = (timediff / (1000 * 60 * 60 * 24));
		StringBuilder time = null;
		if (daysResult >= 0)
		{
			time = new StringBuilder();
			time.append(daysResult + 1);
		}
		else
		{
			time = new StringBuilder("结束");
		}

		return time.toString();

	}

	/**
	 * Builds a relative label from createDate to currentDate using only the largest non-zero unit.
	 * For a gap of 3 h 25 min, days is 0 and hours is 3, so the hours label wins and minutes are
	 * ignored. Gaps under one minute, negative gaps and parse failures all fall through to the
	 * just-now label.
	 */
	public static String calTime(String createDate, String currentDate, String format)
	{
		SimpleDateFormat d = new SimpleDateFormat(format);
		long diff = 0;
		try
		{
			diff = d.parse(currentDate).getTime() - d.parse(createDate).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		long days = diff / (1000 * 60 * 60 * 24);
		// Each unit is computed from what remains after subtracting the larger units, so hours is
		// always 0 to 23 and minutes 0 to 59 for a positive gap.
		long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
		long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
		long s = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
		StringBuilder re = null;
		if (days > 0)
		{
			re = new StringBuilder();
			re.append(days + "天前");
		}
		else if (hours > 0)
		{
			re = new StringBuilder();
			re.append(hours + "小时前");
		}
		else if (minutes > 0)
		{
			re = new StringBuilder();
			re.append(minutes + "分钟前");
		}
		else if (createDate.equals(currentDate))
		{
			re = new StringBuilder("刚刚");
		}
		else
		{
			re = new StringBuilder("刚刚");
		}

		return re.toString();

	}

	/**
	 * 检查Imei相关信息
	 * @param context
	 */
	public static void checkIMEI(Context context)
	{
		// Keeps a device id in preferences under key_imei. A missing id is replaced by the
		// telephony device id plus a fixed suffix, and any id that is blank, is only the suffix,
		// or starts with null, 0000 or 0049 is replaced by a random UUID plus the suffix.
		boolean isToken = false;
		String uid = PrefUtil.getImei();
		if (uid == null || uid.length() < 1)
		{
			// String concatenation turns a null device id into text starting with null, which the
			// prefix check below catches and replaces.
			uid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId() + "_kubang";
			isToken = true;
		}
		else
		{
			if (uid.equals(""))
			{
				uid = getUUID();
			}
		}

		if (uid == null || uid.equals("") || uid.startsWith("null") || uid.startsWith("0000") || uid.startsWith("0049") || uid.trim().equals("_kubang"))
		{
			uid = getUUID() + "_kubang";
			isToken = true;
		}

		if (isToken)
		{
			// Only an id generated in this call is written, so an accepted stored id is never
			// rewritten.
			PrefUtil.savePref(context, "key_imei", uid, false);
		}
	}

	/**
	 * 检查异步任务是否完成，否则取消该任务
	 * @param isStop
	 * @param tasks
	 */
	public static void checkTaskAndCancle(boolean isStop, AsyncTask... tasks)
	{
		// Cancels every non-null task whose status is not FINISHED, which includes tasks still
		// PENDING; isStop is passed as the mayInterruptIfRunning flag. A null array or null
		// entries are skipped, and any exception is logged rather than thrown.
		try
		{
			if (tasks != null)
			{
				for (AsyncTask task : tasks)
				{
					if (task != null && task.getStatus() != AsyncTask.Status.FINISHED)
					{
						task.cancel(isStop);
					}
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 收起软键盘
	 * @param activity
	 */
	public static void closeSoftInput(Activity activity)
	{
		try
		{
			// The decor view's window token is used so the keyboard closes no matter which view in
			// the activity currently has focus.
			InputMethodManager keyMgr = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (keyMgr != null) keyMgr.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 计算时间
	 * @param endDate
	 * @param currentDate
	 * @return
	 */
	public static String compareTime(String endDate, String currentDate)
	{
		// Returns "0" only when currentDate is strictly after endDate. Equal times and a parse
		// failure, which leaves diff at 0, both return "1".
		SimpleDateFormat d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long diff = 0;
		try
		{
			diff = d.parse(currentDate).getTime() - d.parse(endDate).getTime();
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}

		if (diff > 0)
		{
			return "0";
		}
		else
		{
			return "1";
		}
	}

	/**
	 * 格式化日期
	 * @param date
	 * @return
	 */
	public static String formatDate(Date date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		return sdf.format(date);
	}

	/**
	 * Parses datastr with the caller's pattern and re-renders it through formatDate as yyyy-MM-dd,
	 * dropping the time part; a parse failure returns an empty string.
	 */
	public static String formatDateByStr(String datastr, String format)
	{
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		try
		{
			date = sdf.parse(datastr);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return "";
		}
		return formatDate(date);
	}

	/**
	 * 格式化日期
	 * @param date
	 * @return
	 */
	public static String formatDateToTime(Date date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(date);
	}

	public static String genAlipaySign(Map<String, String> params, String secretStr)
	{

		// Same sorted string as genCyvirixSign; only the digest helper differs. genSign also
		// removes any sign entry from the caller's map.
		return genSign(params, secretStr, 1);
	}

	/**
	 * 生成alipay request格式字符串
	 * @param params
	 * @return
	 */
	public static String genDoGetString(Map<String, String> params)
	{
		StringBuilder dostring = new StringBuilder();

		// 排序key
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++)
		{
			String value = params.get(keys.get(i));
			if (value == null || "".equals(value.trim()))
			{

			}
			else
			{
				if ("".equals(value.trim()))
				{

				}
				else
				{
					// 参数拼接
					if (dostring.length() == 0)
					{
						dostring.append(keys.get(i) + "=" + value);
					}
					else
					{
						dostring.append("&" + keys.get(i) + "=" + value);
					}
				}
			}
		}
		return dostring.toString();
	}

	/**
	 * 生成请求字符串对象nameValuepair
	 * @param params
	 * @return
	 */
	public static List<NameValuePair> genNameSignValueParams(Map<String, String> params, String sign)
	{
		List<NameValuePair> parmsList = new ArrayList<NameValuePair>();
		List<String> keys = new ArrayList<String>(params.keySet());
		for (String key : keys)
		{

			String value = params.get(key);
			parmsList.add(new BasicNameValuePair(key, value));
		}
		parmsList.add(new BasicNameValuePair("sign", sign));
		return parmsList;
	}

	/**
	 * 生成请求字符串
	 * @param params
	 * @return
	 */
	public static String genPostString(Map<String, String> params)
	{
		StringBuilder dostring = new StringBuilder();
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++)
		{
			String value = params.get(keys.get(i));
			if (value == null || "".equals(value.trim()))
			{

			}
			else
			{
				if ("".equals(value.trim()))
				{

				}
				else
				{
					// 参数拼接
					if (dostring.length() == 0)
					{
						dostring.append(keys.get(i) + "=" + value);
					}
					else
					{
						dostring.append("&" + keys.get(i) + "=" + value);
					}
				}
			}
		}
		return dostring.toString();
	}

	/**
	 * Shared signing routine. flag 0 hashes with getMD5Str, flag 1 with getAlipayMD5Str, and any
	 * other flag returns an empty string. For {b=2, a=1, c=" "} and secret K, the signed text is
	 * a=1&b=2K.
	 */
	private static String genSign(Map<String, String> params, String secretStr, int flag)
	{
		// Removes an existing signature first so it cannot feed into its own hash; this mutates
		// the map the caller passed in.
		params.remove("sign");
		StringBuilder dostring = new StringBuilder();

		// 排序key
		List<String> keys = new ArrayList<String>(params.keySet());
		Collections.sort(keys);
		for (int i = 0; i < keys.size(); i++)
		{
			String value = params.get(keys.get(i));
			if (value == null || "".equals(value.trim()))
			{

			}
			else
			{
				if ("".equals(value.trim()))
				{

				}
				else
				{
					// 参数拼接
					if (dostring.length() == 0)
					{
						dostring.append(keys.get(i) + "=" + value);
					}
					else
					{
						dostring.append("&" + keys.get(i) + "=" + value);
					}
				}
			}
		}
		// appkey
		String dos = dostring.append(secretStr).toString();
		String s = "";
		switch (flag)
		{
		case 0:
			s = getMD5Str(dos);
			break;
		case 1:
			s = getAlipayMD5Str(dos);
			break;

		default:
			break;
		}
		return s;
	}

	/**
	 * 生成yacol请求参数
	 * @param params
	 * @param secretStr
	 * @return
	 */
	public static String genCyvirixSign(Map<String, String> params, String secretStr)
	{
		return genSign(params, secretStr, 0);
	}

	/**
	 * 生成httpget所需要的nameValuePair
	 * @param params
	 * @return
	 */
	public static List<NameValuePair> generatNameValuePair(Map<String, String> params)
	{
		List<NameValuePair> parmsList = new ArrayList<NameValuePair>();
		List<String> keys = new ArrayList<String>(params.keySet());
		for (String key : keys)
		{
			String value = params.get(key);
			parmsList.add(new BasicNameValuePair(key, value));
		}
		return parmsList;
	}

	/**
	 * 获取MD5值
	 * @param val
	 * @return
	 */
	public static String getAlipayMD5Str(String val)
	{

		MessageDigest messageDigest = null;
		try
		{
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();

			messageDigest.update(val.getBytes("UTF-8"));
		}
		catch (NoSuchAlgorithmException e)
		{
			System.exit(-1);
		}
		catch (UnsupportedEncodingException e)
		{

			e.printStackTrace();
		}

		byte[] byteArray = messageDigest.digest();

		StringBuffer md5StrBuff = new StringBuffer();

		for (int i = 0; i < byteArray.length; i++)
		{
			// Zero-pads single-digit bytes so each byte always gives two characters; byte 0x0a
			// becomes "0a", not "a".
			if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
				md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
			else
				md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
		}

		return md5StrBuff.toString();
	}

	/**
	 * 获得androidSDK版本
	 * @return
	 */
	public static int getAndroidSDKVersion()
	{
		int version = 0;
		try
		{
			version = Integer.valueOf(Build.VERSION.SDK_INT);
		}
		catch (NumberFormatException e)
		{

		}
		return version;
	}

	/**
	 * 获取当前应用相应的时间yyyyMMddHHmmss
	 * @return
	 */
	public static String getCurrentTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	/**
	 * 字符串时间转换指定格式时间
	 * @param ISODate
	 * @return
	 */
	public static String getCustomDateByFormat(String ISODate, String formatStr1, String formatStr2)
	{

		Date date = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat(formatStr1);
		SimpleDateFormat dateFormat1 = new SimpleDateFormat(formatStr2);
		try
		{
			date = dateFormat.parse(ISODate);
			return dateFormat1.format(date);

		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取定制化时间
	 * @param CreateTime
	 * @param format
	 * @return
	 */
	public static String getCustomFormateDate(String CreateTime, String format)
	{
		String result = "";
		SimpleDateFormat s1 = new SimpleDateFormat(format);
		SimpleDateFormat s = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
		try
		{
			result = s.format(s1.parse(CreateTime));
		}
		catch (ParseException e)
		{

			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 获取定制化金钱
	 * @param money
	 * @param format
	 * @return
	 */
	public static String getCustomMoneyByFormat(double money, String format)
	{
		DecimalFormat df = new DecimalFormat(format);
		String result = df.format(money);
		return result;

	}

	public static Date getDateByUnixTime(int parseLong)
	{
		// The long literal makes the multiplication run in long arithmetic; in int, 1700000000 *
		// 1000 would overflow before being widened.
		Date date = new Date(parseLong * 1000l);
		return date;
	}

	/**
	 * 获取当前时间-月份
	 * @return
	 */
	public static String getDateCurrentTime()
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		String date = sdf.format(new Date(System.currentTimeMillis()));
		return date;
	}

	/**
	 * 获取时间的间隔
	 * @param long1
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String getDiffTime(long long1)
	{
		String result = "很久很久以前";
		Date date = new Date();
		long s = Math.abs(date.getTime() - long1);
		if (s < 60 * 1000)
		{
			result = "刚刚";
		}
		else
		{

			s = s / 1000;
			int times = (int) (s / 60);
			if (times < 60)
			{
				if (times < 15)
				{
					result = "一刻钟前";
				}
				else if (times < 30)
				{
					result = "半小时前";
				}
				else
				{
					result = "1小时前";
				}
			}
			else
			{
				times = times / 60;
				if (times < 24)
				{
					result = times + "小时前";
				}
				else
				{
					times = times / 24;
					if (times <= 6)
					{
						result = times + "天前";
					}
					else
					{
						// Integer division means 7 to 13 days become 1 week and 14 to 20 become 2;
						// from 21 days the quotient is 3 and the default label stays.
						times = times / 7;
						if (times < 3)
							result = times + "周前";
					}
				}
			}
		}

		return result;
	}

	/**
	 * 获取时间段
	 * @param startTime
	 * @param disttime
	 * @return
	 */
	public static String getDuringTime(String startTime, String disttime)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm"); // 格式化时间
		Date date = new Date(Long.parseLong(startTime));
		Date distDate = new Date(Long.parseLong(startTime) + Long.parseLong(disttime) * 60 * 1000);
		String time = sdf.format(date);
		String distTime = sdf.format(distDate);
		PrLoger.i("time", "时间" + time + distTime + "DATE" + date + distDate);
		return time + "-" + distTime;
	}

	/**
	 * 以md5形式显示字符串
	 * @param val
	 * @return
	 */
	public static String getMD5Str(String val)
	{
		StringBuffer md5StrBuff = new StringBuffer();
		MessageDigest messageDigest = null;
		try
		{
			messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.reset();

			messageDigest.update(val.getBytes("UTF-8"));

			byte[] byteArray = messageDigest.digest();

			for (int i = 0; i < byteArray.length; i++)
			{
				if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
					md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
				else
					md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
			}
		}
		catch (NoSuchAlgorithmException e)
		{

			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return md5StrBuff.toString();
	}

	/**
	 * 转换为年月日格式
	 * @param args
	 * @return
	 */
	public static String getMonthAndDate(String args, String formatStr1)
	{
		SimpleDateFormat fm = new SimpleDateFormat(formatStr1);
		SimpleDateFormat fm1 = new SimpleDateFormat("yyyy年MM月dd日");
		String re = "";
		try
		{
			Date date = fm.parse(args);
			re = fm1.format(date);
		}
		catch (ParseException e)
		{
			re = "";
			e.printStackTrace();
		}
		return re;
	}

	/**
	 * 获取若干天后的月日
	 * @param times
	 * @return
	 */
	public static String getNextCurrentTime(int times)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		// The long cast makes the day arithmetic run in long before multiplying by times, so large
		// counts do not overflow int. Negative counts step backwards, and each day is a fixed 24
		// hours.
		String date = sdf.format(new Date(System.currentTimeMillis() + (long) 24 * 60 * 60 * 1000 * times));
		return date;
	}

	/**
	 * 获取搜索当前时间
	 * @param cardiStartDate
	 * @return
	 */
	public static String getSearchCurrentTime(String cardiStartDate)
	{
		Calendar.getInstance();
		Date date = new Date();

		SimpleDateFormat s1 = new SimpleDateFormat("yyyy");
		SimpleDateFormat s = new SimpleDateFormat("yyyy_MM月dd日");
		SimpleDateFormat s2 = new SimpleDateFormat("yyyyMMdd");
		String result = "";
		try
		{
			date = s.parse(s1.format(date) + "_" + cardiStartDate);
			result = s2.format(date);

		}
		catch (ParseException e)
		{

			e.printStackTrace();
		}
		return result;

	}

	/**
	 * 获取时间区域
	 * @return
	 */
	public static TimeZone getTimeZone()
	{
		TimeZone localTimeZone = TimeZone.getDefault();
		return localTimeZone;
	}

	/**
	 * 获取星期
	 * @param args
	 * @param formatStr1
	 * @return
	 */
	public static String getTodayWeek(String args, String formatStr1)
	{
		SimpleDateFormat fm = new SimpleDateFormat(formatStr1);
		Date date = null;
		try
		{
			date = fm.parse(args);
		}
		catch (ParseException e)
		{
			e.printStackTrace();
			return "";
		}
		String week = "星期日,星期一,星期二,星期三,星期四,星期五,星期六";

		String[] weeks = week.split(",");
		Calendar cal = Calendar.getInstance();

		cal.setTime(date);

		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
		// list, which starts at Sunday.
		int index = cal.get(Calendar.DAY_OF_WEEK) - 1;
		if (index < 0)
		{
			index = 0;
		}

		return weeks[index];
	}

	/**
	 * A random UUID with its hyphens removed, leaving 32 hex characters.
	 */
	public static String getUUID()
	{
		String s = UUID.randomUUID().toString();
		return s.replace("-", "");
	}

	/**
	 * 按指定格式转换日期
	 * @param args
	 * @return
	 */
	public static String getUpMonthAndDate(String args, String formatStr1, String formatStr2)
	{
		SimpleDateFormat fm = new SimpleDateFormat(formatStr1);
		SimpleDateFormat fm1 = new SimpleDateFormat(formatStr2);
		String re = "";
		try
		{
			Date date = fm.parse(args);
			re = fm1.format(date);
		}
		catch (ParseException e)
		{
			re = "";
			e.printStackTrace();
		}
		return re;
	}

	/**
	 * Normalizes any parseable date to yyyy-MM-dd; a parse failure returns an empty string.
	 */
	public static String getUseMonthAndDate(String args, String formatStr1)
	{
		SimpleDateFormat fm = new SimpleDateFormat(formatStr1);
		SimpleDateFormat fm1 = new SimpleDateFormat("yyyy-MM-dd");
		String re = "";
		try
		{
			Date date = fm.parse(args);
			re = fm1.format(date);
		}
		catch (ParseException e)
		{
			re = "";
			e.printStackTrace();
		}
		return re;
	}

	/**
	 * 获取用户的年龄
	 * @param birthDay
	 * @return
	 */
	public static int getUserAge(Date birthDay)
	{
		int age = 0;
		if (birthDay != null)
		{
			Calendar cal = Calendar.getInstance();
			if (!cal.before(birthDay))
			{
				int yearNow = cal.get(Calendar.YEAR);
				int monthNow = cal.get(Calendar.MONTH);
				int dayNow = cal.get(Calendar.DAY_OF_MONTH);
				// The current year, month and day must be read before this line, because setTime
				// overwrites the same calendar with the birthday.
				cal.setTime(birthDay);
				int yearBirth = cal.get(Calendar.YEAR);
				age = yearNow - yearBirth;
				if (monthNow < cal.get(Calendar.MONTH) || (monthNow == cal.get(Calendar.MONTH) && dayNow < cal.get(Calendar.DAY_OF_MONTH)))
				{
					age--;
				}
			}

		}
		return age;
	}

	/**
	 * @Title: getVersionCode
	 * @Description: 获取当前版本versioncode
	 */
	public static int getVersionCode(Context context)
	{// 获取版本号
		int verCode = 0;
		try
		{
			// Falls back to 0 when the package lookup fails.
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * @Title: getVersionName
	 * @Description: 获取当前app的版本名称
	 */
	public static String getVersionName(Context context)
	{
		String verCode = "0";
		try
		{
			verCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return verCode;
	}

	/**
	 * 跳转浏览器
	 * @param context
	 * @param url
	 */
	public static void gotoBrowser(Context context, String url)
	{
		try
		{
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW, uri);
			context.startActivity(it);
		}
		catch (Exception e)
		{
			try
			{
				Toast.makeText(context, "系统找不到浏览器", Toast.LENGTH_SHORT).show();
			}
			catch (Exception e1)
			{
				e1.printStackTrace();
			}
			e.printStackTrace();
		}
	}

	/**
	 * 强制退出：显示对话框，确认后回到主页，并退出登录
	 * @param context
	 */
	public static void handleForceOut(final Context context)
	{
		if (context != null)
		{
			final CommonViewDialog dialog = DialogsFactory.createDialog(context, DialogsFactory.DIALOG_MODE_COMMON);
			CommonDialogView dialogView = (CommonDialogView) dialog.getContentView();
			dialogView.setMessage(context.getResources().getString(R.string.force_out));
			dialogView.setCertainListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
					Intent intent = new Intent(context, MainActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtra("addbackstack", false);
					context.startActivity(intent);
				}
			});
			dialog.show();
			PrefUtil.saveLoginStatus(false, null);
			Chatutils.getInstance().logout(null);
		}
	}

	/**
	 * 处理后台服务器的返回code
	 * @param context
	 * @param code
	 * @param msg
	 */
	public static void handleServerReturnCode(Context context, String code, String msg)
	{
		if ("999".equals(code))
		{
			if (msg != null && msg.length() > 0)
			{

			}
			else
			{
				msg = context.getString(R.string.server_error);
			}
		}
		else if ("999".equals(code))
		{
			msg = context.getString(R.string.param_error);
		}
		else if ("302".equals(code))
		{
			handleForceOut(context);
			return;
		}
		else if ("-1".equals(code))
		{
			msg = context.getString(R.string.network_error);
		}
		else if ("408".equals(code))
		{
			msg = context.getString(R.string.time_out);
		}
		else
		{
			if (msg == null || msg.equals(""))
			{
				msg = context.getString(R.string.server_error);
			}

		}

		if (msg != null)
		{
			// A plain message dialog whose confirm button only dismisses it.
			final CommonViewDialog dialog = DialogsFactory.createDialog(context, DialogsFactory.DIALOG_MODE_COMMON);
			CommonDialogView dialogView = (CommonDialogView) dialog.getContentView();
			dialogView.setMessage(msg);
			dialogView.setCertainListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					dialog.dismiss();
				}
			});
			dialog.show();
		}
	}

	/**
	 * 处理非UI意外异常
	 * @param context
	 * @param ex
	 */
	public static void handleUnkonwnNotUIException(Context context, Throwable ex)
	{
		// The UI and non-UI variants both forward the throwable to the same reportCatchedError
		// call.
		UMengUtils.reportCatchedError(context, ex);
	}

	/**
	 * 处理UI意外异常
	 * @param context
	 * @param ex
	 */
	public static void handleUnkonwnUIException(Context context, Throwable ex)
	{
		UMengUtils.reportCatchedError(context, ex);
	}

	/**
	 * 检查是否已经安装过应用
	 * @param context
	 * @param packageName
	 * @return
	 */
	public static boolean hasInstallApp(Context context, String packageName)
	{
		// Returns false when the lookup throws NameNotFoundException, so only installed packages
		// return true.
		PackageInfo packageInfo = null;
		try
		{
			// 获取指定包名的包信息
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}
		return packageInfo != null;
	}

	/**
	 * 检查sd卡挂载的状态
	 * @return true 已经挂载,false 没有挂载
	 */
	public static boolean hasSDCard()
	{
		// Returns true only for a read-write mount; a read-only mount reports a different state
		// and returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/**
	 * 是否包含中文
	 * @param str
	 * @return
	 */
	public static boolean isContainChinese(String str)
	{
		// Returns true if any character anywhere in the string falls in U+4E00 to U+9FA5. Chinese
		// punctuation is outside that range and does not count.
		Pattern p = Pattern.compile("[\u4E00-\u9FA5]");
		Matcher m = p.matcher(str);
		if (m.find())
		{
			return true;
		}
		return false;
	}

	/**
	 * 是否是数字
	 * @param sValue
	 * @return
	 */
	public static boolean isDoubleNum(String sValue)
	{
		// The whole string must match: digits with an optional one- or two-digit fraction. "12",
		// "12.5" and "12.34" pass, while "12.345", ".5", "12." and "-1" fail.
		String regex = "(\\d+\\.\\d{1,2})|(\\d+)";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(sValue);
		if (m.matches())
		{
			return true;
		}
		return false;
	}

	/**
	 * double 保留两位小数
	 * @param d
	 * @return
	 */
	public static String isDoubleNumWith2Dot(Double d)
	{

		// Always shows two decimals with HALF_EVEN rounding, so 3.14159 becomes "3.14" and 2.5
		// becomes "2.50".
		DecimalFormat df = new DecimalFormat("0.00");// 格式化小数
		String s = df.format(d);// 返回的是String类型
		return s;
	}

	/**
	 * 该版本是否需要显示新功能指示
	 * @param curversion
	 * @param nowversion
	 * @return
	 */
	public static boolean isNoShowNewGuid(String curversion, String nowversion)
	{
		boolean isNewVersion = false;
		String[] array = curversion.split("\\.", 3);
		String[] array2 = nowversion.split("\\.", 3);
		if (Integer.valueOf(array[0]) < Integer.valueOf(array2[0]))
			isNewVersion = true;
		else if (Integer.valueOf(array[0]) <= Integer.valueOf(array2[0]) && Integer.valueOf(array[0]).equals(Integer.valueOf(array2[0])))
		{
			if (Integer.valueOf(array[1]) < Integer.valueOf(array2[1]))
				isNewVersion = true;
			else if (Integer.valueOf(array[1]) <= Integer.valueOf(array2[1]) && Integer.valueOf(array[1]).equals(Integer.valueOf(array2[1])))
			{
				if (Integer.valueOf(array[2]) < Integer.valueOf(array2[2]))
					isNewVersion = true;
			}
		}

		// Identical strings return true regardless of the numeric comparison, but they still need
		// to parse above without throwing.
		if (!curversion.equals(nowversion))
		{
			return isNewVersion;
		}

		return true;
	}

	/**
	 * 是否是顶级activity
	 * @param name
	 * @param context
	 * @return
	 */
	public static boolean isTopLevelActivity(String name, Context context)
	{
		ActivityManager activityManager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		ComponentName cn = activityManager.getRunningTasks(1).get(0).topActivity;
		String curclzName = cn.getClassName();
		if (curclzName.equals(name))
		{
			return true;
		}
		return false;
	}

	/**
	 * 检测当前顶层是否含有指定activity
	 * @param cls
	 * @param context
	 * @return
	 */
	public static boolean isTopLevelAndOnlyOne(String cls, Context context)
	{
		// Returns true when the top activity's class name equals cls; a SecurityException is
		// logged and gives false.
		boolean result = false;
		try
		{
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			ComponentName cp = activityManager.getRunningTasks(1).get(0).topActivity;
			String curclzName = cp.getClassName();
			if (activityManager.getRunningTasks(1).size() == 1 && curclzName.equals(cls))
				result = true;
		}
		catch (SecurityException e)
		{
			e.printStackTrace();
			result = false;
		}

		return result;
	}

	/**
	 * 是否需要升级
	 * @param curversion
	 * @param nowversion
	 * @return
	 */
	public static boolean isUpdate(String curversion, String nowversion)
	{
		boolean isNewVersion = true;
		String[] array = curversion.split("\\.", 3);
		String[] array2 = nowversion.split("\\.", 3);
		if (Integer.valueOf(array[0]) >= Integer.valueOf(array2[0]))
		{
			if (Integer.valueOf(array[0]) > Integer.valueOf(array2[0]))
			{
				isNewVersion = false;
			}
			else
			{
				if (Integer.valueOf(array[0]).equals(Integer.valueOf(array2[0])))
				{
					if (Integer.valueOf(array[1]) < Integer.valueOf(array2[1]))
						return true;
					if (Integer.valueOf(array[1]) > Integer.valueOf(array2[1]))
						return false;
					if (Integer.valueOf(array[1]).equals(Integer.valueOf(array2[1])))
					{
						if (Integer.valueOf(array[2]) < Integer.valueOf(array2[2]))
							return true;
						if (Integer.valueOf(array[2]) > Integer.valueOf(array2[2]))
							return false;
					}
				}
				isNewVersion = false;
			}
		}
		return isNewVersion;
	}

	/**
	 * 是否是有效日期
	 * @param date
	 * @return
	 */
	public static boolean isValidDate(String date)
	{
		boolean flag = true;
		SimpleDateFormat simpleDate = new SimpleDateFormat("yyyyMMdd");
		try
		{
			// Strict parsing rejects month 13 or day 32 instead of rolling them into the next
			// month or year. parse(String) does not require the whole input to be consumed, so
			// trailing text after a valid eight-digit date is not rejected.
			simpleDate.setLenient(false);
			simpleDate.parse(date);
		}
		catch (ParseException e)
		{
			flag = false;
		}

		return flag;
	}

	/**
	 * 是否是有效手机号
	 * @param mobiles
	 * @return
	 */
	public static boolean isValidMobileNum(String mobiles)
	{
		// Accepts exactly 11 digits starting with 1 whose second digit is 3, 4, 5, 7 or 8.
		String regex = "^[1][34578][0-9]{9}$";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * MD5 hex over the GBK bytes of the string, with null input returning null. For ASCII text
	 * this equals getMD5Str's output; for Chinese text the bytes differ, so the hashes differ.
	 */
	public static String md5(String string) throws UnsupportedEncodingException, NoSuchAlgorithmException
	{
		String result = null;
		if (string != null)
		{
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] bytes = md5.digest(string.getBytes("GBK"));
			StringBuilder hexValue = new StringBuilder();
			for (int i = 0; i < bytes.length; i++)
			{
				int val = ((int) bytes[i]) & 0xff;
				if (val < 16)
				{
					hexValue.append("0");
				}
				hexValue.append(Integer.toHexString(val));
			}
			result = hexValue.toString();
		}
		return result;
	}

	/**
	 * save raw resource file frm res/raw
	 * @param context
	 * @param resId
	 * @param dest
	 * @param coverFlag
	 * @throws java.io.IOException
	 */
	public static void saveRawResToSd(Context context, int resId, String dest, boolean coverFlag) throws IOException
	{
		File d = new File(dest);
		boolean success = true;
		if (!d.exists())
		{
			d.getParentFile().mkdirs();
			success = d.createNewFile();
		}
		else if (coverFlag)
		{
			d.delete();
			success = d.createNewFile();
		}
		else
		{
			return;
		}
		if (success)
		{

			InputStream is = context.getResources().openRawResource(resId);
			writeStreamToFile(is, d);

		}

	}

	/**
	 * Opens the SMS composer with the recipient and body prefilled through the sms_body extra;
	 * nothing is sent without the user. A null phone leaves the recipient empty.
	 */
	public static void sendSMS(Context context, String phone, String content)
	{
		String uri = null;
		if (phone != null)
		{
			uri = "smsto:" + phone;
		}
		else
		{
			uri = "smsto:";
		}

		Uri smsToUri = Uri.parse(uri);

		Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
		intent.putExtra("sms_body", content);
		context.startActivity(intent);
	}

	/**
	 * Uses the view's tag to hold the hint: gaining focus stores the current hint, and losing
	 * focus restores it. This overwrites any other tag on the view. If focus is lost before it was
	 * ever gained, getTag() is null, the call throws, and the catch only reports it.
	 */
	public static void setTextHint(final EditText v)
	{
		if (v != null)
		{
			v.setOnFocusChangeListener(new View.OnFocusChangeListener()
			{
				@Override
				public void onFocusChange(View view, boolean focused)
				{
					try
					{
						if (!focused)
						{
							v.setHint(v.getTag().toString());
						}
						else
						{
							String s = v.getHint().toString();
							v.setTag(s);
						}
					}
					catch (Exception e)
					{
						Tools.handleUnkonwnUIException(null, e);
						e.printStackTrace();
					}
				}
			});
		}
	}

	/**
	 * 设置软键盘样式和是否显示
	 * @param activity
	 * @param edit
	 */
	public static void showSoftInput(Activity activity, EditText edit)
	{
		try
		{
			InputMethodManager keyMgr = (InputMethodManager) edit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Sets ADJUST_RESIZE so the window shrinks above the keyboard, then asks the input
			// method to show the keyboard for edit.
			activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			keyMgr.showSoftInput(edit, 0);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public static void startActivityWithAnimation(Activity activity, Intent intent)
	{
		activity.startActivity(intent);
		// overridePendingTransition must run right after startActivity for the right-slide
		// transition to apply to this launch.
		activity.overridePendingTransition(R.anim.anim_enter_in_right, R.anim.anim_enter_out_left);
	}

	/**
	 * Copies the raw resource into the app's files directory under filePath, only when the file
	 * does not exist yet; an existing file is never overwritten.
	 */
	public static void writeRawFileToData(Context context, int resId, String filePath) throws IOException
	{
		File d = new File(context.getFilesDir().getAbsoluteFile() + "/" + filePath);
		if (!d.exists())
		{

			d.getParentFile().mkdirs();
			boolean success = d.createNewFile();

			if (success)
			{

				InputStream is = context.getResources().openRawResource(resId);
				writeStreamToFile(is, d);
			}
		}
	}

	/**
	 * Copies in 512-byte chunks, replacing any previous content of writeFile, and closes both the
	 * input and output streams after a successful copy.
	 */
	public static void writeStreamToFile(InputStream is, File writeFile) throws IOException
	{
		FileOutputStream fos = new FileOutputStream(writeFile);
		int size;
		byte[] buffer = new byte[512];
		while ((size = is.read(buffer)) != -1)
		{
			fos.write(buffer, 0, size);
		}
		is.close();
		fos.close();
	}
}
