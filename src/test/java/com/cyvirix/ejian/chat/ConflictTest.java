/*
 * Checks the account-conflict flow. When the same chat account logs in elsewhere, or a conflict
 * intent reaches the open message center, a dialog with the connect_conflict string shows. In the
 * first case chat is also logged out, and confirming the dialog starts LoginActivity.
 */
package com.cyvirix.ejian.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.chat.activity.MessageCenterActivity;
import com.cyvirix.ejian.chat.controller.ChatHXSDKHelperIMP;
import com.cyvirix.ejian.server.StandInServer;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ConflictTest {

	@Test
	public void loginElsewhereShowsConflictDialogAndLogsOut() throws Exception {
		StandInServer server = ChatSupport.start();
		ChatSupport.login(server, "13800000001");
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();

		// the same chat account logs in on another device
		HttpURLConnection other = (HttpURLConnection) new URL(
				server.baseUrl() + "chat/login?user=u10001&password=pw10001").openConnection();
		// A direct HTTP chat login for u10001 plays the other device; the next poll reports the
		// conflict.
		assertEquals(200, other.getResponseCode());
		EMChatManager.getInstance().pollNow();
		// Advancing the main looper by 1600 ms runs the delayed work that shows the dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(center.getString(com.cyvirix.ejian.R.string.connect_conflict),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertFalse(ChatHXSDKHelperIMP.getInstance().isLogined());
		assertNull(EMChatManager.getInstance().getCurrentUser());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The LoginActivity start is checked only after this idle, once the main looper has run
		// its pending work.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	/** A conflict reported by a new intent to the open screen shows the dialog. */
	@Test
	public void aConflictIntentToTheOpenScreenShowsTheDialog() {
		StandInServer server = ChatSupport.start();
		ChatSupport.login(server, "13800000001");
		ActivityController<MessageCenterActivity> center = Robolectric.buildActivity(MessageCenterActivity.class).setup();
		// newIntent delivers "conflict" true to the screen that is already open, with no server
		// involved.
		center.newIntent(new Intent().putExtra("conflict", true));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(center.get().getString(com.cyvirix.ejian.R.string.connect_conflict),
				((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
	}
}
