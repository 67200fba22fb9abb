/*
 * Checks the circle tab of a venue screen. Its list shows the venue's reviews, the like button
 * sends a like to the server and refreshes the row, a row tap opens the detail screen in circle
 * mode, and public_l opens photo publishing for venue 2001. Four likes are stored on each review
 * first, so the count goes past what the like strip previews. A second test makes the server
 * unreachable before a pull to refresh and expects the refresh to end.
 */
package com.cyvirix.ejian.business;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.account.PersonalSupport;
import com.cyvirix.ejian.activity.photo.PhotoMainActivity;
import com.cyvirix.ejian.moudel.business.activity.BussinessActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VenueCircleTest {

	StandInServer server;

	@Before
	public void freshStart() {
		server = AccountTestSupport.freshStart();
	}

	@Test
	public void circleListsTheVenuesReviewsAndALikeReachesTheServer() throws Exception {
		AccountTestSupport.loginByCalls(server, "13800000004");
		// four earlier likes on each review: one more than the like strip's preview of four
		for (Object a : ((JSONObject) server.snapshot("appraisals")).values()) {
			// Four distinct users on each of the two reviews give the 4 * 2 stored likes that the
			// held count below starts from.
			for (String user : new String[] { "10000", "10001", "10002", "10003" }) {
				PersonalSupport.callAs(server, "likeAppraise", "userId", user, "appraiseId", ((JSONObject) a).getString("id"));
			}
		}
		BussinessActivity venue = VenueDetailTest.openVenue("2001");
		venue.findViewById(R.id.quanzi).performClick();
		final ListView list = ((PullToRefreshListView) venue.findViewById(R.id.listview)).getRefreshableView();
		AccountTestSupport.waitFor(() -> list.getAdapter() != null);
		// 2 + 1 means the venue's two reviews plus the entry at position 0.
		assertEquals(2 + 1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("篮球场地板有点滑", ((TextView) row.findViewById(R.id.dy_content)).getText().toString());
		assertEquals("张健", ((TextView) row.findViewById(R.id.name_item1)).getText().toString());

		final TextView likes = (TextView) row.findViewById(R.id.like_total);
		assertEquals("4", likes.getText().toString());
		final GridView strip = (GridView) row.findViewById(R.id.icon_gv);
		// The strip's current adapter is kept, because a new adapter object is the sign that the
		// like reply has been applied to the row.
		final Object preview = strip.getAdapter();
		row.findViewById(R.id.like_count1).performClick();
		AccountTestSupport.waitFor(() -> strip.getAdapter() != preview);
		// The like from the logged-in user 10004 raises the count from 4 to 5.
		assertEquals("5", likes.getText().toString());
		JSONArray held = (JSONArray) server.snapshot("appraisalLikes");
		// 4 * 2 + 1 = 9: the eight stored likes plus this one, which must be stored last with
		// userId 10004.
		assertEquals(4 * 2 + 1, held.size());
		assertEquals("10004", ((JSONObject) held.get(held.size() - 1)).getString("userId"));

		shadowOf(list).performItemClick(1);
		Intent detail = shadowOf(venue).getNextStartedActivity();
		assertEquals(DynamicDetail.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getBooleanExtra("isQuanzi", false));
		// public_l starts the photo screen and passes the venue id as venueId.
		venue.findViewById(R.id.public_l).performClick();
		Intent publish = shadowOf(venue).getNextStartedActivity();
		assertEquals(PhotoMainActivity.class.getName(), publish.getComponent().getClassName());
		assertEquals("2001", publish.getStringExtra("venueId"));
	}

	/** A pull to refresh that can't reach the server ends. */
	@Test
	public void aFailedRefreshOfTheCircleEnds() throws Exception {
		BussinessActivity venue = VenueDetailTest.openVenue("2001");
		venue.findViewById(R.id.quanzi).performClick();
		final PullToRefreshListView list = (PullToRefreshListView) venue.findViewById(R.id.listview);
		AccountTestSupport.waitFor(() -> list.getRefreshableView().getAdapter() != null);
		// The server becomes unreachable only after the first load has filled the list, so only
		// the pull to refresh fails; the test passes once isRefreshing turns false.
		AccountTestSupport.serverUnreachable();
		list.pullToRefresh(Mode.PULL_FROM_START);
		AccountTestSupport.waitFor(() -> !list.isRefreshing());
	}
}
