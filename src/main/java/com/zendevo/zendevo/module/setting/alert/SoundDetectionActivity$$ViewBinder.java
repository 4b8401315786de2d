/*
 * Connects a SoundDetectionActivity to its inflated layout. bind wraps the target in a Binding
 * whose constructor looks up each view by resource id, stores it in the activity's fields, and
 * sends the clicks of six views to the activity's single onClick, which tells them apart by id.
 * The Binding keeps its own references to the clickable views so that unbind, called once after
 * bind, can detach every listener and clear each activity field it filled.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class SoundDetectionActivity$$ViewBinder<T extends SoundDetectionActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The source is the object the Finder searches for views; the returned Unbinder is what the
    // caller keeps to undo the binding.
    return new SoundDetectionActivity$$ViewBinder.Binding<T>(target, finder, source);
  }

  protected static class Binding<T extends SoundDetectionActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the other five view fields below
     * serve the same purpose for their views.
     */
    private View viewTbDetection;

    private View viewItemSensitivity;

    private View viewTbAlarmLinkage;

    private View viewBtnNavigateLeft;

    private View viewRlSchedule;

    private View viewTbWhiteLightLinkage;

    protected Binding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // A required lookup fails with the quoted description instead of returning null when the id
      // is missing from the layout, so the activity never receives a null view here.
      view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
      // castView checks the view against the field's declared type, ToggleButton, before the
      // assignment.
      target.tb_detection = finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
      viewTbDetection = view;
      // The debouncing listener drops clicks that arrive before its re-enable has run on the main
      // thread, so a quick double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Views with no click handler are assigned directly and not kept in the Binding, since
      // unbind has no listener to remove from them.
      target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
      // The AsType lookup finds and casts in one step for views bound to TextView fields.
      target.tv_sensitivity = finder.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
      target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
      target.ly_motion_alarm_warning = finder.findRequiredView(source, R.id.ly_motion_alarm_warning, "field 'ly_motion_alarm_warning'");
      target.ly_alarm_linkage = finder.findRequiredView(source, R.id.ly_alarm_linkage, "field 'ly_alarm_linkage'");
      view = finder.findRequiredView(source, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage' and method 'onClick'");
      target.tb_alarm_linkage = finder.castView(view, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage'");
      viewTbAlarmLinkage = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.ly_white_light_linkage = finder.findRequiredView(source, R.id.ly_white_light_linkage, "field 'ly_white_light_linkage'");
      view = finder.findRequiredView(source, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage' and method 'onClick'");
      target.tb_white_light_linkage = finder.castView(view, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage'");
      viewTbWhiteLightLinkage = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_white_light_linkage = finder.findRequiredViewAsType(source, R.id.tv_white_light_linkage, "field 'tv_white_light_linkage'", TextView.class);
      // btn_navigate_left, item_sensitivity and rl_schedule are bound only for clicks; the
      // activity has no fields for them.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      viewBtnNavigateLeft = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
      viewItemSensitivity = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
      viewRlSchedule = view;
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
      // A second unbind throws instead of passing silently, because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tb_detection = null;
      target.ll_alert_setting = null;
      target.tv_sensitivity = null;
      target.tv_schedule_time = null;
      target.ly_motion_alarm_warning = null;
      target.ly_alarm_linkage = null;
      target.tb_alarm_linkage = null;
      target.ly_white_light_linkage = null;
      target.tb_white_light_linkage = null;
      target.tv_white_light_linkage = null;

      // Listeners are removed so the views stop holding the anonymous classes, which capture the
      // activity through target.
      viewTbDetection.setOnClickListener(null);
      viewTbDetection = null;
      viewTbAlarmLinkage.setOnClickListener(null);
      viewTbAlarmLinkage = null;
      viewTbWhiteLightLinkage.setOnClickListener(null);
      viewTbWhiteLightLinkage = null;
      viewBtnNavigateLeft.setOnClickListener(null);
      viewBtnNavigateLeft = null;
      viewItemSensitivity.setOnClickListener(null);
      viewItemSensitivity = null;
      viewRlSchedule.setOnClickListener(null);
      viewRlSchedule = null;

      // Clearing target last marks the binding as used up for the check at the top.
      this.target = null;
    }
  }
}
