/*
 * Chat contact that adds an unread-message count and a header string. Equality and hashCode depend
 * only on the username, so two instances with the same username count as one in sets and maps.
 */
package com.cyvirix.ejian.chat.dao;

import com.easemob.chat.EMContact;

public class User extends EMContact {
	private int unreadMsgCount;
	private String header;

	@Override
	public boolean equals(Object o) {
		if (o != null && o instanceof User) {
			// getUsername must be non-null here and in hashCode, or a NullPointerException is
			// thrown.
			return this.getUsername().equals(((User) o).getUsername());
		} else
			return false;
	}

	public String getHeader() {
		return header;
	}

	public int getUnreadMsgCount() {
		return unreadMsgCount;
	}

	@Override
	public int hashCode() {
		return this.getUsername().hashCode() * 17;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	public void setUnreadMsgCount(int unreadMsgCount) {
		this.unreadMsgCount = unreadMsgCount;
	}

	@Override
	public String toString() {
		// Shows the nickname, falling back to the username when no nickname is set.
		if (nick == null)
			return username;

		return nick;
	}

}
