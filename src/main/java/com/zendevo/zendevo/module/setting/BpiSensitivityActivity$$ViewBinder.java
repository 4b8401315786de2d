/*
 * Binds the sensitivity screen's views and clicks: the back button, title and three level icons
 * become activity fields, and four clickable views send their clicks to the activity's onClick.
 * bind only creates the unbinder, whose constructor does every lookup and keeps the four clickable
 * views so that unbind can later remove their listeners. unbind clears the fields, then the
 * listeners, then the target. A second unbind throws, because target is already null.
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

public class BpiSensitivityActivity$$ViewBinder<T extends BpiSensitivityActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T activity, Object source) {
        // The returned unbinder keeps a reference to the activity until unbind runs, so the caller
        // must call unbind when the views go away.
        return new BpiSensitivityUnbinder<>(activity, finder, source);

    }

    protected static class BpiSensitivityUnbinder<T extends BpiSensitivityActivity> implements Unbinder {
        /**
         * Non-null while bindings are live; unbind sets it to null, which is how a repeated unbind
         * is detected.
         */
        protected T target;
        /**
         * The four stored views are the ones given click listeners, kept only so unbind can detach
         * them.
         */
        private View btnNavigateLeftView;
        private View highView;
        private View midView;
        private View lowView;

        protected BpiSensitivityUnbinder(final T activity, Finder finder, Object source) {
            this.target = activity;

            // The back button is both a field and a click target, so it is looked up once and used
            // for both; findRequiredView throws if the id is absent from the layout.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            activity.mBtnNavigateLeft = (RelativeLayout) view;
            this.btnNavigateLeftView = view;
            // DebouncingOnClickListener suppresses rapid repeat taps, so a double tap cannot send
            // two requests.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onClick(view);
                }
            });

            // These views need only the field; findRequiredViewAsType also checks that each found
            // view has the given class.
            activity.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'",TextView.class);
            activity.mIvBpiSensitivityHigh = finder.findRequiredViewAsType(source,R.id.iv_bpi_sensitivity_high,"field 'mIvBpiSensitivityHigh'", ImageView.class);
            activity.mIvBpiSensitivityMid = finder.findRequiredViewAsType(source, R.id.iv_bpi_sensitivity_mid,"field 'mIvBpiSensitivityMid'", ImageView.class);
            activity.mIvBpiSensitivityLow = finder.findRequiredViewAsType(source,R.id.iv_bpi_sensitivity_low,"field 'mIvBpiSensitivityLow'", ImageView.class);

            // The three rows are not activity fields, so this unbinder's references are the only
            // way to clear their listeners.
            this.highView = finder.findRequiredView(source, R.id.rl_bpi_sensitivity_high, "method 'onClick'");
            highView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onClick(view);
                }
            });

            this.midView = finder.findRequiredView(source,R.id.rl_bpi_sensitivity_mid, "method 'onClick'");
            midView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onClick(view);
                }
            });

            this.lowView = finder.findRequiredView(source, R.id.rl_bpi_sensitivity_low,"method 'onClick'");
            lowView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    activity.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T activity = this.target;
            if (activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Fields are cleared before the target is dropped, so the activity keeps no stale
                // views after unbinding.
                activity.mBtnNavigateLeft = null;
                activity.mNavigateTitle = null;
                activity.mIvBpiSensitivityHigh = null;
                activity.mIvBpiSensitivityMid = null;
                activity.mIvBpiSensitivityLow = null;
                this.btnNavigateLeftView.setOnClickListener(null);
                this.btnNavigateLeftView = null;
                this.highView.setOnClickListener(null);
                this.highView = null;
                this.midView.setOnClickListener(null);
                this.midView = null;
                this.lowView.setOnClickListener(null);
                this.lowView = null;
                // Cleared last, so that any later unbind call reaches the exception above.
                this.target = null;
            }
        }
    }
}
