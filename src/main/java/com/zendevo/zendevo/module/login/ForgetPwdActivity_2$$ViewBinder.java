/*
 * Connects the views of the second password-recovery screen to the fields of ForgetPwdActivity_2,
 * and clears them again later. bind returns a ViewBinding whose constructor does every lookup at
 * once against the given source. unbind then nulls the same fields and drops the target, so it can
 * run only once per binding.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;

public class ForgetPwdActivity_2$$ViewBinder<T extends com.zendevo.zendevo.module.login.ForgetPwdActivity_2>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new com.zendevo.zendevo.module.login.ForgetPwdActivity_2$$ViewBinder.ViewBinding<>(target, finder, source);
    }

    protected static class ViewBinding<T extends com.zendevo.zendevo.module.login.ForgetPwdActivity_2>
            implements Unbinder {
        protected T target;

        /**
         * Each lookup goes through Butter Knife's Finder, which throws an exception naming the
         * quoted field if source lacks the id. So all seven ids must be present before binding.
         */
        protected ViewBinding(T target, Finder finder, Object source) {
            this.target = target;
            target.tvEmailPhone = finder.findRequiredViewAsType(source, R.id.tv_email_phone,
                    "field 'tvEmailPhone'", TextView.class);

            target.et_validcode = finder.findRequiredViewAsType(source, R.id.et_validcode,
                    "field 'et_validcode'", VerificationCodeInput.class);
            target.tv_forgetpwd_error_tip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip,
                    "field 'tv_forgetpwd_error_tip'", TextView.class);
            target.btn_verify_auth_code = finder.findRequiredViewAsType(source, R.id.btn_verify_auth_code,
                    "field 'btn_verify_auth_code'", Button.class);
            target.btn_resend_activate_email = finder.findRequiredViewAsType(source, R.id.btn_resend_activate_email,
                    "field 'btn_resend_activate_email'", Button.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title,
                    "field 'navigate_title'", TextView.class);
            // navigate_left is fetched without a type check because the activity declares it as a
            // plain View, so any view type may sit behind btn_navigate_left.
            target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left,
                    "field 'navigate_left'");
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, so a second call throws instead of quietly
            // succeeding.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.tvEmailPhone = null;
            target.et_validcode = null;
            target.tv_forgetpwd_error_tip = null;
            target.btn_verify_auth_code = null;
            target.btn_resend_activate_email = null;
            target.navigate_title = null;
            target.navigate_left = null;

            // Dropping the reference lets the activity be collected, and it marks this binding as
            // spent for the check above.
            this.target = null;
        }
    }
}
