/*
 * Connects the rename screen's views and navigation buttons to a DeviceUsageSettingActivity. bind
 * builds a DeviceUsageSettingBinding whose constructor looks up each required view in the source
 * and stores three of them in the activity's fields. It also wires the left-navigation and save
 * buttons to the activity's onClick through debouncing listeners. unbind reverses this once, and
 * the binding keeps the two button views only so it can detach their listeners.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DeviceUsageSettingActivity$$ViewBinder<T extends DeviceUsageSettingActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new DeviceUsageSettingBinding<>(target, finder, source);
  }

  protected static class DeviceUsageSettingBinding<T extends DeviceUsageSettingActivity> 
  	implements Unbinder {
    
	protected T target;

    private View leftButton;

    private View rightSaveButton;

    protected DeviceUsageSettingBinding(final T target, Finder finder, Object source) {
      this.target = target;

      target.et_camera_name = finder.findRequiredViewAsType(source, R.id.et_camera_name, 
    		  "field 'et_camera_name'", EditText.class);
      // The activity's tv_camera_name field is bound to the view with id tv_name, not to a view
      // named after the field.
      target.tv_camera_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_camera_name'", 
    		  TextView.class);
      target.tv_ipc_setting_name_tip = finder.findRequiredViewAsType(source, R.id.tv_ipc_setting_name_tip,
    		  "field 'tv_ipc_setting_name_tip'", TextView.class);
      View view;
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      leftButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
        target.onClick(view);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
      rightSaveButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
        target.onClick(view);
        }
      });
    }

    /**
     * Clears the activity's fields and both listeners; a second call finds target null and throws
     * IllegalStateException instead of touching released views.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }

      target.et_camera_name = null;
      target.tv_camera_name = null;
      target.tv_ipc_setting_name_tip = null;
      leftButton.setOnClickListener(null);
      leftButton = null;
      rightSaveButton.setOnClickListener(null);
      rightSaveButton = null;
      
      this.target = null;

    }
  }

}
