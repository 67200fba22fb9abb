/*
 * Checks that chat follows the app's login state. Starting the application sets up the chat SDK,
 * an app login logs into chat, logging out from settings logs out of chat, and opening the message
 * center with a saved login logs that user into chat. Each wait checks both the SDK's current user
 * and the helper's flag, because the helper records its login after the SDK.
 */
package com.cyvirix.ejian.chat;

import static org.junit.Assert.*;

import android.widget.ListView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.SettingActivity;
import com.cyvirix.ejian.chat.activity.MessageCenterActivity;
import com.cyvirix.ejian.chat.controller.ChatHXSDKHelperIMP;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChatLoginTest {

	@Test
	public void appStartBringsChatUpLoginLogsInSettingsLogsOut() {
		StandInServer server = AccountTestSupport.freshStart();
		// a new process: no chat helper yet, then the application starts
		Chatutils.instance = null;
		RuntimeEnvironment.getApplication().onCreate();
		assertSame(RuntimeEnvironment.getApplication(), EMChat.getInstance().getAppContext());

		AccountTestSupport.login(server, "13800000001");
		// the SDK has the user first, the helper saves the login after
		AccountTestSupport.waitFor(() -> "u10001".equals(EMChatManager.getInstance().getCurrentUser())
				&& ChatHXSDKHelperIMP.getInstance().isLogined());
		assertTrue(EMChatManager.getInstance().isConnected());
		assertEquals("u10001", Chatutils.getInstance().getUserName());

		// The settings logout must clear both the SDK user and the helper flag at once; they are
		// checked straight after the click, with no wait.
		Robolectric.buildActivity(SettingActivity.class).setup().get().findViewById(R.id.setting_logout).performClick();
		assertNull(EMChatManager.getInstance().getCurrentUser());
		assertFalse(ChatHXSDKHelperIMP.getInstance().isLogined());
	}

	@Test
	public void messageCenterLogsTheAppUserIntoChat() {
		StandInServer server = ChatSupport.start();
		// Logs in with plain server calls and saves the login status without logging into chat, so
		// only the message center can bring chat up.
		PaserDateUtils.sendAuthCodeRegOrLogin("13800000002", "");
		LoginReturn lr = PaserDateUtils.login("13800000002", server.authCode("13800000002"));
		PrefUtil.saveLoginStatus(true, lr.data);
		MessageCenterActivity center = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
		AccountTestSupport.waitFor(() -> "u10002".equals(EMChatManager.getInstance().getCurrentUser())
				&& ChatHXSDKHelperIMP.getInstance().isLogined());
		// Only the header row, because this account has no conversations.
		assertEquals(1, ((ListView) center.findViewById(R.id.list)).getCount());
		Chatutils.getInstance().logout(null);
	}
}
