/*
 * Wires the temperature detection screen to its layout: bind builds a Binding whose constructor
 * looks up each required view in source, stores five of them in the activity's fields, and hangs
 * debounced click listeners on four views that all forward to the activity's onClick. unbind
 * reverses this once, clearing the fields and listeners; a second call throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class TemperatueDetectionActivity$$ViewBinder<T extends TemperatueDetectionActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<T>(target, finder, source);
    }

    /**
     * Keeps the target only until unbind; a null target is how unbind tells that the bindings were
     * already cleared.
     */
    protected static class Binding<T extends TemperatueDetectionActivity> implements Unbinder {
        protected T target;
        /**
         * These four views are kept only so unbind can detach the listeners set on them.
         */
        private View backView;
        private View scheduleView;
        private View sensitivityView;
        private View toggleView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredView fails with an exception naming this description if the layout has
            // no such view; the ToggleButton cast is done two lines below.
            View view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
            finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
            target.tb_detection = (ToggleButton) view;
            this.toggleView = view;
            // Butter Knife's debouncing listener drops a click that arrives before an earlier one
            // has been handled, so a double tap runs onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });

            // These fields are read by the activity but get no listener, so unbind only clears
            // their references.
            target.tv_comfortable_temperatue = (TextView) finder.findRequiredViewAsType(source, R.id.tv_comfortable_temperatue, "field 'tv_comfortable_temperatue'", TextView.class);
            target.tv_schedule_time = (TextView) finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
            target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
            target.ly_motion_alarm_warning_temper = finder.findRequiredView(source, R.id.ly_motion_alarm_warning_temper, "field 'ly_motion_alarm_warning_temper'");

            // The back button is bound for clicks only and has no field in the activity.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });

            view = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
            this.sensitivityView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(android.view.View clicked) {
                    target.onClick(clicked);
                }
            });

            view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
            this.scheduleView = view;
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
                // Dropping the activity's view references leaves no view reachable through the
                // activity after unbind.
                target.tb_detection = null;
                target.tv_comfortable_temperatue = null;
                target.tv_schedule_time = null;
                target.ll_alert_setting = null;
                target.ly_motion_alarm_warning_temper = null;

                this.toggleView.setOnClickListener(null);
                this.toggleView = null;

                this.backView.setOnClickListener(null);
                this.backView = null;

                this.sensitivityView.setOnClickListener(null);
                this.sensitivityView = null;

                this.scheduleView.setOnClickListener(null);
                this.scheduleView = null;

                this.target = null;
            }
        }
    }
}
