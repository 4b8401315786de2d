/*
 * Connects the trigger interval screen's five radio buttons and back button to the activity. The
 * Binding constructor finds each view in source, casts and stores the radio buttons in the
 * activity's fields, and gives all six views a debounced listener that calls the activity's
 * onClick with the clicked view, which the activity tells apart by id. unbind clears the fields,
 * removes the listeners and drops the target, and may run only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * bind does no work of its own; all lookups happen when the Binding is constructed, so a missing
 * view fails at bind time.
 */
public class TriggerIntervalActivity$$ViewBinder<T extends TriggerIntervalActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<T>(target, finder, source);
    }

    protected static class Binding<T extends TriggerIntervalActivity> implements Unbinder {
        /**
         * Set to null by unbind, which uses that to reject a second call with
         * IllegalStateException.
         */
        protected T target;
        /**
         * One reference per view that got a listener, kept so unbind can remove it.
         */
        private View backView;
        private View secs5View;
        private View secs10View;
        private View secs15View;
        private View secs30View;
        private View secs60View;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // The description string appears in the exception thrown when rb_secs_5 is not in the
            // layout; the same pattern repeats for the 10, 15, 30 and 60 second buttons.
            View  view = finder.findRequiredView(source, R.id.rb_secs_5, "field 'rb_secs_5' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_5, "field 'rb_secs_5'");
            target.rb_secs_5 = (RadioButton) view;
            this.secs5View = view;
            // Every listener calls the same onClick; the activity's switch on the view id decides
            // which interval is saved.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });

            view = finder.findRequiredView(source,R.id.rb_secs_10, "field 'rb_secs_10' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_10, "field 'rb_secs_10'");
            target.rb_secs_10 = (RadioButton) view;
            this.secs10View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });

            view = finder.findRequiredView(source,R.id.rb_secs_15, "field 'rb_secs_15' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_15, "field 'rb_secs_15'");
            target.rb_secs_15 = (RadioButton) view;
            this.secs15View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });

            view = finder.findRequiredView(source,R.id.rb_secs_30, "field 'rb_secs_30' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_30, "field 'rb_secs_30'");
            target.rb_secs_30 = (RadioButton) view;
            this.secs30View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });

            view = finder.findRequiredView(source,R.id.rb_secs_60, "field 'rb_secs_60' and method 'onClick'");
            finder.castView(view, R.id.rb_secs_60, "field 'rb_secs_60'");
            target.rb_secs_60 = (RadioButton) view;
            this.secs60View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });


            // The back button has no field; it is kept only in backView for its listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });

        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Field references are cleared first, then each listener is detached before its
                // view reference is dropped.
                target.rb_secs_5 = null;
                target.rb_secs_10 = null;
                target.rb_secs_15 = null;
                target.rb_secs_30 = null;
                target.rb_secs_60 = null;

                this.secs5View.setOnClickListener(null);
                this.secs5View = null;

                this.secs10View.setOnClickListener(null);
                this.secs10View = null;

                this.secs15View.setOnClickListener(null);
                this.secs15View = null;

                this.secs30View.setOnClickListener(null);
                this.secs30View = null;

                this.secs60View.setOnClickListener(null);
                this.secs60View = null;

                this.backView.setOnClickListener(null);
                this.backView = null;

                // Clearing target last marks the binding as spent.
                this.target = null;
            }
        }
    }
}
