/*
 * Checks that Const.contextswitch recomputes the endpoint URLs from system properties on every
 * switch: PRODUCTION and DEVELOPING read "ejian.server", while TESTING reads
 * "ejian.server.testing". The finally block clears the testing property and calls
 * StandInServer.startForTests again. After that, LOGIN once more points at that server's base URL,
 * as the last assertion checks.
 */
package com.cyvirix.ejian.utils;

import static org.junit.Assert.assertEquals;

import com.cyvirix.ejian.entity.ContextMode;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Const takes the server address from the setting each time the mode is switched (SettingActivity). */
@RunWith(RobolectricTestRunner.class)
public class ConstTest {

	@Test
	public void contextswitchRecomputesUrlsFromTheSetting() {
		StandInServer server = StandInServer.startForTests();
		try {
			System.setProperty("ejian.server", "http://10.0.2.2:9000");
			System.setProperty("ejian.server.testing", "http://10.0.2.3:9001/api/");
			Const.contextswitch(ContextMode.PRODUCTION);
			assertEquals("http://10.0.2.2:9000/", Const.BASE_HTTPS_URL);
			assertEquals("http://10.0.2.2:9000/login", Const.LOGIN);
			// placeOrder and placeOrderResult build these two from BASE_HTTPS_URL by hand
			assertEquals(Const.BASE_HTTPS_URL + "createOrder", Const.CREATEORDER);
			assertEquals(Const.BASE_HTTPS_URL + "isOrderPaymentSuccess", Const.ISORDERPAYMENTSUCCESS);

			Const.contextswitch(ContextMode.TESTING);
			assertEquals("http://10.0.2.3:9001/api/", Const.BASE_HTTPS_URL);
			assertEquals("http://10.0.2.3:9001/api/getProviderRes", Const.GETPROVIDERRES);

			Const.contextswitch(ContextMode.DEVELOPING);
			assertEquals("http://10.0.2.2:9000/sendAuthCode", Const.SENDAUTHCODE);
		} finally {
			System.clearProperty("ejian.server.testing");
			StandInServer.startForTests();
		}
		assertEquals(server.baseUrl() + "login", Const.LOGIN);
	}
}
