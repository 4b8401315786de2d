/*
 * Wires the add-sub-device screen's views and buttons to the activity. bind creates a Binding that
 * loads four required views into the activity's fields. It also routes two buttons to the
 * activity's onClick through debouncing listeners. unbind undoes all of this and may run only once
 * for each Binding.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

/**
 * Holds no state of its own; each bind call returns a new Binding, and everything that unbind must
 * undo lives in that Binding.
 */
public class AddGwSubDeviceActivity$$ViewBinder<T extends AddGwSubDeviceActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T target, Object source) {
        return new AddGwSubDeviceActivity$$ViewBinder.Binding<>(target, viewFinder, source);
    }

    /**
     * Keeps the two button views because the activity has no fields for them, and unbind still
     * needs them to remove the click listeners.
     */
    protected static class Binding<T extends AddGwSubDeviceActivity> implements Unbinder {
        private View navigateLeftView;
        private View commitView;
        protected T target;

        protected Binding(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails if the id is absent or the view has another type; the
            // quoted text names the field in that error.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.tv_add_gw_sub_device_success = finder.findRequiredViewAsType(source, R.id.tv_add_gw_sub_device_success, "field 'tv_add_gw_sub_device_success'", TextView.class);
            target.et_gateway_sub_device_name = finder.findRequiredViewAsType(source, R.id.et_gateway_sub_device_name, "field 'et_gateway_sub_device_name'", EditText.class);
            target.fl_gateway_name = finder.findRequiredViewAsType(source, R.id.fl_gateway_name, "field 'fl_gateway_name'", FlowLayout.class);
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            // The debouncing listener drops rapid repeat clicks, so a double tap on commit does
            // not queue two rename requests.
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    // Both buttons go to the same onClick, which tells them apart by view id.
                    target.onClick(view);
                }
            });
            this.commitView = finder.findRequiredView(source, R.id.btn_gw_sub_device_name_commit, "method 'onClick'");
            this.commitView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target marks the binding as already cleared, so a second unbind throws
            // instead of touching views that were dropped.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.navigate_title = null;
            this.target.tv_add_gw_sub_device_success = null;
            this.target.et_gateway_sub_device_name = null;
            this.target.fl_gateway_name = null;
            // Listeners are removed before the references go, because the anonymous listeners
            // capture target and would keep the activity reachable through the views.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.commitView.setOnClickListener(null);
            this.commitView = null;
            this.target = null;
        }
    }
}
