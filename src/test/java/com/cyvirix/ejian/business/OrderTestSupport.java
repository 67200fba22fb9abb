package com.cyvirix.ejian.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.entity.ReserveResource;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;

import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;

/** Login, a reservation and bounded waits for the order and payment tests. */
final class OrderTestSupport {

	private OrderTestSupport() {
	}

	/** Logs in through the app's own calls and stores what LoginTask stores. */
	static void login(StandInServer server, String mobile) {
		PaserDateUtils.sendAuthCodeRegOrLogin(mobile, "");
		LoginReturn lr = PaserDateUtils.login(mobile, server.authCode(mobile));
		assertEquals("000", lr.code);
		PrefUtil.saveLoginStatus(true, lr.data);
	}

	/** yyyyMMdd of tomorrow. */
	static String tomorrow() {
		return new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() + 86400000L));
	}

	/** Books count places of a slot tomorrow as the course screen does (type "" = normal). */
	static ReserveResource reserve(String resourceId, String hhmm, int count, String type) {
		ReserveResource r = PaserDateUtils.reserveResource(resourceId + "_" + tomorrow() + hhmm + ":" + count,
				tomorrow(), type);
		assertEquals("000", r.code);
		return r;
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static void waitFor(Callable<Boolean> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (condition.call()) {
				return;
			}
			Thread.sleep(50);
		}
		assertTrue("timed out", condition.call());
	}
}
