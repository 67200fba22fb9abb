/*
 * Hosts the four main tabs in a ViewPager and, while alive, reacts to chat broadcasts, chat
 * connection changes, location fixes and two start-up network checks. A new-message broadcast
 * posts a notification, shows the red dot on the message tab and posts a ChatEvent; a disconnect
 * is forwarded to mHandler after 1.5 s unless a reconnect cancels it. The update check saves the
 * new version and URL, then downloads the package on a plain thread that reports progress through
 * mHandler. The receiver, connection listener and location client set up in onCreate are released
 * in onDestroy.
 */
package com.cyvirix.ejian.activity;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.chat.activity.ChatAllHistoryFragment;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.cyvirixApplication;
import com.cyvirix.ejian.entity.FiltrateDate;
import com.cyvirix.ejian.entity.SyncClientInfo;
import com.cyvirix.ejian.fragment.MyPageInfoFragment;
import com.cyvirix.ejian.moudel.business.fragment.NewHomePageFragment;
import com.cyvirix.ejian.moudel.dynamic.fragment.DynamicFragment;
import com.cyvirix.ejian.moudel.event.ChatEvent;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.lib.IconPagerAdapter;
import com.cyvirix.ejian.view.lib.TabPageIndicator;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import de.greenrobot.event.EventBus;

/**
 * 主页面: 动态、首页、消息、我的 四个标签
 */
public class MainActivity extends BaseActivity {

	/**
	 * These strings are only keys matched in TabPagerAdapter.getItem; their order must match ICONS
	 * and the tab order, and their count sets the page count.
	 */
	static String[] CONTENT = { "Calendar", "Alarms", "Message", "Location" };
	static int[] ICONS = { R.drawable.tab_dynamic, R.drawable.tab_home, R.drawable.tab_message,
			R.drawable.tab_mine };
	/** 消息标签的位置 */
	private static final int MESSAGE_TAB = 2;

	static int loading_process;

