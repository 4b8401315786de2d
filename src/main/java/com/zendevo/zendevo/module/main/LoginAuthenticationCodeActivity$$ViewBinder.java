/*
 * Wires LoginAuthenticationCodeActivity to its layout. bind creates an unbinder whose constructor
 * looks up each required view in source and stores it in the activity's fields. It also attaches
 * debounced click listeners to the verify, resend and back buttons, and all three call the
 * activity's onViewClicked. The unbinder keeps its own references to those three clickable views,
 * so unbind can detach their listeners after the activity fields are nulled. unbind may run only
 * once per binding.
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

public class LoginAuthenticationCodeActivity$$ViewBinder<T extends LoginAuthenticationCodeActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // A fresh unbinder is created per call, and the caller must keep it to release the
        // bindings later.
        return new LoginAuthenticationCodeActivityUnbinder<>(target, finder, source);
    }

    protected static class LoginAuthenticationCodeActivityUnbinder<T extends LoginAuthenticationCodeActivity> implements Unbinder {
        protected T target;

        private View btnVerifyAuthView;

        private View btnResendView;

        private View navigateLeftView;

        protected LoginAuthenticationCodeActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.tvEmailPhone = finder.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
            target.etValidcode = finder.findRequiredViewAsType(source, R.id.et_validcode, "field 'etValidcode'", ShareDeviceCodeInput.class);
            // The description string names both the field and the click method, and it is used in
            // the failure message if the id is missing from the layout.
            View verifyButton = finder.findRequiredView(source, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode' and method 'onViewClicked'");
            finder.castView(verifyButton, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode'");
            target.btnVerifyAuthCode = (Button) verifyButton;
            btnVerifyAuthView = verifyButton;
            ((View) verifyButton).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View resendButton = finder.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
            finder.castView(resendButton, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'");
            target.btn_resend_activate_email = (Button) resendButton;
            btnResendView = resendButton;
            ((View) resendButton).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.tvErrorTip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tvErrorTip'", TextView.class);
            // The back button has no field in the activity; only its listener is bound, so this
            // view is reachable only through navigateLeftView.
            View navigateLeftButton = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = navigateLeftButton;
            ((View) navigateLeftButton).setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is set to null at the end of unbind, so a second call fails here instead of
            // dereferencing the already-cleared listener views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigateTitle = null;
            target.tvEmailPhone = null;
            target.etValidcode = null;
            target.btnVerifyAuthCode = null;
            target.btn_resend_activate_email = null;
            target.tvErrorTip = null;

            // Removing the listeners drops the anonymous classes that capture target, so these
            // views no longer hold a reference to the activity.
            btnVerifyAuthView.setOnClickListener(null);
            btnVerifyAuthView = null;

            btnResendView.setOnClickListener(null);
            btnResendView = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;


            this.target = null;
        }
    }
}
