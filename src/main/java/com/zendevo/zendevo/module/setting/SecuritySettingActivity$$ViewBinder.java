/*
 * Binds SecuritySettingActivity's five credential fields and its back and submit buttons for
 * ButterKnife. bind creates a SecuritySettingBinding, whose constructor fills in the activity's
 * fields and sends both button clicks to the activity's onClick. unbind undoes this once, and a
 * second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class SecuritySettingActivity$$ViewBinder<T extends SecuritySettingActivity> implements ViewBinder<T> {

    protected static class SecuritySettingBinding<T extends SecuritySettingActivity> implements
            Unbinder {

        /**
         * Non-null from construction until unbind, so it also marks whether the binding has
         * already been cleared.
         */
        protected T hostActivity;
        private View navigateLeftView;
        private View submitView;

        protected SecuritySettingBinding(final T target, Finder finder, Object source) {
            this.hostActivity = target;
            // findRequiredViewAsType fails if the id is missing or the view is not a
            // CommonEditText, so a layout mismatch shows up at bind time and not as a later null
            // field.
            target.et_camera_username = (CommonEditText) finder.findRequiredViewAsType(source, R.id.et_camera_username, "field 'et_camera_username'", CommonEditText.class);
            target.et_camera_password = (CommonEditText) finder.findRequiredViewAsType(source, R.id.et_camera_password, "field 'et_camera_password'", CommonEditText.class);

            target.et_camera_username_new = (CommonEditText) finder.findRequiredViewAsType(source, R.id.et_camera_username_new, "field 'et_camera_username_new'", CommonEditText.class);
            target.et_camera_password_new1 = (CommonEditText) finder.findRequiredViewAsType(source, R.id.et_camera_password_new1, "field 'et_camera_password_new1'", CommonEditText.class);
            target.et_camera_password_new2 = (CommonEditText) finder.findRequiredViewAsType(source, R.id.et_camera_password_new2, "field 'et_camera_password_new2'", CommonEditText.class);

            // The buttons are kept only here and not on the activity, so unbind can clear their
            // listeners.
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            // Both buttons go through a debouncing listener, which damps rapid repeated taps on
            // submit before they reach onClick.
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            this.submitView = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
            this.submitView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            if (this.hostActivity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {

                SecuritySettingActivity boundActivity = this.hostActivity;
                boundActivity.et_camera_username = null;
                boundActivity.et_camera_password = null;

                boundActivity.et_camera_username_new = null;
                boundActivity.et_camera_password_new1 = null;
                boundActivity.et_camera_password_new2 = null;

                // Listeners are removed before the references are dropped, because they capture
                // the activity.
                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;
                this.submitView.setOnClickListener(null);
                this.submitView = null;

                this.hostActivity = null;
            }
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new SecuritySettingBinding<>(target, finder, source);
    }
}
