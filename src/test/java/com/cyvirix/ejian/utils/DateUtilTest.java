package com.cyvirix.ejian.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/** The times the lists show: how old a moment or comment is, when a booking ends, a voucher's last day. */
@RunWith(RobolectricTestRunner.class)
public class DateUtilTest {

	private static String stamp(Calendar c) {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(c.getTime());
	}

	private static String minutesAgo(int minutes) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MINUTE, -minutes);
		return stamp(c);
	}

	@Test
	public void momentAgeGoesFromJustNowToMinutesToDaysToTheDate() {
		assertEquals("刚刚", DateUtil.getDynamicTime(minutesAgo(1)));
		assertEquals("45分钟前", DateUtil.getDynamicTime(minutesAgo(45)));
		assertEquals("5天前", DateUtil.getDynamicTime(minutesAgo(5 * 24 * 60 + 10)));
		Calendar old = Calendar.getInstance();
		old.add(Calendar.DAY_OF_MONTH, -40);
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(old.getTime()), DateUtil.getDynamicTime(stamp(old)));
		// A year back on the same day of the year is not "today" (nor its eve "yesterday").
		Calendar lastYear = Calendar.getInstance();
		int dayOfYear = lastYear.get(Calendar.DAY_OF_YEAR);
		lastYear.add(Calendar.YEAR, -1);
		lastYear.set(Calendar.DAY_OF_YEAR, Math.min(dayOfYear, lastYear.getActualMaximum(Calendar.DAY_OF_YEAR)));
		lastYear.add(Calendar.HOUR_OF_DAY, -2);
		assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(lastYear.getTime()), DateUtil.getDynamicTime(stamp(lastYear)));
		assertEquals("", DateUtil.getDynamicTime("刚发布"));
	}

	@Test
	public void bookingEndAndVoucherLastDay() {
		// A 90-minute slot from 09:30, and one running past midnight.
		assertEquals("11:00", DateUtil.getaddTime("20240101093000", 90, "HH:mm"));
		assertEquals("00:30", DateUtil.getaddTime("20240101233000", 60, "HH:mm"));
		// A voucher valid 3 days counts its first day; the month ends on the way.
		assertEquals("2024/02/01", DateUtil.getDayadd("20240130", 3));
		assertEquals("2024/01/30", DateUtil.getDayadd("20240130", 1));
		assertEquals("2024/01/30", DateUtil.getCustomDate("20240130", "yyyyMMdd", "yyyy/MM/dd"));
	}
}
