// Stand-in for the chat SDK (easemob): the notification click hook (the stand-in shows no notifications).
package com.easemob.chat;

public interface OnNotificationClickListener {
}
