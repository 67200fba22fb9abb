package com.cyvirix.ejian.moudel.base.view.tiger;

import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a tiger WheelView, each as a view.
 */
public abstract class AbstractWheelAdapter {

	/** Number of items. */
	public abstract int getItemsCount();

	/**
	 * The view of item index; convertView is an earlier view of this adapter to reuse, or null.
	 */
	public abstract View getItem(int index, View convertView, ViewGroup parent);
}
