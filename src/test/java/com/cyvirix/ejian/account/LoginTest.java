/*
 * Robolectric tests of LoginActivity against the server from AccountTestSupport.freshStart. A good
 * code logs in and stores the session, a wrong code shows the server's message, an empty number is
 * refused locally, and the code button counts down. Codes are read from the server rather than
 * guessed.
 */
package com.cyvirix.ejian.account;

import static com.cyvirix.ejian.account.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.Button;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;
import com.easemob.chat.EMChatManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
	}

	@Test
	public void loginWithTheServersCodeStoresTheSessionAndLogsIntoChat() {
		LoginActivity login = AccountTestSupport.login(server, "13800000001");
		// Checks the toast, the OK result and the stored user, whose sig must equal the server's
		// record.
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
		assertTrue(PrefUtil.getLoginStatus());
		assertEquals("10001", PrefUtil.getUserInfo().userId);
		assertEquals(server.user("10001").getString("sig"), PrefUtil.getUserInfo().sig);
		assertEquals("每天五公里", PrefUtil.getUserOrVisitorInfo().signature);
		// Chat login finishes on another thread, so it is polled rather than asserted at once.
		waitFor(() -> "u10001".equals(EMChatManager.getInstance().getCurrentUser()));
	}

	@Test
	public void aWrongCodeShowsTheServersMessage() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String code = requestCode(login, server, "13800000002");
		// Picks a code sure to differ from the issued one: 654321 if the server gave 123456,
		// otherwise 123456.
		type(login, R.id.auth_code, code.equals("123456") ? "654321" : "123456");
		login.findViewById(R.id.login_btn).performClick();
		waitFor(() -> dialogMessage() != null);
		assertEquals("验证码错误", dialogMessage());
		assertFalse(login.isFinishing());
		assertFalse(PrefUtil.getLoginStatus());
	}

	@Test
	public void anEmptyPhoneNumberIsRefusedBeforeAnyRequest() {
		// A snapshot of issued codes, compared after idling to show that no request reached the
		// server.
		Object codesBefore = server.snapshot("authCodes");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("请输入手机号", dialogMessage());
		// Runs any posted work, so a late request would show up in the snapshot.
		ShadowLooper.idleMainLooper();
		assertEquals(codesBefore, server.snapshot("authCodes"));
		assertFalse(PrefUtil.getLoginStatus());
	}

	@Test
	public void onlyAValidNumberGetsACodeAndTheButtonWaitsSixtySeconds() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		Button auth = (Button) login.findViewById(R.id.auth_btn);
		type(login, R.id.phone, "12345678901");
		// This number fails the app's check, so the button stays off.
		assertFalse(auth.isEnabled());
		requestCode(login, server, "13800000003");
		assertEquals("验证码已发送,如未收到请60秒后重新发送", ShadowToast.getTextOfLatestToast());
		assertFalse(auth.isClickable());
		// 30 s of looper time leaves 30 on the countdown.
		shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(30));
		assertEquals("30秒", auth.getText().toString());
		// A further 31 s, 61 in all, passes the 60 s wait and restores both the label and the
		// button.
		shadowOf(login.getMainLooper()).idleFor(Duration.ofSeconds(31));
		assertEquals("获取验证码", auth.getText().toString());
		assertTrue(auth.isClickable());
	}
}
