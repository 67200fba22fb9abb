/*
 * Drives the venue detail screen under Robolectric against the seeded server. openVenue builds
 * BussinessActivity with an "id" extra and polls until the venue name and the day's course list
 * have loaded. The test then checks the header fields, the seven day tabs, today's courses, tab
 * switching and the coupon button. Each test starts from AccountTestSupport.freshStart, so the
 * seed data is the same on every run.
 */
package com.cyvirix.ejian.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.business.activity.TigerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class VenueDetailTest {

	@Before
	public void freshStart() {
		// Resets to the seed data before each test, so venue 2001's details and course counts
		// asserted below hold.
		AccountTestSupport.freshStart();
	}

	/** The venue screen as the home page, search and order lists open it. */
	static BussinessActivity openVenue(String id) throws Exception {
		// The venue id goes in the "id" extra, the key the screen reads.
		Intent in = new Intent(RuntimeEnvironment.getApplication(), BussinessActivity.class).putExtra("id", id);
		// setup() runs create, start and resume, but the venue data arrives asynchronously
		// afterwards, hence the wait below.
		BussinessActivity venue = Robolectric.buildActivity(BussinessActivity.class, in).setup().get();
		final TextView name = (TextView) venue.findViewById(R.id.tv_name);
		// the day's list is only built once the schedule has come
		AccountTestSupport.waitFor(() -> {
			ListView day = (ListView) venue.findViewById(R.id.myLv);
			// The ListView or its adapter may not exist until the schedule response arrives, so
			// both are checked for null alongside a non-empty name.
			return name.getText().length() > 0 && day != null && day.getAdapter() != null;
		});
		return venue;
	}

	static String text(BussinessActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void detailShowsSevenDayTabsAndTheDaysCourses() throws Exception {
		BussinessActivity venue = openVenue("2001");
		assertEquals("朝阳体育馆", text(venue, R.id.tv_name));
		assertEquals("010-65000001", text(venue, R.id.tv_phone));
		// The image counter reads as the first picture of two for this venue.
		assertEquals("1/2", text(venue, R.id.venue_image_no));
		ViewPager days = (ViewPager) venue.findViewById(R.id.mVp);
		assertEquals(7, days.getAdapter().getCount());
		assertEquals("今天", text(venue, R.id.mTab1date));
		assertEquals("后天", text(venue, R.id.mTab3date));
		// The seventh tab shows a date instead of a word; it is computed here as now plus 6 ×
		// 86400000 ms, six days ahead, in the same MM月dd日 pattern.
		assertEquals(new SimpleDateFormat("MM月dd日").format(new Date(System.currentTimeMillis() + 6 * 86400000L)),
				text(venue, R.id.mTab7date));
		ListView today = (ListView) venue.findViewById(R.id.myLv);
		// Venue 2001 has three courses today; row 2 is the members-only class and row 0 lists six
		// hourly slots joined by spaces.
		assertEquals(3, today.getAdapter().getCount());
		assertEquals("瑜伽课 (场馆会员专享)",
				((TextView) today.getAdapter().getView(2, null, today).findViewById(R.id.item_tv)).getText().toString());
		assertEquals("09:00-10:00 10:00-11:00 14:00-15:00 15:00-16:00 19:00-20:00 20:00-21:00",
				((TextView) today.getAdapter().getView(0, null, today).findViewById(R.id.item_tv_list_time)).getText()
						.toString());
		// Tapping the fourth date tab moves the pager to index 3, because the tabs are numbered
		// from 1 and the pages from 0.
		venue.findViewById(R.id.date4).performClick();
		assertEquals(3, days.getCurrentItem());
		// the venue's coupon batch goes to the lottery
		venue.findViewById(R.id.qiangJuan).performClick();
		Intent tiger = shadowOf(venue).getNextStartedActivity();
		assertEquals(TigerActivity.class.getName(), tiger.getComponent().getClassName());
		assertEquals("B2001", tiger.getStringExtra("batchId"));
		// a venue without a coupon batch offers none
		assertEquals(View.GONE, openVenue("2002").findViewById(R.id.qiangJuan).getVisibility());
	}
}
