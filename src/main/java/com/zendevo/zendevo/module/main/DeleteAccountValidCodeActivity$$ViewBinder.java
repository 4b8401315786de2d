/*
 * Connects DeleteAccountValidCodeActivity to its views. The binding's constructor looks up the
 * title, the tip text, the code-input widget, the error tip and two buttons, stores them in the
 * activity's fields, and routes clicks on verify, resend and back to onViewClicked. The binding
 * keeps the three clickable views so that unbind can null every field it filled, remove the
 * listeners and clear target. After that, a second unbind throws.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.ShareDeviceCodeInput;

public class DeleteAccountValidCodeActivity$$ViewBinder<T extends DeleteAccountValidCodeActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new DeleteAccountValidCodeActivityBinding<>(target, finder, source);
    }

    protected static class DeleteAccountValidCodeActivityBinding<T extends DeleteAccountValidCodeActivity>
            implements Unbinder {
        protected T target;
        private View verifyView;
        private View resendView;
        private View navigateLeftView;

        protected DeleteAccountValidCodeActivityBinding(T target, Finder finder, Object source) {
            this.target = target;
            // Every lookup is required, so these fields are non-null from a successful bind until
            // unbind clears them.
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.tvEmailPhone = finder.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
            target.etValidcode = finder.findRequiredViewAsType(source, R.id.et_validcode, "field 'etValidcode'", ShareDeviceCodeInput.class);
            // The local variable view is reused for the resend button, so verifyView must be saved
            // before view is reassigned.
            View view = finder.findRequiredView(source, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode'");
            target.btnVerifyAuthCode = (Button) view;
            this.verifyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            // Resend is both a field and a click source, because the activity enables, disables
            // and relabels it during the countdown.
            view = finder.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'");
            target.btn_resend_activate_email = (Button) view;
            this.resendView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            // The error tip uses the tv_forgetpwd_error_tip id; the activity only toggles its
            // visibility and text.
            target.tvErrorTip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tvErrorTip'", TextView.class);
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // target is cleared last, so a null target marks a binding that is already released.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.navigateTitle = null;
            this.target.tvEmailPhone = null;
            this.target.etValidcode = null;
            this.target.btnVerifyAuthCode = null;
            this.target.btn_resend_activate_email = null;
            this.target.tvErrorTip = null;
            // Field clears come first, then listeners are detached from the views the binding
            // kept.
            this.verifyView.setOnClickListener(null);
            this.verifyView = null;
            this.resendView.setOnClickListener(null);
            this.resendView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
