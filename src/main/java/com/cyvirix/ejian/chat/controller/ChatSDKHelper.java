/*
 * Wraps the one-time setup of the chat SDK and routes its connection events to overridable hooks.
 * onInit checks that it runs in the app's main process, then builds the model, initializes the
 * SDK, applies options read from the model and registers one connection listener. Subclasses
 * supply the model through createModel and override the empty hooks. The constructor publishes the
 * newest instance for getInstance. Login id and password are cached lazily from the model, and the
 * setters write through to it. onInit must run before any method that reads hxModel.
 */
package com.cyvirix.ejian.chat.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatConfig.EMEnvMode;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMChatOptions;
import com.easemob.chat.OnMessageNotifyListener;
import com.easemob.chat.OnNotificationClickListener;
import com.cyvirix.ejian.chat.model.ChatSDKModel;
import com.cyvirix.ejian.chat.model.DefaultChatSDKModel;

import java.util.Iterator;
import java.util.List;

/**
 * 
 * SDK helper class, does the SDK initialization work and sets the global connection listener.
 * 
 */
public abstract class ChatSDKHelper {
	private static final String TAG = "HXSDKHelper";

	// 当前实例
	private static ChatSDKHelper me = null;
	// Application的context
	protected Context appContext = null;
	// 环信model
	protected ChatSDKModel hxModel = null;

	/**
	 * Set only at the end of a complete init. A false return from the process check leaves it
	 * false, so a later onInit call tries again.
	 */
	private boolean sdkInited = false;

	// 全局listener
	protected EMConnectionListener connectionListener = null;

	protected String hxId = null;
	protected String password = null;

	public ChatSDKHelper() {
		// Each construction overwrites the static field, so getInstance returns the most recently
		// built helper, or null if none was built.
		me = this;
	}

	/**
	 * Walks the running processes for the one whose pid matches and returns its name. It returns
	 * null when no match survives the package check.
	 */
	private String getAppName(int pID) {
		String processName = null;
		ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
		List l = am.getRunningAppProcesses();
		Iterator i = l.iterator();
		PackageManager pm = appContext.getPackageManager();
		while (i.hasNext()) {
			ActivityManager.RunningAppProcessInfo info = (ActivityManager.RunningAppProcessInfo) (i.next());
			try {
				if (info.pid == pID) {
					// 进程名不是已安装应用的包名时抛出异常，跳过该进程
					pm.getApplicationLabel(pm.getApplicationInfo(info.processName,
							PackageManager.GET_META_DATA));
					processName = info.processName;
					return processName;
				}
			} catch (Exception e) {

			}
		}
		return processName;
	}

	public static ChatSDKHelper getInstance() {
		return me;
	}

	/**
	 * 创建环信model，由子类实现，用于创建子类实例
	 * 
	 * @return
	 */
	protected abstract ChatSDKModel createModel();

	/**
	 * 环信登录的环信id
	 * 
	 * @return
	 */
	public String getHXId() {
		// A null id from the model is not cached, so the model is asked again on the next call.
		// hxModel is null until onInit has run.
		if (hxId == null) {
			hxId = hxModel.getHXId();
		}
		return hxId;
	}

	/**
	 * 新消息提示语
	 * 
	 * @return
	 */
	protected OnMessageNotifyListener getMessageNotifyListener() {
		return null;
	}

	/**
	 * 获取环信的Model
	 * 
	 * @return
	 */
	public ChatSDKModel getModel() {
		return hxModel;
	}

	/**
	 * 状态栏显示样式
	 * 
	 * @return
	 */
	protected OnNotificationClickListener getNotificationClickListener() {
		return null;
	}

	/**
	 * 环信登录的密码
	 * 
	 * @return
	 */
	public String getPassword() {
		if (password == null) {
			password = hxModel.getPwd();
		}
		return password;
	}

	/**
	 * 初始化配置SDK
	 */
	protected void initHXOptions() {
		// 获取到EMChatOptions对象
		EMChatOptions options = EMChatManager.getInstance().getChatOptions();
		// 设置是否需要好友同意验证
		options.setAcceptInvitationAlways(hxModel.getAcceptInvitationAlways());
		// 设置是否需要用环信的好友管理，否则需要自己实现好友管理
		options.setUseRoster(hxModel.getUseHXRoster());
		// 设置是否接收新消息通知（声音和震动）
		options.setNotifyBySoundAndVibrate(hxModel.getSettingMsgNotification());
		// 设置接收某类型消息时是否有声音、震动等音效通知
		options.setNoticeBySound(false);
		// Per-message sound and vibration are always off, while notifyBySoundAndVibrate still
		// follows the model setting.
		options.setNoticedByVibrate(false);
		// 设置是否外放模式
		options.setUseSpeaker(hxModel.getSettingMsgSpeaker());
		// 设置是否发送已读状态回执
		options.setRequireAck(hxModel.getRequireReadAck());
		// 设置是否发送送达状态回执
		options.setRequireDeliveryAck(hxModel.getRequireDeliveryAck());
		// 设置状态栏点击跳转的样式
		options.setOnNotificationClickListener(getNotificationClickListener());

		// Background notifications are on whatever the model says.
		options.setShowNotificationInBackgroud(true);

		// 设置新消息提示语
		options.setNotifyText(getMessageNotifyListener());

		// Fixed at 1 and not read from the model.
		options.setNumberOfMessagesLoaded(1);
	}

