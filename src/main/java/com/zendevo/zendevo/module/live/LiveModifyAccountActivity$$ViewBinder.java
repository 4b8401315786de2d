/*
 * Binds the account-editing screen's five view fields and its two click targets to views found
 * through a Finder, and can undo that binding. bind creates a ViewBinding, and its constructor
 * does every lookup and listener setup at once. unbind later clears the same fields and listeners.
 * It may run only once per ViewBinding, because it nulls the stored target and throws on a second
 * call.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;


public class LiveModifyAccountActivity$$ViewBinder<T extends LiveModifyAccountActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Each call builds a new ViewBinding, so every bind needs its own unbind.
    return new ViewBinding<>(target, finder, source);
  }

  protected static class ViewBinding<T extends LiveModifyAccountActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach the listener, since the activity has no field for the back
     * button.
     */
    private View viewNavigateLeft;

    private View viewModifySave;

    protected ViewBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType fails with the quoted description if the id is absent or the view
      // is not a CommonEditText, so the layout must contain every view looked up here.
      target.et_username = finder.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
      target.et_password1 = finder.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
      target.et_password2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      // Both buttons route to the same target.onClick, which tells them apart by view id. The
      // debouncing listener drops repeat taps that arrive in quick succession.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_modify_save, "method 'onClick'");
      viewModifySave = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // The first unbind nulls the target, so this guard turns a second call into an exception
      // rather than a null dereference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.et_username = null;
      target.et_password1 = null;
      target.et_password2 = null;
      target.navigate_title = null;
      target.btn_navigate_right = null;

      // Clearing the listeners drops the anonymous classes' references to the target, so the
      // activity is no longer reachable through these views.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewModifySave.setOnClickListener(null);
      viewModifySave = null;

      this.target = null;
    }
  }
}
