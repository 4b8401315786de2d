/*
 * Connects RingtonesActivity's layout views to the activity for ButterKnife. bind creates a
 * RingtonesViewBindings, whose constructor looks up the title TextView and three clickable views
 * in the source and sends every click to target.onViewClicked. The bindings object keeps the
 * target and those three views until unbind runs. unbind clears the title field, detaches each
 * listener and drops its own references. A second unbind throws, because target is already null by
 * then.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class RingtonesActivity$$ViewBinder<T extends RingtonesActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Each call returns a new bindings object, so a later unbind only clears what this call
        // set up.
        return new RingtonesViewBindings<T>(target, finder, source);
    }

    protected static class RingtonesViewBindings<T extends RingtonesActivity>
            implements Unbinder {
        protected T target;

        /**
         * Kept only so that unbind can remove the click listener from this view later.
         */
        private View viewNavigateLeft;

        private View viewCallReminder;

        private View viewPushReminder;

        protected RingtonesViewBindings(final T target, Finder finder,
                Object source) {
            this.target = target;

            // findRequiredViewAsType fails with the given description if the id is missing from
            // the layout, so a layout without navigate_title stops binding at once.
            target.navigateTitle = finder.findRequiredViewAsType(source,
                    R.id.navigate_title, "field 'navigateTitle'",
                    TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.btn_navigate_left,
                    "method 'onViewClicked'");
            viewNavigateLeft = view;
            // The debouncing listener drops rapid repeat taps, so one tap gives one onViewClicked
            // call; all three views share that method, which tells them apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_call_reminder,
                    "method 'onViewClicked'");
            viewCallReminder = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_push_reminder,
                    "method 'onViewClicked'");
            viewPushReminder = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            RingtonesActivity target =
                this.target;
            // target also serves as the bound flag: null means unbind has already run for this
            // object.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            this.target = null;
            target.navigateTitle = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
            viewCallReminder.setOnClickListener(null);
            viewCallReminder = null;
            viewPushReminder.setOnClickListener(null);
            viewPushReminder = null;
        }
    }
}
