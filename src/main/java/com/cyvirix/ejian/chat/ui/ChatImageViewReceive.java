/*
 * A chat list row that shows an image message received from another user. setEmmessage binds a
 * message: it picks the view state from the download status, decides whether to show a timestamp
 * from the previous row's time, and looks up the sender's avatar. While the image is still
 * downloading, the row registers itself as the body's download callback. onProgress and onSuccess
 * pass their work to a Handler, which updates the percentage text or draws the thumbnail on the
 * thread that created it. Views and the handler are created only in onFinishInflate, so the row
 * must be inflated from layout before it is bound.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.ImageUtils;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.chat.activity.ShowBigImageActivity;
import com.cyvirix.ejian.chat.db.HXUserHelper;
import com.cyvirix.ejian.chat.db.LocalUseInfo;
import com.cyvirix.ejian.chat.utils.ImageCache;
import com.cyvirix.ejian.moudel.dynamic.activity.PersonelInfoActivity;
import com.cyvirix.ejian.utils.BitmapCacheInstance;
import com.cyvirix.ejian.view.CircleImageView;

import java.io.File;
import java.util.Date;

/**
 * Serves as its own download callback, so a reused row can receive late callbacks for the message
 * it showed before; the success check in the handler guards against that.
 */
public class ChatImageViewReceive extends LinearLayout implements View.OnClickListener, IChatItemView, EMCallBack {

	EMMessage mEmmessage;
	ProgressBar loadingBar;
	TextView loadingProgress;
	private long previousMsgTime;
	private Handler mHandler;
	private ImageView mImageContent;
	private CircleImageView mUserAvatar;
	/**
	 * Message codes for the handler: progress carries the value to display in arg1, and success
	 * carries nothing.
	 */
	private final int CODE_IMAGEPROGRESS = 100;
	private final int CODE_IMAGESUCCESS = 200;
	private LocalUseInfo mHxUserInfo;
	private TextView mTimeStamp;
	private Bitmap mAvatarBit;

	public ChatImageViewReceive(Context context) {
		super(context);
	}

	public ChatImageViewReceive(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case CODE_IMAGEPROGRESS:
					loadingProgress.setText(msg.arg1 + "");
					break;
				case CODE_IMAGESUCCESS:
					// A success left over from an earlier message is ignored unless the bound one is done.
					if (mEmmessage == null || mEmmessage.status != EMMessage.Status.SUCCESS) {
						break;
					}
					loadingProgress.setVisibility(View.GONE);
					loadingBar.setVisibility(View.GONE);
					showImageThumb(mEmmessage);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	private void initView() {
		mTimeStamp = (TextView) findViewById(R.id.timestamp);
		mUserAvatar = (CircleImageView) findViewById(R.id.iv_user_avatar);
		mUserAvatar.setOnClickListener(this);
		mImageContent = (ImageView) findViewById(R.id.iv_content);
		mImageContent.setOnClickListener(this);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar);
		loadingProgress = (TextView) findViewById(R.id.percentage);
		initHandler();
	}

