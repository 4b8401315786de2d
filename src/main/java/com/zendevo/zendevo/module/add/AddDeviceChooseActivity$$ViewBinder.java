/*
 * Butter Knife binding for AddDeviceChooseActivity: it fills the title field and the gateway,
 * alarm host and NVR row fields. Clicks on those three rows, the camera row and the back button
 * all go to onViewClicked through DebouncingOnClickListener instances. The Binding keeps all five
 * clickable views, including the camera row and back button, which have no activity field. This
 * lets unbind detach each listener after clearing the four activity fields.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

// Generated code from Butter Knife.
public class AddDeviceChooseActivity$$ViewBinder<T extends AddDeviceChooseActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // A new Binding is made per call, and each must be unbound exactly once.
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends AddDeviceChooseActivity> implements Unbinder {
    protected T target;

    private View viewAddGateway;

    private View viewAddAlarmHost;

    private View viewAddNvr;

    private View viewAddCamera;

    private View viewNavigateLeft;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_add_gatway, "field 'rl_add_gatway' and method 'onViewClicked'");
      // The rows are plain Views on the activity, so they are assigned without a cast.
      target.rl_add_gatway = view;
      viewAddGateway = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_add_alarm_host, "field 'rl_add_alarm_host' and method 'onViewClicked'");
      target.rl_add_alarm_host = view;
      viewAddAlarmHost = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_add_nvr, "field 'rl_add_nvr' and method 'onViewClicked'");
      target.rl_add_nvr = view;
      viewAddNvr = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      // The camera row only drives navigation, so it is held here but not written to the activity.
      view = finder.findRequiredView(source, R.id.rl_add_camera, "method 'onViewClicked'");
      viewAddCamera = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A repeat unbind throws, since the first run nulls target last.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      
      target.navigateTitle = null;
      target.rl_add_gatway = null;
      target.rl_add_alarm_host = null;
      target.rl_add_nvr = null;
      
      // Listeners are cleared on the held views rather than through the activity fields, which are
      // already null at this point.
      viewAddGateway.setOnClickListener(null);
      viewAddGateway = null;
      viewAddAlarmHost.setOnClickListener(null);
      viewAddAlarmHost = null;
      viewAddNvr.setOnClickListener(null);
      viewAddNvr = null;
      viewAddCamera.setOnClickListener(null);
      viewAddCamera = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
