package com.cyvirix.ejian.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Test support for the user's own pages (waiting and opening screens: AccountTestSupport). */
public final class PersonalSupport {

	private PersonalSupport() {
	}

	/** Asks the server for a code, logs in with it and stores what LoginTask and activity.PersonelTask store. */
	static String signIn(StandInServer server, String mobile) {
		PaserDateUtils.sendAuthCodeRegOrLogin(mobile, "5");
		LoginReturn lr = PaserDateUtils.login(mobile, server.authCode(mobile));
		PrefUtil.saveLoginStatus(true, lr.data);
		PrefUtil.saveUserOrVisitorInfo(org.robolectric.RuntimeEnvironment.getApplication(),
				PaserDateUtils.getUserorVistorInfo(lr.data.userId).data);
		return lr.data.userId;
	}

	/** Opens the main screen and taps the row of the my-page tab; returns the screen it starts. */
	static Intent tapOnMyPage(int rowId) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		main.findViewById(rowId).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertTrue("nothing started", next != null);
		return next;
	}

	/** What another user's app would send: a signed GET of the endpoint with these name/value pairs. */
	public static void callAs(StandInServer server, String endpoint, String... kv) throws Exception {
		java.util.TreeMap<String, String> p = new java.util.TreeMap<>();
		for (int i = 0; i < kv.length; i += 2) {
			p.put(kv[i], kv[i + 1]);
		}
		StringBuilder q = new StringBuilder();
		for (java.util.Map.Entry<String, String> e : p.entrySet()) {
			q.append(q.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
		}
		String sign = StandInServer.md5(q + StandInServer.DEFAULT_SIG);
		new java.net.URL(server.baseUrl() + endpoint + "?" + q + "&sign=" + sign).openStream().close();
	}
}
