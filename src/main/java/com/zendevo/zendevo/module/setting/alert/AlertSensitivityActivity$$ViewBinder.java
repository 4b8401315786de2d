/*
 * Connects AlertSensitivityActivity to its layout. bind returns a BindingHolder whose constructor
 * looks up each row, check icon, tip text and back button by id, stores them in the activity's
 * fields, and routes every row and back-button click to the activity's onClick. The holder also
 * keeps its own references to the six clickable views, so that unbind can detach their listeners
 * before it clears the activity fields and its target. Calls must come in the order bind, then
 * unbind, and unbind may run only once per holder.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AlertSensitivityActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.alert
        .AlertSensitivityActivity>
        implements ViewBinder<T> {
    /**
     * Creates a new holder on each call, and all lookups happen in its constructor, so a view
     * missing from the layout fails here rather than when it is first used.
     */
    @Override
    public Unbinder bind(Finder finder,
                         T target,
                         Object source) {
        return new AlertSensitivityActivity$$ViewBinder.BindingHolder<>(target, finder, source);
    }

    /**
     * Holds the bound state for one activity instance; target stays non-null from construction
     * until unbind, and that null check is how a second unbind is detected.
     */
    protected static class BindingHolder<T extends com.zendevo.zendevo.module.setting.alert
            .AlertSensitivityActivity>
            implements Unbinder {
        protected T target;

        /**
         * These six references exist only so unbind can remove each listener; the back button has
         * no field on the activity, so backView is its only reference.
         */
        private View veryLowView;

        private View lowerView;

        private View lowView;

        private View middleView;

        private View highView;

        private View backView;

        protected BindingHolder(final T target,
                                Finder finder,
                                Object source) {
            this.target = target;

            // One temporary is reused for every clickable view, and each lookup overwrites it
            // before it is stored.
            View view;
            // The description string goes into the error findRequiredView raises when the id is
            // absent, so it names both the field and the click method that depend on this view.
            view = finder.findRequiredView(source, R.id.rl_sensitivity_very_low,
                    "field 'rl_sensitivity_very_low' and method 'onClick'");
            target.rl_sensitivity_very_low = view;
            veryLowView = view;
            // DebouncingOnClickListener drops a click that arrives while an earlier one is still
            // pending, so a quick double tap reaches onClick only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // Check icons and the tip text are looked up with their expected type, so a layout
            // view of another class fails here instead of at a later cast.
            target.iv_sensitivity_very_low_check = finder.findRequiredViewAsType(source,
                    R.id.iv_sensitivity_very_low_check,
                    "field 'iv_sensitivity_very_low_check'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_sensitivity_lower,
                    "field 'rl_sensitivity_lower' and method 'onClick'");
            target.rl_sensitivity_lower = view;
            lowerView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.iv_sensitivity_lower_check = finder.findRequiredViewAsType(source,
                    R.id.iv_sensitivity_lower_check,
                    "field 'iv_sensitivity_lower_check'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_sensitivity_low,
                    "field 'rl_sensitivity_low' and method 'onClick'");
            target.rl_sensitivity_low = view;
            lowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.iv_sensitivity_low_check = finder.findRequiredViewAsType(source,
                    R.id.iv_sensitivity_low_check,
                    "field 'iv_sensitivity_low_check'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_sensitivity_middle,
                    "field 'rl_sensitivity_middle' and method 'onClick'");
            target.rl_sensitivity_middle = view;
            middleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.iv_sensitivity_middle_check = finder.findRequiredViewAsType(source,
                    R.id.iv_sensitivity_middle_check,
                    "field 'iv_sensitivity_middle_check'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_sensitivity_high,
                    "field 'rl_sensitivity_high' and method 'onClick'");
            target.rl_sensitivity_high = view;
            highView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.tv_lowPower_pir_tip = finder.findRequiredViewAsType(source,
                    R.id.tv_lowPower_pir_tip, "field 'tv_lowPower_pir_tip'",
                    TextView.class);
            target.iv_sensitivity_high_check = finder.findRequiredViewAsType(source,
                    R.id.iv_sensitivity_high_check,
                    "field 'iv_sensitivity_high_check'", ImageView.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // The field is copied into a local before the check, and this.target is cleared only
            // at the very end.
            T target = this.target;
            // A second unbind finds target null and throws instead of calling setOnClickListener
            // on references that were already dropped.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.rl_sensitivity_very_low = null;
            target.iv_sensitivity_very_low_check = null;
            target.rl_sensitivity_lower = null;
            target.iv_sensitivity_lower_check = null;
            target.rl_sensitivity_low = null;
            target.iv_sensitivity_low_check = null;
            target.rl_sensitivity_middle = null;
            target.iv_sensitivity_middle_check = null;
            target.rl_sensitivity_high = null;
            target.tv_lowPower_pir_tip = null;
            target.iv_sensitivity_high_check = null;

            // Listeners are removed before the references are dropped; otherwise each view would
            // keep its anonymous listener, and through its captured target the activity.
            veryLowView.setOnClickListener(null);
            veryLowView = null;
            lowerView.setOnClickListener(null);
            lowerView = null;
            lowView.setOnClickListener(null);
            lowView = null;
            middleView.setOnClickListener(null);
            middleView = null;
            highView.setOnClickListener(null);
            highView = null;
            backView.setOnClickListener(null);
            backView = null;

            // Clearing target last is what makes any later unbind throw at the check above.
            this.target = null;
        }
    }
}
