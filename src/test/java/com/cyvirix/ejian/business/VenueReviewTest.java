/*
 * Tests the venue review editor. setUp logs the first seeded user in through server calls and
 * opens MerchantCommentUpdateActivity for venue 2001; one test saves a review and the other
 * submits nothing. The saved case checks both the activity's result code and the server's
 * appraisals table.
 */
package com.cyvirix.ejian.business;

import static com.cyvirix.ejian.business.OrderTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.MerchantCommentUpdateActivity;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VenueReviewTest {

	private StandInServer server;
	private MerchantCommentUpdateActivity review;

	@Before
	public void setUp() {
		server = AccountTestSupport.freshStart();
		// The review is posted as a logged-in user, so the login has to happen before the activity
		// is built.
		AccountTestSupport.loginByCalls(server, "13800000001");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MerchantCommentUpdateActivity.class);
		i.putExtra("ProviderAppriseId", "2001");
		review = Robolectric.buildActivity(MerchantCommentUpdateActivity.class, i).setup().get();
	}

	@Test
	public void aReviewIsSavedForTheVenue() throws Exception {
		((EditText) review.findViewById(R.id.uc_upcomment)).setText("场地干净，教练专业");
		// The counter shows typed characters over a limit of 70; the 9-character text gives
		// "9/70".
		assertEquals("9/70", ((TextView) review.findViewById(R.id.upcontents_num)).getText().toString());
		review.findViewById(R.id.right_text).performClick();
		// The screen finishes only after the post is accepted, so waiting on isFinishing puts the
		// asserts after the save.
		AccountTestSupport.waitFor(() -> review.isFinishing());
		assertEquals(MerchantCommentUpdateActivity.CODE_COMMENTSUCCESS, shadowOf(review).getResultCode());
		assertTrue(server.snapshot("appraisals").toString().contains("场地干净，教练专业"));
	}

	@Test
	public void anEmptyReviewIsRefused() throws Exception {
		review.findViewById(R.id.right_text).performClick();
		AccountTestSupport.waitFor(() -> "评论失败~~".equals(ShadowToast.getTextOfLatestToast()));
		// A refusal leaves the editor open so the user can type again.
		assertFalse(review.isFinishing());
	}
}
