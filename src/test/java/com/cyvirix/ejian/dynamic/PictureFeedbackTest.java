/*
 * Covers two flows, each screen built from the intent the previous click started. A tapped picture
 * in a moment's detail opens the picture wall at that picture, and a tap on the photo closes the
 * wall. Feedback sent from the settings' feedback screen appears in the server's feedback snapshot
 * under user 10001.
 */
package com.cyvirix.ejian.dynamic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.PicturewallActivity;
import com.cyvirix.ejian.activity.SettingActivity;
import com.cyvirix.ejian.activity.ShitActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The picture wall from a moment's pictures; feedback from the settings. */
@RunWith(RobolectricTestRunner.class)
public class PictureFeedbackTest {

	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
	}

	/** A tap on the second picture of a two-picture moment opens the wall there; a tap on it closes it. */
	@Test
	public void pictureWallFromDetail() {
		DynamicDetail d = DetailTest.openFromFeed(3); // 张健's 周末篮球约起来 with two pictures
		GridView pics = (GridView) d.findViewById(R.id.dydetail_gv);
		// Position 1, that is the second picture; the id argument just mirrors the position.
		pics.performItemClick(null, 1, 1);
		Intent next = shadowOf(d).getNextStartedActivity();
		PicturewallActivity wall = Robolectric.buildActivity(PicturewallActivity.class, next).setup().get();
		ViewPager pager = (ViewPager) wall.findViewById(R.id.picturewall_advp);
		assertEquals(2, pager.getAdapter().getCount());
		// Current item 1 shows the tapped position travelled through the intent to the pager.
		assertEquals(1, pager.getCurrentItem());
		android.view.View photo = pager.getChildAt(0);
		// A down and an up at the same point 50 ms apart form a tap.
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		photo.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		// Advancing the main looper's clock by 500 ms runs any delayed tasks the touch handling
		// posted, before the test checks whether the wall is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertTrue(wall.isFinishing());
	}

	/** Feedback typed in the settings' feedback screen reaches the server. */
	@Test
	public void feedbackReachesServer() {
		SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
		settings.findViewById(R.id.rl_feed_back_layout).performClick();
		Intent next = shadowOf(settings).getNextStartedActivity();
		ShitActivity shit = Robolectric.buildActivity(ShitActivity.class, next).setup().get();
		((EditText) shit.findViewById(R.id.feedback_content)).setText("希望增加夜跑活动");
		shit.findViewById(R.id.right_text).performClick();
		// A size of exactly 1 means one send added one entry to the snapshot.
		AccountTestSupport.waitFor(() -> ((JSONArray) server.snapshot("feedback")).size() == 1);
		assertEquals("希望增加夜跑活动", ((JSONArray) server.snapshot("feedback")).getJSONObject(0).getString("content"));
		assertEquals("10001", ((JSONArray) server.snapshot("feedback")).getJSONObject(0).getString("userId"));
	}
}
