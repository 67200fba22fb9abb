/*
 * The wheel's position is currentItem plus scrollingOffset pixels, and onDraw stacks item views
 * around the middle slot, shifted up by that offset. The animated setCurrentItem turns the
 * distance into pixels for a Scroller. spinStep, posted each animation frame, feeds the scroller's
 * progress into scrollBy, which advances currentItem once per item height passed.
 * isScrollingPerformed makes each spin report one start and one finish. Item views are cached per
 * index and handed back to the adapter for reuse.
 */
package com.cyvirix.ejian.moudel.base.view.tiger;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

/**
 * 老虎机滚轮: a column of the adapter's item views, the current item in the middle. An animated
 * setCurrentItem spins the wheel forward to the item and tells the scrolling listeners when the
 * spin starts and ends.
 */
public class WheelView extends View {

	private AbstractWheelAdapter viewAdapter;
	private int currentItem;
	private int visibleItems = 3;
	private boolean isCyclic;
	/** px the items are moved up from their resting place (0..itemHeight) during a spin */
	private int scrollingOffset;
	private final Scroller scroller;
	private int lastScrollY;
	private boolean isScrollingPerformed;
	/**
	 * Holds one view per index; the cache is cleared when a new adapter is set, so old views are
	 * not offered to it.
	 */
	private final SparseArray<View> itemViews = new SparseArray<View>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		scroller = new Scroller(context, new DecelerateInterpolator(2f));
	}

	public void setViewAdapter(AbstractWheelAdapter adapter) {
		viewAdapter = adapter;
		itemViews.clear();
		requestLayout();
		invalidate();
	}

	public AbstractWheelAdapter getViewAdapter() {
		return viewAdapter;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	private int getItemsCount() {
		return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
	}

	/** Shows the item at once. */
	public void setCurrentItem(int index) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Wraps the index into range: with 10 items, -3 becomes 7 and 12 becomes 2.
			index = ((index % count) + count) % count;
		}
		// A spin in progress stops here; its next spinStep sees the scroller done and reports the
		// finish.
		scroller.forceFinished(true);
		scrollingOffset = 0;
		currentItem = index;
		invalidate();
	}

	/**
	 * Spins forward past at least {@code rounds} items and stops on {@code index}, taking
	 * {@code time} ms.
	 */
	public void setCurrentItem(int index, int rounds, int time) {
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		index = ((index % count) + count) % count;
		int steps = Math.max(0, rounds);
		// The steps are rounds plus the forward distance to index. With 10 items, current 7, index
		// 3 and rounds 20, this gives 20 + 6 = 26 steps, and 7 + 26 ends on item 3.
		steps += (((index - (currentItem + steps)) % count) + count) % count;
		// If there is no distance, or the target lies behind the current item on a non-cyclic
		// wheel, the item is shown at once.
		if (steps == 0 || !isCyclic && index < currentItem) {
			setCurrentItem(index);
			return;
		}
		startScrolling();
		scroller.forceFinished(true);
		lastScrollY = 0;
		// Subtracting the current offset makes the spin end on an item boundary: 26 steps of 60 px
		// from rest is 1560 px.
		scroller.startScroll(0, 0, 0, steps * getItemHeight() - scrollingOffset, time);
		postOnAnimation(spinStep);
	}

	private final Runnable spinStep = new Runnable() {
		@Override
		public void run() {
			boolean more = scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			scrollBy(currY - lastScrollY);
			lastScrollY = currY;
			if (more && !scroller.isFinished()) {
				postOnAnimation(this);
			} else {
				// The last frame drops any remainder so the item rests centred.
				scrollingOffset = 0;
				invalidate();
				finishScrolling();
			}
		}
	};

	/** Moves the items up by delta px; each whole item passed advances the current item. */
	private void scrollBy(int delta) {
		int itemHeight = getItemHeight();
		int count = getItemsCount();
		scrollingOffset += delta;
		// Each pass moves one item on, wrapping by count: an offset of 50 plus 100 with 60 px
		// items passes two items and leaves 30.
		while (scrollingOffset >= itemHeight && itemHeight > 0) {
			scrollingOffset -= itemHeight;
			currentItem = (currentItem + 1) % count;
		}
		invalidate();
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			isScrollingPerformed = true;
			// A copy of the list is walked, so listeners may add or remove listeners from inside
			// their callbacks.
			for (OnWheelScrollListener l : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener l : new LinkedList<OnWheelScrollListener>(scrollingListeners)) {
				l.onScrollingFinished(this);
			}
		}
	}

	/** The adapter's view of item index, measured to this wheel's width. */
	private View getItemView(int index) {
		View convert = itemViews.get(index);
		View view = viewAdapter.getItem(index, convert, null);
		itemViews.put(index, view);
		int width = Math.max(getWidth(), 1);
		int height = getItemHeightOf(view);
		view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		view.layout(0, 0, width, height);
		return view;
	}

	private int getItemHeightOf(View view) {
		ViewGroup.LayoutParams lp = view.getLayoutParams();
		if (lp != null && lp.height > 0) {
			return lp.height;
		}
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The height is at least 1 px, because onDraw divides by the item height and scrollBy
		// loops on it.
		return Math.max(view.getMeasuredHeight(), 1);
	}

	private int getItemHeight() {
		if (getItemsCount() == 0) {
			return 1;
		}
		View first = itemViews.get(0);
		if (first == null) {
			first = viewAdapter.getItem(0, null, null);
			itemViews.put(0, first);
		}
		return getItemHeightOf(first);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// An exact height is kept as given. Otherwise the wheel wants visibleItems item heights, 3
		// × 60 = 180 px, capped by any AT_MOST limit.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int desired = getItemHeight() * visibleItems;
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(desired, height) : desired;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getItemsCount();
		if (count == 0) {
			return;
		}
		int itemHeight = getItemHeight();
		int centerTop = (getHeight() - itemHeight) / 2;
		// Slots on each side of the middle: 180 / 60 / 2 + 2 = 3, and the extra ones cover items
		// that the offset moves into view.
		int half = getHeight() / itemHeight / 2 + 2;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			// A non-cyclic wheel leaves the slots past either end empty.
			if (index < 0 || index >= count) {
				if (!isCyclic) {
					continue;
				}
				index = ((index % count) + count) % count;
			}
			View view = getItemView(index);
			int save = canvas.save();
			// With the middle slot at (180 - 60) / 2 = 60, item i sits i item heights from that
			// slot, and every item is moved up by the offset.
			canvas.translate(0, centerTop + i * itemHeight - scrollingOffset);
			view.draw(canvas);
			canvas.restoreToCount(save);
		}
	}
}
