/*
 * Connects SetPasswordActivity to its layout. The binding looks up the title and the two password
 * CommonEditText fields by id and stores them in the activity. It attaches debounced listeners
 * that forward to onClick on the back and submit buttons. Those two buttons are kept in private
 * fields, which unbind uses to detach their listeners after nulling the activity's three fields; a
 * second unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

/**
 * Holds no state; each bind call builds a new SetPasswordBinding and returns it as the Unbinder.
 */
public class  SetPasswordActivity$$ViewBinder<T extends SetPasswordActivity> implements ViewBinder<T>
{
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new SetPasswordBinding<>(target, finder, source);
  }

  protected static class SetPasswordBinding<T extends SetPasswordActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    private View viewSubmitAccount;

    protected SetPasswordBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.et_account_new_password = finder.findRequiredViewAsType(source, R.id.et_account_new_password, "field 'et_account_new_password'", CommonEditText.class);
      target.et_account_reenter_new_password = finder.findRequiredViewAsType(source, R.id.et_account_reenter_new_password, "field 'et_account_reenter_new_password'", CommonEditText.class);
      // Both buttons are bound only for clicks, so they have no activity field and the binding
      // holds the only reference kept for unbind.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // Both listeners call the same onClick, which tells the buttons apart by view id.
          target.onClick(view);
        }
      });

      view = finder.findRequiredView(source, R.id.btn_submit_account, "method 'onClick'");
      viewSubmitAccount = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override public void unbind() {
      // target doubles as the already-unbound marker and is cleared last.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.et_account_new_password = null;
      target.et_account_reenter_new_password = null;

      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewSubmitAccount.setOnClickListener(null);
      viewSubmitAccount = null;

      this.target = null;
    }
  }
}
