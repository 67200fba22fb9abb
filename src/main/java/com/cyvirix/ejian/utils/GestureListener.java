/*
 * Detects horizontal flings and calls left() or right(), which do nothing here and can be
 * overridden by a subclass. An instance is attached as a View.OnTouchListener; onTouch passes each
 * event to a GestureDetector built around this object, which in turn calls onFling. distance and
 * velocity set the thresholds and can be changed at runtime.
 */
package com.cyvirix.ejian.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * 主要是用于监听左右滑动效果
 *
 */
public class GestureListener extends GestureDetector.SimpleOnGestureListener
		implements View.OnTouchListener {

	private GestureDetector gestureDetector;
	private int distance = 100;// 距离的最小变化值
	private int velocity = 200;// 移动的最小速度

	/**
	 * 向右边滑动
	 */
	public boolean right() {
		return false;
	}

	/**
	 * 向左边滑动
	 */
	public boolean left() {
		return false;
	}

	public GestureListener(Context context) {
		gestureDetector = new GestureDetector(context, this);
	}

	public int getDistance() {
		return distance;
	}

	public GestureDetector getGestureDetector() {
		return gestureDetector;
	}

	public int getVelocity() {
		return velocity;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// 向左滑动
		if (e1.getX() - e2.getX() > distance
				&& Math.abs(velocityX) > velocity) {
			left();
		}
		// 向右滑动
		if (e2.getX() - e1.getX() > distance
				&& Math.abs(velocityX) > velocity) {
			right();
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		// Returning false leaves the event to the view's own handling.
		return false;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setGestureDetector(GestureDetector gestureDetector) {
		this.gestureDetector = gestureDetector;
	}

	public void setVelocity(int velocity) {
		this.velocity = velocity;
	}
}
