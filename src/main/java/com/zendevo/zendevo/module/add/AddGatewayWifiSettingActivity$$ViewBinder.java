/*
 * Connects AddGatewayWifiSettingActivity's view fields and click handler to views found in a
 * layout source. bind hands the work to an InnerUnbinder, whose constructor does every lookup and
 * listener hookup at once. The unbinder keeps the target and the four clickable views, because
 * unbind must detach their listeners and null the seven view fields. A second unbind call throws,
 * since target is cleared at the end of the first.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class AddGatewayWifiSettingActivity$$ViewBinder<T extends AddGatewayWifiSettingActivity> implements ViewBinder<T> {

    /**
     * Holds what unbind needs: the target, whose fields it nulls, and each button view, whose
     * click listener it removes. A null target also marks the binding as already cleared.
     */
    protected static class InnerUnbinder<T extends AddGatewayWifiSettingActivity> implements Unbinder {
        protected T target;
        /**
         * Kept only so unbind can reach these buttons, because the target has no fields for them.
         */
        private View navigateLeftView;
        private View nameCommitView;
        private View tryAgainView;
        private View cancelView;

        /**
         * Every lookup is a required one, so a layout that lacks any of these eleven ids makes
         * binding fail instead of leaving a null field. The description string names the field or
         * method in that failure.
         */
        protected InnerUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.iv_add_gateway_anim = finder.findRequiredViewAsType(source, R.id.iv_add_gateway_anim, "field 'iv_add_gateway_anim'", ImageView.class);
            target.tv_add_gateway_tip = finder.findRequiredViewAsType(source, R.id.tv_add_gateway_tip, "field 'tv_add_gateway_tip'", TextView.class);
            target.llAddGatewaySuccess = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_success, "field 'llAddGatewaySuccess'", LinearLayout.class);
            target.ll_add_gateway_faild = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_faild, "field 'll_add_gateway_faild'", LinearLayout.class);
            // The field name and the id differ here: et_gateway_name is bound from
            // et_gateway_device_name.
            target.et_gateway_name = finder.findRequiredViewAsType(source, R.id.et_gateway_device_name, "field 'et_gateway_name'", CommonEditText.class);
            target.fl_gateway_name = finder.findRequiredViewAsType(source, R.id.fl_gateway_name, "field 'fl_gateway_name'", FlowLayout.class);
            View btn_navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = btn_navigate_left;
            // All four buttons go to the same target.onClick, which tells them apart by view id.
            // The debouncing listener filters rapid repeat taps before doClick runs.
            btn_navigate_left.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            View btn_add_gateway_name_commit = finder.findRequiredView(source, R.id.btn_add_gateway_name_commit, "method 'onClick'");
            this.nameCommitView = btn_add_gateway_name_commit;
            btn_add_gateway_name_commit.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            View btn_try_again = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
            this.tryAgainView = btn_try_again;
            btn_try_again.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            View btn_cancel = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
            this.cancelView = btn_cancel;
            btn_cancel.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        /**
         * The null check must come first so that a repeated call throws before it touches the
         * button views, which are already null by then.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.navigateTitle = null;
            target.iv_add_gateway_anim = null;
            target.tv_add_gateway_tip = null;
            target.llAddGatewaySuccess = null;
            target.ll_add_gateway_faild = null;
            target.et_gateway_name = null;
            target.fl_gateway_name = null;
            // Removing each listener drops the anonymous listener's reference to target, and then
            // the view reference itself is released.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.nameCommitView.setOnClickListener(null);
            this.nameCommitView = null;
            this.tryAgainView.setOnClickListener(null);
            this.tryAgainView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            // Clearing target last is what makes a second unbind hit the IllegalStateException
            // above.
            this.target = null;
        }
    }

    /**
     * Each call returns a new unbinder tied to this target and source, and nothing is cached
     * between calls.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new InnerUnbinder<>(target, finder, source);
    }
}
