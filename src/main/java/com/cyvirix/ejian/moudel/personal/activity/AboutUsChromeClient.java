/*
 * Mirrors the about page's loading progress into the spinner dialog's message and the window's
 * progress feature. At full progress it dismisses the dialog.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.app.ProgressDialog;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class AboutUsChromeClient extends WebChromeClient {
	final AboutUsActivity activity;
	final ProgressDialog progressDialog;

	AboutUsChromeClient(AboutUsActivity activity, ProgressDialog progressDialog) {
		super();
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		progressDialog.setMessage(newProgress + "%");
		activity.setProgress(newProgress * 1000);
		// Scales the 0–100 progress to the window's 0–10000 range; for example, 50 becomes 5000.
		activity.getWindow().setFeatureInt(Window.FEATURE_PROGRESS,
				newProgress * 100);
		if (newProgress == 100) {
			progressDialog.dismiss();
		}
		super.onProgressChanged(view, newProgress);
	}
}
