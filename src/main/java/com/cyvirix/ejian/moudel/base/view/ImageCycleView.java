/*
 * Banner that pages image URLs through a ViewPager. For two or more images the adapter reports
 * Integer.MAX_VALUE pages and maps each page to position modulo the image count. setImageResources
 * builds one dot per image and jumps near the middle, to a page that shows image 0. While mCycling
 * is set, a Handler runs mImageTimerTask every CYCLE_DELAY ms; each run advances one page and
 * reposts itself. A drag stops the timer and a settled page restarts it; each page selection moves
 * the focused dot and notifies the listener, which also loads every picture.
 */
package com.cyvirix.ejian.moudel.base.view;

import java.util.ArrayList;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvirix.ejian.R;

/**
 * 广告图片轮播: pages through the given image URLs without end (after the last comes the first),
 * advancing by itself every few seconds while started, with a row of dots marking the current
 * image.
 */
public class ImageCycleView extends FrameLayout {

	/** 自动轮播间隔 */
	private static final int CYCLE_DELAY = 3000;

	private final Context mContext;
	private final ViewPager mViewPager;
	private final LinearLayout mGroup;
	private ImageCycleAdapter mAdapter;
	private ImageView[] mImageViews;
	private int mFocusedRes = R.drawable.widget_cycle_dot_focused;
	private int mNormalRes = R.drawable.widget_cycle_dot_normal;
	/**
	 * Set by startImageCycle and cleared by pushImageCycle; the scroll listener and
	 * setImageResources restart the timer only while it is true.
	 */
	private boolean mCycling;
	private final Handler mHandler = new Handler();

	private final Runnable mImageTimerTask = new Runnable() {
		@Override
		public void run() {
			// With zero or one image there is nothing to advance, so the task ends without
			// reposting.
			if (mImageViews != null && mImageViews.length > 1) {
				mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
				// Reposting gives one step per CYCLE_DELAY until removeCallbacks takes the task
				// off the queue.
				mHandler.postDelayed(mImageTimerTask, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		mViewPager = new ViewPager(context);
		addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mGroup = new LinearLayout(context);
		mGroup.setOrientation(LinearLayout.HORIZONTAL);
		mGroup.setGravity(Gravity.CENTER);
		int pad = getResources().getDimensionPixelSize(R.dimen.cycle_dot_margin);
		mGroup.setPadding(pad, pad, pad, pad);
		addView(mGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM));
		mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				// a finger on the pager holds the cycle; it resumes once the page settles
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					// The pager also goes idle after each automatic step; startImageTimerTask
					// first removes the pending post, so at most one is queued.
					if (mCycling) {
						startImageTimerTask();
					}
				} else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
					stopImageTimerTask();
				}
			}

