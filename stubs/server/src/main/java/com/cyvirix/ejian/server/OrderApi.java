// Stand-in for the app's backend: reservations, payment, order lists, vouchers and the lottery,
// invitations, recharge and the balance. No payment is ever completed here by itself: third-party
// payments leave orders unpaid until a test calls StandInServer.markPaid.
package com.cyvirix.ejian.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class OrderApi {

	static void register(Map<String, StandInServer.Endpoint> m) {
		m.put("reserve", OrderApi::reserve);
		m.put("consume", OrderApi::consume);
		m.put("isOrderPaymentSuccess", OrderApi::isOrderPaymentSuccess);
		m.put("createOrder", OrderApi::createOrder);
		m.put("getVoucherTimes", OrderApi::getVoucherTimes);
		m.put("getVoucher", OrderApi::getVoucher);
		m.put("addVoucherTimes", OrderApi::addVoucherTimes);
		m.put("getOauthParameter", r -> Req.ok(r.store.url("wap/share.html?userId=" + r.uid() + "&type=" + r.s("type"))));
		m.put("getVoucherList", OrderApi::getVoucherList);
		m.put("saveInvite", OrderApi::saveInvite);
		m.put("getInviteList", OrderApi::getInviteList);
		m.put("getReserveList", r -> orderList(r, r.uid(),
				o -> "paid".equals(status(o)) && (r.s("providerId").isEmpty() || r.s("providerId").equals(o.getString("providerId")))));
		m.put("getConsume", r -> orderList(r, r.s("userId"), o -> "consumed".equals(status(o))));
		m.put("getExpiredList", r -> orderList(r, r.uid(),
				o -> "expired".equals(status(o)) || "cancelled".equals(status(o))));
		m.put("verification", OrderApi::verification);
		m.put("transactionFlowing", OrderApi::transactionFlowing);
		m.put("getBalance", OrderApi::getBalance);
	}

	/** unpaid, paid, consumed, cancelled, or expired (unpaid/paid whose time has passed). */
	static String status(JSONObject o) {
		String st = o.getString("status");
		if (("unpaid".equals(st) || "paid".equals(st)) && !o.getBooleanValue("card")) {
			String last = "";
			for (Object it : o.getJSONArray("items")) {
				last = ((JSONObject) it).getString("startTime");
			}
			if (last.compareTo(Store.now()) < 0) {
				return "expired";
			}
		}
		return st;
	}

	static void transaction(Store s, JSONObject u, String type, int price, String memo, String providerId,
			String resourceId) {
		s.transactions.add(Store.obj("userId", u.getString("userId"), "type", type, "price", String.valueOf(price),
				"promotion", "0", "balance", u.getString("balance"), "purchaseTime", Store.now(), "expireTime", "",
				"memo", memo, "providerId", providerId, "resourceId", resourceId));
	}

	/**
	 * type "" normal, "1" deposit, "2" free venue / invitation, "3" card; params "slotId:count ..." or
	 * "cardId:1" for a card. Takes the places at once; the order waits unpaid.
	 */
	static Object reserve(Req r) {
		Store s = r.store;
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		JSONArray items = new JSONArray();
		JSONObject o = Store.obj("orderId", s.nextId(), "reserveId", String.valueOf(10000000 + s.ids.get() % 90000000),
				"userId", u.getString("userId"), "type", r.s("type"), "items", items, "status", "unpaid",
				"voucherCode", "", "recommender", "", "payMode", "", "isApprised", false, "cardId", "",
				"insertTime", Store.now(), "card", false);
		int amount = 0, guarantee = 0;
		if ("3".equals(r.s("type"))) {
			JSONObject c = s.card(r.s("params").split(":")[0]);
			if (c == null) {
				return Req.err("002", "会员卡不存在");
			}
			amount = c.getIntValue("salePrice");
			JSONObject v = s.venueOfResource(c.getString("resourceId"));
			o.putAll(Store.obj("cardId", c.getString("id"), "card", true, "providerId", v.getString("id"),
					"resourceId", c.getString("resourceId")));
			items.add(Store.obj("slotId", "", "startTime", Store.now(), "duration", "0", "count", "1", "price",
					c.getString("salePrice"), "guarantee", "0"));
		} else {
			for (String part : r.s("params").split("\\s+")) {
				if (part.isEmpty()) {
					continue;
				}
				String[] kv = part.split(":");
				JSONObject slot = s.slot(kv[0]);
				int n = kv.length > 1 ? Store.toInt(kv[1], 0) : 0;
				if (slot == null || n <= 0) {
					return Req.err("002", "所选时段不存在");
				}
				if (slot.getIntValue("lastCapacity") < n) {
					return Req.err("203", "所选时段名额不足");
				}
				amount += slot.getIntValue("price") * n;
				guarantee += slot.getIntValue("guarantee") * n;
				items.add(Store.obj("slotId", slot.getString("id"), "startTime", slot.getString("startTime"),
						"duration", slot.getString("duration"), "count", String.valueOf(n), "price",
						slot.getString("price"), "guarantee", slot.getString("guarantee")));
			}
			if (items.isEmpty()) {
				return Req.err("001", "请选择预订时段");
			}
			String resourceId = items.getJSONObject(0).getString("slotId").split("_")[0];
			o.put("resourceId", resourceId);
			o.put("providerId", s.venueOfResource(resourceId).getString("id"));
			for (Object it : items) {
				JSONObject x = (JSONObject) it;
				s.slotTaken.merge(x.getString("slotId"), x.getIntValue("count"), Integer::sum);
			}
		}
		o.put("consumeAmt", amount);
		o.put("guarantee", guarantee);
		s.orders.put(o.getString("orderId"), o);
		JSONArray details = new JSONArray();
		int total = 0;
		for (Object it : items) {
			JSONObject x = (JSONObject) it;
			total += x.getIntValue("count");
			details.add(Store.obj("id", x.getString("slotId"), "startTime", x.getString("startTime"), "duration",
					x.getString("duration"), "price", x.getString("price"), "guarantee", x.getString("guarantee"),
					"reserveCount", x.getString("count"), "code", "000", "msg", ""));
		}
		return Req.ok(Store.obj("orderId", o.getString("orderId"), "consumeAmt", String.valueOf(amount), "balance",
				u.getString("balance"), "guarantee", String.valueOf(guarantee), "reserveCampaignCount",
				String.valueOf(total), "campaignDetailList", details));
	}

	/**
	 * Alipay and WeChat Pay reject these fields as built here. The app id "wxstandin", partner id
	 * "standin" and the "sign" (an MD5 of the trade number and pay mode only) are fixed values in
	 * this stub. Real requests need the merchant's own app id and partner id, plus a signature
	 * over the request parameters made with the merchant's key.
	 */
	static JSONObject payFields(Store s, String orderId, int fen, String payMode) {
		String trade = "T" + orderId;
		return Store.obj("orderId", orderId, "totalPay", String.valueOf(fen), "purchaseTime", Store.now(),
				"outTradeNo", trade, "alipayClient", "partner=\"standin\"&out_trade_no=\"" + trade + "\"&total_fee=\""
						+ fen / 100.0 + "\"",
				"alipayWapUrl", s.url("wap/pay.html?orderId=" + orderId), "appid", "wxstandin", "appKey", "",
				"noncestr", s.newSig().substring(0, 16), "packageValue", "Sign=WXPay", "partnerid", "standin",
				"prepayid", "wx" + trade, "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign",
				StandInServer.md5(trade + payMode));
	}

	/**
	 * payMode "" pays from the balance (304 when short); "19"/"30"/"16" answer the third-party pay
	 * parameters and leave the order unpaid. type "1"/"2" pay the deposit (guarantee).
	 */
	static Object consume(Req r) {
		Store s = r.store;
		JSONObject u = r.user();
		JSONObject o = s.orders.get(r.s("orderId"));
		if (u == null) {
			return Req.needLogin();
		}
		if (o == null || !o.getString("userId").equals(u.getString("userId"))) {
			return Req.err("002", "订单不存在");
		}
		if (!"unpaid".equals(status(o))) {
			return Req.err("203", "订单已支付或已过期");
		}
		boolean deposit = "1".equals(r.s("type")) || "2".equals(r.s("type"));
		int fen = deposit ? o.getIntValue("guarantee") : o.getIntValue("consumeAmt");
		JSONObject voucher = s.vouchers.get(r.s("voucherCode"));
		if (!r.s("voucherCode").isEmpty()) {
			if (voucher == null || !voucher.getString("userId").equals(u.getString("userId"))
					|| s.voucherStatus(voucher) != 0 || voucher.getIntValue("minAmt") > fen) {
				return Req.err("203", "红包不可用");
			}
			fen = Math.max(0, fen - voucher.getIntValue("perAmount"));
		}
		o.put("voucherCode", r.s("voucherCode"));
		o.put("recommender", r.s("recommender"));
		o.put("payMode", r.s("payMode"));
		o.put("payType", r.s("type"));
		o.put("paidAmt", fen);
		if (!r.s("payMode").isEmpty()) {
			return Req.ok(payFields(s, o.getString("orderId"), fen, r.s("payMode")));
		}
		if (u.getIntValue("balance") < fen) {
			JSONObject e = Req.err("304", "余额不足");
			e.put("data", Store.obj("balance", u.getString("balance"), "guarantee", o.getString("guarantee"),
					"totalPay", String.valueOf(fen)));
			return e;
		}
		u.put("balance", u.getIntValue("balance") - fen);
		transaction(s, u, "0", fen, r.s("resourceName"), o.getString("providerId"), o.getString("resourceId"));
		paid(s, o);
		return Req.ok(Store.obj("orderId", o.getString("orderId"), "balance", u.getString("balance"), "totalPay",
				String.valueOf(fen), "purchaseTime", Store.now(), "guarantee", o.getString("guarantee")));
	}

	static void paid(Store s, JSONObject o) {
		o.put("status", "paid");
		if (!o.getString("voucherCode").isEmpty()) {
			s.vouchers.get(o.getString("voucherCode")).put("used", true);
		}
		JSONObject v = s.venues.get(o.getString("providerId"));
		s.addSystemNotice(o.getString("userId"), "004", o.getString("orderId"),
				"您在「" + v.getString("name") + "」的预订已支付，消费码 " + o.getString("reserveId"), true);
	}

	/** Test-only: what a payment provider's confirmation would do. */
	static boolean markPaid(Store s, String orderId) {
		JSONObject o = s.orders.get(orderId);
		if (o != null && "unpaid".equals(o.getString("status"))) {
			if (!o.containsKey("paidAmt")) {
				o.put("paidAmt", o.getIntValue("consumeAmt"));
			}
			paid(s, o);
			return true;
		}
		JSONObject p = s.payOrders.get(orderId);
		if (p != null && !p.getBooleanValue("paid")) {
			p.put("paid", true);
			JSONObject u = s.users.get(p.getString("userId"));
			if (p.getString("productId").isEmpty()) {
				u.put("balance", u.getIntValue("balance") + p.getIntValue("totalPay"));
				transaction(s, u, "1", p.getIntValue("totalPay"), "充值", "", "");
			}
			return true;
		}
		return false;
	}

	/** 000 paid (data.code: the number the result screen shows); 401 not paid yet (the app polls again); 405 no such order. */
	static Object isOrderPaymentSuccess(Req r) {
		Store s = r.store;
		JSONObject o = s.orders.get(r.s("orderId"));
		if (o != null && o.getString("userId").equals(r.uid())) {
			if ("unpaid".equals(o.getString("status"))) {
				return Req.err("401", "订单尚未支付");
			}
			JSONArray list = new JSONArray();
			for (Object it : o.getJSONArray("items")) {
				JSONObject x = (JSONObject) it;
				list.add(Store.obj("cardId", o.getString("cardId"), "totalAmt", o.getString("paidAmt"), "recommender",
						o.getString("recommender"), "reserveCount", x.getString("count"), "count", x.getString("count"),
						"startTime", x.getString("startTime"), "duration", x.getString("duration")));
			}
			return Req.ok(Store.obj("code", o.getString("reserveId"), "reserveId", o.getString("reserveId"), "reserveList", list));
		}
		JSONObject p = s.payOrders.get(r.s("orderId"));
		if (p != null && p.getString("userId").equals(r.uid())) {
			if (!p.getBooleanValue("paid")) {
				return Req.err("401", "订单尚未支付");
			}
			JSONArray list = new JSONArray();
			list.add(Store.obj("cardId", "", "totalAmt", p.getString("totalPay"), "recommender", "", "reserveCount",
					"1", "count", "1", "startTime", p.getString("purchaseTime"), "duration", "0"));
			return Req.ok(Store.obj("code", p.getString("orderId"), "reserveId", p.getString("orderId"), "reserveList", list));
		}
		return Req.err("405", "订单不存在");
	}

	/** A recharge (no productId) or a package purchase; stays unpaid here. */
	static Object createOrder(Req r) {
		Store s = r.store;
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		int fen = r.i("totalPay", 0);
		if (fen <= 0) {
			return Req.err("001", "金额错误");
		}
		if (!r.s("payMode").matches("19|30|16")) {
			return Req.err("001", "不支持的支付方式");
		}
		String id = s.nextId();
		JSONObject p = Store.obj("orderId", id, "userId", u.getString("userId"), "totalPay", fen, "payMode",
				r.s("payMode"), "productId", r.s("productId"), "paid", false, "purchaseTime", Store.now());
		s.payOrders.put(id, p);
		JSONObject data = payFields(s, id, fen, r.s("payMode"));
		data.put("success", true);
		data.put("cardId", "");
		return Req.ok(data);
	}

	static JSONObject batchVenue(Req r) {
		JSONObject v = r.store.venues.get(r.s("providerId"));
		return v == null || v.getJSONObject("batch") == null ? null : v;
	}

	static int spinsLeft(Store s, String uid, JSONObject v) {
		return s.spins.getOrDefault(uid + "|" + v.getString("id"), v.getJSONObject("batch").getIntValue("spins"));
	}

	static Object getVoucherTimes(Req r) {
		JSONObject v = batchVenue(r);
		if (v == null) {
			return Req.err("002", "该场馆没有红包活动");
		}
		JSONObject o = Req.ok(null);
		o.put("time", String.valueOf(spinsLeft(r.store, r.uid(), v)));
		return o;
	}

	static Object addVoucherTimes(Req r) {
		JSONObject v = batchVenue(r);
		if (r.user() == null) {
			return Req.needLogin();
		}
		if (v == null) {
			return Req.err("002", "该场馆没有红包活动");
		}
		r.store.spins.put(r.uid() + "|" + v.getString("id"), spinsLeft(r.store, r.uid(), v) + 1);
		return Req.ok("");
	}

	/** One lottery spin: 000 won (perAmount in yuan for the wheel), 008 no win, 019 cannot spin; remainCount = the user's spins left. */
	static Object getVoucher(Req r) {
		Store s = r.store;
		JSONObject u = r.user();
		JSONObject v = s.venueByBatch(r.s("batch"));
		if (u == null) {
			return Req.needLogin();
		}
		if (v == null) {
			return Req.err("019", "红包活动不存在");
		}
		JSONObject b = v.getJSONObject("batch");
		int left = spinsLeft(s, r.uid(), v);
		if (left <= 0 || b.getIntValue("remainCount") <= 0) {
			return Req.err("019", left <= 0 ? "抽奖次数已用完" : "红包已被抢完");
		}
		s.spins.put(r.uid() + "|" + v.getString("id"), left - 1);
		if (s.lottery.nextDouble() >= b.getDoubleValue("winRate")) {
			JSONObject e = Req.err("008", "很遗憾，没有抽中");
			e.put("data", Store.obj("remainCount", String.valueOf(left - 1), "times", String.valueOf(left - 1)));
			return e;
		}
		b.put("remainCount", b.getIntValue("remainCount") - 1);
		JSONObject vc = s.addVoucher(r.uid(), v, b.getString("perAmount"), b.getString("minAmt"),
				b.getString("expireDays"), b.getString("batchId"));
		s.addSystemNotice(r.uid(), "001", vc.getString("voucherCode"),
				"恭喜获得「" + v.getString("name") + "」红包 " + b.getIntValue("perAmount") / 100 + " 元", true);
		return Req.ok(Store.obj("voucherCode", vc.getString("voucherCode"), "perAmount",
				String.valueOf(b.getIntValue("perAmount") / 100), "minAmt", String.valueOf(b.getIntValue("minAmt") / 100),
				"expireDays", b.getString("expireDays"), "remainCount", String.valueOf(left - 1), "resourceName",
				vc.getString("resourceName"), "batchNo", b.getString("batchId"), "cardId", "", "userId", r.uid(),
				"times", String.valueOf(left - 1)));
	}

	/** The venue an id names: a venue id, a resource id, or a schedule row id (resourceId_yyyyMMdd). */
	static String venueId(Store s, String id) {
		if (s.venues.containsKey(id)) {
			return id;
		}
		JSONObject v = s.venueOfResource(id.split("_")[0]);
		return v == null ? id : v.getString("id");
	}

	/** All my vouchers; with providerId/totalPay only those usable for that order. */
	static Object getVoucherList(Req r) {
		Store s = r.store;
		boolean forOrder = !r.s("providerId").isEmpty() || !r.s("totalPay").isEmpty();
		String venue = venueId(s, r.s("providerId"));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject v : s.vouchers.values()) {
			if (!v.getString("userId").equals(r.uid())) {
				continue;
			}
			int st = s.voucherStatus(v);
			if (forOrder && (st != 0 || (!r.s("providerId").isEmpty() && !venue.equals(v.getString("providerId")))
					|| v.getIntValue("minAmt") > r.i("totalPay", Integer.MAX_VALUE))) {
				continue;
			}
			JSONObject row = Store.copy(v);
			row.remove("used");
			row.put("status", st);
			out.add(0, row);
		}
		return Req.ok(Store.page(out, r.i("pageNum", 1), r.i("pageSize", 10)));
	}

	/** Opens an invitation for the order; friends join through the returned page. */
	static Object saveInvite(Req r) {
		Store s = r.store;
		JSONObject o = s.orders.get(r.s("orderId"));
		if (o == null || !o.getString("userId").equals(r.uid())) {
			return Req.err("002", "订单不存在");
		}
		if (o.getJSONObject("invite") == null) {
			JSONObject v = s.venues.get(o.getString("providerId"));
			o.put("invite", Store.obj("count", 1, "min", v.getIntValue("inviteMin"), "max", v.getIntValue("inviteMax"),
					"insertTime", Store.now()));
		}
		return Req.ok(s.url("wap/invite.html?orderId=" + o.getString("orderId")));
	}

	/** A friend joins the invitation (from the invite page). */
	static boolean joinInvite(Store s, String orderId) {
		JSONObject o = s.orders.get(orderId);
		JSONObject inv = o == null ? null : o.getJSONObject("invite");
		if (inv == null || !"unpaid".equals(status(o)) || inv.getIntValue("count") >= inv.getIntValue("max")) {
			return false;
		}
		inv.put("count", inv.getIntValue("count") + 1);
		if (inv.getIntValue("count") == inv.getIntValue("min")) {
			JSONObject v = s.venues.get(o.getString("providerId"));
			s.addSystemNotice(o.getString("userId"), "003", orderId, "您在「" + v.getString("name") + "」的邀约人数已达成", true);
		}
		return true;
	}

	static JSONArray times(JSONObject o) {
		JSONArray out = new JSONArray();
		for (Object it : o.getJSONArray("items")) {
			JSONObject x = (JSONObject) it;
			out.add(Store.obj("startTime", x.getString("startTime"), "duration", x.getString("duration"), "count",
					x.getString("count")));
		}
		return out;
	}

	static Object getInviteList(Req r) {
		Store s = r.store;
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : s.orders.values()) {
			JSONObject inv = o.getJSONObject("invite");
			if (inv == null || !o.getString("userId").equals(r.uid())) {
				continue;
			}
			String st = status(o);
			boolean enough = inv.getIntValue("count") >= inv.getIntValue("min");
			int code = "paid".equals(st) || "consumed".equals(st) ? 2 : "unpaid".equals(st) ? 1 : enough ? 4 : 3;
			String[] msgs = { "", "邀约中", "邀约成功", "邀约失败", "已过期" };
			JSONObject v = s.venues.get(o.getString("providerId"));
			JSONObject res = s.resource(o.getString("resourceId"));
			JSONObject first = o.getJSONArray("items").getJSONObject(0);
			out.add(0, Store.obj("id", o.getString("orderId"), "orderId", o.getString("orderId"), "status", code,
					"statusMsg", msgs[code], "userId", r.uid(), "providerId", v.getString("id"), "providerName",
					v.getString("name"), "providerImage", v.getString("icon"), "providerAddress", v.getString("addr"),
					"resourceId", res.getString("resourceId"), "resourceName", res.getString("resourceName"),
					"startTime", first.getString("startTime"), "duration", first.getString("duration"), "guarantee",
					o.getString("guarantee"), "count", inv.getIntValue("count"), "minTargetAmt", inv.getIntValue("min"),
					"maxTargetAmt", inv.getIntValue("max"), "expireTime", first.getString("startTime"), "insertTime",
					inv.getString("insertTime"), "useTime", o.getString("consumeTime") == null ? ""
							: o.getString("consumeTime"), "inviteTimeList", times(o)));
		}
		return Req.ok(Store.page(out, r.i("pageNo", 1), r.i("pageSize", 10)));
	}

	static JSONObject row(Store s, JSONObject o) {
		JSONObject v = s.venues.get(o.getString("providerId"));
		JSONObject res = s.resource(o.getString("resourceId"));
		JSONObject first = o.getJSONArray("items").getJSONObject(0);
		int count = 0;
		for (Object it : o.getJSONArray("items")) {
			count += ((JSONObject) it).getIntValue("count");
		}
		String st = status(o);
		return Store.obj("reserveId", o.getString("reserveId"), "providerId", v.getString("id"), "providerName",
				v.getString("name"), "resourceId", res.getString("resourceId"), "resourceName",
				res.getString("resourceName"), "startTime", first.getString("startTime"), "duration",
				first.getString("duration"), "count", String.valueOf(count), "consumeAmt",
				o.containsKey("paidAmt") ? o.getString("paidAmt") : o.getString("consumeAmt"), "proImg",
				v.getString("icon"), "campaignId", o.getString("orderId"), "consumeTimeList", times(o), "isApprised",
				o.getBooleanValue("isApprised"), "isConsumed", "consumed".equals(st), "isExpired", "expired".equals(st));
	}

	static Object orderList(Req r, String userId, Predicate<JSONObject> which) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : r.store.orders.values()) {
			if (o.getString("userId").equals(userId) && which.test(o)) {
				out.add(0, row(r.store, o));
			}
		}
		return Req.ok(Store.obj("count", String.valueOf(out.size()), "list",
				Store.page(out, r.i("pageNo", 1), r.i("pageSize", 10))));
	}

	/** The user checks in at the venue: 000 done, 001 already used, 002 no such paid reservation. */
	static Object verification(Req r) {
		Store s = r.store;
		JSONObject u = r.user();
		for (JSONObject o : s.orders.values()) {
			if (u == null || !o.getString("reserveId").equals(r.s("reserveId")) || !o.getString("userId").equals(r.uid())) {
				continue;
			}
			String st = status(o);
			JSONObject data = Store.obj("consumeTime", o.getString("consumeTime"), "userId", r.uid(), "phone",
					u.getString("mobileNumber"), "checkConsumeTime", Store.now(), "consumeAmt", o.getString("paidAmt"));
			if ("consumed".equals(st)) {
				JSONObject e = Req.err("001", "该预订已核销");
				e.put("data", data);
				return e;
			}
			if ("paid".equals(st)) {
				o.put("status", "consumed");
				o.put("consumeTime", Store.now());
				data.put("consumeTime", o.getString("consumeTime"));
				return Req.ok(data);
			}
		}
		return Req.err("002", "没有该预订记录");
	}

	static Object transactionFlowing(Req r) {
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject t : r.store.transactions) {
			if (t.getString("userId").equals(r.uid())) {
				out.add(0, t);
			}
		}
		return Req.ok(Store.obj("balance", u.getString("balance"), "list",
				Store.page(out, r.i("pageNo", 1), r.i("pageSize", 10))));
	}

	/** data = balance (fen); lists = usable vouchers per venue. */
	static Object getBalance(Req r) {
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		Map<String, JSONObject> shops = new java.util.LinkedHashMap<>();
		for (JSONObject v : r.store.vouchers.values()) {
			if (v.getString("userId").equals(r.uid()) && r.store.voucherStatus(v) == 0) {
				JSONObject row = shops.computeIfAbsent(v.getString("providerId"), k -> Store.obj("shopname",
						v.getString("providerName"), "items", v.getString("resourceName"), "limitTime",
						v.getString("startTime"), "vouchercount", 0));
				row.put("vouchercount", row.getIntValue("vouchercount") + 1);
			}
		}
		JSONObject o = Req.ok(u.getString("balance"));
		o.put("lists", new ArrayList<>(shops.values()));
		return o;
	}
}
