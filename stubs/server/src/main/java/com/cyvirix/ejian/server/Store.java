// Stand-in for the app's backend: the in-memory store, seeded from standin-seed.json.
package com.cyvirix.ejian.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Random;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Records are fastjson JSONObjects keyed by id. Wire names are used for fields where the app reads
 * them. Money is integer fen; times are yyyyMMddHHmmss strings.
 */
public class Store {

	final String base;
	final JSONObject seed;
	final AtomicLong ids = new AtomicLong(50000);
	final SecureRandom random = new SecureRandom();
	final Random lottery = new Random(7);

	final Map<String, JSONObject> users = new LinkedHashMap<>();
	final List<JSONObject> tags = new ArrayList<>();
	final Map<String, String> authCodes = new HashMap<>();
	final List<JSONObject> follows = new ArrayList<>();
	final Map<String, JSONObject> moments = new LinkedHashMap<>();
	final List<JSONObject> momentLikes = new ArrayList<>();
	final Map<String, JSONObject> replies = new LinkedHashMap<>();
	final List<JSONObject> systemNotices = new ArrayList<>();
	final Map<String, JSONObject> venues = new LinkedHashMap<>();
	final Map<String, Integer> slotTaken = new HashMap<>();
	final Map<String, JSONObject> orders = new LinkedHashMap<>();
	final Map<String, JSONObject> payOrders = new LinkedHashMap<>();
	final List<JSONObject> transactions = new ArrayList<>();
	final Map<String, JSONObject> vouchers = new LinkedHashMap<>();
	final Map<String, Integer> spins = new HashMap<>();
	final Map<String, JSONObject> appraisals = new LinkedHashMap<>();
	final List<JSONObject> appraisalLikes = new ArrayList<>();
	final Map<String, String> venueLikes = new LinkedHashMap<>();
	final Map<String, String> venueCollects = new LinkedHashMap<>();
	final Map<String, String> resourceCollects = new LinkedHashMap<>();
	final List<JSONObject> feedback = new ArrayList<>();
	final Map<String, byte[]> files = new HashMap<>();
	final Map<String, List<JSONObject>> chatQueues = new HashMap<>();
	final Map<String, String> chatSessions = new HashMap<>();
	/** Chat ids of accounts removed (removeUser): their sessions end with -1023. */
	final Set<String> removedChatUsers = new HashSet<>();
	String systemUserId;
	/** The newest build on offer (publishRelease), or null. */
	JSONObject release;

	Store(String base) {
		this.base = base;
		this.seed = JSON.parseObject(readResource("standin-seed.json"));
		load();
	}

