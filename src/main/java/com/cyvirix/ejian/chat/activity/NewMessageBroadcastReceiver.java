/*
 * Refreshes the conversation list when a new-message broadcast belongs to a conversation that no
 * open ChatActivity shows, and stops the broadcast in that case.
 */
package com.cyvirix.ejian.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;

/**
 * 收到新消息广播后，如果没有打开该消息对应的聊天页面，
 * 则中止广播并刷新会话列表
 */
class NewMessageBroadcastReceiver extends BroadcastReceiver {
	final MessageCenterActivity activity;

	NewMessageBroadcastReceiver(MessageCenterActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		// 主页面收到消息后，主要为了提示未读，实际消息内容需要到chat页面查看

		String from = intent.getStringExtra("from");
		// 消息id
		String msgId = intent.getStringExtra("msgid");

		// 判断是否刚刚有消息的Chatactivity存在，如果存在则不需刷新未读消息
		EMMessage message = EMChatManager.getInstance().getMessage(msgId);
		// Group messages are matched on their recipient, others on their sender; for example, a
		// one-to-one message from bob while ChatActivity shows alice is aborted and refreshes the
		// list, while one from alice passes on untouched.
		if (ChatActivity.activityInstance == null // 没有任何聊天页面
		// 或者当前聊天页面不是该消息所在的会话
				|| (message.getChatType() == ChatType.GroupChat ? !message
						.getTo().equals(
								ChatActivity.activityInstance
										.getToChatUsername()) : !from
						.equals(ChatActivity.activityInstance
								.getToChatUsername()))) {
			// 中止广播，避免刷多次
			abortBroadcast();
			if (activity.chatHistoryFragment != null) {
				activity.chatHistoryFragment.refresh();
			}
		}
	}

}
