/*
 * Connects the gateway settings screen's layout to its activity. bind creates a SettingBinding,
 * which writes the title text and the right-hand navigation image into the activity. It also
 * attaches click listeners to nine views, the back button plus eight setting rows and actions, and
 * all of them forward to the activity's single onClick. The binding keeps those nine views and the
 * target so unbind can detach each listener and clear the fields. A second unbind throws because
 * the target is already null.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class GatewaySettingActivity$$ViewBinder<T extends GatewaySettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Returns a new binding per call; the Unbinder is what the caller keeps to release the views.
    return new GatewaySettingActivity$$ViewBinder.SettingBinding(target, finder, source);
  }

  protected static class SettingBinding<T extends GatewaySettingActivity> implements Unbinder {
    protected T target;

    /**
     * Held only for unbind; the activity receives none of these clickable views as fields.
     */
    private View navigateLeftView;
    private View languageView;
    private View accessoriesView;
    private View deleteView;
    private View alarmPhoneView;
    private View alarmSettingView;
    private View versionView;
    private View rebootView;
    private View armingView;

    protected SettingBinding(T target, Finder finder, Object source) {
      this.target = target;

      // A missing id or a view of the wrong class makes bind throw, with the quoted text naming
      // the field.
      target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
      target.im_navigate_right = finder.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);

      // Each listener captures the target and passes on the clicked view, and onClick picks the
      // action by the view's id. Debouncing suppresses quick repeated taps, so, for example, one
      // double tap does not open the delete dialog twice.
      this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.languageView = finder.findRequiredView(source, R.id.ly_gateway_host_language, "method 'onClick'");
      this.languageView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.accessoriesView = finder.findRequiredView(source, R.id.ly_gateway_accessories, "method 'onClick'");
      this.accessoriesView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.deleteView = finder.findRequiredView(source, R.id.tv_gateway_delete, "method 'onClick'");
      this.deleteView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.alarmPhoneView = finder.findRequiredView(source, R.id.ly_alarm_phone_num, "method 'onClick'");
      this.alarmPhoneView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.alarmSettingView = finder.findRequiredView(source, R.id.ly_gateway_alarm_setting, "method 'onClick'");
      this.alarmSettingView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.versionView = finder.findRequiredView(source, R.id.ly_gateway_host_version, "method 'onClick'");
      this.versionView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.rebootView = finder.findRequiredView(source, R.id.tv_gateway_reboot, "method 'onClick'");
      this.rebootView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });

      this.armingView = finder.findRequiredView(source, R.id.ly_gateway_arming_setting, "method 'onClick'");
      this.armingView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
    }

    @Override 
    public void unbind() {
      // A null target marks an earlier unbind, so calling twice fails fast.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing the activity's fields drops its references to the layout's views.
      target.mNavigateTitle = null;
      target.im_navigate_right = null;

      // Each listener holds the target, so removing it breaks that link before the view reference
      // is dropped.
      this.navigateLeftView.setOnClickListener(null);
      this.navigateLeftView = null;
      this.languageView.setOnClickListener(null);
      this.languageView = null;
      this.accessoriesView.setOnClickListener(null);
      this.accessoriesView = null;
      this.deleteView.setOnClickListener(null);
      this.deleteView = null;
      this.alarmPhoneView.setOnClickListener(null);
      this.alarmPhoneView = null;
      this.alarmSettingView.setOnClickListener(null);
      this.alarmSettingView = null;
      this.versionView.setOnClickListener(null);
      this.versionView = null;
      this.rebootView.setOnClickListener(null);
      this.rebootView = null;
      this.armingView.setOnClickListener(null);
      this.armingView = null;

      // Cleared last so the guard above catches any later unbind.
      this.target = null;
    }
  }
}
