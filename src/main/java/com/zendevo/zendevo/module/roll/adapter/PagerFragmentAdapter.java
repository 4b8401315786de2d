/*
 * Adapts a fixed fragment list to a ViewPager and registers itself as that pager's page-change
 * listener. getCurrentFragment asks the pager for the current page, and falls back to the last
 * index seen in onPageSelected. Each page selection is passed to a single listener together with
 * its fragment. All three listener setters write the same field.
 */
package com.zendevo.zendevo.module.roll.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Pages a fixed list of fragments in a ViewPager, with optional tab titles. It follows the pager
 * so getCurrentFragment gives the page shown, and reports each page change with its fragment.
 */
public class PagerFragmentAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    public interface OnFragmentSelectedListener {
        void onFragmentSelected(Fragment fragment, int index);
    }

    private final List<Fragment> fragments;
    private final List<String> titles;
    private final ViewPager viewPager;
    private OnFragmentSelectedListener listener;
    private int currentIndex;

    public PagerFragmentAdapter(FragmentManager fm, List<Fragment> fragments, ViewPager viewPager, List<String> titles) {
        // With this behaviour only the page on screen is resumed; the other loaded pages stop at
        // started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
        this.titles = titles;
        this.viewPager = viewPager;
        // Without a pager nothing calls onPageSelected here, so currentIndex stays 0 unless the
        // caller invokes it.
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(this);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position < titles.size()) {
            return titles.get(position);
        }
        return null;
    }

    public Fragment getCurrentFragment() {
        if (fragments == null || fragments.isEmpty()) {
            return null;
        }
        // The pager is asked first because onPageSelected does not fire for the page shown at
        // start.
        int index = viewPager != null ? viewPager.getCurrentItem() : currentIndex;
        // An index past the end, e.g. pager item 3 with three fragments, gives null.
        return index < fragments.size() ? fragments.get(index) : null;
    }

    /**
     * These three setters are interchangeable; whichever is called last sets the listener.
     */
    public void setOnFragmentSelectedListener(OnFragmentSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnPageSelectedListener(OnFragmentSelectedListener listener) {
        this.listener = listener;
    }

    public void setOnPageChangedListener(OnFragmentSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        // The bound check skips positions the fragment list does not have.
        if (listener != null && position < getCount()) {
            listener.onFragmentSelected(fragments.get(position), position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
