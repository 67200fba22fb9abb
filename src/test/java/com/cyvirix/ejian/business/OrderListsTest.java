/*
 * Checks the order tabs and the wallet screens against orders, payments and a session that are set
 * up by direct PaserDateUtils calls before each screen is built. One user logs in before every
 * test. The helpers pay an order, find a tab's fragment inside MyOrderActivity, and read a list's
 * first data row once its adapter has filled. The first test places three orders in different
 * states and expects each in its own tab. The second makes the kept session stale and counts
 * refusal dialogs. The third checks the balance, a payment row and a voucher row.
 */
package com.cyvirix.ejian.business;

import static com.cyvirix.ejian.business.OrderTestSupport.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.entity.ReserveData;
import com.cyvirix.ejian.fragment.MyorderCancalFragment;
import com.cyvirix.ejian.fragment.MyorderCostFragment;
import com.cyvirix.ejian.fragment.MyorderFragment;
import com.cyvirix.ejian.moudel.personal.activity.MyAccountActivity;
import com.cyvirix.ejian.moudel.personal.activity.MyOrderActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {

	/**
	 * Set in setUp; the tests use it to read order records back, for example an order's reserveId
	 * before verification.
	 */
	private StandInServer server;

	@Before
	public void setUp() {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
	}

	/**
	 * Pays through Consume with the order's own consumeAmt and orderId and the given name; any
	 * code other than "000" fails the test at once.
	 */
	private static void pay(ReserveData d, String name) {
		assertEquals("000", PaserDateUtils.Consume(d.consumeAmt, "", d.orderId, "", name, "", "").code);
	}

	/** The first row's text of the list in a fragment's view, once loaded. */
	private static String firstRow(Fragment f, int listId, int textId) throws Exception {
		final ListView lv = (ListView) f.getView().findViewById(listId);
		// The list loads in the background, so this polls until there are at least two entries;
		// position 0 is skipped and position 1 is read as the first row.
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		View row = lv.getAdapter().getView(1, null, lv);
		return ((TextView) row.findViewById(textId)).getText().toString();
	}

	/**
	 * Returns the first support fragment that is an instance of the class; if none matches, the
	 * test fails with the class name as the message.
	 */
	private static Fragment tab(MyOrderActivity a, Class<?> type) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(f)) {
				return f;
			}
		}
		throw new AssertionError(type.getName());
	}

	@Test
	public void eachOrderShowsInItsOwnList() throws Exception {
		// One order is paid at 19:00 on 3001, one is paid and then verified by its reserveId, and
		// one below is booked for yesterday and never paid, so each tab has exactly one order to
		// show.
		pay(reserve("3001", "1900", 1, "").data, "篮球场");
		ReserveData used = reserve("3002", "2000", 1, "").data;
		pay(used, "羽毛球场");
		assertEquals("000", PaserDateUtils.verification(server.order(used.orderId).getString("reserveId")).code);
		// 86400000 ms is one day, so this gives yesterday's yyyyMMdd in the default time zone; the
		// key reuses the resourceId_dateHHmm:count shape, here 08:00 with one place.
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(new Date(System.currentTimeMillis() - 86400000L));
		assertEquals("000", PaserDateUtils.reserveResource("3004_" + yesterday + "0800:1", yesterday, "").code);

		MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		assertEquals("项目:篮球场", firstRow(tab(a, MyorderFragment.class), R.id.natural_listview, R.id.colleg_items));
		assertEquals("项目:羽毛球场", firstRow(tab(a, MyorderCostFragment.class), R.id.ElasticListView, R.id.colleg_items));
		assertEquals("星光游泳馆",
				firstRow(tab(a, MyorderCancalFragment.class), R.id.ElasticListView, R.id.collect_detial_shopname));
	}

	@Test
	public void theListsShowTheServersRefusalOnTheMainThread() throws Exception {
		// the same account signs in elsewhere: the session key kept here goes stale
		PaserDateUtils.sendAuthCodeRegOrLogin("13800000001", "");
		PaserDateUtils.login("13800000001", server.authCode("13800000001"));
		// Built after the second login, the order screen must raise three refusal dialogs that are
		// still showing; the account screen built next must add one more, so the second wait
		// expects four.
		Robolectric.buildActivity(MyOrderActivity.class).setup();
		AccountTestSupport.waitFor(() -> refusals() == 3);
		Robolectric.buildActivity(MyAccountActivity.class).setup();
		AccountTestSupport.waitFor(() -> refusals() == 4);
	}

	private static long refusals() {
		// Only dialogs that are still showing and whose message view holds the refusal text are
		// counted, so a dialog that was dismissed or has a different message leaves the total
		// unchanged.
		return ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && isRefusal(d)).count();
	}

	private static boolean isRefusal(Dialog d) {
		TextView t = (TextView) d.findViewById(R.id.dialog_messages_one);
		return t != null && "签名错误".equals(t.getText().toString());
	}

	@Test
	public void theWalletShowsTheBalanceItsPaymentsAndVouchers() throws Exception {
		// After one 80.00 payment, the ￥500.00 starting balance that PaymentTest asserts reads
		// ￥420.00, and the payment appears at position 1 as -￥80.00.
		pay(reserve("3001", "1900", 1, "").data, "篮球场");
		MyAccountActivity a = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
		final ListView charges = (ListView) a.findViewById(R.id.xlistview);
		AccountTestSupport.waitFor(() -> charges.getAdapter() != null && charges.getAdapter().getCount() > 1);
		assertEquals("￥420.00", ((TextView) a.findViewById(R.id.moneytv)).getText().toString());
		View row = charges.getAdapter().getView(1, null, charges);
		assertEquals("-￥80.00", ((TextView) row.findViewById(R.id.tv_state)).getText().toString());

		// The voucher list comes from a second MyAccountActivity built with isHongBao true; its
		// first data row must name the venue that issued the voucher.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyAccountActivity.class).putExtra("isHongBao", true);
		MyAccountActivity v = Robolectric.buildActivity(MyAccountActivity.class, i).setup().get();
		final ListView vouchers = (ListView) v.findViewById(R.id.vvenuelistview);
		AccountTestSupport.waitFor(() -> vouchers.getAdapter() != null && vouchers.getAdapter().getCount() > 1);
		row = vouchers.getAdapter().getView(1, null, vouchers);
		assertEquals("朝阳体育馆", ((TextView) row.findViewById(R.id.sporthallsname)).getText().toString());
	}
}
