// Stand-in for the chat SDK (easemob): login, conversations kept in memory per user, sending and polling through the stand-in server's chat relay, the ordered new-message broadcast.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.NetUtils;
import com.easemob.util.PathUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Keeps one chat session, numbered by a counter that login, logout, a new application and a forced
 * disconnect each bump, so older polling threads and queued deliveries see a changed number and
 * stop. Login, logout's relay call, sending and downloads run in order on one background worker
 * that talks to the relay. A login starts a polling thread, unless ejian.chat.poll is zero or
 * less. Its results join conversations and are broadcast on the main thread, one message per
 * looper turn. Connection changes reach listeners on the main thread; a failed poll reports a
 * disconnect, and codes -1014 and -1023 also end the session. Conversations live in memory in one
 * table per user name, keyed by the empty name before login.
 */
public class EMChatManager {
	private static final EMChatManager INSTANCE = new EMChatManager();
	private static final String PREFS = "easemob_session";

	private Context context;
	private final EMChatOptions options = new EMChatOptions();
	private final List<EMConnectionListener> listeners = new CopyOnWriteArrayList<EMConnectionListener>();
	private final Map<String, Hashtable<String, EMConversation>> stores = new HashMap<String, Hashtable<String, EMConversation>>();
	private final ExecutorService worker = Executors.newSingleThreadExecutor(new ThreadFactory() {
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "easemob-worker");
			t.setDaemon(true);
			return t;
		}
	});
	private volatile String user;
	private volatile String token;
	private volatile boolean connected;
	private volatile int session;

	public static EMChatManager getInstance() {
		return INSTANCE;
	}

	/** Called by EMChat.init: a new application starts with no session and no conversations, then logs in again as the last user did. */
	synchronized void init(Context ctx) {
		Context app = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		if (app != context) {
			session++;
			user = null;
			token = null;
			connected = false;
			stores.clear();
			listeners.clear();
			context = app;
			SharedPreferences sp = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
			String u = sp.getString("user", null), p = sp.getString("password", null);
			if (u != null && p != null) {
				login(u, p, null);
			}
		}
	}

	Context getContext() {
		return context;
	}

	public String getCurrentUser() {
		return user;
	}

	public EMChatOptions getChatOptions() {
		return options;
	}

	public String getNewMessageBroadcastAction() {
		return "easemob.newmsg." + (context == null ? "" : context.getPackageName());
	}

	public void addConnectionListener(EMConnectionListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeConnectionListener(EMConnectionListener listener) {
		listeners.remove(listener);
	}

	public boolean isConnected() {
		return connected;
	}

	public void activityResumed() {
	}

	// ---- session ----

	public void login(final String username, final String password, final EMCallBack callback) {
		worker.execute(new Runnable() {
			public void run() {
				try {
					JSONObject r = Relay.post("login", "user", username, "password", password);
					int s;
					synchronized (EMChatManager.this) {
						s = ++session;
						user = username;
						token = r.optString("data", username);
						connected = true;
						if (context != null) {
							context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
									.putString("user", username).putString("password", password).commit();
						}
					}
					startPolling(s);
					notifyConnection(0);
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (Relay.Failure f) {
					if (callback != null) {
						callback.onError(f.code, f.getMessage());
					}
				}
			}
		});
	}

	/** Ends the session at once (the relay is told in the background), then reports success. */
	public void logout(EMCallBack callback) {
		final String t, u;
		synchronized (this) {
			t = token;
			u = user;
			session++;
			user = null;
			token = null;
			connected = false;
			if (context != null) {
				context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().clear().commit();
			}
		}
		if (t != null) {
			worker.execute(new Runnable() {
				public void run() {
					try {
						Relay.post("logout", "user", u, "session", t);
					} catch (Relay.Failure ignored) {
					}
				}
			});
		}
		if (callback != null) {
			callback.onSuccess();
		}
	}

	public void createAccountOnServer(String username, String password) throws EaseMobException {
		try {
			Relay.post("register", "user", username, "password", password);
		} catch (Relay.Failure f) {
			throw new EaseMobException(f.code, f.getMessage());
		}
	}

	// ---- conversations ----

	private synchronized Hashtable<String, EMConversation> store() {
		String key = user == null ? "" : user;
		Hashtable<String, EMConversation> s = stores.get(key);
		if (s == null) {
			s = new Hashtable<String, EMConversation>();
			stores.put(key, s);
		}
		return s;
	}

	/** The conversations stay in memory for each user; this only makes sure the user's set exists. */
	public void loadAllConversations() {
		store();
	}

	public Hashtable<String, EMConversation> getAllConversations() {
		return store();
	}

	public synchronized EMConversation getConversation(String username) {
		Hashtable<String, EMConversation> s = store();
		EMConversation c = s.get(username);
		if (c == null) {
			c = new EMConversation(username, EMGroupManager.getInstance().getGroup(username) != null);
			s.put(username, c);
		}
		return c;
	}

	public boolean deleteConversation(String username, boolean isGroup) {
		// isGroup is ignored; the conversation is only dropped from this user's in-memory table.
		return store().remove(username) != null;
	}

	public EMMessage getMessage(String msgId) {
		for (EMConversation c : new ArrayList<EMConversation>(store().values())) {
			EMMessage m = c.getMessage(msgId);
			if (m != null) {
				return m;
			}
		}
		return null;
	}

	public void ackMessageRead(String from, String msgId) {
		EMMessage m = getConversation(from).getMessage(msgId);
		if (m != null) {
			// Only the local copy is marked; unlike the SDK, no read receipt is sent to the
			// sender.
			m.isAcked = true;
		}
	}

	// ---- sending ----

	/** Keeps the message in its conversation and hands it to the relay; status INPROGRESS, then SUCCESS or FAIL (also when the device has no network). */
	public void sendMessage(final EMMessage msg, final EMCallBack callback) {
		msg.direct = EMMessage.Direct.SEND;
		if (msg.from == null) {
			msg.from = user;
		}
		msg.status = EMMessage.Status.INPROGRESS;
		msg.progress = 0;
		getConversation(msg.getTo()).addMessage(msg);
		final String t = token;
		worker.execute(new Runnable() {
			public void run() {
				try {
					if (t == null) {
						throw new Relay.Failure(-1001, "not logged in");
					}
					if (context != null && !NetUtils.hasNetwork(context)) {
						throw new Relay.Failure(-1001, "no network");
					}
					String type = "txt";
					String body = "";
					if (msg.body instanceof ImageMessageBody) {
						ImageMessageBody ib = (ImageMessageBody) msg.body;
						type = "image";
						if (ib.remoteUrl == null) {
							ib.remoteUrl = Relay.upload(new File(ib.localUrl));
							ib.thumbnailUrl = ib.remoteUrl;
						}
						msg.progress = 50;
						if (callback != null) {
							callback.onProgress(50, null);
						}
						body = ib.remoteUrl;
					} else if (msg.body instanceof TextMessageBody) {
						body = ((TextMessageBody) msg.body).getMessage();
					}
					Relay.post("send", "from", msg.getFrom(), "to", msg.getTo(), "type", type, "body", body, "attrs",
							new JSONObject(msg.attributes).toString(), "msgId", msg.getMsgId());
					msg.progress = 100;
					msg.status = EMMessage.Status.SUCCESS;
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (Relay.Failure f) {
					msg.status = EMMessage.Status.FAIL;
					if (callback != null) {
						callback.onError(f.code, f.getMessage());
					}
				}
			}
		});
	}

	/** Downloads a file (e.g. a full image) in the background; headers such as share-secret go with the request. */
	public void downloadFile(final String remoteUrl, final String localFilePath, final Map<String, String> headers,
			final EMCallBack callback) {
		worker.execute(new Runnable() {
			public void run() {
				try {
					Relay.download(remoteUrl, new File(localFilePath), headers, callback);
					if (callback != null) {
						callback.onSuccess();
					}
				} catch (Relay.Failure f) {
					if (callback != null) {
						callback.onError(f.code, f.getMessage());
					}
				}
			}
		});
	}

	// ---- receiving ----

	private void startPolling(final int s) {
		final long interval = Long.getLong("ejian.chat.poll", 2000L);
		if (interval <= 0) {
			return;
		}
		Thread t = new Thread(new Runnable() {
			public void run() {
				while (session == s) {
					try {
						Thread.sleep(interval);
					} catch (InterruptedException e) {
						return;
					}
					if (session == s) {
						poll(s);
					}
				}
			}
		}, "easemob-poll");
		t.setDaemon(true);
		t.start();
	}

	/** Fetches what the relay holds for the logged-in user now and announces it; answers how many messages came. */
	public int pollNow() {
		return poll(session);
	}

	private int poll(final int s) {
		String t = token, u = user;
		if (t == null) {
			return 0;
		}
		final List<EMMessage> got = new ArrayList<EMMessage>();
		try {
			JSONArray arr = Relay.post("poll", "user", u, "session", t).optJSONArray("data");
			for (int i = 0; arr != null && i < arr.length(); i++) {
				got.add(toMessage(arr.getJSONObject(i)));
			}
			if (!connected && session == s) {
				connected = true;
				notifyConnection(0);
			}
		} catch (Relay.Failure f) {
			if (session == s && (connected || f.code == -1014 || f.code == -1023)) {
				connected = false;
				if (f.code == -1014 || f.code == -1023) {
					session++;
				}
				notifyConnection(f.code);
			}
			return 0;
		} catch (JSONException e) {
			return 0;
		}
		onMain(new Runnable() {
			public void run() {
				deliver(got, 0, s);
			}
		});
		return got.size();
	}

	/** Adds the messages to their conversations and announces each, one message per turn of the main looper. */
	private void deliver(final List<EMMessage> got, final int i, final int s) {
		if (i >= got.size() || session != s) {
			return;
		}
		EMMessage m = got.get(i);
		getConversation(m.getFrom()).addMessage(m);
		if (context != null) {
			Intent intent = new Intent(getNewMessageBroadcastAction());
			intent.putExtra("msgid", m.getMsgId());
			intent.putExtra("from", m.getFrom());
			intent.putExtra("type", m.getType().ordinal());
			context.sendOrderedBroadcast(intent, null);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				deliver(got, i + 1, s);
			}
		});
	}

	/** A relay message to this user: received, unread; an image's thumbnail is fetched first. */
	private EMMessage toMessage(JSONObject j) throws JSONException {
		boolean image = "image".equals(j.optString("type"));
		EMMessage m = new EMMessage(image ? EMMessage.Type.IMAGE : EMMessage.Type.TXT, EMMessage.Direct.RECEIVE);
		m.msgId = j.getString("msgId");
		m.from = j.getString("from");
		m.to = j.optString("to", user);
		m.msgTime = j.optLong("msgTime", System.currentTimeMillis());
		m.unread = true;
		m.status = EMMessage.Status.SUCCESS;
		JSONObject attrs = j.optJSONObject("attrs");
		for (Iterator<String> it = attrs == null ? null : attrs.keys(); it != null && it.hasNext();) {
			String k = it.next();
			m.attributes.put(k, attrs.get(k));
		}
		String body = j.optString("body");
		if (image) {
			ImageMessageBody ib = new ImageMessageBody();
			ib.remoteUrl = body;
			ib.thumbnailUrl = body;
			ib.fileName = body.substring(body.lastIndexOf('/') + 1);
			try {
				Relay.download(body, new File(PathUtil.getInstance().getImagePath(), "th" + ib.fileName), null, null);
			} catch (Relay.Failure f) {
				m.status = EMMessage.Status.FAIL;
			}
			m.body = ib;
		} else {
			m.body = new TextMessageBody(body);
		}
		return m;
	}

	private void notifyConnection(final int error) {
		onMain(new Runnable() {
			public void run() {
				for (EMConnectionListener l : listeners) {
					if (error == 0) {
						l.onConnected();
					} else {
						l.onDisconnected(error);
					}
				}
			}
		});
	}

	private static void onMain(Runnable r) {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			r.run();
		} else {
			new Handler(Looper.getMainLooper()).post(r);
		}
	}
}
