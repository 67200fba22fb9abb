// Stand-in for the app's backend: accounts, profiles, follows, user search, notices, feedback.
package com.cyvirix.ejian.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

class UserApi {

	static void register(Map<String, StandInServer.Endpoint> m) {
		m.put("sendAuthCode", UserApi::sendAuthCode);
		m.put("login", UserApi::login);
		m.put("register", UserApi::register);
		m.put("loginOut", UserApi::loginOut);
		m.put("getUserInfo", UserApi::getUserInfo);
		m.put("updateUserInfo", UserApi::updateUserInfo);
		m.put("saveIcon", UserApi::saveIcon);
		m.put("momentSaveIcon", UserApi::momentSaveIcon);
		m.put("updateBackground", UserApi::updateBackground);
		m.put("getUserInfoByHxUserIds", UserApi::getUserInfoByHxUserIds);
		m.put("syncClientInfo", UserApi::syncClientInfo);
		m.put("updateUuid", UserApi::updateUuid);
		m.put("getAllTags", UserApi::getAllTags);
		m.put("saveTagForUser", UserApi::saveTagForUser);
		m.put("attentionList", UserApi::attentionList);
		m.put("interestPersons", UserApi::interestPersons);
		m.put("searchUserByKey", UserApi::searchUserByKey);
		m.put("getUserByPhone", UserApi::getUserByPhone);
		m.put("recommendUsers", UserApi::recommendUsers);
		m.put("grabAttention", UserApi::grabAttention);
		m.put("cancelAttention", UserApi::cancelAttention);
		m.put("cancelNew", UserApi::cancelNew);
		m.put("getNoticeList", UserApi::getNoticeList);
		m.put("feedback", UserApi::feedback);
	}

	static Object sendAuthCode(Req r) {
		String mobile = r.s("mobileNumber");
		if (!mobile.matches("^1[34578]\\d{9}$")) {
			return Req.err("101", "手机号码格式不正确");
		}
		String code = String.format("%06d", r.store.random.nextInt(1000000));
		r.store.authCodes.put(mobile, code);
		if (r.store.userByMobile(mobile) == null) {
			return Req.err("102", "验证码已发送，请完成注册");
		}
		return Req.err("100", "验证码已发送");
	}

	private static JSONObject checkCode(Req r) {
		String code = r.store.authCodes.get(r.s("mobileNumber"));
		if (code == null || !code.equals(r.s("authCode"))) {
			return Req.err("101", "验证码错误");
		}
		return null;
	}

	static JSONObject userInfo(Store s, JSONObject u) {
		return Store.obj("userId", u.getString("userId"), "name", u.getString("name"), "gender",
				u.getString("gender"), "icon", u.getString("icon"), "sig", u.getString("sig"), "hxUserId",
				u.getString("hxUserId"), "hxPassword", u.getString("hxPassword"), "background",
				u.getString("background"), "tagList", s.tagList(u));
	}

	static Object login(Req r) {
		JSONObject u = r.store.userByMobile(r.s("mobileNumber"));
		if (u == null) {
			return Req.err("102", "该手机号尚未注册");
		}
		JSONObject bad = checkCode(r);
		if (bad != null) {
			return bad;
		}
		r.store.authCodes.remove(r.s("mobileNumber"));
		u.put("sig", r.store.newSig());
		return Req.ok(userInfo(r.store, u));
	}

	static Object register(Req r) {
		JSONObject bad = checkCode(r);
		if (bad != null) {
			return bad;
		}
		if (r.store.userByMobile(r.s("mobileNumber")) != null) {
			return Req.err("200", "该手机号已注册，请直接登录");
		}
		r.store.authCodes.remove(r.s("mobileNumber"));
		JSONObject u = r.store.createUser(r.s("mobileNumber"));
		u.put("sig", r.store.newSig());
		return Req.ok(userInfo(r.store, u));
	}

	static Object loginOut(Req r) {
		JSONObject u = r.user();
		if (u != null) {
			u.put("sig", "");
		}
		return "000";
	}

	static JSONArray recentPics(Store s, String userId, int max) {
		JSONArray out = new JSONArray();
		List<JSONObject> ms = new ArrayList<>(s.moments.values());
		java.util.Collections.reverse(ms);
		for (JSONObject m : ms) {
			if (m.getString("userId").equals(userId)) {
				for (Object p : m.getJSONArray("picList")) {
					if (out.size() < max) {
						out.add(p);
					}
				}
			}
		}
		return out;
	}

