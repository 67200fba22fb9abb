/*
 * WebView subclass that sets itself up in both constructors: JavaScript and DOM storage on, form
 * data saved, no built-in zoom controls. After each page finishes loading, it runs a script that
 * calls the object registered as VKJSInterface. The script passes the page title and the content
 * of the meta elements named agclose and agshare, or 'undefined' when an element is missing. Links
 * to the current page's host load in this view; links to other hosts go to an external ACTION_VIEW
 * activity.
 */
package com.cyvirix.ejian.webview;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BaseWebView extends WebView {
	private static final int FILECHOOSER_RESULTCODE = 1;
	private ValueCallback<Uri> mUploadMessage;

	public BaseWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.initView();
	}

	public BaseWebView(Context context) {
		super(context);
		this.initView();
	}

	public BaseWebViewJSInterface mListener;// 设置JS接口注入类

	private void initView() {
		// 设置Web浏览器
		this.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 把页面标题及 agclose、agshare 元数据回传给 VKJSInterface
				view.loadUrl("javascript:VKJSInterface.onPageLoadFinish(document.title,"
						+ "document.getElementsByName('agclose')[0]!=null?document.getElementsByName('agclose')[0].content:'undefined',"
						+ "document.getElementsByName('agshare')[0]!=null?document.getElementsByName('agshare')[0].content:'undefined');");
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are compared ignoring case, so a link to the same host with a different
				// path or letter case stays in this view.
				if (isSameHost(view.getUrl(), url)) {
					view.loadUrl(url);
					// Returning true means the WebView does not load the URL itself, because
					// loadUrl above already did.
					return true;
				}
				// 其他站点交给系统浏览器打开
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
					// NEW_TASK lets the view's context start the activity even when that context
					// is not an activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					view.getContext().startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
				// The link is consumed even when no app can handle it, so the WebView never opens
				// it itself.
				return true;
			}
		});
		// 处理JS中调用的alert、confirm、prompt函数
		this.setWebChromeClient(new WebChromeClient());

		this.getSettings().setBuiltInZoomControls(false); // 缩放
		this.getSettings().setJavaScriptEnabled(true);
		this.getSettings().setDomStorageEnabled(true);
		// 设置WebView 是否支持保存表单数据
		this.getSettings().setSaveFormData(true);
		// 设置WebView 是否使用广泛的viewport
		this.getSettings().setUseWideViewPort(false);
		// 允许JS自动打开窗口
		this.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	}
	
	/**
	 * The name registered here must match the VKJSInterface name in the script from
	 * onPageFinished, or that call has no target.
	 */
	public void setVKJSInterface(BaseWebViewJSObject mListener) {
		// 添加interface类给JS 用VKJSInterface 来调用
		this.addJavascriptInterface(mListener, "VKJSInterface");
	}

	/**
	 * A null URL or a URL with no host, such as about:blank, gives false, so the link is sent
	 * outside.
	 */
	private static boolean isSameHost(String current, String target) {
		if (current == null || target == null) {
			return false;
		}
		String currentHost = Uri.parse(current).getHost();
		String targetHost = Uri.parse(target).getHost();
		return currentHost != null && currentHost.equalsIgnoreCase(targetHost);
	}
}
