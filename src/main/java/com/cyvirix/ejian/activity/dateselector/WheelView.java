/*
 * Draws the adapter's texts as rows centered on the current index, shifted by a pixel offset while
 * the user drags or flings, or while the wheel settles. Touches go to a GestureDetector. Drags
 * call doScroll directly, while flings and settling run a Scroller whose per-frame change
 * animationStep turns into doScroll deltas. doScroll folds each whole row of offset into the index
 * through setCurrentItem. justify then animates the leftover offset to zero before signalling the
 * end of the scroll. The offset, the index and lastScrollY are shared by the touch path and the
 * animation step.
 */
package com.cyvirix.ejian.activity.dateselector;

import java.util.LinkedList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import com.cyvirix.ejian.R;

/**
 * 滚轮选择器: shows the adapter's texts in a column, the current one in the middle between two
 * lines. Dragging or flinging moves the items; it settles on the nearest one. Every change of the
 * current item is reported to the changing listeners, the start and end of a scroll to the
 * scrolling listeners.
 */
public class WheelView extends View {

	/** 滚动动画时长 */
	private static final int SCROLLING_DURATION = 400;
	/** below this many pixels the wheel just settles */
	private static final int MIN_DELTA_FOR_SCROLLING = 1;

	private WheelAdapter adapter;
	private int currentItem = 0;
	/**
	 * Rows used for the measured height. onDraw draws visibleItems / 2 + 1 rows on each side of
	 * the center, so a row sliding in is already drawn; for 5 that is rows -3 to 3.
	 */
	private int visibleItems = 5;
	private boolean isCyclic = false;

	/**
	 * Row height in pixels; doScroll divides by it, so it must not be zero.
	 */
	private int itemHeight;
	private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private boolean isScrollingPerformed;
	/**
	 * Pixel shift of the rows from rest; a positive value moves them down toward earlier items.
	 * doScroll keeps it within about one row by moving the index.
	 */
	private int scrollingOffset;
	private final GestureDetector gestureDetector;
	private final Scroller scroller;
	private int lastScrollY;
	private boolean animating;

