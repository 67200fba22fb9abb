package com.cyvirix.ejian.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.cyvirix.ejian.moudel.event.ChatEvent;
import de.greenrobot.event.EventBus;

/**
	 * 新消息广播接收者
	 * 
	 */
	class MainActivity$NewMessageBroadcastReceiver extends BroadcastReceiver {
		final MainActivity activity;

		MainActivity$NewMessageBroadcastReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				abortBroadcast();
				// 消息id
				String msgId = intent.getStringExtra("msgid");
				// 从SDK中根据消息ID获取详细内容的类:EMMessage
				EMMessage message = EMChatManager.getInstance().getMessage(msgId);
				// 提示新消息
				activity.notifyNewMessage(message);
				abortBroadcast();
				activity.setRed();
				// eventBus更新聊天未读数量
				 EventBus.getDefault().post(new ChatEvent());
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
