/*
 * Binds the views of CloudServiceSupportCamActivity for ButterKnife. The constructor of the nested
 * Binding sets the title, right-button and shop-now fields on the target. It routes clicks on the
 * shop-now and left-navigation buttons to target.onClick through debouncing listeners. Binding
 * keeps both clicked views so that unbind can remove their listeners and clear the target's
 * fields.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class CloudServiceSupportCamActivity$$ViewBinder<T extends CloudServiceSupportCamActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends CloudServiceSupportCamActivity> implements Unbinder {
    protected T target;

    private View shopNowView;

    private View navigateLeftView;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView fails the bind when the layout lacks an id, so all three views must exist
      // in the activity's layout.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      View view;
      view = finder.findRequiredView(source, R.id.btn_shop_now, "field 'btn_shop_now' and method 'onClick'");
      finder.castView(view, R.id.btn_shop_now, "field 'btn_shop_now'");
      target.btn_shop_now = (Button) view;
      // Keeps the view in a field because unbind needs it to remove the listener; the target's
      // field alone is cleared there too.
      shopNowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The left button is wired only for clicks and has no field on the target.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws, so each Binding can be unbound only
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.btn_shop_now = null;

      shopNowView.setOnClickListener(null);
      shopNowView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
