/*
 * Binds the accessory list screen's title, count label, add button and container into the
 * activity, and sends clicks on the add and back views to its onClick. Views are looked up by ID
 * from the source, so the layout must already be set. Unbind nulls the four fields, detaches both
 * listeners and can run only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class GatewayAccessoriesSettingActivity$$ViewBinder<T extends GatewayAccessoriesSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new SettingBinding<T>(target, finder, source);
    }

    protected static class SettingBinding<T extends com.zendevo.zendevo.module.setting.GatewayAccessoriesSettingActivity> implements Unbinder {
        protected T target;
        private View rightView;
        private View leftView;

        protected SettingBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.tvSubDeviceNum = finder.findRequiredViewAsType(source, R.id.tv_sub_device_num, "field 'tvSubDeviceNum'", TextView.class);
            View view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
            // Checks that the view fits the RelativeLayout field before the cast below stores it.
            finder.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'");
            target.ly_comment_right = (RelativeLayout) view;
            rightView = view;
            // The debouncing listener turns a quick double tap into one onClick, so the capture
            // screen is not opened twice.
            rightView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.ll_accessories_setting_container = finder.findRequiredViewAsType(source, R.id.ll_accessories_setting_container, "field 'll_accessories_setting_container'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            leftView = view;
            leftView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means this binding was already unbound, so a repeat call throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.tvSubDeviceNum = null;
            target.ly_comment_right = null;
            target.ll_accessories_setting_container = null;

            rightView.setOnClickListener(null);
            rightView = null;
            leftView.setOnClickListener(null);
            leftView = null;

            // This is cleared last so that later calls hit the check above.
            this.target = null;
        }
    }
}
