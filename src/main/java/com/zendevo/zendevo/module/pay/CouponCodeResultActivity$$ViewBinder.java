/*
 * Wires CouponCodeResultActivity's result image, texts and detail container to its fields, and
 * sends back-button clicks to its onClick. bind returns a TargetUnbinder whose constructor
 * performs every lookup on source through the Finder, and unbind reverses those assignments. The
 * back button is the only view that gets a listener, so it is the only view this class holds on
 * its own. A second call to unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class CouponCodeResultActivity$$ViewBinder<T extends CouponCodeResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new TargetUnbinder<>(target, finder, source);
  }

  protected static class TargetUnbinder<T extends CouponCodeResultActivity> implements Unbinder {
    protected T target;

    /**
     * Kept because the back button has no field on the target, yet unbind must still remove its
     * listener.
     */
    private View navigateLeftView;

    protected TargetUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a layout that lacks one of these ids makes binding fail
      // instead of leaving a null field.
      target.iv_coupon_code_result_img = finder.findRequiredViewAsType(source, R.id.iv_coupon_code_result_img, "field 'iv_coupon_code_result_img'", ImageView.class);
      target.tv_coupon_activate_result = finder.findRequiredViewAsType(source, R.id.tv_coupon_activate_result, "field 'tv_coupon_activate_result'", TextView.class);
      target.tv_coupon_activate_fail = finder.findRequiredViewAsType(source, R.id.tv_coupon_activate_fail, "field 'tv_coupon_activate_fail'", TextView.class);
      // Bound as a plain View because the activity only shows or hides it.
      target.ll_coupon_code_result_detail_all = finder.findRequiredView(source, R.id.ll_coupon_code_result_detail_all, "field 'll_coupon_code_result_detail_all'");
      target.tv_coupon_activate_fail_suggestion = finder.findRequiredViewAsType(source, R.id.tv_coupon_activate_fail_suggestion, "field 'tv_coupon_activate_fail_suggestion'", TextView.class);
      target.tv_coupon_code_result_activate = finder.findRequiredViewAsType(source, R.id.tv_coupon_code_result_activate, "field 'tv_coupon_code_result_activate'", TextView.class);
      target.tv_cloud_service_result_activate = finder.findRequiredViewAsType(source, R.id.tv_cloud_service_result_activate, "field 'tv_cloud_service_result_activate'", TextView.class);
      target.tv_cost_result_activate = finder.findRequiredViewAsType(source, R.id.tv_cost_result_activate, "field 'tv_cost_result_activate'", TextView.class);
      target.tv_valid_result_activate = finder.findRequiredViewAsType(source, R.id.tv_valid_result_activate, "field 'tv_valid_result_activate'", TextView.class);
      View view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // Debounced, then dispatched to the activity's onClick, which finishes the screen for this
      // id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A local copy, so the fields can be cleared through it after the null check.
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.iv_coupon_code_result_img = null;
      target.tv_coupon_activate_result = null;
      target.tv_coupon_activate_fail = null;
      target.ll_coupon_code_result_detail_all = null;
      target.tv_coupon_activate_fail_suggestion = null;
      target.tv_coupon_code_result_activate = null;
      target.tv_cloud_service_result_activate = null;
      target.tv_cost_result_activate = null;
      target.tv_valid_result_activate = null;

      // The listener is removed before the reference is dropped, so the call never runs on null.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;

      // Marks this unbinder as used, so a repeated unbind hits the check above.
      this.target = null;
    }
  }
}
