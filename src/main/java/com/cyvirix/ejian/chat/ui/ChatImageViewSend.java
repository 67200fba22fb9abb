/*
 * A chat list row that shows an image message sent by the current user. setEmmessage draws the
 * timestamp, a thumbnail decoded from the local file, the send status and the user's own avatar.
 * refreshStatus maps the status to the spinner, percentage and failure icon. While a send is
 * pending, it starts a Handler loop that re-reads the message's progress every 500 ms until
 * SUCCESS or FAIL removes the pending ticks. Tapping the failure icon resends the message, and the
 * SDK callbacks post refreshStatus back onto the view's thread.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.MessageBody;
import com.easemob.util.DateUtils;
import com.easemob.util.ImageUtils;
import com.easemob.util.NetUtils;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.chat.activity.ShowBigImageActivity;
import com.cyvirix.ejian.chat.db.LocalUseInfo;
import com.cyvirix.ejian.chat.utils.ImageCache;
import com.cyvirix.ejian.utils.BitmapCacheInstance;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.view.CircleImageView;

import java.io.File;
import java.util.Date;

public class ChatImageViewSend extends LinearLayout implements View.OnClickListener, IChatItemView {

	private ImageView mImageContent;
	private TextView mTimeStamp;
	private CircleImageView mUserAvatar;
	EMMessage mEmmessage;
	ProgressBar loadingBar;
	TextView loadingProgress;
	private long previousMsgTime;
	ImageView mSendFailLogo;
	Handler mHandler;
	/**
	 * This is the only handler code; each message is one polling tick.
	 */
	private final int CODE_PROGRESS = 100;
	private Bitmap mAvatarBit;
	private LocalUseInfo mHxUserInfo;
	private Toast mToast;

	public ChatImageViewSend(Context context) {
		super(context);
	}

	public ChatImageViewSend(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void initHandler() {
		mHandler = new Handler() {
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case CODE_PROGRESS:
					// Each tick reads the live status. INPROGRESS updates the text and schedules
					// the next tick, so a 2 s send yields about four ticks.
					switch (mEmmessage.status) {
					case INPROGRESS:
						loadingProgress.setText(mEmmessage.progress + "");
						mHandler.sendEmptyMessageDelayed(CODE_PROGRESS, 500);
						super.handleMessage(msg);
						return;
					case SUCCESS:
						loadingBar.setVisibility(View.GONE);
						loadingProgress.setVisibility(View.GONE);
						mSendFailLogo.setVisibility(View.GONE);
						mHandler.removeMessages(CODE_PROGRESS);
						super.handleMessage(msg);
						return;
					case FAIL:
						loadingBar.setVisibility(View.GONE);
						loadingProgress.setVisibility(View.GONE);
						mSendFailLogo.setVisibility(View.VISIBLE);
						mHandler.removeMessages(CODE_PROGRESS);
						super.handleMessage(msg);
						return;
					default:
						break;
					}

				// A tick that sees CREATE or any other unlisted status falls through here without
				// rescheduling, so the loop stops until refreshStatus sends a new tick.
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	/**
	 * The handler is not created here; onFinishInflate creates it afterwards.
	 */
	private void initView() {
		mTimeStamp = (TextView) findViewById(2131559150);
		mUserAvatar = (CircleImageView) findViewById(2131559151);
		mUserAvatar.setOnClickListener(this);
		mImageContent = (ImageView) findViewById(2131559153);
		loadingBar = (ProgressBar) findViewById(2131559155);
		loadingProgress = (TextView) findViewById(2131559154);
		mSendFailLogo = (ImageView) findViewById(R.id.msg_status);
		mSendFailLogo.setOnClickListener(this);
		mImageContent.setOnClickListener(this);
	}

	final void refreshStatus() {
		try {
			switch (mEmmessage.status) {
			case SUCCESS:
				loadingBar.setVisibility(View.GONE);
				loadingProgress.setVisibility(View.GONE);
				mSendFailLogo.setVisibility(View.GONE);
				break;
			case FAIL:
				loadingBar.setVisibility(View.GONE);
				loadingProgress.setVisibility(View.GONE);
				mSendFailLogo.setVisibility(View.VISIBLE);
				break;
			// Both pending states show progress and send an immediate tick to start polling.
			case INPROGRESS:
			case CREATE:
				loadingBar.setVisibility(View.VISIBLE);
				loadingProgress.setVisibility(View.VISIBLE);
				loadingProgress.setText(mEmmessage.progress + "");
				mHandler.sendEmptyMessage(CODE_PROGRESS);
				mSendFailLogo.setVisibility(View.GONE);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The cache key is the thumbnail path derived from the local file, but the bitmap is decoded
	 * from the full local file with a bound of one dimension per side. A non-image body gets a
	 * default picture and stays disabled.
	 */
	private void showImageThumb(EMMessage emmessage) {
		MessageBody messageBody = emmessage.getBody();
		if (messageBody instanceof ImageMessageBody) {
			ImageMessageBody imageBody = (ImageMessageBody) messageBody;
			String fileFullPath = imageBody.getLocalUrl();
			String path = com.cyvirix.ejian.chat.utils.ImageUtils.getThumbnailImagePath(fileFullPath);
			Bitmap bitmap = ImageCache.getInstance().get(path);
			if (bitmap == null || bitmap.isRecycled()) {
				int defaultBound = (int) getResources().getDimension(R.dimen.bg_image_max_width);
				bitmap = ImageUtils.decodeScaleImage(fileFullPath, defaultBound, defaultBound);
				ImageCache.getInstance().put(path, bitmap);
			}
			mImageContent.setImageBitmap(bitmap);
			mImageContent.setEnabled(true);

		} else {
			mImageContent.setImageResource(R.drawable.default_image);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case 2131559153:
				ImageMessageBody imageMessageBody = (ImageMessageBody) mEmmessage.getBody();
				String filePath = imageMessageBody.getLocalUrl();
				Intent intent = new Intent(getContext(), ShowBigImageActivity.class);
				File file = new File(filePath);
				// A local file is preferred. Otherwise the viewer gets the secret and remote URL
				// so it can download the image.
				if (file.exists()) {
					Uri uri = Uri.fromFile(file);
					intent.putExtra("uri", uri);
				} else {
					intent.putExtra("secret", ((ImageMessageBody) mEmmessage.getBody()).getSecret());
					intent.putExtra("remotepath", imageMessageBody.getRemoteUrl());
				}
				getContext().startActivity(intent);
				break;
			case R.id.msg_status:
				// The icon acts only on failed messages; taps in any other state do nothing.
				if (mEmmessage.status == EMMessage.Status.FAIL) {
					if (!NetUtils.hasNetwork(getContext())) {
						// The previous toast is cancelled so repeated taps do not queue several
						// toasts.
						if (mToast != null) {
							mToast.cancel();
						}
						mToast = Toast.makeText(getContext(), "网络无连接，好无奈呀", Toast.LENGTH_SHORT);
						mToast.show();
					} else {
						// Setting CREATE first makes refreshStatus hide the failure icon and show
						// progress before the send starts.
						mEmmessage.status = EMMessage.Status.CREATE;
						refreshStatus();
						EMChatManager.getInstance().sendMessage(mEmmessage, new EMCallBack() {

							@Override
							public void onError(int arg0, String arg1) {
								// View.post runs the refresh on the UI thread whatever thread
								// delivers the callback.
								post(new Runnable() {
									@Override
									public void run() {
										refreshStatus();
									}
								});

							}

							@Override
							public void onProgress(int arg0, String arg1) {

							}

							@Override
							public void onSuccess() {
								post(new Runnable() {
									@Override
									public void run() {
										refreshStatus();
										Toast.makeText(getContext(), "重新发送成功", Toast.LENGTH_SHORT).show();
									}
								});

							}
						});
					}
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
	protected void onFinishInflate() {
		try {
			initView();
			// initHandler must run, since refreshStatus sends to mHandler. If initView throws, it
			// is skipped.
			initHandler();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onFinishInflate();
	}

	@Override
	public void setEmmessage(EMMessage message) {
		try {
			mEmmessage = message;
			mImageContent.setEnabled(false);
			long msgTime = mEmmessage.getMsgTime();
			if (Math.abs(msgTime - previousMsgTime) > 25000 || previousMsgTime < 1) {
				String format = DateUtils.getTimestampString(new Date(msgTime));
				mTimeStamp.setText(format);
				mTimeStamp.setVisibility(View.VISIBLE);
			} else {
				mTimeStamp.setVisibility(View.GONE);
			}
			showImageThumb(mEmmessage);
			refreshStatus();

			// The avatar bitmap is kept across binds, because every sent row shows the same user.
			// It is fetched again only if it is missing or recycled.
			if (mAvatarBit == null || mAvatarBit.isRecycled()) {
				// The avatar URL is read from the stored preference for the current user's icon.
				String imgUrl = PrefUtil.getStringPref(getContext(), "user_icon", false);
				if (imgUrl != null && imgUrl.length() > 0) {
					mAvatarBit = BitmapCacheInstance.getInstance().getBitmapCache(imgUrl);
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
	 * This must be called before setEmmessage, which compares against it using the 25 s rule.
	 */
	@Override
	public void setPreviousTime(long previousTime) {
		previousMsgTime = previousTime;

	}
}
