/*
 * Binds five views of the account-binding screen to BindingAccountActivity fields and sends clicks
 * on the bind button and the left navigation button to onViewClicked. bind builds a
 * BindingAccountUnbinder that looks the views up once. Its unbind nulls those fields and detaches
 * both listeners, and it throws if called again.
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
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class BindingAccountActivity$$ViewBinder<T extends BindingAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new BindingAccountUnbinder<>(target, finder, source);
  }

  protected static class BindingAccountUnbinder<T extends BindingAccountActivity> implements Unbinder {
    protected T target;

    private View bindingAccountView;

    private View navigateLeftView;

    protected BindingAccountUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tvEmailPhone = finder.findRequiredViewAsType(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
      target.etEmailPhone = finder.findRequiredViewAsType(source, R.id.et_email_phone, "field 'etEmailPhone'", CommonEditText.class);
      // The bind button is both a field and a click source, so it is found, type-checked, assigned
      // and given a listener.
      view = finder.findRequiredView(source, R.id.btn_binding_account, "field 'btnBindingAccount' and method 'onViewClicked'");
      finder.castView(view, R.id.btn_binding_account, "field 'btnBindingAccount'");
      target.btnBindingAccount = (Button) view;
      bindingAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvBindingErrorTip = finder.findRequiredViewAsType(source, R.id.tv_binding_error_tip, "field 'tvBindingErrorTip'", TextView.class);
      // The back button has no field on the activity; only its listener is set, and the view is
      // kept here for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind sets target to null at its end, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tvEmailPhone = null;
      target.etEmailPhone = null;
      target.btnBindingAccount = null;
      target.tvBindingErrorTip = null;

      // The listeners capture the activity, so they are cleared along with the stored views.
      bindingAccountView.setOnClickListener(null);
      bindingAccountView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
