/*
 * Robolectric tests of the profile editing screen, opened from the settings row of the my-page tab
 * after signing in. Fields are edited as a user would: text through a child screen whose result
 * the test hands back, pickers through a dialog whose confirm button saves the choice, and images
 * through a pick-then-crop sequence. The server's user record shows what was sent, and the
 * screen's labels or PrefUtil show what the app kept.
 */
package com.cyvirix.ejian.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.activity.ModifyUserinfoActivity;
import com.cyvirix.ejian.activity.dateselector.DateSelectorWheelView;
import com.cyvirix.ejian.activity.dateselector.HeightSelectorWheelView;
import com.cyvirix.ejian.activity.dateselector.SexSelectorWheelView;
import com.cyvirix.ejian.activity.dateselector.WeightSelectorWheelView;
import com.cyvirix.ejian.server.StandInServer;
import com.cyvirix.ejian.utils.PrefUtil;
import com.cyvirix.ejian.view.TagGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	StandInServer server;
	/**
	 * The profile screen opened in setUp, so each test starts from a newly opened one.
	 */
	ModifyUserinfoActivity edit;

	@Before
	public void setUp() throws Exception {
		server = AccountTestSupport.freshStart();
		PersonalSupport.signIn(server, "13800000001");
		Intent i = PersonalSupport.tapOnMyPage(R.id.mypageinfo_setting);
		edit = AccountTestSupport.<ModifyUserinfoActivity>open(i);
	}

	private String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void editingTheSignatureStoresItOnTheServer() throws Exception {
		// The label starts with the signature held on the server.
		assertEquals("每天五公里", text(edit, R.id.signature));
		edit.findViewById(R.id.signature_layout).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(edit).getNextStartedActivityForResult();
		final Activity sig = AccountTestSupport.open(sent.intent);
		((EditText) sig.findViewById(R.id.modify_signature_edit)).setText("周末约球");
		sig.findViewById(R.id.right_text).performClick();
		AccountTestSupport.waitFor(() -> sig.isFinishing());
		assertEquals("周末约球", server.user("10001").getString("signature"));
		// The child screen's result is passed back by hand, since Robolectric does not deliver it;
		// the label changes only from that result.
		shadowOf(edit).receiveResult(sent.intent, shadowOf(sig).getResultCode(), shadowOf(sig).getResultIntent());
		assertEquals("周末约球", text(edit, R.id.signature));
	}

	@Test
	public void heightAndWeightPickersOpenOnTheStoredValueAndSaveTheChoice() throws Exception {
		edit.findViewById(R.id.height_layout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		HeightSelectorWheelView hw = (HeightSelectorWheelView) d.findViewById(R.id.myheightSelectorWheelView);
		// The picker opens on the stored height, shown as 175 cm; after choosing 181 the server
		// stores the bare number and the label shows 181cm.
		assertEquals("175 cm", hw.getSelectedgender());
		hw.setCurrentsex("181");
		d.findViewById(R.id.dialog_next_layout).performClick();
		AccountTestSupport.waitFor(() -> "181".equals(server.user("10001").getString("height")));
		AccountTestSupport.waitFor(() -> text(edit, R.id.height).equals("181cm"));

		edit.findViewById(R.id.weight_layout).performClick();
		d = ShadowDialog.getLatestDialog();
		WeightSelectorWheelView ww = (WeightSelectorWheelView) d.findViewById(R.id.pdwvPtmPlan);
		// Weight works the same way: the picker opens on 68 kg, 66 is saved and the label shows
		// 66kg.
		assertEquals("68 kg", ww.getSelectedgender());
		ww.setCurrentsex("66");
		d.findViewById(R.id.dialog_next_layout).performClick();
		AccountTestSupport.waitFor(() -> text(edit, R.id.weight).equals("66kg"));
		assertEquals("66", server.user("10001").getString("weight"));
	}

	@Test
	public void genderAndBirthdayPickersSaveTheChoice() throws Exception {
		edit.findViewById(R.id.sex_layout).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		SexSelectorWheelView sw = (SexSelectorWheelView) d.findViewById(R.id.sexSelectorWheelView);
		// The gender picker opens on the stored 男.
		assertEquals("男", sw.getSelectedgender());
		sw.setCurrentsex("女");
		d.findViewById(R.id.dialog_next_layout).performClick();
		AccountTestSupport.waitFor(() -> text(edit, R.id.sex).equals("女"));
		assertEquals("女", server.user("10001").getString("gender"));

		edit.findViewById(R.id.age_layout).performClick();
		d = ShadowDialog.getLatestDialog();
		DateSelectorWheelView dw = (DateSelectorWheelView) d.findViewById(R.id.dateSelectorWheelView);
		// The date picker shows the birthday with dashes; changing only the year keeps month and
		// day, and the server gets 19920512 without dashes.
		assertEquals("1990-05-12", dw.getSelectedDate());
		dw.setCurrentYear("1992");
		d.findViewById(R.id.dialog_next_layout).performClick();
		AccountTestSupport.waitFor(() -> "19920512".equals(server.user("10001").getString("birthday")));
		assertEquals("1992-05-12", text(edit, R.id.age));
	}

	@Test
	public void editedTagsAreStoredAndShown() throws Exception {
		edit.findViewById(R.id.hobby_layout).performClick();
		ShadowActivity.IntentForResult sent = shadowOf(edit).getNextStartedActivityForResult();
		final Activity tags = AccountTestSupport.open(sent.intent);
		final TagGroup group = (TagGroup) tags.findViewById(R.id.edit_tag_group);
		// The tag editor lists seven tags once the server's answer is shown.
		AccountTestSupport.waitFor(() -> group.getChildCount() == 7);
		for (int i = 0; i < group.getChildCount(); i++) {
			CheckBox c = (CheckBox) group.getChildAt(i);
			// Turning 夜跑 off and 游泳 on keeps three tags, sent to the server as ids 1, 2 and 7.
			if (c.getText().toString().equals("夜跑") || c.getText().toString().equals("游泳")) {
				c.toggle();
			}
		}
		tags.findViewById(R.id.right_text).performClick();
		AccountTestSupport.waitFor(() -> tags.isFinishing());
		assertEquals("[\"1\",\"2\",\"7\"]", server.user("10001").getJSONArray("tagIds").toJSONString());
		// A null result intent is enough: after this result the profile screen shows the three new
		// tags, with 游泳 third.
		shadowOf(edit).receiveResult(sent.intent, shadowOf(tags).getResultCode(), null);
		TagGroup shown = (TagGroup) edit.findViewById(R.id.taggroup_myPeculiarity);
		assertEquals(3, shown.getChildCount());
		assertEquals("游泳", ((CheckBox) shown.getChildAt(2)).getText().toString());
	}

	@Test
	public void aCroppedAvatarIsUploadedAndABackgroundClosesTheScreen() throws Exception {
		String oldIcon = server.user("10001").getString("icon");
		edit.findViewById(R.id.icon).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_phone_photo).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
		ShadowActivity.IntentForResult crop = shadowOf(edit).getNextStartedActivityForResult();
		// The avatar crop asks for 150 px output, and the test returns a 150 by 150 image to
		// match.
		assertEquals(150, crop.intent.getIntExtra("outputX", 0));
		Intent cropped = new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888));
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		// The upload is done once the server's icon has changed and the stored user info holds the
		// same value.
		AccountTestSupport.waitFor(() -> !oldIcon.equals(server.user("10001").getString("icon")));
		AccountTestSupport.waitFor(() -> server.user("10001").getString("icon").equals(PrefUtil.getUserInfo().icon));

		edit.findViewById(R.id.modify_bg_layout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.ll_select_phone_photo).performClick();
		pick = shadowOf(edit).getNextStartedActivityForResult();
		shadowOf(edit).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/2")));
		crop = shadowOf(edit).getNextStartedActivityForResult();
		// The background crop returns a 540 by 340 image.
		cropped = new Intent().putExtra("data", Bitmap.createBitmap(540, 340, Bitmap.Config.ARGB_8888));
		shadowOf(edit).receiveResult(crop.intent, Activity.RESULT_OK, cropped);
		// Unlike the avatar, a saved background closes the profile screen with MODIFY_SUCCESS as
		// its result code.
		AccountTestSupport.waitFor(() -> edit.isFinishing());
		assertEquals(server.user("10001").getString("background"), PrefUtil.getUserBgUrl());
		// The stored background value is the server's, and uploaded backgrounds are placed under
		// upload/bg_.
		assertTrue(PrefUtil.getUserBgUrl().contains("upload/bg_"));
		assertEquals(ModifyUserinfoActivity.MODIFY_SUCCESS, shadowOf(edit).getResultCode());
	}
}
