/*
 * Calls Tools.handleServerReturnCode on a plain activity and reads the message from the latest
 * dialog. shownFor also clicks confirm and asserts that the dialog closed, so every case checks
 * both. Codes 304 and 999 show the server's message, or a fallback string when it is empty or
 * null. Codes -1 and 408 show fixed strings whatever the message. Code 302 shows a fixed string,
 * clears the stored login and starts MainActivity on confirm.
 */
package com.cyvirix.ejian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The message every screen shows for a server answer that is not "000", and the forced logout. */
@RunWith(RobolectricTestRunner.class)
public class ServerReturnCodeTest {

	/**
	 * JUnit creates a fresh instance for each test method, so each test gets its own activity.
	 */
	private final Activity screen = Robolectric.buildActivity(Activity.class).setup().get();

	private String shownFor(String code, String msg) {
		Tools.handleServerReturnCode(screen, code, msg);
		Dialog d = ShadowDialog.getLatestDialog();
		String text = ((TextView) d.findViewById(R.id.dialog_messages_one)).getText().toString();
		d.findViewById(R.id.confirm_btn).performClick();
		assertFalse(d.isShowing());
		return text;
	}

	@Test
	public void eachCodeShowsItsMessageAndConfirmCloses() {
		assertEquals("余额不足", shownFor("304", "余额不足"));
		assertEquals(screen.getString(R.string.server_error), shownFor("304", ""));
		assertEquals(screen.getString(R.string.server_error), shownFor("999", null));
		assertEquals("参数不全", shownFor("999", "参数不全"));
		assertEquals(screen.getString(R.string.network_error), shownFor("-1", "ignored"));
		assertEquals(screen.getString(R.string.time_out), shownFor("408", null));
	}

	@Test
	public void code302LogsOutAndConfirmReturnsToTheMainScreen() {
		UserInfo user = new UserInfo();
		user.userId = "10001";
		PrefUtil.saveLoginStatus(true, user);
		assertEquals(screen.getString(R.string.force_out), shownFor("302", "ignored"));
		assertFalse(PrefUtil.getLoginStatus());
		assertEquals("", PrefUtil.getUserInfo().userId);
		// This is read after shownFor has clicked confirm, so it is the activity that the confirm
		// click started.
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
	}
}
