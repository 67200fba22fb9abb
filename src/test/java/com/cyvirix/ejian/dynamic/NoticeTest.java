/*
 * Checks the notice screens opened from the message tab's header against server data and the chat
 * SDK's system conversation. A test first logs in as one account and acts directly through
 * PaserDateUtils (following or commenting), then logs in as the other account and opens the
 * screen. The login order matters, because those direct calls act as whoever is logged in at the
 * time. openFromMessageTab clicks a header view, checks which activity the click started and
 * builds that activity from the intent. chatOut logs the chat manager out after each test.
 */
package com.cyvirix.ejian.dynamic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.FansActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.PingLunActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.Const;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The notice screens as the message tab's header opens them. */
@RunWith(RobolectricTestRunner.class)
public class NoticeTest {

	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
	}

	/**
	 * The chat manager is reached through getInstance, so this logout runs after every test,
	 * including tests that never logged in to chat.
	 */
	@After
	public void chatOut() {
		EMChatManager.getInstance().logout(null);
	}

	/**
	 * buildActivity is called with a raw Class, hence the unchecked cast to T. The component is
	 * asserted first, so a click that opens the wrong screen fails with both names shown instead
	 * of building a mismatched activity.
	 */
	@SuppressWarnings("unchecked")
	static <T> T openFromMessageTab(int headerId, Class<T> screen) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(headerId).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(screen.getName(), next.getComponent().getClassName());
		return (T) Robolectric.buildActivity((Class) screen, next).setup().get();
	}

	static ListView list(android.app.Activity a, int id) {
		return ((PullToRefreshListView) a.findViewById(id)).getRefreshableView();
	}

	/** A new follower shows in the followed user's fans, and the fan notice in the chat turns read. */
	@Test
	public void newFollowerShowsInFans() {
		AccountTestSupport.loginByCalls(server, "13800000001");
		// As the first account, follow 10004 straight through the API; the call must return code
		// "000".
		assertEquals("000", PaserDateUtils.concern("10004", 1).code);
		AccountTestSupport.loginByCalls(server, "13800000004");
		EMChatManager chat = EMChatManager.getInstance();
		// The chat login is what lets the follow notice arrive in the system conversation for this
		// account.
		chat.login("u10004", "pw10004", null);
		// pollNow sits inside the condition so each poll fetches new messages; its result only has
		// to be non-negative. The test goes on only once a matching notice exists and is still
		// unread.
		AccountTestSupport.waitFor(() -> chat.isConnected() && chat.pollNow() >= 0 && fanNotice() != null && fanNotice().isUnread());
		FansActivity fans = openFromMessageTab(R.id.notice_fans, FansActivity.class);
		ListView lv = list(fans, R.id.refresh_list);
		// Two entries: the row at position 0 plus the one new fan at position 1.
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
		TextView name = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.fans_msg_name);
		assertEquals("王小跑", name.getText().toString());
		// Opening the fans screen is what must mark the notice read.
		assertFalse(fanNotice().isUnread());
	}

	/** The newest fan notice in the system conversation. */
	static EMMessage fanNotice() {
		// Keeps the last message with list_type 3 in the order getAllMessages returns them, or
		// returns null when there is none.
		EMMessage last = null;
		for (EMMessage m : EMChatManager.getInstance().getConversation(Const.HXSYSID).getAllMessages()) {
			if (m.getIntAttribute("list_type", 0) == 3) {
				last = m;
			}
		}
		return last;
	}

	/** A comment on my moment shows in my comment notices. */
	@Test
	public void commentShowsInCommentNotices() {
		AccountTestSupport.loginByCalls(server, "13800000004");
		// As 10004, reply "加油" to a moment owned by 10001, with an empty third argument.
		assertEquals("000", PaserDateUtils.getMomentreply(firstMomentOf("10001"), "加油", "").code);
		AccountTestSupport.loginByCalls(server, "13800000001");
		PingLunActivity pinglun = openFromMessageTab(R.id.notice_pinglun, PingLunActivity.class);
		ListView lv = list(pinglun, R.id.mLV);
		AccountTestSupport.waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 1);
		TextView content = (TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.tv_gv_icon1);
		// The text is matched with contains because the row may show more than the comment.
		// Passing the text as the message shows the real value on failure.
		assertTrue(content.getText().toString(), content.getText().toString().contains("加油"));
	}

	/**
	 * The moments snapshot is a JSON object of moment objects. This returns the msgId of the first
	 * one owned by userId in the map's iteration order, or null when the user has none.
	 */
	String firstMomentOf(String userId) {
		for (Object o : ((com.alibaba.fastjson.JSONObject) server.snapshot("moments")).values()) {
			com.alibaba.fastjson.JSONObject m = (com.alibaba.fastjson.JSONObject) o;
			if (userId.equals(m.getString("userId"))) {
				return m.getString("msgId");
			}
		}
		return null;
	}
}
