/*
 * Connects ModifyAccountPasswordActivity to its layout. bind returns a binding that finds the
 * three password inputs as CommonEditText and stores them in the activity's fields. It also
 * forwards taps on the back and submit views to the activity's onClick. unbind reverses this and
 * throws IllegalStateException if it is called a second time.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class ModifyAccountPasswordActivity$$ViewBinder<T extends ModifyAccountPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ModifyAccountPasswordBinding(target, finder, source);
  }

  /**
   * Only the two clickable views are kept here, so their listeners can be removed in unbind.
   */
  protected static class ModifyAccountPasswordBinding<T extends ModifyAccountPasswordActivity> implements Unbinder {
    private View navigateLeftView;

    private View submitView;

    protected T target;

    protected ModifyAccountPasswordBinding(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id, or a view of a different class, makes the lookup fail during bind. The
      // quoted text names the field in that error.
      target.et_account_old_password = finder.findRequiredViewAsType(source, R.id.et_account_old_password, "field 'et_account_old_password'", CommonEditText.class);
      target.et_account_new_password = finder.findRequiredViewAsType(source, R.id.et_account_new_password, "field 'et_account_new_password'", CommonEditText.class);
      target.et_account_reenter_new_password = finder.findRequiredViewAsType(source, R.id.et_account_reenter_new_password, "field 'et_account_reenter_new_password'", CommonEditText.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_submit_account, "method 'onClick'");
      submitView = view;
      // The debouncing listener drops taps that follow the first before the main thread moves on,
      // so a fast double tap on submit sends one request.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T t = target;
      if (t == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      t.et_account_old_password = null;
      t.et_account_new_password = null;
      t.et_account_reenter_new_password = null;

      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      submitView.setOnClickListener(null);
      submitView = null;

      // Clearing target last marks the binding as used up, which is exactly what the null check
      // above tests.
      target = null;
    }
  }
}
