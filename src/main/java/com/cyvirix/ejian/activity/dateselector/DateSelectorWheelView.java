/*
 * Builds year, month and day wheels from string arrays and keeps the day list matched to the
 * chosen year and month: any year or month change calls updateDays, which swaps the day adapter
 * only when the month length differs. Setters take plain strings and select the matching entry;
 * setCurrentDay rebuilds the day list first, so callers should set year and month before the day.
 * Year changes also go to an optional OnYearListerner.
 */
package com.cyvirix.ejian.activity.dateselector;

import java.util.Calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.cyvirix.ejian.R;

/**
 * 年月日选择器: three wheels (year, month, day); the day wheel follows the month's length. The
 * selection is read back as "yyyy-MM-dd".
 */
public class DateSelectorWheelView extends RelativeLayout implements OnWheelChangedListener {

	/** 第一个年份 */
	private static final int START_YEAR = 1930;

	/**
	 * 年份改变时回调 (year as four digits).
	 */
	public interface OnYearListerner {
		void onYearListerner(String year);
	}

	private WheelView wvYear;
	private WheelView wvMonth;
	private WheelView wvDay;
	private String[] years;
	private final String[] months = new String[12];
	private StrericWheelAdapter yearsAdapter;
	private StrericWheelAdapter monthsAdapter;
	private StrericWheelAdapter daysAdapter;
	private OnYearListerner onYearListerner;

	public DateSelectorWheelView(Context context) {
		super(context);
		initLayout(context);
	}

	public DateSelectorWheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initLayout(context);
	}

	public DateSelectorWheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initLayout(context);
	}

	private void initLayout(Context context) {
		LayoutInflater.from(context).inflate(R.layout.wheelview_dateselector, this, true);
		wvYear = (WheelView) findViewById(R.id.year);
		wvMonth = (WheelView) findViewById(R.id.month);
		wvDay = (WheelView) findViewById(R.id.day);
		setData();
		wvYear.addChangingListener(this);
		wvMonth.addChangingListener(this);
		wvDay.addChangingListener(this);
	}

	private void setData() {
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Years run from START_YEAR through the device's current year inclusive, so a current year
		// N gives N − 1929 entries.
		years = new String[thisYear - START_YEAR + 1];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(START_YEAR + i);
		}
		for (int i = 0; i < months.length; i++) {
			// Month and day entries are zero-padded, "01" to "12", which setCurrent and
			// getSelectedDate rely on.
			months[i] = twoDigits(i + 1);
		}
		yearsAdapter = new StrericWheelAdapter(years);
		monthsAdapter = new StrericWheelAdapter(months);
		wvYear.setAdapter(yearsAdapter);
		wvYear.setVisibleItems(5);
		wvMonth.setAdapter(monthsAdapter);
		wvMonth.setVisibleItems(5);
		// Month and day wrap around; the year wheel stops at its ends.
		wvMonth.setCyclic(true);
		wvDay.setVisibleItems(5);
		wvDay.setCyclic(true);
		updateDays();
	}

	private static String twoDigits(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	private boolean isBigMonth(int monthOfYear) {
		switch (monthOfYear) {
		case 1:
		case 3:
		case 5:
		case 7:
		case 8:
		case 10:
		case 12:
			return true;
		default:
			return false;
		}
	}

	private boolean isLeapYear(String year) {
		int yr = Integer.parseInt(year);
		// Divisible by 4 but not 100, or by 400; this only decides whether February gets 29 days.
		return (yr % 4 == 0 && yr % 100 != 0) || yr % 400 == 0;
	}

	/**
	 * Fills the day wheel with the days of the selected month, keeping the day when it still
	 * exists (31 becomes the month's last day otherwise).
	 */
	private void updateDays() {
		// The month wheel's index is 0-based, so index 1 is February.
		int month = wvMonth.getCurrentItem() + 1;
		int count;
		if (month == 2) {
			count = isLeapYear(wvYear.getCurrentItemValue()) ? 29 : 28;
		} else {
			count = isBigMonth(month) ? 31 : 30;
		}
		// Skipping an unchanged length keeps the day wheel's adapter and position as they are.
		if (daysAdapter != null && daysAdapter.getItemsCount() == count) {
			return;
		}
		String[] days = new String[count];
		for (int i = 0; i < count; i++) {
			days[i] = twoDigits(i + 1);
		}
		daysAdapter = new StrericWheelAdapter(days);
		// Example: day "31" (index 30) is selected and the month moves to April, so count is 30
		// and the day drops to index 29, "30".
		if (wvDay.getCurrentItem() >= count) {
			wvDay.setCurrentItem(count - 1);
		}
		wvDay.setAdapter(daysAdapter);
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Day wheel changes fall to default, since a day never changes the month length.
		switch (wheel.getId()) {
		case R.id.year:
			updateDays();
			if (onYearListerner != null) {
				onYearListerner.onYearListerner(wvYear.getCurrentItemValue());
			}
			break;
		case R.id.month:
			updateDays();
			break;
		default:
			break;
		}
	}

	public void setOnYearListerner(OnYearListerner listener) {
		onYearListerner = listener;
	}

	/** "1990"; a year outside the list (or null) leaves the wheel as it is. */
	public void setCurrentYear(String year) {
		setCurrent(wvYear, years, year, false);
	}

	/** "01" or "1". */
	public void setCurrentMonth(String month) {
		setCurrent(wvMonth, months, month, true);
	}

	/** "01" or "1". */
	public void setCurrentDay(String day) {
		// Rebuilding first makes "29" findable in February only when the year wheel already shows
		// a leap year.
		updateDays();
		String[] days = new String[daysAdapter.getItemsCount()];
		for (int i = 0; i < days.length; i++) {
			days[i] = daysAdapter.getItem(i);
		}
		setCurrent(wvDay, days, day, true);
	}

	private void setCurrent(WheelView wheel, String[] items, String value, boolean numeric) {
		if (value == null) {
			return;
		}
		value = value.trim();
		if (numeric) {
			try {
				// Normalises "1" or "01" to "01"; text that is not a number leaves the wheel
				// unchanged.
				value = twoDigits(Integer.parseInt(value));
			} catch (NumberFormatException e) {
				return;
			}
		}
		// No match, such as a year before START_YEAR, leaves the wheel where it was.
		for (int i = 0; i < items.length; i++) {
			if (value.equals(items[i])) {
				wheel.setCurrentItem(i);
				return;
			}
		}
	}

	/**
	 * 选中的日期 "yyyy-MM-dd".
	 */
	public String getSelectedDate() {
		return wvYear.getCurrentItemValue() + "-" + wvMonth.getCurrentItemValue() + "-" + wvDay.getCurrentItemValue();
	}
}
