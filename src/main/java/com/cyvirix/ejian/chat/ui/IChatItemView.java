/*
 * A contract for a chat row view that is given a message and a previous-time value.
 */
package com.cyvirix.ejian.chat.ui;

import com.easemob.chat.EMMessage;

public interface IChatItemView {
	abstract public void setEmmessage(EMMessage emMessage);

	abstract public void setPreviousTime(long previousTime);
}
