/*
 * Scroll view that never intercepts touches, so children receive them, and that does not handle
 * down, up or scroll actions itself; other actions still reach the normal scroll handling.
 */
package com.lormetia.bmstores.gui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class NonScrollingScrollView extends ScrollView
{
    public NonScrollingScrollView(Context context)
    {
        super(context);
    }

    public NonScrollingScrollView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NonScrollingScrollView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public NonScrollingScrollView(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN ||
            action == MotionEvent.ACTION_UP ||
            action == MotionEvent.ACTION_SCROLL)
        {
            // Returning false for ACTION_DOWN tells the parent this view did not take the gesture,
            // so its later move events are not delivered here.
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
