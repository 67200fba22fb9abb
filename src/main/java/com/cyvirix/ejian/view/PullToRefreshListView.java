/*
 * Drives a pull-down header from touch events and a load-more footer from scroll state, and each
 * reports to its own listener. The header moves through the four states below and is hidden by
 * negative top padding when DONE. The caller ends a refresh with onHeaderLoadComplete and a page
 * load with onFooterLoadComplete. A page load cannot start while the header is refreshing.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyvirix.ejian.R;

/**
 * ListView with a pull-down header (下拉刷新) and a load-more footer (加载更多). The header is the
 * list's first row, so item positions are one past the adapter's.
 */
public class PullToRefreshListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnHeaderLoadListener {
		void onHeaderLoad();
	}

	public interface OnFooterLoadListener {
		void onFooterLoad();
	}

	/**
	 * Header states; setHeaderState keeps the header's padding, spinner and text in step with each
	 * one.
	 */
	private static final int DONE = 0;
	private static final int PULL_TO_REFRESH = 1;
	private static final int RELEASE_TO_REFRESH = 2;
	private static final int REFRESHING = 3;
	/** finger distance per pixel of header */
	private static final int RATIO = 2;

	private View mHeaderView;
	private TextView mHeaderText;
	private ProgressBar mHeaderProgress;
	/**
	 * The header's natural height: it is the offset that hides the header and the pull needed to
	 * arm a refresh.
	 */
	private int mHeaderHeight;
	private int mHeaderState = DONE;
	/**
	 * True while a gesture that began with the first row visible is being tracked; mStartY is
	 * where tracking began.
	 */
	private boolean mRecording;
	private float mStartY;

	private View mFooterView;
	private View mFooterContent;
	private TextView mFooterText;
	private ProgressBar mFooterProgress;
	private boolean mCanLoadFooter;
	private boolean mFooterLoading;

	private OnHeaderLoadListener mHeaderLoadListener;
	private OnFooterLoadListener mFooterLoadListener;
	private OnScrollListener mScrollListener;

	public PullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.widget_ptr_header, this, false);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.ptr_header_text);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.ptr_header_progress);
		// Measured with no constraints because the header has not been laid out yet. A zero result
		// falls back to the dimen, so the header can still be hidden.
		mHeaderView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mHeaderHeight = mHeaderView.getMeasuredHeight();
		if (mHeaderHeight <= 0) {
			mHeaderHeight = getResources().getDimensionPixelSize(R.dimen.ptr_header_height);
		}
		// Added as non-selectable in the constructor, before any adapter, so it stays ahead of the
		// data rows.
		addHeaderView(mHeaderView, null, false);
		setHeaderState(DONE);

		mFooterView = inflater.inflate(R.layout.widget_ptr_footer, this, false);
		mFooterContent = mFooterView.findViewById(R.id.ptr_footer_content);
		mFooterText = (TextView) mFooterView.findViewById(R.id.ptr_footer_text);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.ptr_footer_progress);
		// A tap runs under the same guards as scrolling to the end.
		mFooterView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startFooterLoad();
			}
		});
		addFooterView(mFooterView, null, false);
		updateFooter();

		// Registers this view with ListView. The setOnScrollListener override below only stores a
		// caller's listener, which the two scroll callbacks forward to.
		super.setOnScrollListener(this);
	}

	public void setOnHeaderLoadListener(OnHeaderLoadListener listener) {
		mHeaderLoadListener = listener;
	}

	public void setOnFooterLoadListener(OnFooterLoadListener listener) {
		mFooterLoadListener = listener;
		updateFooter();
	}

	/**
	 * Whether another page may follow: the footer shows and loads only while this is true.
	 */
	public void setCanLoadFooter(boolean canLoadFooter) {
		mCanLoadFooter = canLoadFooter;
		updateFooter();
	}

	/** The header refresh has ended: the header hides again. */
	public void onHeaderLoadComplete() {
		setHeaderState(DONE);
	}

	/** The page load has ended: the footer may load again. */
	public void onFooterLoadComplete() {
		mFooterLoading = false;
		updateFooter();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		// The last position includes the footer row, so a load starts when scrolling stops with
		// the footer on screen. For example, 20 items plus header and footer give getCount 22, and
		// the load starts at last visible position 21.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startFooterLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	private void startFooterLoad() {
		// Repeated idle events or taps during a page load do nothing until onFooterLoadComplete
		// clears mFooterLoading.
		if (mFooterLoadListener == null || !mCanLoadFooter || mFooterLoading || mHeaderState == REFRESHING) {
			return;
		}
		mFooterLoading = true;
		updateFooter();
		mFooterLoadListener.onFooterLoad();
	}

	private void updateFooter() {
		boolean show = mCanLoadFooter && mFooterLoadListener != null;
		mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
		mFooterProgress.setVisibility(mFooterLoading ? View.VISIBLE : View.GONE);
		mFooterText.setText(mFooterLoading ? R.string.ptr_loading : R.string.ptr_footer_more);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Tracking starts only at the top of the list. A drag that scrolls back to the top
			// starts tracking on a later move instead.
			if (getFirstVisiblePosition() == 0) {
				mRecording = true;
				mStartY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (!mRecording && getFirstVisiblePosition() == 0) {
				mRecording = true;
				mStartY = ev.getY();
			}
			if (mRecording && mHeaderState != REFRESHING && mHeaderLoadListener != null) {
				// Example with a 100 px header: a 300 px drag gives pulled 150, top padding 50 and
				// RELEASE_TO_REFRESH. A 120 px drag gives 60, padding -40 and PULL_TO_REFRESH.
				int pulled = (int) ((ev.getY() - mStartY) / RATIO);
				if (pulled > 0) {
					mHeaderView.setPadding(0, pulled - mHeaderHeight, 0, 0);
					setHeaderState(pulled >= mHeaderHeight ? RELEASE_TO_REFRESH : PULL_TO_REFRESH);
					// Keeps the list pinned to the header while the header is stretched.
					setSelection(0);
				} else if (mHeaderState != DONE) {
					setHeaderState(DONE);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a release past the full header height starts a refresh; a shorter pull just
			// collapses the header.
			if (mHeaderState == RELEASE_TO_REFRESH) {
				setHeaderState(REFRESHING);
				mHeaderLoadListener.onHeaderLoad();
			} else if (mHeaderState == PULL_TO_REFRESH) {
				setHeaderState(DONE);
			}
			mRecording = false;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderState(int state) {
		mHeaderState = state;
		switch (state) {
		case DONE:
			// Negative padding equal to the header height pushes the header entirely above the
			// list's top edge.
			mHeaderView.setPadding(0, -mHeaderHeight, 0, 0);
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderText.setText(R.string.ptr_pull);
			break;
		case PULL_TO_REFRESH:
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderText.setText(R.string.ptr_pull);
			break;
		case RELEASE_TO_REFRESH:
			mHeaderProgress.setVisibility(View.GONE);
			mHeaderText.setText(R.string.ptr_release);
			break;
		case REFRESHING:
			// Zero padding shows the whole header until onHeaderLoadComplete is called.
			mHeaderView.setPadding(0, 0, 0, 0);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderText.setText(R.string.ptr_refreshing);
			break;
		}
	}
}
