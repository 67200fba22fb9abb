package com.cyvirix.ejian.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.ImageView;

import com.cyvirix.ejian.R;

/**
 * Shows an image by URL: the placeholder at once, then the picture, from the memory cache, the
 * file cache that ImageLoaderHelper also uses, or the network (off the main thread). A radius
 * above 0 rounds the corners by that many pixels. A view reused for another URL meanwhile is left
 * to that URL.
 */
public class ImageLoader {

	private final Context mContext;
	private final BitmapCacheInstance mCache;

	/**
	 * @param cache the memory cache to use; null means the app's shared one.
	 */
	public ImageLoader(Context context, BitmapCacheInstance cache) {
		mContext = context;
		mCache = cache != null ? cache : BitmapCacheInstance.getInstance();
	}

	public void displayImage(String url, ImageView view, int radius, int defaultResId) {
		if (view == null) {
			return;
		}
		view.setTag(R.id.image_loader_url, url);
		if (defaultResId != 0) {
			view.setImageResource(defaultResId);
		}
		if (TextUtils.isEmpty(url)) {
			return;
		}
		Bitmap cached = mCache.getBitmapCache(url);
		if (cached != null) {
			view.setImageBitmap(round(cached, radius));
			return;
		}
		new LoadTask(mCache, url, view, radius).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	static Bitmap round(Bitmap source, int radius) {
		if (source == null || radius <= 0) {
			return source;
		}
		Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		new Canvas(out).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius,
				radius, paint);
		return out;
	}

	static class LoadTask extends AsyncTask<Void, Void, Bitmap> {
		private final BitmapCacheInstance cache;
		private final String url;
		private final ImageView view;
		private final int radius;

		LoadTask(BitmapCacheInstance cache, String url, ImageView view, int radius) {
			this.cache = cache;
			this.url = url;
			this.view = view;
			this.radius = radius;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			String fileName = FileUtil.getImageLocalName(url.substring(url.lastIndexOf('/') + 1));
			Bitmap bitmap = null;
			try {
				if (ImageLoaderHelper.checkLocalImageExist(fileName)) {
					bitmap = ImageLoaderHelper.getBitmapByFilename(fileName);
				}
				if (bitmap == null) {
					bitmap = ImageLoaderHelper.loadImageFromUrl(url);
					if (bitmap != null) {
						FileUtil.saveNetBitmap(fileName, bitmap);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			cache.addBitmapCache(url, bitmap);
			return round(bitmap, radius);
		}

		@Override
		protected void onPostExecute(Bitmap result) {
			if (result != null && url.equals(view.getTag(R.id.image_loader_url))) {
				view.setImageBitmap(result);
			}
		}
	}
}
