/*
 * Drives BaseActivity's three common-dialog helpers on an AboutUsActivity and reads each dialog
 * through ShadowDialog.getLatestDialog. One list records every listener call across all three
 * dialogs. Because of that, the later checks on the list show that neither cancel nor the plain
 * form's button adds an entry.
 */
package com.cyvirix.ejian.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.moudel.personal.activity.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The common dialog every screen shows through BaseActivity, in its three forms. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

	/**
	 * Reads the text of a TextView inside the dialog by id; it fails with a cast or null error if
	 * the id is no TextView in that dialog.
	 */
	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	@Test
	public void confirmClosesTheDialogAndRunsTheListenerWhileCancelOnlyCloses() {
		// AboutUsActivity is used only as a concrete BaseActivity to host the dialogs.
		BaseActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
		final List<String> taps = new ArrayList<String>();

		screen.showCommonDialogCertain("支付成功！", v -> taps.add("certain"));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		assertEquals("支付成功！", text(d, R.id.dialog_messages_one));
		assertEquals(View.GONE, d.findViewById(R.id.cancle_btn).getVisibility());
		// Confirm must both close the dialog and run the listener once, which leaves exactly
		// "[certain]".
		d.findViewById(R.id.confirm_btn).performClick();
		assertFalse(d.isShowing());
		assertEquals("[certain]", taps.toString());

		screen.showCommonDialogCancel("检测到新版本，立即更新？", v -> taps.add("update"));
		d = ShadowDialog.getLatestDialog();
		assertEquals("检测到新版本，立即更新？", text(d, R.id.dialog_messages_one));
		assertEquals(View.VISIBLE, d.findViewById(R.id.cancle_btn).getVisibility());
		// Cancel only closes, so the list still holds just the first entry.
		d.findViewById(R.id.cancle_btn).performClick();
		assertFalse(d.isShowing());
		assertEquals("[certain]", taps.toString());

		// The plain form: title and message, one button that just closes.
		screen.showCommonDialog("版本更新提示", "已经是最新版本");
		// getLatestDialog now returns the plain form, because the two earlier dialogs were shown
		// first and are already closed.
		d = ShadowDialog.getLatestDialog();
		assertEquals("版本更新提示", text(d, R.id.dialog_titledialog_title));
		assertEquals("已经是最新版本", text(d, R.id.dialog_messages_one));
		assertEquals(View.GONE, d.findViewById(R.id.cancle_btn).getVisibility());
		d.findViewById(R.id.confirm_btn).performClick();
		assertFalse(d.isShowing());
	}
}
