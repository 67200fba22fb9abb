/*
 * The pull-to-refresh base calls createRefreshableView to get its inner ScrollView. Here that view
 * is an anonymous subclass whose onScrollChanged forwards each scroll to the listener from
 * setOnScrollListener, naming this outer view as the source.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.cyvirix.ejian.moudel.base.view.tiger.OnScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/**
 * Pull-to-refresh scroll view that also reports each scroll of its content.
 */
public class MyListenerScrollView extends PullToRefreshScrollView {

	private OnScrollListener onScrollListener;

	public MyListenerScrollView(Context context) {
		super(context);
	}

	public MyListenerScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnScrollListener(OnScrollListener onScrollListener) {
		this.onScrollListener = onScrollListener;
	}

	@Override
	protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
		ScrollView sv = new ScrollView(context, attrs) {
			@Override
			protected void onScrollChanged(int x, int y, int oldx, int oldy) {
				super.onScrollChanged(x, y, oldx, oldy);
				// With no listener set, scrolls are simply not reported.
				if (onScrollListener != null) {
					onScrollListener.onScrollListener(MyListenerScrollView.this, x, y, oldx, oldy);
				}
			}
		};
		// The attrs may carry an android:id; clearing it on the inner view keeps that id on the
		// outer view only.
		sv.setId(View.NO_ID);
		return sv;
	}
}
