/*
 * Shows a fixed help layout under a navigation bar titled from R.string.help_center; the left
 * control finishes it.
 */
package com.cyvirix.ejian.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.view.VKNavigationBar;

/**
 * 帮助中心: a static help page, opened from SettingActivity and from chat help messages.
 */
public class HelpCenterActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView; Android rejects window features requested after content
		// is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.helpcenter_activtiy);
		VKNavigationBar bar = (VKNavigationBar) findViewById(R.id.help_center_bar);
		bar.setTitle(getString(R.string.help_center), null);
		bar.setLeft(0, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