	/**
	 * 初始化监听器
	 */
	protected void initListener() {
		// 全局连接状态监听
		connectionListener = new EMConnectionListener() {
			@Override
			public void onConnected() {
				// The listener only forwards events; the behavior lives in the overridable hooks
				// below.
				ChatSDKHelper.this.onConnectionConnected();
			}

			@Override
			public void onDisconnected(int error) {
				// -1023: 当前账号已被移除；-1014: 账号在别处登录
				if (error == -1023) {
					ChatSDKHelper.this.onCurrentAccountRemoved();
				} else if (error == -1014) {
					ChatSDKHelper.this.onConnectionConflict();
				} else {
					ChatSDKHelper.this.onConnectionDisconnected(error);
				}
			}
		};
		// onInit runs this once because of the sdkInited guard. Calling it again would register a
		// second listener, and each event would then be handled twice.
		EMChatManager.getInstance().addConnectionListener(connectionListener);
	}

	/**
	 * 判断是否已登录
	 * 
	 * @return
	 */
	public boolean isLogined() {
		// Reads the model directly rather than the cached fields, so it reflects what is stored
		// even after a failed save.
		if (hxModel.getHXId() != null && hxModel.getPwd() != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 注销，传人回调，接下来的操作交给调用者
	 * 
	 * @param callback
	 *            callback
	 */
	public void logout(final EMCallBack callback) {
		// Progress, success and errors are forwarded to the caller's callback.
		EMChatManager.getInstance().logout(new EMCallBack() {

			@Override
			public void onError(int code, String message) {
				if (callback != null) {
					callback.onError(code, message);
				}
			}

			@Override
			public void onProgress(int progress, String status) {
				if (callback != null) {
					callback.onProgress(progress, status);
				}
			}

			@Override
			public void onSuccess() {
				// Only the password is cleared; the id stays. The cached field is cleared only if
				// the model reports a successful save.
				setPassword(null);
				if (callback != null) {
					callback.onSuccess();
				}

			}

		});
	}

	/**
	 * The connection hooks are empty by default; subclasses override the cases they care about.
	 */
	protected void onConnectionConflict() {

	}

	protected void onConnectionConnected() {

	}

	protected void onConnectionDisconnected(int error) {

	}

	// 全局监听
	protected void onCurrentAccountRemoved() {
	  }

	/**
	 * 初始化环信SDK
	 * 
	 * @return 成功则返回true，非主进程等原因返回false
	 */
	public synchronized boolean onInit(Context context) {
		// Together with synchronized, this makes repeat calls return true without initializing
		// again.
		if (sdkInited) {
			return true;
		}
		// Context and model are set before the process check, so getModel works even in processes
		// where init returns false.
		appContext = context;

		hxModel = createModel();
		if (hxModel == null) {
			// A null from createModel falls back to the default model.
			hxModel = new DefaultChatSDKModel(appContext);
		}

		int pid = android.os.Process.myPid();
		String processAppName = getAppName(pid);
		// 如果app启用了远程的service，此application:onCreate会被调用2次
	    // 为了防止环信SDK被初始化2次，加此判断会保证SDK被初始化1次
	    // 默认的app会在以包名为默认的process name下运行，如果查到的process name不是app的process name就立即返回

		if (processAppName == null || !processAppName.equalsIgnoreCase(hxModel.getAppProcessName())) {

			// In any process whose name differs from the model's app process name (compared
			// ignoring case), or when no name was found, the SDK is not initialized.
			return false;
		}

		// 初始化环信SDK
		EMChat.getInstance().init(appContext);

		if (hxModel.isSandboxMode()) {
			EMChat.getInstance().setEnv(EMEnvMode.EMSandboxMode);
		}

		// 设置sdk的一些全局设置，比如是否需要好友确认之类的
		initHXOptions();
		// 设置全局的监听
		initListener();

		// Marked only after options and the listener are in place.
		sdkInited = true;

		return sdkInited;
	}

	/**
	 * 环信登录的环信id
	 * @param id
	 */
	public void setHXId(String id) {
		if(id == null){
			return;
		}
		// A null id is ignored. The cache changes only when the model reports a successful save,
		// so cache and storage stay in step.
		if(hxModel.saveHXId(id))
			hxId = id;
	}

	/**
	 * 环信登录的密码
	 * @param pwd
	 */
	public void setPassword(String pwd) {
		// Unlike setHXId, null is passed through to the model; logout relies on this to clear the
		// password.
		if(hxModel.savePassword(pwd))
			password = pwd;
	}

}
