/*
 * Follows buying a venue card. From venue 2001's screen, site_line opens the introduction, whose
 * one card row shows ￥250.00 and whose tv_vip opens the agreement screen. The agreement text must
 * load, and the reservation button stays unclickable until ll is tapped. Tapping reservation then
 * starts ConfirmPayActivity with isCard set. The server's order for that reservation must carry
 * card 4001 and user 10002, the account this test logs in.
 */
package com.cyvirix.ejian.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.entity.ReserveData;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.business.activity.CardAgreementActivity;
import com.cyvirix.ejian.moudel.business.activity.ConfirmPayActivity;
import com.cyvirix.ejian.moudel.business.activity.VenueIntroductionActivity;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueCardTest {

	StandInServer server;

	@Before
	public void freshStart() {
		server = AccountTestSupport.freshStart();
	}

	@Test
	public void introductionListsTheCardsAndBuyingOneReservesIt() throws Exception {
		AccountTestSupport.loginByCalls(server, "13800000002");
		BussinessActivity venue = VenueDetailTest.openVenue("2001");
		venue.findViewById(R.id.site_line).performClick();
		Intent next = shadowOf(venue).getNextStartedActivity();
		assertEquals(VenueIntroductionActivity.class.getName(), next.getComponent().getClassName());

		VenueIntroductionActivity intro = Robolectric.buildActivity(VenueIntroductionActivity.class, next).setup().get();
		assertEquals("朝阳体育馆", ((TextView) intro.findViewById(R.id.venue_name)).getText().toString());
		final ListView cards = (ListView) intro.findViewById(R.id.lv);
		AccountTestSupport.waitFor(() -> cards.getAdapter() != null);
		// The introduction's list holds only cards, with no extra entry, so the single card is at
		// position 0.
		assertEquals(1, cards.getAdapter().getCount());
		View row = cards.getAdapter().getView(0, null, cards);
		assertEquals("￥250.00", ((TextView) row.findViewById(R.id.tv_price)).getText().toString());
		row.findViewById(R.id.tv_vip).performClick();
		next = shadowOf(intro).getNextStartedActivity();
		assertEquals(CardAgreementActivity.class.getName(), next.getComponent().getClassName());

		CardAgreementActivity agree = Robolectric.buildActivity(CardAgreementActivity.class, next).setup().get();
		final TextView text = (TextView) agree.findViewById(R.id.wv);
		// The agreement text arrives later, so the wait ends at the first non-empty text and only
		// its start is compared.
		AccountTestSupport.waitFor(() -> text.getText().length() > 0);
		assertTrue(text.getText().toString().startsWith("本卡自购买之日起30天内有效"));
		// unticked, the button takes no tap
		assertFalse(agree.findViewById(R.id.reservation).isClickable());
		// Tapping ll ticks the agreement, which is what makes reservation clickable.
		agree.findViewById(R.id.ll).performClick();
		agree.findViewById(R.id.reservation).performClick();
		Intent pay = BookingTest.next(agree);
		assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
		assertTrue(pay.getBooleanExtra("isCard", false));
		// The data extra is the ReserveData the agreement screen booked; its orderId is used to
		// read the order back from the server.
		JSONObject order = server.order(((ReserveData) pay.getSerializableExtra("data")).orderId);
		assertEquals("4001", order.getString("cardId"));
		assertEquals("10002", order.getString("userId"));
	}
}
