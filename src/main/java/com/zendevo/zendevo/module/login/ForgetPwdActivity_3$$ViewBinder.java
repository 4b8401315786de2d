/*
 * Connects the six views of the password-reset screen to ForgetPwdActivity_3's fields and clears
 * them again. bind creates a ViewBinding whose constructor resolves every id at once. unbind nulls
 * the same fields and forgets the target, so it can run once per binding.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ForgetPwdActivity_3$$ViewBinder<T extends com.zendevo.zendevo.module.login.ForgetPwdActivity_3>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new com.zendevo.zendevo.module.login.ForgetPwdActivity_3$$ViewBinder.ViewBinding<>(target, finder, source);
    }

    protected static class ViewBinding<T extends com.zendevo.zendevo.module.login.ForgetPwdActivity_3>
            implements Unbinder {
        protected T target;

        /**
         * Each Finder lookup throws with the quoted field name if source lacks the id, so all six
         * ids must be present before binding.
         */
        protected ViewBinding(T target, Finder finder, Object source) {
            this.target = target;
            target.et_pwd1 = finder.findRequiredViewAsType(source, R.id.et_pwd1,
                    "field 'et_pwd1'", CommonEditText.class);
            target.et_pwd2 = finder.findRequiredViewAsType(source, R.id.et_pwd2,
                    "field 'et_pwd2'", CommonEditText.class);
            target.tv_forgetpwd_error_tip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip,
                    "field 'tv_forgetpwd_error_tip'", TextView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title,
                    "field 'navigate_title'", TextView.class);
            // navigate_left is looked up without a type because the field is a plain View.
            target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left,
                    "field 'navigate_left'");
            target.btn_chgpwd = finder.findRequiredViewAsType(source, R.id.btn_chgpwd,
                    "field 'btn_chgpwd'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means the bindings were already cleared, so a second call throws.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");

            target.et_pwd1 = null;
            target.et_pwd2 = null;
            target.tv_forgetpwd_error_tip = null;
            target.navigate_title = null;
            target.navigate_left = null;
            target.btn_chgpwd = null;

            // Releasing the target ends this binding and lets the activity be collected.
            this.target = null;
        }
    }
}
