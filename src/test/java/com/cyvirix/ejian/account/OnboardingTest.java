/*
 * Robolectric test of signing up with a number the server does not know and then going through the
 * onboarding screens. The login screen switches to registration and will not go on until the
 * agreement box is ticked, and registering already creates the user on the server. Each onboarding
 * screen is opened from the intent its predecessor started, via next and open, and the birth and
 * height/weight screens are left at their preset values. The last screen needs an avatar, obtained
 * through a picked image and a crop result; finishing it closes the whole chain and saves the
 * profile on the server.
 */
package com.cyvirix.ejian.account;

import static com.cyvirix.ejian.account.AccountTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.LoginActivity;
import com.cyvirix.ejian.moudel.start.Activity.SelectBirthActivity;
import com.cyvirix.ejian.moudel.start.Activity.SelectGenderActivity;
import com.cyvirix.ejian.moudel.start.Activity.SelectHWeightActivity;
import com.cyvirix.ejian.moudel.start.Activity.SelectLoveActivity;
import com.cyvirix.ejian.moudel.start.Activity.SelectNameActivity;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	@Test
	public void aNewNumberRegistersAndOnboardingStoresTheProfileOnTheServer() {
		String mobile = "13900000021";
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		String code = requestCode(login, server, mobile);
		// For an unknown number the login screen shows its registration part and relabels its
		// button 注册.
		waitFor(() -> login.findViewById(R.id.nendreg).getVisibility() == View.VISIBLE);
		assertEquals("注册", ((Button) login.findViewById(R.id.login_btn)).getText().toString());
		type(login, R.id.auth_code, code);
		click(login, R.id.login_btn);
		// Without the agreement ticked, the tap shows a dialog instead of registering.
		assertEquals("只有同意用户协议才能注册", dialogMessage());
		((CheckBox) login.findViewById(R.id.reprotocol_checkbox)).setChecked(true);
		click(login, R.id.login_btn);

		SelectGenderActivity gender = open(next(login));
		// Registration closes the login screen and stores the new user's id locally; the server
		// record under that id already holds the number.
		assertTrue(login.isFinishing());
		String userId = PrefUtil.getUserInfo().userId;
		assertEquals(mobile, server.user(userId).getString("mobileNumber"));
		click(gender, R.id.ss_boy);
		SelectBirthActivity birth = open(next(gender));
		click(birth, R.id.sb_continue);
		SelectHWeightActivity hw = open(next(birth));
		click(hw, R.id.sb_continue);
		SelectLoveActivity love = open(next(hw));
		GridView grid = (GridView) love.findViewById(R.id.mGridView);
		// Taps four grid items; the fourth is refused with a toast, so only three interests reach
		// the server.
		for (int i : new int[] { 0, 6, 7, 8 }) {
			grid.performItemClick(grid.getChildAt(i), i, i);
		}
		assertEquals("最多只能选择三个", ShadowToast.getTextOfLatestToast());
		click(love, R.id.tv_continue);
		SelectNameActivity name = open(next(love));

		click(name, R.id.tv_continue);
		assertEquals("请上传头像", ShadowToast.getTextOfLatestToast());
		click(name, R.id.iv_icon);
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_phone_photo).performClick();
		IntentForResult pick = shadowOf(name).getNextStartedActivityForResult();
		// The picker's result carries a content URI, which the screen answers by starting the crop
		// action checked next.
		shadowOf(name).receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		IntentForResult crop = shadowOf(name).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		Bitmap photo = Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888);
		// The screen reads the cut avatar as a Bitmap from the data extra of the crop result.
		shadowOf(name).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
		type(name, R.id.et_name, "新来的");
		click(name, R.id.tv_continue);
		waitFor(name::isFinishing);

		assertTrue(gender.isFinishing() && birth.isFinishing() && hw.isFinishing() && love.isFinishing());
		JSONObject u = server.user(userId);
		assertEquals("男", u.getString("gender"));
		// These come from screens left untouched: the preset birth date, height and weight reach
		// the server as 19900101, 170 and 60.
		assertEquals("19900101", u.getString("birthday"));
		assertEquals("170", u.getString("height"));
		assertEquals("60", u.getString("weight"));
		assertEquals("球类运动,游泳运动,武术运动", u.getString("interest"));
		assertEquals("新来的", u.getString("name"));
		// The locally stored icon must be the same value the server stored for the uploaded
		// avatar.
		assertEquals(u.getString("icon"), PrefUtil.getUserInfo().icon);
	}
}
