/*
 * Connects the add-alarm-host screen's views to AddAlarmHostActivity with ButterKnife. bind builds
 * an AlarmHostUnbinder, and its constructor looks up the title text and seven clickable views in
 * the given source and sends every click to the activity's single onClick. The unbinder keeps its
 * own references to those seven views so unbind can detach their listeners later. The order is
 * fixed: construct once, then unbind once, because the first unbind clears the target and a second
 * call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AddAlarmHostActivity$$ViewBinder<T extends AddAlarmHostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookup work happens in the unbinder's constructor, so by the time this returns every
    // view is bound or an exception has already been thrown.
    return new AlarmHostUnbinder<>(target, finder, source);
  }

  protected static class AlarmHostUnbinder<T extends AddAlarmHostActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind, and null afterwards. The guard in unbind relies on
     * that to detect a repeated call.
     */
    protected T target;

    /**
     * This and the six view fields below exist only so unbind can remove listeners. The activity
     * has no field for these views because they are bound to a method only.
     */
    private View navigateLeftView;

    private View alarmHost1View;

    private View alarmHost2View;

    private View alarmHost3View;

    private View doorSensorView;

    private View remoteControlView;

    private View humanBodySensorView;

    protected AlarmHostUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType throws if the id is absent from the source or the view is not a
      // TextView. The quoted text names the member in that error message.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      // DebouncingOnClickListener drops further clicks until the current one has been handled, so
      // a quick double tap cannot launch the next screen twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The remaining rows all forward to the same onClick, and the activity tells them apart by
      // view id. Each id bound here therefore needs a matching case in that switch to have any
      // effect.
      view = finder.findRequiredView(source, R.id.ly_add_alarm_host1, "method 'onClick'");
      alarmHost1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_add_alarm_host2, "method 'onClick'");
      alarmHost2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_add_alarm_host3, "method 'onClick'");
      alarmHost3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_add_door_sensor, "method 'onClick'");
      doorSensorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_add_remote_control, "method 'onClick'");
      remoteControlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_add_human_body_sensor, "method 'onClick'");
      humanBodySensorView = view;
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
      // Stops a second unbind, which would otherwise call setOnClickListener on view references
      // already set to null below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      ((T) target).mNavigateTitle = null;

      // Listeners are removed before the references are dropped. After this, the views no longer
      // hold the anonymous listeners, which capture target.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      alarmHost1View.setOnClickListener(null);
      alarmHost1View = null;
      alarmHost2View.setOnClickListener(null);
      alarmHost2View = null;
      alarmHost3View.setOnClickListener(null);
      alarmHost3View = null;
      doorSensorView.setOnClickListener(null);
      doorSensorView = null;
      remoteControlView.setOnClickListener(null);
      remoteControlView = null;
      humanBodySensorView.setOnClickListener(null);
      humanBodySensorView = null;

      // Cleared last, so the guard above trips only after every binding has been released.
      this.target = null;
    }
  }
}
