// Stand-in for the phone's camera and QR decoder (a device): no preview; the decoded text comes from the system property ejian.scan.text.
package com.cyvirix.ejian.device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class QrScanDevice {

	public interface Callback {
		void onDecoded(String text);
	}

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private Runnable mPending;

	public QrScanDevice(Context context) {
	}

	/** Opens the camera on the preview; a code in view is decoded and reported once. */
	public void start(SurfaceHolder holder, final Callback callback) {
		final String text = System.getProperty("ejian.scan.text");
		if (text == null) {
			return;
		}
		mPending = new Runnable() {
			@Override
			public void run() {
				mPending = null;
				callback.onDecoded(text);
			}
		};
		mHandler.post(mPending);
	}

	public void stop() {
		if (mPending != null) {
			mHandler.removeCallbacks(mPending);
			mPending = null;
		}
	}
}
