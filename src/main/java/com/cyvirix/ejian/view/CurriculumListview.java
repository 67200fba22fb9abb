/*
 * Provides a ListView that measures to the full height of all its rows, so it can sit inside a
 * scrolling parent, plus a helper that moves to a given row.
 */
package com.cyvirix.ejian.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

public class CurriculumListview extends ListView {
    public CurriculumListview(Context context) {
        super(context);
    }

    public CurriculumListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within a MeasureSpec's size bits, leaving the mode bits
        // free; AT_MOST lets the list take the whole height its rows need.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }

    public void setListViewPos(int pos) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // 2.2API才有
            smoothScrollToPosition(pos);
        } else {
            // Without smooth scrolling, the row is selected at once.
            setSelection(pos);
        }
    }
}
