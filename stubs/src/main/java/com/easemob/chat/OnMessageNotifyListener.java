// Stand-in for the chat SDK (easemob): the notification text hook (the stand-in shows no notifications).
package com.easemob.chat;

public interface OnMessageNotifyListener {
}
