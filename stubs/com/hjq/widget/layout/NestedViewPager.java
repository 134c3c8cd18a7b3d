// Stand-in for the widget library's NestedViewPager: a ViewPager inside a scrolling parent that keeps its own swipes.
package com.hjq.widget.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NestedViewPager extends ViewPager {

    public NestedViewPager(Context context) {
        super(context);
    }

    public NestedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // While this pager can page, the scrolling parent must not steal the gesture.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && getParent() != null
                && getAdapter() != null && getAdapter().getCount() > 1) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.onInterceptTouchEvent(event);
    }
}
