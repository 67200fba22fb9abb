// Stand-in for the chat SDK (easemob): a conversation with one user, its messages kept in memory in order.
package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final String userName;
	private final boolean group;
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	EMConversation(String userName, boolean group) {
		this.userName = userName;
		this.group = group;
	}

	public String getUserName() {
		return userName;
	}

	public boolean isGroup() {
		return group;
	}

	/** Adds a message once (by id), keeping the list in time order. */
	public synchronized void addMessage(EMMessage msg) {
		if (getMessage(msg.getMsgId()) != null) {
			return;
		}
		int i = messages.size();
		while (i > 0 && messages.get(i - 1).getMsgTime() > msg.getMsgTime()) {
			i--;
		}
		messages.add(i, msg);
	}

	synchronized EMMessage getMessage(String msgId) {
		for (EMMessage m : messages) {
			if (m.getMsgId().equals(msgId)) {
				return m;
			}
		}
		return null;
	}

	public synchronized EMMessage getLastMessage() {
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}

	public synchronized int getMsgCount() {
		return messages.size();
	}

	/** The message at a position; as in the SDK, reading it marks it read. */
	public synchronized EMMessage getMessage(int position) {
		EMMessage msg = messages.get(position);
		msg.setUnread(false);
		return msg;
	}

	public synchronized List<EMMessage> getAllMessages() {
		return messages;
	}

	public synchronized int getUnreadMsgCount() {
		int n = 0;
		for (EMMessage m : messages) {
			if (m.isUnread()) {
				n++;
			}
		}
		return n;
	}

	public synchronized void resetUnreadMsgCount() {
		for (EMMessage m : messages) {
			m.setUnread(false);
		}
	}
}
