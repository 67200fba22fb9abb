package com.cyvirix.ejian.utils;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

/**
 * Asynchronous GET requests through one shared loopj client.
 */
public class AsynchHttpUtil {

	private static final AsyncHttpClient client = new AsyncHttpClient();

	static {
		client.setTimeout(15000);
	}

	public static void get(String url, AsyncHttpResponseHandler handler) {
		client.get(url, handler);
	}

	/** The params are appended to the base url as its query. */
	public static void getByBaseUrl(String baseUrl, RequestParams params, AsyncHttpResponseHandler handler) {
		client.get(baseUrl, params, handler);
	}
}
