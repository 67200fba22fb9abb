// Stand-in for the chat SDK (easemob): HTTP calls to the stand-in server's chat relay ({base}chat/login|send|poll|upload, base = system property ejian.server; answers {"code":"000","data":..}).
package com.easemob.chat;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HTTP form posts to one configurable server stand in here for the SDK's own connection to
 * its chat servers.
 */
class Relay {
	/** A failed relay call: the SDK's error code (-1001 when the relay can't be reached). */
	static class Failure extends Exception {
		final int code;

		Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	static String base() {
		return System.getProperty("ejian.server", "http://127.0.0.1:8080/");
	}

	/** POSTs form fields to {base}chat/{path}; answers the JSON when code is "000". */
	static JSONObject post(String path, String... keyValues) throws Failure {
		StringBuilder form = new StringBuilder();
		try {
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(keyValues[i], "UTF-8")).append('=')
						.append(URLEncoder.encode(keyValues[i + 1] == null ? "" : keyValues[i + 1], "UTF-8"));
			}
			return call(base() + "chat/" + path, "application/x-www-form-urlencoded; charset=UTF-8",
					form.toString().getBytes("UTF-8"));
		} catch (IOException e) {
			throw new Failure(-1001, e.toString());
		}
	}

	/** Uploads a picture file (Base64 form field); answers its URL on the server. */
	static String upload(File file) throws Failure {
		try {
			InputStream in = new FileInputStream(file);
			byte[] bytes;
			try {
				bytes = readAll(in);
			} finally {
				in.close();
			}
			String name = file.getName();
			String ext = name.lastIndexOf('.') < 0 ? "jpg" : name.substring(name.lastIndexOf('.') + 1);
			return post("upload", "data", android.util.Base64.encodeToString(bytes, android.util.Base64.NO_WRAP), "ext",
					ext).optString("data");
		} catch (IOException e) {
			throw new Failure(-1001, e.toString());
		}
	}

	private static JSONObject call(String url, String contentType, byte[] body) throws IOException, Failure {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setConnectTimeout(10000);
		c.setReadTimeout(20000);
		c.setRequestMethod("POST");
		c.setDoOutput(true);
		c.setRequestProperty("Content-Type", contentType);
		OutputStream out = c.getOutputStream();
		out.write(body);
		out.close();
		int http = c.getResponseCode();
		InputStream in = http < 400 ? c.getInputStream() : c.getErrorStream();
		String text = in == null ? "" : new String(readAll(in), "UTF-8");
		c.disconnect();
		try {
			JSONObject json = new JSONObject(text);
			String code = json.optString("code");
			if (!"000".equals(code)) {
				int n;
				try {
					n = Integer.parseInt(code);
				} catch (NumberFormatException e) {
					n = -1;
				}
				throw new Failure(n, json.optString("msg", code));
			}
			return json;
		} catch (JSONException e) {
			throw new Failure(-1, "HTTP " + http + ": " + text);
		}
	}

	/** GETs a URL into a file (with the given headers), reporting progress in percent. */
	static void download(String url, File to, Map<String, String> headers, com.easemob.EMCallBack progress)
			throws Failure {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setConnectTimeout(10000);
			c.setReadTimeout(20000);
			if (headers != null) {
				for (Map.Entry<String, String> h : headers.entrySet()) {
					if (h.getValue() != null) {
						c.setRequestProperty(h.getKey(), h.getValue());
					}
				}
			}
			if (c.getResponseCode() != 200) {
				throw new Failure(-1, "HTTP " + c.getResponseCode());
			}
			int total = c.getContentLength();
			File dir = to.getParentFile();
			if (dir != null) {
				dir.mkdirs();
			}
			InputStream in = c.getInputStream();
			OutputStream out = new FileOutputStream(to);
			try {
				byte[] buf = new byte[8192];
				int n, done = 0;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
					done += n;
					if (progress != null && total > 0) {
						progress.onProgress(done * 100 / total, null);
					}
				}
			} finally {
				out.close();
				in.close();
				c.disconnect();
			}
		} catch (IOException e) {
			to.delete();
			throw new Failure(-1001, e.toString());
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}
}