	static JSONObject profile(Store s, JSONObject u, String viewer) {
		String id = u.getString("userId");
		int moments = 0, pics = 0, minutes = 0;
		for (JSONObject m : s.moments.values()) {
			if (m.getString("userId").equals(id)) {
				moments++;
				pics += m.getJSONArray("picList").size();
			}
		}
		for (JSONObject o : s.orders.values()) {
			if (o.getString("userId").equals(id) && "consumed".equals(o.getString("status"))) {
				for (Object it : o.getJSONArray("items")) {
					minutes += ((JSONObject) it).getIntValue("duration");
				}
			}
		}
		String likes = String.valueOf(s.likesReceived(id));
		JSONObject o = Store.obj("userId", id, "icon", u.getString("icon"), "name", u.getString("name"),
				"gender", u.getString("gender"), "height", u.getString("height"), "weight", u.getString("weight"),
				"interest", u.getString("interest"), "likeCount", likes, "userType", u.getString("userType"),
				"hxUserId", u.getString("hxUserId"), "birthday", u.getString("birthday"),
				"signature", u.getString("signature"), "system", u.getString("system"),
				"recentlyPicList", recentPics(s, id, 4));
		if (viewer != null) {
			o.put("attention", s.attention(viewer, id));
			o.put("background", u.getString("background"));
			o.put("totalMoment", String.valueOf(moments));
			o.put("totalLike", likes);
			o.put("totalImage", String.valueOf(pics));
			o.put("totalHour", String.valueOf(minutes / 60));
			o.put("tagList", s.tagList(u));
		}
		return o;
	}

	static Object getUserInfo(Req r) {
		String view = r.s("viewUserId").isEmpty() ? r.s("userId") : r.s("viewUserId");
		JSONObject u = r.store.users.get(view);
		if (u == null) {
			return Req.err("203", "用户不存在");
		}
		return Req.ok(profile(r.store, u, r.s("userId")));
	}

	static Object updateUserInfo(Req r) {
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		for (String k : new String[] { "gender", "birthday", "height", "weight", "interest", "name", "signature" }) {
			if (r.p.containsKey(k)) {
				u.put(k, r.s(k));
			}
		}
		return Req.ok(null);
	}

	private static String savePicture(Req r, String kind) {
		String name = "upload/" + kind + "_" + r.store.nextId() + ".jpg";
		r.store.files.put(name, Req.base64(r.s("iconData")));
		return r.store.url(name);
	}

	static Object saveIcon(Req r) {
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		u.put("icon", savePicture(r, "icon"));
		JSONObject o = Req.ok(null);
		o.put("iconUrl", u.getString("icon"));
		return o;
	}

	/** infoType 401 = a background picture, 202 = a moment picture; only stores the file. */
	static Object momentSaveIcon(Req r) {
		if (r.user() == null) {
			return Req.needLogin();
		}
		JSONObject o = Req.ok(null);
		o.put("iconUrl", savePicture(r, "401".equals(r.s("infoType")) ? "bg" : "pic"));
		return o;
	}

	static Object updateBackground(Req r) {
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		u.put("background", r.s("picUrl"));
		return Req.ok("");
	}

	static Object getUserInfoByHxUserIds(Req r) {
		JSONArray out = new JSONArray();
		for (String hx : r.s("hxUserIds").split(",")) {
			JSONObject u = r.store.userByHx(hx.trim());
			if (u != null) {
				out.add(profile(r.store, u, null));
			}
		}
		return Req.ok(out);
	}

	static Object syncClientInfo(Req r) {
		JSONObject release = r.store.release;
		boolean newer = release != null && !release.getString("version").equals(r.s("version"));
		String version = newer ? release.getString("version") : r.s("version");
		return Req.ok(Store.obj("version", version, "innerVersion", version, "updateContent", "",
				"updateTime", Store.today(), "updateUrl", newer ? release.getString("updateUrl") : "", "forceUpdate", false));
	}

	static Object updateUuid(Req r) {
		JSONObject u = r.user();
		if (u != null) {
			u.put("baiduUuid", r.s("baiduUuid"));
		}
		return Req.ok(null);
	}

