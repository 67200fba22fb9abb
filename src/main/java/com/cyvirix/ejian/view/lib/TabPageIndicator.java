/*
 * Shows a horizontally scrolling row of text tabs, one per page of the bound ViewPager, and keeps
 * the selected tab in step with the pager. setViewPager registers the view as the pager's
 * page-change listener and builds the tabs through notifyDataSetChanged. A tab tap sets the
 * pager's page, and the pager's onPageSelected comes back as setCurrentItem. That call marks the
 * tab and posts a scroll that centres it. Each pager callback is passed on to the listener given
 * to setOnPageChangeListener.
 */
package com.cyvirix.ejian.view.lib;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvirix.ejian.R;

/**
 * 标签页指示器: one tab per page of the bound ViewPager (title from getPageTitle, icon above it
 * when the adapter is an IconPagerAdapter). Tapping a tab shows its page; the selected tab is
 * marked selected and scrolled into view.
 */
public class TabPageIndicator extends HorizontalScrollView implements PageIndicator {

	private final LinearLayout mTabLayout;
	private ViewPager mViewPager;
	private OnPageChangeListener mListener;
	/**
	 * Index of the selected tab, kept across notifyDataSetChanged so that a rebuild selects it
	 * again.
	 */
	private int mSelectedTabIndex;
	/**
	 * Pending centring scroll; null once it has run, or when none was posted.
	 */
	private Runnable mTabSelector;

	private final OnClickListener mTabClickListener = new OnClickListener() {
		public void onClick(View view) {
			TabView tabView = (TabView) view;
			// Only sets the pager; marking and scrolling follow from the pager's onPageSelected.
			mViewPager.setCurrentItem(tabView.index);
		}
	};

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		// When the tabs are narrower than the view, fill viewport stretches the row, so the
		// weighted tabs share the full width.
		setFillViewport(true);
		mTabLayout = new LinearLayout(context);
		mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mTabSelector != null) {
			// Posts again a centring scroll that was removed on detach before it ran.
			post(mTabSelector);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mTabSelector != null) {
			// Keeps the pending scroll from running while the view is off the window.
			removeCallbacks(mTabSelector);
		}
	}

	private void animateToTab(int position) {
		final View tabView = mTabLayout.getChildAt(position);
		if (tabView == null) {
			return;
		}
		// Drops a scroll that is still waiting, so only the latest selection is centred.
		if (mTabSelector != null) {
			removeCallbacks(mTabSelector);
		}
		// Posted rather than run at once, so the tab's position and width are read after layout.
		mTabSelector = new Runnable() {
			public void run() {
				// Centres the tab: with tab left 300, tab width 100 and view width 400, it scrolls
				// to 300 - 150 = 150.
				int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
				smoothScrollTo(scrollPos, 0);
				// Cleared so that onAttachedToWindow does not post it again.
				mTabSelector = null;
			}
		};
		post(mTabSelector);
	}

	private void addTab(int index, CharSequence text, int iconResId) {
		TabView tabView = new TabView(getContext());
		tabView.index = index;
		tabView.setFocusable(true);
		tabView.setOnClickListener(mTabClickListener);
		tabView.setText(text);
		tabView.setGravity(Gravity.CENTER);
		tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.tab_indicator_text_size));
		tabView.setTextColor(getResources().getColorStateList(R.color.tab_indicator_text));
		int pad = getResources().getDimensionPixelSize(R.dimen.tab_indicator_padding);
		tabView.setPadding(pad, pad, pad, pad);
		// Zero means no icon; otherwise the icon is drawn above the text.
		if (iconResId != 0) {
			tabView.setCompoundDrawablesWithIntrinsicBounds(0, iconResId, 0, 0);
		}
		// Zero width with weight 1 gives every tab an equal share of the row.
		mTabLayout.addView(tabView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (mListener != null) {
			mListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (mListener != null) {
			mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		setCurrentItem(position);
		if (mListener != null) {
			mListener.onPageSelected(position);
		}
	}

	@Override
	public void setViewPager(ViewPager view) {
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
		view.addOnPageChangeListener(this);
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		// Rebuilds every tab from the adapter, so it needs a bound pager; setViewPager calls it
		// only after binding.
		mTabLayout.removeAllViews();
		PagerAdapter adapter = mViewPager.getAdapter();
		IconPagerAdapter iconAdapter = null;
		if (adapter instanceof IconPagerAdapter) {
			iconAdapter = (IconPagerAdapter) adapter;
		}
		final int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			CharSequence title = adapter.getPageTitle(i);
			int iconResId = iconAdapter != null ? iconAdapter.getIconResId(i) : 0;
			// A null title becomes an empty tab label.
			addTab(i, title == null ? "" : title, iconResId);
		}
		// When pages were removed, the selection moves to the last tab; with no pages it stays as
		// it was.
		if (count > 0 && mSelectedTabIndex >= count) {
			mSelectedTabIndex = count - 1;
		}
		// Selects the tab again, which also marks the new views, since they start unselected.
		setCurrentItem(mSelectedTabIndex);
		requestLayout();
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
		mSelectedTabIndex = item;
		mViewPager.setCurrentItem(item);
		final int tabCount = mTabLayout.getChildCount();
		for (int i = 0; i < tabCount; i++) {
			final View child = mTabLayout.getChildAt(i);
			// Exactly one tab is marked when item is in range, and none when it is not.
			final boolean isSelected = (i == item);
			child.setSelected(isSelected);
			if (isSelected) {
				animateToTab(item);
			}
		}
	}

	@Override
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		mListener = listener;
	}

	private static class TabView extends TextView {
		/**
		 * Page position this tab stands for, read by the click listener.
		 */
		int index;

		public TabView(Context context) {
			super(context);
		}
	}
}
