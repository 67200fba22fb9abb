/*
 * Exercises the conversation list of ChatAllHistoryFragment as MainActivity and
 * MessageCenterActivity host it. Messages fetched by pollNow add rows with unread counts, opening
 * a chat clears the count, a row can be deleted, a system notice counts in the header, and the
 * adapter's filter narrows and widens the rows. Position 0 of each list is a notices header, so
 * conversation rows start at 1 and counts run one above the number of conversations.
 */
package com.cyvirix.ejian.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.chat.activity.ChatActivity;
import com.cyvirix.ejian.chat.activity.MessageCenterActivity;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.moudel.dynamic.activity.FansActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatListTest {

	/** Row 1 (under the notices header) as the list draws it now. */
	private static View row(ListView list) {
		// Position 1 is the first conversation because the header takes position 0; a null
		// convertView gives the row's current state.
		return list.getAdapter().getView(1, null, list);
	}

	private static String text(View row, int id) {
		TextView t = (TextView) row.findViewById(id);
		// Hidden text reads as empty, so a gone unread badge yields "" instead of its last text.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	/**
	 * Depth-first search for the first TextView whose text equals s, checking the view before its
	 * children; returns null when none matches. It reaches the delete control by its label.
	 */
	private static View withText(View v, String s) {
		if (v instanceof TextView && s.equals(((TextView) v).getText().toString())) {
			return v;
		}
		// The loop condition stops at views that are not groups, so leaves end the recursion.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), s);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void messageFromAnotherUserIsUnreadUntilOpenedAndCanBeDeleted() {
		StandInServer server = ChatSupport.start();
		ChatSupport.login(server, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ListView list = ChatSupport.conversationList(main);
		// Only the header row at first: there are no conversations yet.
		assertEquals(1, list.getCount());

		server.sendChat("u10002", "u10001", "晚上打球吗");
		EMChatManager.getInstance().pollNow();
		// Waits for both a second row and the sender's nickname, since the name may fill in after
		// the row appears.
		AccountTestSupport.waitFor(() -> list.getCount() == 2 && "李悦".equals(text(row(list), R.id.userName)));
		View row = row(list);
		assertEquals("晚上打球吗", text(row, R.id.lastMsg));
		assertEquals("1", text(row, R.id.numText));
		// The unread message also shows the main screen's red dot.
		assertEquals(View.VISIBLE, main.findViewById(R.id.main_message_red).getVisibility());

		// Clicking position 1 starts the chat for that row as an intent, which the test then
		// builds itself.
		list.performItemClick(row, 1, 0);
		Intent chat = shadowOf(main).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		// Building the chat activity marks the conversation read, so the fresh row hides its
		// badge.
		Robolectric.buildActivity(ChatActivity.class, chat).setup();
		assertEquals("", text(row(list), R.id.numText));

		// Clicking the row's delete control removes the conversation from both the list and the
		// SDK.
		withText(row(list), "删除").performClick();
		assertEquals(1, list.getCount());
		assertNull(EMChatManager.getInstance().getAllConversations().get("u10002"));
	}

	@Test
	public void noticeFromTheSystemAccountCountsInTheHeaderAndOpensItsScreen() {
		StandInServer server = ChatSupport.start();
		ChatSupport.login(server, "13800000004");
		// The fourth seeded account follows user 10001, which gives 10001 a fan notice; chat is
		// then logged out so 10001 can log in.
		PaserDateUtils.concern("10001", 1);
		Chatutils.getInstance().logout(null);

		ChatSupport.login(server, "13800000001");
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		EMChatManager.getInstance().pollNow();
		TextView fans = (TextView) center.findViewById(R.id.notice_fans_num);
		AccountTestSupport.waitFor(() -> fans.getVisibility() == View.VISIBLE);
		assertEquals("1", fans.getText().toString());
		// The notice counts in the header, not as a conversation, so the list holds only the
		// header row.
		assertEquals(1, ChatSupport.conversationList(center).getCount());
		center.findViewById(R.id.notice_fans).performClick();
		assertEquals(FansActivity.class.getName(),
				shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	/** Searching the conversations with a shorter name after a longer one finds those the longer one hid. */
	@Test
	public void aShorterSearchFindsTheConversationsALongerOneHid() {
		StandInServer server = ChatSupport.start();
		ChatSupport.login(server, "13800000001");
		server.sendChat("u10002", "u10001", "晚上打球吗");
		server.sendChat("u10003", "u10001", "明天游泳");
		EMChatManager.getInstance().pollNow();
		AccountTestSupport.waitFor(() -> EMChatManager.getInstance().getAllConversations().size() == 2);
		ListView list = ChatSupport.conversationList(Robolectric.buildActivity(MainActivity.class).setup().get());
		// One header row plus two conversations.
		assertEquals(1 + 2, list.getCount());
		// The list wraps the conversation adapter in a HeaderViewListAdapter, and the filter
		// belongs to the wrapped adapter.
		Filter search = ((Filterable) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter()).getFilter();
		search.filter("u10002");
		// "u10002" matches one conversation; the shorter "u1000" then has to match both again, so
		// the filter cannot work only on the previous result.
		AccountTestSupport.waitFor(() -> list.getCount() == 1 + 1);
		search.filter("u1000");
		AccountTestSupport.waitFor(() -> list.getCount() == 1 + 2);
	}
}
