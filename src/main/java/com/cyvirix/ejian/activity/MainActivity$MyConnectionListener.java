package com.cyvirix.ejian.activity;

import com.easemob.EMConnectionListener;

// 实现ConnectionListener接口
	class MainActivity$MyConnectionListener implements EMConnectionListener {
		final MainActivity activity;

		MainActivity$MyConnectionListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onConnected() {
			activity.mHandler.removeMessages(65281);
		}

		@Override
		public void onDisconnected(int error) {
			activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(65281, error, 0), 1500);
		}
	}
