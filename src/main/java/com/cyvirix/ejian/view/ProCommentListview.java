/*
 * Provides a ListView that grows to the height of all its rows so it can sit inside a scrolling
 * parent, plus a helper that scrolls to a row with animation where the platform allows.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class ProCommentListview extends ListView
{
	public ProCommentListview(Context context) 
	{
		super(context);
	}
	
	public ProCommentListview(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) 
	{
		// An AT_MOST spec with a very large bound makes the list report its full content height.
		super.onMeasure(widthMeasureSpec,
				MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
	
	public void setListViewPos(int pos)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		{ // 2.2API才有
			smoothScrollToPosition(pos);
		} else 
		{
			// Older versions lack smooth scrolling, so the row is selected directly.
			setSelection(pos);
		}
	}
}
