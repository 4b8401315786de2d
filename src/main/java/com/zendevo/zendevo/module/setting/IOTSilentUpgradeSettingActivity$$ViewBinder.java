/*
 * Binds the automatic firmware update toggle to IOTSilentUpgradeSettingActivity and routes
 * back-button clicks to the activity's onClick. The constructor finds each view by id in source,
 * and findRequiredView fails when one is missing. unbind clears the field and the listener, then
 * drops the target, so each binding supports one unbind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class IOTSilentUpgradeSettingActivity$$ViewBinder<T extends IOTSilentUpgradeSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call creates a new binding that holds the target, and each such binding can be unbound
    // only once.
    return new IOTSilentUpgradeSettingActivityBinding<>(target, finder, source);
  }

  protected static class IOTSilentUpgradeSettingActivityBinding<T extends IOTSilentUpgradeSettingActivity> implements Unbinder {
    protected T target;

    private View viewNavigateLeft;

    protected IOTSilentUpgradeSettingActivityBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tb_automatic_firmware_update = finder.findRequiredViewAsType(source, R.id.tb_automatic_firmware_update, "field 'tb_automatic_firmware_update'", VariableToggleButton.class);
      // The back button has no field and is bound only for its click handler, so this kept view is
      // what unbind uses to detach the listener.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is nulled at the end of unbind, so a second call on the same binding throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tb_automatic_firmware_update = null;

      viewNavigateLeft.setOnClickListener(null);
      viewNavigateLeft = null;

      this.target = null;
    }
  }
}
