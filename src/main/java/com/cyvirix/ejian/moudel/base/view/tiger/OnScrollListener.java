package com.cyvirix.ejian.moudel.base.view.tiger;

import com.cyvirix.ejian.moudel.base.view.MyListenerScrollView;

/**
 * Scroll position of a MyListenerScrollView (as onScrollChanged gives it).
 */
public interface OnScrollListener {

	void onScrollListener(MyListenerScrollView scrollView, int x, int y, int oldx, int oldy);
}
