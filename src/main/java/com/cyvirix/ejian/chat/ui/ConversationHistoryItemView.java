package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.cs.slideview.SlideView;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.chat.db.HXUserHelper;
import com.cyvirix.ejian.chat.db.LocalUseInfo;
import com.cyvirix.ejian.utils.BitmapCacheInstance;
import com.cyvirix.ejian.utils.ImageLoaderHelper;
import com.cyvirix.ejian.utils.SmileUtils;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.Date;

public class ConversationHistoryItemView extends SlideView {
	private TextView mName;
	private TextView mTimeStamp;
	private TextView mMessageTxt;
	private TextView mUnreadText;
	private CircleImageView mAvatar;
	private TextView deleteTv;
	private Drawable defaultAvatar;
	private AsyncTask loadingTask;
	private EMConversation mConversation;

	public ConversationHistoryItemView(Context context) {
		super(context);
		setRightHolderWidth(100);
		initView();
	}

	private void initView() {
		View view = View.inflate(getContext(), R.layout.chathistoryitemview,
				null);
		setContentView(view);
		deleteTv = new TextView(getContext());
		deleteTv.setBackgroundColor(Color.RED);
		deleteTv.setTextSize(18);
		deleteTv.setGravity(Gravity.CENTER);
		deleteTv.setTextColor(Color.WHITE);
		deleteTv.setText("删除");
		setRightSideView(deleteTv);
		mAvatar = (CircleImageView) findViewById(R.id.userHead);
		mName = (TextView) findViewById(R.id.userName);
		mMessageTxt = (TextView) findViewById(R.id.lastMsg);
		mTimeStamp = (TextView) findViewById(R.id.timestamp);
		mUnreadText = (TextView) findViewById(R.id.numText);
		defaultAvatar = getResources().getDrawable(
				R.drawable.default_avatar_150_170);
	}

	public void setConversationData(EMConversation model) {
		if (model != null) {
			mConversation = model;
			// 获取这个会话的最新的消息
			EMMessage lastMessage = model.getLastMessage();
			String smsg = lastMessage.getStringAttribute("short_msg", null);
			if (smsg != null && smsg.length() > 0) {
				mMessageTxt.setText(SmileUtils.getSmiledText(getContext(), smsg));
			} else {
				mMessageTxt.setText(SmileUtils.getSmiledText(getContext(),
						getMessageDigest(lastMessage, getContext())));
			}
			mTimeStamp.setText(DateUtils.getTimestampString(new Date(
					lastMessage.getMsgTime())));
			deleteTv.setTag(model);
			// 设置未读消息数的显示
			if (model.getUnreadMsgCount() > 0) {
				mUnreadText.setVisibility(View.VISIBLE);
				mUnreadText.setText("" + model.getUnreadMsgCount());
			} else {
				mUnreadText.setVisibility(View.GONE);
			}
			String userName = model.getUserName();
			LocalUseInfo localUseInfo = HXUserHelper
					.getHXUserInfoIndb(userName);
			if (localUseInfo != null) {
				if (localUseInfo.userNickName != null
						&& localUseInfo.userNickName.length() > 0) {
					mName.setText(localUseInfo.userNickName);
				} else {
					mName.setText(userName);
				}
				if (localUseInfo.avatarUrl != null) {
					Bitmap bitmap = BitmapCacheInstance.getInstance()
							.getBitmapCache(localUseInfo.avatarUrl);
					if (bitmap != null && (!bitmap.isRecycled())) {
						mAvatar.setImageBitmap(bitmap);
					} else {
						if (loadingTask != null
								&& loadingTask.getStatus() == AsyncTask.Status.RUNNING) {
							loadingTask.cancel(true);
						}
						loadingTask = ImageLoaderHelper.loadImageByUrlWithCache(
								localUseInfo.avatarUrl, mAvatar, null,
								defaultAvatar);
					}
				}
			} else {
				if (loadingTask != null
						&& loadingTask.getStatus() == AsyncTask.Status.RUNNING) {
					loadingTask.cancel(true);
				}
				loadingTask = HXUserHelper.setBitmapForUser(userName, mAvatar,
						defaultAvatar, mName, userName);
			}
		}
	}

	/**
	 * 根据消息内容和消息类型获取消息内容提示
	 * 
	 * @param message
	 * @param context
	 * @return
	 */
	private String getMessageDigest(EMMessage message, Context context) {
		String digest = "";
		switch (message.getType()) {
		case LOCATION: // 位置消息
			break;
		case IMAGE: // 图片消息
			ImageMessageBody imageBody = (ImageMessageBody) message.getBody();
			digest = context.getString(R.string.picture) + imageBody.getFileName();
			break;
		case VOICE:// 语音消息
			digest = context.getString(R.string.voice);
			break;
		case VIDEO: // 视频消息
			digest = context.getString(R.string.video);
			break;
		case TXT: // 文本消息
			if (!message.getBooleanAttribute("is_voice_call",
					false)) {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = txtBody.getMessage();
			} else {
				TextMessageBody txtBody = (TextMessageBody) message.getBody();
				digest = context.getString(R.string.voice_call) + txtBody.getMessage();
			}
			break;
		case FILE: // 普通文件消息
			digest = context.getString(R.string.file);
			break;
		default:
			break;
		}

		return digest;
	}

	public void setRightOnClickListener(OnClickListener onClickListener) {
		deleteTv.setOnClickListener(onClickListener);
	}

}
