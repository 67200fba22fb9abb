/*
 * Shows the about activity's progress bar when a page starts loading and hides it when the page
 * finishes. Both callbacks allow for a null bar and then run the default WebViewClient handling.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutUsWebViewClient extends WebViewClient {
	final AboutUsActivity activity;

	AboutUsWebViewClient(AboutUsActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (activity.aboutusprogressbar != null) {
			// INVISIBLE keeps the bar's layout space, so the content does not shift when it hides.
			activity.aboutusprogressbar.setVisibility(View.INVISIBLE);
		}
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		if ((activity.aboutusprogressbar != null)
				&& (activity.aboutusprogressbar.getVisibility() != View.VISIBLE)) {
			activity.aboutusprogressbar.setVisibility(View.VISIBLE);
		}
		super.onPageStarted(view, url, favicon);
	}
}
