package com.cyvirix.ejian.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.chat.activity.ChatAllHistoryFragment;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.lib.TabPageIndicator;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 主页面: 动态、首页、消息、我的 四个标签
 */
public class MainActivity extends BaseActivity {

	static String[] CONTENT = { "Calendar", "Alarms", "Message", "Location" };
	static int[] ICONS = { R.drawable.tab_dynamic, R.drawable.tab_home, R.drawable.tab_message,
			R.drawable.tab_mine };
	/** 消息标签的位置 */
	private static final int MESSAGE_TAB = 2;

	static int loading_process;

	ChatAllHistoryFragment chatAllHistoryFragment;
	Handler mHandler = new MainActivityHandler(this);
	AlertDialog alertDialog;
	ProgressBar pb;
	TextView tv;
	AlertDialog.Builder conflictBuilder;
	AlertDialog.Builder accountRemovedBuilder;

	private String xPos;
	private String yPos;
	private String addr;
	private View messageRed;
	private LocationClient mLocClient;
	private MainActivity$NewMessageBroadcastReceiver msgReceiver;
	private MainActivity$MyConnectionListener connectionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		pager.setOffscreenPageLimit(CONTENT.length);
		pager.setAdapter(new MainActivity$GoogleMusicAdapter(this, getSupportFragmentManager()));
		messageRed = findViewById(R.id.main_message_red);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.main_indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 进入消息页后去掉红点
				if (position == MESSAGE_TAB) {
					messageRed.setVisibility(View.GONE);
					if (chatAllHistoryFragment != null) {
						chatAllHistoryFragment.refresh();
					}
				}
			}
		});

		// 注册新消息广播接收者, 有序广播, 优先级3
		msgReceiver = new MainActivity$NewMessageBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		intentFilter.setPriority(3);
		registerReceiver(msgReceiver, intentFilter);
		connectionListener = new MainActivity$MyConnectionListener(this);
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		EMChat.getInstance().setAppInited();

		// 定位
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MainActivity$MyLocationListenner(this));
		mLocClient.start();

		new MainActivity$CheckUpdateAsyncTask(this).execute();
		new MainActivity$SearchKeyWordsAsyncTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onActivityResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onActivityPause(this);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(msgReceiver);
		mHandler.removeMessages(65281);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		mLocClient.stop();
		super.onDestroy();
	}

	void setxPos(String xPos) {
		this.xPos = xPos;
	}

	void setyPos(String yPos) {
		this.yPos = yPos;
	}

	void setAddr(String addr) {
		this.addr = addr;
	}

	/** 消息标签显示红点 */
	void setRed() {
		messageRed.setVisibility(View.VISIBLE);
	}

	/** 通知栏提示新消息 */
	void notifyNewMessage(EMMessage message) {
		if (message == null) {
			return;
		}
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("chat", getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "chat");
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.new_message)).setAutoCancel(true);
		manager.notify(message.getFrom().hashCode(), builder.build());
	}

	/** 下载新版本, 进度由 mHandler 显示 */
	void showNewUpdateDialog(final String url) {
		View view = View.inflate(this, R.layout.dialog_update_progress, null);
		pb = (ProgressBar) view.findViewById(R.id.update_progress);
		tv = (TextView) view.findViewById(R.id.update_text);
		alertDialog = new AlertDialog.Builder(this).setTitle(R.string.update_title).setView(view)
				.setCancelable(false).create();
		alertDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					int total = conn.getContentLength();
					File dir = new File(Const.YACOLPASS_BASEFILE_PATH);
					dir.mkdirs();
					InputStream in = conn.getInputStream();
					try {
						OutputStream out = new FileOutputStream(new File(dir, "shangchang.apk"));
						try {
							byte[] buf = new byte[8192];
							int n;
							int done = 0;
							while ((n = in.read(buf)) > 0) {
								out.write(buf, 0, n);
								done += n;
								mHandler.obtainMessage(1, total > 0 ? (int) (done * 100L / total) : 0, 0).sendToTarget();
							}
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	/** 显示帐号在别处登录dialog */
	void showConflictDialog() {
		Chatutils.getInstance().logout(null);
		if (isFinishing()) {
			return;
		}
		if (conflictBuilder == null) {
			conflictBuilder = new AlertDialog.Builder(this);
		}
		conflictBuilder.setTitle(R.string.Logoff_notification).setMessage(R.string.connect_conflict)
				.setPositiveButton(R.string.ok, new ConflictDialogClickListener(this)).setCancelable(false)
				.create().show();
	}

	/** 帐号被移除的dialog */
	void showAccountRemovedDialog() {
		Chatutils.getInstance().logout(null);
		if (isFinishing()) {
			return;
		}
		if (accountRemovedBuilder == null) {
			accountRemovedBuilder = new AlertDialog.Builder(this);
		}
		accountRemovedBuilder.setTitle(R.string.Remove_the_notification).setMessage(R.string.em_user_remove)
				.setPositiveButton(R.string.ok, new AccountRemovedClickListener(this)).setCancelable(false)
				.create().show();
	}
}
