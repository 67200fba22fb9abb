/*
 * Loads images into ImageViews from a local file cache or from the network. The cache file name is
 * the URL's last path segment plus the suffix from FileUtil.getImageLocalName, resolved under
 * FileUtil.LOCAL_DOWNLOAD_PATH; a cached file is decoded at once on the calling thread, otherwise
 * a LoadImageTask is started and its callback sets the bitmap. Each load first tags the view with
 * the URL, and the callbacks check that tag or look up the tag in parentView, so a reused view
 * only receives the image for the URL it now shows. The loaders return the started task, or null
 * when none was needed.
 */
package com.cyvirix.ejian.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class ImageLoaderHelper {

	public static boolean checkLocalImageExist(final String name) {
		if (FileUtil.checkFileExist(name)) {
			return true;
		} else {
			return false;
		}
	}

	public static Bitmap getBitmapByFilename(String filename) {
		// BitmapFactory.decodeFile returns null when the file is missing or cannot be decoded.
		Bitmap bm = BitmapFactory.decodeFile(FileUtil.LOCAL_DOWNLOAD_PATH
				+ filename);
		return bm;
	}

	/**
	 * 入口方法，传入的图片url为空时设置默认图片
	 * 
	 * @param url
	 * @param view
	 * @param defaultDrawable
	 * @param imageCallback
	 */
	public static AsyncTask<String, Void, Bitmap> loadImageByUrlWithCache(
			String url, final ImageView view, Drawable defaultDrawable,
			final LoadImageTask.ImageCallback imageCallback) {
		AsyncTask<String, Void, Bitmap> imgTask = null;
		try {
			if (url != null && !"".equals(url)) {
				if (view != null) {
					// The tag lets a callback that finishes later confirm the view still belongs
					// to this URL.
					view.setTag(url);
				}
				// Text after the last '/' becomes the file name, so "x/y/a.png" gives "a.png"; a
				// URL without '/' is used whole.
				String filename = url.substring(url.lastIndexOf('/') + 1);
				if (checkLocalImageExist(FileUtil.getImageLocalName(filename))) {
					Bitmap bitmap = getBitmapByFilename(FileUtil
							.getImageLocalName(filename));
					BitmapCacheInstance.getInstance()
							.addBitmapCache(url, bitmap);
					if (imageCallback != null) {
						// On a cache hit both callbacks run immediately with success true, even if
						// decoding produced null.
						imageCallback.imageBackgroundLoaded(bitmap, url);
						imageCallback.imageLoaded(bitmap, url, true);
					}
				} else {
					imgTask = new LoadImageTask(imageCallback);
					imgTask.execute(url);
				}
			} else {
				if (view != null) {
					// A null or empty URL shows the default drawable without starting a task.
					view.setImageDrawable(defaultDrawable);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return imgTask;
	}

	public static AsyncTask<String, Void, Bitmap> loadImageByUrlWithCache(
			String url, final ImageView view, final View parentView,
			final int errorUri) {
		AsyncTask<String, Void, Bitmap> imgTask = null;
		if ("".equals(url)) {
			// 没有图片地址时按类型显示默认图片
			switch (errorUri) {
			case 1:
				view.setImageResource(2130837951);
				break;
			case 2:
				view.setImageResource(2130837578);
				break;
			case 3:
				view.setImageResource(2130837700);
				break;
			case 4:
				view.setImageResource(2130837696);
				break;
			case 5:
				view.setImageResource(2130837951);
				break;
			case 6:
				view.setImageResource(2130837705);
				break;
			case 7:
				view.setImageResource(2130837690);
				break;
			case 8:
				view.setImageResource(2130837716);
				break;
			case 9:
				view.setImageResource(2130837750);
				break;
			case 10:
				view.setImageResource(2130837701);
				break;
			case 11:
				view.setImageResource(2130837707);
				break;
			default:
				break;
			}
		} else {
			view.setTag(url);
			String filename = url.substring(url.lastIndexOf('/') + 1);
			if (checkLocalImageExist(FileUtil.getImageLocalName(filename))) {
				Bitmap bitmap = getBitmapByFilename(FileUtil
						.getImageLocalName(filename));
				view.setImageBitmap(bitmap);
			} else {
				imgTask = new LoadImageTask(new LoadImageTask.ImageCallback() {
					@Override
					public void imageBackgroundLoaded(Bitmap imageDrawable,
							String url) {

					}

					@Override
					public void imageLoaded(Bitmap imageDrawable,
							String url, boolean isSuccess) {
						if (isSuccess) {
							if (parentView != null) {
								// With parentView given, the target is found by tag, so a row
								// rebound to another URL is skipped.
								ImageView tg = (ImageView) parentView
										.findViewWithTag(url);
								if (tg != null) {
									tg.setImageBitmap(imageDrawable);
								}
							} else if (url.equals(view.getTag())) {
								view.setImageBitmap(imageDrawable);
							}
						} else {
							// After a failed load, only errorUri 1 and 2 set a placeholder; other
							// values leave the view as it was.
							switch (errorUri) {
							case 1:
								view.setImageResource(2130837951);
								break;
							case 2:
								view.setImageResource(2130837951);
								break;
							default:
								break;
							}
						}
					}
				});
				imgTask.execute(url);
			}
		}
		return imgTask;
	}

	public static AsyncTask<String, Void, Bitmap> loadImageByUrlWithCache(
			final String url, final ImageView view, final View parentView,
			final Drawable defaultDrawable) {
		// Delegates to the first overload, with a callback that shows defaultDrawable when the
		// load fails or the view's tag has moved to another URL.
		return loadImageByUrlWithCache(url, view, defaultDrawable,
				new LoadImageTask.ImageCallback() {
					@Override
					public void imageBackgroundLoaded(Bitmap imageDrawable,
							String url) {

					}

					@Override
					public void imageLoaded(Bitmap imageDrawable,
							final String url, boolean isSuccess) {
						if (isSuccess) {
							if (parentView != null) {
								ImageView tg = (ImageView) parentView
										.findViewWithTag(url);
								if (tg != null) {
									tg.setImageBitmap(imageDrawable);
								}
							} else {
								if (url.equals(view.getTag())) {
									view.setImageBitmap(imageDrawable);
								} else {
									view.setImageDrawable(defaultDrawable);
								}
							}
						} else {
							view.setImageDrawable(defaultDrawable);
						}
					}
				});
	}

	/**
	 * 获取图片
	 * 
	 * @param url
	 */
	public static Bitmap loadImageFromUrl(final String url) throws IOException {
		// Runs on the calling thread and blocks on the network; connection errors surface as
		// IOException, and data that is not an image gives null.
		URL picUrl = new URL(url);
		// 获得连接
		InputStream is = (InputStream) picUrl.getContent();
		Bitmap bm = null;
		BufferedInputStream bis = new BufferedInputStream(is);
		try {
			bm = BitmapFactory.decodeStream(bis);
		} finally {
			bis.close();
		}
		return bm;
	}
}
