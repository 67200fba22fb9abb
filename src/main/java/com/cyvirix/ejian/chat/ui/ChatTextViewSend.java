/*
 * Renders a message the current user sent: setEmmessage shows the text, a time stamp decided from
 * the previous message's time, the send status and the user's own avatar. refreshStatus maps the
 * message status onto the progress bar and the failure icon. Tapping the text or the failure icon
 * resends a failed message when a network is present, and the send callbacks post back to the view
 * to refresh the status. setPreviousTime must be called before setEmmessage, as the time check
 * reads it.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.NetUtils;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.BitmapCacheInstance;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.SmileUtils;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.Date;

public class ChatTextViewSend extends LinearLayout implements View.OnClickListener,
		IChatItemView {

	private TextView mContentText;
	private TextView mTimeStamp;
	private EMMessage mEmmessage;
	/**
	 * Failure icon; refreshStatus shows it only while the status is FAIL.
	 */
	private ImageView mMsgStatus;

	// 当前用户的头像
	private CircleImageView mUserAvatar;
	// 进度条
	private ProgressBar mProgressBar;
	private TextView mDelivered;
	private long previousMsgTime;
	/**
	 * Own avatar, loaded once and kept across binds; a null result is retried on the next bind.
	 */
	private Bitmap mAvatarBit;

	/**
	 * Last toast shown, kept so that a new one can cancel it instead of queueing behind it.
	 */
	private Toast mToast;

	public ChatTextViewSend(Context context) {
		super(context);
	}

	public ChatTextViewSend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView() {
		mTimeStamp = (TextView) findViewById(2131559150);
		mUserAvatar = (CircleImageView) findViewById(2131559151);
		mContentText = (TextView) findViewById(2131559270);
		mMsgStatus = (ImageView) findViewById(R.id.iv_chat_msg_status);
		mProgressBar = (ProgressBar) findViewById(R.id.pb_chat_progress);
		mDelivered = (TextView) findViewById(R.id.tv_delivered);
		mContentText.setOnClickListener(this);
		mMsgStatus.setOnClickListener(this);
	}

	final void refreshStatus() {
		try {
			// CREATE and INPROGRESS show the spinner, FAIL shows the icon, and SUCCESS shows
			// neither; other statuses leave visibility unchanged.
			switch (mEmmessage.status) {
			case CREATE:
			case INPROGRESS:
				mProgressBar.setVisibility(View.VISIBLE);
				mMsgStatus.setVisibility(View.GONE);
				break;
			case FAIL:
				mMsgStatus.setVisibility(View.VISIBLE);
				mProgressBar.setVisibility(View.GONE);
				break;
			case SUCCESS:
				mMsgStatus.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {
		// Only failed messages react to a click; clicks in other states do nothing.
		try {
			// 发送失败重发此消息
			if (mEmmessage.status == EMMessage.Status.FAIL) {
				if (!NetUtils.hasNetwork(getContext())) {
					if (mToast != null) {
						mToast.cancel();
					}
					mToast = Toast.makeText(getContext(), "网络无连接，好无奈呀",
							Toast.LENGTH_SHORT);
					mToast.show();
				} else {
					// The status is set back to CREATE before sending, so the spinner replaces the
					// failure icon at once.
					mEmmessage.status = EMMessage.Status.CREATE;
					refreshStatus();
					EMChatManager.getInstance().sendMessage(mEmmessage,
							new EMCallBack() {

								@Override
								public void onSuccess() {
									// post runs the refresh on the view's UI thread, whatever
									// thread delivers the callback; refreshStatus reads the
									// message bound at that moment, which on a recycled row may no
									// longer be the resent one.
									post(new Runnable() {
										@Override
										public void run() {
											refreshStatus();
											Toast.makeText(getContext(),
													"重新发送成功",
													Toast.LENGTH_SHORT).show();
										}
									});
								}

								@Override
								public void onProgress(int progress,
										String status) {
								}

								@Override
								public void onError(int code, String message) {
									post(new Runnable() {
										@Override
										public void run() {
											refreshStatus();
										}
									});
								}
							});
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 在所有元素渲染完成后调用
	 */
	@Override
	protected void onFinishInflate() {
		initView();
		super.onFinishInflate();
	}

	@Override
	public void setEmmessage(EMMessage mEmmessage) {
		try {
			this.mEmmessage = mEmmessage;
			MessageBody body = this.mEmmessage.getBody();
			// 显示消息体
			if (body instanceof TextMessageBody) {
				TextMessageBody txtBody = (TextMessageBody) body;
				Spannable span = SmileUtils.getSmiledText(getContext(),
						txtBody.getMessage());
				// 设置内容显示
				mContentText.setText(span, TextView.BufferType.SPANNABLE);
			} else {
				mContentText.setText("消息类型不符");
			}
			// 显示时间
			long msgTime = mEmmessage.getMsgTime();
			// Same 25 s rule as the received view: a gap above 25000 ms, or no previous time
			// (below 1), shows the stamp.
			if (Math.abs(msgTime - previousMsgTime) > 25000
					|| previousMsgTime < 1) {
				mTimeStamp
						.setText(DateUtils.getTimestampString(new Date(msgTime)));
				mTimeStamp.setVisibility(View.VISIBLE);
			} else {
				mTimeStamp.setVisibility(View.GONE);
			}
			// The status is refreshed on every bind, because a reused row may still show a
			// previous message's spinner or icon.
			refreshStatus();
			if (mAvatarBit == null) {
				// 设置用户头像
				String url = PrefUtil.getStringPref(getContext(),
						"user_icon", false);
				// An empty or missing user_icon preference leaves mAvatarBit null, so the default
				// avatar is shown.
				if (url != null && url.length() > 0) {
					Bitmap bm = BitmapCacheInstance.getInstance()
							.getBitmapCache(url);
					mAvatarBit = bm;
				}
			}
			if (mAvatarBit != null && !mAvatarBit.isRecycled()) {
				mUserAvatar.setImageBitmap(mAvatarBit);
			} else {
				mUserAvatar.setImageResource(R.drawable.default_avatar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setPreviousTime(long previousTime) {
		this.previousMsgTime = previousTime;
	}

}
