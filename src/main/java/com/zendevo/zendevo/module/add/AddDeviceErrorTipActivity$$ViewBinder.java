/*
 * Connects the error-tip screen's views to AddDeviceErrorTipActivity. A Binding looks up each view
 * by resource id, stores the typed ones in the activity's fields, and routes clicks from three
 * views to the activity's onViewClicked. It keeps its own references to those clickable views so
 * that unbind can detach their listeners, clear the activity's fields and then refuse a second
 * call.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableButton02;

public class AddDeviceErrorTipActivity$$ViewBinder<T extends AddDeviceErrorTipActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each bind call returns a fresh Binding, which holds the view references until its unbind
    // runs.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AddDeviceErrorTipActivity> implements Unbinder {
    protected T target;

    private View viewContinueToAdd;

    private View viewBtnNavigateLeft;

    private View viewBackToDeviceList;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup throws if the id is absent from the layout or the view has the wrong
      // type, so layout ids and field types must stay in step.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.add_device_error_tip = finder.findRequiredViewAsType(source, R.id.add_device_error_tip, "field 'add_device_error_tip'", TextView.class);
      target.add_device_name = finder.findRequiredViewAsType(source, R.id.add_device_name, "field 'add_device_name'", TextView.class);
      view = finder.findRequiredView(source, R.id.continue_to_add, "field 'continue_to_add' and method 'onViewClicked'");
      finder.castView(view, R.id.continue_to_add, "field 'continue_to_add'");
      target.continue_to_add = (VariableButton02) view;
      viewContinueToAdd = view;
      // The debouncing listener drops rapid repeat taps before forwarding; all three views share
      // one handler that switches on the view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      // The back arrow gets only a listener, with no activity field.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewBtnNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.back_to_device_list, "method 'onViewClicked'");
      viewBackToDeviceList = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails here, because the first one has already nulled the view references.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.navigate_title = null;
      target.add_device_error_tip = null;
      target.add_device_name = null;
      target.continue_to_add = null;

      viewContinueToAdd.setOnClickListener(null);
      viewContinueToAdd = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;
      viewBackToDeviceList.setOnClickListener(null);
      viewBackToDeviceList = null;

      this.target = null;
    }
  }
}
