/*
 * Binds the breath screen settings screen for ButterKnife. The binding looks up the radio group
 * and its four radio buttons into the activity's fields and routes back-button clicks to the
 * activity's onClick. unbind nulls those fields, removes the back listener and clears the target.
 * A second unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DeviceBreathScreenSettingActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.DeviceBreathScreenSettingActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new DeviceBreathScreenSettingBinding<>(target, finder, source);
  }

  protected static class DeviceBreathScreenSettingBinding<T extends com.zendevo.zendevo.module.setting.DeviceBreathScreenSettingActivity> implements Unbinder {
    protected T target;

    /**
     * This is the only view the binding keeps, so that unbind can detach its listener. The back
     * button has no field in the activity.
     */
    private View backView;

    protected DeviceBreathScreenSettingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted field name when the id is missing or the view
      // has another type.
      target.rg_breath_screen_setting = finder.findRequiredViewAsType(source, R.id.rg_breath_screen_setting, "field 'rg_breath_screen_setting'", RadioGroup.class);
      target.rb_breath_screen_setting_1 = finder.findRequiredViewAsType(source, R.id.rb_breath_screen_setting_1, "field 'rb_breath_screen_setting_1'", RadioButton.class);
      target.rb_breath_screen_setting_2 = finder.findRequiredViewAsType(source, R.id.rb_breath_screen_setting_2, "field 'rb_breath_screen_setting_2'", RadioButton.class);
      target.rb_breath_screen_setting_3 = finder.findRequiredViewAsType(source, R.id.rb_breath_screen_setting_3, "field 'rb_breath_screen_setting_3'", RadioButton.class);
      target.rb_breath_screen_setting_4 = finder.findRequiredViewAsType(source, R.id.rb_breath_screen_setting_4, "field 'rb_breath_screen_setting_4'", RadioButton.class);
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      backView = view;
      // This debounced listener drops a rapid second tap on any debounced view until the re-enable
      // posted after the first tap runs.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so this check detects a repeated call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rg_breath_screen_setting = null;
      target.rb_breath_screen_setting_1 = null;
      target.rb_breath_screen_setting_2 = null;
      target.rb_breath_screen_setting_3 = null;
      target.rb_breath_screen_setting_4 = null;
      backView.setOnClickListener(null);
      backView = null;

      this.target = null;
    }
  }
}
