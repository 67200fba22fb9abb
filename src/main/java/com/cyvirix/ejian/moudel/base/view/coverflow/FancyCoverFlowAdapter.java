package com.cyvirix.ejian.moudel.base.view.coverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Adapter of a FancyCoverFlow: subclasses build each cover in getCoverFlowItem.
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	@Override
	public View getView(int i, View reusableView, ViewGroup viewGroup) {
		return getCoverFlowItem(i, reusableView, viewGroup);
	}

	/**
	 * The cover at index i; reusableView is an earlier cover of this adapter, or null.
	 */
	public abstract View getCoverFlowItem(int i, View reusableView, ViewGroup viewGroup);
}
