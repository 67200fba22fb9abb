// Stand-in for the chat SDK (easemob): a chat message (body, direction, status, read state, attributes).
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.Hashtable;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps a message in memory with a random UUID id and its creation time; createSendMessage takes
 * the sender from the chat manager's current user. Attributes keep the type they were set with, so
 * a getter of another type returns its default, and getIntAttribute without a default throws
 * EaseMobException.
 */
public class EMMessage {
	public enum Type {
		TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE
	}

	public enum Direct {
		SEND, RECEIVE
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	public Direct direct;
	public Status status = Status.CREATE;
	public int progress;
	public boolean isAcked;

	final Type type;
	MessageBody body;
	String msgId = UUID.randomUUID().toString();
	String from;
	String to;
	long msgTime = System.currentTimeMillis();
	ChatType chatType = ChatType.Chat;
	boolean unread;
	final Map<String, Object> attributes = new Hashtable<String, Object>();

	EMMessage(Type type, Direct direct) {
		this.type = type;
		this.direct = direct;
	}

	public static EMMessage createSendMessage(Type type) {
		EMMessage msg = new EMMessage(type, Direct.SEND);
		msg.from = EMChatManager.getInstance().getCurrentUser();
		return msg;
	}

	public void addBody(MessageBody body) {
		this.body = body;
	}

	public void setReceipt(String to) {
		this.to = to;
	}

	public void setAttribute(String key, String value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, int value) {
		attributes.put(key, value);
	}

	public void setAttribute(String key, boolean value) {
		attributes.put(key, value);
	}

	public Type getType() {
		return type;
	}

	public MessageBody getBody() {
		return body;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public String getFrom() {
		return from;
	}

	public String getTo() {
		return to;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public String getMsgId() {
		return msgId;
	}

	public boolean isUnread() {
		return unread;
	}

	public void setUnread(boolean unread) {
		this.unread = unread;
	}

	public int getIntAttribute(String key) throws EaseMobException {
		Object v = attributes.get(key);
		if (v instanceof Number) {
			return ((Number) v).intValue();
		}
		throw new EaseMobException("attribute " + key + " not found or not an int");
	}

	public int getIntAttribute(String key, int defaultValue) {
		Object v = attributes.get(key);
		return v instanceof Number ? ((Number) v).intValue() : defaultValue;
	}

	public String getStringAttribute(String key, String defaultValue) {
		Object v = attributes.get(key);
		return v instanceof String ? (String) v : defaultValue;
	}

	public boolean getBooleanAttribute(String key, boolean defaultValue) {
		Object v = attributes.get(key);
		return v instanceof Boolean ? (Boolean) v : defaultValue;
	}
}
