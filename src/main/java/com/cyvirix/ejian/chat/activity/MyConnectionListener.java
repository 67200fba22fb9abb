/*
 * Forwards chat-connection events to MessageCenterActivity's handler and holds back disconnect
 * handling for 1.5 seconds.
 */
package com.cyvirix.ejian.chat.activity;

import android.os.Message;

import com.easemob.EMConnectionListener;

class MyConnectionListener implements EMConnectionListener {

	final MessageCenterActivity activity;

	MyConnectionListener(MessageCenterActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onDisconnected(int error) {
		// 把错误码带给handler，用于判断账号被移除或在别处登录
		Message msg = activity.mHandler.obtainMessage(MessageCenterActivity.CODE_CONNECTIONFAIL);
		msg.arg1 = error;
		// A reconnect within 1500 ms removes the pending message in onConnected; for example, a
		// drop and recovery 1 s apart triggers no dialog or toast.
		activity.mHandler.sendMessageDelayed(msg, 1500);	
	}

	@Override
	public void onConnected() {
		activity.mHandler.removeMessages(MessageCenterActivity.CODE_CONNECTIONFAIL);
	}
}
