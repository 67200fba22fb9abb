/*
 * Message tab with a header of four notice rows for the system account, above the chat
 * conversations sorted newest first. The header rows count unread system messages by their
 * list_type attribute. refresh rebuilds both the list and the counts on every resume and on each
 * ChatEvent from EventBus. The fragment registers with EventBus in onActivityCreated and
 * unregisters in onDestroy. Header rows open the matching notice screen; conversation rows go to
 * the adapter, which is also the item click listener.
 */
package com.cyvirix.ejian.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.chat.ui.ChatAllHistoryAdapter;
import com.cyvirix.ejian.moudel.dynamic.activity.FansActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.JiaYouActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.PingLunActivity;
import com.cyvirix.ejian.moudel.dynamic.activity.SysNoticeActivity;
import com.cyvirix.ejian.moudel.event.ChatEvent;
import com.cyvirix.ejian.utils.Const;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 会话列表：头部是系统账号的四类通知（评论、加油、粉丝、系统通知，按list_type 1~4计未读数），
 * 下面是最近的聊天会话
 */
public class ChatAllHistoryFragment extends Fragment implements View.OnClickListener {
	private ListView listView;
	private ChatAllHistoryAdapter adapter;
	/**
	 * The same list instance is handed to the adapter; refresh clears and refills it in place so
	 * the adapter sees the change.
	 */
	private List<EMConversation> conversationList = new ArrayList<EMConversation>();
	// 头部各通知的未读数，下标为list_type-1
	private TextView[] noticeNums = new TextView[4];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_message, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		listView = (ListView) getView().findViewById(R.id.list);
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.chat_header, listView, false);
		header.findViewById(R.id.notice_pinglun).setOnClickListener(this);
		header.findViewById(R.id.notice_jiayou).setOnClickListener(this);
		header.findViewById(R.id.notice_fans).setOnClickListener(this);
		header.findViewById(R.id.notice_system).setOnClickListener(this);
		noticeNums[0] = (TextView) header.findViewById(R.id.notice_pinglun_num);
		noticeNums[1] = (TextView) header.findViewById(R.id.notice_jiayou_num);
		noticeNums[2] = (TextView) header.findViewById(R.id.notice_fans_num);
		noticeNums[3] = (TextView) header.findViewById(R.id.notice_system_num);
		// 列表带一个头部，adapter的点击位置减一
		listView.addHeaderView(header);
		// The adapter is created only here, so refresh stays a no-op until this point.
		conversationList.addAll(loadConversationsWithRecentChat());
		adapter = new ChatAllHistoryAdapter(getActivity(), 1, conversationList);
		// The header is added before setAdapter, which older ListView versions require.
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(adapter);
		refreshNotices();
		// The isRegistered check keeps a repeated onActivityCreated from registering twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		super.onDestroy();
	}

	/**
	 * 新消息到来时由eventBus更新未读数量
	 */
	public void onEventMainThread(ChatEvent event) {
		refresh();
	}

	/**
	 * 刷新会话列表和通知未读数；界面还没创建时什么也不做
	 */
	public void refresh() {
		// adapter is null until onActivityCreated, so an earlier resume or event is ignored.
		if (adapter == null) {
			return;
		}
		conversationList.clear();
		conversationList.addAll(loadConversationsWithRecentChat());
		adapter.notifyDataSetChanged();
		refreshNotices();
	}

	/**
	 * 系统账号的未读消息按list_type计数，显示在头部
	 */
	private void refreshNotices() {
		int[] counts = new int[4];
		// If the system account has no conversation, all four counts stay zero and every badge is
		// hidden.
		EMConversation sys = EMChatManager.getInstance().getAllConversations().get(Const.HXSYSID);
		if (sys != null) {
			for (EMMessage message : sys.getAllMessages()) {
				// A missing list_type reads as 0 and, like any value outside 1 to 4, is not
				// counted; an unread message with list_type 3 adds to counts[2], the fans badge.
				int type = message.getIntAttribute("list_type", 0);
				if (message.isUnread() && type >= 1 && type <= 4) {
					counts[type - 1]++;
				}
			}
		}
		for (int i = 0; i < counts.length; i++) {
			if (counts[i] > 0) {
				noticeNums[i].setText("" + counts[i]);
				noticeNums[i].setVisibility(View.VISIBLE);
			} else {
				noticeNums[i].setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 有消息的会话（系统账号除外，它的消息在头部的通知里），最近的在前
	 */
	private List<EMConversation> loadConversationsWithRecentChat() {
		List<EMConversation> list = new ArrayList<EMConversation>();
		for (EMConversation conversation : EMChatManager.getInstance().getAllConversations().values()) {
			// Empty conversations are skipped so getLastMessage in the comparator always has a
			// message to read.
			if (conversation.getAllMessages().size() > 0 && !Const.HXSYSID.equals(conversation.getUserName())) {
				list.add(conversation);
			}
		}
		Collections.sort(list, new Comparator<EMConversation>() {
			@Override
			public int compare(EMConversation a, EMConversation b) {
				long ta = a.getLastMessage().getMsgTime();
				long tb = b.getLastMessage().getMsgTime();
				// Compares explicitly rather than subtracting, because the difference of two long
				// times would not fit the int result; the larger time sorts first.
				return ta == tb ? 0 : (ta > tb ? -1 : 1);
			}
		});
		return list;
	}

	@Override
	public void onClick(View v) {
		// Only the four header rows map to a screen; any other id returns without starting
		// anything.
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.notice_pinglun:
			target = PingLunActivity.class;
			break;
		case R.id.notice_jiayou:
			target = JiaYouActivity.class;
			break;
		case R.id.notice_fans:
			target = FansActivity.class;
			break;
		case R.id.notice_system:
			target = SysNoticeActivity.class;
			break;
		default:
			return;
		}
		startActivity(new Intent(getActivity(), target));
	}
}
