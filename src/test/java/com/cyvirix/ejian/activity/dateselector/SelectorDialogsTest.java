/*
 * Shows the bottom picker dialogs on a plain Activity and taps their confirm or cancel layouts.
 * Every listener appends to one list, so the list's final content shows both the values handed
 * back and their order. The birthday test checks that the day is clamped to the chosen month,
 * including leap years, and that cancel adds nothing. The second test runs the gender, height,
 * weight and week-day pickers.
 */
package com.cyvirix.ejian.activity.dateselector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.cyvirix.ejian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** The bottom pickers of the profile and course screens: what 确定 and 取消 hand back. */
@RunWith(RobolectricTestRunner.class)
public class SelectorDialogsTest {

	/**
	 * JUnit makes a new test instance per test, so each test gets its own host activity.
	 */
	private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

	@Test
	public void birthdayPickerKeepsTheDayInsideTheChosenMonthAndCancelReturnsNothing() {
		final List<String> saved = new ArrayList<String>();
		DateTimeSelectorDialogBuilder dialog = DateTimeSelectorDialogBuilder.getInstance(host);
		// Starts at 2000-03-31 so the month change below must clamp the day.
		dialog.setcurrentdate("2000", "03", "31");
		dialog.setOnSaveListener(saved::add);
		dialog.show();
		// February of a leap year ends on the 29th, of the next year on the 28th.
		((WheelView) dialog.findViewById(R.id.month)).setCurrentItem(1);
		// Month item 1 is February; 31 exceeds February 2000's 29 days, so 2000-02-29 is handed
		// back.
		dialog.findViewById(R.id.dialog_next_layout).performClick();
		assertEquals("[2000-02-29]", saved.toString());

		dialog = DateTimeSelectorDialogBuilder.getInstance(host);
		dialog.setcurrentdate("2000", "02", "29");
		dialog.setOnSaveListener(saved::add);
		dialog.show();
		((WheelView) dialog.findViewById(R.id.year)).setCurrentItem(2001 - 1930);
		// The year wheel's index is year - 1930, so 2001 is item 71; February 2001 has 28 days, so
		// 29 becomes 28.
		dialog.findViewById(R.id.dialog_next_layout).performClick();
		assertEquals("[2000-02-29, 2001-02-28]", saved.toString());

		// No current date is set; the cancel path is all that is tested.
		dialog = DateTimeSelectorDialogBuilder.getInstance(host);
		dialog.setOnSaveListener(saved::add);
		dialog.show();
		// The preious layout closes the dialog without calling the listener, so the list keeps its
		// 2 entries.
		dialog.findViewById(R.id.dialog_preious_layout).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(2, saved.size());
	}

	@Test
	public void eachPickerHandsItsChosenTextToItsListener() {
		final List<String> saved = new ArrayList<String>();

		GenderSelectorDialogBuilder gender = GenderSelectorDialogBuilder.getInstance(host);
		gender.setcurrentgender("女");
		gender.setOnSetGenderDate(saved::add);
		gender.show();
		// Confirm hands back the current value; height and weight come back as "172 cm" and "63
		// kg".
		gender.findViewById(R.id.dialog_next_layout).performClick();

		HeighterSelectorDialogBuilder height = HeighterSelectorDialogBuilder.getInstance(host);
		height.setcurrentgender("172");
		height.setOnSetheighDate(saved::add);
		height.show();
		height.findViewById(R.id.dialog_next_layout).performClick();

		WeighterSelectorDialogBuilder weight = WeighterSelectorDialogBuilder.getInstance(host);
		weight.setcurrentweigher("63");
		weight.setOnSetweigheDate(saved::add);
		weight.show();
		weight.findViewById(R.id.dialog_next_layout).performClick();

		// Two days ahead in milliseconds, 2 * 86400000.
		long inTwoDays = System.currentTimeMillis() + 2 * 86400000L;
		DateWeekSelectorDialogBuilder day = DateWeekSelectorDialogBuilder.getInstance(host);
		day.setcurrentdate(inTwoDays);
		day.setOnSaveWeekListener(saved::add);
		day.show();
		day.findViewById(R.id.dialog_next_layout).performClick();
		assertFalse(day.isShowing());

		// Built with the same pattern and default locale that the week picker's text must match.
		String dayText = new SimpleDateFormat("yyyy年MM月dd日 E").format(new Date(inTwoDays));
		assertEquals("[女, 172 cm, 63 kg, " + dayText + "]", saved.toString());
	}
}
