/*
 * Robolectric test of the my-page tab on the main screen, starting logged out. Tapping the avatar
 * starts the login screen; the test logs in there and returns the login result to the main screen,
 * which then shows the name, signature and tag labels from the server's user data. It then
 * rewrites the stored tag list and checks that the labels follow it once the screen comes back to
 * the front, and that the downloaded avatar reaches its view.
 */
package com.cyvirix.ejian.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyPageTest {
	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
	}

	private static String text(MainActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void tappingTheAvatarLogsInAndTheTabShowsTheUser() {
		ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity main = c.get();
		ShadowLooper.idleMainLooper();
		assertEquals("点击头像登录", text(main, R.id.mypageinfo_musername));

		main.findViewById(R.id.mypageinfo_micon).performClick();
		IntentForResult req = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), req.intent.getComponent().getClassName());
		// The main screen is paused and stopped while the login screen runs, then restarted, given
		// the result and only then resumed, the order in which Android delivers a result to an
		// activity that was covered.
		c.pause().stop();
		LoginActivity login = AccountTestSupport.login(server, "13800000001", req.intent);
		c.restart();
		shadowOf(main).receiveResult(req.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
		c.resume();
		ShadowLooper.idleMainLooper();

		assertEquals("王小跑", text(main, R.id.mypageinfo_musername));
		assertEquals("每天五公里", text(main, R.id.mypageinfo_mtvposition));
		assertEquals("跑步达人", text(main, R.id.mypageinfo_mtvxingqu1));
		assertEquals("夜跑", text(main, R.id.mypageinfo_mtvxingqu3));
		// after the tag editor keeps two tags, the third label shows nothing
		PrefUtil.savePref(main, "usertags", "[{\"tagId\":\"3\",\"tagName\":\"瑜伽\"},{\"tagId\":\"7\",\"tagName\":\"游泳\"}]", false);
		// Restarting and resuming makes the screen read the changed usertags preference again;
		// with two tags the third label is cleared rather than keeping 夜跑.
		c.pause().stop().restart().resume();
		assertEquals("游泳", text(main, R.id.mypageinfo_mtvxingqu2));
		assertEquals("", text(main, R.id.mypageinfo_mtvxingqu3));
		// the avatar (the server's 64 px picture) lands in the avatar view
		ImageView icon = (ImageView) main.findViewById(R.id.mypageinfo_micon);
		AccountTestSupport.waitFor(() -> icon.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) icon.getDrawable()).getBitmap().getWidth() == 64);
	}
}
