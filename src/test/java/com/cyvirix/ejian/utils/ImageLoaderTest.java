package com.cyvirix.ejian.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.account.AccountTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Pictures by URL from the stand-in server: the placeholder first, then the picture. */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderTest {

	private static Bitmap shown(ImageView v) {
		return v.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) v.getDrawable()).getBitmap() : null;
	}

	/** Runs the main looper until both URLs have been fetched (or failed) and handed back. */
	private static void waitFor(String... urls) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			boolean all = true;
			for (String url : urls) {
				all &= BitmapCacheInstance.getInstance().getBitmapCache(url) != null;
			}
			if (all) {
				break;
			}
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void placeholderUntilThePictureComesAndAReusedViewKeepsItsLastUrl() throws Exception {
		// no earlier test's picture task still running (a failing one empties the whole cache)
		String base = AccountTestSupport.freshStart().baseUrl();
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		ImageLoader loader = new ImageLoader(host, null);
		String first = base + "img/loader_a" + System.nanoTime() + ".png";
		String second = base + "img/loader_b" + System.nanoTime() + ".png";

		ImageView avatar = new ImageView(host);
		loader.displayImage(first, avatar, 10, R.drawable.nav_back);
		assertEquals(R.drawable.nav_back, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		// A list row reused for another entry before its picture came.
		ImageView row = new ImageView(host);
		loader.displayImage(first, row, 0, 0);
		loader.displayImage(second, row, 0, 0);
		waitFor(first, second);
		assertNotNull(shown(avatar));
		assertNotEquals(R.drawable.nav_back, shadowOf(avatar.getDrawable()).getCreatedFromResId());
		assertSame(BitmapCacheInstance.getInstance().getBitmapCache(second), shown(row));

	}
}
