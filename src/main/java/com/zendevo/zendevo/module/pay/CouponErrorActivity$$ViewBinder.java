/*
 * Wires CouponErrorActivity's error texts and its plan and cost rows to its fields, and sends
 * back-button clicks to its onClick. bind returns a TargetUnbinder that does every lookup through
 * the Finder. unbind reverses those assignments and throws if it is called twice.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class CouponErrorActivity$$ViewBinder<T extends CouponErrorActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TargetUnbinder<>(target, finder, source);
  }

  protected static class TargetUnbinder<T extends CouponErrorActivity> implements Unbinder {
    protected T target;

    /**
     * The only view held here, kept so that unbind can detach the back button's listener.
     */
    private View navigateLeftView;

    protected TargetUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tv_coupon_error_tip = finder.findRequiredViewAsType(source, R.id.tv_coupon_error_tip, "field 'tv_coupon_error_tip'", TextView.class);
      target.tv_coupon_code_error_value = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_error_value, "field 'tv_coupon_code_error_value'", TextView.class);
      target.tv_coupon_code_plan_value = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_plan_value, "field 'tv_coupon_code_plan_value'", TextView.class);
      target.tv_coupon_code_cost_value = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_cost_value, "field 'tv_coupon_code_cost_value'", TextView.class);
      // The rows are bound as plain Views because they are only shown or hidden.
      target.ly_conpon_plan = finder.findRequiredView(source, R.id.ly_conpon_plan, "field 'ly_conpon_plan'");
      target.ly_conpon_cost = finder.findRequiredView(source, R.id.ly_conpon_cost, "field 'ly_conpon_cost'");
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // Debounced before onClick, which finishes the screen for this id.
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

      target.tv_coupon_error_tip = null;
      target.tv_coupon_code_error_value = null;
      target.tv_coupon_code_plan_value = null;
      target.tv_coupon_code_cost_value = null;
      target.ly_conpon_plan = null;
      target.ly_conpon_cost = null;

      // Detached before the reference is dropped; target is then cleared to mark the unbinder as
      // used.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      this.target = null;
    }
  }
}
