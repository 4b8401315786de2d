/*
 * Binds the views of VerificationCodeLoginActivity by id and sends the clicks of four of them to
 * its onViewClicked. Seven views are stored in target fields. The account-login row is looked up
 * only to receive clicks, so only the holder keeps a reference to it. unbind clears the fields,
 * detaches the four listeners through the holder's own references and nulls target, so a second
 * call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableTextView;

public class VerificationCodeLoginActivity$$ViewBinder<T extends com.zendevo.zendevo.module.login.VerificationCodeLoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new VerificationCodeLoginBindingHolder<T>(target, finder, source);
  }

  /**
   * Lives from bind to unbind and keeps the four clickable views, so their listeners can be
   * detached after the target fields are cleared.
   */
  protected static class VerificationCodeLoginBindingHolder<T extends com.zendevo.zendevo.module.login.VerificationCodeLoginActivity> implements Unbinder {
    protected T target;
    private View getCodeView;
    private View loginView;
    private View leftArrowView;
    private View accountLoginView;

    protected VerificationCodeLoginBindingHolder(final T target, Finder finder, Object source) {
      this.target = target;
      // findRequiredViewAsType checks the class, so ei_username must be a CommonEditText in the
      // layout; a missing id fails with the quoted description.
      target.ei_username = finder.findRequiredViewAsType(source, R.id.ei_username, "field 'ei_username'", CommonEditText.class);
      target.login_verification_code = finder.findRequiredViewAsType(source, R.id.login_verification_code, "field 'login_verification_code'", EditText.class);
      // Each clickable view is found with findRequiredView, cast to its field type and given a
      // debouncing listener that forwards to onViewClicked.
      View getCode = finder.findRequiredView(source, R.id.get_verification_code, "field 'get_verification_code' and method 'onViewClicked'");
      finder.castView(getCode, R.id.get_verification_code, "field 'get_verification_code'");
      target.get_verification_code = (VariableTextView) getCode;
      this.getCodeView = getCode;
      getCode.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      View login = finder.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'onViewClicked'");
      finder.castView(login, R.id.btn_login, "field 'btn_login'");
      target.btn_login = (VariableButton01) login;
      this.loginView = login;
      login.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      target.tv_login_error_tip = finder.findRequiredViewAsType(source, R.id.tv_login_error_tip, "field 'tv_login_error_tip'", TextView.class);
      target.ly_login_verification_code = finder.findRequiredViewAsType(source, R.id.ly_login_verification_code, "field 'ly_login_verification_code'", LinearLayout.class);
      View leftArrow = finder.findRequiredView(source, R.id.iv_left_arrow, "field 'iv_left_arrow' and method 'onViewClicked'");
      finder.castView(leftArrow, R.id.iv_left_arrow, "field 'iv_left_arrow'");
      target.iv_left_arrow = (ImageView) leftArrow;
      this.leftArrowView = leftArrow;
      leftArrow.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      // This view has no field in the activity; only its click is wired, and onViewClicked simply
      // finishes the activity for it.
      View accountLogin = finder.findRequiredView(source, R.id.ly_verification_account_login, "method 'onViewClicked'");
      this.accountLoginView = accountLogin;
      accountLogin.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is null only after an earlier unbind, which makes unbind a one-shot call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ei_username = null;
      target.login_verification_code = null;
      target.get_verification_code = null;
      target.btn_login = null;
      target.tv_login_error_tip = null;
      target.ly_login_verification_code = null;
      target.iv_left_arrow = null;

      // Listeners are removed through the holder's references because the target fields are
      // already null.
      getCodeView.setOnClickListener(null);
      getCodeView = null;
      loginView.setOnClickListener(null);
      loginView = null;
      leftArrowView.setOnClickListener(null);
      leftArrowView = null;
      accountLoginView.setOnClickListener(null);
      accountLoginView = null;
      this.target = null;
    }
  }
}
