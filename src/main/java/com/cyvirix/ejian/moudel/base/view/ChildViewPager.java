/*
 * A ViewPager whose height follows its current page. onMeasure measures the child at the current
 * item's index with an unbounded height, then fixes the pager's height spec to exactly that
 * child's measured height. When there is no child at that index, the given specs pass through
 * unchanged.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class ChildViewPager extends ViewPager {

	public ChildViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ChildViewPager(Context context) {
		super(context);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		View mCurrentView = getChildAt(this.getCurrentItem());
		if (mCurrentView != null) {
			mCurrentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = mCurrentView.getMeasuredHeight();
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
