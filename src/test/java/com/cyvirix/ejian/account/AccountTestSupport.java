package com.cyvirix.ejian.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.chat.db.HXUserDbHelper;
import com.cyvirix.ejian.chat.db.HXUserHelper;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.entity.ContextMode;
import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.CommonUtils;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.PrefUtil;
import com.easemob.chat.EMChatManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.lang.reflect.Method;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.function.BooleanSupplier;

/** Shared by the account tests: waiting for background tasks, and logging a user in through LoginActivity. */
public class AccountTestSupport {

	/**
	 * As after a fresh install: no task of an earlier test left, the stand-in server back at its seed, no
	 * preferences (PrefUtil keeps the first test's preferences in a static, which a new process would not
	 * have) and chat brought up anew. Every test that talks to the server starts with this.
	 */
	public static StandInServer freshStart() {
		endEarlierTasks();
		StandInServer server = StandInServer.startForTests();
		server.reset();
		try {
			for (String f : new String[] { "pref", "editor" }) {
				Field field = PrefUtil.class.getDeclaredField(f);
				field.setAccessible(true);
				field.set(null, null);
			}
			// no tap within the last second (CommonUtils.isFastClick)
			Field last = CommonUtils.class.getDeclaredField("lastClickTime");
			last.setAccessible(true);
			last.set(null, 0L);
			// nor a chat user cached in memory (HXUserHelper)
			Field names = HXUserHelper.class.getDeclaredField("nameUrls");
			names.setAccessible(true);
			((java.util.Map<?, ?>) names.get(null)).clear();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
		// chat comes up as the application brings it up in a new process (the last test's stays in the static field)
		Chatutils.instance = null;
		HXUserDbHelper.getInstance().closeDB();
		Chatutils.getInstance();
		return server;
	}

	/**
	 * Lets the chat SDK's work and the AsyncTasks an earlier test left running end (before the server is
	 * reset, so that none of their calls lands in this test's store), and drops the tasks' results: they
	 * belong to that test's screens.
	 */
	private static void endEarlierTasks() {
		try {
			// the chat SDK's worker: an earlier login's callback writes into the chat helper of the moment
			Field worker = EMChatManager.class.getDeclaredField("worker");
			worker.setAccessible(true);
			((ExecutorService) worker.get(EMChatManager.getInstance())).submit(() -> {
			}).get(10, TimeUnit.SECONDS);
			// the serial executor runs a task queued now after all queued before it
			CountDownLatch serial = new CountDownLatch(1);
			AsyncTask.SERIAL_EXECUTOR.execute(serial::countDown);
			ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
			long end = System.currentTimeMillis() + 10000;
			while (!serial.await(50, TimeUnit.MILLISECONDS)
					|| pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) {
				if (System.currentTimeMillis() > end) {
					throw new AssertionError("an earlier test's tasks still run");
				}
			}
			Method main = AsyncTask.class.getDeclaredMethod("getMainHandler");
			main.setAccessible(true);
			((Handler) main.invoke(null)).removeCallbacksAndMessages(null);
		} catch (InterruptedException | ExecutionException | TimeoutException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Asks the server for a code, logs in with it through the app's own calls and stores what LoginTask stores. */
	public static LoginReturn loginByCalls(StandInServer server, String mobile) {
		PaserDateUtils.sendAuthCodeRegOrLogin(mobile, "");
		LoginReturn lr = PaserDateUtils.login(mobile, server.authCode(mobile));
		if (!"000".equals(lr.code)) {
			throw new AssertionError("login " + mobile + ": " + lr.code);
		}
		PrefUtil.saveLoginStatus(true, lr.data);
		return lr;
	}

	/** Points the app at a port where nothing listens, as when the network is down; StandInServer.startForTests points it back. */
	public static void serverUnreachable() throws IOException {
		try (ServerSocket free = new ServerSocket(0)) {
			System.setProperty(StandInServer.PROPERTY, "http://127.0.0.1:" + free.getLocalPort() + "/");
		}
		Const.contextswitch(ContextMode.PRODUCTION);
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	public static void waitFor(BooleanSupplier done) {
		for (int i = 0; i < 200; i++) {
			ShadowLooper.idleMainLooper();
			if (done.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		throw new AssertionError("timed out");
	}

	/** Types into a field as the user does (the screen's watcher reads the focused field). */
	public static void type(Activity a, int id, String text) {
		EditText e = (EditText) a.findViewById(id);
		e.setEnabled(true);
		e.requestFocus();
		// the host's activity shadow keeps its own focus record
		shadowOf(a).setCurrentFocus(e);
		e.setText(text);
	}

	/** Asks for a code on the login screen and returns the code the server issued. */
	public static String requestCode(LoginActivity login, StandInServer server, String mobile) {
		type(login, R.id.phone, mobile);
		int toasts = ShadowToast.shownToastCount();
		login.findViewById(R.id.auth_btn).performClick();
		// the screen tells the code was sent
		waitFor(() -> ShadowToast.shownToastCount() > toasts);
		return server.authCode(mobile);
	}

	/**
	 * Logs the user of this (registered) mobile number in through LoginActivity with the code the
	 * server issued, and returns the finished login screen.
	 */
	public static LoginActivity login(StandInServer server, String mobile) {
		return login(server, mobile, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
	}

	/** As login(server, mobile), on the login screen the app started with this intent. */
	public static LoginActivity login(StandInServer server, String mobile, Intent intent) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		String code = requestCode(login, server, mobile);
		type(login, R.id.auth_code, code);
		login.findViewById(R.id.login_btn).performClick();
		waitFor(login::isFinishing);
		return login;
	}

	/** Waits for the activity to start another and returns its intent. */
	public static Intent next(Activity a) {
		Intent[] found = new Intent[1];
		waitFor(() -> (found[0] = shadowOf(a).getNextStartedActivity()) != null);
		return found[0];
	}

	/** Builds and shows the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> c = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(c, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The message of the common dialog shown last, or null. */
	public static String dialogMessage() {
		Dialog d = ShadowDialog.getLatestDialog();
		if (d == null || !d.isShowing()) {
			return null;
		}
		TextView t = (TextView) d.findViewById(R.id.dialog_messages_one);
		return t == null ? null : t.getText().toString();
	}
}
