// Stand-in for the app's backend: home page, search, venues, schedules, cards, venue reviews, collections.
package com.cyvirix.ejian.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

class VenueApi {

	static void register(Map<String, StandInServer.Endpoint> m) {
		m.put("homePageData", VenueApi::homePageData);
		m.put("searchKey", VenueApi::searchKey);
		m.put("searchProvider", VenueApi::searchProvider);
		m.put("getProviderInfo", VenueApi::getProviderInfo);
		m.put("getProviderRes", VenueApi::getProviderRes);
		m.put("getResource", VenueApi::getResource);
		m.put("searchResource", VenueApi::searchResource);
		m.put("cardGymList", VenueApi::cardGymList);
		m.put("getAgreement", VenueApi::getAgreement);
		m.put("getProviderAppriseInfo", VenueApi::getProviderAppriseInfo);
		m.put("getAppraiseMsg", VenueApi::getAppraiseMsg);
		m.put("likeAppraise", r -> likeAppraise(r, true));
		m.put("cancelLikeAppraise", r -> likeAppraise(r, false));
		m.put("getLikeAppraiseList", VenueApi::getLikeAppraiseList);
		m.put("saveProviderApprise", VenueApi::saveProviderApprise);
		m.put("collectProvider", r -> mark(r, r.store.venueCollects, true));
		m.put("delProviderCollection", r -> mark(r, r.store.venueCollects, false));
		m.put("likeProvider", r -> mark(r, r.store.venueLikes, true));
		m.put("cancelProviderLike", r -> mark(r, r.store.venueLikes, false));
		m.put("collectResource", r -> mark(r, r.store.resourceCollects, true));
		m.put("delResourceCollection", r -> mark(r, r.store.resourceCollects, false));
		m.put("collectionProviderList", r -> collections(r, false));
		m.put("collectionResourceList", r -> collections(r, true));
		m.put("isHasProduct", VenueApi::isHasProduct);
	}

	static JSONArray urls(Store s, JSONArray items) {
		JSONArray out = new JSONArray();
		for (Object o : items) {
			JSONObject it = Store.copy((JSONObject) o);
			it.put("icon", s.url(it.getString("icon")));
			if (it.getString("url") != null && !it.getString("url").isEmpty()) {
				it.put("url", s.url(it.getString("url")));
			}
			out.add(it);
		}
		return out;
	}

	/** needUpdate when the client's tag differs from the current one. */
	static Object homePageData(Req r) {
		JSONObject home = r.store.seed.getJSONObject("home");
		return Req.ok(Store.obj("tag", home.getString("tag"), "needUpdate", !home.getString("tag").equals(r.s("tag")),
				"adList", urls(r.store, home.getJSONArray("adList")), "popAdList",
				urls(r.store, home.getJSONArray("popAdList")), "providerList",
				urls(r.store, home.getJSONArray("providerList")), "resourceList",
				urls(r.store, home.getJSONArray("resourceList"))));
	}

	static Object searchKey(Req r) {
		JSONObject k = r.store.seed.getJSONObject("searchKey");
		return Req.ok(Store.obj("zoneNeedUpdate", !k.getString("zoneTag").equals(r.s("zoneTag")),
				"keywordNeedUpdate", !k.getString("keywordTag").equals(r.s("keywordTag")), "zoneTag",
				k.getString("zoneTag"), "keywordTag", k.getString("keywordTag"), "zone", k.getJSONArray("zone"),
				"keyword", k.getJSONArray("keyword")));
	}