	/**
	 * Reads the thumbnail file derived from the thumbnail URL, reusing a cached bitmap unless it
	 * is missing or recycled. Enabling the view here is what makes the image tappable.
	 */
	final void showImageThumb(EMMessage emmessage) {
		ImageMessageBody imageBody = (ImageMessageBody) emmessage.getBody();
		String fileName = imageBody.getThumbnailUrl();
		String path = com.cyvirix.ejian.chat.utils.ImageUtils.getThumbnailImagePath(fileName);
		imageBody.getFileName();
		Bitmap bitmap = ImageCache.getInstance().get(path);
		if (bitmap == null || bitmap.isRecycled()) {
			// getDimension returns pixels, truncated to int; the decode bound is twice that on
			// each side, so a 150 px dimension decodes to at most 300 x 300.
			int defaultBound = (int) getResources().getDimension(R.dimen.bg_image_max_width);
			bitmap = ImageUtils.decodeScaleImage(path, defaultBound * 2, defaultBound * 2);
			ImageCache.getInstance().put(path, bitmap);
		}
		mImageContent.setImageBitmap(bitmap);
		mImageContent.setEnabled(true);

	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.iv_content:
				// The remote URL is mapped to a local cache path. If that file exists, the viewer
				// gets its Uri; otherwise it gets the secret and remote path so it can fetch the
				// image itself.
				String filePath = ((ImageMessageBody) mEmmessage.getBody()).getRemoteUrl();
				String localPath = com.cyvirix.ejian.chat.utils.ImageUtils.getImagePath(filePath);
				Intent intent = new Intent(getContext(), ShowBigImageActivity.class);
				File file = new File(localPath);
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					intent.putExtra("uri", uri);
					System.err.println("here need to check why download everytime");
				} else {
					intent.putExtra("secret", ((ImageMessageBody) mEmmessage.getBody()).getSecret());
					intent.putExtra("remotepath", filePath);
				}
				// Read acks are sent only for unacked one-to-one received messages. isAcked is set
				// only when the call does not throw, so a failed ack is retried on the next tap.
				if (mEmmessage != null && mEmmessage.direct == EMMessage.Direct.RECEIVE && !mEmmessage.isAcked
						&& mEmmessage.getChatType() != EMMessage.ChatType.GroupChat) {
					try {
						EMChatManager.getInstance().ackMessageRead(mEmmessage.getFrom(), mEmmessage.getMsgId());
						mEmmessage.isAcked = true;
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				// The viewer opens whether or not the ack succeeded.
				getContext().startActivity(intent);

				break;
			case R.id.iv_user_avatar:
				// The profile opens only when the sender has a non-empty app user id in the local
				// database.
				if (mHxUserInfo != null && !TextUtils.isEmpty(mHxUserInfo.cyvirixUserId)) {
					Intent in = new Intent(getContext(), PersonelInfoActivity.class);
					in.putExtra("viewUserId", mHxUserInfo.cyvirixUserId);
					getContext().startActivity(in);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onError(int arg0, String arg1) {

	}

	@Override
	protected void onFinishInflate() {
		// If a view is missing from the layout, the exception is printed and the fields stay null;
		// later calls then fail inside their own try blocks.
		try {
			initView();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onFinishInflate();
	}

	@Override
	public void onProgress(int arg0, String arg1) {
		// The SDK's first argument is shown as the percentage text.
		Message m = mHandler.obtainMessage(CODE_IMAGEPROGRESS);
		m.arg1 = arg0;
		mHandler.sendMessage(m);
	}

	@Override
	public void onSuccess() {
		mHandler.sendEmptyMessage(CODE_IMAGESUCCESS);
	}

	@Override
	public void setEmmessage(EMMessage message) {
		try {
			// A disabled view does not fire its click listener, so the image cannot be opened
			// until showImageThumb enables it.
			mImageContent.setEnabled(false);
			mEmmessage = message;
			MessageBody messageBody = mEmmessage.getBody();
			if (messageBody instanceof ImageMessageBody) {
				ImageMessageBody imageBody = (ImageMessageBody) messageBody;
				switch (message.status) {
				// A placeholder is shown and the row subscribes to download progress. Completion
				// later arrives through onSuccess.
				case INPROGRESS:
					loadingBar.setVisibility(View.VISIBLE);
					loadingProgress.setVisibility(View.VISIBLE);
					loadingProgress.setText("");
					mImageContent.setImageResource(R.drawable.bg_kv_logo);
					imageBody.setDownloadCallback(this);
					break;
				case FAIL:
					loadingBar.setVisibility(View.GONE);
					loadingProgress.setVisibility(View.GONE);
					mImageContent.setImageResource(R.drawable.chat_default_avatar);
					break;
				case SUCCESS:
					loadingBar.setVisibility(View.GONE);
					loadingProgress.setVisibility(View.GONE);
					showImageThumb(mEmmessage);
					break;
				default:
					break;
				}
			} else {
				mImageContent.setImageResource(R.drawable.chat_default_avatar);
			}

			long msgTime = mEmmessage.getMsgTime();
			// The timestamp is shown when the gap exceeds 25 s or when there is no previous time.
			// For example, rows at 10:00:00 and 10:00:20 are 20000 ms apart, so it is hidden; at
			// 10:00:30 the gap is 30000 ms, so it is shown.
			if (Math.abs(msgTime - previousMsgTime) > 25000 || previousMsgTime < 1) {
				String format = DateUtils.getTimestampString(new Date(msgTime));
				mTimeStamp.setText(format);
				mTimeStamp.setVisibility(View.VISIBLE);
			} else {
				mTimeStamp.setVisibility(View.GONE);
			}
			// Sender info and avatar are looked up on every bind, since a row may be reused
			// for a message from another sender.
			mAvatarBit = null;
			if (mAvatarBit == null || mAvatarBit.isRecycled()) {
				mHxUserInfo = HXUserHelper.getHXUserInfoIndb(mEmmessage.getFrom());
				if (mHxUserInfo != null && mHxUserInfo.avatarUrl != null && mHxUserInfo.avatarUrl.length() > 0) {
					mAvatarBit = BitmapCacheInstance.getInstance().getBitmapCache(mHxUserInfo.avatarUrl);
				}
			}
			if (mAvatarBit != null && !mAvatarBit.isRecycled()) {
				mUserAvatar.setImageBitmap(mAvatarBit);
			} else {
				mUserAvatar.setImageResource(R.drawable.chat_default_avatar);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * This must be called before setEmmessage, since the timestamp decision reads the stored
	 * value.
	 */
	@Override
	public void setPreviousTime(long previousTime) {
		previousMsgTime = previousTime;
	}

}
