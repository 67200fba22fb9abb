/*
 * Tests publishing a moment from the main screen's publish sheet, once with a camera picture and
 * once with album pictures. The publish button shows a PopupWindow, read through the application
 * shadow. Its camera entry starts an image-capture intent for a result; the test answers with a
 * bitmap, and the app then starts PhotoMainActivity. Its photo entry starts AlbumActivity, which
 * reads the media store through the nested Album provider, and the album's OK button then starts
 * PhotoMainActivity. After sending, the tests check the main screen's grid or the server's moments
 * snapshot. Album.dir is static and must be set before the provider is queried.
 */
package com.cyvirix.ejian.dynamic;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;
import com.cyvirix.ejian.activity.MainActivity;
import com.cyvirix.ejian.activity.photo.AlbumActivity;
import com.cyvirix.ejian.activity.photo.PhotoMainActivity;
import com.cyvirix.ejian.moudel.dynamic.bean.DynamicBean;
import com.cyvirix.ejian.server.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/** Publishing a moment with a camera picture from the feed's publish sheet. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest {

	StandInServer server;

	@Before
	public void start() {
		server = AccountTestSupport.freshStart();
		AccountTestSupport.loginByCalls(server, "13800000001");
	}

	@Test
	public void cameraPictureMomentComesFirstInFeed() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_publish_dynamic).performClick();
		// The sheet is not in the activity's view tree, so it is fetched as the popup most
		// recently shown.
		PopupWindow sheet = shadowOf(main.getApplication()).getLatestPopupWindow();
		sheet.getContentView().findViewById(R.id.item_popupwindow_camera).performClick();
		// The for-result variant keeps the request code, and receiveResult matches on this same
		// intent, so camera.intent is what gets passed back.
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// the camera (a device) answers with its picture in "data"
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff3366cc);
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		// Handling the camera result must start the publish screen.
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(PhotoMainActivity.class.getName(), next.getComponent().getClassName());

		PhotoMainActivity publish = Robolectric.buildActivity(PhotoMainActivity.class, next).setup().get();
		((EditText) publish.findViewById(R.id.photo_et_content)).setText("新球拍到了");
		publish.findViewById(R.id.photo_send).performClick();
		// Sending is asynchronous; the publish screen finishing marks that it is done.
		AccountTestSupport.waitFor(publish::isFinishing);

		// A new main screen loads the grid again after the publish. The count going to 6 means one
		// moment more than the 5 seen before, and the new one must come first.
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		GridView grid = (GridView) again.findViewById(R.id.mGv);
		AccountTestSupport.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
		DynamicBean first = (DynamicBean) grid.getAdapter().getItem(0);
		assertEquals("新球拍到了", first.getContent());
		// The single camera picture must arrive as one entry in the moment's picture list.
		assertEquals(1, first.getPicList().size());
		// The moments snapshot is keyed by msgId, which ties the grid item to its stored record
		// and its owner.
		JSONObject stored = ((JSONObject) server.snapshot("moments")).getJSONObject(first.getMsgId());
		assertEquals("10001", stored.getString("userId"));
	}

	/** Two pictures picked in the album (the device's media store) are published with the moment. */
	@Test
	public void albumPicturesArePublished() throws Exception {
		// Two real 20x20 PNG files are written so the paths the provider returns point at files
		// that exist.
		File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album");
		dir.mkdirs();
		for (String name : new String[] { "a.png", "b.png" }) {
			Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
			try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		// Album is created by Robolectric, not by the test, so the folder goes through this static
		// field. It must be set before any query; otherwise new File(null, name) yields bare file
		// names.
		Album.dir = dir;
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.iv_publish_dynamic).performClick();
		shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.item_popupwindow_photo).performClick();
		AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		GridView photos = (GridView) album.findViewById(R.id.album_gv);
		assertEquals(2, photos.getAdapter().getCount());
		// Both pictures are tapped; each id equals its position.
		photos.performItemClick(null, 0, 0);
		photos.performItemClick(null, 1, 1);
		album.findViewById(R.id.album_ok).performClick();
		PhotoMainActivity publish = Robolectric
				.buildActivity(PhotoMainActivity.class, shadowOf(album).getNextStartedActivity()).setup().get();
		publish.findViewById(R.id.photo_send).performClick();
		AccountTestSupport.waitFor(publish::isFinishing);
		JSONObject moments = (JSONObject) server.snapshot("moments");
		// The newest moment is taken as the one with the largest msgId read as a long, so 10 beats
		// 9 where string order would pick 9.
		JSONObject last = null;
		for (Object m : moments.values()) {
			if (last == null || ((JSONObject) m).getLongValue("msgId") > last.getLongValue("msgId")) {
				last = (JSONObject) m;
			}
		}
		assertEquals("10001", last.getString("userId"));
		// Both picked pictures must be stored with the moment.
		assertEquals(2, last.getJSONArray("picList").size());
	}

	/** The media store as the album reads it: two picture files. */
	public static class Album extends ContentProvider {
		/**
		 * Static because the provider instance is built by Robolectric; it is set by the test
		 * before registration.
		 */
		static File dir;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// Each row holds an id and then a file path. MatrixCursor.addRow needs the caller's
			// projection to have exactly two columns in that order.
			MatrixCursor c = new MatrixCursor(projection);
			c.addRow(new Object[] { "1", new File(dir, "a.png").getPath() });
			c.addRow(new Object[] { "2", new File(dir, "b.png").getPath() });
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
