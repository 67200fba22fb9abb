/*
 * Tests of the settings screen, each run against a StandInServer that
 * AccountTestSupport.freshStart resets before every test. The logout test logs a user in through
 * AccountTestSupport, opens MainActivity and taps its combo row to get the SettingActivity
 * request, then taps logout there. It then checks the server, PrefUtil and the chat manager, and
 * hands the settings result back to MainActivity through the shadow. The second test builds
 * settings with nobody logged in and checks the version and help rows.
 */
package com.cyvirix.ejian.account;

import static com.cyvirix.ejian.account.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.HelpCenterActivity;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.activity.SettingActivity;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	StandInServer server;

	@Before
	public void start() {
		// Runs before each test, so no login or server state carries from one test into the next.
		server = AccountTestSupport.freshStart();
	}

	@Test
	public void logoutEndsTheSessionEverywhereAndMyPageAsksToLogIn() {
		login(server, "13800000001");
		// The chat login finishes off the main thread, so this polls until the current chat user
		// is u10001; the later null check then shows that logout cleared it.
		waitFor(() -> "u10001".equals(EMChatManager.getInstance().getCurrentUser()));
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		ShadowLooper.idleMainLooper();
		assertEquals("王小跑", ((TextView) main.findViewById(R.id.mypageinfo_musername)).getText().toString());
		main.findViewById(R.id.mypageinfo_mcombo).performClick();
		// Holds the intent that opens settings; that same intent is passed back with the result
		// once logout has run.
		IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		// Pausing and stopping the main screen here lets restart and resume replay its return from
		// settings.
		c.pause().stop();
		SettingActivity settings = open(req.intent);
		View logout = settings.findViewById(R.id.setting_logout);
		assertEquals(View.VISIBLE, logout.getVisibility());
		logout.performClick();
		assertTrue(settings.isFinishing());
		// The server side of logout runs off the main thread; the test polls until user 10001's
		// sig on the server is empty.
		waitFor(() -> server.user("10001").getString("sig").isEmpty());

		assertFalse(PrefUtil.getLoginStatus());
		assertTrue(PrefUtil.getUserInfo().userId == null || PrefUtil.getUserInfo().userId.isEmpty());
		assertEquals("", PrefUtil.getUserOrVisitorInfo().signature);
		assertNull(EMChatManager.getInstance().getCurrentUser());
		// The result is delivered between restart and resume, as on a device, so the label below
		// is read only after the screen has had the result.
		c.restart();
		shadowOf(main).receiveResult(req.intent, shadowOf(settings).getResultCode(), null);
		c.resume();
		assertEquals("点击头像登录", ((TextView) main.findViewById(R.id.mypageinfo_musername)).getText().toString());
	}

	@Test
	public void helpAndVersionRowsWhenLoggedOut() {
		// freshStart leaves nobody logged in, so the logout row must be GONE.
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		assertEquals(View.GONE, settings.findViewById(R.id.setting_logout).getVisibility());
		settings.findViewById(R.id.rl_version_update_layout).performClick();
		// dialogMessage reads the message of the latest dialog that AccountTestSupport finds.
		assertEquals("已经是最新版本", dialogMessage());
		settings.findViewById(R.id.rl_help_center_layout).performClick();
		HelpCenterActivity help = open(shadowOf(settings).getNextStartedActivity());
		assertEquals("帮助中心", ((TextView) help.findViewById(R.id.center_text)).getText().toString());
	}
}
