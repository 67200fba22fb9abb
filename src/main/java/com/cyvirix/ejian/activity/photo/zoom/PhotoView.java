/*
 * Shows a picture that a pinch or double tap zooms between 1x and 3x about the touch point, that
 * can be dragged while zoomed, and that reports confirmed single taps to a MyViewClick. Every
 * touch event feeds a ScaleGestureDetector and a GestureDetector. Scale changes go through zoomTo,
 * drags move the zoom matrix directly, and both end in apply, which keeps the picture centered or
 * against the view edges. At 1x the remembered fit scale type draws the picture; above 1x the view
 * runs in MATRIX mode, and a new drawable returns it to 1x.
 */
package com.cyvirix.ejian.activity.photo.zoom;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image that can be pinched or double-tapped between 1x and 3x and dragged while zoomed; a
 * single tap reports to MyViewClick.
 */
public class PhotoView extends ImageView {

	public interface MyViewClick {
		void myViewClick();
	}

	private static final float MAX_SCALE = 3f;
	private static final float DOUBLE_TAP_SCALE = 2f;

	private MyViewClick myViewClick;
	private final Matrix zoom = new Matrix();
	/**
	 * Scale type used at 1x; setScaleType records every non-MATRIX type here.
	 */
	private ScaleType fitType = ScaleType.FIT_CENTER;
	/**
	 * Current zoom factor, kept in [1, MAX_SCALE]; exactly 1f means the fit scale type draws the
	 * picture and the zoom matrix is not used.
	 */
	private float scale = 1f;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// The factor is relative to the previous event, so it multiplies the current
				// scale: at 2x a factor of 0.4 asks for 0.8, which zoomTo clamps to 1 and so
				// resets to the fit.
				zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (myViewClick != null) {
					myViewClick.myViewClick();
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(final MotionEvent e) {
				// Any zoom above 1x, including 3x, goes back to 1x; at 1x a double tap goes to 2x.
				final float target = scale > 1f ? 1f : DOUBLE_TAP_SCALE;
				SDK16.postOnAnimation(PhotoView.this, new Runnable() {
					@Override
					public void run() {
						zoomTo(target, e.getX(), e.getY());
					}
				});
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale > 1f) {
					// dx and dy run opposite to the finger, hence the negation; apply then pulls
					// the picture back inside the view.
					zoom.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}
		});
	}

	public void setMyViewClick(MyViewClick myViewClick) {
		this.myViewClick = myViewClick;
	}

	public float getScale() {
		return scale;
	}

	@Override
	public void setScaleType(ScaleType scaleType) {
		if (scaleType != ScaleType.MATRIX) {
			fitType = scaleType;
		}
		// While zoomed the view must stay in MATRIX mode; the requested type takes effect at the
		// next reset to 1x.
		super.setScaleType(scale > 1f ? ScaleType.MATRIX : scaleType);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// ImageView's constructor may set a picture before this class's fields exist.
		if (zoom != null) {
			zoomTo(1f, 0, 0);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors see every event, and returning true keeps the rest of the gesture coming
		// to this view.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		return true;
	}

	/**
	 * At 1x the picture is shown by the fit scale type; above it the fitted picture is scaled about
	 * the focus point and kept inside the view.
	 */
	private void zoomTo(float target, float fx, float fy) {
		Drawable d = getDrawable();
		target = Math.max(1f, Math.min(MAX_SCALE, target));
		if (d == null || target == 1f || getWidth() == 0) {
			scale = 1f;
			zoom.reset();
			super.setScaleType(fitType);
			return;
		}
		// When leaving 1x, the matrix is seeded with the drawable centered and fitted in the view,
		// so the postScale below starts from the picture as it is shown.
		if (scale == 1f) {
			zoom.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		// Scales by the ratio of new to old about the focus point: going from 1x to 2x scales by
		// 2, and from 2x to 3x by 1.5.
		zoom.postScale(target / scale, target / scale, fx, fy);
		scale = target;
		super.setScaleType(ScaleType.MATRIX);
		apply();
	}

	private void apply() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			zoom.mapRect(r);
			float dx = 0, dy = 0;
			// A picture narrower than the view is centered; a wider one moves only if an edge
			// leaves a gap. For example, with a view 1000 wide and the picture spanning 50 to
			// 2050, dx is -50, so the left edge meets 0.
			if (r.width() <= getWidth()) {
				dx = (getWidth() - r.width()) / 2 - r.left;
			} else if (r.left > 0) {
				dx = -r.left;
			} else if (r.right < getWidth()) {
				dx = getWidth() - r.right;
			}
			if (r.height() <= getHeight()) {
				dy = (getHeight() - r.height()) / 2 - r.top;
			} else if (r.top > 0) {
				dy = -r.top;
			} else if (r.bottom < getHeight()) {
				dy = getHeight() - r.bottom;
			}
			zoom.postTranslate(dx, dy);
		}
		setImageMatrix(zoom);
	}
}
