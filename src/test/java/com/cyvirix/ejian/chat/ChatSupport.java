package com.cyvirix.ejian.chat;

import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.chat.activity.ChatAllHistoryFragment;
import com.cyvirix.ejian.chat.controller.ChatHXSDKHelperIMP;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;
import com.easemob.chat.EMChatManager;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Test helpers of the chat area: a fresh chat bring-up per test, logging in as the app does, waiting. */
final class ChatSupport {

	private ChatSupport() {
	}

	/** The seed data again, and the chat helper brought up on this test's application (AccountTestSupport.freshStart). */
	static StandInServer start() {
		StandInServer server = AccountTestSupport.freshStart();
		PrefUtil.saveLoginStatus(false, null);
		return server;
	}

	/** Logs in on the server and stores the user as LoginTask does, then logs into chat as LoginTask does; the relay is then polled by the test (pollNow), not by the SDK's timer. */
	static LoginReturn login(StandInServer server, String mobile) {
		PaserDateUtils.sendAuthCodeRegOrLogin(mobile, "");
		LoginReturn lr = PaserDateUtils.login(mobile, server.authCode(mobile));
		assertTrue("login " + mobile, "000".equals(lr.code));
		PrefUtil.saveLoginStatus(true, lr.data);
		System.setProperty("ejian.chat.poll", "0");
		Chatutils.getInstance().loginHX(lr.data.hxUserId, lr.data.hxPassword, null);
		// the helper saves the login last, after the SDK has read the poll setting
		waitFor(() -> lr.data.hxUserId.equals(EMChatManager.getInstance().getCurrentUser())
				&& ChatHXSDKHelperIMP.getInstance().isLogined());
		System.clearProperty("ejian.chat.poll");
		return lr;
	}

	/** The conversation list of the activity's ChatAllHistoryFragment. */
	static ListView conversationList(FragmentActivity a) {
		for (Fragment f : a.getSupportFragmentManager().getFragments()) {
			if (f instanceof ChatAllHistoryFragment) {
				return (ListView) f.getView().findViewById(R.id.list);
			}
		}
		throw new AssertionError("no conversation list");
	}

	/** Runs the main looper until the condition holds (at most 10 s). */
	static void waitFor(BooleanSupplier done) {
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
		ShadowLooper.idleMainLooper();
		assertTrue("timed out", done.getAsBoolean());
	}
}
