// Stand-in for the app's backend (the real one can't be had): an HTTP server on the JDK's
// com.sun.net.httpserver, answering the app's endpoints from the in-memory Store.
package com.cyvirix.ejian.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Routes: BASE + endpoint name (POST form or GET query, checked against `sign`), BASE + "img/..." and
 * "upload/..." (pictures), BASE + "wap/..." (pages), BASE + "chat/..." (the chat relay below).
 *
 * Signing: sign = md5(k1=v1&k2=v2... + key), keys sorted, blank values left out (as
 * Tools.genCyvirixSign). The key is DEFAULT_SIG, "" (logged out) or a user's session sig.
 * A mismatch answers {"code":"999"}.
 *
 * Chat relay (no sign; form or query parameters; replies {"code":"000","data":...}):
 *   chat/login   user, password            -> data: a new session (ending the user's earlier one), or 101
 *   chat/send    from, to, type (txt|image), body (text, or picture URL), attrs (JSON object),
 *                msgId (optional)          -> data {msgId, msgTime}
 *   chat/poll    user, session             -> data [{msgId, from, to, type, body, attrs, msgTime}],
 *                                              messages for that chat user since the last poll;
 *                                              -1014 when the session was ended by a later login,
 *                                              -1023 when the account was removed (removeUser)
 *   chat/upload  data (Base64), ext (jpg|png) -> data: the picture URL
 * System notices reach users as chat messages from the system account (Const.HXSYSID) with
 * attrs {list_type: 1 comment, 2 like, 3 fan, 4 system; userType: 2; function_type: 0}.
 *
 * Tests: startForTests() starts it once on a free port, sets the "ejian.server" property and has Const re-read it.
 */
public class StandInServer {

	public static final String DEFAULT_SIG = "YOUR_DEFAULT_SIGN_KEY";
	public static final String PROPERTY = "ejian.server";

	interface Endpoint {
		Object handle(Req r);
	}

	private static StandInServer running;

	final HttpServer http;
	final String base;
	volatile Store store;
	final Map<String, Endpoint> endpoints = new HashMap<>();

	public StandInServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
		store = new Store(base);
		UserApi.register(endpoints);
		MomentApi.register(endpoints);
		VenueApi.register(endpoints);
		OrderApi.register(endpoints);
		http.createContext("/", this::serve);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in-server");
			t.setDaemon(true);
			return t;
		}));
		http.start();
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		StandInServer s = new StandInServer(port);
		System.out.println("stand-in server at " + s.base);
	}

	/** Starts the server once per class loader on a free port and points "ejian.server" at it. */
	public static synchronized StandInServer startForTests() {
		if (running == null) {
			try {
				running = new StandInServer(0);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		System.setProperty(PROPERTY, running.base);
		// The app's Const reads the setting when it loads and on contextswitch; an earlier test in the
		// same sandbox may have loaded it already, so have it read the setting again.
		try {
			Class<?> mode = Class.forName("com.cyvirix.ejian.entity.ContextMode");
			Class.forName("com.cyvirix.ejian.utils.Const").getMethod("contextswitch", mode).invoke(null,
					mode.getField("PRODUCTION").get(null));
		} catch (ReflectiveOperationException e) {
			// run without the app (main)
		}
		return running;
	}

	public String baseUrl() {
		return base;
	}

	public void stop() {
		http.stop(0);
		if (running == this) {
			running = null;
		}
	}

	/** Reloads the seed data, dropping everything the requests changed. */
	public synchronized void reset() {
		store = new Store(base);
	}

	// ---------------------------------------------------------------- accessors for tests

	/** Removes an account, as the operators would: its chat session then ends with "account removed". */
	public synchronized void removeUser(String userId) {
		store.removedChatUsers.add(store.users.remove(userId).getString("hxUserId"));
	}

	/** Publishes a newer build of the app: the update check then offers its download. */
	public synchronized void publishRelease(String version, byte[] apk) {
		store.files.put("upload/ejian-" + version + ".apk", apk);
		store.release = Store.obj("version", version, "updateUrl", base + "upload/ejian-" + version + ".apk");
	}

	/** The auth code last issued for the phone number, or null. */
	public String authCode(String mobile) {
		synchronized (this) {
			return store.authCodes.get(mobile);
		}
	}

	/** The user as the store holds it (userId, mobileNumber, sig, hxUserId, name, balance in fen, ...). */
	public JSONObject user(String userId) {
		synchronized (this) {
			JSONObject u = store.users.get(userId);
			return u == null ? null : Store.copy(u);
		}
	}

	public JSONObject userByMobile(String mobile) {
		synchronized (this) {
			JSONObject u = store.userByMobile(mobile);
			return u == null ? null : Store.copy(u);
		}
	}

	/** Balance in fen. */
	public int balance(String userId) {
		synchronized (this) {
			return store.users.get(userId).getIntValue("balance");
		}
	}

	public void setBalance(String userId, int fen) {
		synchronized (this) {
			store.users.get(userId).put("balance", fen);
		}
	}

	/** A reservation order or a recharge/package order, as the store holds it. */
	public JSONObject order(String orderId) {
		synchronized (this) {
			JSONObject o = store.orders.get(orderId);
			if (o == null) {
				o = store.payOrders.get(orderId);
			}
			return o == null ? null : Store.copy(o);
		}
	}

	/**
	 * What a payment provider's confirmation would do (no stand-in pays by itself): a recharge order
	 * becomes paid and credits the balance; a reservation becomes paid.
	 */
	public boolean markPaid(String orderId) {
		synchronized (this) {
			return OrderApi.markPaid(store, orderId);
		}
	}

	/** The chance (0..1) that a voucher lottery spin at this batch wins. */
	public void setWinRate(String batchId, double rate) {
		synchronized (this) {
			store.venueByBatch(batchId).getJSONObject("batch").put("winRate", rate);
		}
	}

	/** Any record list or map of the store, e.g. "moments", "follows", "vouchers" (a copy as JSON). */
	public Object snapshot(String field) {
		synchronized (this) {
			try {
				return JSON.parse(JSON.toJSONString(Store.class.getDeclaredField(field).get(store)));
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException(field, e);
			}
		}
	}

	/** Queues a chat message as another chat user would send it. */
	public void sendChat(String fromHx, String toHx, String text) {
		synchronized (this) {
			store.chatSend(fromHx, toHx, "txt", text, null, null);
		}
	}

	// ---------------------------------------------------------------- HTTP

	private void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath().substring(1);
			Map<String, String> params = new LinkedHashMap<>();
			parse(ex.getRequestURI().getRawQuery(), params, false);
			if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
				parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params, true);
			}
			if (path.startsWith("img/") || path.startsWith("upload/")) {
				servePicture(ex, path);
				return;
			}
			Object reply;
			String type = "application/json; charset=UTF-8";
			synchronized (this) {
				Req r = new Req(store, params);
				if (path.startsWith("wap/")) {
					String page = Pages.page(store, path.substring(4), r);
					if (page == null) {
						send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
						return;
					}
					send(ex, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
					return;
				}
				if (path.startsWith("chat/")) {
					reply = chat(path.substring(5), r);
				} else {
					Endpoint e = endpoints.get(path);
					if (e == null) {
						send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
						return;
					}
					reply = signOk(params) ? e.handle(r) : Req.err("999", "签名错误");
				}
			}
			String text = JSON.toJSONString(reply, SerializerFeature.DisableCircularReferenceDetect);
			send(ex, 200, type, text.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			String text = JSON.toJSONString(Req.err("999", "服务器错误"));
			send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** POST forms decode '+' as a space; GET queries come unencoded from the app, so '+' stays. */
	static void parse(String q, Map<String, String> into, boolean form) {
		if (q == null || q.isEmpty()) {
			return;
		}
		for (String part : q.split("&")) {
			int eq = part.indexOf('=');
			String k = eq < 0 ? part : part.substring(0, eq);
			String v = eq < 0 ? "" : part.substring(eq + 1);
			k = decode(k, form);
			if (!into.containsKey(k)) {
				into.put(k, decode(v, form));
			}
		}
	}

	private static String decode(String s, boolean form) {
		try {
			return URLDecoder.decode(form ? s : s.replace("+", "%2B"), "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	boolean signOk(Map<String, String> params) {
		String sign = params.get("sign");
		if (sign == null) {
			return false;
		}
		List<String> keys = new ArrayList<>(params.keySet());
		keys.remove("sign");
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String k : keys) {
			String v = params.get(k);
			if (v == null || v.trim().isEmpty()) {
				continue;
			}
			sb.append(sb.length() == 0 ? "" : "&").append(k).append('=').append(v);
		}
		List<String> secrets = new ArrayList<>();
		secrets.add(DEFAULT_SIG);
		secrets.add("");
		for (JSONObject u : store.users.values()) {
			if (!u.getString("sig").isEmpty()) {
				secrets.add(u.getString("sig"));
			}
		}
		for (String s : secrets) {
			if (md5(sb + s).equals(sign)) {
				return true;
			}
		}
		return false;
	}

	public static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private Object chat(String op, Req r) {
		Store s = r.store;
		switch (op) {
		case "login": {
			JSONObject u = s.userByHx(r.s("user"));
			if (u == null || !u.getString("hxPassword").equals(r.s("password"))) {
				return Req.err("101", "账号或密码错误");
			}
			// a new login ends the user's earlier session (its next poll hears -1014)
			s.chatSessions.put(r.s("user"), s.newSig());
			return Req.ok(s.chatSessions.get(r.s("user")));
		}
		case "send": {
			JSONObject attrs = r.s("attrs").isEmpty() ? new JSONObject() : JSON.parseObject(r.s("attrs"));
			JSONObject m = s.chatSend(r.s("from"), r.s("to"), r.s("type"), r.s("body"), attrs, r.s("msgId"));
			return Req.ok(Store.obj("msgId", m.getString("msgId"), "msgTime", m.getLongValue("msgTime")));
		}
		case "poll": {
			if (s.removedChatUsers.contains(r.s("user"))) {
				return Req.err("-1023", "账号已被移除");
			}
			String session = s.chatSessions.get(r.s("user"));
			if (session != null && !session.equals(r.s("session"))) {
				return Req.err("-1014", "账号在别处登录");
			}
			List<JSONObject> q = s.chatQueues.remove(r.s("user"));
			return Req.ok(q == null ? new ArrayList<>() : q);
		}
		case "upload": {
			String name = "upload/chat_" + s.nextId() + "." + (r.s("ext").isEmpty() ? "jpg" : r.s("ext"));
			s.files.put(name, Req.base64(r.s("data")));
			return Req.ok(s.url(name));
		}
		default:
			return Req.err("404", "no such chat call");
		}
	}

	private void servePicture(HttpExchange ex, String path) throws IOException {
		byte[] data;
		synchronized (this) {
			data = store.files.get(path);
		}
		if (data == null && path.startsWith("img/")) {
			data = placeholderPng(path);
		}
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
			return;
		}
		// a plain byte type: on the JVM host, URL.getContent() turns image/* into an AWT image source,
		// where Android hands back the stream that ImageLoaderHelper casts to
		send(ex, 200, "application/octet-stream", data);
	}

	/** A 64x64 PNG of one colour chosen from the name. */
	static byte[] placeholderPng(String name) {
		int w = 64, h = 64, rgb = (name.hashCode() & 0x7f7f7f) | 0x404040;
		try {
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < h; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					raw.write(rgb >> 16 & 0xff);
					raw.write(rgb >> 8 & 0xff);
					raw.write(rgb & 0xff);
				}
			}
			Deflater def = new Deflater();
			def.setInput(raw.toByteArray());
			def.finish();
			ByteArrayOutputStream z = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			while (!def.finished()) {
				z.write(buf, 0, def.deflate(buf));
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			png.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
			byte[] ihdr = { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 };
			chunk(png, "IHDR", ihdr);
			chunk(png, "IDAT", z.toByteArray());
			chunk(png, "IEND", new byte[0]);
			return png.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		byte[] t = type.getBytes(StandardCharsets.US_ASCII);
		int len = data.length;
		out.write(new byte[] { (byte) (len >>> 24), (byte) (len >>> 16), (byte) (len >>> 8), (byte) len });
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(data);
		out.write(t);
		out.write(data);
		long c = crc.getValue();
		out.write(new byte[] { (byte) (c >>> 24), (byte) (c >>> 16), (byte) (c >>> 8), (byte) c });
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
