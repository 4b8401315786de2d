package com.zendevo.zendevo.module.cloudvideo.adaper;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Pages of a calendar that scrolls without end: a few month views are reused in turn, the page
 * at position p showing views[p % views.length].
 */
public class CalendarViewAdapter extends PagerAdapter {

    private final View[] views;

    public CalendarViewAdapter(View[] views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views[position % views.length];
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view, new ViewPager.LayoutParams());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /** The reused page views (the array given to the constructor). */
    public View[] getAllItems() {
        return views;
    }

    public View[] getViews() {
        return views;
    }
}
