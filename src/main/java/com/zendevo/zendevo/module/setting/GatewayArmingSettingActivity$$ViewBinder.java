/*
 * Connects the arming settings screen to its layout: the unbinder's constructor stores the title
 * and delay labels in the activity and routes clicks on the back button and two rows to the
 * activity's onClick(View). It keeps those three views so unbind() can detach their listeners.
 * unbind() also clears the activity's fields and its own target, and throws if called again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class GatewayArmingSettingActivity$$ViewBinder<T extends GatewayArmingSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ArmingSettingUnbinder<>(target, finder, source);
    }

    /**
     * The target field doubles as the bound flag: non-null while bound, null after unbind().
     */
    protected static class ArmingSettingUnbinder<T extends GatewayArmingSettingActivity> implements Unbinder {
        protected T target;

        private View navigateLeftView;
        private View delayView;
        private View armingTimeView;

        protected ArmingSettingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.tv_gw_arming_delay_time = finder.findRequiredViewAsType(source, R.id.tv_gw_arming_delay_time, "field 'tv_gw_arming_delay_time'", TextView.class);

            // None of the three clickable views has a field on the activity; these handles exist
            // only so unbind() can detach them.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            // All three listeners forward to the same target.onClick, which tells the views apart
            // by id.
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view2 = finder.findRequiredView(source, R.id.ll_gw_arming_delay, "method 'onClick'");
            delayView = view2;
            delayView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            View view3 = finder.findRequiredView(source, R.id.ll_gw_arming_time, "method 'onClick'");
            armingTimeView = view3;
            armingTimeView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind() call throws here rather than touching views that were already
            // released.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.mNavigateTitle = null;
            target.tv_gw_arming_delay_time = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            delayView.setOnClickListener(null);
            delayView = null;
            armingTimeView.setOnClickListener(null);
            armingTimeView = null;
            // Cleared last, so the check above reports "already cleared" only after everything has
            // been released.
            this.target = null;
        }
    }
}
