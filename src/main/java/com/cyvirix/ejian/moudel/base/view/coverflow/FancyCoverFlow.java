/*
 * Both drawing hooks use getEffectsAmount: a child's signed distance from the centre as a fraction
 * of the action distance, clamped to -1..1. getChildStaticTransformation turns that amount into
 * the child's alpha and into a matrix for rotation and scale. drawChild adds desaturation by
 * drawing the child through a filtered layer. Each effect runs linearly from nothing at 0 to its
 * unselected value at ±1, and the setters only store fields that the next draw reads.
 */
package com.cyvirix.ejian.moudel.base.view.coverflow;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

/**
 * 封面流: a Gallery whose covers change with their distance from the centre. Within the action
 * distance a cover off centre is scaled down (pivot at scaleDownGravity of its height), rotated
 * about its vertical axis up to maxRotation degrees, faded to unselectedAlpha and desaturated to
 * unselectedSaturation; the centred cover is drawn as it is.
 */
@SuppressWarnings("deprecation")
public class FancyCoverFlow extends Gallery {

	/** Integer.MAX_VALUE: the distance from the centre to where a cover leaves the view. */
	public static final int ACTION_DISTANCE_AUTO = Integer.MAX_VALUE;

	private float unselectedAlpha = 1.0f;
	private float unselectedSaturation = 1.0f;
	private float unselectedScale = 1.0f;
	private int maxRotation = 0;
	private float scaleDownGravity = 0.5f;
	private int actionDistance = ACTION_DISTANCE_AUTO;

	private final Camera transformationCamera = new Camera();
	private final Paint saturationPaint = new Paint();
	private final ColorMatrix colorMatrix = new ColorMatrix();

	public FancyCoverFlow(Context context) {
		super(context);
		init();
	}

	public FancyCoverFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public FancyCoverFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Makes the ViewGroup ask getChildStaticTransformation for each child it draws.
		setStaticTransformationsEnabled(true);
	}

	@Override
	public void setUnselectedAlpha(float unselectedAlpha) {
		super.setUnselectedAlpha(unselectedAlpha);
		// Gallery keeps its own copy; this one feeds the interpolation below.
		this.unselectedAlpha = unselectedAlpha;
	}

	public void setUnselectedSaturation(float unselectedSaturation) {
		this.unselectedSaturation = unselectedSaturation;
	}

	public void setUnselectedScale(float unselectedScale) {
		this.unselectedScale = unselectedScale;
	}

	public void setMaxRotation(int maxRotation) {
		this.maxRotation = maxRotation;
	}

	public void setScaleDownGravity(float scaleDownGravity) {
		this.scaleDownGravity = scaleDownGravity;
	}

	public void setActionDistance(int actionDistance) {
		this.actionDistance = actionDistance;
	}

	/**
	 * -1 (far left) .. 0 (centred) .. 1 (far right).
	 */
	private float getEffectsAmount(View child) {
		int coverFlowCenter = getWidth() / 2;
		int childCenter = child.getLeft() + child.getWidth() / 2;
		// In auto mode, a 1000 px view and a 300 px child give 650, the distance at which the
		// child's edge reaches the view's edge.
		int distance = actionDistance == ACTION_DISTANCE_AUTO
				? (getWidth() + child.getWidth()) / 2 : actionDistance;
		// A set distance of 0 or less gives every child no effect instead of dividing by that
		// distance.
		if (distance <= 0) {
			return 0;
		}
		// A child centre at 800 px against a view centre at 500 px, over a distance of 650, gives
		// 0.46.
		float amount = (float) (childCenter - coverFlowCenter) / distance;
		return Math.max(-1f, Math.min(1f, amount));
	}

	@Override
	protected boolean getChildStaticTransformation(View child, Transformation t) {
		float effectsAmount = getEffectsAmount(child);
		float absAmount = Math.abs(effectsAmount);
		// Resets the alpha and the matrix before this child's values go in.
		t.clear();
		t.setTransformationType(Transformation.TYPE_BOTH);

		if (unselectedAlpha != 1) {
			// Amount 0 keeps an alpha of 1 and amount 1 gives unselectedAlpha; an unselectedAlpha
			// of 0.5 at amount 0.46 gives 0.77.
			t.setAlpha((unselectedAlpha - 1) * absAmount + 1);
		}

		Matrix imageMatrix = t.getMatrix();
		int width = child.getWidth();
		int height = child.getHeight();
		if (maxRotation != 0) {
			transformationCamera.save();
			// The sign follows the side, so covers to the left and right of centre turn opposite
			// ways; maxRotation 45 at amount 0.46 gives about 20.7 degrees.
			transformationCamera.rotateY(-effectsAmount * maxRotation);
			transformationCamera.getMatrix(imageMatrix);
			transformationCamera.restore();
			// The camera turns about the child's top-left corner; these shifts move the pivot to
			// the child's centre.
			imageMatrix.preTranslate(-width / 2f, -height / 2f);
			imageMatrix.postTranslate(width / 2f, height / 2f);
		}
		if (unselectedScale != 1) {
			float zoom = (unselectedScale - 1) * absAmount + 1;
			float pivotY = height * scaleDownGravity;
			// Scales about the horizontal centre at scaleDownGravity of the height, after any
			// rotation: 0 pins the top edge and 1 pins the bottom.
			imageMatrix.postTranslate(-width / 2f, -pivotY);
			imageMatrix.postScale(zoom, zoom);
			imageMatrix.postTranslate(width / 2f, pivotY);
		}
		return true;
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		if (unselectedSaturation == 1) {
			return super.drawChild(canvas, child, drawingTime);
		}
		float saturation = (unselectedSaturation - 1) * Math.abs(getEffectsAmount(child)) + 1;
		colorMatrix.setSaturation(saturation);
		saturationPaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
		// The child is drawn into a layer, and the paint's colour filter is applied to that layer
		// when it is restored.
		int saveCount = canvas.saveLayer(null, saturationPaint);
		boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(saveCount);
		return result;
	}

	public static class LayoutParams extends Gallery.LayoutParams {
		public LayoutParams(int w, int h) {
			super(w, h);
		}
	}
}
