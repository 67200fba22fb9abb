/*
 * Builds the about screen. It sets up a navigation bar with a back action, fills in the version
 * and build labels, and wires the agreement and phone entries to one click handler. It also loads
 * a remote page into a web view. Two helper clients report loading progress: AboutUsWebViewClient
 * toggles the progress bar, and AboutUsChromeClient updates and dismisses a spinner dialog.
 */
package com.cyvirix.ejian.moudel.personal.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.BaseActivity;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.utils.UMengUtils;
import com.cyvirix.ejian.view.Agreement_Dialog;
import com.cyvirix.ejian.view.VKNavigationBar;

public class AboutUsActivity extends BaseActivity implements View.OnClickListener{
	private WebView aboutuswebview;
	/**
	 * Package-visible so AboutUsWebViewClient can show and hide it.
	 */
	ProgressBar aboutusprogressbar;
	
	private TextView mVersion,			//版本号
				     mBuild,			//build
				     mCompanyName,		//公司名字
				     mCompanyTime;		//公司时间
	private View 	mUserAgree,			//用户使用协议
					mCall;				//电话
	
	private static String BUILDDATE = "2016/02/26";
	private void initaboutusbar(){
		VKNavigationBar aboutusbar = (VKNavigationBar) findViewById(R.id.aboutusbar);
		aboutusbar.setLeft(0, this);
		aboutusbar.setTitle("关于我们", null);
	}

	private void initview() {
		mVersion = (TextView) findViewById(R.id.tvVersion);
		mVersion.setText("当前版本" + Tools.getVersionName(this));
		mBuild = (TextView) findViewById(R.id.tvBuild);
		mBuild.setText("build:" + BUILDDATE);
		mUserAgree = findViewById(R.id.tvAboutuseulaTiao);
		mUserAgree.setOnClickListener(this);
		mCall = findViewById(R.id.tvAboutusTel);
		mCall.setOnClickListener(this);
		mCompanyName = (TextView) findViewById(R.id.tvCompanyName);
		mCompanyTime = (TextView) findViewById(R.id.tvCompanyTime);
		aboutuswebview = (WebView) findViewById(R.id.aboutuswebview);
		aboutusprogressbar = (ProgressBar) findViewById(R.id.aboutusprogressbar);
	}

	private void setaboutwebview() {
		aboutuswebview.loadUrl("http://m.about-page.example/about.php");
		aboutuswebview.setLongClickable(true);
		// A cached copy is used even if it is stale; the network is used only when nothing is
		// cached.
		aboutuswebview.getSettings().setCacheMode(
				WebSettings.LOAD_CACHE_ELSE_NETWORK);
		aboutuswebview.getSettings().setJavaScriptEnabled(true);
		aboutuswebview.getSettings().setJavaScriptCanOpenWindowsAutomatically(
				true);
		aboutuswebview.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
		// The dialog is shown before the page loads and is handed only to the chrome client, which
		// dismisses it at 100 percent progress.
		final ProgressDialog progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.show();
		aboutuswebview.setWebViewClient(new AboutUsWebViewClient(this));
		aboutuswebview.setWebChromeClient(new AboutUsChromeClient(this, progressDialog));
	}

	@Override
	public void onClick(View v) {
		// Clicks from any id not listed here are ignored.
		switch (v.getId()) {
		case R.id.left_text:
			finish();
			break;
		case R.id.tvAboutuseulaTiao:
			final Agreement_Dialog dialog = new Agreement_Dialog(this, R.style.agreement_dialog);
			dialog.show();
			break;
		case R.id.tvAboutusTel:
			CommonUtils.call(this, "55501234");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		// Must come before setContentView, where the window's features become fixed.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		setContentView(R.layout.aboutus);
		initaboutusbar();
		initview();
		// Must follow initview, because it uses the web view and progress bar that initview looks
		// up.
		setaboutwebview();
	}

	
	@Override
	protected void onPause() {
		super.onPause();
		UMengUtils.onPageEnd("aboutusactivity");
		UMengUtils.onActivityPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		UMengUtils.onPageStart("aboutusactivity");
		UMengUtils.onActivityResume(this);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
}
