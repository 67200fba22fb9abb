/*
 * Shows one ad's page in a JavaScript-enabled WebView and titles the navigation bar with the ad's
 * name; the bar's left control goes back.
 */
package com.cyvirix.ejian.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.entity.HomeDataAdList;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 广告页: shows the page of an ad (target "00") passed as the "Adactivity" extra, titled with its name.
 */
public class ADActivity extends BaseActivity implements View.OnClickListener {

	private VKNavigationBar mBar;
	private WebView mWv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ad_activtiy);
		HomeDataAdList ad = (HomeDataAdList) getIntent().getSerializableExtra("Adactivity");
		mBar = (VKNavigationBar) findViewById(R.id.ad_bar);
		mBar.setLeft(0, this);
		mWv = (WebView) findViewById(R.id.wv_ad);
		mWv.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// a browser.
		mWv.setWebViewClient(new WebViewClient());
		// Without the extra the bar gets no title and nothing loads.
		if (ad != null) {
			mBar.setTitle(ad.name, null);
			mWv.loadUrl(ad.url);
		}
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
