/*
 * Exercises ConfirmPayActivity, the screen that pays for a reserved booking, against the server's
 * balances, orders, slots and vouchers. Each test reserves a slot for tomorrow through
 * OrderTestSupport.reserve. It then builds the screen from an intent like the one the course
 * screen makes, taps a payment row and the pay button, and waits for the next started activity, a
 * dialog or a toast. Balances are in cents: user 10001 starts at 50000, shown as ￥500.00, and one
 * 19:00 place costs 8000. Server snapshots then confirm the order status, the slots taken and the
 * vouchers used.
 */
package com.cyvirix.ejian.business;

import static com.cyvirix.ejian.business.OrderTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.ChargeDialog;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.entity.ReserveData;
import com.cyvirix.ejian.moudel.business.activity.ConfirmPayActivity;
import com.cyvirix.ejian.moudel.business.activity.PaySuccessActivity;
import com.cyvirix.ejian.moudel.business.activity.SelectCouponActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

	private StandInServer server;

	@Before
	public void setUp() {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
	}

	/** The intent the course screen's reserve task builds. */
	private ConfirmPayActivity confirm(ReserveData data) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmPayActivity.class);
		i.putExtra("data", data);
		// The id is resourceId_yyyyMMdd of tomorrow, and startTime is yyyyMMdd followed by HHmmss
		// (here 19:00:00), matching the slot that reserve("3001", "1900", ...) books.
		i.putExtra("id", "3001_" + tomorrow());
		i.putExtra("name", "篮球场");
		i.putExtra("resourcesId", "3001");
		i.putExtra("startTime", tomorrow() + "190000");
		i.putExtra("venueName", "朝阳体育馆");
		return Robolectric.buildActivity(ConfirmPayActivity.class, i).setup().get();
	}

	/** Pays the booking by balance; answers the intent of the next screen. */
	private Intent payByBalance(final ConfirmPayActivity a) throws Exception {
		// rl_pay_yue selects payment by balance before the pay tap. The result arrives later, so
		// peek polls without taking the intent, and get then removes it from the queue.
		a.findViewById(R.id.rl_pay_yue).performClick();
		a.findViewById(R.id.tv_btn).performClick();
		AccountTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void payingByBalanceTakesTheSlotAndDebitsTheBalance() throws Exception {
		// Two places at 19:00: the row shows 19:00-20:00, the balance drops by 2 × 8000 = 16000,
		// and slotTaken for 3001_<tomorrow>1900 reaches 2.
		ReserveData data = reserve("3001", "1900", 2, "").data;
		ConfirmPayActivity a = confirm(data);
		ListView lv = (ListView) a.findViewById(R.id.lv_main);
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("19:00-20:00", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
		Intent next = payByBalance(a);
		assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(50000 - 16000, server.balance("10001"));
		assertEquals("paid", server.order(data.orderId).getString("status"));
		assertEquals(2, ((JSONObject) server.snapshot("slotTaken")).getIntValue("3001_" + tomorrow() + "1900"));
	}

	@Test
	public void theResultShowsTheOrderAndDoneReturnsToTheMainScreen() throws Exception {
		ReserveData data = reserve("3002", "2000", 1, "").data;
		Intent next = payByBalance(confirm(data));
		// The success screen is built from the intent the payment started. For one 20:00 place on
		// 3002, its price row shows ￥40.00, and its reserve number must equal the server's
		// reserveId.
		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
		assertEquals("朝阳体育馆", ((TextView) done.findViewById(R.id.tv_venue_name)).getText().toString());
		assertEquals(server.order(data.orderId).getString("reserveId"),
				((TextView) done.findViewById(R.id.tv_number)).getText().toString());
		ListView lv = (ListView) done.findViewById(R.id.lv);
		TextView price = (TextView) lv.getAdapter().getView(0, null, lv).findViewById(R.id.tuanmei_price);
		assertEquals("￥40.00", price.getText().toString());
		// The right title button both starts MainActivity and finishes this screen.
		done.findViewById(R.id.right_text).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
		assertTrue(done.isFinishing());
	}

	@Test
	public void anEmptyBalanceShowsTheRefusal() throws Exception {
		// A zero balance makes the pay tap raise an AlertDialog that asks for the full 80.00 and
		// leaves the order unpaid.
		server.setBalance("10001", 0);
		ReserveData data = reserve("3001", "1900", 1, "").data;
		ConfirmPayActivity a = confirm(data);
		a.findViewById(R.id.rl_pay_yue).performClick();
		a.findViewById(R.id.tv_btn).performClick();
		AccountTestSupport.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您当前的余额不足，请充值80.00", shadowOf(d).getMessage().toString());
		assertEquals("unpaid", server.order(data.orderId).getString("status"));
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs any work the positive button posted, so the ChargeDialog start for a result
		// is queued before it is read.
		ShadowLooper.idleMainLooper();
		assertEquals(ChargeDialog.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void aChosenVoucherLowersThePriceAndIsUsedUp() throws Exception {
		ReserveData data = reserve("3001", "1900", 1, "").data;
		ConfirmPayActivity a = confirm(data);
		// The voucher row starts SelectCouponActivity. Picking position 1 finishes it, and its
		// result is handed back by receiveResult, because Robolectric does not pass a result
		// between activities that were built separately.
		a.findViewById(R.id.rl_dikoujuan).performClick();
		Intent pick = shadowOf(a).getNextStartedActivity();
		final SelectCouponActivity coupons = Robolectric.buildActivity(SelectCouponActivity.class, pick).setup().get();
		final ListView lv = ((PullToRefreshListView) coupons.findViewById(R.id.lv_coupon)).getRefreshableView();
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		lv.performItemClick(null, 1, 1);
		assertTrue(coupons.isFinishing());
		shadowOf(a).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
		ShadowLooper.idleMainLooper();
		// tv_price is looked up through tv_heji's parent, that is the total row; 60.00 is the
		// 80.00 place less a 20.00 voucher, which is why 6000 is debited.
		assertEquals("60.00", ((TextView) ((View) a.findViewById(R.id.tv_heji).getParent()).findViewById(R.id.tv_price)).getText().toString());
		a.findViewById(R.id.rl_pay_yue).performClick();
		a.findViewById(R.id.tv_btn).performClick();
		AccountTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(50000 - 6000, server.balance("10001"));
		// The snapshot is matched as text, so this passes if any voucher is marked used.
		assertTrue(server.snapshot("vouchers").toString().contains("\"used\":true"));
	}

	@Test
	public void weChatAndAlipayLeaveTheOrderUnpaid() throws Exception {
		ReserveData data = reserve("3001", "1900", 1, "").data;
		ConfirmPayActivity a = confirm(data);
		// The first tap comes before any payment row is chosen and must end in the toast checked
		// below; rl_alipay then switches the method for the second tap.
		a.findViewById(R.id.tv_btn).performClick();
		AccountTestSupport.waitFor(() -> "您当微信版本不支持微信支付".equals(ShadowToast.getTextOfLatestToast()));
		a.findViewById(R.id.rl_alipay).performClick();
		a.findViewById(R.id.tv_btn).performClick();
		AccountTestSupport.waitFor(() -> "19".equals(server.order(data.orderId).getString("payMode")));
		// Ten idles 50 ms apart give late callbacks about half a second to start a screen; none
		// may start one, and the order and balance must stay as they were.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		assertNull(shadowOf(a).getNextStartedActivity());
		assertEquals("unpaid", server.order(data.orderId).getString("status"));
		assertEquals(50000, server.balance("10001"));
	}

	@Test
	public void aDepositBookingTakesOnlyTheGuaranteeFromTheBalance() throws Exception {
		// Type "1" in the reservation and type 1 in the intent give the deposit flow. The button
		// text changes, no payment row is tapped, and only 2000 of the 50000 leaves the balance.
		ReserveData data = reserve("3001", "1900", 1, "1").data;
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmPayActivity.class);
		i.putExtra("data", data);
		i.putExtra("type", 1);
		i.putExtra("venueName", "朝阳体育馆");
		final ConfirmPayActivity a = Robolectric.buildActivity(ConfirmPayActivity.class, i).setup().get();
		assertEquals("确定预订", ((TextView) a.findViewById(R.id.tv_btn)).getText().toString());
		assertEquals("账户余额：￥500.00", ((TextView) a.findViewById(R.id.tv_yue)).getText().toString());
		a.findViewById(R.id.tv_btn).performClick();
		AccountTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(50000 - 2000, server.balance("10001"));
	}

	@Test
	public void aCardPaidByBalanceShowsTheCardAndRecommender() throws Exception {
		// what the card agreement screen books and hands on
		ReserveData data = PaserDateUtils.reserveResource("4001:1", "201610261200", "3").data;
		// The card flow passes isCard and cardName instead of the slot extras. The recommender
		// typed into et_comment appears on the success screen after a prefix, and 25000 is the
		// card's ￥250.00 price.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ConfirmPayActivity.class);
		i.putExtra("data", data);
		i.putExtra("venueName", "朝阳体育馆");
		i.putExtra("cardName", "羽毛球月卡");
		i.putExtra("isCard", true);
		final ConfirmPayActivity a = Robolectric.buildActivity(ConfirmPayActivity.class, i).setup().get();
		a.findViewById(R.id.rl_pay_yue).performClick();
		((EditText) a.findViewById(R.id.et_comment)).setText("小王");
		a.findViewById(R.id.tv_btn).performClick();
		AccountTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		assertEquals(50000 - 25000, server.balance("10001"));
		PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(a).getNextStartedActivity())
				.setup().get();
		assertEquals("羽毛球月卡", ((TextView) done.findViewById(R.id.tv_card_name)).getText().toString());
		assertEquals("推荐人:小王", ((TextView) done.findViewById(R.id.tv_know)).getText().toString());
	}
}
