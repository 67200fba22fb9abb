/*
 * Robolectric tests that open the about page from settings and the usage instructions from the
 * wallet; each test starts from AccountTestSupport.freshStart. Each screen is reached by clicking
 * a view and building the activity that click started.
 */
package com.cyvirix.ejian.account;

import static com.cyvirix.ejian.account.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.activity.SettingActivity;
import com.cyvirix.ejian.moudel.personal.activity.AboutUsActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyAccountActivity;
import com.cyvirix.ejian.moudel.personal.activity.UseInstrctionActivity;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
	}

	/**
	 * Throws ClassCastException if the view is not a TextView.
	 */
	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aboutFromSettingsShowsTheVersionAndLoadsItsPage() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs the work the main screen posted while starting, before anything is clicked.
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.mypageinfo_mcombo).performClick();
		// Settings is started for a result, so it is read from the for-result record.
		SettingActivity settings = open(shadowOf(main).getNextStartedActivityForResult().intent);
		settings.findViewById(R.id.rl_about_us_layout).performClick();
		AboutUsActivity about = open(shadowOf(settings).getNextStartedActivity());
		assertEquals("关于我们", text(about, R.id.center_text));
		// The expected text is built from the app's own version name, so the test holds for any
		// version.
		assertEquals("当前版本" + Tools.getVersionName(about), text(about, R.id.tvVersion));
		WebView web = (WebView) about.findViewById(R.id.aboutuswebview);
		// The shadow records the URL without loading anything.
		assertEquals("http://m.about-page.example/about.php", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void instructionsOpenFromTheWalletsVoucherTab() {
		// The wallet is reached while logged in, so the session is stored before the main screen
		// is built.
		login(server, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.mypageinfo_mwallet).performClick();
		MyAccountActivity wallet = open(shadowOf(main).getNextStartedActivity());
		// Switches to the voucher tab first; right_switch then opens the instructions from there.
		wallet.findViewById(R.id.voucherbtn).performClick();
		wallet.findViewById(R.id.right_switch).performClick();
		UseInstrctionActivity help = open(shadowOf(wallet).getNextStartedActivity());
		assertEquals("使用说明", text(help, R.id.center_text));
		help.findViewById(R.id.left_text).performClick();
		// Tapping the back text finishes the screen.
		assertTrue(help.isFinishing());
	}
}
