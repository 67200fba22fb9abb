/*
 * Loads a bitmap for one URL off the UI thread, using the shared memory cache first and, on a
 * miss, downloading, caching and saving it to a local file. The callback hears of a download on
 * the worker thread, then receives the result and a success flag on the UI thread.
 */
package com.cyvirix.ejian.utils;

import android.graphics.Bitmap;
import android.os.AsyncTask;

public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
	private ImageCallback callback;
	private String imageUrl;
	/**
	 * Set to false only when downloading or saving fails; a cache hit leaves it true.
	 */
	private Boolean success = true;

	public LoadImageTask(ImageCallback callBack) {
		this.callback = callBack;
	}

	// 在这里的为执行的是异步的部分。
	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap;
		imageUrl = params[0];
		bitmap = BitmapCacheInstance.getInstance().getBitmapCache(imageUrl);
		if (null == bitmap) {
			try {
				bitmap = ImageLoaderHelper.loadImageFromUrl(imageUrl);
				BitmapCacheInstance.getInstance().addBitmapCache(imageUrl,
						bitmap);
				String fileName = FileUtil.getImageLocalName(imageUrl
						.substring(imageUrl.lastIndexOf('/') + 1));
				FileUtil.saveNetBitmap(fileName, bitmap);
				success = true;
			} catch (Exception e) {
				// Any failure empties the whole memory cache, and the bitmap is still null only if
				// the download itself threw.
				BitmapCacheInstance.getInstance().cleanCache();
				success = false;
				e.printStackTrace();
			}
			if (callback != null) {
				callback.imageBackgroundLoaded(bitmap, imageUrl);
			}
		}
		return bitmap;

	}

	// 当执行这个函数的时候其实已经是前台操作了。这块不是异步的部分。
	@Override
	protected void onPostExecute(Bitmap result) {
		Bitmap image = result;
		super.onPostExecute(result);
		if (callback != null)
			callback.imageLoaded(image, imageUrl, success);
	}

	@Override
	protected void onPreExecute() {// 这块不是异步的部分
		super.onPreExecute();
	}

	public interface ImageCallback {
		public void imageLoaded(Bitmap bitmap, String imageUrl, boolean success);

		public void imageBackgroundLoaded(Bitmap bitmap, String imageUrl);
	}

	public void setImageCallback(ImageCallback callBack) {
		this.callback = callBack;
	}
}
