/*
 * Covers ChatActivity. The tests send text from a user's page and receive it on the other account,
 * resend from its status icon a message that failed offline, and check which conversations stay
 * unread while one chat is open. Every test starts with ChatSupport.start and login, and messages
 * reach the receiver only when the test calls pollNow.
 */
package com.cyvirix.ejian.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.chat.activity.ChatActivity;
import com.cyvirix.ejian.chat.activity.MessageCenterActivity;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.server.StandInServer;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatScreenTest {

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	@Test
	public void textSentFromUserPageReachesTheOtherUser() {
		StandInServer server = ChatSupport.start();
		ChatSupport.login(server, "13800000001");
		PersonelInfoActivity page = Robolectric.buildActivity(PersonelInfoActivity.class,
				new Intent().putExtra("viewUserId", "10002")).setup().get();
		ShadowActivity shadow = shadowOf(page);
		// A one-element array lets the lambda store the started intent.
		Intent[] started = new Intent[1];
		AccountTestSupport.waitFor(() -> {
			// The chat button may do nothing until the profile loads, so it is clicked on each
			// poll until an activity starts.
			page.findViewById(R.id.more_chat_btn).performClick();
			return (started[0] = shadow.getNextStartedActivity()) != null;
		});
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup().get();
		// Profile user 10002 maps to chat user u10002.
		assertEquals("u10002", chat.getToChatUsername());
		// the user isn't cached yet: the title turns to the nickname from the server
		TextView title = (TextView) chat.findViewById(R.id.center_text);
		AccountTestSupport.waitFor(() -> "李悦".equals(title.getText().toString()));

		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("明天见");
		chat.findViewById(R.id.btn_send).performClick();
		// The conversation's last message is the one just sent; its status becomes SUCCESS once
		// the send completes.
		EMMessage sent = EMChatManager.getInstance().getConversation("u10002").getLastMessage();
		AccountTestSupport.waitFor(() -> sent.status == EMMessage.Status.SUCCESS);
		ListView messages = (ListView) chat.findViewById(R.id.list);
		// The newest message is the list's last position.
		View row = messages.getAdapter().getView(messages.getCount() - 1, null, messages);
		assertEquals("明天见", text(row, 2131559270));
		// Once the send is done, both the progress spinner and the failure icon are hidden.
		assertEquals(View.GONE, row.findViewById(R.id.pb_chat_progress).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.iv_chat_msg_status).getVisibility());

		MessageCenterActivity mine = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		ListView list = ChatSupport.conversationList(mine);
		// The sender's own message center shows the sent text as the last message of the row at
		// position 1, below the header.
		assertEquals("明天见", text(list.getAdapter().getView(1, null, list), R.id.lastMsg));

		Chatutils.getInstance().logout(null);
		ChatSupport.login(server, "13800000002");
		EMChatManager.getInstance().pollNow();
		MessageCenterActivity theirs = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		ListView other = ChatSupport.conversationList(theirs);
		// The nickname may fill in after the row appears, so the wait keys on it.
		AccountTestSupport.waitFor(() -> "王小跑".equals(text(other.getAdapter().getView(1, null, other), R.id.userName)));
		View received = other.getAdapter().getView(1, null, other);
		assertEquals("明天见", text(received, R.id.lastMsg));
		assertEquals("1", text(received, R.id.numText));
	}

	@Test
	public void messageFailedWithoutNetworkIsResentFromItsStatusIcon() {
		StandInServer server = ChatSupport.start();
		ChatSupport.login(server, "13800000001");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				ChatActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "u10002")).setup().get();
		ConnectivityManager cm = (ConnectivityManager) chat.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The current network is kept so it can be restored later.
		NetworkInfo network = cm.getActiveNetworkInfo();
		// A null active network makes the app treat the device as offline.
		shadowOf(cm).setActiveNetworkInfo(null);
		((EditText) chat.findViewById(R.id.et_sendmessage)).setText("在吗");
		chat.findViewById(R.id.btn_send).performClick();
		ListView messages = (ListView) chat.findViewById(R.id.list);
		// Item 0 is the only message in this new chat; it is taken from the adapter so its status
		// can be watched.
		EMMessage sent = (EMMessage) messages.getAdapter().getItem(0);
		AccountTestSupport.waitFor(() -> sent.status == EMMessage.Status.FAIL && messages.getChildCount() == 1);
		View status = messages.getChildAt(0).findViewById(R.id.iv_chat_msg_status);
		assertEquals(View.VISIBLE, status.getVisibility());
		// Tapping the failure icon while offline only shows a toast, and the message stays failed.
		status.performClick();
		assertEquals("网络无连接，好无奈呀", ShadowToast.getTextOfLatestToast());
		assertEquals(EMMessage.Status.FAIL, sent.status);

		shadowOf(cm).setActiveNetworkInfo(network);
		// With the network back, the same tap resends; on success the icon hides and the server's
		// queue holds the text.
		status.performClick();
		AccountTestSupport.waitFor(() -> "重新发送成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(EMMessage.Status.SUCCESS, sent.status);
		assertEquals(View.GONE, status.getVisibility());
		assertTrue(server.snapshot("chatQueues").toString().contains("在吗"));
	}

	@Test
	public void messageForTheOpenChatIsReadThereOthersStayUnread() {
		StandInServer server = ChatSupport.start();
		ChatSupport.login(server, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				ChatActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "u10002")).setup().get();
		server.sendChat("u10002", "u10001", "到了");
		server.sendChat("u10003", "u10001", "一起吗");
		// One poll delivers both messages: one for the open chat and one for another conversation.
		EMChatManager.getInstance().pollNow();
		ListView messages = (ListView) chat.findViewById(R.id.list);
		AccountTestSupport.waitFor(() -> messages.getCount() == 1
				&& EMChatManager.getInstance().getConversation("u10003").getMsgCount() == 1);
		assertEquals("到了", text(messages.getAdapter().getView(0, null, messages), 2131559268));
		// The open chat marks its incoming message read at once, while the other conversation
		// keeps one unread.
		assertEquals(0, EMChatManager.getInstance().getConversation("u10002").getUnreadMsgCount());
		assertEquals(1, EMChatManager.getInstance().getConversation("u10003").getUnreadMsgCount());
		ListView list = ChatSupport.conversationList(main);
		// The header plus two conversations.
		assertEquals(3, list.getCount());
	}
}
