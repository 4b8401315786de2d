/*
 * Connects a LightSettingsActivity to its layout. The Binding constructor stores the white light
 * label in the activity. It gives the back button and the two schedule entries debouncing click
 * listeners that call onViewClicked, and keeps those three views. unbind() clears the label field
 * and removes the listeners, then nulls the target, so a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class LightSettingsActivity$$ViewBinder<T extends LightSettingsActivity> implements ViewBinder<T> {
  /**
   * Returns a new Binding on each call; the caller keeps it and calls unbind() to release the
   * views.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new LightSettingsActivity$$ViewBinder.Binding<>(target, finder, source);
  }

  protected static class Binding<T extends LightSettingsActivity> implements Unbinder {
    protected T target;

    private View viewBtnNavigateLeft;

    private View viewLyIrLedSchedule;

    private View viewLyWhiteWightSettings;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Lookups throw if an id is missing from the layout; the quoted text names the field or
      // method in that error.
      target.tvWhiteLightSettings = finder.findRequiredViewAsType(source, R.id.tv_white_light_settings, "field 'tvWhiteLightSettings'", TextView.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      viewBtnNavigateLeft = view;
      // All three listeners pass the clicked view to onViewClicked, which chooses the action by
      // the view's id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_ir_led_schedule, "method 'onViewClicked'");
      viewLyIrLedSchedule = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_white_wight_settings, "method 'onViewClicked'");
      viewLyWhiteWightSettings = view;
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
      // A null target means unbind() already ran once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvWhiteLightSettings = null;

      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;
      viewLyIrLedSchedule.setOnClickListener(null);
      viewLyIrLedSchedule = null;
      viewLyWhiteWightSettings.setOnClickListener(null);
      viewLyWhiteWightSettings = null;

      this.target = null;
    }
  }
}
