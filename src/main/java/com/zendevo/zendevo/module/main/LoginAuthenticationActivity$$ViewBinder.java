package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.acculenz.acculenz.R;

public class LoginAuthenticationActivity$$ViewBinder<T extends LoginAuthenticationActivity> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  /**
   * Binds the toggle, the two tips and the back button; the toggle and back both call the
   * activity's onClick.
   */
  protected static class Binding<T extends LoginAuthenticationActivity>implements Unbinder {
    protected T target;

    private View authToggleView;

    private View navigateLeftView;

    protected Binding(final T target, b_2 finder, Object source) {
      this.target = target;

      View view;
      view = finder.c(source, R.id.tb_login_authentication, "field 'tb_login_authentication' and method 'onClick'");
      finder.a(view, R.id.tb_login_authentication, "field 'tb_login_authentication'");
      // The toggle is both a bound field and a click source, so the same view is kept in two
      // places.
      target.tb_login_authentication = (ToggleButton) view;
      authToggleView = view;
      view.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onClick(view);
        }
      });
      target.tv_tip1 = finder.d(source, R.id.tv_tip1, "field 'tv_tip1'", TextView.class);
      target.tv_tip2 = finder.d(source, R.id.tv_tip2, "field 'tv_tip2'", TextView.class);
      view = finder.c(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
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

      // The activity's request callbacks test this field for null to detect that the activity is
      // gone.
      target.tb_login_authentication = null;
      target.tv_tip1 = null;
      target.tv_tip2 = null;

      // Listeners are removed so the toggle and back button stop referencing the activity.
      authToggleView.setOnClickListener(null);
      authToggleView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // A null target marks the binding as cleared, and a repeated unbind throws.
      this.target = null;
    }
  }
}
