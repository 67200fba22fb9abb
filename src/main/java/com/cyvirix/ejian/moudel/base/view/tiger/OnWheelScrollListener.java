package com.cyvirix.ejian.moudel.base.view.tiger;

/**
 * Wheel scrolled listener: the start and the end of a spin.
 */
public interface OnWheelScrollListener {

	void onScrollingStarted(WheelView wheel);

	void onScrollingFinished(WheelView wheel);
}
