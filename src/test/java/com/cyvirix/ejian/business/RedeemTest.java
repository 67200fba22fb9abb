/*
 * Covers redemption. A paid reservation is listed on CompleteOrderActivity for the venue id passed
 * as providerId; choosing it and confirming marks the order consumed, finishes the list and opens
 * the success screen. A second test sets the ejian.scan.text system property before building the
 * capture screen, which must then finish and open the redeem list for venue 2001.
 */
package com.cyvirix.ejian.business;

import static com.cyvirix.ejian.business.OrderTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.entity.ReserveData;
import com.cyvirix.ejian.moudel.business.activity.CompleteOrderActivity;
import com.cyvirix.ejian.moudel.business.activity.MipcaActivityCapture;
import com.cyvirix.ejian.moudel.business.activity.PaySuccessActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

	@Test
	public void redeemingAPaidReservationMarksItConsumed() throws Exception {
		StandInServer server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
		// The 14:00 booking is paid at once, so it is a paid order by the time the redeem list
		// loads.
		ReserveData data = reserve("3001", "1400", 1, "").data;
		assertEquals("000", PaserDateUtils.Consume(data.consumeAmt, "", data.orderId, "", "篮球场", "", "").code);

		Intent i = new Intent(RuntimeEnvironment.getApplication(), CompleteOrderActivity.class);
		i.putExtra("providerId", "2001");
		final CompleteOrderActivity a = Robolectric.buildActivity(CompleteOrderActivity.class, i).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.listview);
		// The wait ends only when exactly one row is laid out, that is the one paid order for
		// venue 2001.
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getChildCount() == 1);
		// The click at position 0 selects the order, and right_text then confirms the redemption;
		// the result is polled because it arrives later.
		lv.performItemClick(lv.getChildAt(0), 0, 0);
		a.findViewById(R.id.right_text).performClick();
		AccountTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(a.isFinishing());
		assertEquals("consumed", server.order(data.orderId).getString("status"));
		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
		assertEquals("核销成功", ((TextView) done.findViewById(R.id.tv_success)).getText().toString());
	}

	@Test
	public void theScannerOpensTheScannedVenuesRedeemList() {
		// The capture screen is expected to take this property's value, 2001, as its scanned text.
		System.setProperty("ejian.scan.text", "2001");
		try {
			MipcaActivityCapture scan = Robolectric.buildActivity(MipcaActivityCapture.class).setup().get();
			ShadowLooper.idleMainLooper();
			assertTrue(scan.isFinishing());
			Intent next = shadowOf(scan).getNextStartedActivity();
			assertEquals(CompleteOrderActivity.class.getName(), next.getComponent().getClassName());
			assertEquals("2001", next.getStringExtra("providerId"));
		} finally {
			// Clearing in finally keeps later tests in the same JVM from starting with a scanned
			// value, even when an assertion fails.
			System.clearProperty("ejian.scan.text");
		}
	}
}
