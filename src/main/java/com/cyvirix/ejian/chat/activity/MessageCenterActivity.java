/*
 * Hosts the message center screen, a title bar over the conversation-history fragment, and
 * connects chat-SDK events to it. On a fresh start it logs into the chat service when the app is
 * logged in but the SDK has no session. It then registers a new-message receiver and a connection
 * listener, and both reach back into this activity's package-private fields. Disconnect errors
 * arrive on mHandler, which turns the "removed" and "logged in elsewhere" codes into blocking
 * dialogs that log out and lead to LoginActivity. Those outcomes are saved in the instance state,
 * so a recreated activity skips all setup.
 */
package com.cyvirix.ejian.chat.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.util.NetUtils;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.chat.controller.ChatHXSDKHelperIMP;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.utils.FragmentUtils;
import com.cyvirix.ejian.utils.PrLoger;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.view.VKNavigationBar;

public class MessageCenterActivity extends BaseActivity implements View.OnClickListener {
	private VKNavigationBar topbarView;
	/**
	 * Package-private so NewMessageBroadcastReceiver can refresh it; it stays null when onCreate
	 * takes either restored-state branch.
	 */
	ChatAllHistoryFragment chatHistoryFragment;
	// 账号在别处登录
	public boolean isConflict = false;
	// 账号被移除
	private boolean isCurrentAccountRemoved = false;

