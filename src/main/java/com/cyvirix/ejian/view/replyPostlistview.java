/*
 * A ListView that reports the full height of all its rows instead of clipping to the height its
 * parent offers.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class replyPostlistview extends ListView {

	public replyPostlistview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initview();
	}

	public replyPostlistview(Context context, AttributeSet attrs) {
		super(context, attrs);
		initview();
	}

	public replyPostlistview(Context context) {
		super(context);
		this.initview();

	}

	private void initview() {

	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// A very large AT_MOST limit lets ListView measure every row; the shift keeps the size
		// within MeasureSpec's size bits, since the top two bits hold the mode.
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
