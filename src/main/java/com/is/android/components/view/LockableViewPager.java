/*
 * ViewPager whose swiping can be switched off: while pagingEnabled is false both touch hooks
 * return false without reaching the pager's own handling, so swipes never change pages and touches
 * stay with the child views.
 */
package com.is.android.components.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class LockableViewPager extends ViewPager
{
    /**
     * Defaults to true, so the pager scrolls normally until it is locked.
     */
    public boolean pagingEnabled = true;

    public LockableViewPager(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent event)
    {
        if (pagingEnabled)
        {
            return super.onInterceptTouchEvent(event);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event)
    {
        if (pagingEnabled)
        {
            return super.onTouchEvent(event);
        }
        return false;
    }

    public void setPagingEnabled(final boolean enabled)
    {
        this.pagingEnabled = enabled;
    }
}
