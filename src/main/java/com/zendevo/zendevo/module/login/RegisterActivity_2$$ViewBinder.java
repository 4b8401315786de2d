package com.zendevo.zendevo.module.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;

/**
 * a() builds a holder that looks up the views of RegisterActivity_2, assigns its fields and sends
 * five click targets to onViewClicked.
 */
public class RegisterActivity_2$$ViewBinder<T extends RegisterActivity_2> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, final T target, Object source) {
    return new RegisterBindingHolder<T>(target, finder, source);
  }

  /**
   * Keeps the clickable views so that a() can detach their listeners later.
   */
  protected static class RegisterBindingHolder<T extends RegisterActivity_2> implements Unbinder {
    protected T target;
    private View returnLoginView;
    private View resendRegisterView;
    private View navigateLeftView;
    private View verifyCodeView;
    private View resendActivateView;

    protected RegisterBindingHolder(final T target, b_2 finder, Object source) {
      this.target = target;
      // The description string names the field and method this lookup serves.
      View returnLogin = finder.c(source, R.id.btn_register_return_login, "field 'btn_register_return_login' and method 'onViewClicked'");
      finder.a(returnLogin, R.id.btn_register_return_login, "field 'btn_register_return_login'");
      target.btn_register_return_login = (android.widget.TextView) returnLogin;
      this.returnLoginView = returnLogin;
      returnLogin.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onViewClicked(view);
        }
      });
      View resendRegister = finder.c(source, R.id.btn_resend_regitser_activate_email, "field 'btn_resend_regitser_activate_email' and method 'onViewClicked'");
      finder.a(resendRegister, R.id.btn_resend_regitser_activate_email, "field 'btn_resend_regitser_activate_email'");
      target.btn_resend_regitser_activate_email = (android.widget.Button) resendRegister;
      this.resendRegisterView = resendRegister;
      resendRegister.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onViewClicked(view);
        }
      });
      // Views with no click handler are fetched already typed through finder.d.
      target.navigate_title = finder.d(source, R.id.navigate_title, "field 'navigate_title'", android.widget.TextView.class);
      View navigateLeft = finder.c(source, R.id.btn_navigate_left, "field 'navigate_left' and method 'onViewClicked'");
      // navigate_left is declared as a plain View, so no cast is needed.
      target.navigate_left = navigateLeft;
      this.navigateLeftView = navigateLeft;
      navigateLeft.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onViewClicked(view);
        }
      });
      target.et_validcode = finder.d(source, R.id.et_validcode, "field 'et_validcode'", VerificationCodeInput.class);
      target.tv_register2_error_tip = finder.d(source, R.id.tv_forgetpwd_error_tip, "field 'tv_register2_error_tip'", android.widget.TextView.class);
      View verifyCode = finder.c(source, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code' and method 'onViewClicked'");
      finder.a(verifyCode, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code'");
      target.btn_verify_auth_code = (android.widget.Button) verifyCode;
      this.verifyCodeView = verifyCode;
      verifyCode.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onViewClicked(view);
        }
      });
      View resendActivate = finder.c(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
      finder.a(resendActivate, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'");
      target.btn_resend_activate_email = (android.widget.Button) resendActivate;
      this.resendActivateView = resendActivate;
      resendActivate.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onViewClicked(view);
        }
      });
      target.register2 = finder.d(source, R.id.register2, "field 'register2'", android.widget.LinearLayout.class);
      target.register1 = finder.d(source, R.id.register1, "field 'register1'", android.widget.RelativeLayout.class);
    }

    /**
     * Clears the fields first, then the listeners, and nulls target last. A second call therefore
     * hits the check and throws.
     */
    @Override public void a() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.btn_register_return_login = null;
      target.btn_resend_regitser_activate_email = null;
      target.navigate_title = null;
      target.navigate_left = null;
      target.et_validcode = null;
      target.tv_register2_error_tip = null;
      target.btn_verify_auth_code = null;
      target.btn_resend_activate_email = null;
      target.register2 = null;
      target.register1 = null;

      returnLoginView.setOnClickListener(null);
      returnLoginView = null;
      resendRegisterView.setOnClickListener(null);
      resendRegisterView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      verifyCodeView.setOnClickListener(null);
      verifyCodeView = null;
      resendActivateView.setOnClickListener(null);
      resendActivateView = null;
      this.target = null;
    }
  }
}
