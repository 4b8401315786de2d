/*
 * Binds the silent-upgrade screen: the automatic-update row, stored in its field and routed to the
 * activity's onClick, the value label, and the back button, which only gets a click listener.
 * Every lookup is required, so a missing id fails during binding. unbind clears both fields and
 * removes both listeners, and throws if called a second time.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class IOTSilentUpgradeInfoActivity$$ViewBinder<T extends IOTSilentUpgradeInfoActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends IOTSilentUpgradeInfoActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can remove the row's listener.
         */
        private View automaticUpdateView;

        private View backButton;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            automaticUpdateView = finder.findRequiredView(source, R.id.ly_automatic_firmware_update, "field 'ly_automatic_firmware_update' and method 'onClick'");
            target.ly_automatic_firmware_update = automaticUpdateView;
            // Debounced, so taps on the row arriving in quick succession reach onClick once.
            automaticUpdateView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.tv_automatic_firmware_update_value = finder.findRequiredViewAsType(source, R.id.tv_automatic_firmware_update_value, "field 'tv_automatic_firmware_update_value'", TextView.class);
            backButton = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            backButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end, so a second call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.ly_automatic_firmware_update = null;
            target.tv_automatic_firmware_update_value = null;

            // Removing the listeners drops the views' references to the activity held by the
            // anonymous listeners.
            automaticUpdateView.setOnClickListener(null);
            automaticUpdateView = null;
            backButton.setOnClickListener(null);
            backButton = null;

            this.target = null;
        }
    }
}
