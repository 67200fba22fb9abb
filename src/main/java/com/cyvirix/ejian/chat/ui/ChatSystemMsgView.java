/*
 * Renders a system message row: setEmmessage fills in the time, the text with smiley spans, an
 * optional action button and the sender's avatar, and onClick reacts to the button. Both methods
 * read function_type first as an int attribute and, when that gives 0, as a string attribute
 * parsed to an int, so either encoding selects the same function. Views are looked up in
 * onFinishInflate, which must run before setEmmessage. setPreviousTime is ignored, so the time is
 * shown on every system row.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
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
import com.cyvirix.ejian.utils.BitmapCacheInstance;
import com.cyvirix.ejian.utils.SmileUtils;
import com.cyvirix.ejian.view.CircleImageView;

import java.util.Date;

/**
 * 系统消息
 * 
 */
public class ChatSystemMsgView extends LinearLayout implements View.OnClickListener,
		IChatItemView {

	private TextView mContentText;
	private TextView mTimeStamp;
	private CircleImageView mAvatarView;
	/**
	 * Message bound last; onClick reads its attributes.
	 */
	private EMMessage mEmmsage;
	private TextView mActionBtn;
	private View mDividerView;

	private Bitmap mAvatarBit;

	// item点击跳转的function
	public static final String KEY_FUNCTIONTYPE = "function_type";

	/**
	 * Values of function_type; 0 means plain text with no button.
	 */
	public static final int FUNCTION_SHOWTXT = 0;
	public static final int FUNCTION_CAMPTAIONCENTER = 1;
	public static final int FUNCTION_SHOPDETAIL = 2;
	public static final int FUNCTION_CHARGEHISTORY = 3;
	public static final int FUNCTION_WAP = 4;

	public ChatSystemMsgView(Context context) {
		super(context);
	}

	public ChatSystemMsgView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initView() {
		mContentText = (TextView) findViewById(R.id.tv_content);
		mTimeStamp = (TextView) findViewById(2131559273);
		mDividerView = findViewById(R.id.view_divider);
		mActionBtn = (TextView) findViewById(R.id.btn_action);
		mAvatarView = (CircleImageView) findViewById(2131559272);
		mActionBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		try {
			// 根据function_type区分点击的功能
			int functionKey = FUNCTION_SHOWTXT;
			// A failed int lookup is only printed and leaves functionKey at 0, which then triggers
			// the string lookup below.
			try {
				functionKey = mEmmsage.getIntAttribute(KEY_FUNCTIONTYPE,
						FUNCTION_SHOWTXT);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (functionKey == FUNCTION_SHOWTXT) {
				try {
					String value = mEmmsage.getStringAttribute(
							KEY_FUNCTIONTYPE, "0");
					// Example: a string attribute "4" parses to FUNCTION_WAP; a non-numeric string
					// throws, and functionKey stays 0.
					functionKey = Integer.valueOf(value);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			switch (functionKey) {
			case FUNCTION_CAMPTAIONCENTER:
				break;
			case FUNCTION_CHARGEHISTORY:
				break;
			case FUNCTION_SHOPDETAIL:
				break;
			case FUNCTION_WAP:
				mEmmsage.getStringAttribute("wap_url", null);
				break;
			default:
				break;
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
		// initView runs before super, so the fields are set as soon as inflation finishes.
		initView();
		super.onFinishInflate();
	}

	@Override
	public void setEmmessage(EMMessage mEmmessage) {
		try {
			// A null message leaves the row showing whatever it showed before.
			if (mEmmessage != null) {
				this.mEmmsage = mEmmessage;
				// 获取并显示时间
				Date date = new Date(mEmmessage.getMsgTime());
				mTimeStamp.setText(DateUtils.getTimestampString(date));
				// 显示内容并解析
				MessageBody body = mEmmessage.getBody();
				String content = null;
				if (body instanceof TextMessageBody) {
					content = ((TextMessageBody) body).getMessage();
				} else {
					// Non-text bodies still render, with a fixed notice in place of their content.
					content = "不支持的格式，请更新最新版本";
				}
				Spannable lSpannable = SmileUtils.getSmiledText(getContext(),
						content);
				mContentText.setText(lSpannable);
				// 显示按钮
				int functionKey = mEmmessage.getIntAttribute(KEY_FUNCTIONTYPE,
						FUNCTION_SHOWTXT);
				// As in onClick, a missing int falls back to the string form of function_type.
				if (functionKey == FUNCTION_SHOWTXT) {
					try {
						functionKey = Integer.valueOf(mEmmessage.getStringAttribute(
								KEY_FUNCTIONTYPE, "0"));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Function types 1 to 4 show the button and the divider; any other value hides
				// both. When btn_text is absent, the button keeps its previous text, which on a
				// reused row may come from an earlier message.
				switch (functionKey) {
				case FUNCTION_CAMPTAIONCENTER:
				case FUNCTION_CHARGEHISTORY:
				case FUNCTION_SHOPDETAIL:
				case FUNCTION_WAP:
					mActionBtn.setVisibility(View.VISIBLE);
					mDividerView.setVisibility(View.VISIBLE);
					String btnString = mEmmessage.getStringAttribute(
							"btn_text", null);
					if (btnString != null) {
						mActionBtn.setText(btnString);
					}
					break;
				default:
					mActionBtn.setVisibility(View.GONE);
					mDividerView.setVisibility(View.GONE);
					break;
				}
				// 显示用户头像
				mAvatarBit = null;
				// Because the field was just cleared, this lookup runs on every bind, so a reused
				// row never keeps another sender's picture.
				if (mAvatarBit == null || mAvatarBit.isRecycled()) {
					// The avatar URL comes from the locally stored record of the sender; only a
					// non-empty URL is looked up in the bitmap cache, and a missing or recycled
					// bitmap falls back to default_avatar.
					LocalUseInfo item = HXUserHelper
							.getHXUserInfoIndb(mEmmsage.getFrom());
					if (item != null && item.avatarUrl != null
							&& item.avatarUrl.length() > 0) {
						Bitmap bm = BitmapCacheInstance.getInstance()
								.getBitmapCache(item.avatarUrl);
						mAvatarBit = bm;
					}
				}
				if (mAvatarBit != null && !mAvatarBit.isRecycled()) {
					mAvatarView.setImageBitmap(mAvatarBit);
				} else {
					mAvatarView.setImageResource(R.drawable.default_avatar);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Left empty: this row shows its time regardless of the previous message.
	 */
	@Override
	public void setPreviousTime(long previousTime) {

	}

}
