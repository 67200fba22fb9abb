/*
 * Wraps the Easemob chat SDK in a lazily created singleton that logs in, registers accounts, logs
 * out and keeps the current chat id and password through a shared ChatHXSDKHelperIMP. The
 * constructor creates and initializes that helper with the application context and turns off SDK
 * debug mode, so the static helper field is set only once getInstance has run. Login checks state,
 * input and network before calling the SDK. On success it stores the credentials and loads groups
 * and conversations before the caller's callback fires. Registration runs on a worker thread and
 * reports through toasts posted to the main thread.
 */
package com.cyvirix.ejian.chat.ui;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.chat.controller.ChatHXSDKHelperIMP;
import com.cyvirix.ejian.chat.dao.User;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.cyvirixApplication;

import java.util.Map;

public class Chatutils {
	public Context context;
	public static Chatutils instance;
	public static ChatHXSDKHelperIMP chatHXSDKHelperIMP;
	/**
	 * Set to the chat id at the start of both login and registration, before the server has
	 * answered.
	 */
	public static String currentUserNick = "";
	public final static Object lock = new Object();
	/**
	 * 单例模式
	 * 
	 * @return
	 */
	public static Chatutils getInstance() {
		// The outer check skips locking once the instance exists, and the inner check stops a
		// second waiting thread from building another instance.
		if (instance == null) {
			synchronized (lock) {
				if (instance == null) {
					instance = new Chatutils(cyvirixApplication
							.getYacolpassApplication());
				}
			}
		}
		return instance;
	}

	/**
	 * Reachable only through getInstance, and given the application context, so the singleton is
	 * not tied to any activity.
	 */
	private Chatutils(Application applicationcontext) {
		chatHXSDKHelperIMP = new ChatHXSDKHelperIMP();
		chatHXSDKHelperIMP.onInit(applicationcontext);
		this.context = applicationcontext;
		// 关闭debug模式
		EMChat.getInstance().setDebugMode(false);
	}

