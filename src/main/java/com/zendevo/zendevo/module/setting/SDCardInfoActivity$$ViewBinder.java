/*
 * Connects SDCardInfoActivity's fields to views in its layout and hooks up its click handling.
 * bind creates an SDCardInfoViewBindings, whose constructor fills thirteen target fields from the
 * source. It also attaches debouncing listeners to three views, the refresh button, the format row
 * and the back button, and each forwards to target.onClick. The bindings object keeps the target
 * and the three clickable views, so unbind can null every field, detach each listener and clear
 * its own references. A second unbind throws, because target is null by then.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class SDCardInfoActivity$$ViewBinder<T extends SDCardInfoActivity>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // Each bind returns its own bindings object tied to this target, so its unbind releases
        // only that target's fields.
        return new SDCardInfoViewBindings<T>(target, finder, source);
    }

    protected static class SDCardInfoViewBindings<T extends SDCardInfoActivity>
            implements Unbinder {
        protected T target;

        /**
         * This and the next two view fields exist only so unbind can remove the listeners those
         * views received.
         */
        private View viewNavigateRefresh;

        private View viewSdcardFormat;

        private View viewNavigateLeft;

        protected SDCardInfoViewBindings(final T target, Finder finder,
                Object source) {
            this.target = target;

            target.navigate_title = finder.findRequiredViewAsType(source,
                    R.id.navigate_title, "field 'navigate_title'",
                    TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source,
                    R.id.btn_navigate_right, "field 'btn_navigate_right'");
            View view;
            // One lookup serves both a field and a click handler, so the description names both
            // and a missing id reports both in its error.
            view = finder.findRequiredView(source, R.id.btn_navigate_refresh,
                    "field 'btn_navigate_refresh' and method 'onClick'");
            target.btn_navigate_refresh = view;
            viewNavigateRefresh = view;
            // The debouncing listener drops rapid repeat taps, so a double tap on refresh starts
            // one refresh, not two.
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.ll_sdcard_setting = finder.findRequiredView(source,
                    R.id.ll_sdcard_setting, "field 'll_sdcard_setting'");
            target.ll_sdcard_setting_no_sdcard = finder.findRequiredView(source,
                    R.id.ll_sdcard_setting_no_sdcard,
                    "field 'll_sdcard_setting_no_sdcard'");
            target.pb_sdcard_storage = finder.findRequiredViewAsType(
                    source, R.id.pb_sdcard_storage,
                    "field 'pb_sdcard_storage'", ProgressBar.class);
            target.tv_sdcard_storage_total = finder.findRequiredViewAsType(
                    source, R.id.tv_sdcard_storage_total,
                    "field 'tv_sdcard_storage_total'", TextView.class);
            target.tv_sdcard_storage_available = finder.findRequiredViewAsType(
                    source, R.id.tv_sdcard_storage_available,
                    "field 'tv_sdcard_storage_available'", TextView.class);
            view = finder.findRequiredView(source, R.id.ll_sdcard_format,
            "field 'll_sdcard_format' and method 'onClick'");
            finder.castView(view, R.id.ll_sdcard_format,
                    "field 'll_sdcard_format'");
            // The cast throws ClassCastException if the view with this id is not a LinearLayout in
            // the inflated layout.
            target.ll_sdcard_format = (LinearLayout) view;
            viewSdcardFormat = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.tv_sd_card_status = finder.findRequiredViewAsType(
                    source, R.id.tv_sd_card_status,
                    "field 'tv_sd_card_status'", TextView.class);
            target.ll_sdcard_status = finder.findRequiredView(source,
                    R.id.ll_sdcard_status, "field 'll_sdcard_status'");
            target.ll_sdcard_storage_info = finder.findRequiredView(source,
                    R.id.ll_sdcard_storage_info,
                    "field 'll_sdcard_storage_info'");
            target.tv_sdcard_storage_remaining = finder.findRequiredViewAsType(
                    source, R.id.tv_sdcard_storage_remaining,
                    "field 'tv_sdcard_storage_remaining'", TextView.class);
            // The back button has no field on the target; only its listener is bound, and
            // viewNavigateLeft keeps it for unbind.
            view = finder.findRequiredView(source, R.id.btn_navigate_left,
                    "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            SDCardInfoActivity target = this.target;
            // A null target marks bindings that were already released, so the method cannot run
            // twice.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            // target is cleared before the fields, so a repeated call is caught by the check above
            // even if one of the steps below throws.
            this.target = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.btn_navigate_refresh = null;
            target.ll_sdcard_setting = null;
            target.ll_sdcard_setting_no_sdcard = null;
            target.pb_sdcard_storage = null;
            target.tv_sdcard_storage_total = null;
            target.tv_sdcard_storage_available = null;
            target.ll_sdcard_format = null;
            target.tv_sd_card_status = null;
            target.ll_sdcard_status = null;
            target.ll_sdcard_storage_info = null;
            target.tv_sdcard_storage_remaining = null;
            // Removing the listeners means these views no longer reach the activity through the
            // anonymous listener objects once unbind finishes.
            viewNavigateRefresh.setOnClickListener(null);
            viewNavigateRefresh = null;
            viewSdcardFormat.setOnClickListener(null);
            viewSdcardFormat = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;
        }
    }
}