	static Object getAllTags(Req r) {
		JSONObject u = r.user();
		JSONArray out = new JSONArray();
		for (JSONObject t : r.store.tags) {
			boolean mine = u != null && u.getJSONArray("tagIds").contains(t.getString("tagId"));
			out.add(Store.obj("tagId", t.getString("tagId"), "tagName", t.getString("tagName"), "status",
					mine ? "1" : "0"));
		}
		return Req.ok(out);
	}

	static Object saveTagForUser(Req r) {
		JSONObject u = r.user();
		if (u == null) {
			return Req.needLogin();
		}
		JSONArray ids = new JSONArray();
		for (String id : r.s("tagId").split(",")) {
			if (!id.trim().isEmpty()) {
				ids.add(id.trim());
			}
		}
		u.put("tagIds", ids);
		return Req.ok(r.store.tagList(u));
	}

	/** type 1: the users I follow; otherwise my fans. */
	static Object attentionList(Req r) {
		String me = r.uid();
		List<JSONObject> out = new ArrayList<>();
		for (int i = r.store.follows.size() - 1; i >= 0; i--) {
			JSONObject f = r.store.follows.get(i);
			boolean mine = "1".equals(r.s("type")) ? f.getString("follower").equals(me)
					: f.getString("followee").equals(me);
			if (mine) {
				String other = "1".equals(r.s("type")) ? f.getString("followee") : f.getString("follower");
				JSONObject b = r.store.concernBean(r.store.users.get(other), me);
				b.put("insertTime", f.getString("insertTime"));
				out.add(b);
			}
		}
		return Req.ok(Store.page(out, r.i("pageNo", 1), r.i("pageSize", 20)));
	}

	private static boolean ordinary(JSONObject u, String me) {
		return !u.getString("userId").equals(me) && !"1".equals(u.getString("system"));
	}

