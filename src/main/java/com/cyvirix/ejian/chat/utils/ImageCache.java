/*
 * Process-wide LruCache of decoded bitmaps keyed by file path, created lazily by the synchronized
 * getInstance. put and get return null for a null key without touching the cache.
 */
package com.cyvirix.ejian.chat.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * 聊天图片的内存缓存，按文件路径存取，大小为可用内存的八分之一
 */
public class ImageCache {
	private static ImageCache imageCache = null;
	private LruCache<String, Bitmap> cache = null;

	private ImageCache() {
		int maxSize = (int) (Runtime.getRuntime().maxMemory() / 8);
		cache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				// Entries are sized in bytes, so the limit is an eighth of the heap in bytes; a
				// 1000x800 ARGB_8888 bitmap counts 4000 * 800 = 3,200,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
	}

	public static synchronized ImageCache getInstance() {
		if (imageCache == null) {
			imageCache = new ImageCache();
		}
		return imageCache;
	}

	/**
	 * 解码失败时传入的bitmap为null，不缓存
	 */
	public Bitmap put(String key, Bitmap value) {
		if (key == null || value == null) {
			return null;
		}
		return cache.put(key, value);
	}

	public Bitmap get(String key) {
		if (key == null) {
			return null;
		}
		return cache.get(key);
	}
}
