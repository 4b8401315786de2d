/*
 * Binds LoginAuthenticationActivity's toggle button and two tip text views, and sends taps on the
 * toggle and on the left navigation button to onClick. The toggle is found once and used both as a
 * field and as a click source. unbind nulls all three fields, removes both listeners and clears
 * the target. It throws IllegalStateException if the binding has already been cleared.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class LoginAuthenticationActivity$$ViewBinder<T extends LoginAuthenticationActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends LoginAuthenticationActivity>implements Unbinder {
    protected T target;

    private View authToggleView;

    private View navigateLeftView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The listener sits on the toggle itself. CompoundButton flips its checked state before the
      // listener runs, which is why the activity's onClick flips it back.
      view = finder.findRequiredView(source, R.id.tb_login_authentication, "field 'tb_login_authentication' and method 'onClick'");
      finder.castView(view, R.id.tb_login_authentication, "field 'tb_login_authentication'");
      target.tb_login_authentication = (ToggleButton) view;
      authToggleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      // The two tip views are bound as fields only and get no listeners.
      target.tv_tip1 = finder.findRequiredViewAsType(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
      target.tv_tip2 = finder.findRequiredViewAsType(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.tb_login_authentication = null;
      target.tv_tip1 = null;
      target.tv_tip2 = null;

      // Each listener is removed from the view it was set on so the views stop holding the target.
      authToggleView.setOnClickListener(null);
      authToggleView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