	/** Metres between two lon/lat points; -1 when either is unknown. */
	static long distance(String x1, String y1, String x2, String y2) {
		try {
			double lon1 = Math.toRadians(Double.parseDouble(x1)), lat1 = Math.toRadians(Double.parseDouble(y1));
			double lon2 = Math.toRadians(Double.parseDouble(x2)), lat2 = Math.toRadians(Double.parseDouble(y2));
			double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2)
					+ Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin((lon2 - lon1) / 2), 2);
			return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
		} catch (Exception e) {
			return -1;
		}
	}

	static boolean matches(JSONObject v, String text) {
		if (text.isEmpty() || v.getString("name").contains(text) || v.getString("addr").contains(text)) {
			return true;
		}
		for (Object o : v.getJSONArray("resources")) {
			if (((JSONObject) o).getString("resourceName").contains(text)) {
				return true;
			}
		}
		return false;
	}

	static String count(Map<String, String> marks, String id) {
		int n = 0;
		for (String k : marks.keySet()) {
			if (k.endsWith("|" + id)) {
				n++;
			}
		}
		return String.valueOf(n);
	}

	static Object searchProvider(Req r) {
		Store s = r.store;
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject v : s.venues.values()) {
			if (!matches(v, r.s("content"))) {
				continue;
			}
			JSONArray res = new JSONArray();
			for (Object o : v.getJSONArray("resources")) {
				JSONObject x = (JSONObject) o;
				res.add(Store.obj("resourceId", x.getString("resourceId"), "resourceName", x.getString("resourceName")));
			}
			long d = distance(r.s("xpos"), r.s("ypos"), v.getString("xpos"), v.getString("ypos"));
			JSONObject b = v.getJSONObject("batch");
			out.add(Store.obj("id", v.getString("id"), "batchId", b == null ? "" : b.getString("batchId"), "name",
					v.getString("name"), "addr", v.getString("addr"), "icon", v.getString("icon"), "xpos",
					v.getString("xpos"), "ypos", v.getString("ypos"), "status", v.getString("status"), "busline",
					v.getString("busline"), "distance", String.valueOf(Math.max(d, 0)), "collectionTimes",
					count(s.venueCollects, v.getString("id")), "hotCount", v.getString("hotCount"), "likeTimes",
					count(s.venueLikes, v.getString("id")), "linkNumber", v.getString("linkNumber"), "isFree",
					v.getIntValue("isFree"), "resourceList", res));
		}
		if (!r.s("xpos").isEmpty()) {
			out.sort((a, b) -> Long.compare(Long.parseLong(a.getString("distance")),
					Long.parseLong(b.getString("distance"))));
		}
		return Req.ok(Store.obj("matchCount", String.valueOf(out.size()), "resultList",
				Store.page(out, r.i("pageNo", 1), r.i("pageSize", 10))));
	}

	static Object getProviderInfo(Req r) {
		Store s = r.store;
		JSONObject v = s.venues.get(r.s("id"));
		if (v == null) {
			return Req.err("002", "场馆不存在");
		}
		v.put("viewTimes", v.getIntValue("viewTimes") + 1);
		JSONObject b = v.getJSONObject("batch");
		String key = r.uid() + "|" + v.getString("id");
		return Req.ok(Store.obj("id", v.getString("id"), "name", v.getString("name"), "addr", v.getString("addr"),
				"xpos", v.getString("xpos"), "ypos", v.getString("ypos"), "isFree", v.getIntValue("isFree"),
				"status", v.getString("status"), "statusName", v.getString("statusName"), "busline",
				v.getString("busline"), "intro", v.getString("intro"), "warmHint", v.getString("warmHint"),
				"hotCount", v.getString("hotCount"), "collectTimes", count(s.venueCollects, v.getString("id")),
				"viewTimes", v.getString("viewTimes"), "likeTimes", count(s.venueLikes, v.getString("id")),
				"linkNumber", v.getString("linkNumber"), "isCollected", s.venueCollects.containsKey(key),
				"isLiked", s.venueLikes.containsKey(key), "images", v.getJSONArray("images").toJSONString(),
				"batchId", b == null ? "" : b.getString("batchId")));
	}

	/** One row per resource per day: the day's time slots in one line. */
	static JSONObject dayRow(Store s, JSONObject v, JSONObject res, String day) {
		int cap = 0, taken = 0;
		StringBuilder times = new StringBuilder();
		List<JSONObject> slots = s.slotsOfDay(res, day);
		for (JSONObject sl : slots) {
			cap += sl.getIntValue("capacity");
			taken += sl.getIntValue("reserveCount");
			String st = sl.getString("startTime");
			int end = Integer.parseInt(st.substring(8, 10)) * 60 + Integer.parseInt(st.substring(10, 12))
					+ res.getIntValue("duration");
			times.append(times.length() == 0 ? "" : " ").append(st, 8, 10).append(':').append(st, 10, 12)
					.append('-').append(String.format("%02d:%02d", end / 60, end % 60));
		}
		return Store.obj("id", res.getString("resourceId") + "_" + day, "providerId", v.getString("id"),
				"providerName", v.getString("name"), "resourceId", res.getString("resourceId"), "resourceName",
				res.getString("resourceName"), "image", res.getString("image"), "address", v.getString("addr"),
				"xpos", v.getString("xpos"), "ypos", v.getString("ypos"), "startTime",
				slots.get(0).getString("startTime"), "duration", res.getString("duration"), "timeList",
				times.toString(), "isMember", res.getIntValue("isMember"), "guarantee", res.getString("guarantee"),
				"capacity", String.valueOf(cap), "reserveCount", String.valueOf(taken), "warmHint",
				res.getString("warmHint"), "resourceIntrduce", res.getString("intro"));
	}

	/** Exactly 7 days, today first. */
	static Object getProviderRes(Req r) {
		JSONObject v = r.store.venues.get(r.s("id"));
		if (v == null) {
			return Req.err("002", "场馆不存在");
		}
		JSONArray days = new JSONArray();
		for (int i = 0; i < 7; i++) {
			String day = Store.fmt(Store.addDays(new Date(), i), "yyyyMMdd");
			JSONArray list = new JSONArray();
			for (Object o : v.getJSONArray("resources")) {
				list.add(dayRow(r.store, v, (JSONObject) o, day));
			}
			days.add(Store.obj("date", day, "list", list));
		}
		return Req.ok(days);
	}

	/** With resourceId: the resource's details (id = venue); without: the slots of resource id on date. */
	static Object getResource(Req r) {
		Store s = r.store;
		String date = r.s("date").length() >= 8 ? r.s("date").substring(0, 8) : Store.today();
		if (!r.s("resourceId").isEmpty()) {
			JSONObject res = s.resource(r.s("resourceId"));
			if (res == null) {
				return Req.err("002", "项目不存在");
			}
			JSONObject v = s.venueOfResource(r.s("resourceId"));
			JSONObject row = dayRow(s, v, res, date);
			row.remove("timeList");
			row.remove("isMember");
			row.remove("guarantee");
			row.put("id", v.getString("id"));
			row.put("linkNumber", v.getString("linkNumber"));
			row.put("isCollected", s.resourceCollects.containsKey(r.uid() + "|" + res.getString("resourceId")));
			return Req.ok(row);
		}
		JSONObject res = s.resource(r.s("id"));
		if (res == null) {
			return Req.err("002", "项目不存在");
		}
		return Req.ok(s.slotsOfDay(res, date));
	}

	static Object searchResource(Req r) {
		Store s = r.store;
		String text = r.s("content").isEmpty() ? r.s("keyword") : r.s("content");
		String date = r.s("date").length() >= 8 ? r.s("date").substring(0, 8) : Store.today();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject v : s.venues.values()) {
			for (Object o : v.getJSONArray("resources")) {
				JSONObject res = (JSONObject) o;
				if (text.isEmpty() || res.getString("resourceName").contains(text) || v.getString("name").contains(text)) {
					JSONObject row = dayRow(s, v, res, date);
					row.put("reserveEndtime", row.getString("startTime"));
					long d = distance(r.s("xpos"), r.s("ypos"), v.getString("xpos"), v.getString("ypos"));
					row.put("distance", String.valueOf(Math.max(d, 0)));
					out.add(row);
				}
			}
		}
		return Req.ok(Store.obj("matchCount", String.valueOf(out.size()), "resultList",
				Store.page(out, r.i("pageNo", 1), r.i("pageSize", 10))));
	}

	static Object cardGymList(Req r) {
		JSONObject v = r.store.venues.get(r.s("providerId"));
		List<JSONObject> out = new ArrayList<>();
		if (v != null) {
			for (Object o : v.getJSONArray("cards")) {
				JSONObject c = Store.copy((JSONObject) o);
				c.remove("agreement");
				c.put("providerId", v.getString("id"));
				out.add(c);
			}
		}
		return Req.ok(Store.page(out, r.i("pageNo", 1), r.i("pageSize", 20)));
	}

	static Object getAgreement(Req r) {
		JSONObject c = r.store.card(r.s("Id"));
		if (c == null) {
			return Req.err("002", "会员卡不存在");
		}
		return Req.ok(Store.obj("agreement", c.getString("agreement"), "agreementUrl",
				r.store.url("wap/card_" + c.getString("id") + ".html")));
	}

	static JSONObject appraisal(Store s, JSONObject a, String viewer) {
		JSONObject u = s.users.get(a.getString("userId"));
		JSONArray likes = new JSONArray();
		for (JSONObject l : s.appraisalLikes) {
			if (l.getString("appraiseId").equals(a.getString("id"))) {
				JSONObject lu = s.users.get(l.getString("userId"));
				likes.add(0, Store.obj("id", a.getString("id"), "name", lu.getString("name"), "userId",
						lu.getString("userId"), "userIcon", lu.getString("icon"), "remark", "", "appriseType",
						a.getString("appriseType"), "providerId", a.getString("providerId"), "createTime",
						l.getString("likeTime")));
			}
		}
		JSONArray replies = new JSONArray();
		for (Object o : a.getJSONArray("replies")) {
			JSONArray x = (JSONArray) o;
			JSONObject ru = s.users.get(x.getString(0));
			replies.add(Store.obj("id", a.getString("id"), "name", ru.getString("name"), "userId",
					ru.getString("userId"), "UserIcon", ru.getString("icon"), "remark", x.getString(1),
					"appriseType", a.getString("appriseType"), "providerId", a.getString("providerId"),
					"createTime", a.getString("createTime")));
		}
		return Store.obj("id", a.getString("id"), "providerId", a.getString("providerId"), "userId",
				u.getString("userId"), "name", u.getString("name"), "userIcon", u.getString("icon"), "remark",
				a.getString("remark"), "appriseType", a.getString("appriseType"), "createTime",
				a.getString("createTime"), "isLiked",
				s.findLike(s.appraisalLikes, "appraiseId", a.getString("id"), viewer) != null, "likeTimes",
				String.valueOf(likes.size()), "likeList", likes, "imageList", a.getJSONArray("imageList"),
				"replyList", replies);
	}

	static Object getProviderAppriseInfo(Req r) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject a : r.store.appraisals.values()) {
			if (a.getString("providerId").equals(r.s("id"))) {
				out.add(0, appraisal(r.store, a, r.uid()));
			}
		}
		return Req.ok(Store.obj("count", String.valueOf(out.size()), "list",
				Store.page(out, r.i("pageNo", 1), r.i("pageSize", 10))));
	}

	static Object getAppraiseMsg(Req r) {
		JSONObject a = r.store.appraisals.get(r.s("appraiseId"));
		return a == null ? Req.err("002", "该评价已删除") : Req.ok(appraisal(r.store, a, r.uid()));
	}

	static Object likeAppraise(Req r, boolean on) {
		JSONObject a = r.store.appraisals.get(r.s("appraiseId"));
		if (r.user() == null) {
			return Req.needLogin();
		}
		if (a == null) {
			return Req.err("002", "该评价已删除");
		}
		JSONObject l = r.store.findLike(r.store.appraisalLikes, "appraiseId", a.getString("id"), r.uid());
		if (on == (l != null)) {
			return Req.err("001", on ? "已经赞过了" : "还没有赞过");
		}
		if (on) {
			r.store.appraisalLikes.add(Store.obj("appraiseId", a.getString("id"), "userId", r.uid(), "likeTime",
					Store.now()));
		} else {
			r.store.appraisalLikes.remove(l);
		}
		return Req.ok(null);
	}

	static Object getLikeAppraiseList(Req r) {
		List<JSONObject> likes = new ArrayList<>();
		for (JSONObject l : r.store.appraisalLikes) {
			if (l.getString("appraiseId").equals(r.s("appraiseId"))) {
				likes.add(0, l);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject l : Store.page(likes, r.i("pageNum", 1), r.i("pageSize", 10))) {
			out.add(MomentApi.likeRow(r.store, l, "likeTime"));
		}
		return Req.ok(out);
	}

	/** picData as in momentPublish (URLs and/or Base64, separated by ","); marks the reservation appraised. */
	static Object saveProviderApprise(Req r) {
		Store s = r.store;
		if (r.user() == null) {
			return Req.needLogin();
		}
		if (!s.venues.containsKey(r.s("id"))) {
			return Req.err("002", "场馆不存在");
		}
		if (r.s("remark").isEmpty()) {
			return Req.err("001", "评价内容不能为空");
		}
		JSONArray imgs = new JSONArray();
		for (String part : r.s("picData").split(",")) {
			part = part.trim();
			if (part.startsWith("http")) {
				imgs.add(Store.pic(part));
			} else if (!part.isEmpty()) {
				String name = "upload/pic_" + s.nextId() + ".jpg";
				s.files.put(name, Req.base64(part));
				imgs.add(Store.pic(s.url(name)));
			}
		}
		JSONObject a = Store.obj("id", s.nextId(), "providerId", r.s("id"), "userId", r.uid(), "remark",
				r.s("remark"), "appriseType", r.s("appriseType"), "createTime", Store.now(), "imageList", imgs,
				"replies", new JSONArray());
		s.appraisals.put(a.getString("id"), a);
		for (JSONObject o : s.orders.values()) {
			if (o.getString("reserveId").equals(r.s("reserveId")) && o.getString("userId").equals(r.uid())) {
				o.put("isApprised", true);
			}
		}
		return Req.ok(a.getString("id"));
	}

	static Object mark(Req r, Map<String, String> marks, boolean on) {
		if (r.user() == null) {
			return Req.needLogin();
		}
		String key = r.uid() + "|" + r.s("id");
		if (on) {
			marks.put(key, Store.now());
		} else {
			marks.remove(key);
		}
		return Req.ok(null);
	}

	static Object collections(Req r, boolean resources) {
		Store s = r.store;
		List<JSONObject> out = new ArrayList<>();
		for (Map.Entry<String, String> e : (resources ? s.resourceCollects : s.venueCollects).entrySet()) {
			String[] k = e.getKey().split("\\|");
			if (!k[0].equals(r.uid())) {
				continue;
			}
			if (resources) {
				JSONObject res = s.resource(k[1]);
				JSONObject v = s.venueOfResource(k[1]);
				if (res != null) {
					out.add(0, Store.obj("resourceName", res.getString("resourceName"), "resourceId", k[1], "icon",
							res.getString("image"), "address", v.getString("addr"), "insertTime", e.getValue(),
							"providerId", v.getString("id"), "providerName", v.getString("name")));
				}
			} else if (s.venues.containsKey(k[1])) {
				JSONObject v = s.venues.get(k[1]);
				out.add(0, Store.obj("providerName", v.getString("name"), "providerId", k[1], "icon",
						v.getString("icon"), "address", v.getString("addr"), "insertTime", e.getValue()));
			}
		}
		return Req.ok(Store.obj("count", String.valueOf(out.size()), "list",
				Store.page(out, r.i("pageNo", 1), r.i("pageSize", 10))));
	}

	/** Whether the user holds a paid membership package. */
	static Object isHasProduct(Req r) {
		for (JSONObject o : r.store.payOrders.values()) {
			if (o.getString("userId").equals(r.uid()) && !o.getString("productId").isEmpty()
					&& o.getBooleanValue("paid")) {
				return Req.ok(true);
			}
		}
		return Req.ok(false);
	}
}
