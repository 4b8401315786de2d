package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

/**
 * Binder for BindingAccountActivity. Binding and teardown both live in the unbinder it returns.
 */
public class BindingAccountActivity$$ViewBinder<T extends BindingAccountActivity> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new BindingAccountUnbinder<>(target, finder, source);
  }

  /**
   * Keeps private references to the two clickable views so unbind can still detach their listeners
   * after the target fields are cleared. btn_navigate_left has no target field, so this is its
   * only reference.
   */
  protected static class BindingAccountUnbinder<T extends BindingAccountActivity> implements Unbinder {
    protected T target;

    private View bindingAccountView;

    private View navigateLeftView;

    protected BindingAccountUnbinder(final T target, b_2 finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.d(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tvEmailPhone = finder.d(source, R.id.tv_email_phone, "field 'tvEmailPhone'", TextView.class);
      target.etEmailPhone = finder.d(source, R.id.et_email_phone, "field 'etEmailPhone'", CommonEditText.class);
      view = finder.c(source, R.id.btn_binding_account, "field 'btnBindingAccount' and method 'onViewClicked'");
      finder.a(view, R.id.btn_binding_account, "field 'btnBindingAccount'");
      target.btnBindingAccount = (Button) view;
      bindingAccountView = view;
      view.setOnClickListener(new a_2() {
        @Override
        public void a(View v) {
          target.onViewClicked(v);
        }
      });
      target.tvBindingErrorTip = finder.d(source, R.id.tv_binding_error_tip, "field 'tvBindingErrorTip'", TextView.class);
      // Only a click handler is bound here. onViewClicked tells this view apart from the bind
      // button by id.
      view = finder.c(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      navigateLeftView = view;
      view.setOnClickListener(new a_2() {
        @Override
        public void a(View v) {
          target.onViewClicked(v);
        }
      });
    }

    /**
     * A second call throws IllegalStateException, since target is nulled at the end of the first.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tvEmailPhone = null;
      target.etEmailPhone = null;
      target.btnBindingAccount = null;
      target.tvBindingErrorTip = null;

      bindingAccountView.setOnClickListener(null);
      bindingAccountView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
