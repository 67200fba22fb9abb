/*
 * Single-chat screen for the Easemob user whose id arrives in the intent built by getLaunchIntent.
 * onCreate takes the title from the cached nickname, opens the SDK conversation, marks it read and
 * registers a priority-5 receiver for new-message broadcasts. onDestroy unregisters that receiver
 * and releases the static activityInstance. Typed text and pictures picked from the gallery both
 * go through send, which shows the message in the list before handing it to the SDK; the SDK
 * callbacks redraw the list on the UI thread.
 */
package com.cyvirix.ejian.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.chat.db.HXUserHelper;
import com.cyvirix.ejian.chat.db.LocalUseInfo;
import com.cyvirix.ejian.chat.ui.ChatItemHolder;
import com.cyvirix.ejian.chat.ui.ChatMessageAdapter;
import com.cyvirix.ejian.view.VKNavigationBar;

import java.io.File;

/**
 * 单聊页面：显示和一个环信用户的消息，发送文字和图片
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Extra key for the other user's Easemob id: getLaunchIntent writes it and onCreate reads it.
	 */
	private static final String EXTRA_USERID = "userId";
	/**
	 * Request code that ties onActivityResult to the gallery pick started from btn_picture.
	 */
	private static final int REQUEST_CODE_LOCAL = 19;

	// 当前打开的聊天页面，没有时为null
	public static ChatActivity activityInstance = null;

	private String toChatUsername;
	private EMConversation conversation;
	private ChatMessageAdapter adapter;
	private ListView listView;
	private EditText mEditTextContent;
	private NewMessageReceiver receiver;

	public static Intent getLaunchIntent(Context context, String hxUserId) {
		Intent intent = new Intent(context, ChatActivity.class);
		intent.putExtra(EXTRA_USERID, hxUserId);
		return intent;
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra(EXTRA_USERID);
		activityInstance = this;

		VKNavigationBar topbar = (VKNavigationBar) findViewById(R.id.topbar);
		LocalUseInfo info = HXUserHelper.getHXUserInfoIndb(toChatUsername);
		// The title falls back to the raw Easemob id when no cached record exists or the cached
		// nickname is empty.
		String title = info != null && !TextUtils.isEmpty(info.userNickName) ? info.userNickName : toChatUsername;
		topbar.setTitle(title, null);
		if (info == null) {
			// 未缓存的用户：从服务器取昵称（和头像）并缓存，到后替换标题
			HXUserHelper.setBitmapForUser(toChatUsername, new ImageView(this), null, topbar.getCenterView(), toChatUsername);
		}
		topbar.setLeft(View.VISIBLE, this);

		listView = (ListView) findViewById(R.id.list);
		mEditTextContent = (EditText) findViewById(R.id.et_sendmessage);
		findViewById(R.id.btn_send).setOnClickListener(this);
		findViewById(R.id.btn_picture).setOnClickListener(this);

		conversation = EMChatManager.getInstance().getConversation(toChatUsername);
		// 打开聊天页面即把该会话的消息置为已读
		conversation.resetUnreadMsgCount();
		adapter = new ChatMessageAdapter(this, conversation);
		listView.setAdapter(adapter);
		// Scrolls to the last row so the newest message is visible.
		listView.setSelection(listView.getCount() - 1);

		// 比消息中心的接收者（3）先收到，本会话的消息在这里处理并中止广播
		receiver = new NewMessageReceiver();
		IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
		intentFilter.setPriority(5);
		registerReceiver(receiver, intentFilter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Messages may have arrived or changed state while the screen was in the background, so
		// the list is rebuilt on each resume.
		adapter.refresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A newer chat screen may already have overwritten the static field; clearing it only
		// while it still points here leaves that screen registered.
		if (activityInstance == this) {
			activityInstance = null;
		}
		try {
			unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_send:
			String content = mEditTextContent.getText().toString();
			// Whitespace-only input is ignored, but accepted text is sent untrimmed and the box is
			// then cleared.
			if (content.trim().length() > 0) {
				sendText(content);
				mEditTextContent.setText("");
			}
			break;
		case R.id.btn_picture:
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.setType("image/*");
			startActivityForResult(intent, REQUEST_CODE_LOCAL);
			break;
		default:
			// 导航栏左边：返回
			onBackPressed();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or a result without a uri, sends nothing.
		if (requestCode == REQUEST_CODE_LOCAL && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String path = getPicturePath(data.getData());
			// The provider may give no readable path, or a path to a file that no longer exists;
			// both cases end with a toast instead of a send.
			if (path == null || !new File(path).exists()) {
				Toast.makeText(this, "找不到图片", Toast.LENGTH_SHORT).show();
				return;
			}
			sendPicture(path);
		}
	}

	/**
	 * 相册返回的uri转成文件路径
	 */
	private String getPicturePath(Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = getContentResolver().query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(0);
			}
			cursor.close();
		}
		return path;
	}

	void sendText(String content) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.TXT);
		message.addBody(new TextMessageBody(content));
		// Every outgoing message carries ChatItemHolder's message-type attribute next to the SDK
		// type: text here, image in sendPicture.
		message.setAttribute(ChatItemHolder.KEY_MSGTYPE, ChatItemHolder.MSGTYPE_TXT);
		send(message);
	}

	void sendPicture(String filePath) {
		EMMessage message = EMMessage.createSendMessage(EMMessage.Type.IMAGE);
		message.addBody(new ImageMessageBody(new File(filePath)));
		message.setAttribute(ChatItemHolder.KEY_MSGTYPE, ChatItemHolder.MSGTYPE_IMAGE);
		send(message);
	}

	/**
	 * 消息先加入会话显示出来，再发送；发送结果由行内的状态显示，失败的可点击重发
	 */
	private void send(EMMessage message) {
		// The message is addressed to this conversation's user, added locally and shown before the
		// network send starts, so it appears at once.
		message.setReceipt(toChatUsername);
		conversation.addMessage(message);
		adapter.refresh();
		listView.setSelection(listView.getCount() - 1);
		EMChatManager.getInstance().sendMessage(message, new EMCallBack() {
			@Override
			public void onSuccess() {
				// Success and error alike only redraw the list so the row shows its new status;
				// runOnUiThread covers callbacks that arrive off the UI thread.
				refreshOnUiThread();
			}

			@Override
			public void onError(int code, String error) {
				refreshOnUiThread();
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	private void refreshOnUiThread() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adapter.refresh();
			}
		});
	}

	/**
	 * 本会话的新消息：置为已读并刷新；别的会话的消息继续传给后面的接收者
	 */
	private class NewMessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// For single chats the sender id is the conversation key; for a group message the
			// conversation is keyed by the group id in getTo, which replaces it.
			String username = intent.getStringExtra("from");
			EMMessage message = EMChatManager.getInstance().getMessage(intent.getStringExtra("msgid"));
			if (message != null && message.getChatType() == ChatType.GroupChat) {
				username = message.getTo();
			}
			// Messages for other conversations return without aborting, so lower-priority
			// receivers still get the broadcast.
			if (!toChatUsername.equals(username)) {
				return;
			}
			abortBroadcast();
			// The user is looking at this conversation, so the new message counts as read at once.
			conversation.resetUnreadMsgCount();
			adapter.refresh();
			listView.setSelection(listView.getCount() - 1);
		}
	}
}
