/*
 * Binds FirmwareUpgradeActivity's view fields and click handling to a layout. bind passes the
 * target, finder and source to ActivityBinding. Its constructor looks up each required view by
 * resource ID, stores it in the matching field of the target, and sends clicks on the upgrade,
 * back and retry buttons to the target's single onClick. unbind reverses this: it nulls those
 * fields, removes the three click listeners and drops the target, so a binding can be cleared once
 * only.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.ProgressUpgrade;

/**
 * Keeps no state of its own and builds a fresh binding on each bind call; the type bound lets
 * subclasses of FirmwareUpgradeActivity use the same bindings.
 */
public class FirmwareUpgradeActivity$$ViewBinder<T extends FirmwareUpgradeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinding<>(target, finder, source);
    }

    /**
     * Owns the bound target and the three clickable views from construction until unbind is
     * called.
     */
    protected static class ActivityBinding<T extends FirmwareUpgradeActivity> implements Unbinder {
        protected T target;

        /**
         * Kept apart from the target's fields so unbind can still reach the buttons to remove
         * their listeners; back and retry have no field on the target at all.
         */
        private View upgradeButtonView;
        private View navigateLeftView;
        private View retryView;

        protected ActivityBinding(final T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup fails with an error naming the described field when the ID is
            // missing, and the typed form also checks the view's class, so the layout must contain
            // every one of these IDs.
            target.tv_nosupport_current_version = finder.findRequiredViewAsType(source, R.id.tv_nosupport_current_version, "field 'tv_nosupport_current_version'", TextView.class);
            target.tv_latest_current_version = finder.findRequiredViewAsType(source, R.id.tv_latest_current_version, "field 'tv_latest_current_version'", TextView.class);
            target.tv_getfirmwaresucc_new_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_new_version, "field 'tv_getfirmwaresucc_new_version'", TextView.class);
            target.tv_getfirmwaresucc_current_version = finder.findRequiredViewAsType(source, R.id.tv_getfirmwaresucc_current_version, "field 'tv_getfirmwaresucc_current_version'", TextView.class);
            target.tv_whats_new = finder.findRequiredViewAsType(source, R.id.tv_whats_new, "field 'tv_whats_new'", TextView.class);
            target.progress_upgrade = finder.findRequiredViewAsType(source, R.id.progress_upgrade, "field 'progress_upgrade'", ProgressUpgrade.class);
            target.tv_progress_tip = finder.findRequiredViewAsType(source, R.id.tv_progress_tip, "field 'tv_progress_tip'", TextView.class);
            target.ll_nosupport = finder.findRequiredView(source, R.id.ll_nosupport, "field 'll_nosupport'");
            target.ll_latestfirmware = finder.findRequiredView(source, R.id.ll_latestfirmware, "field 'll_latestfirmware'");
            target.ll_getfirmwaresucc = finder.findRequiredView(source, R.id.ll_getfirmwaresucc, "field 'll_getfirmwaresucc'");
            target.ll_upgradesucc = finder.findRequiredView(source, R.id.ll_upgradesucc, "field 'll_upgradesucc'");
            target.ll_upgradefail = finder.findRequiredView(source, R.id.ll_upgradefail, "field 'll_upgradefail'");
            target.ly_firmware_upgade_hlep = finder.findRequiredView(source, R.id.ly_firmware_upgade_hlep, "field 'ly_firmware_upgade_hlep'");
            target.ly_firmware_upgade_hlep2 = finder.findRequiredView(source, R.id.ly_firmware_upgade_hlep2, "field 'ly_firmware_upgade_hlep2'");
            target.ll_upgrade_progress = finder.findRequiredView(source, R.id.ll_upgrade_progress, "field 'll_upgrade_progress'");
            // The upgrade button is both a field and a click source, so one lookup serves both,
            // and the description names both uses for the error message.
            View view = finder.findRequiredView(source, R.id.btn_upgrade, "field 'btn_upgrade' and method 'onClick'");
            target.btn_upgrade = view;
            upgradeButtonView = view;
            // The debouncing listener drops taps that come in quick succession, so a double tap
            // leads to one onClick call.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_firmware_note = finder.findRequiredViewAsType(source, R.id.tv_firmware_note, "field 'tv_firmware_note'", TextView.class);
            target.tv_not_support_a_plat_note = finder.findRequiredViewAsType(source, R.id.tv_not_support_a_plat_note, "field 'tv_not_support_a_plat_note'", TextView.class);

            // Back and retry only need click handling, so their views are kept only in this
            // binding.
            navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            retryView = finder.findRequiredView(source, R.id.btn_retry, "method 'onClick'");
            retryView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // Copied to a local so the null check and the clearing below use one reference.
            T target = this.target;
            // A null target means unbind already ran; a second call throws instead of touching
            // cleared views.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.tv_nosupport_current_version = null;
            target.tv_latest_current_version = null;
            target.tv_getfirmwaresucc_new_version = null;
            target.tv_getfirmwaresucc_current_version = null;
            target.tv_whats_new = null;
            target.progress_upgrade = null;
            target.tv_progress_tip = null;
            target.ll_nosupport = null;
            target.ll_latestfirmware = null;
            target.ll_getfirmwaresucc = null;
            target.ll_upgradesucc = null;
            target.ll_upgradefail = null;
            target.ly_firmware_upgade_hlep = null;
            target.ly_firmware_upgade_hlep2 = null;
            target.ll_upgrade_progress = null;
            target.btn_upgrade = null;
            target.tv_firmware_note = null;
            target.tv_not_support_a_plat_note = null;

            // Removing the listeners detaches the anonymous handlers, which capture the target,
            // from the buttons.
            upgradeButtonView.setOnClickListener(null);
            upgradeButtonView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            retryView.setOnClickListener(null);
            retryView = null;

            // Clearing the target last makes the check above fail on any later unbind.
            this.target = null;
        }
    }
}
