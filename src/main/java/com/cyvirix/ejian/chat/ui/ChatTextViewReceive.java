/*
 * Renders a received text message: setEmmessage shows the text with smiley spans, a time stamp
 * when it is far enough from the previous message, and the sender's avatar from the locally stored
 * user record, which it also keeps for onClick. setPreviousTime must be called before
 * setEmmessage, because the time check reads the stored value. Tapping the avatar opens
 * PersonelInfoActivity for that sender.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.easemob.chat.EMMessage;
import com.easemob.chat.MessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.DateUtils;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.chat.db.HXUserHelper;
import com.cyvirix.ejian.chat.db.LocalUseInfo;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.utils.BitmapCacheInstance;
import com.cyvirix.ejian.utils.SmileUtils;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.Date;

/**
 * 文本接收
 * 
 */
public class ChatTextViewReceive extends LinearLayout implements View.OnClickListener, IChatItemView {

	private TextView mContentText;
	private TextView mTimeStamp;
	private CircleImageView mUserAvatar;
	/**
	 * Time of the previous message in ms, or -1 when there is none; 0 until setPreviousTime is
	 * called.
	 */
	private long previousMsgTime;
	private EMMessage mEmmessage;
	private Bitmap mAvatarBit;
	/**
	 * User record of the current sender, replaced on each bind; null when none is stored.
	 */
	private LocalUseInfo info;

	public ChatTextViewReceive(Context context) {
		super(context);
	}

	public ChatTextViewReceive(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView() {
		mTimeStamp = (TextView) findViewById(2131559145);
		mUserAvatar=(CircleImageView) findViewById(2131559146);
		mUserAvatar.setOnClickListener(this);
		mContentText = (TextView) findViewById(2131559268);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == 2131559146) {
			// 点击头像跳转到用户信息
			if(info != null){
				String cyvirixId = info.cyvirixUserId;
				// Nothing opens when the record is missing or has an empty cyvirixUserId.
				if(!TextUtils.isEmpty(cyvirixId)){
					Intent intent = new Intent(getContext(),PersonelInfoActivity.class);
					intent.putExtra("viewUserId", cyvirixId);
					getContext().startActivity(intent);
				}
			}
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
			// Shows the stamp when the gap exceeds 25 s or there is no earlier time. Example:
			// msgTime 100000 with a previous time of 80000 gives a gap of 20000, so the stamp is
			// hidden; with a previous time of -1 it is shown.
			if (Math.abs(msgTime - previousMsgTime) > 25000 || previousMsgTime < 1) {
				mTimeStamp.setText(DateUtils.getTimestampString(new Date(msgTime)));
				mTimeStamp.setVisibility(View.VISIBLE);
			}else {
				mTimeStamp.setVisibility(View.GONE);
			}
			// 设置用户头像
			mAvatarBit = null;
			if (mAvatarBit == null || mAvatarBit.isRecycled()) {
				info = HXUserHelper.getHXUserInfoIndb(mEmmessage.getFrom());
				if (info != null && info.avatarUrl != null
						&& info.avatarUrl.length() > 0) {
					Bitmap bm = BitmapCacheInstance.getInstance()
							.getBitmapCache(info.avatarUrl);
					mAvatarBit = bm;
				}
			}
			if (mAvatarBit != null && !mAvatarBit.isRecycled()) {
				mUserAvatar.setImageBitmap(mAvatarBit);
			}else {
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
