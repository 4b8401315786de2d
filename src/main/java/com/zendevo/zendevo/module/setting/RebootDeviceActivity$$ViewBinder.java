/*
 * Wires a RebootDeviceActivity's views to its fields and its onViewClicked handler, and can undo
 * that wiring later. bind creates a RebootDeviceBinding, whose constructor looks up each view in
 * source and stores it on the target activity. It also routes clicks from four views to
 * onViewClicked through debouncing listeners. The binding keeps its own references to those four
 * views so that unbind can remove their listeners after clearing the target's fields. A binding
 * can be unbound only once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class RebootDeviceActivity$$ViewBinder<T extends RebootDeviceActivity> implements ViewBinder<T>{


    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The caller keeps the returned binding and later calls unbind on it to drop the view
        // references and listeners.
        return new RebootDeviceBinding<>(target, finder, source);
    }

    protected static class RebootDeviceBinding<T extends RebootDeviceActivity> implements Unbinder {
        protected T target;

        /**
         * These are held only so unbind can detach the click listeners; of the four, only
         * tbAutoReboot also has a field on the activity.
         */
        private View rebootNowView;
        private View navigateLeftView;
        private View repeatView;
        private View tbAutoRebootView;


        protected RebootDeviceBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            // The text names every member that needs this view, for use in the error raised if the
            // view is absent.
            view = finder.findRequiredView(source, R.id.tb_auto_reboot, "field 'tbAutoReboot' and method 'onViewClicked'");
            // castView reports a type mismatch using this text; its result is discarded and the
            // plain cast below does the assignment.
            finder.castView(view, R.id.tb_auto_reboot, "field 'tbAutoReboot'");
            target.tbAutoReboot = (VariableToggleButton) view;
            tbAutoRebootView = view;
            // A debouncing listener drops a click that arrives right after another one, so a rapid
            // double tap reaches onViewClicked once.
            tbAutoRebootView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });

            target.tvRepeat = finder.findRequiredViewAsType(source, R.id.tv_repeat, "field 'tvRepeat'", TextView.class);
            target.ly_reboot = finder.findRequiredView(source, R.id.ly_reboot, "field 'ly_reboot'");
            target.ly_reboot_tb = finder.findRequiredView(source, R.id.ly_reboot_tb, "field 'ly_reboot_tb'");

            // ly_reboot_now, btn_navigate_left and ly_repeat have no activity field; they are
            // looked up only so the shared click handler can be attached.
            view = finder.findRequiredView(source, R.id.ly_reboot_now, "method 'onViewClicked'");
            rebootNowView = view;
            rebootNowView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });

            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });

            view = finder.findRequiredView(source, R.id.ly_repeat, "method 'onViewClicked'");
            repeatView = view;
            repeatView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onViewClicked(clickedView);
                }
            });
         }

        @Override
        public void unbind() {
            // Reading target first lets a second unbind fail with IllegalStateException rather
            // than a NullPointerException further down.
            T t = target;
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            t.navigateTitle = null;
            t.tbAutoReboot = null;
            t.tvRepeat = null;
            t.ly_reboot = null;
            t.ly_reboot_tb = null;

            // Each listener is removed before its reference is dropped; otherwise the view would
            // keep calling into the activity through the anonymous listener.
            tbAutoRebootView.setOnClickListener(null);
            tbAutoRebootView = null;
            rebootNowView.setOnClickListener(null);
            rebootNowView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            repeatView.setOnClickListener(null);

            repeatView = null;
            // Clearing target is what makes a later unbind throw.
            this.target = null;
        }
    }
}