	static String readResource(String name) {
		try (InputStream in = Store.class.getClassLoader().getResourceAsStream(name)) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new IllegalStateException("seed " + name, e);
		}
	}

	private void load() {
		for (Object o : seed.getJSONArray("tags")) {
			tags.add((JSONObject) o);
		}
		for (Object o : seed.getJSONArray("users")) {
			JSONObject u = copy((JSONObject) o);
			u.put("icon", url(u.getString("icon")));
			u.put("background", url(u.getString("background")));
			u.put("sig", "");
			users.put(u.getString("userId"), u);
			if ("1".equals(u.getString("system"))) {
				systemUserId = u.getString("userId");
			}
		}
		for (Object o : seed.getJSONArray("follows")) {
			JSONArray f = (JSONArray) o;
			addFollow(f.getString(0), f.getString(1), daysAgo(f.getIntValue(2)), "0");
		}
		for (Object o : seed.getJSONArray("moments")) {
			JSONObject m = (JSONObject) o;
			JSONObject rec = newMoment(m.getString("userId"), m.getString("content"), daysAgo(m.getIntValue("daysAgo")));
			for (Object p : m.getJSONArray("pics")) {
				rec.getJSONArray("picList").add(pic(url((String) p)));
			}
			for (Object l : m.getJSONArray("likes")) {
				momentLikes.add(obj("msgId", rec.getString("msgId"), "userId", l, "likeTime", rec.getString("pubTime")));
			}
			for (Object r : m.getJSONArray("replies")) {
				JSONArray ra = (JSONArray) r;
				addReply(rec.getString("msgId"), ra.getString(0), ra.getString(1), "", rec.getString("pubTime"));
			}
		}
		for (Object o : seed.getJSONArray("venues")) {
			JSONObject v = copy((JSONObject) o);
			v.put("icon", url(v.getString("icon")));
			JSONArray imgs = new JSONArray();
			for (Object i : v.getJSONArray("images")) {
				imgs.add(url((String) i));
			}
			v.put("images", imgs);
			for (Object r : v.getJSONArray("resources")) {
				((JSONObject) r).put("image", url(((JSONObject) r).getString("image")));
			}
			venues.put(v.getString("id"), v);
		}
		for (Object o : seed.getJSONArray("appraisals")) {
			JSONObject a = copy((JSONObject) o);
			a.put("id", nextId());
			a.put("createTime", daysAgo(a.getIntValue("daysAgo")));
			JSONArray imgs = new JSONArray();
			for (Object i : a.getJSONArray("images")) {
				imgs.add(pic(url((String) i)));
			}
			a.put("imageList", imgs);
			appraisals.put(a.getString("id"), a);
		}
		for (Object o : seed.getJSONArray("vouchers")) {
			JSONObject v = (JSONObject) o;
			JSONObject venue = venues.get(v.getString("providerId"));
			addVoucher(v.getString("userId"), venue, v.getString("perAmount"), v.getString("minAmt"),
					v.getString("expireDays"), "");
		}
		for (Object o : seed.getJSONArray("systemNotices")) {
			JSONObject n = (JSONObject) o;
			addSystemNotice(n.getString("userId"), n.getString("systemType"), n.getString("objectId"),
					n.getString("textShow"), false);
		}
	}

	// ---------------------------------------------------------------- helpers

	String nextId() {
		return String.valueOf(ids.incrementAndGet());
	}

	String url(String path) {
		if (path == null || path.isEmpty() || path.startsWith("http")) {
			return path == null ? "" : path;
		}
		return base + path;
	}

	static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) {
			o.put((String) kv[i], kv[i + 1]);
		}
		return o;
	}

	static JSONObject copy(JSONObject o) {
		return JSON.parseObject(o.toJSONString());
	}

	static JSONObject pic(String url) {
		return obj("src", url, "smallSrc", url);
	}

	static String now() {
		return fmt(new Date(), "yyyyMMddHHmmss");
	}

	static String today() {
		return fmt(new Date(), "yyyyMMdd");
	}

	static String fmt(Date d, String pattern) {
		return new SimpleDateFormat(pattern).format(d);
	}

	static String daysAgo(int days) {
		return fmt(addDays(new Date(), -days), "yyyyMMddHHmmss");
	}

	static Date addDays(Date d, int days) {
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		c.add(Calendar.DAY_OF_MONTH, days);
		return c.getTime();
	}

	static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	String newSig() {
		byte[] b = new byte[16];
		random.nextBytes(b);
		StringBuilder sb = new StringBuilder();
		for (byte x : b) {
			sb.append(String.format("%02x", x));
		}
		return sb.toString();
	}

	static <T> List<T> page(List<T> list, int pageNo, int pageSize) {
		if (pageSize <= 0) {
			pageSize = 10;
		}
		int from = Math.max(0, (Math.max(pageNo, 1) - 1) * pageSize);
		if (from >= list.size()) {
			return new ArrayList<>();
		}
		return new ArrayList<>(list.subList(from, Math.min(list.size(), from + pageSize)));
	}

	// ---------------------------------------------------------------- users and follows

	JSONObject userByMobile(String mobile) {
		for (JSONObject u : users.values()) {
			if (mobile != null && mobile.equals(u.getString("mobileNumber"))) {
				return u;
			}
		}
		return null;
	}

	JSONObject userByHx(String hx) {
		for (JSONObject u : users.values()) {
			if (hx != null && hx.equals(u.getString("hxUserId"))) {
				return u;
			}
		}
		return null;
	}

	JSONObject createUser(String mobile) {
		String id = nextId();
		JSONObject u = obj("userId", id, "mobileNumber", mobile, "hxUserId", "u" + id,
				"hxPassword", newSig().substring(0, 12), "name", "用户" + mobile.substring(mobile.length() - 4),
				"gender", "", "icon", url("img/avatar_" + id + ".png"), "background", url("img/bg_" + id + ".png"),
				"birthday", "", "height", "", "weight", "", "interest", "", "signature", "",
				"userType", "1", "system", "0", "balance", 0, "tagIds", new JSONArray(), "sig", "");
		users.put(id, u);
		return u;
	}

	JSONArray tagList(JSONObject u) {
		JSONArray out = new JSONArray();
		JSONArray mine = u.getJSONArray("tagIds");
		for (JSONObject t : tags) {
			if (mine != null && mine.contains(t.getString("tagId"))) {
				out.add(obj("tagId", t.getString("tagId"), "tagName", t.getString("tagName"), "status", "1"));
			}
		}
		return out;
	}

	JSONObject findFollow(String follower, String followee) {
		for (JSONObject f : follows) {
			if (f.getString("follower").equals(follower) && f.getString("followee").equals(followee)) {
				return f;
			}
		}
		return null;
	}

	void addFollow(String follower, String followee, String time, String isNew) {
		follows.add(obj("follower", follower, "followee", followee, "insertTime", time, "isNew", isNew));
	}

	/** "0" none, "1" viewer follows target, "2" both ways */
	String attention(String viewer, String target) {
		if (viewer == null || viewer.isEmpty() || findFollow(viewer, target) == null) {
			return "0";
		}
		return findFollow(target, viewer) != null ? "2" : "1";
	}

	JSONObject concernBean(JSONObject u, String viewer) {
		return obj("userId", u.getString("userId"), "name", u.getString("name"), "icon", u.getString("icon"),
				"signature", u.getString("signature"), "attention", attention(viewer, u.getString("userId")),
				"isNew", "0", "insertTime", "", "phoneName", "");
	}

	int likesReceived(String userId) {
		int n = 0;
		for (JSONObject l : momentLikes) {
			JSONObject m = moments.get(l.getString("msgId"));
			if (m != null && userId.equals(m.getString("userId"))) {
				n++;
			}
		}
		return n;
	}

	// ---------------------------------------------------------------- moments

	JSONObject newMoment(String userId, String content, String time) {
		String id = nextId();
		JSONObject m = obj("msgId", id, "userId", userId, "content", content, "pubTime", time,
				"picList", new JSONArray(), "xpos", "", "ypos", "", "city", "", "district", "", "street", "");
		moments.put(id, m);
		return m;
	}

	JSONObject addReply(String msgId, String userId, String content, String sourceReplyId, String time) {
		JSONObject src = sourceReplyId == null || sourceReplyId.isEmpty() ? null : replies.get(sourceReplyId);
		JSONObject r = obj("replyId", nextId(), "msgId", msgId, "replyUserId", userId,
				"sourceUserId", src == null ? "" : src.getString("replyUserId"),
				"sourceReplyId", src == null ? "" : src.getString("replyId"),
				"replyContent", content, "replyTime", time);
		replies.put(r.getString("replyId"), r);
		return r;
	}

	JSONObject findLike(List<JSONObject> likes, String key, String id, String userId) {
		for (JSONObject l : likes) {
			if (l.getString(key).equals(id) && l.getString("userId").equals(userId)) {
				return l;
			}
		}
		return null;
	}

	// ---------------------------------------------------------------- venues and slots

	JSONObject resource(String resourceId) {
		for (JSONObject v : venues.values()) {
			for (Object r : v.getJSONArray("resources")) {
				if (((JSONObject) r).getString("resourceId").equals(resourceId)) {
					return (JSONObject) r;
				}
			}
		}
		return null;
	}

	JSONObject venueOfResource(String resourceId) {
		for (JSONObject v : venues.values()) {
			for (Object r : v.getJSONArray("resources")) {
				if (((JSONObject) r).getString("resourceId").equals(resourceId)) {
					return v;
				}
			}
		}
		return null;
	}

	JSONObject venueByBatch(String batchId) {
		for (JSONObject v : venues.values()) {
			JSONObject b = v.getJSONObject("batch");
			if (b != null && b.getString("batchId").equals(batchId)) {
				return v;
			}
		}
		return null;
	}

	JSONObject card(String cardId) {
		for (JSONObject v : venues.values()) {
			for (Object c : v.getJSONArray("cards")) {
				if (((JSONObject) c).getString("id").equals(cardId)) {
					return (JSONObject) c;
				}
			}
		}
		return null;
	}

	/** Slot id: resourceId_yyyyMMddHHmm. Valid for the 7 days from today and the resource's hours. */
	JSONObject slot(String slotId) {
		String[] p = slotId.split("_");
		if (p.length != 2 || p[1].length() != 12) {
			return null;
		}
		JSONObject r = resource(p[0]);
		if (r == null || !r.getJSONArray("hours").contains(p[1].substring(8))) {
			return null;
		}
		return slot(r, p[1].substring(0, 8), p[1].substring(8));
	}

	JSONObject slot(JSONObject r, String day, String hhmm) {
		String id = r.getString("resourceId") + "_" + day + hhmm;
		int cap = r.getIntValue("capacity");
		int taken = slotTaken.getOrDefault(id, 0);
		return obj("id", id, "resourceId", r.getString("resourceId"), "startTime", day + hhmm + "00",
				"duration", r.getString("duration"), "price", r.getString("price"), "guarantee", r.getString("guarantee"),
				"capacity", String.valueOf(cap), "reserveCount", String.valueOf(taken),
				"lastCapacity", String.valueOf(cap - taken), "selectedNum", "0", "isMember", r.getString("isMember"),
				"warmHint", r.getString("warmHint"));
	}

	List<JSONObject> slotsOfDay(JSONObject r, String day) {
		List<JSONObject> out = new ArrayList<>();
		for (Object h : r.getJSONArray("hours")) {
			out.add(slot(r, day, (String) h));
		}
		return out;
	}

	// ---------------------------------------------------------------- vouchers, notices, chat

	JSONObject addVoucher(String userId, JSONObject venue, String perAmount, String minAmt, String expireDays,
			String batchNo) {
		JSONObject res = venue.getJSONArray("resources").getJSONObject(0);
		JSONObject v = obj("voucherCode", "V" + nextId(), "userId", userId, "providerId", venue.getString("id"),
				"providerName", venue.getString("name"), "resourceId", res.getString("resourceId"),
				"resourceName", res.getString("resourceName"), "perAmount", perAmount, "minAmt", minAmt,
				"startTime", today(), "expireDays", expireDays, "used", false, "batchNo", batchNo, "cardId", "");
		vouchers.put(v.getString("voucherCode"), v);
		return v;
	}

	/** 0 usable, 1 expired, 2 used */
	int voucherStatus(JSONObject v) {
		if (v.getBooleanValue("used")) {
			return 2;
		}
		try {
			Date start = new SimpleDateFormat("yyyyMMdd").parse(v.getString("startTime"));
			String end = fmt(addDays(start, toInt(v.getString("expireDays"), 0)), "yyyyMMdd");
			return end.compareTo(today()) < 0 ? 1 : 0;
		} catch (Exception e) {
			return 1;
		}
	}

	/** systemType 001 red packet, 002 venue, 003 invite, 004 order; textShow marks the link with 「」 */
	void addSystemNotice(String userId, String systemType, String objectId, String textShow, boolean push) {
		systemNotices.add(obj("noticeId", nextId(), "userId", userId, "systemType", systemType,
				"objectId", objectId, "textShow", textShow, "extParameter", "", "insertTime", now()));
		if (push) {
			notify(userId, 4, textShow);
		}
	}

	/** A notice to the user's chat account from the system account; list_type 1 comment, 2 like, 3 fan, 4 system. */
	void notify(String userId, int listType, String text) {
		JSONObject u = users.get(userId);
		JSONObject sys = users.get(systemUserId);
		if (u == null || sys == null) {
			return;
		}
		JSONObject attrs = obj("list_type", listType, "userType", 2, "function_type", 0);
		chatSend(sys.getString("hxUserId"), u.getString("hxUserId"), "txt", text, attrs, null);
	}

	JSONObject chatSend(String from, String to, String type, String body, JSONObject attrs, String msgId) {
		JSONObject m = obj("msgId", msgId == null || msgId.isEmpty() ? "m" + nextId() : msgId, "from", from, "to", to,
				"type", type == null || type.isEmpty() ? "txt" : type, "body", body == null ? "" : body,
				"attrs", attrs == null ? new JSONObject() : attrs, "msgTime", System.currentTimeMillis());
		chatQueues.computeIfAbsent(to, k -> new ArrayList<>()).add(m);
		return m;
	}
}