	ChatAllHistoryFragment chatAllHistoryFragment;
	/**
	 * Message codes sent to this handler here: 1 with a percentage in arg1, 2 when the download is
	 * complete, -1 on a failed download, and 65281 with the chat error code in arg1 for a
	 * disconnect.
	 */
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
	private NewMessageBroadcastReceiver msgReceiver;
	private MyConnectionListener connectionListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewPager pager = (ViewPager) findViewById(R.id.main_pager);
		// A limit of CONTENT.length keeps all four pages attached, so switching tabs does not
		// destroy a fragment.
		pager.setOffscreenPageLimit(CONTENT.length);
		pager.setAdapter(new TabPagerAdapter(this, getSupportFragmentManager()));
		messageRed = findViewById(R.id.main_message_red);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.main_indicator);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// 进入消息页后去掉红点
				if (position == MESSAGE_TAB) {
					messageRed.setVisibility(View.GONE);
					// The field stays null until the adapter has built the message page.
					if (chatAllHistoryFragment != null) {
						chatAllHistoryFragment.refresh();
					}
				}
			}
		});

		// 注册新消息广播接收者, 有序广播, 优先级3
		msgReceiver = new NewMessageBroadcastReceiver(this);
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		intentFilter.setPriority(3);
		// Unregistered in onDestroy; the receiver holds the activity.
		registerReceiver(msgReceiver, intentFilter);
		connectionListener = new MyConnectionListener(this);
		// Removed again in onDestroy, together with any delayed disconnect message.
		EMChatManager.getInstance().addConnectionListener(connectionListener);
		EMChat.getInstance().setAppInited();

		// 定位
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(new MyLocationListenner(this));
		mLocClient.start();

		// Both tasks run once per activity creation; their results come back on the UI thread.
		new CheckUpdateAsyncTask(this).execute();
		new SearchKeyWordsAsyncTask(this).execute();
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
		// Drops a pending disconnect message so it cannot reach the handler after the activity is
		// gone.
		mHandler.removeMessages(65281);
		EMChatManager.getInstance().removeConnectionListener(connectionListener);
		// Stopping the client ends the location callbacks into this activity.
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
		// From Android O on a notification needs a channel; creating the existing "chat" channel
		// again changes nothing.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel("chat", getString(R.string.app_name),
					NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(this, "chat");
		} else {
			builder = new Notification.Builder(this);
		}
		builder.setSmallIcon(R.drawable.ic_launcher).setContentTitle(getString(R.string.app_name))
				.setContentText(getString(R.string.new_message)).setAutoCancel(true);
		// The id is the sender's hash, so a newer message from the same sender replaces that
		// sender's notification instead of adding one.
		manager.notify(message.getFrom().hashCode(), builder.build());
	}

	/** 下载新版本, 进度由 mHandler 显示 */
	void showNewUpdateDialog(final String url) {
		View view = View.inflate(this, R.layout.dialog_update_progress, null);
		pb = (ProgressBar) view.findViewById(R.id.update_progress);
		tv = (TextView) view.findViewById(R.id.update_text);
		// Not cancelable, so the user cannot close it while the download runs.
		alertDialog = new AlertDialog.Builder(this).setTitle(R.string.update_title).setView(view)
				.setCancelable(false).create();
		alertDialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
					// -1 when the server sends no length; progress then stays at 0 throughout.
					int total = conn.getContentLength();
					File dir = new File(Const.YACOLPASS_BASEFILE_PATH);
					dir.mkdirs();
					InputStream in = conn.getInputStream();
					try {
						// Always the same file name, so each download overwrites the previous one.
						OutputStream out = new FileOutputStream(new File(dir, "shangchang.apk"));
						try {
							byte[] buf = new byte[8192];
							int n;
							int done = 0;
							while ((n = in.read(buf)) > 0) {
								out.write(buf, 0, n);
								done += n;
								// 100L keeps the product in long arithmetic: done 250,000 of total
								// 1,000,000 gives 25, and files past about 21 MB cannot overflow
								// int.
								mHandler.obtainMessage(1, total > 0 ? (int) (done * 100L / total) : 0, 0).sendToTarget();
							}
						} finally {
							// The output is closed before the input, and both are closed even when
							// a read or write throws.
							out.close();
						}
					} finally {
						in.close();
					}
					// Sent only after both streams closed without an exception.
					mHandler.sendEmptyMessage(2);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure, including one midway through the file, ends with -1.
					mHandler.sendEmptyMessage(-1);
				}
			}
		}.start();
	}

	/** 显示帐号在别处登录dialog */
	void showConflictDialog() {
		// Logging out comes before the isFinishing check, so the session ends even when no dialog
		// can be shown.
		Chatutils.getInstance().logout(null);
		if (isFinishing()) {
			return;
		}
		if (conflictBuilder == null) {
			conflictBuilder = new AlertDialog.Builder(this);
		}
		// The builder is reused but create() makes a new dialog each time; with cancel off only OK
		// closes it.
		conflictBuilder.setTitle(R.string.Logoff_notification).setMessage(R.string.connect_conflict)
				.setPositiveButton(R.string.ok, new ConflictDialogClickListener(this)).setCancelable(false)
				.create().show();
	}

	/** 帐号被移除的dialog */
	void showAccountRemovedDialog() {
		// Same order as showConflictDialog: logout first, then the dialog only if the activity is
		// not finishing.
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

	/**
	 * Checks for a newer version using the installed version name and the channel, and on a usable
	 * reply saves it and starts the download.
	 */
	static class CheckUpdateAsyncTask extends AsyncTask<Integer, Integer, SyncClientInfo> {
			private boolean isUpadateVersion;

			final MainActivity activity;

			CheckUpdateAsyncTask(MainActivity activity) {
				this.activity = activity;
			}

			@Override
			protected SyncClientInfo doInBackground(Integer... params) {
				SyncClientInfo updateData = null;
				try {
					// The channel comes from the UMENG_CHANNEL manifest meta-data; if anything
					// here throws, null is returned and onPostExecute does nothing.
					PackageManager pm = activity.getPackageManager();
					String channelName = "";
					ApplicationInfo appInfo;
					appInfo = pm.getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
					channelName = appInfo.metaData.getString("UMENG_CHANNEL");
					updateData = PaserDateUtils.getUpdateInfo(
							Tools.getVersionName(cyvirixApplication.getYacolpassApplication().getApplicationContext()),
							channelName);
				} catch (Exception e) {
					e.printStackTrace();
				}

				return updateData;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(SyncClientInfo update_info) {
				super.onPostExecute(update_info);
				if (update_info != null) {
					try {
						// Only a reply with a non-empty updateUrl saves anything or starts the
						// download dialog.
						if (update_info.data != null && !TextUtils.isEmpty(update_info.data.updateUrl)) {
							// kept for the settings screen's version row
							PrefUtil.saveAppVerson(activity, update_info.data.version);
							PrefUtil.saveUpdateUrl(activity, update_info);
							activity.showNewUpdateDialog(update_info.data.updateUrl);
						}
					} catch (Exception e) {
						Tools.handleUnkonwnUIException(activity, e);
						e.printStackTrace();
					}
				}
			}
		}

	/**
	 * Maps each tab position to its fragment; FragmentPagerAdapter calls getItem only when no
	 * fragment exists yet for that position.
	 */
	static class TabPagerAdapter extends FragmentPagerAdapter implements
				IconPagerAdapter {

			final MainActivity activity;

			public TabPagerAdapter(MainActivity activity, FragmentManager fm) {
				super(fm);
				this.activity = activity;
			}

			@Override
			public Fragment getItem(int position) {
				// The modulo keeps the index inside CONTENT; position 2 gives "Message", which
				// returns the chat fragment and records it for onPageSelected.
				String content = MainActivity.CONTENT[position % MainActivity.CONTENT.length];

				Fragment FragmentItem = null;

				List<Fragment> fragments = new ArrayList<Fragment>();

				Fragment fragment = new NewHomePageFragment();

				ChatAllHistoryFragment chatFragment = new ChatAllHistoryFragment();

				DynamicFragment regionsFragment = new DynamicFragment();

				MyPageInfoFragment mySelfFragment = new MyPageInfoFragment();

				fragments.add(0, regionsFragment);
				fragments.add(1, fragment);
				fragments.add(2, chatFragment);
				fragments.add(3, mySelfFragment);

				switch (content) {
				case "Calendar":
					FragmentItem = fragments.get(0);
					break;
				case "Alarms":
					FragmentItem = fragments.get(1);
					break;
				case "Message":
					activity.chatAllHistoryFragment = chatFragment;
					FragmentItem = fragments.get(2);
					break;
				case "Location":
					FragmentItem = fragments.get(3);
					break;

				default:
					FragmentItem = fragments.get(0);
					break;
				}
				return FragmentItem;
			}

			@Override
			public int getCount() {
				return MainActivity.CONTENT.length;
			}


			@Override
			public CharSequence getPageTitle(int position) {
				// No titles; the indicator's tabs are icons from getIconResId.
				return null;
			}

			@Override
			public int getIconResId(int index) {
				// Indexes ICONS directly, so it relies on index staying below getCount.
				return MainActivity.ICONS[index];
			}
		}

	// 实现ConnectionListener接口
	static class MyConnectionListener implements EMConnectionListener {
		final MainActivity activity;

		MyConnectionListener(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onConnected() {
			// Removing the delayed message means a reconnect within 1.5 s never reports the
			// disconnect.
			activity.mHandler.removeMessages(65281);
		}

		@Override
		public void onDisconnected(int error) {
			// Example: error code 2 becomes a 65281 message with arg1 2, delivered 1500 ms later.
			activity.mHandler.sendMessageDelayed(activity.mHandler.obtainMessage(65281, error, 0), 1500);
		}
	}

	/**
	 * 实现实位回调监听
	 */
	public static class MyLocationListenner implements BDLocationListener {
		public MyLocationListenner(MainActivity activity) {
			this.activity = activity;
		}

		final MainActivity activity;

		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix changes nothing.
			if (location == null) {
				return;
			}
			String x = location.getLongitude() + "";// 经度
			String y = location.getLatitude() + "";// 伟度

			activity.setxPos(x);
			activity.setyPos(y);
			// A longitude text of "4.9E-324" skips both prefs, though xPos and yPos above already
			// took it.
			if (!"".equals(x) && !x.equals("4.9E-324")) {
				PrefUtil.savePref(activity, "kkk", x, false);// kkk=经度
				PrefUtil.savePref(activity, "l", y, false);// l=伟度
			}
			String addr = location.getAddrStr();

			String district = location.getDistrict();

			String city = location.getCity();

			String street = location.getStreet();
			// City, district and street are written on every fix, whatever the address check below
			// decides.
			PrefUtil.savePref(activity, "baidu_city", city, false);
			PrefUtil.savePref(activity, "baidu_district", district, false);
			PrefUtil.savePref(activity, "baidu_street", street, false);
			if (addr != null) {
				try {
					// An empty or null address keeps the previous addr.
					if (!"".equals(addr)) {
						activity.setAddr(addr);
					}

				} catch (Exception e) {
					Tools.handleUnkonwnUIException(activity, e);
					e.printStackTrace();
				}
			}

		}

	}

	/**
	 * 新消息广播接收者
	 * 
	 */
	static class NewMessageBroadcastReceiver extends BroadcastReceiver {
		final MainActivity activity;

		NewMessageBroadcastReceiver(MainActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// In this ordered broadcast, aborting stops receivers with lower priority than 3
				// from getting it.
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
				// An exception skips every remaining step for this broadcast.
				e.printStackTrace();
			}

		}
	}

	/**
	 * Fetches search keywords at start-up and caches them through PrefUtil.saveSearchInfo.
	 */
	static class SearchKeyWordsAsyncTask extends AsyncTask<Integer, Integer, FiltrateDate> {

			final MainActivity activity;

			SearchKeyWordsAsyncTask(MainActivity activity) {
				this.activity = activity;
			}

			@Override
			protected FiltrateDate doInBackground(Integer... params) {
				FiltrateDate filterDate = null;
				try {
					// The keywords are saved from the background thread, and only for code "000".
					filterDate = PaserDateUtils.getSearchKey();
					if (filterDate != null) {
						if (filterDate.code.equals("000")) {
							PrefUtil.saveSearchInfo(activity, filterDate.data);
						}
					}
				} catch (Exception e) {
					// A failure yields an empty FiltrateDate instead of null.
					filterDate = new FiltrateDate();
					e.printStackTrace();
				}
				return filterDate;
			}

			@Override
			protected void onCancelled() {
				super.onCancelled();
			}

			@Override
			protected void onPostExecute(FiltrateDate filterDate) {
				super.onPostExecute(filterDate);
				// Results without a code are ignored; only a non-"000" code is reported.
				if (filterDate != null && filterDate.code != null) {
					try {
						if (!filterDate.code.equals("000")) {
							Tools.handleServerReturnCode(activity, filterDate.code, filterDate.msg);
						}
					} catch (Exception e) {
						Tools.handleUnkonwnUIException(activity, e);
						e.printStackTrace();
					}
				}
			}
		}
}