	/** People I might know: users I don't follow yet, those who follow me first. */
	static Object interestPersons(Req r) {
		String me = r.uid();
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject u : r.store.users.values()) {
			if (ordinary(u, me) && r.store.findFollow(me, u.getString("userId")) == null) {
				out.add(r.store.concernBean(u, me));
			}
		}
		out.sort(Comparator.comparing(b -> r.store.findFollow(b.getString("userId"), me) == null));
		return Req.ok(Store.page(out, r.i("pageNo", 1), r.i("pageSize", 15)));
	}

	static Object searchUserByKey(Req r) {
		String me = r.uid(), key = r.s("key");
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject u : r.store.users.values()) {
			if (ordinary(u, me) && !key.isEmpty()
					&& (u.getString("name").contains(key) || key.equals(u.getString("mobileNumber")))) {
				out.add(r.store.concernBean(u, me));
			}
		}
		return Req.ok(Store.page(out, r.i("pageNo", 1), r.i("pageSize", 20)));
	}

	static Object getUserByPhone(Req r) {
		String phone = r.s("phone").replaceAll("[^0-9]", "");
		if (phone.startsWith("86") && phone.length() == 13) {
			phone = phone.substring(2);
		}
		JSONObject u = r.store.userByMobile(phone);
		return Req.ok(u == null || u.getString("userId").equals(r.uid()) ? null : r.store.concernBean(u, r.uid()));
	}

	static Object recommendUsers(Req r) {
		String me = r.uid();
		JSONArray out = new JSONArray();
		for (JSONObject u : r.store.users.values()) {
			if (ordinary(u, me) && r.store.findFollow(me, u.getString("userId")) == null && out.size() < 10) {
				out.add(Store.obj("userId", u.getString("userId"), "icon", u.getString("icon"), "name",
						u.getString("name"), "tagList", r.store.tagList(u)));
			}
		}
		return Req.ok(out);
	}

	/** 000 followed; 802 followed and the other already follows me (mutual). */
	static Object grabAttention(Req r) {
		JSONObject u = r.user();
		JSONObject target = r.store.users.get(r.s("attentionUserId"));
		if (u == null) {
			return Req.needLogin();
		}
		if (target == null || target == u) {
			return Req.err("203", "无法关注该用户");
		}
		String me = u.getString("userId"), other = target.getString("userId");
		if (r.store.findFollow(me, other) == null) {
			r.store.addFollow(me, other, Store.now(), "1");
			r.store.notify(other, 3, u.getString("name") + " 关注了你");
		}
		return r.store.findFollow(other, me) != null ? Req.err("802", "已互相关注") : Req.ok(null);
	}

	static Object cancelAttention(Req r) {
		if (r.user() == null) {
			return Req.needLogin();
		}
		r.store.follows.remove(r.store.findFollow(r.uid(), r.s("attentionUserId")));
		return Req.ok(null);
	}

	/** Marks the fan attentionUserId as seen. */
	static Object cancelNew(Req r) {
		JSONObject f = r.store.findFollow(r.s("attentionUserId"), r.uid());
		if (f == null) {
			return Req.err("203", "该用户没有关注你");
		}
		f.put("isNew", "0");
		return Req.ok("");
	}

	static JSONObject noticeMoment(Store s, JSONObject m) {
		JSONObject owner = s.users.get(m.getString("userId"));
		return Store.obj("msgId", m.getString("msgId"), "content", m.getString("content"), "pubTime",
				m.getString("pubTime"), "userId", owner.getString("userId"), "userName", owner.getString("name"),
				"userIcon", owner.getString("icon"), "picList", m.getJSONArray("picList"));
	}

	/** type 01 comments to me, 02 likes of my moments, 03 my fans, 04 system notices; newest first. */
	static Object getNoticeList(Req r) {
		Store s = r.store;
		JSONObject me = r.user();
		if (me == null) {
			return Req.needLogin();
		}
		String id = me.getString("userId");
		int pageNo = r.i("pageNo", 1), size = r.i("pageSize", 10);
		JSONObject data = new JSONObject(true);
		List<JSONObject> out = new ArrayList<>();
		switch (r.s("type")) {
		case "01":
			for (JSONObject rep : s.replies.values()) {
				JSONObject m = s.moments.get(rep.getString("msgId"));
				boolean toMe = rep.getString("sourceUserId").isEmpty() ? m.getString("userId").equals(id)
						: rep.getString("sourceUserId").equals(id);
				if (!toMe || rep.getString("replyUserId").equals(id)) {
					continue;
				}
				JSONObject from = s.users.get(rep.getString("replyUserId"));
				JSONObject src = s.replies.get(rep.getString("sourceReplyId"));
				out.add(0, Store.obj("momentId", m.getString("msgId"), "replyId", rep.getString("replyId"),
						"replyTime", rep.getString("replyTime"), "replyContent", rep.getString("replyContent"),
						"replyUserId", from.getString("userId"), "replyUserIdIconUrl", from.getString("icon"),
						"replyUserName", from.getString("name"), "sourceUserId", id, "sourceUserIdIconUrl",
						me.getString("icon"), "sourceUserName", me.getString("name"), "sourceContent",
						src == null ? "" : src.getString("replyContent"), "moment", noticeMoment(s, m)));
			}
			data.put("replyList", Store.page(out, pageNo, size));
			break;
		case "02":
			for (JSONObject l : s.momentLikes) {
				JSONObject m = s.moments.get(l.getString("msgId"));
				if (m == null || !m.getString("userId").equals(id) || l.getString("userId").equals(id)) {
					continue;
				}
				JSONObject from = s.users.get(l.getString("userId"));
				out.add(0, Store.obj("momentId", m.getString("msgId"), "replyId", "", "replyTime",
						l.getString("likeTime"), "replyUserId", from.getString("userId"), "replyUserIdIconUrl",
						from.getString("icon"), "replyUserName", from.getString("name"), "sourceUserId", id,
						"sourceUserIdIconUrl", me.getString("icon"), "sourceUserName", me.getString("name"),
						"moment", noticeMoment(s, m)));
			}
			data.put("likeList", Store.page(out, pageNo, size));
			break;
		case "03":
			for (JSONObject f : s.follows) {
				if (f.getString("followee").equals(id)) {
					JSONObject b = s.concernBean(s.users.get(f.getString("follower")), id);
					b.put("isNew", f.getString("isNew"));
					b.put("insertTime", f.getString("insertTime"));
					out.add(0, b);
				}
			}
			data.put("fannsList", Store.page(out, pageNo, size));
			break;
		case "04":
			for (JSONObject n : s.systemNotices) {
				if (n.getString("userId").equals(id)) {
					out.add(0, n);
				}
			}
			data.put("systemList", Store.page(out, pageNo, size));
			break;
		default:
			return Req.err("001", "通知类型错误");
		}
		return Req.ok(data);
	}

	static Object feedback(Req r) {
		if (r.s("content").isEmpty()) {
			return Req.err("001", "请填写反馈内容");
		}
		r.store.feedback.add(Store.obj("userId", r.s("userId"), "content", r.s("content"), "time", Store.now()));
		return Req.ok(null);
	}
}
