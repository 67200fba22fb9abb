// Stand-in for the pull-to-refresh library: a line over/under the real list or scroll view; a pull at the top/bottom (or pullToRefresh/setRefreshing) calls the listener for the mode set.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

	/** The mode: which pulls are allowed. */
	public enum Mode {
		/**
		 * Only four modes exist here; the library also has MANUAL_REFRESH_ONLY.
		 */
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

		boolean allowsStart() {
			return this == PULL_FROM_START || this == BOTH;
		}

		boolean allowsEnd() {
			return this == PULL_FROM_END || this == BOTH;
		}
	}

	/** The two-way refresh listener. */
	public interface OnRefreshListener<V extends View> {
		/**
		 * Here one interface carries both callbacks; in the library, OnRefreshListener has a
		 * single onRefresh, and these two methods belong to OnRefreshListener2.
		 */
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener<V> listener;
	private Mode refreshing; // the pull under way, null when none
	/**
	 * Plain text lines are shown or hidden above and below the list, where the library slides
	 * animated header and footer layouts into view.
	 */
	private final TextView startLine, endLine;
	protected final FrameLayout wrapper;
	protected final V refreshableView;
	private final int touchSlop;
	private float downY;
	private Mode dragging;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		startLine = line(context);
		endLine = line(context);
		wrapper = new FrameLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		wrapper.addView(refreshableView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		super.addView(startLine, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		super.addView(wrapper, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
		super.addView(endLine, -1, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private static TextView line(Context context) {
		TextView tv = new TextView(context);
		tv.setGravity(Gravity.CENTER);
		tv.setPadding(0, 16, 0, 16);
		tv.setVisibility(GONE);
		return tv;
	}

	protected abstract V createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	/** Children declared in XML go into the refreshable view. */
	@Override
	public void addView(View child, int index, ViewGroup.LayoutParams params) {
		if (refreshableView instanceof ViewGroup) {
			((ViewGroup) refreshableView).addView(child, index, params);
		} else {
			throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
		}
	}

	public final V getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public Mode getMode() {
		return mode;
	}

	public void setOnRefreshListener(OnRefreshListener<V> listener) {
		this.listener = listener;
	}

	public boolean isRefreshing() {
		return refreshing != null;
	}

	/** Starts a refresh as a pull would: the first pull the mode allows. */
	public void setRefreshing() {
		pullToRefresh(mode.allowsStart() ? Mode.PULL_FROM_START : Mode.PULL_FROM_END);
	}

	/** A pull from the start (down) or end (up): calls the listener when the mode allows it and no refresh runs. */
	public void pullToRefresh(Mode from) {
		boolean start = from == Mode.PULL_FROM_START;
		if (refreshing != null || !(start ? mode.allowsStart() : mode.allowsEnd())) {
			return;
		}
		refreshing = from;
		TextView line = start ? startLine : endLine;
		// The texts are fixed Chinese strings, where the library takes its labels from string
		// resources.
		line.setText(start ? "正在刷新..." : "正在加载...");
		line.setVisibility(VISIBLE);
		if (listener != null) {
			if (start) {
				listener.onPullDownToRefresh(this);
			} else {
				listener.onPullUpToRefresh(this);
			}
		}
	}

	public void onRefreshComplete() {
		refreshing = null;
		startLine.setVisibility(GONE);
		endLine.setVisibility(GONE);
	}

	private int threshold() {
		// Release-to-refresh is decided by a fixed four touch slops, where the library compares
		// the pull against its header's height.
		return touchSlop * 4;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragging = null;
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging == null && refreshing == null) {
				float dy = ev.getY() - downY;
				if (dy > touchSlop && mode.allowsStart() && isReadyForPullStart()) {
					dragging = Mode.PULL_FROM_START;
				} else if (dy < -touchSlop && mode.allowsEnd() && isReadyForPullEnd()) {
					dragging = Mode.PULL_FROM_END;
				}
			}
			break;
		}
		return dragging != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (dragging == null) {
			return false;
		}
		boolean start = dragging == Mode.PULL_FROM_START;
		float dy = Math.abs(ev.getY() - downY);
		TextView line = start ? startLine : endLine;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			line.setText(dy > threshold() ? (start ? "松开刷新" : "松开加载") : (start ? "下拉刷新" : "上拉加载更多"));
			line.setVisibility(VISIBLE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Mode from = dragging;
			dragging = null;
			line.setVisibility(GONE);
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && dy > threshold()) {
				pullToRefresh(from);
			}
			break;
		}
		return true;
	}
}
