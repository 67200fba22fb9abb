/*
 * Follows one picture through chat. User u10002 sends a PNG fetched from the server's img path;
 * then u10001 logs in, receives it, sees a thumbnail, and opens ShowBigImageActivity, which must
 * load the full bitmap into a PhotoView. Both logins go through ChatSupport.login, and the first
 * user is logged out of chat before the second logs in, because the chat SDK holds one current
 * user.
 */
package com.cyvirix.ejian.chat;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.photo.zoom.PhotoView;
import com.cyvirix.ejian.chat.activity.ChatActivity;
import com.cyvirix.ejian.chat.activity.ShowBigImageActivity;
import com.cyvirix.ejian.chat.ui.Chatutils;
import com.cyvirix.ejian.server.StandInServer;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

@RunWith(RobolectricTestRunner.class)
public class BigImageTest {

	/**
	 * True only when the view holds a BitmapDrawable with a decoded bitmap, so an empty view or a
	 * drawable of another kind counts as not showing.
	 */
	private static boolean shows(ImageView v) {
		return v.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) v.getDrawable()).getBitmap() != null;
	}

	@Test
	public void receivedPictureOpensFullSizeInBigImageScreen() throws Exception {
		StandInServer server = ChatSupport.start();
		File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "court.png");
		// The picture is copied into the app's cache dir so that the pick result can point at a
		// file Uri, as a gallery would.
		try (InputStream in = new URL(server.baseUrl() + "img/court.png").openStream()) {
			Files.copy(in, picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}

		// 李悦 picks a picture from the gallery and sends it to 王小跑
		ChatSupport.login(server, "13800000002");
		ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
				ChatActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "u10001")).setup().get();
		chat.findViewById(R.id.btn_picture).performClick();
		// The picture button starts a pick for a result; the test answers that pick itself instead
		// of running a gallery.
		Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		// The last message in the u10001 conversation is the one the pick result just queued.
		EMMessage sent = EMChatManager.getInstance().getConversation("u10001").getLastMessage();
		ListView sentList = (ListView) chat.findViewById(R.id.list);
		// Waits for the send to succeed, the single row to be laid out and a view in that row to
		// go hidden; the numeric view ids are used as they stand.
		AccountTestSupport.waitFor(() -> sent.status == EMMessage.Status.SUCCESS && sentList.getChildCount() == 1
				&& sentList.getChildAt(0).findViewById(2131559155).getVisibility() == View.GONE);
		assertTrue(shows((ImageView) sentList.getChildAt(0).findViewById(2131559153)));
		chat.finish();
		// Logging out of chat clears the SDK's current user before the other account logs in.
		Chatutils.getInstance().logout(null);

		ChatSupport.login(server, "13800000001");
		// After ChatSupport.login the relay is polled by the test rather than the SDK's timer, so
		// this fetches the picture message now.
		EMChatManager.getInstance().pollNow();
		ChatActivity mine = Robolectric.buildActivity(ChatActivity.class,
				ChatActivity.getLaunchIntent(RuntimeEnvironment.getApplication(), "u10002")).setup().get();
		ListView messages = (ListView) mine.findViewById(R.id.list);
		AccountTestSupport.waitFor(() -> messages.getCount() == 1);
		// Passing a null convertView builds a fresh row, so the check sees the thumbnail as the
		// adapter binds it at this moment.
		View row = messages.getAdapter().getView(0, null, messages);
		ImageView thumb = (ImageView) row.findViewById(R.id.iv_content);
		assertTrue(shows(thumb));

		thumb.performClick();
		Intent big = shadowOf(mine).getNextStartedActivity();
		assertEquals(ShowBigImageActivity.class.getName(), big.getComponent().getClassName());
		ShowBigImageActivity screen = Robolectric.buildActivity(ShowBigImageActivity.class, big).setup().get();
		// The PhotoView is the first child of the image container.
		PhotoView photo = (PhotoView) ((ViewGroup) screen.findViewById(R.id.image_container)).getChildAt(0);
		AccountTestSupport.waitFor(() -> shows(photo));
		// Checks that the decoded full-size bitmap is 64 pixels wide.
		assertEquals(64, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
	}
}
