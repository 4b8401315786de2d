/*
 * Puts the alarm-host picker's title, list container, list, empty-state view and refresh button
 * into the activity. Taps on refresh, back and add-host all go to its onClick. The unbinder's
 * constructor does every required lookup at once and fails fast if an ID is missing from the
 * layout. unbind clears the fields and listeners and may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AddAlarmHostAccessoriesBindActivity$$ViewBinder<T extends AddAlarmHostAccessoriesBindActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new AddAlarmHostAccessoriesBindActivity$$ViewBinder.BindActivityViewUnbinder<>(target, finder, source);
  }

  protected static class BindActivityViewUnbinder<T extends AddAlarmHostAccessoriesBindActivity> implements Unbinder {
    protected T target;

    /**
     * The three view fields are held only so unbind can detach the listeners.
     */
    private View viewNavigateRefresh;

    private View viewNavigateLeft;

    private View viewAddAlarmHost;

    protected BindActivityViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.ly_devices_list = finder.findRequiredView(source, R.id.ly_devices_list, "field 'ly_devices_list'");
      target.lv_device = finder.findRequiredViewAsType(source, R.id.lv_device, "field 'lv_device'", ListView.class);
      target.ly_no_devices = finder.findRequiredView(source, R.id.ly_no_devices, "field 'ly_no_devices'");
      // Refresh is both an activity field and a click target, so one lookup serves both; unbind
      // clears the field and the listener separately.
      view = finder.findRequiredView(source, R.id.btn_navigate_refresh, "field 'btn_navigate_refresh' and method 'onClick'");
      target.btn_navigate_refresh = view;
      viewNavigateRefresh = view;
      // Every listener here forwards to the same onClick, which switches on the view ID.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.add_alarm_host, "method 'onClick'");
      viewAddAlarmHost = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call finds target null and throws, so each bind pairs with one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mNavigateTitle = null;
      target.ly_devices_list = null;
      target.lv_device = null;
      target.ly_no_devices = null;
      target.btn_navigate_refresh = null;

      // Listeners are removed before the references are dropped, so the buttons stop pointing at
      // the activity.
      viewNavigateRefresh.setOnClickListener(null);
      viewNavigateRefresh = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;
      viewAddAlarmHost.setOnClickListener(null);
      viewAddAlarmHost = null;

      // A null target marks this unbinder as spent.
      this.target = null;
    }
  }
}
