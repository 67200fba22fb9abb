/*
 * Provides a ListView that measures to the full height of its rows rather than scrolling, for
 * nesting inside a scrolling container.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ScrollforListview extends ListView 
{
	public ScrollforListview(Context context) 
	{
		super(context);
	}

	public ScrollforListview(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
