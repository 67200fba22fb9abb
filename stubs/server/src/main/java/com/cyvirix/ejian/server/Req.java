// Stand-in for the app's backend: one request's parameters, and the reply envelope.
package com.cyvirix.ejian.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;

class Req {

	final Store store;
	final Map<String, String> p;

	Req(Store store, Map<String, String> p) {
		this.store = store;
		this.p = p;
	}

	/** The parameter, trimmed; "" when absent. */
	String s(String key) {
		String v = p.get(key);
		return v == null ? "" : v.trim();
	}

	int i(String key, int def) {
		return Store.toInt(s(key), def);
	}

	/** The acting user (userId, or userProfileId for the picture uploads), or null. */
	JSONObject user() {
		String id = s("userId");
		if (id.isEmpty()) {
			id = s("userProfileId");
		}
		return store.users.get(id);
	}

	String uid() {
		JSONObject u = user();
		return u == null ? "" : u.getString("userId");
	}

	static JSONObject ok(Object data) {
		JSONObject o = Store.obj("code", "000", "msg", "成功");
		if (data != null) {
			o.put("data", data);
		}
		return o;
	}

	static JSONObject err(String code, String msg) {
		return Store.obj("code", code, "msg", msg);
	}

	static JSONObject needLogin() {
		return err("301", "请先登录");
	}

	static byte[] base64(String s) {
		return Base64.getMimeDecoder().decode(s);
	}
}
