/*
 * Sends HTTP requests with HttpURLConnection and returns the response body as a UTF-8 string. post
 * builds an urlencoded form body and get escapes the url; both go through open for timeouts and
 * read for the status check and body. getReturnStrFromUrl passes IOException up unchanged, while
 * the other two entry points convert it through rethrow.
 */
package com.cyvirix.ejian.parser;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.concurrent.TimeoutException;

import org.apache.http.NameValuePair;

/**
 * 网络请求：表单 POST（UTF-8 urlencoded）与 GET，返回响应正文。
 * getJSONObjFromUrlByPost / ByGet declare no checked exception: an I/O failure is thrown as a
 * RuntimeException, a timeout as java.util.concurrent.TimeoutException (callers map it to "408").
 */
public class HttpUtil {

	/**
	 * Ten seconds to connect and twenty to wait for data. A lapse raises SocketTimeoutException,
	 * which rethrow turns into TimeoutException.
	 */
	private static final int CONNECT_TIMEOUT = 10000;
	private static final int READ_TIMEOUT = 20000;

	/**
	 * POST 表单，返回正文
	 */
	public static String getJSONObjFromUrlByPost(String url,
			List<NameValuePair> params, boolean flag, String tag) {
		try {
			return post(url, params, tag);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	/**
	 * GET（查询串已拼在 url 上），返回正文
	 */
	public static String getJSONObjFromUrlByGet(String url, boolean flag,
			String tag) {
		try {
			return get(url, tag);
		} catch (IOException e) {
			throw rethrow(e);
		}
	}

	/**
	 * mode 1 为 GET，其余为 POST params
	 */
	public static String getReturnStrFromUrl(int mode, String url,
			List<NameValuePair> params, boolean flag, String tag)
			throws IOException {
		if (mode == 1) {
			return get(url, tag);
		}
		return post(url, params, tag);
	}

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context, a missing connectivity service or no active network all count as
		// offline.
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	private static String post(String url, List<NameValuePair> params,
			String tag) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (NameValuePair pair : params) {
				// Pairs are joined as name=value with &, and a null value leaves just "name=".
				// Example: (a, "1 2") and (b, null) give "a=1+2&b=".
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=');
				if (pair.getValue() != null) {
					body.append(URLEncoder.encode(pair.getValue(), "UTF-8"));
				}
			}
		}
		Log.d("HttpUtil", tag + " POST " + url);
		// The POST url is opened as given, while get escapes its url first.
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type",
				"application/x-www-form-urlencoded; charset=UTF-8");
		byte[] data = body.toString().getBytes("UTF-8");
		// The length is the UTF-8 byte count, not the character count, since a Chinese character
		// takes three bytes.
		conn.setFixedLengthStreamingMode(data.length);
		OutputStream out = conn.getOutputStream();
		try {
			out.write(data);
		} finally {
			out.close();
		}
		return read(conn);
	}

	private static String get(String url, String tag) throws IOException {
		Log.d("HttpUtil", tag + " GET " + url);
		HttpURLConnection conn = open(escapeUrl(url));
		conn.setRequestMethod("GET");
		return read(conn);
	}

	private static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(CONNECT_TIMEOUT);
		conn.setReadTimeout(READ_TIMEOUT);
		conn.setUseCaches(false);
		return conn;
	}

	private static String read(HttpURLConnection conn) throws IOException {
		try {
			int status = conn.getResponseCode();
			// For status 400 and up, the error stream is read so the server's text can go into the
			// exception. A missing stream becomes "HTTP <status>".
			InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
			if (in == null) {
				throw new IOException("HTTP " + status);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			try {
				while ((n = in.read(buf)) != -1) {
					bos.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			// Checked after the body is read, so the thrown message carries the body.
			if (status >= 400) {
				throw new IOException("HTTP " + status + ": " + bos.toString("UTF-8"));
			}
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}

	/** 查询串按原样拼接，只把空格与非 ASCII 字符转成 %XX 以便传输 */
	private static String escapeUrl(String url) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < url.length(); i += Character.charCount(url.codePointAt(i))) {
			int c = url.codePointAt(i);
			// Control characters, space, anything from 127 up and the listed marks are
			// percent-encoded. Everything else passes through, including ?, &, = and an existing
			// %.
			if (c <= ' ' || c >= 127 || "\"<>{}|\\^`".indexOf(c) >= 0) {
				// URLEncoder writes a space as +, which is turned into %20 so it stays a space. é
				// becomes %C3%A9.
				sb.append(URLEncoder.encode(new String(Character.toChars(c)), "UTF-8")
						.replace("+", "%20"));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}

	private static RuntimeException rethrow(IOException e) {
		// A timeout leaves through sneaky as a checked TimeoutException, so the return below runs
		// only for other errors.
		if (e instanceof SocketTimeoutException) {
			HttpUtil.<RuntimeException> sneaky(new TimeoutException(e.getMessage()));
		}
		return new RuntimeException(e);
	}

	@SuppressWarnings("unchecked")
	private static <T extends Throwable> void sneaky(Throwable t) throws T {
		// The cast to T is erased at run time, so the checked exception is thrown without being
		// declared.
		throw (T) t;
	}
}
