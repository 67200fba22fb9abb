/*
 * A ViewPager whose swiping can be switched off through setScrollble; it starts enabled. When
 * disabled, onInterceptTouchEvent returns false so child views still receive touches, and
 * onTouchEvent returns true so the pager consumes its own touches without changing page.
 */
package com.cyvirix.ejian.moudel.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;

/**
 * 不能左右滑动的ViewPager
 */
public class CannotScrollViewPager extends ViewPager
{
    private boolean scrollble = true;

    public CannotScrollViewPager(Context context)
    {
        super(context);
    }

    public boolean isScrollble()
    {
        return scrollble;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        if (!scrollble)
            return false;
        else
            return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (!scrollble)
            return true;
        else
            return super.onTouchEvent(event);
    }

    public void setScrollble(boolean scrollble)
    {
        this.scrollble = scrollble;
    }

}
