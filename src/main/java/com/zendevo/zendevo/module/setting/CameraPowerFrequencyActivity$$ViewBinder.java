/*
 * Attaches the power-frequency settings screen's views to its activity through Butter Knife. bind
 * hands back an ActivityBinding. Its constructor looks up each required view by id and stores it
 * in the activity's field. It also routes clicks on the back button and the three option rows to
 * the activity's onClick. unbind reverses all of this by clearing the activity's fields and the
 * row listeners, and it can succeed only once per binding.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class CameraPowerFrequencyActivity$$ViewBinder<T extends CameraPowerFrequencyActivity> implements ViewBinder<T> {

    /**
     * Each call builds a new binding over the given source; the caller keeps the returned Unbinder
     * to release those views later.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinding<>(target, finder, source);
    }

    /**
     * Keeps its own references to the four clickable views so unbind can still detach their
     * listeners after the target's fields have been nulled.
     */
    protected static class ActivityBinding<T extends CameraPowerFrequencyActivity> implements Unbinder {
        protected T target;

        private View viewBtnNavigateLeft;
        private View viewRlOutdoor;
        private View viewRlPfLow;
        private View viewRlPfHigh;

        protected ActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // findRequiredView fails instead of returning null when the id is absent from source,
            // so every field assigned in this constructor is non-null once it returns; the
            // description string only feeds that error message.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;
            viewBtnNavigateLeft = view;
            // The debouncing listener collapses near-simultaneous repeat clicks before forwarding,
            // so a quick double tap on a row reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Display-only views are fetched already cast to their type and get no click listener.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mIvPfOutdoor = finder.findRequiredViewAsType(source, R.id.iv_pf_outdoor, "field 'mIvPfOutdoor'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_pf_outdoor, "field 'mRlOutdoor' and method 'onClick'");
            finder.castView(view, R.id.rl_pf_outdoor, "field 'mRlOutdoor'");
            target.mRlOutdoor = (RelativeLayout) view;
            viewRlOutdoor = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mIvPfLow = finder.findRequiredViewAsType(source, R.id.iv_pf_low, "field 'mIvPfLow'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_pf_low, "field 'mRlPfLow' and method 'onClick'");
            finder.castView(view, R.id.rl_pf_low, "field 'mRlPfLow'");
            target.mRlPfLow = (RelativeLayout) view;
            viewRlPfLow = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.mIvPfHigh = finder.findRequiredViewAsType(source, R.id.iv_pf_high, "field 'mIvPfHigh'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_pf_high, "field 'mRlPfHigh' and method 'onClick'");
            finder.castView(view, R.id.rl_pf_high, "field 'mRlPfHigh'");
            target.mRlPfHigh = (RelativeLayout) view;
            viewRlPfHigh = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // target doubles as the bound flag: null means unbind has already run.
            T obj = this.target;
            if (obj == null) {
                // A second unbind fails here instead of calling setOnClickListener on views that
                // were already set to null.
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                obj.mBtnNavigateLeft = null;
                obj.mNavigateTitle = null;
                obj.mIvPfOutdoor = null;
                obj.mRlOutdoor = null;
                obj.mIvPfLow = null;
                obj.mRlPfLow = null;
                obj.mIvPfHigh = null;
                obj.mRlPfHigh = null;
                // Removing the listeners stops these views from holding the anonymous listeners,
                // which capture the target activity.
                viewBtnNavigateLeft.setOnClickListener(null);
                viewBtnNavigateLeft = null;
                viewRlOutdoor.setOnClickListener(null);
                viewRlOutdoor = null;
                viewRlPfLow.setOnClickListener(null);
                viewRlPfLow = null;
                viewRlPfHigh.setOnClickListener(null);
                viewRlPfHigh = null;
                this.target = null;
            }
        }
    }
}
