/*
 * Tests the top-up screen ChargeDialog. Each test logs in, builds the screen and keeps its amount
 * field. One test enters 50, picks the Alipay mode at position 1 and confirms; it expects a cancel
 * message in a dialog, an unpaid pay order of 5000 and an unchanged balance of 50000. The other
 * test enters three amounts the screen must refuse through the field's error, and no pay order may
 * be created.
 */
package com.cyvirix.ejian.business;

import static com.cyvirix.ejian.business.OrderTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.ChargeDialog;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TopUpTest {

	private StandInServer server;
	private ChargeDialog charge;
	private EditText amount;

	@Before
	public void setUp() {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
		charge = Robolectric.buildActivity(ChargeDialog.class).setup().get();
		amount = (EditText) charge.findViewById(R.id.chargeamt);
	}

	@Test
	public void anAlipayTopUpIsCancelledAndLeavesTheBalance() throws Exception {
		amount.setText("50");
		ListView modes = (ListView) charge.findViewById(R.id.charge_modes);
		// The row view, position and item id are passed, as a real tap on the second mode would
		// give.
		modes.performItemClick(modes.getChildAt(1), 1, modes.getAdapter().getItemId(1));
		charge.findViewById(R.id.confirm).performClick();
		// The wait needs the newest dialog to be showing and to hold the message view, so an
		// earlier dialog without that view does not end it.
		AccountTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& ShadowDialog.getLatestDialog().findViewById(R.id.dialog_messages_one) != null);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("充值取消", ((TextView) d.findViewById(R.id.dialog_messages_one)).getText().toString());
		// A fresh start leaves no pay orders, so the first value is this top-up's order; the
		// amount 50 is stored as 5000, the cents scale of balances.
		JSONObject order = (JSONObject) ((JSONObject) server.snapshot("payOrders")).values().iterator().next();
		assertEquals(5000, order.getIntValue("totalPay"));
		assertEquals("19", order.getString("payMode"));
		assertFalse(order.getBooleanValue("paid"));
		assertEquals(50000, server.balance("10001"));
	}

	@Test
	public void amountsOutsideOneToAThousandAreRefused() {
		// Non-numeric text, 1001 above the 1000 limit and 0.5 below the 1 limit each get their own
		// error. Each confirm is checked before the next value replaces the text.
		String[][] cases = { { "abc", "请输入正确的金额数" }, { "1001", "单笔充值金额不得大于1000元" },
				{ "0.5", "充值金额不得少于1元" } };
		for (String[] c : cases) {
			amount.setText(c[0]);
			charge.findViewById(R.id.confirm).performClick();
			assertEquals(c[1], amount.getError().toString());
		}
		assertTrue(((JSONObject) server.snapshot("payOrders")).isEmpty());
	}
}
