package com.cyvirix.ejian.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** The age and weekday rules the profile, sign-up and booking screens show. */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilsTest {

	private static String yearsAgo(int years, int dayShift) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, dayShift);
		c.add(Calendar.YEAR, -years);
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(c.getTime());
	}

	@Test
	public void ageCountsWholeYearsOnlyOnceTheBirthdayIsReached() {
		assertEquals("30", CommonUtils.getAge(yearsAgo(30, -1)));
		assertEquals("29", CommonUtils.getAge(yearsAgo(30, 1)));
		// Only the year known (the sign-up wheel passes "yyyy0000"): counted from the start of that year.
		int year = Calendar.getInstance().get(Calendar.YEAR);
		assertEquals("26", CommonUtils.getAge((year - 26) + "0000"));
		// No birthday stored yet: no age, no crash.
		assertEquals("", CommonUtils.getAge(null));
		assertEquals("", CommonUtils.getAge(""));
	}

	@Test
	public void weekdayIsTheFullNameThatTheOrderRowCutsToZhou() {
		assertEquals("星期一", CommonUtils.getWeekday("20240101"));
		// ConfirmPay's rows pass startTime cut to 8 characters and show "周" + the rest from index 2.
		assertEquals("周日", "周" + CommonUtils.getWeekday("20240107093000".substring(0, 8)).substring(2));
		// The booking screen passes the longer date extra as it is.
		assertEquals("星期三", CommonUtils.getWeekday("20240103120000"));
	}
}
