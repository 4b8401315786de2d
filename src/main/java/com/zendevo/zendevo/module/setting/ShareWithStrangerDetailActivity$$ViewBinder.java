/*
 * Binds ShareWithStrangerDetailActivity's view fields and click handlers to the views of its
 * layout, and undoes that binding later. bind creates a ViewBinderUnbinder, whose constructor
 * looks up every view by id and stores it in the activity's package-visible fields. It also routes
 * four clicks to onViewClicked. The returned Unbinder is meant to be used once: unbind clears the
 * fields and listeners, and a second call throws.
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
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

/**
 * Does no lookup itself; all the work happens in the unbinder's constructor, so the binding and
 * the object that reverses it come from one call.
 */
public class ShareWithStrangerDetailActivity$$ViewBinder<T extends ShareWithStrangerDetailActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new ViewBinderUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the four clickable views so that unbind can detach exactly the
     * listeners the constructor attached.
     */
    protected static class ViewBinderUnbinder<T extends ShareWithStrangerDetailActivity> implements Unbinder {
        /**
         * Set to null by unbind, which is how a repeated unbind is detected.
         */
        protected T target;

        /**
         * Kept only so unbind can remove their click listeners; the back button behind
         * viewNavigateLeft has no field on the activity.
         */
        private View viewShare;
        private View viewStopShare;
        private View viewRightSave;
        private View viewNavigateLeft;

        protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each findRequired call throws if the id is absent or the view has the wrong type,
            // naming the field in the message. A layout missing any of these ids therefore fails
            // at bind time rather than with a later NullPointerException.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.et_family_invite_name = finder.findRequiredViewAsType(source, R.id.et_family_invite_name, "field 'et_family_invite_name'", CommonEditText.class);
            target.et_family_invite_email = finder.findRequiredViewAsType(source, R.id.et_family_invite_email, "field 'et_family_invite_email'", CommonEditText.class);
            target.rg_share_detail_period = finder.findRequiredViewAsType(source, R.id.rg_share_detail_period, "field 'rg_share_detail_period'", RadioGroup.class);
            // Share, stop share and save each get a field, a kept view and a listener; the
            // description names both the field and the method, so a failed lookup points at either
            // use.
            view = finder.findRequiredView(source, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_share_family_detail_share, "field 'btn_share_family_detail_share'");
            target.btn_share_family_detail_share = (Button) view;
            viewShare = view;
            // The debouncing listener drops rapid repeat clicks; every accepted click lands in
            // target.onViewClicked, which switches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_share_family_detail_stop_share, "field 'btn_share_family_detail_stop_share'");
            target.btn_share_family_detail_stop_share = (TextView) view;
            viewStopShare = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave' and method 'onViewClicked'");
            finder.castView(view, R.id.ly_navigate_rightsave, "field 'ly_navigate_rightsave'");
            target.ly_navigate_rightsave = (RelativeLayout) view;
            viewRightSave = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.tb_control_device = finder.findRequiredViewAsType(source, R.id.tb_control_device, "field 'tb_control_device'", VariableToggleButton.class);
            target.tb_alarm_messages = finder.findRequiredViewAsType(source, R.id.tb_alarm_messages, "field 'tb_alarm_messages'", VariableToggleButton.class);
            target.ll_permission_live_control = finder.findRequiredView(source, R.id.ll_permission_live_control, "field 'll_permission_live_control'");
            target.ll_permission_live = finder.findRequiredView(source, R.id.ll_permission_live, "field 'll_permission_live'");
            target.ll_permission_alarm = finder.findRequiredView(source, R.id.ll_permission_alarm, "field 'll_permission_alarm'");
            target.ll_permission_nvr_payback = finder.findRequiredView(source, R.id.ll_permission_nvr_payback, "field 'll_permission_nvr_payback'");
            target.tb_control_nvr_payback = finder.findRequiredViewAsType(source, R.id.tb_control_nvr_payback, "field 'tb_control_nvr_payback'", VariableToggleButton.class);
            // The back button is looked up only for its listener, and no activity field receives
            // it.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            // Guards against a second unbind; target is nulled last below, so any later call
            // reaches this throw.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.navigate_title = null;
            target.et_family_invite_name = null;
            target.et_family_invite_email = null;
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

            // Listeners are removed before the references are dropped because each anonymous
            // listener captures target, and would otherwise keep the activity reachable from the
            // view.
            viewShare.setOnClickListener(null);
            viewShare = null;
            viewStopShare.setOnClickListener(null);
            viewStopShare = null;
            viewRightSave.setOnClickListener(null);
            viewRightSave = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            this.target = null;
        }
    }
}
