// Stand-in for the app's backend: moments ("dynamics"), their likes and replies.
package com.cyvirix.ejian.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

class MomentApi {

	static void register(Map<String, StandInServer.Endpoint> m) {
		m.put("getNewDynamic", r -> list(r, "Orientation", x -> true));
		m.put("getRecommendMoments", r -> list(r, "Orientation", x -> !x.getJSONArray("picList").isEmpty()));
		m.put("getUserMsgList", r -> list(r, "orientation", x -> x.getString("userId").equals(r.s("viewUserId"))));
		m.put("attentionMomentList",
				r -> list(r, "orientation", x -> r.store.findFollow(r.uid(), x.getString("userId")) != null));
		m.put("recommendMoments", MomentApi::recommendMoments);
		m.put("getTopLine", MomentApi::getTopLine);
		m.put("getMsg", MomentApi::getMsg);
		m.put("momentReply", MomentApi::momentReply);
		m.put("momentDelReply", MomentApi::momentDelReply);
		m.put("momentLike", r -> like(r, true));
		m.put("momentCancelLike", r -> like(r, false));
		m.put("getLikeList", MomentApi::getLikeList);
		m.put("momentDelMsg", MomentApi::momentDelMsg);
		m.put("momentPublish", MomentApi::momentPublish);
		m.put("getDynamicNum", MomentApi::getDynamicNum);
	}

