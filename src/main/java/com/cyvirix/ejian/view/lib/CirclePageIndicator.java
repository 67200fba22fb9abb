/*
 * Draws one dot per page of the bound ViewPager, centred in the padded width, and a filled dot
 * over the current page. setViewPager registers the view as the pager's page-change listener.
 * onPageScrolled and onPageSelected update mCurrentPage, mSnapPage and mPageOffset and then
 * invalidate, and onDraw reads those fields. Each of the three pager callbacks is also passed on
 * to the listener given to setOnPageChangeListener. setCurrentItem throws unless setViewPager came
 * first.
 */
package com.cyvirix.ejian.view.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;

import com.cyvirix.ejian.R;

/**
 * 圆点指示器: a row of dots, one per page, the current page's dot filled. With snap the filled
 * dot jumps when a page is selected; without it the dot follows the swipe.
 */
public class CirclePageIndicator extends View implements PageIndicator {

	private final Paint mPaintPageFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintFill = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float mRadius;
	private ViewPager mViewPager;
	private OnPageChangeListener mListener;
	/**
	 * Page the filled dot follows when not snapping; onPageScrolled sets it to the page on the
	 * left of the swipe.
	 */
	private int mCurrentPage;
	/**
	 * Page the filled dot sits on in snap mode; only onPageSelected and setCurrentItem change it,
	 * so a drag leaves the dot in place.
	 */
	private int mSnapPage;
	/**
	 * Fraction from 0 to 1 of the swipe from mCurrentPage toward the next page; it is added to the
	 * dot position only without snap.
	 */
	private float mPageOffset;
	private boolean mSnap;
	/**
	 * Last scroll state of the ViewPager; onPageSelected reads it to tell a settled selection from
	 * one fired mid-swipe.
	 */
	private int mScrollState;

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaintPageFill.setStyle(Paint.Style.FILL);
		mPaintPageFill.setColor(getResources().getColor(R.color.circle_indicator_page));
		mPaintFill.setStyle(Paint.Style.FILL);
		mPaintFill.setColor(getResources().getColor(R.color.circle_indicator_fill));
		mRadius = getResources().getDimension(R.dimen.circle_indicator_radius);
	}

	public void setSnap(boolean snap) {
		mSnap = snap;
		invalidate();
	}

	public boolean isSnap() {
		return mSnap;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mViewPager == null || mViewPager.getAdapter() == null) {
			return;
		}
		final int count = mViewPager.getAdapter().getCount();
		if (count == 0) {
			return;
		}
		// After the adapter shrank, this moves the pager and the dot to the last page and skips
		// this frame; setCurrentItem invalidates, so the next frame draws.
		if (mCurrentPage >= count) {
			setCurrentItem(count - 1);
			return;
		}
		final float threeRadius = mRadius * 3;
		final float cy = getPaddingTop() + mRadius;
		// Dots are 3 radii apart, centre to centre, and the row is centred in the padded width.
		// Example: width 200, no padding, radius 4, three pages: left = 4 + 100 - 18 = 86, so the
		// dots are at 86, 98 and 110.
		float left = getPaddingLeft() + mRadius
				+ ((getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f) - ((count * threeRadius) / 2.0f);
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * threeRadius, cy, mRadius, mPaintPageFill);
		}
		// Without snap the fill slides with the swipe. On page 1, halfway to page 2, cx = 12 + 0.5
		// * 12 = 18, so with left at 86 the fill is drawn at 104.
		float cx = (mSnap ? mSnapPage : mCurrentPage) * threeRadius;
		if (!mSnap) {
			cx += mPageOffset * threeRadius;
		}
		canvas.drawCircle(left + cx, cy, mRadius, mPaintFill);
	}

	@Override
	public void setViewPager(ViewPager view) {
		// Rebinding the same pager returns early, so the listener is not added twice.
		if (mViewPager == view) {
			return;
		}
		if (mViewPager != null) {
			mViewPager.removeOnPageChangeListener(this);
		}
		if (view.getAdapter() == null) {
			throw new IllegalStateException("ViewPager does not have adapter instance.");
		}
		mViewPager = view;
		mViewPager.addOnPageChangeListener(this);
		invalidate();
	}

	@Override
	public void setViewPager(ViewPager view, int initialPosition) {
		setViewPager(view);
		setCurrentItem(initialPosition);
	}

	@Override
	public void setCurrentItem(int item) {
		if (mViewPager == null) {
			throw new IllegalStateException("ViewPager has not been bound.");
		}
		// The fields are set here too, not left to the pager's callbacks, so the dot moves at
		// once.
		mViewPager.setCurrentItem(item);
		mCurrentPage = item;
		mSnapPage = item;
		invalidate();
	}

	@Override
	public void notifyDataSetChanged() {
		// requestLayout lets onMeasure size the view for the new page count.
		requestLayout();
		invalidate();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		mScrollState = state;
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		mCurrentPage = position;
		mPageOffset = positionOffset;
		invalidate();
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// Without snap, a selection fired while the pager still scrolls is ignored, because
		// onPageScrolled keeps moving the dot until the pager settles.
		if (mSnap || mScrollState == ViewPager.SCROLL_STATE_IDLE) {
			mCurrentPage = position;
			mSnapPage = position;
			invalidate();
		}
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = (mViewPager == null || mViewPager.getAdapter() == null) ? 0 : mViewPager.getAdapter().getCount();
		// Example: radius 4, three pages, no padding gives 3*8 + 2*4 + 1 = 33 wide and 2*4 + 1 = 9
		// high; resolveSize then fits both to the parent's specs.
		int desiredW = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * mRadius + (count - 1) * mRadius + 1);
		int desiredH = (int) (2 * mRadius + getPaddingTop() + getPaddingBottom() + 1);
		setMeasuredDimension(resolveSize(desiredW, widthMeasureSpec), resolveSize(desiredH, heightMeasureSpec));
	}
}
