/*
 * Wires ShareWithQRCodeActivity's view fields and click handling to its inflated layout, and later
 * undoes that wiring. bind creates a ViewUnbinder whose constructor looks up each view by resource
 * id through the Finder, stores it on the target and attaches a debouncing click listener to four
 * clickable views, each of which forwards to target.onViewClicked. Those four views are also kept
 * in private fields so that unbind, which may run only once, can detach their listeners after
 * clearing every target field.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class ShareWithQRCodeActivity$$ViewBinder<T extends ShareWithQRCodeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T target, Object source) {
        // All lookups happen inside the ViewUnbinder constructor, so by the time this returns
        // every field on target has been set, or a required view that was missing has already
        // raised an exception.
        return new ViewUnbinder<>(target, viewFinder, source);
    }

    protected static class ViewUnbinder<T extends ShareWithQRCodeActivity> implements Unbinder {
        /**
         * Holds the activity until unbind runs and is null afterwards, which is how a second
         * unbind call is detected.
         */
        protected T target;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Reused for each clickable view, so that one lookup result feeds the field, the saved
            // reference and the listener.
            View view;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.rg_share_detail_period = finder.findRequiredViewAsType(source, R.id.rg_share_detail_period, "field 'rg_share_detail_period'", RadioGroup.class);
            view = finder.findRequiredView(source, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share' and method 'onViewClicked'");
            // Only checks the view's type against the field; its result is ignored, and the plain
            // cast on the next line does the assignment.
            finder.castView(view, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share'");
            target.btn_share_family_detail_share = (Button) view;
            // Kept so that unbind can remove this listener even after the target's field has been
            // cleared.
            shareView = view;
            // Debouncing drops a repeated tap that arrives before the first one has been handled,
            // so a double tap on share does not queue two QR code requests.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share'");
            target.btn_share_family_detail_stop_share = (TextView) view;
            stopShareView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
            finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
            target.ly_navigate_rightsave = (RelativeLayout) view;
            saveView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tb_control_device = finder.findRequiredViewAsType(source, R.id.tb_control_device, "field 'tb_control_device'", VariableToggleButton.class);
            target.tb_alarm_messages = finder.findRequiredViewAsType(source, R.id.tb_alarm_messages, "field 'tb_alarm_messages'", VariableToggleButton.class);
            target.ll_permission_live_control = finder.findRequiredView(source, R.id.ll_permission_live_control, "field 'll_permission_live_control'");
            target.ll_permission_live = finder.findRequiredView(source, R.id.ll_permission_live, "field 'll_permission_live'");
            target.ll_permission_alarm = finder.findRequiredView(source, R.id.ll_permission_alarm, "field 'll_permission_alarm'");
            target.ll_permission_nvr_payback = finder.findRequiredView(source, R.id.ll_permission_nvr_payback, "field 'll_permission_nvr_payback'");
            target.tb_control_nvr_payback = finder.findRequiredViewAsType(source, R.id.tb_control_nvr_payback, "field 'tb_control_nvr_payback'", VariableToggleButton.class);
            // The back button has no field on the activity; only its listener is bound, so
            // backView is the sole reference this binder keeps to it.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            backView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A second call fails here instead of running into null references below.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.rg_share_detail_period = null;
            target.btn_share_family_detail_share = null;
            target.btn_share_family_detail_stop_share = null;
            target.ly_navigate_rightsave = null;
            target.tb_control_device = null;
            target.tb_alarm_messages = null;
            target.ll_permission_live_control = null;
            target.ll_permission_live = null;
            target.ll_permission_alarm = null;
            target.ll_permission_nvr_payback = null;
            target.tb_control_nvr_payback = null;

            // Listeners are removed so these views stop holding the anonymous listeners, which
            // reference target.
            shareView.setOnClickListener(null);
            shareView = null;
            stopShareView.setOnClickListener(null);
            stopShareView = null;
            saveView.setOnClickListener(null);
            saveView = null;
            backView.setOnClickListener(null);
            backView = null;

            this.target = null;
        }

        /**
         * Saved clickable views, set in the constructor and nulled in unbind; they are used only
         * to detach listeners.
         */
        private View backView;
        private View saveView;
        private View stopShareView;
        private View shareView;
    }
}
