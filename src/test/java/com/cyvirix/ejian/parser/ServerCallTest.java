package com.cyvirix.ejian.parser;

import static org.junit.Assert.*;

import android.app.Activity;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.entity.CommonJsonreturnModel;
import com.cyvirix.ejian.entity.LoginReturn;
import com.cyvirix.ejian.entity.SendAuthCodeRegOrLoginReturn;
import com.cyvirix.ejian.entity.UserOrvisitorInfo;
import com.cyvirix.ejian.moudel.business.bean.ConcernUserModel;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.Const;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.utils.Tools;
import com.cyvirix.ejian.view.CommonDialogView;
import com.cyvirix.ejian.view.CommonViewDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


/** The app's requests (PaserDateUtils over HttpUtil, signed as Tools makes it) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {

	private StandInServer server;

	@Before
	public void setUp() {
		server = AccountTestSupport.freshStart();
		PaserDateUtils.sendAuthCodeRegOrLogin("13800000001", "");
		LoginReturn lr = PaserDateUtils.login("13800000001", server.authCode("13800000001"));
		assertEquals("000", lr.code);
		PrefUtil.saveLoginStatus(true, lr.data);
	}

	@After
	public void tearDown() {
		server.reset();
	}

	/** A form value with Chinese text and the form's own signs goes out signed with the session key, is stored as typed and comes back parsed. */
	@Test
	public void signedEditWithChineseTextIsStoredAndReadBack() {
		String name = "跑者 小王&a=1+2 100%";
		CommonJsonreturnModel r = PaserDateUtils.updatePersonData("name", name, "10001");
		assertEquals("000", r.code);
		assertEquals(name, server.user("10001").getString("name"));
		UserOrvisitorInfo info = PaserDateUtils.getUserorVistorInfo("10001");
		assertEquals("000", info.code);
		assertEquals(name, info.data.name);
	}

	/** After the server ends the session, a request signed with the old key is refused with 999 (not 302): the app shows the message and stays logged in. */
	@Test
	public void staleSessionKeyIsRefusedWithoutForcedLogout() {
		assertEquals("000", PaserDateUtils.exitLogin("10001", PrefUtil.getSig()));
		ConcernUserModel m = PaserDateUtils.attentionList(1, 20, 1);
		assertEquals("999", m.code);
		assertNull(m.data);

		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Tools.handleServerReturnCode(activity, m.code, m.msg);
		CommonViewDialog<?> dialog = (CommonViewDialog<?>) ShadowDialog.getLatestDialog();
		TextView message = (TextView) ((CommonDialogView) dialog.getContentView()).findViewById(R.id.dialog_messages_one);
		assertEquals(m.msg, message.getText().toString());
		assertTrue(PrefUtil.getLoginStatus());
	}

	/** No server at the address: the call that asks for an auth code answers 999, which its task shows as an error. */
	@Test
	public void unreachableServerGives999() throws Exception {
		try {
			AccountTestSupport.serverUnreachable();
			SendAuthCodeRegOrLoginReturn r = PaserDateUtils.sendAuthCodeRegOrLogin("13800000002", "");
			assertEquals("999", r.code);
		} finally {
			StandInServer.startForTests();
		}
		assertEquals(server.baseUrl() + "sendAuthCode", Const.SENDAUTHCODE);
	}
}
