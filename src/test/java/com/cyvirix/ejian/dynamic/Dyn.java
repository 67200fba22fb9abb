package com.cyvirix.ejian.dynamic;

import static org.junit.Assert.assertTrue;

import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test helpers of the moments area: log in as the app does, wait for the UI. */
final class Dyn {

	private Dyn() {
	}

	/** Requests an auth code and logs in with it through the app's own calls, then stores the login as LoginTask does. */
	static void login(StandInServer server, String mobile) {
		PaserDateUtils.sendAuthCodeRegOrLogin(mobile, "");
		LoginReturn lr = PaserDateUtils.login(mobile, server.authCode(mobile));
		assertTrue("login " + mobile, "000".equals(lr.code));
		PrefUtil.saveLoginStatus(true, lr.data);
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", done.getAsBoolean());
	}
}