			@Override
			public void onPageSelected(int index) {
				if (mImageViews == null || mImageViews.length == 0) {
					return;
				}
				// Page indexes map to images modulo the count: with 3 images, page 1073741823 is
				// image 0.
				int real = index % mImageViews.length;
				for (int i = 0; i < mImageViews.length; i++) {
					mImageViews[i].setBackgroundResource(i == real ? mFocusedRes : mNormalRes);
				}
				if (mAdapter != null) {
					mAdapter.listener.onImageChange(real);
				}
			}
		});
	}

	/**
	 * 设置圆点的背景 (selected, unselected).
	 */
	public void setDian(int focusedRes, int normalRes) {
		mFocusedRes = focusedRes;
		mNormalRes = normalRes;
		if (mImageViews != null) {
			// The guard keeps the modulo from dividing by zero when no images are loaded.
			int real = mImageViews.length == 0 ? 0 : mViewPager.getCurrentItem() % mImageViews.length;
			for (int i = 0; i < mImageViews.length; i++) {
				mImageViews[i].setBackgroundResource(i == real ? mFocusedRes : mNormalRes);
			}
		}
	}

	/**
	 * 装载图片数据 and start from the first image.
	 */
	public void setImageResources(ArrayList<String> imageUrlList, ImageCycleViewListener imageCycleViewListener) {
		mGroup.removeAllViews();
		// A null list is treated as empty: no dots, an adapter with no pages and no onImageChange
		// call.
		final int count = imageUrlList == null ? 0 : imageUrlList.size();
		mImageViews = new ImageView[count];
		int size = getResources().getDimensionPixelSize(R.dimen.cycle_dot_size);
		int margin = getResources().getDimensionPixelSize(R.dimen.cycle_dot_margin);
		for (int i = 0; i < count; i++) {
			ImageView dot = new ImageView(mContext);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.leftMargin = margin / 2;
			params.rightMargin = margin / 2;
			dot.setLayoutParams(params);
			dot.setBackgroundResource(i == 0 ? mFocusedRes : mNormalRes);
			mImageViews[i] = dot;
			mGroup.addView(dot);
		}
		mAdapter = new ImageCycleAdapter(imageUrlList == null ? new ArrayList<String>() : imageUrlList,
				imageCycleViewListener);
		mViewPager.setAdapter(mAdapter);
		if (count > 0) {
			// start in the middle so there is room to go back as far as forward
			int middle = Integer.MAX_VALUE / 2;
			// middle - middle % count is a multiple of count, so the first page shows image 0.
			// With 3 images, middle 1073741823 already is a multiple; with 2 images it becomes
			// 1073741822. With one image, ViewPager clamps the item to its single page.
			mViewPager.setCurrentItem(middle - middle % count, false);
			imageCycleViewListener.onImageChange(0);
		}
		if (mCycling) {
			startImageTimerTask();
		}
	}

	/**
	 * 开始轮播 (onResume).
	 */
	public void startImageCycle() {
		mCycling = true;
		startImageTimerTask();
	}

	/**
	 * 暂停轮播 (onPause).
	 */
	public void pushImageCycle() {
		mCycling = false;
		stopImageTimerTask();
	}

	private void startImageTimerTask() {
		stopImageTimerTask();
		mHandler.postDelayed(mImageTimerTask, CYCLE_DELAY);
	}

	private void stopImageTimerTask() {
		mHandler.removeCallbacks(mImageTimerTask);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		stopImageTimerTask();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// keep a parent scroll view from taking the sideways swipe
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		return super.dispatchTouchEvent(ev);
	}

	private class ImageCycleAdapter extends PagerAdapter {

		private final ArrayList<String> imageUrls;
		final ImageCycleViewListener listener;
		/** 回收的 page views */
		private final ArrayList<ImageView> recycled = new ArrayList<ImageView>();

		ImageCycleAdapter(ArrayList<String> imageUrls, ImageCycleViewListener listener) {
			this.imageUrls = imageUrls;
			this.listener = listener;
		}

		@Override
		public int getCount() {
			if (imageUrls.isEmpty()) {
				return 0;
			}
			// one image does not cycle
			return imageUrls.size() == 1 ? 1 : Integer.MAX_VALUE;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// real is final so the click listener below captures this page's image index.
			final int real = position % imageUrls.size();
			ImageView imageView;
			if (recycled.isEmpty()) {
				imageView = new ImageView(mContext);
				imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			} else {
				// Views taken off the pager are reused in the order they were removed, instead of
				// creating one for each of the many virtual pages.
				imageView = recycled.remove(0);
			}
			// The click listener is replaced on each reuse so it reports this page's image, not
			// the one the view showed before.
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onImageClick(real, v);
				}
			});
			container.addView(imageView);
			// Loading the picture is up to the listener; this adapter never fetches URLs itself.
			listener.displayImage(imageUrls.get(real), imageView);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			ImageView view = (ImageView) object;
			container.removeView(view);
			recycled.add(view);
		}
	}

	/**
	 * 轮播控件的监听事件
	 */
	public static interface ImageCycleViewListener {

		/** 加载图片资源 */
		public void displayImage(String imageURL, ImageView imageView);

		/** 单击图片事件 */
		public void onImageClick(int position, View imageView);

		/** 图片切换 (zero-based index of the image now shown) */
		public void onImageChange(int realPosition);
	}
}
