/*
 * Tests the moment detail screen DynamicDetail. openFromFeed opens it from a cell of the
 * recommended grid on MainActivity. The tests post a comment, reply to one and delete the reply,
 * follow the author, and like a venue review opened from a bundle instead. Each step is checked on
 * screen and in the server's tables read through snapshot, after setUp resets the seed data and
 * logs in the first account through server calls.
 */
package com.cyvirix.ejian.dynamic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.entity.ProviderAppriseInfodataList;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.moudel.dynamic.activity.DynamicDetail;
import com.cyvirix.ejian.moudel.dynamic.bean.ReplyData;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The moment detail: comments, replies, deleting one's own comment, following the author. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

	/**
	 * The seeded server, reset before each test in start.
	 */
	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
	}

	/** Opens the detail of the recommended grid's cell as the feed does. */
	static DynamicDetail openFromFeed(int cell) {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) main.findViewById(R.id.mGv);
		// The grid fills asynchronously, so this waits until it has more items than the wanted
		// cell index.
		AccountTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > cell);
		// The cell is passed as both position and id, with a null view, and the grid's click
		// listener starts the detail screen.
		grid.performItemClick(null, cell, cell);
		Intent next = shadowOf(main).getNextStartedActivity();
		DynamicDetail detail = Robolectric.buildActivity(DynamicDetail.class, next).setup().get();
		// The detail counts as loaded once the author's name is non-empty.
		AccountTestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.dydetail_tv_name)).length() > 0);
		return detail;
	}

	static ListView comments(DynamicDetail d) {
		return (ListView) d.findViewById(R.id.dydetail_lv);
	}

	static void send(DynamicDetail d, String text) {
		((EditText) d.findViewById(R.id.dydetail_et_comment)).setText(text);
		// The send button posts whatever the edit field holds when it is clicked.
		d.findViewById(R.id.dydetail_send).performClick();
	}

	/** A comment shows in the list, the server holds it and the author gets a comment notice. */
	@Test
	public void commentShowsInListAndReachesServer() {
		DynamicDetail d = openFromFeed(1); // 陈小羽's 羽毛球馆新开了夜场, no comments yet
		assertEquals("陈小羽", ((TextView) d.findViewById(R.id.dydetail_tv_name)).getText().toString());
		// Tapping the comment button first, so the next send is a plain comment rather than a
		// reply.
		d.findViewById(R.id.dydetail_comment).performClick();
		send(d, "几点开门？");
		AccountTestSupport.waitFor(() -> comments(d).getAdapter().getCount() == 1);
		assertEquals("几点开门？", ((ReplyData) comments(d).getAdapter().getItem(0)).getReplyContent());
		// The replies table is keyed by id, so its values are searched for the text.
		assertTrue(((JSONObject) server.snapshot("replies")).values().stream()
				.anyMatch(r -> "几点开门？".equals(((JSONObject) r).getString("replyContent"))));
		// The author u10004 gets a chat notice; its list_type attribute is expected to be 1 for a
		// comment.
		JSONArray queue = ((JSONObject) server.snapshot("chatQueues")).getJSONArray("u10004");
		assertEquals(1, queue.getJSONObject(queue.size() - 1).getJSONObject("attrs").getIntValue("list_type"));
	}

	/** Replying to a comment sends "@name：text" against that comment; the own reply can be deleted again. */
	@Test
	public void replyToCommentThenDeleteIt() {
		DynamicDetail d = openFromFeed(0); // my 新买的跑鞋 with 陈小羽's question
		ListView lv = comments(d);
		assertEquals(1, lv.getAdapter().getCount());
		// Clicking comment 0 makes the next send a reply to its author, prefixed with "@name：".
		lv.performItemClick(null, 0, 0);
		send(d, "某宝买的");
		AccountTestSupport.waitFor(() -> lv.getAdapter().getCount() == 2);
		ReplyData mine = (ReplyData) lv.getAdapter().getItem(1);
		assertEquals("@陈小羽：某宝买的", mine.getReplyContent());
		// The stored reply's sourceUserId is the commenter, 10004.
		assertEquals("10004", ((JSONObject) server.snapshot("replies")).getJSONObject(mine.getReplyId())
				.getString("sourceUserId"));
		// The delete control on the own reply asks for confirmation before anything is removed.
		lv.getAdapter().getView(1, null, lv).findViewById(R.id.dy_comment_delet).performClick();
		AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AccountTestSupport.waitFor(() -> lv.getAdapter().getCount() == 1);
		// After the confirmation the server no longer holds the reply.
		assertNull(((JSONObject) server.snapshot("replies")).get(mine.getReplyId()));
	}

	/** Following the author from the detail reaches the server and the button turns to "followed". */
	@Test
	public void followAuthorFromDetail() {
		DynamicDetail d = openFromFeed(1);
		d.findViewById(R.id.dydetail_concern).performClick();
		// The follow button stops being clickable once the follow has gone through.
		AccountTestSupport.waitFor(() -> !d.findViewById(R.id.dydetail_concern).isClickable());
		// 10001 is the logged-in user and 10004 the author.
		assertTrue(follows(server, "10001", "10004"));
	}

	/** A venue review opened as the venue circle does: its comments show and a like reaches the server. */
	@Test
	public void likeVenueReview() {
		// Takes the second review on page 1, with 10 per page, of venue 2001.
		ProviderAppriseInfodataList review = PaserDateUtils.getProviderAppriseInfo("2001", "1", "10").data.list.get(1);
		Bundle b = new Bundle();
		b.putSerializable("dynamic", review);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DynamicDetail.class).putExtra("data", b)
				.putExtra("type", 2).putExtra("isQuanzi", true);
		DynamicDetail d = Robolectric.buildActivity(DynamicDetail.class, i).setup().get();
		AccountTestSupport.waitFor(() -> comments(d).getAdapter().getCount() == 1);
		assertEquals("李悦", ((TextView) d.findViewById(R.id.dydetail_tv_name)).getText().toString());
		d.findViewById(R.id.dydetail_like).performClick();
		TextView praise = (TextView) d.findViewById(R.id.dydetail_tv_praise);
		// One like makes the praise count read "1".
		AccountTestSupport.waitFor(() -> "1".equals(praise.getText().toString()));
		JSONObject like = ((JSONArray) server.snapshot("appraisalLikes")).getJSONObject(0);
		assertEquals(review.id, like.getString("appraiseId"));
		assertEquals("10001", like.getString("userId"));
	}

	static boolean follows(StandInServer server, String follower, String followee) {
		// Scans the follows table and returns true on the first entry matching both follower and
		// followee, false when none does.
		for (Object o : (JSONArray) server.snapshot("follows")) {
			JSONObject f = (JSONObject) o;
			if (follower.equals(f.getString("follower")) && followee.equals(f.getString("followee"))) {
				return true;
			}
		}
		return false;
	}
}
