/*
 * Tests of the slot-machine screen for batch B2001 at provider 2001, with user 10001 logged in.
 * setUp waits until the screen shows 3 tries. Each test sets the server's win rate or shares, then
 * checks both the tries label and the server's spin count under "10001|2001". The win test also
 * runs the looper until the wheels stop and checks the drawable on each wheel.
 */
package com.cyvirix.ejian.business;

import static com.cyvirix.ejian.business.OrderTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.moudel.base.view.tiger.WheelView;
import com.cyvirix.ejian.moudel.business.activity.TigerActivity;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {

	private StandInServer server;
	/**
	 * Built anew in setUp for each test.
	 */
	private TigerActivity tiger;
	private TextView tries;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TigerActivity.class);
		// These extras pick the batch and provider, which key the server's spins.
		i.putExtra("batchId", "B2001");
		i.putExtra("providerId", "2001");
		tiger = Robolectric.buildActivity(TigerActivity.class, i).setup().get();
		tries = (TextView) tiger.findViewById(R.id.tv_ci_shu);
		// The starting count of 3 arrives from the server after the screen opens.
		AccountTestSupport.waitFor(() -> "3".equals(tries.getText().toString()));
	}

	@Test
	public void aSpinIsCountedOnTheServerAndAWinShowsTheVoucher() throws Exception {
		// A win rate of 1.0 makes the spin win.
		server.setWinRate("B2001", 1.0);
		tiger.findViewById(R.id.iv_id_tiger_start).performClick();
		final TextView money = (TextView) tiger.findViewById(R.id.tv_coupon_money);
		AccountTestSupport.waitFor(() -> "20".equals(money.getText().toString()));
		assertEquals("2", tries.getText().toString());
		// One spin takes the server's count from 3 to 2.
		assertEquals(2, ((JSONObject) server.snapshot("spins")).getIntValue("10001|2001"));
		assertTrue(server.snapshot("vouchers").toString().contains("B2001"));
		// the wheels come to rest on 20: a blank, the 2, the 0
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// The wheels are given 3 s to stop; 20 reads left to right as blank, 2, 0.
		int[] shown = { R.drawable.slot_machine_blank, R.drawable.slot_machine_2, R.drawable.slot_machine_0 };
		int[] wheels = { R.id.id_tiger_wheel1, R.id.id_tiger_wheel2, R.id.id_tiger_wheel3 };
		for (int i = 0; i < 3; i++) {
			WheelView wheel = (WheelView) tiger.findViewById(wheels[i]);
			// getItem with null view and parent builds the image for the wheel's current item; its
			// resource id is compared.
			ImageView symbol = (ImageView) wheel.getViewAdapter().getItem(wheel.getCurrentItem(), null, null);
			assertEquals(shown[i], shadowOf(symbol.getDrawable()).getCreatedFromResId());
		}
	}

	@Test
	public void sharingAddsASpin() throws Exception {
		// right_text opens the share popup; pop_wx then raises the count from 3 to 4 on screen and
		// on the server.
		tiger.findViewById(R.id.right_text).performClick();
		AccountTestSupport.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		pop.getContentView().findViewById(R.id.pop_wx).performClick();
		AccountTestSupport.waitFor(() -> "4".equals(tries.getText().toString()));
		assertEquals(4, ((JSONObject) server.snapshot("spins")).getIntValue("10001|2001"));
	}

	@Test
	public void withNoSpinsLeftTheStartButtonOnlyTellsSo() throws Exception {
		// A win rate of 0 makes no spin win.
		server.setWinRate("B2001", 0);
		// Three spins count 2, 1, 0; each is waited for before the next tap.
		for (int left = 2; left >= 0; left--) {
			final String expect = String.valueOf(left);
			tiger.findViewById(R.id.iv_id_tiger_start).performClick();
			AccountTestSupport.waitFor(() -> expect.equals(tries.getText().toString()));
		}
		// A tap at zero shows the ci_shu_null dialog, and the server count stays 0.
		tiger.findViewById(R.id.iv_id_tiger_start).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals(tiger.getString(R.string.ci_shu_null),
				((TextView) d.findViewById(R.id.dialog_messages_one)).getText().toString());
		assertEquals(0, ((JSONObject) server.snapshot("spins")).getIntValue("10001|2001"));
	}
}
