// Stand-in for the SlideView row library: a row whose content slides left to uncover a right-hand view; a tap on the content is the list's item click.
package com.cs.slideview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;

/**
 * Lays the content across the full width with the right-hand view just past its edge, and opens
 * the row by scrolling left between 0 and that width. A horizontal drag beyond the touch slop
 * takes the gesture from the parent. On release the row snaps open past half the width, else shut.
 * A plain tap shuts an open row, or else becomes the enclosing AdapterView's item click or this
 * view's own click.
 */
public class SlideView extends ViewGroup {
	private View content;
	private View right;
	private int holderWidth;
	private final int touchSlop;
	private float downX, downY;
	private int downScroll;
	private boolean sliding;

	public SlideView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setRightHolderWidth(120);
	}

	/** Width of the right-hand view, in dp. */
	public void setRightHolderWidth(int dp) {
		holderWidth = Math.round(dp * getResources().getDisplayMetrics().density);
		requestLayout();
	}

	public void setContentView(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		addView(view, 0);
	}

	public void setRightSideView(View view) {
		if (right != null) {
			removeView(right);
		}
		right = view;
		addView(view);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = getSuggestedMinimumHeight();
		if (content != null) {
			int cw = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? widthMeasureSpec
					: MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
			content.measure(cw, MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? heightMeasureSpec
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
				width = content.getMeasuredWidth();
			}
			height = Math.max(height, content.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
			height = MeasureSpec.getSize(heightMeasureSpec);
		}
		if (content != null && content.getMeasuredHeight() != height) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		if (right != null) {
			right.measure(MeasureSpec.makeMeasureSpec(holderWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int w = r - l, h = b - t;
		if (content != null) {
			content.layout(0, 0, w, h);
		}
		if (right != null) {
			right.layout(w, 0, w + holderWidth, h);
		}
	}

	private void slideTo(int x) {
		scrollTo(Math.max(0, Math.min(holderWidth, x)), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		track(ev);
		return sliding;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		track(ev);
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_UP && !sliding) {
			if (getScrollX() > 0) {
				slideTo(0);
			} else {
				ViewParent p = getParent();
				if (p instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) p;
					int pos = list.getPositionForView(this);
					if (pos != AdapterView.INVALID_POSITION) {
						list.performItemClick(this, pos, list.getItemIdAtPosition(pos));
					}
				} else {
					performClick();
				}
			}
		}
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (sliding) {
				slideTo(getScrollX() > holderWidth / 2 ? holderWidth : 0);
			}
			sliding = false;
		}
		return true;
	}

	private void track(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downScroll = getScrollX();
			sliding = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (!sliding && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				sliding = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (sliding) {
				slideTo(downScroll - (int) dx);
			}
			break;
		}
	}
}
