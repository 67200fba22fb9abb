// Stand-in for the obfuscated WeChat open SDK: the API object; WeChat is not installed here, so it supports no API level and sends nothing.
package com.e.a.b.g;

public class a_2 {
	a_2() {
	}

	public boolean registerApp(String appId) {
		return false;
	}

	/** 0: no WeChat, so no pay support. */
	public int getWXAppSupportAPI() {
		return 0;
	}

	public boolean sendReq(com.e.a.b.d.a_2 req) {
		return false;
	}
}
