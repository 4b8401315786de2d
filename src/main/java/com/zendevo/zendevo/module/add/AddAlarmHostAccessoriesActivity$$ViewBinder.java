/*
 * Puts the views of the accessory-adding screen into the given activity's fields and sends taps on
 * the back and name-commit buttons to its onViewClicked method. bind returns an unbinder whose
 * constructor does every lookup at once. Each lookup is required, so a view ID missing from the
 * inflated layout throws at bind time instead of leaving a null field. unbind reverses this work
 * and may run only once per bind.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.FlowLayout;

public class AddAlarmHostAccessoriesActivity$$ViewBinder<T extends AddAlarmHostAccessoriesActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder keeps the target so that unbind can later clear the same fields and
    // listeners.
    return new AddAlarmHostAccessoriesActivity$$ViewBinder.ActivityViewUnbinder<>(target, finder, source);
  }

  protected static class ActivityViewUnbinder<T extends AddAlarmHostAccessoriesActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can detach its listener, because the activity has no field for this
     * button.
     */
    private View viewNavigateLeft;

    private View viewAddDeviceNameCommit;

    protected ActivityViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.iv_add_anim = finder.findRequiredViewAsType(source, R.id.iv_add_anim, "field 'iv_add_anim'", ImageView.class);
      target.tv_add_device_guide_tip = finder.findRequiredViewAsType(source, R.id.tv_add_device_guide_tip, "field 'tv_add_device_guide_tip'", TextView.class);
      target.ll_add_loading = finder.findRequiredView(source, R.id.ll_add_loading, "field 'll_add_loading'");
      target.ll_add_device_success = finder.findRequiredView(source, R.id.ll_add_device_success, "field 'll_add_device_success'");
      target.et_device_name = finder.findRequiredViewAsType(source, R.id.et_device_name, "field 'et_device_name'", EditText.class);
      target.fl_device_name = finder.findRequiredViewAsType(source, R.id.fl_device_name, "field 'fl_device_name'", FlowLayout.class);
      // The description string names the bound member in the error raised when the view is absent.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on back does not
      // reach onViewClicked twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_add_device_name_commit, "method 'onViewClicked'");
      viewAddDeviceNameCommit = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClicked(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target already null and throws, so each bind must be paired with
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigateTitle = null;
      target.iv_add_anim = null;
      target.tv_add_device_guide_tip = null;
      target.ll_add_loading = null;
      target.ll_add_device_success = null;
      target.et_device_name = null;
      target.fl_device_name = null;

      // Listeners are cleared before the view references are dropped, so the buttons stop holding
      // anonymous listeners that reach the activity.
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewAddDeviceNameCommit.setOnClickListener(null);
      viewAddDeviceNameCommit = null;

      // A null target marks this unbinder as spent.
      this.target = null;
    }
  }
}
