/*
 * The position is the whole value mValue plus mMove, a pixel offset smaller than one tick. Drags
 * feed moveBy directly. On release, a fast gesture flings the Scroller, which computeScroll steps
 * frame by frame into moveBy; a slow one goes to settle. moveBy turns each whole tick width of
 * offset into a value change, clamps it at 0 and the maximum, and tells the listener. onDraw only
 * reads mValue and mMove.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.cyvirix.ejian.R;

/**
 * 刻度尺: a horizontal ruler of whole-unit ticks from 0 to the maximum, a long tick with its
 * number every modType ticks, and a fixed line in the middle marking the value. Dragging or
 * flinging the ruler changes the value, reported on each change.
 */
public class TuneWheel extends View {

	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	private int mValue = 50;
	private int mMaxValue = 100;
	private int mModType = 10;
	/**
	 * Pixels between neighbouring ticks; this value both places the ticks and converts dragged
	 * pixels into units.
	 */
	private final float mLineDivider;
	private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private final Scroller mScroller;
	private VelocityTracker mVelocityTracker;
	private final int mMinVelocity;
	private float mLastX;
	/** drag not yet turned into whole units, in px */
	private float mMove;
	/**
	 * The scroller's last x, so each computeScroll hands only the change since the last frame to
	 * moveBy.
	 */
	private int mLastScrollX;
	private OnValueChangeListener mListener;

	public TuneWheel(Context context) {
		this(context, null);
	}

	public TuneWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mMinVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
		mLineDivider = getResources().getDimension(R.dimen.tune_line_divider);
		mLinePaint.setColor(getResources().getColor(R.color.tune_line));
		mLinePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
		mTextPaint.setColor(getResources().getColor(R.color.tune_line));
		mTextPaint.setTextSize(getResources().getDimension(R.dimen.tune_text_size));
		mTextPaint.setTextAlign(Paint.Align.CENTER);
		mIndicatorPaint.setColor(getResources().getColor(R.color.tune_indicator));
		mIndicatorPaint.setStrokeWidth(3 * Math.max(1, getResources().getDisplayMetrics().density));
	}

	/**
	 * @param defaultValue the value shown first
	 * @param maxValue the ruler's end
	 * @param modType ticks between two numbered long ticks
	 */
	public void initViewParam(int defaultValue, int maxValue, int modType) {
		mValue = defaultValue;
		mMaxValue = maxValue;
		// onDraw takes value % mModType, so a modType of 0 or less would divide by zero; 10 is
		// used instead.
		mModType = modType > 0 ? modType : 10;
		mMove = 0;
		invalidate();
	}

	public void setValueChangeListener(OnValueChangeListener listener) {
		mListener = listener;
	}

	public float getValue() {
		return mValue;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = getWidth();
		int height = getHeight();
		float cx = width / 2f;
		float longLine = height * 0.5f;
		float shortLine = height * 0.3f;
		// Ticks needed on each side of the centre: a width of 1080 and a divider of 20 give 27 + 2
		// = 29, and the extra 2 cover ticks that the offset brings in.
		int half = (int) (width / mLineDivider / 2) + 2;
		for (int i = -half; i <= half; i++) {
			int value = mValue + i;
			if (value < 0 || value > mMaxValue) {
				continue;
			}
			float x = cx + i * mLineDivider + mMove;
			if (value % mModType == 0) {
				canvas.drawLine(x, 0, x, longLine, mLinePaint);
				canvas.drawText(String.valueOf(value), x, longLine + mTextPaint.getTextSize() * 1.2f, mTextPaint);
			} else {
				canvas.drawLine(x, 0, x, shortLine, mLinePaint);
			}
		}
		canvas.drawLine(cx, 0, cx, longLine * 1.1f, mIndicatorPaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(event);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mScroller.forceFinished(true);
			mLastX = x;
			break;
		case MotionEvent.ACTION_MOVE:
			moveBy(x - mLastX);
			mLastX = x;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// An argument of 1000 gives pixels per second, the unit of the minimum fling velocity.
			mVelocityTracker.computeCurrentVelocity(1000);
			float xVelocity = mVelocityTracker.getXVelocity();
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			if (Math.abs(xVelocity) > mMinVelocity) {
				// The fling starts at x 0, so the last x is reset to match.
				mLastScrollX = 0;
				// The x range is unbounded; moveBy stops the fling with forceFinished when the
				// value reaches an end.
				mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
				invalidate();
			} else {
				settle();
			}
			break;
		}
		return true;
	}

	/**
	 * Moves the ruler dx px (right lowers the value); whole ticks passed change the value.
	 */
	private void moveBy(float dx) {
		mMove += dx;
		// The cast truncates toward zero. mMove 45 with divider 20 gives 2 steps, so the value
		// drops by 2 and 5 px remain; mMove -45 raises the value by 2 and leaves -5.
		int steps = (int) (mMove / mLineDivider);
		if (steps != 0) {
			int newValue = mValue - steps;
			mMove -= steps * mLineDivider;
			if (newValue <= 0) {
				newValue = 0;
				// Only an offset that points back into range is kept, so the ruler cannot be
				// dragged past 0.
				mMove = Math.min(mMove, 0);
				mScroller.forceFinished(true);
			} else if (newValue >= mMaxValue) {
				newValue = mMaxValue;
				mMove = Math.max(mMove, 0);
				mScroller.forceFinished(true);
			}
			if (newValue != mValue) {
				mValue = newValue;
				if (mListener != null) {
					mListener.onValueChange(mValue);
				}
			}
		}
		invalidate();
	}

	/** Lines the nearest tick up with the indicator. */
	private void settle() {
		// Past half a tick, the rest of that tick is moved. mMove 12 with divider 20 calls
		// moveBy(8), which reaches 20, so the value drops by 1; mMove -12 raises the value by 1.
		// Smaller offsets snap back.
		if (Math.abs(mMove) > mLineDivider / 2) {
			moveBy(mMove > 0 ? mLineDivider - mMove : -mLineDivider - mMove);
		}
		mMove = 0;
		invalidate();
	}

	@Override
	public void computeScroll() {
		super.computeScroll();
		if (mScroller.computeScrollOffset()) {
			int currX = mScroller.getCurrX();
			moveBy(currX - mLastScrollX);
			mLastScrollX = currX;
			// The scroller also counts as finished when moveBy forces it to stop at an end, which
			// then settles.
			if (mScroller.isFinished()) {
				settle();
			} else {
				postInvalidate();
			}
		}
	}
}