	private final List<OnWheelChangedListener> changingListeners = new LinkedList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new LinkedList<OnWheelScrollListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		float textSize = getResources().getDimension(R.dimen.wheel_text_size);
		itemPaint.setTextSize(textSize);
		itemPaint.setColor(getResources().getColor(R.color.wheel_item_text));
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setTextSize(textSize * 1.1f);
		valuePaint.setColor(getResources().getColor(R.color.wheel_value_text));
		valuePaint.setTextAlign(Paint.Align.CENTER);
		linePaint.setColor(getResources().getColor(R.color.wheel_line));
		linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		itemHeight = getResources().getDimensionPixelSize(R.dimen.wheel_item_height);
		gestureDetector = new GestureDetector(context, gestureListener);
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Sets the items; the current index stays as it was (callers set it before or after).
	 */
	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : new LinkedList<OnWheelChangedListener>(changingListeners)) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public int getVisibleItems() {
		return visibleItems;
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
		invalidate();
	}

	public boolean isCyclic() {
		return isCyclic;
	}

	public void setCyclic(boolean isCyclic) {
		this.isCyclic = isCyclic;
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Selects the item. Without an adapter the index is kept for when one comes; with one, an
	 * index out of range wraps on a cyclic wheel and is ignored otherwise.
	 */
	public void setCurrentItem(int index) {
		if (adapter != null && adapter.getItemsCount() > 0) {
			int count = adapter.getItemsCount();
			// Example: with 12 items, a cyclic wheel turns -1 into 11 and 13 into 1; a non-cyclic
			// wheel ignores both.
			if (index < 0 || index >= count) {
				if (!isCyclic) {
					return;
				}
				while (index < 0) {
					index += count;
				}
				index %= count;
			}
		}
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			// A direct selection drops any partial shift; doScroll saves and restores the offset
			// around this call.
			scrollingOffset = 0;
			notifyChangingListeners(old, currentItem);
			invalidate();
		}
	}

	/**
	 * The text of the current item, or null when there is none.
	 */
	public String getCurrentItemValue() {
		return adapter == null ? null : adapter.getItem(currentItem);
	}

	private String getTextItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return null;
		}
		int count = adapter.getItemsCount();
		if ((index < 0 || index >= count) && !isCyclic) {
			return null;
		}
		while (index < 0) {
			index += count;
		}
		return adapter.getItem(index % count);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
			// Example: if "0" is 20 px wide and the longest item has 4 characters, the desired
			// width is 20 × 4 × 1.5 = 120 px plus padding. An AT_MOST limit caps it.
			int maxLength = adapter == null ? 7 : adapter.getMaximumLength();
			int desired = (int) (valuePaint.measureText("0") * Math.max(maxLength, 1) * 1.5f)
					+ getPaddingLeft() + getPaddingRight();
			width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(desired, width) : desired;
		}
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			int desired = itemHeight * visibleItems + getPaddingTop() + getPaddingBottom();
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(desired, height) : desired;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerY = getHeight() / 2;
		float centerX = getWidth() / 2f;
		int half = visibleItems / 2 + 1;
		for (int i = -half; i <= half; i++) {
			String text = getTextItem(currentItem + i);
			if (text == null) {
				continue;
			}
			// Only the centered row at rest gets the larger value paint; during any shift, all
			// rows use the item paint.
			Paint paint = (i == 0 && scrollingOffset == 0) ? valuePaint : itemPaint;
			float y = centerY + i * itemHeight + scrollingOffset;
			Paint.FontMetrics fm = paint.getFontMetrics();
			canvas.drawText(text, centerX, y - (fm.ascent + fm.descent) / 2, paint);
		}
		float top = centerY - itemHeight / 2f;
		canvas.drawLine(0, top, getWidth(), top, linePaint);
		canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || adapter == null) {
			return true;
		}
		// An up event the detector does not claim, such as the end of a slow drag, lets the wheel
		// settle on a row.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			justify();
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels; whole items passed change the current item.
	 */
	private void doScroll(int delta) {
		scrollingOffset += delta;
		// Example: row height 40, offset 0, delta 90. count is 2, the index moves back two items,
		// and the offset ends at 10. Integer division truncates toward zero, so upward scrolls
		// work the same way with negative numbers.
		int count = scrollingOffset / itemHeight;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic && itemsCount > 0) {
			while (pos < 0) {
				pos += itemsCount;
			}
			pos %= itemsCount;
		} else if (pos < 0) {
			// At the first item of a non-cyclic list, the index stops at 0 and the final offset is
			// capped at half a row, so the list can be pulled only that far past its start. The
			// next branch does the same at the last item.
			count = currentItem;
			pos = 0;
			scrollingOffset = Math.min(scrollingOffset, itemHeight * count + itemHeight / 2);
		} else if (pos >= itemsCount) {
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
			scrollingOffset = Math.max(scrollingOffset, itemHeight * count - itemHeight / 2);
		}
		int offset = scrollingOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		}
		scrollingOffset = offset - count * itemHeight;
		invalidate();
	}

	private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
		@Override
		public boolean onDown(MotionEvent e) {
			// A touch while the wheel is still moving stops the Scroller and the posted steps,
			// leaving the rows where they are.
			if (isScrollingPerformed) {
				scroller.forceFinished(true);
				stopAnimation();
				return true;
			}
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			startScrolling();
			doScroll((int) -distanceY);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			// The fling runs in absolute pixels, starting from index times row height plus offset.
			// A non-cyclic wheel is bounded by the list's total height, a cyclic one by the int
			// range. The velocity is halved and negated so that the deltas in animationStep keep
			// the finger's direction.
			lastScrollY = currentItem * itemHeight + scrollingOffset;
			int maxY = isCyclic ? 0x7FFFFFFF : adapter.getItemsCount() * itemHeight;
			int minY = isCyclic ? -maxY : 0;
			scroller.fling(0, lastScrollY, 0, (int) -velocityY / 2, 0, 0, minY, maxY);
			startAnimation();
			return true;
		}
	};

	private final Runnable animationStep = new Runnable() {
		@Override
		public void run() {
			if (!animating) {
				return;
			}
			scroller.computeScrollOffset();
			int currY = scroller.getCurrY();
			int delta = lastScrollY - currY;
			lastScrollY = currY;
			if (delta != 0) {
				doScroll(delta);
			}
			// when the fling is about to end, settle on the nearest item
			if (Math.abs(currY - scroller.getFinalY()) < MIN_DELTA_FOR_SCROLLING) {
				scroller.forceFinished(true);
			}
			if (!scroller.isFinished()) {
				postOnAnimation(this);
			} else {
				animating = false;
				// justify either starts a settle scroll, which runs through this same step, or
				// ends the scroll.
				justify();
			}
		}
	};

	private void startAnimation() {
		animating = true;
		removeCallbacks(animationStep);
		postOnAnimation(animationStep);
	}

	private void stopAnimation() {
		animating = false;
		removeCallbacks(animationStep);
	}

	/**
	 * Settles on the nearest item, or ends the scroll when already there.
	 */
	private void justify() {
		if (adapter == null) {
			return;
		}
		// startScroll below starts from 0, so the first delta must be measured from 0 too.
		lastScrollY = 0;
		int offset = scrollingOffset;
		// Snapping to the neighbour is allowed only if one exists on that side or the wheel is
		// cyclic.
		boolean needToIncrease = offset > 0 ? currentItem > 0 || isCyclic
				: currentItem < adapter.getItemsCount() - 1 || isCyclic;
		// Example: row 40, offset 25, with an earlier item present. The offset becomes 25 - 40 - 1
		// = -16, and the Scroller runs from 0 to -16. That adds 16, so the shift reaches 41;
		// doScroll moves back one item leaving 1, and the next justify drops that last pixel.
		if (needToIncrease && Math.abs((float) offset) > (float) itemHeight / 2) {
			offset = offset < 0 ? offset + itemHeight + MIN_DELTA_FOR_SCROLLING
					: offset - itemHeight - MIN_DELTA_FOR_SCROLLING;
		}
		if (Math.abs(offset) > MIN_DELTA_FOR_SCROLLING) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			startAnimation();
		} else {
			scrollingOffset = 0;
			invalidate();
			finishScrolling();
		}
	}

	private void startScrolling() {
		if (!isScrollingPerformed) {
			// Listeners hear the start once per scroll, however many drag events follow; only
			// finishScrolling, reached via justify, resets the flag.
			isScrollingPerformed = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (isScrollingPerformed) {
			isScrollingPerformed = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
	}
}
