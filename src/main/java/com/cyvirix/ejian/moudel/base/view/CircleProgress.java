/*
 * Draws a circular progress ring with the current count in its centre, a label above it and the
 * target count below it. It also turns a separate pointer view to the matching angle. The setters
 * store the values that onDraw reads and start a 500 ms rotation on the pointer. setProgress
 * redraws through invalidate on the UI thread, and setProgressNotInUiThread through postInvalidate
 * from other threads.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.cyvirix.ejian.R;
import com.cyvirix.ejian.utils.CommonUtils;

/**
 * 自定义View：圆形进度条
 */
public class CircleProgress extends View {
    private Context context;
    /**
     * Reused by every onDraw call as the bounds of both arcs, so no rectangle is allocated per
     * frame.
     */
    RectF oval;
    Paint p;
    /** 最大进度 */
    private int maxProgress = 100;
    /** 当前进度 */
    private int progress = 10;

    /** 圆形进度条背景线宽 */
    private int progressStrokeWidth = 3;

    /** 进度圆环线宽 */
    private int marxArcStorkeWidth = 8;

    /**
     * 文字颜色
     */
    private int textColor = R.color.orange_mi;

	public CircleProgress(Context c, AttributeSet attrs) {
        super(c, attrs);
        context = c;
        oval = new RectF();                     //RectF对象定义的矩形对象

        p = new Paint();                        //新建Paint对象
    }
    
	/**
	 * Rotates from lastDegrees to degrees around the view's own centre over 500 ms, plays once,
	 * and keeps the final angle because fillAfter is set.
	 */
	private Animation pointRotationAnima(float lastDegrees,float degrees) {
		RotateAnimation rotateAnimation = new RotateAnimation(lastDegrees,
				0+degrees, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);

		rotateAnimation.setDuration(500);
		rotateAnimation.setRepeatCount(0);
		rotateAnimation.setFillAfter(true);

		return rotateAnimation;
	}
    /**
     * 取得控件最大进度值
     * 
     * @return 控件最大进度值
     */
    public int getMaxProgress() {
        return maxProgress;
    }
    /**
     * 画图
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 获取主布局控件的宽高
         */
        int width = this.getWidth();
        int height = this.getHeight();
        // Both sides shrink to the smaller one so the ring stays round; for example, a 300 by 200
        // view draws inside a 200 by 200 square at its top-left.
        if (width > height) {
            width = height;
        }
        if (width < height) {
            height = width;
        }

        // 背景设置
        p.setAntiAlias(true);  // 抗锯齿，消除锯齿的
        p.setColor(context.getResources().getColor(R.color.white_gray));
        canvas.drawColor(context.getResources().getColor(R.color.transparent)); // 背景

        /**
         * 圆形进度条
         */
        p.setStrokeWidth(progressStrokeWidth);  //空心宽度
        p.setStyle(Paint.Style.STROKE);
        // The oval is inset by half of the 8 px ring width so the thick stroke is not clipped; for
        // a side of 200 the oval spans 4 to 196.
        oval.left = marxArcStorkeWidth / 2;
        oval.top = marxArcStorkeWidth / 2;
        oval.right = width - marxArcStorkeWidth / 2;
        oval.bottom = height - marxArcStorkeWidth / 2;
        // 画圆弧
        canvas.drawArc(oval, -90, 360, false, p);
        
        /**
         * 圆环进度条
         */
        p.setColor(context.getResources().getColor(R.color.orange_mi));
        p.setStrokeWidth(marxArcStorkeWidth);
        // The sweep starts at -90 degrees, the top, and runs clockwise for progress/max times 360
        // degrees; 10 of 100 gives 36 degrees.
        canvas.drawArc(oval, -90, (float) progress / (float) maxProgress * 360, false,
                p); // 根据进度画圆弧
        p.setStrokeWidth(1);


        /**
         * 已集个数
         */
        String textProgress = "" + progress;
        int textWidth, textHeight ;
        // The number's text size is one sixth of the side, so a side of 200 gives 33 px. It is
        // centred horizontally by its measured width, with its baseline half its size below the
        // middle.
        textHeight = height / 6;
        p.setTextSize(textHeight);
        textWidth = (int) p.measureText(textProgress, 0, textProgress.length());
        p.setColor(context.getResources().getColor(textColor));
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        canvas.drawText(textProgress, width / 2 - textWidth / 2, height / 2
                + textHeight / 2, p);
        /**
         * 已集个数文本
         */
        String sign = context.getResources().getString(R.string.already_have);
        textHeight = CommonUtils.dip2px(context, 12);
        p.setTextSize(textHeight);
        p.setColor(context.getResources().getColor(R.color.orange_G));
        p.setStyle(Paint.Style.FILL);
        textWidth = (int)p.measureText(sign, 0, sign.length());
        // The label's baseline sits half the number's height plus 5 dp above the middle, which
        // places it above the number.
        canvas.drawText(sign, (width-textWidth)/2,height/2 - height / 6/2-CommonUtils.dip2px(context, 5), p);

        /**
         * 目标人数
         */
        String textMax = "目标人数:" + maxProgress;
        textHeight = CommonUtils.dip2px(context, 11);
        p.setTextSize(textHeight);
        p.setColor(context.getResources().getColor(R.color.gary_dark));
        p.setStyle(Paint.Style.FILL);
        textWidth = (int)p.measureText(textMax, 0, textMax.length());
        // The target line's baseline sits half the number's height plus 17 dp below the middle.
        canvas.drawText(textMax, (width-textWidth)/2,height/2+height / 6/2+CommonUtils.dip2px(context, 17), p);
    }
    /**
     * 修改最大进度
     * 
     * @param maxProgress
     *            进度
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }
    /**
     * 设置进度
     * 
     * @param progress
     */
    public void setProgress(int progress,View pointer) {
        this.progress = progress;
        // The clamp changes only the local value used for the pointer angle, while the field read
        // by onDraw keeps the value passed in. The angle is 360/max times progress, so max 100 and
        // progress 25 give 90 degrees.
        if (progress > maxProgress)
            progress = maxProgress;
        pointer
		.setAnimation(pointRotationAnima(0,(int)((float)360/maxProgress * progress)));
        invalidate();
    }
    
    /**
     * 在非UI线程中设置绘制进度
     * @param progress
     */
    public void setProgressNotInUiThread(int progress,View pointer) {
        this.progress = progress;
        pointer
		.setAnimation(pointRotationAnima(0,(int)((float)360/maxProgress * progress)));
        postInvalidate();
    }
}
