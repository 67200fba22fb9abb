/*
 * Splash screen. It fades in the welcome view, stores the display's scaledDensity in
 * Const.scaleType, and after 1500 ms moves on. At that point it adds a launcher shortcut if
 * ShortCutUtils reports none. It then opens MainActivity when the APPSTART_ACTIVITY preference
 * holds a non-empty value and NewbieGuideActivity otherwise, finishing itself in both cases.
 */
package com.cyvirix.ejian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.ShortCutUtils;
import com.cyvirix.ejian.utils.UMengUtils;

public class StartActivity extends BaseActivity {

	/**
	 * Preference key whose non-empty value sends the user straight to MainActivity; it is not
	 * written in this class.
	 */
	public final static String APPSTART_ACTIVITY = "appstart_activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		initScaleType();
		initView();
		// The next screen opens after 1500 ms, while the 2000 ms fade is still running.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				String version = PrefUtil.getStringPref(StartActivity.this,
						APPSTART_ACTIVITY, false);
				if (!ShortCutUtils.hasShortcut(StartActivity.this)) {
					ShortCutUtils.addShortcut(StartActivity.this);
				}
				if (version.length() > 0) {
					Intent mainIntent = new Intent(StartActivity.this,
							MainActivity.class);
					startActivityWithAnimation(mainIntent);
					StartActivity.this.finish();
				} else {
					Intent mainIntent = new Intent(StartActivity.this,
							NewbieGuideActivity.class);
					startActivityWithAnimation(mainIntent);
					StartActivity.this.finish();
				}
			}
		}, 1500);

	}

	private void initView() {
		View view = findViewById(R.id.rl_welcome);
		// Fades from alpha 0 to 1 over 2000 ms. fillBefore shows alpha 0 before the start, and
		// fillAfter keeps the view fully opaque afterwards.
		AlphaAnimation anim = new AlphaAnimation(0.0f, 1.0f);
		anim.setDuration(2000);
		anim.setFillAfter(true);
		anim.setFillBefore(true);
		view.startAnimation(anim);
	}

	public void initScaleType() {
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// scaledDensity is the display density multiplied by the user's font-size setting.
		Const.scaleType = metrics.scaledDensity;
	}

	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onActivityPause(this);
		UMengUtils.onPageEnd("AppStartActivity");
	}

	@Override
	protected void onResume() {
		super.onResume();
		UMengUtils.onActivityResume(this);
		UMengUtils.onPageStart("AppStartActivity");// 统计页面(页面名称)
	}

}
