/*
 * Binds the views of RegisterActivity_2 from a layout source and routes their clicks to it. The
 * holder's constructor looks each view up by id and stores it in the matching target field. For
 * the five clickable views it also attaches a debouncing listener that calls target.onViewClicked.
 * The holder keeps its own references to those five views, so unbind can first clear every target
 * field and then still detach the listeners. unbind works once: it nulls target at the end, so a
 * second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VerificationCodeInput;

/**
 * bind returns the holder, whose constructor does all the lookups; the caller keeps that holder in
 * order to unbind later.
 */
public class RegisterActivity_2$$ViewBinder<T extends RegisterActivity_2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new RegisterBindingHolder<T>(target, finder, source);
  }

  /**
   * Lives from bind to unbind; each view field is set once in the constructor and cleared in
   * unbind.
   */
  protected static class RegisterBindingHolder<T extends RegisterActivity_2> implements Unbinder {
    protected T target;
    private View returnLoginView;
    private View resendRegisterView;
    private View navigateLeftView;
    private View verifyCodeView;
    private View resendActivateView;

    protected RegisterBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredView fails at once with the quoted description if the id is absent from the
      // source, so every view listed here must exist in the layout.
      View returnLogin = finder.findRequiredView(source, R.id.btn_register_return_login, "field 'btn_register_return_login' and method 'onViewClicked'");
      finder.castView(returnLogin, R.id.btn_register_return_login, "field 'btn_register_return_login'");
      target.btn_register_return_login = (android.widget.TextView) returnLogin;
      this.returnLoginView = returnLogin;
      // Every listener calls the same onViewClicked, which tells the buttons apart by view id; the
      // debouncing base class drops clicks that arrive before its posted re-enable has run.
      returnLogin.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      View resendRegister = finder.findRequiredView(source, R.id.btn_resend_regitser_activate_email, "field 'btn_resend_regitser_activate_email' and method 'onViewClicked'");
      finder.castView(resendRegister, R.id.btn_resend_regitser_activate_email, "field 'btn_resend_regitser_activate_email'");
      target.btn_resend_regitser_activate_email = (android.widget.Button) resendRegister;
      this.resendRegisterView = resendRegister;
      resendRegister.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // findRequiredViewAsType also checks the view's class, so the layout must provide a TextView
      // under this id.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", android.widget.TextView.class);
      // navigate_left is typed View in the activity, so it is stored without a cast.
      View navigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'navigate_left' and method 'onViewClicked'");
      target.navigate_left = navigateLeft;
      this.navigateLeftView = navigateLeft;
      navigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.et_validcode = finder.findRequiredViewAsType(source, R.id.et_validcode, "field 'et_validcode'", VerificationCodeInput.class);
      // The activity's tv_register2_error_tip field is filled from the view with the
      // tv_forgetpwd_error_tip id.
      target.tv_register2_error_tip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tv_register2_error_tip'", android.widget.TextView.class);
      View verifyCode = finder.findRequiredView(source, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code' and method 'onViewClicked'");
      finder.castView(verifyCode, R.id.btn_verify_auth_code, "field 'btn_verify_auth_code'");
      target.btn_verify_auth_code = (android.widget.Button) verifyCode;
      this.verifyCodeView = verifyCode;
      verifyCode.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      View resendActivate = finder.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
      finder.castView(resendActivate, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'");
      target.btn_resend_activate_email = (android.widget.Button) resendActivate;
      this.resendActivateView = resendActivate;
      resendActivate.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.register2 = finder.findRequiredViewAsType(source, R.id.register2, "field 'register2'", android.widget.LinearLayout.class);
      target.register1 = finder.findRequiredViewAsType(source, R.id.register1, "field 'register1'", android.widget.RelativeLayout.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, so this guard makes unbind a one-shot call.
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

      // Listeners are removed through the holder's own view references, because the target fields
      // were already nulled above.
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
      // Nulling target last arms the guard at the top for any later call.
      this.target = null;
    }
  }
}