	/** 账号在别处登录dialog */
	AlertDialog.Builder conflictBuilder;
	/** 账号被移除的dialog */
	AlertDialog.Builder accountRemovedBuilder;
	/**
	 * Set on entry to the matching show method and never cleared, so the intent extras read in
	 * onCreate and onNewIntent open each dialog at most once per instance.
	 */
	private boolean isConflictDialogShow;
	private boolean isAccountRemovedDialogShow;
	private NewMessageBroadcastReceiver msgReceiver;
	// 连接监听listener
	private MyConnectionListener mConnectionListener;
	/**
	 * Built in initView, before initHxFunction registers MyConnectionListener, which posts to this
	 * handler.
	 */
	Handler mHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message_center_layout);
		initView();
		// "account_removed" is checked before "isConflict", so when both were saved only the
		// logout runs; in either restored branch no fragment, receiver or listener is set up.
		if (savedInstanceState != null && savedInstanceState.getBoolean("account_removed", false)) {
			Chatutils.getInstance().logout(null);
		} else if (savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
			// 上次因账号在别处登录而下线，不再初始化
		} else {
			// The login runs only when the app-level flag is set and the SDK reports no session;
			// the callback only logs the outcome.
			if (PrefUtil.getLoginStatus()) {
				try {
					if (!ChatHXSDKHelperIMP.getInstance().isLogined()) {
						Chatutils.getInstance().loginKaizhuoAndHX(this, new EMCallBack() {

							@Override
							public void onSuccess() {
								PrLoger.d("yacolpass", "chatmain login success ==");
							}

							@Override
							public void onProgress(int progress, String status) {

							}

							@Override
							public void onError(int code, String error) {
								PrLoger.d("yacolpass", "chatmain login fail ==" + error);
							}
						});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// If both extras are true, only the conflict dialog is shown because of the else-if.
			if (getIntent().getBooleanExtra("conflict", false) && !isConflictDialogShow) {
				showConflictDialog();
			} else if (getIntent().getBooleanExtra("account_removed", false) && !isAccountRemovedDialogShow) {
				showAccountRemovedDialog();
			}
			chatHistoryFragment = new ChatAllHistoryFragment();
			FragmentUtils.switchFragmentByAdd(getSupportFragmentManager(), R.id.container, chatHistoryFragment, false);
			// Registration comes after the fragment is created, so a broadcast arriving right away
			// finds a fragment to refresh.
			initHxFunction();
		}
	}

	private void initHandler() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(android.os.Message msg) {
				// Only CODE_CONNECTIONFAIL is handled; arg1 carries the disconnect error that
				// MyConnectionListener copied in.
				switch (msg.what) {
				case CODE_CONNECTIONFAIL:
					try {
						int error = msg.arg1;
						String connectionFailed = MessageCenterActivity.this.getResources().getString(
								R.string.Request_error);
						String vstr = MessageCenterActivity.this.getResources().getString(
								R.string.Requestfail);
						// The two codes named in the comments below open their dialogs; any other
						// code shows the Requestfail text only when the device has no network, so
						// a failure with the network up stays silent.
						if (error == -1023) {
							// 账号被移除
							showAccountRemovedDialog();
						} else if (error == -1014) {
							// 账号在别处登录
							showConflictDialog();
						} else {
							// 连接不到聊天服务器
							if (!NetUtils.hasNetwork(MessageCenterActivity.this)) {
								Toast.makeText(MessageCenterActivity.this, vstr,
										Toast.LENGTH_SHORT).show();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	private void initHxFunction() {
		// The null checks mean repeated calls register each object only once.
		if (msgReceiver == null) {
			msgReceiver = new NewMessageBroadcastReceiver(MessageCenterActivity.this);
			// 注册广播接收者，接收新消息
			// 将广播事件的级别设为3

			IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance()
					.getNewMessageBroadcastAction());
			// Receivers with lower priority get this ordered broadcast after this one, and not at
			// all once NewMessageBroadcastReceiver aborts it.
			intentFilter.setPriority(3);
			registerReceiver(msgReceiver, intentFilter);
		}
		if (mConnectionListener == null) {
			mConnectionListener = new MyConnectionListener(MessageCenterActivity.this);
			EMChatManager.getInstance().addConnectionListener(mConnectionListener);
		}
		// Called last, once both hooks are in place.
		EMChat.getInstance().setAppInited();
	}

	private void initView() {
		topbarView = (VKNavigationBar) findViewById(R.id.topbar);
		topbarView.setTitle("消息中心", null);
		// The handler must exist before initHxFunction registers the connection listener that
		// posts to it.
		initHandler();
	}

	/**
	 * Message "what" value shared with MyConnectionListener, which posts it on disconnect and
	 * removes it on reconnect.
	 */
	final static int CODE_CONNECTIONFAIL = 0xFF01;

	/**
	 * 显示帐号在别处登录dialog
	 */
	final void showConflictDialog() {
		// The flag is set first, so a failure below still blocks a repeat from the intent extras;
		// the logout runs even when the activity is finishing and no dialog appears.
		isConflictDialogShow = true;
		Chatutils.getInstance().logout(null);
		String st = getResources().getString(R.string.Logoff_notification);
		if (!MessageCenterActivity.this.isFinishing()) {
			try {
				// The builder is reused across calls; the OK handler nulls it so the next call
				// builds a fresh one.
				if (conflictBuilder == null)
					conflictBuilder = new AlertDialog.Builder(MessageCenterActivity.this);
				conflictBuilder.setTitle(st);
				conflictBuilder.setMessage(R.string.connect_conflict);
				conflictBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								conflictBuilder = null;
								Intent intent = new Intent(MessageCenterActivity.this, LoginActivity.class);
								startActivity(intent);
							}
						});
				// Not cancelable, so OK is the only way out; it opens LoginActivity without
				// finishing this activity.
				conflictBuilder.setCancelable(false);
				conflictBuilder.create().show();
				// Set only after the dialog is shown, so a finishing activity or a failed show
				// leaves it false and onSaveInstanceState records no conflict.
				isConflict = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * 帐号被移除的dialog
	 */
	final void showAccountRemovedDialog() {

		// Follows the same order as showConflictDialog: flag, logout, then the dialog only if the
		// activity is not finishing.
		isAccountRemovedDialogShow = true;

		Chatutils.getInstance().logout(null);
		String st5 = getResources().getString(R.string.Remove_the_notification);
		if (!MessageCenterActivity.this.isFinishing()) {
			try {
				if (accountRemovedBuilder == null)
					accountRemovedBuilder = new AlertDialog.Builder(MessageCenterActivity.this);
				accountRemovedBuilder.setTitle(st5);
				accountRemovedBuilder.setMessage(R.string.em_user_remove);
				accountRemovedBuilder.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								accountRemovedBuilder = null;
								Intent intent = new Intent(MessageCenterActivity.this, LoginActivity.class);
								startActivity(intent);
							}
						});
				accountRemovedBuilder.setCancelable(false);
				accountRemovedBuilder.create().show();
				// Likewise set only after a successful show; getCurrentAccountRemoved and the
				// saved state read it.
				isCurrentAccountRemoved = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	@Override
	protected void onDestroy() {
		try {
			// Undoes initHxFunction; when onCreate skipped that call these fields are null, and
			// the empty catch absorbs the exception so super.onDestroy still runs.
			unregisterReceiver(msgReceiver);
			mHandler.removeMessages(CODE_CONNECTIONFAIL);
			EMChatManager.getInstance().removeConnectionListener(mConnectionListener);
		} catch (Exception e) {
		}

		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Same dialog rule as in onCreate, read from the new intent.
		if (intent.getBooleanExtra("conflict", false) && !isConflictDialogShow) {
			showConflictDialog();
		} else if (intent.getBooleanExtra("account_removed", false)
				&& !isAccountRemovedDialogShow) {
			showAccountRemovedDialog();
		}
	}

	/**
	 * True only after the account-removed dialog was actually shown.
	 */
	public boolean getCurrentAccountRemoved() {
		return isCurrentAccountRemoved;
	}

	@Override
	public void onResume() {

		if (!isConflict || !isCurrentAccountRemoved) {
			EMChatManager.getInstance().activityResumed();
		}

		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys match the ones read at the top of onCreate.
		outState.putBoolean("isConflict", isConflict);
		outState.putBoolean("account_removed", isCurrentAccountRemoved);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// Any click routed to this listener acts as the back key.
		MessageCenterActivity.this.onBackPressed();
	}

}
