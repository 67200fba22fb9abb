/*
 * Booking tests that open a venue's course detail screen, pick seats in a popup and tap 确认预约. Each
 * checks the order that the StandInServer recorded, or the refusal dialog. bookSeats drives the
 * popup and the button, and next waits for the activity started after the server answers.
 * OrderTestSupport.reserve fills seats as a second user, to set up taken or sold-out slots.
 * Because the fast-click guard keeps a static time, it is reset before each test.
 */
package com.cyvirix.ejian.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.dateselector.WheelView;
import com.cyvirix.ejian.entity.ReserveData;
import com.cyvirix.ejian.entity.VenueCourseritem;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.business.activity.ConfirmPayActivity;
import com.cyvirix.ejian.moudel.business.activity.NewCourseDetailActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.CommonUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class BookingTest {

	/**
	 * Set fresh in freshStart before each test.
	 */
	StandInServer server;

	@Before
	public void freshStart() throws Exception {
		server = AccountTestSupport.freshStart();
		// as in a new process: no 确认预约 tap within the last second (CommonUtils.isFastClick)
		Field last = CommonUtils.class.getDeclaredField("lastClickTime");
		// lastClickTime is static and outlives a test in the same JVM; setting it to 0 keeps the
		// first tap of a test from being rejected as a fast click.
		last.setAccessible(true);
		last.set(null, 0L);
	}

	/** Opens the slot row's seat popup, checks the given seats, confirms it and taps 确认预约. */
	static void bookSeats(NewCourseDetailActivity course, int row, int... seats) throws Exception {
		final ListView times = (ListView) course.findViewById(R.id.time_listview);
		AccountTestSupport.waitFor(() -> times.getAdapter() != null);
		// getView builds a fresh row for that position; its reserve button opens the seat popup.
		times.getAdapter().getView(row, null, times).findViewById(R.id.reserve).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView grid = (GridView) popup.getContentView().findViewById(R.id.gv);
		for (int seat : seats) {
			// Uses the seat index as both position and id; the view argument is null.
			grid.performItemClick(null, seat, seat);
		}
		// button1 confirms the popup's choice, then btn submits the booking to the server.
		popup.getContentView().findViewById(R.id.button1).performClick();
		course.findViewById(R.id.btn).performClick();
	}

	static Intent next(final Activity a) throws Exception {
		// Peeks without consuming until a start appears, because it follows the server's reply;
		// only then is it taken.
		AccountTestSupport.waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	@Test
	public void choosingAFreeSlotOpensConfirmPayWithIt() throws Exception {
		AccountTestSupport.loginByCalls(server, "13800000001");
		BussinessActivity venue = VenueDetailTest.openVenue("2001");
		// today's 篮球场, 普通预订
		shadowOf((ListView) venue.findViewById(R.id.myLv)).performItemClick(0);
		// Item 0 of the venue list opens a popup whose vip_pop_normal row starts the course
		// screen.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.vip_pop_normal).performClick();
		Intent next = shadowOf(venue).getNextStartedActivity();
		assertEquals(NewCourseDetailActivity.class.getName(), next.getComponent().getClassName());

		NewCourseDetailActivity course = Robolectric.buildActivity(NewCourseDetailActivity.class, next).setup().get();
		assertEquals("篮球场", ((TextView) course.findViewById(R.id.tv_course_name)).getText().toString());
		bookSeats(course, 0, 0);
		Intent pay = next(course);
		assertEquals(ConfirmPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("篮球场", pay.getStringExtra("name"));
		// The order is read back from the server by the orderId that the screen received.
		JSONObject order = server.order(((ReserveData) pay.getSerializableExtra("data")).orderId);
		assertEquals("10001", order.getString("userId"));
		JSONObject item = order.getJSONArray("items").getJSONObject(0);
		// The slot id begins with the course id 3001 and an underscore.
		assertTrue(item.getString("slotId").startsWith("3001_"));
		assertEquals("1", item.getString("count"));
	}

	@Test
	public void anotherDayFromTheDateDialogIsBookedAndItsTakenSeatsAreLeftOut() throws Exception {
		// 3 of the 4 badminton places tomorrow at 09:00 are taken
		AccountTestSupport.loginByCalls(server, "13800000002");
		// User 2 takes 3 places of course 3002 at 0900, so one place remains.
		OrderTestSupport.reserve("3002", "0900", 3, "");
		AccountTestSupport.loginByCalls(server, "13800000001");
		// Provider 2001's first data entry, second course: badminton.
		VenueCourseritem badminton = PaserDateUtils.getProviderRes("2001").data.get(0).list.get(1);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), NewCourseDetailActivity.class)
				.putExtra("date", badminton.startTime).putExtra("data", badminton).putExtra("type", 3);
		NewCourseDetailActivity course = Robolectric.buildActivity(NewCourseDetailActivity.class, in).setup().get();
		// tomorrow, from the date dialog
		course.findViewById(R.id.iv_date).performClick();
		Dialog dates = ShadowDialog.getLatestDialog();
		((WheelView) dates.findViewById(R.id.year)).setCurrentItem(1);
		// Item 1 of the dialog's year wheel is the step after the first; confirming reloads the
		// time list.
		dates.findViewById(R.id.dialog_next_layout).performClick();
		final ListView times = (ListView) course.findViewById(R.id.time_listview);
		// Waits for the reloaded list, whose first row shows "1" free place.
		AccountTestSupport.waitFor(() -> times.getAdapter() != null && "1".equals(((TextView) times.getAdapter()
				.getView(0, null, times).findViewById(R.id.kong_num)).getText().toString()));
		// the free seat and a taken one
		bookSeats(course, 0, 0, 3);
		JSONObject order = server.order(((ReserveData) next(course).getSerializableExtra("data")).orderId);
		JSONObject item = order.getJSONArray("items").getJSONObject(0);
		// Slot id: course id, underscore, tomorrow's date from OrderTestSupport, then 0900; count
		// "1" shows that only the free seat was booked.
		assertEquals("3002_" + OrderTestSupport.tomorrow() + "0900", item.getString("slotId"));
		assertEquals("1", item.getString("count"));
	}

	@Test
	public void aSlotTakenMeanwhileShowsTheServersRefusal() throws Exception {
		AccountTestSupport.loginByCalls(server, "13800000001");
		// Second data entry, second course, loaded before the slot is filled.
		VenueCourseritem badminton = PaserDateUtils.getProviderRes("2001").data.get(1).list.get(1);
		Intent in = new Intent(RuntimeEnvironment.getApplication(), NewCourseDetailActivity.class)
				.putExtra("date", badminton.startTime).putExtra("data", badminton).putExtra("type", 3);
		NewCourseDetailActivity course = Robolectric.buildActivity(NewCourseDetailActivity.class, in).setup().get();
		final ListView times = (ListView) course.findViewById(R.id.time_listview);
		AccountTestSupport.waitFor(() -> times.getAdapter() != null);
		// all 4 places of 09:00 go to another user while the screen is open
		AccountTestSupport.loginByCalls(server, "13800000002");
		OrderTestSupport.reserve("3002", "0900", 4, "");
		AccountTestSupport.loginByCalls(server, "13800000001");
		// The screen still shows the slot as free; the server refuses, and no activity starts.
		bookSeats(course, 0, 0);
		AccountTestSupport.waitFor(() -> AccountTestSupport.dialogMessage() != null);
		assertEquals("所选时段名额不足", AccountTestSupport.dialogMessage());
		assertNull(shadowOf(course).getNextStartedActivity());
	}
}
