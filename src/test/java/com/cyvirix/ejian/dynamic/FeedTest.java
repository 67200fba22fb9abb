package com.cyvirix.ejian.dynamic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.server.StandInServer;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The feed tab: recommended grid, the following list and its row actions. */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
	}

	static MainActivity openFollowing() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.dynamic_tab_concern).performClick();
		AccountTestSupport.waitFor(() -> following(main).getAdapter() != null && following(main).getAdapter().getCount() > 1);
		return main;
	}

	static ListView following(MainActivity main) {
		return ((PullToRefreshListView) main.findViewById(R.id.plv_dynamic_list)).getRefreshableView();
	}

	/** Recommended: top moments, people to follow and every moment with pictures, newest first; following: only the followed user's moments. */
	@Test
	public void feedTabShowsRecommendedAndFollowedMoments() {
		MainActivity main = openFollowing();
		GridView grid = (GridView) main.findViewById(R.id.mGv);
		AccountTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
		assertEquals("新买的跑鞋", ((DynamicBean) grid.getAdapter().getItem(0)).getContent());
		RecyclerView top = (RecyclerView) main.findViewById(R.id.mRv);
		RecyclerView people = (RecyclerView) main.findViewById(R.id.mrv1);
		AccountTestSupport.waitFor(() -> top.getAdapter() != null && people.getAdapter() != null);
		assertEquals(5, top.getAdapter().getItemCount());
		// recommended: the people I don't follow yet (张健, 陈小羽)
		assertEquals(2, people.getAdapter().getItemCount());
		ListView list = following(main);
		// one header row, then 李悦's two moments
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("游泳一千米完成", ((DynamicBean) list.getAdapter().getItem(1)).getContent());
		assertEquals("今天的瑜伽课很舒服", ((DynamicBean) list.getAdapter().getItem(2)).getContent());
		// a row tap opens that row's moment (the header row is not counted)
		list.performItemClick(null, 1, 1);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(DynamicDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("游泳一千米完成",
				((DynamicBean) detail.getBundleExtra("data").getSerializable("dynamic")).getContent());
	}

	/** Like from the row: the server holds one like of mine and the count shows it; a second tap takes it back. */
	@Test
	public void likeFromRowCountsOnce() {
		MainActivity main = openFollowing();
		ListView list = following(main);
		DynamicBean swim = (DynamicBean) list.getAdapter().getItem(1);
		View row = list.getAdapter().getView(1, null, list);
		row.findViewById(R.id.dynamic_like).performClick();
		AccountTestSupport.waitFor(() -> "2".equals(((TextView) row.findViewById(R.id.dynamic_tv_nice)).getText().toString()));
		assertEquals(1, likesBy(swim.getMsgId(), "10001"));
		row.findViewById(R.id.dynamic_like).performClick();
		AccountTestSupport.waitFor(() -> "1".equals(((TextView) row.findViewById(R.id.dynamic_tv_nice)).getText().toString()));
		assertEquals(0, likesBy(swim.getMsgId(), "10001"));
	}

	/** Logged out: the recommended grid still loads, the following feed is a blank page and publishing asks to log in. */
	@Test
	public void loggedOutFeed() {
		PrefUtil.saveLoginStatus(false, null);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.mGv);
		AccountTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
		assertEquals(View.VISIBLE, main.findViewById(R.id.rl_dynamic_nodata).getVisibility());
		main.findViewById(R.id.iv_publish_dynamic).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	int likesBy(String msgId, String userId) {
		int n = 0;
		for (Object o : (JSONArray) server.snapshot("momentLikes")) {
			JSONObject l = (JSONObject) o;
			if (msgId.equals(l.getString("msgId")) && userId.equals(l.getString("userId"))) {
				n++;
			}
		}
		return n;
	}
}
