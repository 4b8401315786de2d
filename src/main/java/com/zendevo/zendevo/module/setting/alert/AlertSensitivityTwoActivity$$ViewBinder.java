/*
 * Connects the sensitivity screen's layout to its fields and click handler, and later disconnects
 * them. bind creates a ViewUnbinder, and its constructor finds each view by id in source, stores
 * it on the target activity and gives the five sensitivity rows and the back button listeners that
 * forward to target.onClick. unbind reverses this. It nulls the target's view fields, removes the
 * six listeners and drops the target. Each unbinder can be unbound only once, because a second
 * call finds target null and throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.RulerView;

/**
 * Each call to bind returns a new unbinder, and all the lookup and listener work runs in that
 * unbinder's constructor, so binding happens as soon as bind is called.
 */
public class AlertSensitivityTwoActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.alert.AlertSensitivityTwoActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends com.zendevo.zendevo.module.setting.alert.AlertSensitivityTwoActivity> implements Unbinder {
    /**
     * Holds the activity until unbind. Setting it to null at the end of unbind is what marks these
     * bindings as cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here as well as on the target, because unbind nulls the
     * target's fields first but still needs these views to remove their listeners.
     */
    private View viewSensitivityVeryLow;

    private View viewSensitivityLower;

    private View viewSensitivityLow;

    private View viewSensitivityMiddle;

    private View viewSensitivityHigh;

    /**
     * The back button has no field on the target, so this is the only reference to it and the only
     * way to remove its listener.
     */
    private View viewNavigateLeft;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // A required lookup throws if the id is missing from source, and the quoted text names the
      // field in that error. The AsType form also casts the view to the given class.
      target.iv_alert_sensitivity = finder.findRequiredViewAsType(source, R.id.iv_alert_sensitivity, "field 'iv_alert_sensitivity'", ImageView.class);
      target.rulerView = finder.findRequiredViewAsType(source, R.id.rulerView_horizontal, "field 'rulerView'", RulerView.class);
      target.sb_progress = finder.findRequiredViewAsType(source, R.id.sb_progress, "field 'sb_progress'", SeekBar.class);
      viewSensitivityVeryLow = finder.findRequiredView(source, R.id.rl_sensitivity_very_low, "field 'rl_sensitivity_very_low' and method 'onClick'");
      target.rl_sensitivity_very_low = viewSensitivityVeryLow;
      // The listener captures target and forwards the tap to target.onClick, which tells the six
      // views apart by id. The debouncing base class drops a second tap that comes too soon after
      // the first.
      viewSensitivityVeryLow.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.iv_sensitivity_very_low_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_very_low_check, "field 'iv_sensitivity_very_low_check'", ImageView.class);
      viewSensitivityLower = finder.findRequiredView(source, R.id.rl_sensitivity_lower, "field 'rl_sensitivity_lower' and method 'onClick'");
      target.rl_sensitivity_lower = viewSensitivityLower;
      viewSensitivityLower.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.iv_sensitivity_lower_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_lower_check, "field 'iv_sensitivity_lower_check'", ImageView.class);
      viewSensitivityLow = finder.findRequiredView(source, R.id.rl_sensitivity_low, "field 'rl_sensitivity_low' and method 'onClick'");
      target.rl_sensitivity_low = viewSensitivityLow;
      viewSensitivityLow.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.iv_sensitivity_low_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_low_check, "field 'iv_sensitivity_low_check'", ImageView.class);
      viewSensitivityMiddle = finder.findRequiredView(source, R.id.rl_sensitivity_middle, "field 'rl_sensitivity_middle' and method 'onClick'");
      target.rl_sensitivity_middle = viewSensitivityMiddle;
      viewSensitivityMiddle.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.iv_sensitivity_middle_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_middle_check, "field 'iv_sensitivity_middle_check'", ImageView.class);
      viewSensitivityHigh = finder.findRequiredView(source, R.id.rl_sensitivity_high, "field 'rl_sensitivity_high' and method 'onClick'");
      target.rl_sensitivity_high = viewSensitivityHigh;
      viewSensitivityHigh.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.tv_lowPower_pir_tip = finder.findRequiredViewAsType(source, R.id.tv_lowPower_pir_tip, "field 'tv_lowPower_pir_tip'", TextView.class);
      target.iv_sensitivity_high_check = finder.findRequiredViewAsType(source, R.id.iv_sensitivity_high_check, "field 'iv_sensitivity_high_check'", ImageView.class);
      // Only a listener is attached here, because there is no target field for this view.
      viewNavigateLeft = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second call to unbind, or a call after the target was cleared, fails here before
      // anything is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.iv_alert_sensitivity = null;
      target.rulerView = null;
      target.sb_progress = null;
      target.rl_sensitivity_very_low = null;
      target.iv_sensitivity_very_low_check = null;
      target.rl_sensitivity_lower = null;
      target.iv_sensitivity_lower_check = null;
      target.rl_sensitivity_low = null;
      target.iv_sensitivity_low_check = null;
      target.rl_sensitivity_middle = null;
      target.iv_sensitivity_middle_check = null;
      target.rl_sensitivity_high = null;
      target.tv_lowPower_pir_tip = null;
      target.iv_sensitivity_high_check = null;

      // Each listener holds a reference to target, so removing the listeners stops the views from
      // keeping the activity reachable after unbinding.
      viewSensitivityVeryLow.setOnClickListener(null);
      viewSensitivityVeryLow = null;
      viewSensitivityLower.setOnClickListener(null);
      viewSensitivityLower = null;
      viewSensitivityLow.setOnClickListener(null);
      viewSensitivityLow = null;
      viewSensitivityMiddle.setOnClickListener(null);
      viewSensitivityMiddle = null;
      viewSensitivityHigh.setOnClickListener(null);
      viewSensitivityHigh = null;
      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
