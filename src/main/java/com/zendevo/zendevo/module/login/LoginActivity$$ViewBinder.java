/*
 * Connects LoginActivity's widget fields to views found in a source by resource id, and
 * disconnects them again. bind returns a Bindings object whose constructor looks up each required
 * view through the Finder and assigns it to the matching field of the target. unbind sets the same
 * fields to null and drops the target reference. The order of calls is therefore bind first, then
 * unbind at most once; a second unbind throws.
 */
package com.zendevo.zendevo.module.login;

import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.VariableButton01;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.common.userwidget.VariableTextView;

public class LoginActivity$$ViewBinder<T extends com.zendevo.zendevo.module.login.LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run inside the Bindings constructor, so every target field is already filled
    // when this Unbinder is returned.
    return new Bindings<T>(target, finder, source);
  }

  /**
   * Holds the target only between binding and unbinding. A null target marks these bindings as
   * already cleared.
   */
  protected static class Bindings<T extends com.zendevo.zendevo.module.login.LoginActivity> implements Unbinder {
    protected T target;

    protected Bindings(T target, Finder finder, Object source) {
      this.target = target;

      // Each findRequiredViewAsType call looks up the id in source and casts the view to the given
      // class. The quoted field name labels the failure when the view is missing or has another
      // type.
      target.ei_username = finder.findRequiredViewAsType(source, R.id.ei_username, "field 'ei_username'", CommonEditText.class);
      target.pi_pwd = finder.findRequiredViewAsType(source, R.id.pi_pwd, "field 'pi_pwd'", CommonEditText.class);
      target.btn_login = finder.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", VariableButton01.class);
      target.btn_register = finder.findRequiredViewAsType(source, R.id.btn_register, "field 'btn_register'", VariableButton02.class);
      target.btn_forget = finder.findRequiredViewAsType(source, R.id.btn_forget, "field 'btn_forget'", VariableTextView.class);
      target.tv_login_error_tip = finder.findRequiredViewAsType(source, R.id.tv_login_error_tip, "field 'tv_login_error_tip'", TextView.class);
      target.tv_login_with_other_way = finder.findRequiredViewAsType(source, R.id.tv_login_with_other_way, "field 'tv_login_with_other_way'", VariableTextView.class);
      target.ly_verification_code_login = finder.findRequiredViewAsType(source, R.id.ly_verification_code_login, "field 'ly_verification_code_login'", LinearLayout.class);
      target.iv_left_arrow = finder.findRequiredViewAsType(source, R.id.iv_left_arrow, "field 'iv_left_arrow'", ImageView.class);
      target.chk_agree = finder.findRequiredViewAsType(source, R.id.chk_agree, "field 'chk_agree'", CheckedTextView.class);
      target.btn_privacy_notices = finder.findRequiredViewAsType(source, R.id.btn_privacy_notices, "field 'btn_privacy_notices'", TextView.class);
      target.btn_protocol = finder.findRequiredViewAsType(source, R.id.btn_protocol, "field 'btn_protocol'", TextView.class);
      // ly_protocol is declared as a plain View, so it is looked up with findRequiredView and
      // needs no cast to a widget class.
      target.ly_protocol = finder.findRequiredView(source, R.id.ly_protocol, "field 'ly_protocol'");
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target here means unbind already ran. Repeated calls fail loudly rather than
      // nulling fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ei_username = null;
      target.pi_pwd = null;
      target.btn_login = null;
      target.btn_register = null;
      target.btn_forget = null;
      target.tv_login_error_tip = null;
      target.tv_login_with_other_way = null;
      target.ly_verification_code_login = null;
      target.iv_left_arrow = null;
      target.chk_agree = null;
      target.btn_privacy_notices = null;
      target.btn_protocol = null;
      target.ly_protocol = null;

      // Dropping the reference lets the activity be collected after unbinding, and it arms the
      // double-unbind check above.
      this.target = null;
    }
  }
}
