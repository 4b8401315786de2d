/*
 * Binds the message-push settings screen's views and click handling to a
 * MessagePushSettingsActivity instance. bind() builds a binding object, and its constructor does
 * all the work: it looks up each required view by id, assigns three labels and the disturb-time
 * row to fields on the target, and attaches a listener that sends clicks to the target's onClick.
 * The binding keeps its own reference to every view that has a listener. unbind() can then detach
 * those listeners and clear the target's fields, and it may run only once.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class MessagePushSettingsActivity$$ViewBinder<T extends com.zendevo.zendevo.module.main.MessagePushSettingsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All view lookups and listener wiring happen inside this constructor, so the Unbinder that
    // comes back is already fully bound.
    return new MessagePushSettingsBinding<>(target, finder, source);
  }

  /**
   * Holds the target and the four clickable views so unbind() can reverse exactly what the
   * constructor set up.
   */
  protected static class MessagePushSettingsBinding<T extends com.zendevo.zendevo.module.main.MessagePushSettingsActivity> implements Unbinder {
    protected T target;

    private View disturbTimeView;

    private View notificationPermissionsView;

    private View navigateLeftView;

    private View pushMessageView;

    /**
     * Each findRequiredView call fails if its id is absent from source, so a layout missing any of
     * these ids stops binding at that view.
     */
    protected MessagePushSettingsBinding(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mDisturbStatus = finder.findRequiredViewAsType(source, R.id.tv_setting_diturb_status, "field 'mDisturbStatus'", TextView.class);
      target.tv_notification_permissions_status = finder.findRequiredViewAsType(source, R.id.tv_notification_permissions_status, "field 'tv_notification_permissions_status'", TextView.class);
      target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
      // rl_disturb_time is the only view that is both stored on the target and given a click
      // listener; the other three clickable views are kept only in this binding.
      view = finder.findRequiredView(source, R.id.rl_disturb_time, "field 'rl_disturb_time' and method 'onClick'");
      target.rl_disturb_time = view;
      disturbTimeView = view;
      // DebouncingOnClickListener ignores a repeat click that lands before its re-enable has run,
      // so a quick double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_notification_permissions, "method 'onClick'");
      notificationPermissionsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_push_message, "method 'onClick'");
      pushMessageView = view;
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
      // A null target means unbind() has already run, so a second call throws instead of
      // dereferencing cleared views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mDisturbStatus = null;
      target.tv_notification_permissions_status = null;
      target.navigateTitle = null;
      target.rl_disturb_time = null;

      // Listeners are removed before the references are dropped so the views stop holding
      // anonymous classes that point at the activity.
      disturbTimeView.setOnClickListener(null);
      disturbTimeView = null;
      notificationPermissionsView.setOnClickListener(null);
      notificationPermissionsView = null;
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      pushMessageView.setOnClickListener(null);
      pushMessageView = null;

      this.target = null;
    }
  }
}
