/*
 * Butter Knife view binder for AccountResendActivity. bind returns a binding whose constructor
 * looks up four required views in source by id and stores them in the activity's fields. unbind
 * sets those fields back to null and drops the target, so a second unbind throws.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AccountResendActivity$$ViewBinder<T extends AccountResendActivity> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AccountResendBinding<>(target, finder, source);
    }

    protected static class AccountResendBinding<T extends AccountResendActivity> implements Unbinder {
        protected T target;

        protected AccountResendBinding(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType throws if the id is missing from source or the view is not a
            // Button; the quoted field name goes into that error.
            target.btn_resend_verification = finder.findRequiredViewAsType(source, R.id.btn_resend_verification, "field 'btn_resend_verification'", Button.class);
            target.tv_verify_account = finder.findRequiredViewAsType(source, R.id.tv_verify_account, "field 'tv_verify_account'", TextView.class);
            target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left'");
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
        }

        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.btn_resend_verification = null;
                target.tv_verify_account = null;
                target.navigate_left = null;
                target.navigateTitle = null;
                // Clearing target is what sends a repeated unbind into the IllegalStateException
                // branch.
                this.target = null;
            }
        }
    }
}
