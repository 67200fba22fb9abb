/*
 * Runs a QR scan screen. The scanning device is created once in onCreate, started against the
 * preview surface in onResume and stopped in onPause, so the camera is used only while the screen
 * is in front. The single decode result either opens CompleteOrderActivity with the text as
 * "providerId" or shows a failure toast.
 */
package com.cyvirix.ejian.moudel.business.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.device.QrScanDevice;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 扫一扫: the camera preview; a decoded code (a venue's id) opens that venue's redeem list and the
 * screen closes.
 */
public class MipcaActivityCapture extends BaseActivity implements View.OnClickListener,
		QrScanDevice.Callback {

	private QrScanDevice mDevice;
	private SurfaceView mPreview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		VKNavigationBar bar = (VKNavigationBar) findViewById(R.id.capture_bar);
		bar.setTitle("扫一扫", null);
		bar.setLeft(0, this);
		mPreview = (SurfaceView) findViewById(R.id.preview_view);
		mDevice = new QrScanDevice(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This activity is passed as the callback, so decoded text comes back through onDecoded.
		mDevice.start(mPreview.getHolder(), this);
	}

	@Override
	protected void onPause() {
		// Pairs with the start in onResume, so each return to the screen starts a new scan.
		mDevice.stop();
		super.onPause();
	}

	@Override
	public void onDecoded(String text) {
		if (TextUtils.isEmpty(text)) {
			Toast.makeText(this, "扫描失败", Toast.LENGTH_SHORT).show();
		} else {
			startActivity(new Intent(this, CompleteOrderActivity.class).putExtra("providerId", text));
		}
		// Runs on both branches, so one scan ends the screen whether or not it decoded any text.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_text:
			onBackPressed();
			break;
		default:
			break;
		}
	}
}
