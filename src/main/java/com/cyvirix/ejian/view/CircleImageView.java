/*
 * Replaces ImageView drawing with a single circle filled by the drawable. onDraw turns the
 * drawable into a bitmap and sizes the circle to the padded content area. It then paints through a
 * shader whose matrix does the centre crop.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形头像: the drawable is centre-cropped into the largest circle that fits the view.
 */
public class CircleImageView extends ImageView {

	private final Paint mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mShaderMatrix = new Matrix();

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// super.onDraw is never called, so the ImageView's scaleType and image matrix have no
		// effect here.
		Bitmap bitmap = getBitmapFromDrawable(getDrawable());
		if (bitmap == null) {
			return;
		}
		int w = getWidth() - getPaddingLeft() - getPaddingRight();
		int h = getHeight() - getPaddingTop() - getPaddingBottom();
		if (w <= 0 || h <= 0) {
			return;
		}
		// For a 100 by 80 content area the radius is 40, and the circle is centred inside the
		// padding.
		float radius = Math.min(w, h) / 2f;
		float cx = getPaddingLeft() + w / 2f;
		float cy = getPaddingTop() + h / 2f;

		// centre crop: scale so the bitmap covers the circle's square, then centre it
		float side = radius * 2;
		// Example: a 200 by 100 bitmap and an 80 px side give max(0.4, 0.8) = 0.8. The bitmap
		// becomes 160 by 80, and the translate trims the extra width evenly from both sides.
		float scale = Math.max(side / bitmap.getWidth(), side / bitmap.getHeight());
		mShaderMatrix.reset();
		mShaderMatrix.setScale(scale, scale);
		mShaderMatrix.postTranslate(cx - bitmap.getWidth() * scale / 2f, cy - bitmap.getHeight() * scale / 2f);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mShaderMatrix);
		mBitmapPaint.setShader(shader);
		canvas.drawCircle(cx, cy, radius, mBitmapPaint);
	}

	private Bitmap getBitmapFromDrawable(Drawable drawable) {
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		// A ColorDrawable is drawn into a 1 by 1 bitmap, which the shader's scale then stretches
		// over the whole circle.
		int bw = drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicWidth();
		int bh = drawable instanceof ColorDrawable ? 1 : drawable.getIntrinsicHeight();
		// Drawables with no intrinsic size are rendered at the view's size, at least 1 by 1 so
		// that createBitmap gets valid dimensions.
		if (bw <= 0 || bh <= 0) {
			bw = Math.max(1, getWidth());
			bh = Math.max(1, getHeight());
		}
		Bitmap bitmap = Bitmap.createBitmap(bw, bh, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		drawable.setBounds(0, 0, bw, bh);
		drawable.draw(canvas);
		return bitmap;
	}
}
