/*
 * Wires AccountValidCodeActivity to its layout. The Binding constructor looks up two text views,
 * the code input, the error tip and three clickable views in the source, and writes the fields
 * onto the activity. Clicks on the verify, resend and back views go through debouncing listeners
 * to onViewClicked. unbind nulls those fields, detaches the listeners and clears target last, so a
 * second unbind throws.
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

public class AccountValidCodeActivity$$ViewBinder<T extends AccountValidCodeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AccountValidCodeActivity> implements Unbinder {
    protected T target;

    /**
     * These three View fields exist so unbind can remove the listeners; the back view has no
     * matching field on the activity.
     */
    private View viewResendActivateEmail;

    private View viewVerifyAuthCode;

    private View viewNavigateLeft;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tvEmailPhone = finder.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
      target.etValidcode = finder.findRequiredViewAsType(source, R.id.et_validcode, "field 'etValidcode'", ShareDeviceCodeInput.class);
      // One lookup serves both the button field and the click listener, so the description names
      // both uses for the error if the view is absent.
      viewVerifyAuthCode = finder.findRequiredView(source, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode' and method 'onViewClicked'");
      // The castView result is discarded; it is called for its check, which throws with the field
      // name if the view is not a Button, before the plain cast below.
      finder.castView(viewVerifyAuthCode, R.id.btn_verify_auth_code, "field 'btnVerifyAuthCode'");
      target.btnVerifyAuthCode = (Button) viewVerifyAuthCode;
      viewVerifyAuthCode.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      viewResendActivateEmail = finder.findRequiredView(source, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email' and method 'onViewClicked'");
      finder.castView(viewResendActivateEmail, R.id.btn_resend_activate_email, "field 'btn_resend_activate_email'");
      target.btn_resend_activate_email = (Button) viewResendActivateEmail;
      viewResendActivateEmail.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvErrorTip = finder.findRequiredViewAsType(source, R.id.tv_forgetpwd_error_tip, "field 'tvErrorTip'", TextView.class);
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tvEmailPhone = null;
      target.etValidcode = null;
      target.btnVerifyAuthCode = null;
      target.btn_resend_activate_email = null;
      target.tvErrorTip = null;

      // Each listener is removed before its reference is dropped, so no anonymous listener keeps
      // the activity reachable from the views.
      viewVerifyAuthCode.setOnClickListener(null);
      viewVerifyAuthCode = null;
      viewResendActivateEmail.setOnClickListener(null);
      viewResendActivateEmail = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      // Clearing target marks the binding spent; the null check at the top of unbind depends on
      // it.
      this.target = null;
    }
  }
}
