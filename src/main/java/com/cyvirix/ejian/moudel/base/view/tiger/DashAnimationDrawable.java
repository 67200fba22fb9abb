package com.cyvirix.ejian.moudel.base.view.tiger;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

/**
 * 跑马灯: the background drawable with the light drawable showing through a ring of dashes along
 * its edges; every other dash is lit and the lit ones step along at each tick of the animation.
 */
public class DashAnimationDrawable extends Drawable implements Runnable {

	private final Drawable mLight;
	private final Drawable mBackground;
	/** thickness of the band of dashes on the top/bottom and on the left/right edges (px) */
	private int mDashWidthH = 5;
	private int mDashWidthV = 5;
	/** dashes along the top/bottom and along the left/right edges */
	private int mDashNumH = 8;
	private int mDashNumV = 5;
	private int mPhase;
	private int mInterval;
	private boolean mRunning;
	private final Rect mDash = new Rect();

	public DashAnimationDrawable(Drawable light, Drawable background) {
		mLight = light;
		mBackground = background;
	}

	/** 单个灯带所占像素: band thickness on the horizontal and on the vertical edges. */
	public void setDashWidth(int horizontal, int vertical) {
		mDashWidthH = horizontal;
		mDashWidthV = vertical;
		invalidateSelf();
	}

	/** Number of dashes along each horizontal and each vertical edge. */
	public void setDashByNum(int horizontal, int vertical) {
		mDashNumH = Math.max(1, horizontal);
		mDashNumV = Math.max(1, vertical);
		invalidateSelf();
	}

	/** Starts stepping the lit dashes every interval ms. */
	public void startAni(int interval) {
		mInterval = interval;
		mRunning = true;
		unscheduleSelf(this);
		scheduleSelf(this, SystemClock.uptimeMillis() + mInterval);
	}

	public void stopAni() {
		mRunning = false;
		unscheduleSelf(this);
	}

	@Override
	public void run() {
		if (!mRunning) {
			return;
		}
		mPhase = (mPhase + 1) % 2;
		invalidateSelf();
		scheduleSelf(this, SystemClock.uptimeMillis() + mInterval);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		mBackground.setBounds(bounds);
		mLight.setBounds(bounds);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		mBackground.draw(canvas);
		int w = b.width();
		int h = b.height();
		// top and bottom edges
		for (int i = 0; i < mDashNumH; i++) {
			if ((i + mPhase) % 2 == 0) {
				int left = b.left + w * i / mDashNumH;
				int right = b.left + w * (i + 1) / mDashNumH;
				drawDash(canvas, left, b.top, right, b.top + mDashWidthH);
				drawDash(canvas, left, b.bottom - mDashWidthH, right, b.bottom);
			}
		}
		// left and right edges
		for (int i = 0; i < mDashNumV; i++) {
			if ((i + mPhase) % 2 == 0) {
				int top = b.top + h * i / mDashNumV;
				int bottom = b.top + h * (i + 1) / mDashNumV;
				drawDash(canvas, b.left, top, b.left + mDashWidthV, bottom);
				drawDash(canvas, b.right - mDashWidthV, top, b.right, bottom);
			}
		}
	}

	private void drawDash(Canvas canvas, int left, int top, int right, int bottom) {
		mDash.set(left, top, right, bottom);
		int save = canvas.save();
		canvas.clipRect(mDash);
		mLight.draw(canvas);
		canvas.restoreToCount(save);
	}

	@Override
	public int getIntrinsicWidth() {
		return mBackground.getIntrinsicWidth();
	}

	@Override
	public int getIntrinsicHeight() {
		return mBackground.getIntrinsicHeight();
	}

	@Override
	public void setAlpha(int alpha) {
		mBackground.setAlpha(alpha);
		mLight.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mBackground.setColorFilter(cf);
		mLight.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}
}
