/*
 * Records the screen size and a density scale in VKViewModel's static fields, reads them back, and
 * shows or hides the soft keyboard. initScreenModel must run with an Activity first; until then
 * getWindowDpi and getBigWindowDpi return 1 and getWindowRect() returns a zero-size rect.
 */
package com.cyvirix.ejian.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.cyvirix.ejian.utils.VKRect;

public class VKViewManager {
	static private VKViewManager mSelfManager = null;
	static private Rect mScreenRect = null;

	static public int getBigWindowDpi() {
		int scale = 1;
		if (VKViewModel.WindowInit) {
			scale = (int) VKViewModel.WindowDpi;
			// Rounds a fractional scale up: 1.5 becomes 2, while 3.0 stays 3.
			if (VKViewModel.WindowDpi > scale) {
				scale += 1;
			}
		}
		return scale;
	}

	static public VKViewManager getManager() {
		if (VKViewManager.mSelfManager == null) {
			VKViewManager.mSelfManager = new VKViewManager();
		}
		return VKViewManager.mSelfManager;
	}

	static public float getWindowDPI(Activity atvt) {
		DisplayMetrics metrics = new DisplayMetrics();
		atvt.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Integer division truncates densityDpi/160 down to a quarter step: 480 gives 480/40 = 12
		// and then 3.0, while 213 gives 5 and then 1.25.
		return ((float) (metrics.densityDpi / 40)) / 4f;
	}
	
	static public float getWindowDpi() {
		return VKViewModel.WindowInit ? VKViewModel.WindowDpi : 1;
	}

	static public Rect getWindowRect() {
		return VKRect.make(0, 0, VKViewModel.ScreenWidth, VKViewModel.ScreenHeight);
	}
	
	static public Rect getWindowRect(Activity atvt) {
		// The first Activity's display size is cached for the rest of the process and reused for
		// any later Activity.
		if (mScreenRect == null) {
			mScreenRect = VKRect.make(0, 0,
					atvt.getWindowManager().getDefaultDisplay().getWidth(),
					atvt.getWindowManager().getDefaultDisplay().getHeight());
		}
		return mScreenRect;
	}

	static public void initScreenModel(Activity atvt) {
		VKViewModel.WindowInit = true;
		Rect rect = VKViewManager.getWindowRect(atvt);
		VKViewModel.ScreenWidth = rect.width();
		VKViewModel.ScreenHeight = rect.height();
		VKViewModel.WindowDpi = VKViewManager.getWindowDPI(atvt);
	}
	
	/*
	 * set editText auto disappiar keyboard
	 */
	public static void setAutoHideKeyboard(final Context cxt, final EditText s) {
		s.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				 // Enter is consumed on both key down and key up, and the keyboard is hidden on
				 // key up.
				 if (keyCode == KeyEvent.KEYCODE_ENTER) {
					if (event.getAction() == KeyEvent.ACTION_UP) {
						showKeyboard(cxt, s, false);
					}
					return true;
				}
				return false;
			}
		});

	}

	public static void showKeyboard(Context ctx, View v, boolean show) {
		if (v != null) {
			InputMethodManager imm = (InputMethodManager) ctx
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			if (show) {
				imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
			} else {
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			}
		}
	}
}
