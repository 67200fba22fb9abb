/*
 * A ListView whose three constructors match the standard View signatures, so it can be built in
 * code or from layout XML. Both overridden layout methods only call the superclass, so it lays out
 * exactly like ListView.
 */
package com.cyvirix.ejian.chat.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollRightListView extends ListView {

	public ScrollRightListView(Context context) {
		super(context);
	}

	public ScrollRightListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ScrollRightListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void layoutChildren() {
		super.layoutChildren();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}

}
