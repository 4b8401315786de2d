/*
 * Connects RingBellSecuritySettingActivity's five CommonEditText fields to their views and sends
 * clicks on the back and submit buttons to the activity's onClick. bind returns a Binding that
 * does every lookup in its constructor. Its unbind nulls the same five fields, detaches both
 * listeners and clears the target, so a second unbind throws.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class RingBellSecuritySettingActivity$$ViewBinder<T extends RingBellSecuritySettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Only the two clickable views are kept, since unbind has to remove their listeners; the text
     * fields are stored on the target.
     */
    protected static class Binding<T extends RingBellSecuritySettingActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;
        private View submitView;

        /**
         * target is final so that the listeners below can capture it. They call the activity
         * through this parameter, not through the target field that unbind clears.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            View view;

            // A missing id, or a view that is not a CommonEditText, makes the lookup fail, and the
            // quoted text names the field in that failure.
            target.et_camera_username = finder.findRequiredViewAsType(source, R.id.et_camera_username, "field 'et_camera_username'", CommonEditText.class);
            target.et_camera_password = finder.findRequiredViewAsType(source, R.id.et_camera_password, "field 'et_camera_password'", CommonEditText.class);
            target.et_camera_username_new = finder.findRequiredViewAsType(source, R.id.et_camera_username_new, "field 'et_camera_username_new'", CommonEditText.class);
            target.et_camera_password_new1 = finder.findRequiredViewAsType(source, R.id.et_camera_password_new1, "field 'et_camera_password_new1'", CommonEditText.class);
            target.et_camera_password_new2 = finder.findRequiredViewAsType(source, R.id.et_camera_password_new2, "field 'et_camera_password_new2'", CommonEditText.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
            this.submitView = view;
            // Debounced, so a quick double tap on submit reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means this Binding has already been unbound.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.et_camera_username = null;
                target.et_camera_password = null;
                target.et_camera_username_new = null;
                target.et_camera_password_new1 = null;
                target.et_camera_password_new2 = null;
                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;
                this.submitView.setOnClickListener(null);
                this.submitView = null;
                this.target = null;
            }
        }
    }
}
