/*
 * Abstract base for the bridge object: it keeps the WebView, runs back and forward navigation on
 * it, and leaves the other bridge calls to subclasses. parserJsonToObject turns a JSON array
 * string from the page into an Object[] of plain Java values.
 */
package com.cyvirix.ejian.webview;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;

public abstract class BaseWebViewJSObject implements BaseWebViewJSInterface {
	private BaseWebView mWebView;
	/**
	 * Back and forward return this same object, so a change to its fields shows in every later
	 * response.
	 */
	private BaseWebViewJSResponse mJSResp=new BaseWebViewJSResponse(0, "操作成功");
	
	public BaseWebViewJSObject(BaseWebView mWebView) {
		this.mWebView = mWebView;
	}
	
	public BaseWebView getWebView(){
		return mWebView;
	}

	/**
	 * 把WebView Json参数转换为对象参数
	 * @param paramsString
	 * @return 失败返回 NULL
	 */
	public Object[] parserJsonToObject(String paramsString) {
		Object[] result = null;
		 // The text must be a JSON array at top level; any other top-level value makes this cast
		 // throw.
		 JSONArray jsonArray=(JSONArray)JSON.parse(paramsString);
		if (jsonArray != null && jsonArray.size() > 0) {
			ArrayList<Object> arrays = new ArrayList<Object>();
			// Values of types not listed, such as nested arrays or objects, are skipped, so
			// [1,"a",{}] gives {1, "a"}.
			for (int i = 0; i < jsonArray.size(); i++) {
				Object params = jsonArray.get(i);
				if (params == null) {
					arrays.add(null);
				} else if (params.getClass().isAssignableFrom(String.class)) {
					arrays.add((String) params);
				} else if (params.getClass().isAssignableFrom(Integer.class)) {
					arrays.add((int) params);
				} else if (params.getClass().isAssignableFrom(Long.class)) {
					arrays.add((long) params);
				} else if (params.getClass().isAssignableFrom(Float.class)) {
					arrays.add((float) params);
				} else if (params.getClass().isAssignableFrom(Double.class)) {
					arrays.add((double) params);
				} else if (params instanceof java.math.BigDecimal) {
					// A decimal such as 1.5 that is parsed as a BigDecimal is passed on as the
					// double 1.5.
					arrays.add(((java.math.BigDecimal) params).doubleValue());
				} else if (params instanceof Boolean) {
					arrays.add((boolean) params);
				}
			}
			// An empty list becomes null, so "[]" and an array whose values were all skipped give
			// the same result.
			result = arrays.size() == 0 ? null : arrays.toArray();
		}
		return result;
	}

	@Override
	public BaseWebViewJSResponse setWebViewToBack() {
		mWebView.goBack();
		return mJSResp;
	}

	@Override
	public BaseWebViewJSResponse setWebViewToForward() {
		mWebView.goForward();
		return mJSResp;
	}

}
