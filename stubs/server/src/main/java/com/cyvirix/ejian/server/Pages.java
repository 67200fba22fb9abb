// Stand-in for the app's backend: the web pages whose URLs it hands out (agreement, ads, share,
// invitation, card agreement, pay page).
package com.cyvirix.ejian.server;

import com.alibaba.fastjson.JSONObject;

class Pages {

	static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
				+ title + "</h3>" + body + "</body></html>";
	}

	/** The page at wap/NAME, or null. */
	static String page(Store s, String name, Req r) {
		JSONObject pages = s.seed.getJSONObject("pages");
		if (pages.containsKey(name)) {
			JSONObject p = pages.getJSONObject(name);
			return html(p.getString("title"), p.getString("body"));
		}
		if (name.startsWith("card_") && name.endsWith(".html")) {
			JSONObject c = s.card(name.substring(5, name.length() - 5));
			return c == null ? null : html(c.getString("name"), "<p>" + c.getString("agreement") + "</p>");
		}
		switch (name) {
		case "share.html":
			return html("e健 抢红包", "<p>来 e健 一起运动，抢场馆红包！</p>");
		case "pay.html":
			return html("支付", "<p>订单 " + r.s("orderId") + " 等待支付</p>");
		case "invite.html": {
			JSONObject o = s.orders.get(r.s("orderId"));
			if (o == null || o.getJSONObject("invite") == null) {
				return null;
			}
			JSONObject v = s.venues.get(o.getString("providerId"));
			JSONObject inv = o.getJSONObject("invite");
			return html("一起运动吧", "<p>" + s.users.get(o.getString("userId")).getString("name") + " 邀你去 "
					+ v.getString("name") + "</p><p>已有 " + inv.getIntValue("count") + " 人参加，需 "
					+ inv.getIntValue("min") + " 人</p><a href=\"join?orderId=" + o.getString("orderId")
					+ "\">我要参加</a>");
		}
		case "join":
			return OrderApi.joinInvite(s, r.s("orderId")) ? html("参加成功", "<p>已加入邀约</p>")
					: html("无法参加", "<p>邀约已结束或人数已满</p>");
		default:
			return null;
		}
	}
}
