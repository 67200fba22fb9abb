/*
 * A ScrollView that intercepts a touch only when its own logic would and the gesture detector
 * judges the motion mostly vertical, so horizontal swipes reach child views. The non-short-circuit
 * & makes the detector see every event; a scroll of 3 px across and 10 px down counts as vertical.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

	private GestureDetector mGestureDetector;

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGestureDetector = new GestureDetector(context,
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onScroll(MotionEvent e1, MotionEvent e2,
							float distanceX, float distanceY) {
						return Math.abs(distanceY) > Math.abs(distanceX);
					}
				});
		setFadingEdgeLength(0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev)
				& mGestureDetector.onTouchEvent(ev);
	}
}
