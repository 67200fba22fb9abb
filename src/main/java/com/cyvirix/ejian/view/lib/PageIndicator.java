package com.cyvirix.ejian.view.lib;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

/*
 * PageIndicator定义了一个适配的ViewPager的界面。
 */
public interface PageIndicator extends OnPageChangeListener {
	/**
	 * Bind the indicator to a ViewPager.
	 */
	void setViewPager(ViewPager view);

	/**
	 * Bind the indicator to a ViewPager.
	 */
	void setViewPager(ViewPager view, int initialPosition);

	/**
	 * <p>
	 * Set the current page of both the ViewPager and indicator.
	 * </p>
	 * 
	 * <p>
	 * This <strong>must</strong> be used if you need to set the page before the views are drawn on screen (e.g., default initial page).
	 * </p>
	 */
	void setCurrentItem(int item);

	/**
	 * Set a page change listener which will receive forwarded events.
	 */
	void setOnPageChangeListener(OnPageChangeListener listener);

	/**
	 * Hook that allows fragments to notify PageIndicator implementations of changes to the adapter.
	 */
	void notifyDataSetChanged();
}
