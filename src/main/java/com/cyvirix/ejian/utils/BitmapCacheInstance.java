package com.cyvirix.ejian.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * The app's one memory cache of downloaded bitmaps, keyed by URL and bounded to an eighth of the
 * heap (least recently used first out).
 */
public class BitmapCacheInstance {

	private static BitmapCacheInstance instance;

	private final LruCache<String, Bitmap> mCache;

	private BitmapCacheInstance() {
		int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
		mCache = new LruCache<String, Bitmap>(maxKb) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return Math.max(1, value.getByteCount() / 1024);
			}
		};
	}

	public static synchronized BitmapCacheInstance getInstance() {
		if (instance == null) {
			instance = new BitmapCacheInstance();
		}
		return instance;
	}

	public Bitmap getBitmapCache(String url) {
		if (url == null) {
			return null;
		}
		return mCache.get(url);
	}

	/** A null key or bitmap (a failed download) is not kept. */
	public void addBitmapCache(String url, Bitmap bitmap) {
		if (url == null || bitmap == null) {
			return;
		}
		mCache.put(url, bitmap);
	}

	public void cleanCache() {
		mCache.evictAll();
	}
}
