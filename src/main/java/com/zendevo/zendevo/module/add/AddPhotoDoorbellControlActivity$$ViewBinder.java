/*
 * Connects the AddPhotoDoorbellControlActivity layout to its fields and click handler. The
 * unbinder's constructor fills eleven activity fields from required views and routes clicks on
 * four views (the back button, the name commit button, try again and cancel) to onClick. Only the
 * back button is both a field and a click source; the other three are held solely by the unbinder
 * so unbind can detach their listeners. unbind clears the fields, then the listeners, and throws
 * if called twice.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class AddPhotoDoorbellControlActivity$$ViewBinder<T extends AddPhotoDoorbellControlActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AddPhotoDoorbellControlActivityUnbinder<>(target, finder, source);
  }

  /**
   * Each of the four view fields below mirrors one click source; unbind uses them to remove the
   * listeners set here.
   */
  protected static class AddPhotoDoorbellControlActivityUnbinder<T extends AddPhotoDoorbellControlActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View commitView;

    private View tryAgainView;

    private View cancelView;

    protected AddPhotoDoorbellControlActivityUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Field names follow the activity, not the IDs: et_gateway_device_name fills et_gateway_name
      // and fl_gateway_name fills fl_ringbell_name.
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.tv_add_fail_detail = finder.findRequiredViewAsType(source, R.id.tv_add_fail_detail, "field 'tv_add_fail_detail'", TextView.class);
      target.iv_add_gateway_anim = finder.findRequiredViewAsType(source, R.id.iv_add_gateway_anim, "field 'iv_add_gateway_anim'", ImageView.class);
      target.tv_add_gateway_tip = finder.findRequiredViewAsType(source, R.id.tv_add_gateway_tip, "field 'tv_add_gateway_tip'", TextView.class);
      target.tv_registe_server_tip = finder.findRequiredViewAsType(source, R.id.tv_registe_server_tip, "field 'tv_registe_server_tip'", TextView.class);
      target.llAddGatewaySuccess = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_success, "field 'llAddGatewaySuccess'", LinearLayout.class);
      target.llAddGatewayFaild = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_faild, "field 'llAddGatewayFaild'", LinearLayout.class);
      target.ll_add_gateway_reset = finder.findRequiredViewAsType(source, R.id.ll_add_gateway_reset, "field 'll_add_gateway_reset'", LinearLayout.class);
      // Typed lookups for the app's own CommonEditText and FlowLayout widgets;
      // findRequiredViewAsType fails if the view under that ID has another type.
      target.et_gateway_name = finder.findRequiredViewAsType(source, R.id.et_gateway_device_name, "field 'et_gateway_name'", CommonEditText.class);
      target.fl_ringbell_name = finder.findRequiredViewAsType(source, R.id.fl_gateway_name, "field 'fl_ringbell_name'", FlowLayout.class);
      // Found once and checked by castView. It is then stored as the activity's btn_navigate_left,
      // which the activity hides and shows, and here as a listener owner.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left' and method 'onClick'");
      finder.castView(view, R.id.btn_navigate_left, "field 'btn_navigate_left'");
      target.btn_navigate_left = (RelativeLayout) view;
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The commit, try-again and cancel buttons get listeners but no fields, so each lookup
      // message names only the method.
      view = finder.findRequiredView(source, R.id.btn_add_gateway_name_commit, "method 'onClick'");
      commitView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_try_again, "method 'onClick'");
      tryAgainView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
      cancelView = view;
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
      // Guards against a second unbind, which would otherwise dereference listener views already
      // set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.tv_add_fail_detail = null;
      target.iv_add_gateway_anim = null;
      target.tv_add_gateway_tip = null;
      target.tv_registe_server_tip = null;
      target.llAddGatewaySuccess = null;
      target.llAddGatewayFaild = null;
      target.ll_add_gateway_reset = null;
      target.et_gateway_name = null;
      target.fl_ringbell_name = null;
      target.btn_navigate_left = null;

      // Listeners are removed after the fields are cleared, so afterwards the activity no longer
      // reaches the views and the views no longer reach the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      commitView.setOnClickListener(null);
      commitView = null;
      tryAgainView.setOnClickListener(null);
      tryAgainView = null;
      cancelView.setOnClickListener(null);
      cancelView = null;

      this.target = null;
    }
  }
}
