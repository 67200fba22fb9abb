/*
 * Robolectric tests of the start flow and the main screen, run against a fresh StandInServer. The
 * looper is advanced by hand: idle moves the main looper clock, and settle alternates real sleeps
 * with looper time so that background server calls can post back. clickables gathers views with
 * click listeners in layout order. The tests use it to find the guide's single button and the four
 * tab views. chatSessionEnded logs in, ends the chat session either by a second login or by
 * removing the user, and returns the resulting alert.
 */
package com.cyvirix.ejian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.chat.activity.ChatAllHistoryFragment;
import com.cyvirix.ejian.fragment.MyPageInfoFragment;
import com.cyvirix.ejian.moudel.business.fragment.NewHomePageFragment;
import com.cyvirix.ejian.moudel.dynamic.fragment.DynamicFragment;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The start (splash, first-run guide) and the main screen with its four tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Recreated by freshStart before every test.
	 */
	private StandInServer server;

	@Before
	public void server() {
		server = AccountTestSupport.freshStart();
	}

	private static void idle(long ms) {
		// Advances the main looper clock by ms and runs every task that falls due within that
		// span.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits for work on other threads (AsyncTasks against the server) that posts back to the main thread. */
	private static void settle() throws InterruptedException {
		// 40 rounds of 50 ms sleep and 10 ms looper time give background work about 2 s of real
		// time and 400 ms of looper time.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(50);
			idle(10);
		}
	}

	/**
	 * Depth-first and pre-order: the view itself comes before its children, so list indexes follow
	 * layout order.
	 */
	private static void clickables(View v, List<View> out) {
		if (v.hasOnClickListeners()) {
			out.add(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				clickables(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static Intent next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void firstRunShowsTheGuideAndLaterRunsGoStraightToTheMainScreen() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// 1.6 s of looper time lets the splash's posted navigation run.
		idle(1600);
		Intent guideIntent = next(start);
		assertEquals(NewbieGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
		assertTrue(start.isFinishing());

		NewbieGuideActivity guide = Robolectric.buildActivity(NewbieGuideActivity.class, guideIntent).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.pager);
		// Moves to the last guide page; the test expects exactly one clickable there.
		pager.setCurrentItem(pager.getAdapter().getCount() - 1);
		idle(100);
		List<View> buttons = new ArrayList<View>();
		clickables(pager, buttons);
		assertEquals(1, buttons.size());
		buttons.get(0).performClick();
		assertEquals(MainActivity.class.getName(), next(guide).getComponent().getClassName());
		// The guide stores "1" under APPSTART_ACTIVITY; the second StartActivity below reads it
		// and goes straight to MainActivity.
		assertEquals("1", PrefUtil.getStringPref(guide, StartActivity.APPSTART_ACTIVITY, false));

		StartActivity again = Robolectric.buildActivity(StartActivity.class).setup().get();
		idle(1600);
		assertEquals(MainActivity.class.getName(), next(again).getComponent().getClassName());
	}

	@Test
	public void theMainScreenHasFourTabsAndATapShowsItsPage() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
		List<Class<?>> shown = new ArrayList<Class<?>>();
		for (Fragment f : main.getSupportFragmentManager().getFragments()) {
			// A fragment counts as shown only when its root view is a direct child of the main
			// pager.
			if (f.isAdded() && f.getView() != null && f.getView().getParent() == pager) {
				shown.add(f.getClass());
			}
		}
		assertTrue(shown.toString(), shown.contains(DynamicFragment.class) && shown.contains(NewHomePageFragment.class)
				&& shown.contains(ChatAllHistoryFragment.class) && shown.contains(MyPageInfoFragment.class));
		List<View> tabs = new ArrayList<View>();
		clickables(main.findViewById(R.id.main_indicator), tabs);
		assertEquals(4, tabs.size());
		// Tab views are in layout order, so tab 3 must select pager item 3 and tab 1 must select
		// item 1.
		tabs.get(3).performClick();
		assertEquals(3, pager.getCurrentItem());
		tabs.get(1).performClick();
		assertEquals(1, pager.getCurrentItem());
	}

	@Test
	public void theMainScreenKeepsTheLocationFixAndTheServersSearchKeywords() throws Exception {
		// The location fix comes from these system properties; the finally block clears them so
		// that other tests do not see them.
		System.setProperty("ejian.location.lng", "121.47");
		System.setProperty("ejian.location.city", "上海市");
		try {
			MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
			settle();
			assertEquals("121.47", PrefUtil.getStringPref(main, "kkk", false));
			assertEquals("上海市", PrefUtil.getStringPref(main, "baidu_city", false));
			// The first search keyword comes from the server and is kept in PrefUtil.
			assertEquals("北京", PrefUtil.getSearchInfo().keyword.get(0).cityName);
		} finally {
			System.clearProperty("ejian.location.lng");
			System.clearProperty("ejian.location.city");
		}
	}

	@Test
	public void aNewChatMessageMarksTheMessageTabUntilItIsOpened() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View red = main.findViewById(R.id.main_message_red);
		assertEquals(View.GONE, red.getVisibility());
		// An ordered broadcast on the chat new-message action; the extra msgid "none" names no
		// stored message.
		RuntimeEnvironment.getApplication().sendOrderedBroadcast(
				new Intent(EMChatManager.getInstance().getNewMessageBroadcastAction()).putExtra("msgid", "none"), null);
		idle(10);
		assertEquals(View.VISIBLE, red.getVisibility());
		((ViewPager) main.findViewById(R.id.main_pager)).setCurrentItem(2);
		// Selecting pager item 2 hides the red marker again.
		assertEquals(View.GONE, red.getVisibility());
	}

	@Test
	public void anUpdateIsOfferedOnlyWhenTheServerHasANewerBuild() throws Exception {
		Robolectric.buildActivity(MainActivity.class).setup();
		settle();
		// With no newer release on the server, no update alert appears.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Publishes build "2.0" with a 64 * 1024 = 65536 byte file; the install intent's file must
		// have exactly that length.
		server.publishRelease("2.0", new byte[64 * 1024]);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// main.pb reads 100 once the download has finished within settle.
		assertEquals(100, main.pb.getProgress());
		Intent install = next(main);
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(64 * 1024, new java.io.File(install.getData().getPath()).length());
		assertTrue(Robolectric.buildActivity(SettingActivity.class).setup().get().isShowUpdate());
	}

	/** Logs 13800000001 in (and into chat), opens the main screen, ends the chat session as the server does, and returns the dialog shown. */
	private AlertDialog chatSessionEnded(boolean removed, MainActivity[] main) throws Exception {
		// Each call builds a new MainActivity; the caller's array receives it as a second result.
		AccountTestSupport.login(server, "13800000001");
		main[0] = Robolectric.buildActivity(MainActivity.class).setup().get();
		// removed true deletes user 10001 on the server; false logs u10001 into chat a second time
		// over HTTP, and the server must answer 200.
		if (removed) {
			server.removeUser("10001");
		} else {
			HttpURLConnection other = (HttpURLConnection) new URL(
					server.baseUrl() + "chat/login?user=u10001&password=pw10001").openConnection();
			assertEquals(200, other.getResponseCode());
		}
		// Makes the chat manager check its session at once rather than on its own schedule.
		EMChatManager.getInstance().pollNow();
		idle(1600);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void aChatLoginElsewhereOrARemovedAccountShowsItsDialogAndOkLeadsToLogin() throws Exception {
		MainActivity[] main = new MainActivity[1];
		// false runs the conflict case first, then true runs the removed case, each with its own
		// login and main screen.
		for (boolean removed : new boolean[] { false, true }) {
			AlertDialog dialog = chatSessionEnded(removed, main);
			assertEquals(main[0].getString(removed ? R.string.em_user_remove : R.string.connect_conflict),
					((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle(10);
			assertEquals(LoginActivity.class.getName(), next(main[0]).getComponent().getClassName());
		}
	}
}
