/*
 * Buys a package through BuyPackageActivity's web page. It checks that the page URL carries the
 * user's id, then calls onBuyPackage directly as the page's script would. It then waits for the
 * 支付取消 dialog and checks that the server's pay order has the product id, the total and paid false.
 */
package com.cyvirix.ejian.business;

import static com.cyvirix.ejian.business.OrderTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.BuyPackageActivity;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BuyPackageTest {

	@Test
	public void buyingAPackageByAlipayLeavesItUnpaid() throws Exception {
		StandInServer server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
		BuyPackageActivity a = Robolectric.buildActivity(BuyPackageActivity.class).setup().get();
		// The URL must point at classOrder.php and carry userId=10001, the logged-in user.
		String page = shadowOf((WebView) a.findViewById(R.id.wv_buypackage)).getLastLoadedUrl();
		assertTrue(page, page.contains("classOrder.php?") && page.contains("userId=10001"));
		// what the page's script calls on its share_obj
		a.onBuyPackage("游泳课", "十次卡", "P01", "9900", "19", "", "1");
		// The arguments pass the product id "P01" and the total "9900" as text; the server order
		// below stores 9900 as a number.
		AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_messages_one) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("支付取消", ((TextView) d.findViewById(R.id.dialog_messages_one)).getText().toString());
		// After freshStart this is the only pay order, so the first value of the snapshot is
		// taken.
		JSONObject order = (JSONObject) ((JSONObject) server.snapshot("payOrders")).values().iterator().next();
		assertEquals("P01", order.getString("productId"));
		assertEquals(9900, order.getIntValue("totalPay"));
		assertFalse(order.getBooleanValue("paid"));
	}
}
