/*
 * Connects an AlarmComfortSetActivity to its comfort-range layout by filling its unit RadioGroup
 * and two limit EditText fields. It also sends clicks on the back button and the save layout to
 * the activity's onClick. bind hands back a ComfortBinding that holds the target and both clicked
 * views, and its unbind reverses every one of those steps.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AlarmComfortSetActivity$$ViewBinder<T extends AlarmComfortSetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The binding is built straight away, so every required view must already exist in source at
    // this point.
    return new ComfortBinding<>(target, finder, source);
  }

  protected static class ComfortBinding<T extends AlarmComfortSetActivity> implements Unbinder {
    protected T target;

    private View navigateLeftView;

    private View navigateSaveView;

    protected ComfortBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.rg_alarm_comfort_temp_unit = finder.findRequiredViewAsType(source, R.id.rg_alarm_comfort_temp_unit, "field 'rg_alarm_comfort_temp_unit'", RadioGroup.class);
      target.alarm_comfort_lower_limit = finder.findRequiredViewAsType(source, R.id.alarm_comfort_lower_limit, "field 'alarm_comfort_lower_limit'", EditText.class);
      target.alarm_comfort_top_limit = finder.findRequiredViewAsType(source, R.id.alarm_comfort_top_limit, "field 'alarm_comfort_top_limit'", EditText.class);
      navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      // The debouncing listener drops a second tap that arrives before it re-enables itself, so a
      // quick double tap on back or save reaches onClick once.
      navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      navigateSaveView = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      navigateSaveView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      // A second unbind fails here, because target is set to null at the end of the first call.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rg_alarm_comfort_temp_unit = null;
      target.alarm_comfort_lower_limit = null;
      target.alarm_comfort_top_limit = null;

      // Clearing the listeners releases the anonymous listeners that capture target, so the views
      // no longer reach the activity.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      navigateSaveView.setOnClickListener(null);
      navigateSaveView = null;

      this.target = null;
    }
  }
}
