/*
 * Binds the maintenance screen's title and its two toggles into the activity's fields. Clicks on
 * both toggles and on the back button are routed to the activity's onClick. The ViewUnbinder
 * constructor performs every lookup and listener registration. unbind clears the fields and
 * detaches the three listeners, and it throws on a second call.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class MaintainActivity$$ViewBinder<T extends MaintainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the three clicked views so unbind can detach their listeners; the back button has no
     * activity field, so this is its only reference.
     */
    protected static class ViewUnbinder<T extends MaintainActivity> implements Unbinder {
        protected T target;
        private View scheduleRestartView;
        private View automaticUpgradeView;
        private View navigateLeftView;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            // Each toggle is found once and serves as both the typed field and the click source,
            // so the field and the listener refer to the same view.
            View view = finder.findRequiredView(source, R.id.tb_schedule_restart, "field 'mTbScheduleRestart' and method 'onClick'");
            target.mTbScheduleRestart = (ToggleButton) finder.castView(view, R.id.tb_schedule_restart, "field 'mTbScheduleRestart'");
            this.scheduleRestartView = view;
            // The debouncing listener drops rapid repeats, then hands the toggle to
            // target.onClick, which reads the toggle's checked state to decide what to send.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_automatic_upgrade, "field 'mTbAutomaticUpgrade' and method 'onClick'");
            target.mTbAutomaticUpgrade = (ToggleButton) finder.castView(view, R.id.tb_automatic_upgrade, "field 'mTbAutomaticUpgrade'");
            this.automaticUpgradeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Bound for its click only; no field is assigned.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so the second call fails instead of touching
            // nulled references.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mNavigateTitle = null;
            target.mTbScheduleRestart = null;
            target.mTbAutomaticUpgrade = null;
            // Listeners are detached before their references are dropped, because each one
            // captures the target.
            this.scheduleRestartView.setOnClickListener(null);
            this.scheduleRestartView = null;
            this.automaticUpgradeView.setOnClickListener(null);
            this.automaticUpgradeView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            // Nulling target last arms the guard above.
            this.target = null;
        }
    }
}