	/**
	 * 登入环信Easemob服务器
	 */
	public void loginHX(final String hxId, final String hxPwd,
			final EMCallBack back) {
		// None of the early returns below invoke the callback, so a caller waiting on it gets no
		// signal in these cases.
		if (ChatHXSDKHelperIMP.getInstance().isLogined()) {
			return;
		}
		if (hxId == null || hxId.length() < 1 || hxPwd == null
				|| hxPwd.length() < 1) {
			return;
		}
		if (!CommonUtils.isNetWorkConnected(context)) {
			Toast.makeText(context, R.string.network_unavailable,
					Toast.LENGTH_SHORT).show();
			return;
		}
		final String currentUsername = hxId;
		final String currentPassword = hxPwd;

		// 调用sdk的登陆方法登陆聊天服务器
		currentUserNick = currentUsername;
		// The SDK answers asynchronously, and each handler below forwards to the caller's callback
		// when one was given.
		EMChatManager.getInstance().login(currentUsername, currentPassword,
				new EMCallBack() {
					@Override
					public void onSuccess() {
						// 登录成功以后调用的方法...
						try {
							// Kept in its own try block so that a failure storing the credentials
							// does not stop groups and conversations from loading.
							setUserName(hxId);
							setPassword(hxPwd);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// 加载群聊组和会话
						try {
							// The caller hears of success only after both loads finish, and an
							// exception in either one skips back.onSuccess.
							EMGroupManager.getInstance().loadAllGroups();
							EMChatManager.getInstance().loadAllConversations();
							if (back != null) {
								back.onSuccess();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(int code, String message) {
						try {
							// A second login without a callback is started before the error is
							// passed on; with a null callback there is neither a retry nor a
							// report.
							if (back != null) {
								// 登录失败时不带回调再登录一次
								EMChatManager.getInstance().login(
										currentUsername, currentPassword, null);
								back.onError(code, message);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onProgress(int progress, String status) {
						try {
							if (back != null) {
								back.onProgress(progress, status);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	public boolean loginKaizhuoAndHX(Context context, final EMCallBack back) {
		// True means only that a login was started from the stored credentials; the login itself
		// completes later through the callback.
		boolean ret = false;
		String uidString = PrefUtil.getStringPref(context, "hxuserid", false);
		String pwdString = PrefUtil.getStringPref(context, "hxpassword", false);
		if (uidString != null && uidString.length() > 0 && pwdString != null
				&& pwdString.length() > 0) {
			ret = true;
			getInstance().loginHX(uidString, pwdString, back);
		} else {
			context.startActivity(new Intent(context, LoginActivity.class));
		}
		return ret;
	}

	/**
	 * 注销环信Easemob服务器
	 */
	public void logout(final EMCallBack callBack) {
		chatHXSDKHelperIMP.logout(callBack);
	}

	/**
	 * 注册到环信Easemob服务器
	 * 
	 * @param username
	 * @param pwd
	 */
	public void register(final String username, final String pwd) {
		if (!CommonUtils.isNetWorkConnected(context)) {
			Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
			return;
		}
		currentUserNick = username;
		// Account creation is a blocking network call, so it runs off the main thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					EMChatManager.getInstance().createAccountOnServer(username,
							pwd);// 服务器端注册帐号
					setUserName(username);
					showToast("注册成功");
				} catch (final EaseMobException e) {
					// Each of three specific codes gets its own message; any other code falls
					// through to a generic failure text with the exception message.
					int errorCode = e.getErrorCode();
					if (errorCode == -1001) {
						showToast("网络错误");
					} else if (errorCode == -1015) {
						showToast("用户已经存在！");
					} else if (errorCode == -1021) {
						showToast("注册失败，无权限！");
					} else {
						showToast("注册失败" + e.getMessage());
					}
				}

			}
		}).start();
	}

	/**
	 * Toasts must be shown from the main thread, so this posts to the main looper and can be
	 * called from the worker thread in register.
	 */
	private void showToast(final String msg) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * 设置好友user list到内存和manager中
	 * 
	 * @param contactList
	 */
	public void setContactList(Map<String, User> contactList) {
		chatHXSDKHelperIMP.setContactList(contactList);
	}

	public String getUserName() {
		return chatHXSDKHelperIMP.getHXId();
	}

	public String getPassword() {
		return chatHXSDKHelperIMP.getPassword();
	}

	public void setUserName(String username) {
		chatHXSDKHelperIMP.setHXId(username);
	}

	public void setPassword(String pwd) {
		chatHXSDKHelperIMP.setPassword(pwd);
	}

	/**
	 * 设置hearder属性，方便通讯中对联系人按header分类显示，以及通过右侧ABCD... 字母栏快速定位联系人
	 * 
	 * @param username
	 * @param user
	 */
	@SuppressLint("DefaultLocale")
	protected void setUserHearder(String username, User user) {
		// The nick is preferred, and the username is used only when the nick is empty; the chosen
		// name must be non-empty, because its first character is read.
		String headerName = null;
		if (!TextUtils.isEmpty(user.getNick())) {
			headerName = user.getNick();
		} else {
			headerName = user.getUsername();
		}
		// The new-friends entry gets an empty header, and a name starting with a digit is grouped
		// under "#".
		if (username.equals("item_new_friends")) {
			user.setHeader("");
		} else if (Character.isDigit(headerName.charAt(0))) {
			user.setHeader("#");
		} else {
			// The first character is converted to pinyin and the first letter of its target is
			// uppercased, so a target starting with "z" gives "Z".
			user.setHeader(HanziToPinyin.getInstance()
					.get(headerName.substring(0, 1)).get(0).target.substring(0,
					1).toUpperCase());
			char header = user.getHeader().toLowerCase().charAt(0);
			// Anything outside a to z after lowercasing falls back to "#", so the index bar only
			// ever shows letters or "#".
			if (header < 'a' || header > 'z') {
				user.setHeader("#");
			}
		}
	}
}
