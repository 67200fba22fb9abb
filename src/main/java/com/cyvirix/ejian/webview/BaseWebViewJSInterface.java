/*
 * Calls a web page can make through the bridge object, each answered with a BaseWebViewJSResponse;
 * onPageLoadFinish gets the title and meta values read by BaseWebView's finish script.
 */
package com.cyvirix.ejian.webview;

public interface BaseWebViewJSInterface {
	/**
	 * 页面加载完成后回调
	 */
	BaseWebViewJSResponse onPageLoadFinish(String pageTitle, String agClose,
			String agShare);

	/**
	 * 调用APP方法
	 */
	BaseWebViewJSResponse setAppCallMethod(String method, long delayMsTime,
			String params);
	
	/**
	 * 是否支持分享功能
	 */
	BaseWebViewJSResponse setAppShareEnable(Boolean enable);
	
	/**
	 * 是否支持分享功能
	 */
	BaseWebViewJSResponse setAppShareEnable(Boolean enable,String shareTitle);

	/**
	 * 设置标题
	 */
	BaseWebViewJSResponse setAppTitle(String pageTitle);

	/**
	 * 返回
	 */
	BaseWebViewJSResponse setWebViewToBack();

	/**
	 * 前进
	 */
	BaseWebViewJSResponse setWebViewToForward();

}
