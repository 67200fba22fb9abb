/*
 * Robolectric tests for changing the user's display name against the server that
 * AccountTestSupport.freshStart returns before each test. The first test goes from the main screen
 * through the profile screen into the name editor, checks the character counter and the empty-name
 * toast, then follows the saved name to the server, the stored user info and the profile label.
 * The second test replaces the session on the server before saving and checks that the editor
 * stays open and shows the server's message.
 */
package com.cyvirix.ejian.account;

import static com.cyvirix.ejian.account.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.activity.ModifyNameActivity;
import com.cyvirix.ejian.activity.ModifyUserinfoActivity;
import com.cyvirix.ejian.parser.PaserDateUtils;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ModifyNameTest {
	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
	}

	@Test
	public void aNewNameIsSentTrimmedAndShownOnTheProfile() {
		login(server, "13800000001");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.mypageinfo_setting).performClick();
		ModifyUserinfoActivity profile = open(shadowOf(main).getNextStartedActivityForResult().intent);
		profile.findViewById(R.id.name).performClick();
		IntentForResult req = shadowOf(profile).getNextStartedActivityForResult();
		ModifyNameActivity edit = open(req.intent);
		TextView count = (TextView) edit.findViewById(R.id.remain_num);
		// The counter shows the name's length out of ten: the stored name 王小跑 has three
		// characters, so it reads 3/10.
		assertEquals("3/10", count.getText().toString());

		type(edit, R.id.editText, "");
		edit.findViewById(R.id.right_text).performClick();
		assertEquals("不能为空", ShadowToast.getTextOfLatestToast());
		type(edit, R.id.editText, " 王 大跑 ");
		// Spaces are counted: the typed text has six characters, two of them the outer spaces.
		assertEquals("6/10", count.getText().toString());
		edit.findViewById(R.id.right_text).performClick();
		waitFor(edit::isFinishing);

		// The server keeps the name without its outer spaces, while the locally stored user info
		// keeps the text exactly as typed.
		assertEquals("王 大跑", server.user("10001").getString("name"));
		assertEquals(" 王 大跑 ", PrefUtil.getUserInfo().name);
		// Robolectric does not hand a finished activity's result back to its caller, so the
		// editor's result code and intent are delivered to the profile screen by hand.
		shadowOf(profile).receiveResult(req.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
		assertEquals(" 王 大跑 ", ((TextView) profile.findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void aSessionEndedElsewhereShowsTheServersMessageAndKeepsTheName() {
		login(server, "13800000001");
		// the same account logs in on another phone: the server issues a new session key
		PaserDateUtils.sendAuthCodeRegOrLogin("13800000001", "5");
		// The new login's result is not stored through PrefUtil, so the app still holds the first
		// session, which the server no longer accepts.
		PaserDateUtils.login("13800000001", server.authCode("13800000001"));
		ModifyNameActivity edit = Robolectric.buildActivity(ModifyNameActivity.class).setup().get();
		type(edit, R.id.editText, "王大跑");
		edit.findViewById(R.id.right_text).performClick();
		waitFor(() -> edit.mCommonDialog != null && edit.mCommonDialog.isShowing());
		assertEquals("签名错误", dialogMessage());
		assertFalse(edit.isFinishing());
		assertEquals("王小跑", server.user("10001").getString("name"));
	}
}
