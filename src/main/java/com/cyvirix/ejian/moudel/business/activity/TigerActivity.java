/*
 * Runs the slot machine screen. A start tap launches a QiangQuanTask, whose reply spins the three
 * wheels through setTigerWheelValue; when the first wheel stops, its scroll listener shows either
 * the no_zhong dialog or the coupon animation. The remaining spin count is kept only as text in
 * mTvCiShu. TimesTask fills it at start-up and after login, and AddVoucherTimes reloads it after a
 * share. The tasks reach this activity's package-private fields directly.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.moudel.base.view.tiger.DashAnimationDrawable;
import com.cyvirix.ejian.moudel.base.view.tiger.OnWheelScrollListener;
import com.cyvirix.ejian.moudel.base.view.tiger.WheelView;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.view.CommonDialogView;
import com.cyvirix.ejian.view.CommonViewDialog;
import com.cyvirix.ejian.view.DialogsFactory;
import com.cyvirix.ejian.view.VKNavigationBar;

public class TigerActivity extends Activity implements OnClickListener {

	private WheelView mTigerWheel1, mTigerWheel2, mTigerWheel3;

	/**
	 * Its clickable flag blocks a second spin. It is restored when the first wheel stops or when a
	 * request fails.
	 */
	ImageView mStart;
	private ImageView mBlank;

	private ImageView mLight;

	TextView mTvMoney, mTvProject;

	private TextView mWxMoment;
	private TextView mWx;

	PopupWindow popupWindow;
	View parent;

	private VKNavigationBar title;

	private ImageView mYaoGan;

	private RelativeLayout mCoupon;

	private QiangQuanTask task;

	private DashAnimationDrawable dashAniDrawableUp;

	/**
	 * The latest count task started by onCreate or AddVoucherTimes, kept so onDestroy can cancel
	 * it.
	 */
	TimesTask task1;

	String batchId;

	String providerId;

	String url;

	/**
	 * Holds the spin count as text; onClick compares it with "0" to decide whether a spin may
	 * start.
	 */
	TextView mTvCiShu;

	AnimationDrawable framAnimation;

	CommonDialogView mDialogView;

	CommonViewDialog mCommonDialog;

	/**
	 * A "008" reply sets this false. When the first wheel stops, false shows no_zhong and resets
	 * the flag to true, while true plays the coupon animation.
	 */
	boolean isZhongJiang = true;

	public static final int TIGERCODE = 213;

	/**
	 * Any message stops the lever animation; QiangQuanTask sends one 640 ms after starting it.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			framAnimation.stop();
			super.handleMessage(msg);
		}
	};

	final void addTimes() {
		new AddVoucherTimes(TigerActivity.this).execute();
	}

	private void initLight() {
		Resources res = getResources();
		Drawable mLightF = res
				.getDrawable(R.drawable.slot_machine_flush_orange);
		Drawable mLightBg = res.getDrawable(R.drawable.slot_machine_bg);
		// 设置起始背景
		dashAniDrawableUp = new DashAnimationDrawable(mLightF, mLightBg);
		// 单个灯带所占像素
		dashAniDrawableUp.setDashWidth(5, 5);
		dashAniDrawableUp.setDashByNum(8, 5);
		mLight.setImageDrawable(dashAniDrawableUp);
		dashAniDrawableUp.startAni(200);
	}

	private void initPopupWindows() {

		View v = getLayoutInflater().inflate(R.layout.bottom_pop_window, null);

		popupWindow = new PopupWindow(v, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);

		View v3 = v.findViewById(R.id.v3);

		mWx = (TextView) v.findViewById(R.id.pop_wx);
		mWxMoment = (TextView) v.findViewById(R.id.pop_wx_moment);
		TextView cancel = (TextView) v.findViewById(R.id.cancel);

		cancel.setVisibility(View.GONE);

		ColorDrawable dw = new ColorDrawable(0000);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();

		v3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		mWx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both share buttons do the same three steps in this order: addTimes, then the
				// share, then closing the popup. Neither does anything until GetShareUrl has
				// stored a url.
				if (!TextUtils.isEmpty(url)) {
					addTimes();
					showWxShare(Wechat.NAME, url);
					popupWindow.dismiss();
				}
			}
		});

		mWxMoment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!TextUtils.isEmpty(url)) {
					addTimes();
					showWxShare(WechatMoments.NAME, url);
					popupWindow.dismiss();
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
	}

	private void initView() {

		parent = findViewById(R.id.rl_tiger_activity);

		mBlank = (ImageView) findViewById(R.id.iv_slot_machine_logo);

		title = (VKNavigationBar) findViewById(R.id.id_title_nav);

		mTigerWheel1 = (WheelView) findViewById(R.id.id_tiger_wheel1);
		mTigerWheel2 = (WheelView) findViewById(R.id.id_tiger_wheel2);
		mTigerWheel3 = (WheelView) findViewById(R.id.id_tiger_wheel3);

		mStart = (ImageView) findViewById(R.id.iv_id_tiger_start);

		mLight = (ImageView) findViewById(R.id.iv_light);

		mTvCiShu = (TextView) findViewById(R.id.tv_ci_shu);

		mYaoGan = (ImageView) findViewById(R.id.iv_slot_machine_yao);

		mCoupon = (RelativeLayout) findViewById(R.id.rl_coupon);

		mStart.setOnClickListener(this);

		initWheel(mTigerWheel1);
		initWheel(mTigerWheel2);
		initWheel(mTigerWheel3);

		title.setTitle(getResources().getString(R.string.tiger_their), null);
		title.setLeft(0, this);
		title.setRightWithDrawable(getResources().getDrawable(R.drawable.share),
				"", new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {

						// Logged-out users reach LoginActivity through startActivity, so unlike
						// the start button, no count reload follows their return.
						if (PrefUtil.getLoginStatus()) {
							new GetShareUrl(TigerActivity.this).execute();
						} else {
							Intent intent = new Intent(TigerActivity.this,
									LoginActivity.class);
							startActivity(intent);
						}
					}
				});

		mTvProject = (TextView) findViewById(R.id.tv_tophone_title);

		mTvMoney = (TextView) findViewById(R.id.tv_coupon_money);

		initLight();

		initYaoGan();

		// Only the first wheel has a listener, so the start button is re-enabled and the result
		// shown when that wheel's scroll ends.
		mTigerWheel1.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
				mStart.setClickable(false);
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				if (!isZhongJiang) {
					mDialogView.setMessage(getResources().getString(
							R.string.no_zhong));
					if (mCommonDialog != null && !isFinishing()) {
						mCommonDialog.show();
					}
					isZhongJiang = true;
				} else {
					initCouponAnima();
				}
				mStart.setClickable(true);
			}
		});

		// With no batchId the machine stays idle: the logo is shown, start is disabled and shows
		// zanwu_start, and the share button is replaced by one that does nothing.
		if (TextUtils.isEmpty(batchId)) {
			mBlank.setVisibility(View.VISIBLE);
			mStart.setClickable(false);
			mStart.setImageResource(R.drawable.zanwu_start);
			title.setRightWithDrawable(
					getResources().getDrawable(R.drawable.share), "",
					new View.OnClickListener() {

						@Override
						public void onClick(View arg0) {

						}
					});
		}

		initPopupWindows();
	}

	/**
	 * The wheel is cyclic, so the blank symbol at index 0 sits next to the digit 9 at index 10.
	 */
	private void initWheel(WheelView wheel) {
		wheel.setViewAdapter(new SlotMachineAdapter(this));
		wheel.setCurrentItem(0);
		wheel.setCyclic(true);
		wheel.setEnabled(false);
	}

	private void initYaoGan() {
		framAnimation = new AnimationDrawable();
		// Frames tiger_action1 to 4 and then 4 back to 1 give 8 frames of 80 ms, 640 ms in all,
		// which matches the handler delay used by QiangQuanTask. Each name must exist as a
		// drawable, because getIdentifier returns 0 for a missing one and getDrawable(0) throws.
		for (int i = 1; i < 5; i++) {
			int resID = getResources().getIdentifier("tiger_action" + i,
					"drawable", getPackageName());
			framAnimation.addFrame(getResources().getDrawable(resID), 80);
		}

		for (int i = 4; i > 0; i--) {
			int resID = getResources().getIdentifier("tiger_action" + i,
					"drawable", getPackageName());
			framAnimation.addFrame(getResources().getDrawable(resID), 80);
		}

		framAnimation.setOneShot(true);

		mYaoGan.setImageDrawable(framAnimation);
	}

	/**
	 * The adapter index is digit + 1, because index 0 is blank. Zeros leading from the first
	 * argument become -1, which maps to index 0 and shows blank. For example, (0, 4, 5) puts
	 * wheel1 on blank, wheel2 on 4 and wheel3 on 5, and (0, 0, 0) blanks all three. The first
	 * argument drives mTigerWheel1 and the last drives mTigerWheel3.
	 */
	final void setTigerWheelValue(int one, int ten, int hundred) {

		if (0 == one) {
			if (0 == ten) {
				if (0 == hundred) {
					hundred -= 1;
					ten = one = -1;
				} else {
					one = ten = -1;
				}
			} else {
				one = -1;
			}
		}

		mTigerWheel3.setCurrentItem(hundred + 1, 100, 1500);
		mTigerWheel2.setCurrentItem(ten + 1, 100, 2000);
		mTigerWheel1.setCurrentItem(one + 1, 100, 2500);
	}

	final void showWxShare(String platformName, String url) {

		ShareSDK.initSDK(TigerActivity.this);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setShareType(4);
		sp.setTitle("【想逆袭？先进来看看男神女神日常】");
		sp.setText("胖了就减肥，丑了就健身……");
		// The share image is read from a fixed file on external storage, and the platform is
		// looked up by the name passed in, Wechat.NAME or WechatMoments.NAME.
		sp.setImagePath(Environment.getExternalStorageDirectory().getPath()
				+ "/shangchang/share_icon.png");
		sp.setUrl(url);
		Platform wechat = ShareSDK.getPlatform(platformName);
		wechat.share(sp);
	}

	public void initCouponAnima() {
		mCoupon.setVisibility(View.GONE);
		// X stays at full size while Y grows from 0 to 1 around the default top-left pivot, so the
		// coupon unfolds downward over 1500 ms.
		ScaleAnimation scale = new ScaleAnimation(1, 1, 0, 1);
		mCoupon.setAnimation(scale);
		scale.setDuration(1500);
		mCoupon.setVisibility(View.VISIBLE);
		scale.start();
	}

	public void initDialog() {
		// One dialog is reused for every message by setting mDialogView's text before show; its OK
		// button only dismisses it.
		mCommonDialog = DialogsFactory.createDialog(this, DialogsFactory.DIALOG_MODE_COMMON);
		mDialogView = (CommonDialogView) mCommonDialog.getContentView();
		mDialogView.setCertainListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mCommonDialog.dismiss();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("Tiger", "requestCode" + requestCode + "resultCode" + resultCode);
		// Only a successful return from the login started by the start button reloads the count;
		// this TimesTask is not stored in task1.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TIGERCODE:
				new TimesTask(this).execute();
				break;
			default:
				break;
			}

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.iv_id_tiger_start:

			if (PrefUtil.getLoginStatus()) {

				String strTimes = mTvCiShu.getText().toString();
				// The gate reads the displayed text, so it relies on TimesTask or QiangQuanTask
				// having written exactly "0".
				if ("0".equals(strTimes)) {
					mDialogView.setMessage(getResources().getString(
							R.string.ci_shu_null));
					mCommonDialog.show();
					break;
				}

				mCoupon.setVisibility(View.GONE);
				task = new QiangQuanTask(this);
				task.execute();
			} else {
				Intent intent = new Intent(this, LoginActivity.class);
				startActivityForResult(intent, TIGERCODE);
			}
			break;

		case R.id.left_text:
			onBackPressed();
			break;
		default:
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		batchId = intent.getStringExtra("batchId");
		providerId = intent.getStringExtra("providerId");
		boolean isLogin = intent.getBooleanExtra("isLogin", true);
		setContentView(R.layout.tiger_activity);

		// initDialog comes first because onClick and every task show messages through
		// mCommonDialog and mDialogView without null checks.
		initDialog();

		initView();

		// 登录的时候、自动获取老虎机次数
		if (isLogin) {
			task1 = new TimesTask(this);
			task1.execute();
		}

	}

	@Override
	protected void onDestroy() {
		// Only the spin task and the latest count task are tracked; cancel(true) may interrupt
		// their background work.
		if (task != null
				&& task.getStatus() != AsyncTask.Status.FINISHED) {
			task.cancel(true);
		}

		if (task1 != null
				&& task1.getStatus() != AsyncTask.Status.FINISHED) {
			task1.cancel(true);
		}

		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// onResume also runs right after onCreate, so this speed replaces the 200 set in initLight
		// while the screen is visible, and onStop halts it.
		dashAniDrawableUp.startAni(450);
		super.onResume();
	}

	@Override
	protected void onStop() {
		dashAniDrawableUp.stopAni();
		super.onStop();
	}
}
