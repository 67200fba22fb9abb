package com.cyvirix.ejian.chat;


import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.chat.activity.ChatAllHistoryFragment;
import com.cyvirix.ejian.chat.controller.ChatHXSDKHelperIMP;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;
import com.easemob.chat.EMChatManager;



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
		LoginReturn lr = AccountTestSupport.loginByCalls(server, mobile);
		System.setProperty("ejian.chat.poll", "0");
		Chatutils.getInstance().loginHX(lr.data.hxUserId, lr.data.hxPassword, null);
		// the helper saves the login last, after the SDK has read the poll setting
		AccountTestSupport.waitFor(() -> lr.data.hxUserId.equals(EMChatManager.getInstance().getCurrentUser())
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
}
