/*
 * Wires CouponCodeActivateActivity's text views and activate button to its fields, and routes
 * clicks on the activate and back buttons to its onClick. bind returns a TargetUnbinder whose
 * constructor does every lookup against source through the Finder, and the returned Unbinder later
 * reverses that work. unbind works only once after bind, because a second call finds target
 * already cleared and throws IllegalStateException.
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

public class CouponCodeActivateActivity$$ViewBinder<T extends CouponCodeActivateActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TargetUnbinder<>(target, finder, source);
  }

  protected static class TargetUnbinder<T extends CouponCodeActivateActivity> implements Unbinder {
    protected T target;

    /**
     * Held so that unbind can detach the click listener even after the target's button field has
     * been nulled.
     */
    private View activateButton;

    /**
     * The back button has no field on the target, so this is the only reference to it and the only
     * way unbind can remove its listener.
     */
    private View navigateLeftView;

    protected TargetUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tv_coupon_code_activate = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_activate, "field 'tv_coupon_code_activate'", TextView.class);
      target.tv_cloud_service_activate = finder.findRequiredViewAsType(source, R.id.tv_cloud_service_activate, "field 'tv_cloud_service_activate'", TextView.class);
      target.tv_cost_activate = finder.findRequiredViewAsType(source, R.id.tv_cost_activate, "field 'tv_cost_activate'", TextView.class);
      target.tv_valid_activate = finder.findRequiredViewAsType(source, R.id.tv_valid_activate, "field 'tv_valid_activate'", TextView.class);
      target.tv_camera_activate = finder.findRequiredViewAsType(source, R.id.tv_camera_activate, "field 'tv_camera_activate'", TextView.class);
      // The description names both the field and the onClick method, so a failed lookup reports
      // every binding that depends on this id.
      View view = finder.findRequiredView(source, R.id.btn_coupon_code_activate, "field 'btn_coupon_code_activate' and method 'onClick'");
      finder.castView(view, R.id.btn_coupon_code_activate, "field 'btn_coupon_code_activate'");
      target.btn_coupon_code_activate = (Button) view;
      activateButton = view;
      // Butter Knife's debouncing listener drops rapid repeat clicks before calling the activity's
      // onClick, which switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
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
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.tv_coupon_code_activate = null;
      target.tv_cloud_service_activate = null;
      target.tv_cost_activate = null;
      target.tv_valid_activate = null;
      target.tv_camera_activate = null;
      target.btn_coupon_code_activate = null;

      // Listeners are removed before the references are dropped, because the reverse order would
      // call setOnClickListener on null.
      activateButton.setOnClickListener(null);
      activateButton = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Clearing target last marks this unbinder as used, which the null check at the top of
      // unbind relies on.
      this.target = null;
    }
  }
}
