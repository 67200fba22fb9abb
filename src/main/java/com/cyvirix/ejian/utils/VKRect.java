package com.cyvirix.ejian.utils;

import android.graphics.Rect;
import android.widget.RelativeLayout;

/**
 * Small helpers for view geometry: a Rect from origin and size, and RelativeLayout params.
 */
public class VKRect {

	public static Rect make(int x, int y, int width, int height) {
		return new Rect(x, y, x + width, y + height);
	}

	public static RelativeLayout.LayoutParams getRelativeParams(int width, int height) {
		return new RelativeLayout.LayoutParams(width, height);
	}
}