	static List<JSONObject> likesOf(Store s, String msgId) {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject l : s.momentLikes) {
			if (l.getString("msgId").equals(msgId)) {
				out.add(0, l);
			}
		}
		return out;
	}

	static JSONArray replyList(Store s, String msgId) {
		JSONArray out = new JSONArray();
		for (JSONObject rep : s.replies.values()) {
			if (rep.getString("msgId").equals(msgId)) {
				JSONObject from = s.users.get(rep.getString("replyUserId"));
				JSONObject to = s.users.get(rep.getString("sourceUserId"));
				out.add(Store.obj("replyId", rep.getString("replyId"), "replyContent", rep.getString("replyContent"),
						"replyTime", rep.getString("replyTime"), "replyUserId", from.getString("userId"),
						"replyUserIdIconUrl", from.getString("icon"), "replyUserName", from.getString("name"),
						"sourceUserId", to == null ? "" : to.getString("userId"),
						"sourceUserIdIconUrl", to == null ? "" : to.getString("icon")));
			}
		}
		return out;
	}

	/** DynamicBean as the viewer sees it. */
	static JSONObject bean(Store s, JSONObject m, String viewer) {
		JSONObject u = s.users.get(m.getString("userId"));
		String id = m.getString("msgId");
		List<JSONObject> likes = likesOf(s, id);
		JSONArray likeList = new JSONArray();
		for (JSONObject l : likes) {
			JSONObject lu = s.users.get(l.getString("userId"));
			likeList.add(Store.obj("replyUserId", lu.getString("userId"), "replyUserIdIconUrl", lu.getString("icon"),
					"replyUserName", lu.getString("name")));
		}
		JSONObject b = Store.obj("msgId", id, "userId", u.getString("userId"), "userName", u.getString("name"),
				"userIcon", u.getString("icon"), "content", m.getString("content"), "pubTime", m.getString("pubTime"),
				"likeTimes", String.valueOf(likes.size()),
				"isLiked", s.findLike(s.momentLikes, "msgId", id, viewer) != null,
				"attention", s.attention(viewer, u.getString("userId")), "xpos", m.getString("xpos"),
				"ypos", m.getString("ypos"), "city", m.getString("city"), "district", m.getString("district"),
				"street", m.getString("street"), "likeList", likeList, "replyList", replyList(s, id));
		if (!m.getJSONArray("picList").isEmpty()) {
			b.put("picList", m.getJSONArray("picList"));
		}
		return b;
	}

	/** Newest first; msgId anchors the page: "p" = older than msgId, otherwise newer. */
	static List<JSONObject> select(Req r, String orientationKey, Predicate<JSONObject> which) {
		List<JSONObject> all = new ArrayList<>(r.store.moments.values());
		Collections.reverse(all);
		long anchor = Store.toInt(r.s("msgId"), -1);
		boolean older = !"n".equals(r.s(orientationKey));
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject m : all) {
			long id = Long.parseLong(m.getString("msgId"));
			if (which.test(m) && (anchor < 0 || (older ? id < anchor : id > anchor))) {
				out.add(m);
			}
		}
		return Store.page(out, 1, r.i("pageSize", 10));
	}

	static Object list(Req r, String orientationKey, Predicate<JSONObject> which) {
		JSONArray out = new JSONArray();
		for (JSONObject m : select(r, orientationKey, which)) {
			out.add(bean(r.store, m, r.uid()));
		}
		return Req.ok(out);
	}

	/** SplendidMoment rows: moments with pictures, likers in likeUser* form. */
	static Object recommendMoments(Req r) {
		Store s = r.store;
		JSONArray out = new JSONArray();
		for (JSONObject m : select(r, "orientation", x -> !x.getJSONArray("picList").isEmpty())) {
			JSONObject b = bean(s, m, r.uid());
			JSONArray likes = new JSONArray();
			for (JSONObject l : likesOf(s, m.getString("msgId"))) {
				likes.add(likeRow(s, l, "likeTime"));
			}
			b.put("likeList", likes);
			out.add(b);
		}
		return Req.ok(out);
	}

	static JSONObject likeRow(Store s, JSONObject like, String timeKey) {
		JSONObject u = s.users.get(like.getString("userId"));
		return Store.obj("likeUserId", u.getString("userId"), "likeUserName", u.getString("name"), "likeUserIcon",
				u.getString("icon"), "likeTime", like.getString(timeKey), "userId", u.getString("userId"));
	}

	/** The most liked moments with pictures. */
	static Object getTopLine(Req r) {
		Store s = r.store;
		List<JSONObject> ms = new ArrayList<>();
		for (JSONObject m : s.moments.values()) {
			if (!m.getJSONArray("picList").isEmpty()) {
				ms.add(m);
			}
		}
		ms.sort((a, b) -> likesOf(s, b.getString("msgId")).size() - likesOf(s, a.getString("msgId")).size());
		JSONArray out = new JSONArray();
		for (JSONObject m : Store.page(ms, 1, r.i("pageSize", 5))) {
			JSONObject u = s.users.get(m.getString("userId"));
			out.add(Store.obj("topId", m.getString("msgId"), "type", "1", "name", u.getString("name"), "icon",
					u.getString("icon"), "picture", m.getJSONArray("picList").getJSONObject(0).getString("src"),
					"descript", m.getString("content"), "userId", u.getString("userId")));
		}
		return Req.ok(out);
	}

	static Object getMsg(Req r) {
		JSONObject m = r.store.moments.get(r.s("msgId"));
		return m == null ? Req.err("002", "该动态已删除") : Req.ok(bean(r.store, m, r.uid()));
	}

	static Object momentReply(Req r) {
		JSONObject u = r.user();
		JSONObject m = r.store.moments.get(r.s("msgId"));
		if (u == null) {
			return Req.needLogin();
		}
		if (m == null) {
			return Req.err("002", "该动态已删除");
		}
		if (r.s("content").isEmpty()) {
			return Req.err("001", "评论内容不能为空");
		}
		JSONObject rep = r.store.addReply(m.getString("msgId"), u.getString("userId"), r.s("content"), r.s("replyId"),
				Store.now());
		String to = rep.getString("sourceUserId").isEmpty() ? m.getString("userId") : rep.getString("sourceUserId");
		if (!to.equals(u.getString("userId"))) {
			r.store.notify(to, 1, u.getString("name") + " 评论了你：" + r.s("content"));
		}
		return Req.ok(rep.getString("replyId"));
	}

	/** The reply's author or the moment's owner may delete it. */
	static Object momentDelReply(Req r) {
		JSONObject rep = r.store.replies.get(r.s("replyId"));
		if (rep == null) {
			return Req.err("002", "该评论已删除");
		}
		JSONObject m = r.store.moments.get(rep.getString("msgId"));
		if (!rep.getString("replyUserId").equals(r.uid()) && !m.getString("userId").equals(r.uid())) {
			return Req.err("203", "无权删除该评论");
		}
		r.store.replies.remove(rep.getString("replyId"));
		return Req.ok(null);
	}

	/** 001 = already liked / not liked. */
	static Object like(Req r, boolean on) {
		JSONObject u = r.user();
		JSONObject m = r.store.moments.get(r.s("msgId"));
		if (u == null) {
			return Req.needLogin();
		}
		if (m == null) {
			return Req.err("002", "该动态已删除");
		}
		JSONObject l = r.store.findLike(r.store.momentLikes, "msgId", m.getString("msgId"), u.getString("userId"));
		if (on == (l != null)) {
			return Req.err("001", on ? "已经赞过了" : "还没有赞过");
		}
		if (on) {
			r.store.momentLikes.add(Store.obj("msgId", m.getString("msgId"), "userId", u.getString("userId"),
					"likeTime", Store.now()));
			if (!m.getString("userId").equals(u.getString("userId"))) {
				r.store.notify(m.getString("userId"), 2, u.getString("name") + " 给你加油");
			}
		} else {
			r.store.momentLikes.remove(l);
		}
		return Req.ok(null);
	}

	static Object getLikeList(Req r) {
		JSONArray out = new JSONArray();
		for (JSONObject l : Store.page(likesOf(r.store, r.s("msgId")), r.i("pageNum", 1), r.i("pageSize", 10))) {
			out.add(likeRow(r.store, l, "likeTime"));
		}
		return Req.ok(out);
	}

	static Object momentDelMsg(Req r) {
		JSONObject m = r.store.moments.get(r.s("msgId"));
		if (m == null) {
			return Req.err("002", "该动态已删除");
		}
		if (!m.getString("userId").equals(r.uid())) {
			return Req.err("203", "只能删除自己的动态");
		}
		r.store.moments.remove(m.getString("msgId"));
		r.store.momentLikes.removeIf(l -> l.getString("msgId").equals(m.getString("msgId")));
		r.store.replies.values().removeIf(x -> x.getString("msgId").equals(m.getString("msgId")));
		return Req.ok(null);
	}

	/**
	 * picData: picture URLs (from momentSaveIcon, infoType 202) and/or Base64 JPEGs, separated by ",".
	 * Replies data {msgId, src, smallSrc} (the first picture).
	 */
	static Object momentPublish(Req r) {
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		if (r.s("content").isEmpty() && r.s("picData").isEmpty()) {
			return Req.err("001", "内容不能为空");
		}
		JSONObject m = r.store.newMoment(u.getString("userId"), r.s("content"), Store.now());
		for (String k : new String[] { "xpos", "ypos", "city", "district", "street" }) {
			m.put(k, r.s(k));
		}
		for (String part : r.s("picData").split(",")) {
			part = part.trim();
			if (part.startsWith("http")) {
				m.getJSONArray("picList").add(Store.pic(part));
			} else if (!part.isEmpty()) {
				String name = "upload/pic_" + r.store.nextId() + ".jpg";
				r.store.files.put(name, Req.base64(part));
				m.getJSONArray("picList").add(Store.pic(r.store.url(name)));
			}
		}
		JSONObject data = Store.obj("msgId", m.getString("msgId"), "src", "", "smallSrc", "");
		if (!m.getJSONArray("picList").isEmpty()) {
			data.putAll(m.getJSONArray("picList").getJSONObject(0));
		}
		return Req.ok(data);
	}

	/** The number of moments posted by the users I follow. */
	static Object getDynamicNum(Req r) {
		int n = 0;
		for (JSONObject m : r.store.moments.values()) {
			if (r.store.findFollow(r.uid(), m.getString("userId")) != null) {
				n++;
			}
		}
		return Req.ok(String.valueOf(n));
	}
}
