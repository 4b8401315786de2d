package com.zendevo.zendevo.photo;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/** The pager of the photo browser; a multi-touch gesture on a page never breaks the paging. */
public class PhotoBrowserViewPager extends ViewPager {

    public PhotoBrowserViewPager(Context context) {
        super(context);
    }

    public PhotoBrowserViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // pointer index out of range after a pinch
            return false;
        }
    }
}
