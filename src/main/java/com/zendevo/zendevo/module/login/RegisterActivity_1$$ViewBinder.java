/*
 * Binds the thirteen view fields of RegisterActivity_1 from a source through the ButterKnife
 * Finder and clears them on unbind. bind only constructs RegisterStepOneUnbinder, whose
 * constructor performs every lookup at once. The fields are therefore usable as soon as bind
 * returns, which RegisterActivity_1.initViews relies on when it reads them right after binding.
 */
package com.zendevo.zendevo.module.login;

import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class RegisterActivity_1$$ViewBinder<T extends com.zendevo.zendevo.module.login.RegisterActivity_1> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder func, T target, Object obj) {
        return new RegisterStepOneUnbinder<>(target, func, obj);
    }

    protected static class RegisterStepOneUnbinder<T extends com.zendevo.zendevo.module.login.RegisterActivity_1> implements Unbinder {
        protected T target;

        protected RegisterStepOneUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is required: a missing id or a view of another type fails here, and the
            // quoted field name identifies which binding failed.
            target.et_email = finder.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", CommonEditText.class);
            target.et_pwd1 = finder.findRequiredViewAsType(source, R.id.et_pwd1, "field 'et_pwd1'", CommonEditText.class);
            target.tv_register_error_tip = finder.findRequiredViewAsType(source, R.id.tv_register_error_tip, "field 'tv_register_error_tip'", TextView.class);
            target.chk_agree = finder.findRequiredViewAsType(source, R.id.chk_agree, "field 'chk_agree'", CheckedTextView.class);
            target.btn_protocol = finder.findRequiredViewAsType(source, R.id.btn_protocol, "field 'btn_protocol'", TextView.class);
            target.btn_protocol_new = finder.findRequiredViewAsType(source, R.id.btn_protocol_new, "field 'btn_protocol_new'", TextView.class);
            target.btn_validate = finder.findRequiredViewAsType(source, R.id.btn_validate, "field 'btn_validate'", Button.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // navigate_left is declared as a plain View, so it uses the untyped lookup. Its id
            // btn_navigate_left differs from the field name, which is why the message names the
            // field rather than the id.
            target.navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left'");
            target.ll_subscribe_email = finder.findRequiredViewAsType(source, R.id.ll_subscribe_email, "field 'll_subscribe_email'", LinearLayout.class);
            target.chk_subscribe_email_agree = finder.findRequiredViewAsType(source, R.id.chk_subscribe_email_agree, "field 'chk_subscribe_email_agree'", CheckedTextView.class);
            target.btn_zendevo_email = finder.findRequiredViewAsType(source, R.id.btn_zendevo_email, "field 'btn_zendevo_email'", TextView.class);
            target.btn_privacy_notices = finder.findRequiredViewAsType(source, R.id.btn_privacy_notices, "field 'btn_privacy_notices'", TextView.class);
        }

        /**
         * The target reference doubles as a once-only flag: the first call nulls all thirteen
         * fields and then the target, and any later call throws IllegalStateException.
         * RegisterActivity_1's error helpers test tv_register_error_tip for null, which covers
         * calls made after this has run.
         */
        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.et_email = null;
            target.et_pwd1 = null;
            target.tv_register_error_tip = null;
            target.chk_agree = null;
            target.btn_protocol = null;
            target.btn_protocol_new = null;
            target.btn_validate = null;
            target.navigate_title = null;
            target.navigate_left = null;
            target.ll_subscribe_email = null;
            target.chk_subscribe_email_agree = null;
            target.btn_zendevo_email = null;
            target.btn_privacy_notices = null;
            this.target = null;
        }
    }
}
