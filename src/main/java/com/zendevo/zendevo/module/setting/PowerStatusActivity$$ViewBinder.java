/*
 * Binds PowerStatusActivity's three text views by id and sends clicks on the back button to
 * onViewClicked, then undoes that on unbind. bind returns an unbinder whose constructor does the
 * lookups and keeps the back view, so unbind can remove its listener. unbind works once and throws
 * if called again.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class PowerStatusActivity$$ViewBinder<T extends PowerStatusActivity>
    implements ViewBinder<T> {
  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PowerStatusUnbinder<>(target, finder, source);
  }

  protected static class PowerStatusUnbinder<T extends PowerStatusActivity>
      implements Unbinder {
    protected T target;

    private View backView;

    protected PowerStatusUnbinder(final T target, Finder finder, Object source    ) {
      this.target = target;

      View view;
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      target.batteryStatus = finder.findRequiredViewAsType(source, R.id.battery_status, "field 'batteryStatus'", TextView.class);
      target.externalPowerStatus = finder.findRequiredViewAsType(source, R.id.external_power_status, "field 'externalPowerStatus'", TextView.class);
      // The back button is bound only for its click handler; no activity field receives it, so
      // this unbinder's own reference is the only one kept.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
      backView = view;
      // Clicks are passed through a debouncing listener to target.onViewClicked, without the view.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onViewClicked();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        // A null target means unbind already ran, so a second call fails instead of touching the
        // cleared views.
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.navigateTitle = null;
      target.batteryStatus = null;
      target.externalPowerStatus = null;

      // The listener is removed through the stored view, since no target field refers to it.
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
