/*
 * Looks up the settings screen's views in a view hierarchy, stores them into the fields of an
 * AboutActivity, and routes clicks on twenty views to that activity's single onClick(View)
 * handler. bind() only builds a ViewUnbinder, and its constructor does all the lookup and listener
 * wiring in one pass. The unbinder remembers every view it put a listener on, so that unbind() can
 * later detach those listeners and clear the activity's view fields. Calls must go in the order
 * bind first, then at most one unbind; a second unbind throws.
 */
package com.zendevo.zendevo.module.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Stateless entry point: each call returns a fresh ViewUnbinder, and the caller must keep that
 * object to undo the binding.
 */
public class AboutActivity$$ViewBinder<T extends AboutActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  /**
   * Binding state for one target. It keeps the target plus every view it attached a click listener
   * to, because unbind() has to reach those views again to remove the listeners.
   */
  protected static class ViewUnbinder<T extends AboutActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind() finishes. unbind() uses null here as its "already
     * cleared" marker.
     */
    protected T target;

    /**
     * Each of the View fields below holds one clicked view so its listener can be removed. Views
     * bound only as fields, such as navigate_title, btn_navigate_right and rl_new_funtion, get no
     * listener here, so they are not kept.
     */
    private View wifiToggleView;

    private View rlGestureSettingView;

    private View tbGestureSwitchView;

    private View tbFingerprintSwitchView;

    private View tbMailSubsView;

    private View tbPushPromotionView;

    private View rlDisturbTimeView;

    private View rlAboutView;

    private View tbOpenHardDecodeSwitchView;

    private View rlAppDateFormatView;

    private View btnLogoutView;

    private View lySignOutView;

    private View rlPushMessageView;

    private View rlRateAppView;

    private View btnNavigateLeftView;

    private View rlListSetView;

    private View rlZendevoAccountView;

    private View newFuntionView;

    private View rlAppThemeView;

    /**
     * Every lookup is "required", so a layout without one of these ids fails during binding rather
     * than leaving a null field. The description string only names the field or method for that
     * error message.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Typed lookup for views that only need a field. The class argument checks the view's type
      // while finding it.
      target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
      target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
      // Pattern for views that are both a field and a click target: find the view, check it with
      // castView against the field's type, cast and store it, keep it for unbind, then attach a
      // debouncing listener. A DebouncingOnClickListener drops a click that arrives right after
      // another accepted click, so fast double taps reach onClick once.
      View view = finder.findRequiredView(source, R.id.tb_wifi_connect, "field 'wifiToogleBtn' and method 'onClick'");
      finder.castView(view, R.id.tb_wifi_connect, "field 'wifiToogleBtn'");
      target.wifiToogleBtn = (ToggleButton) view;
      wifiToggleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          // Every listener forwards to the same target.onClick, which tells the sources apart by
          // view id.
          target.onClick(clicked);
        }
      });
      target.rl_sign_fingerprint_switch = finder.findRequiredViewAsType(source, R.id.rl_sign_fingerprint_switch, "field 'rl_sign_fingerprint_switch'", RelativeLayout.class);
      target.rl_sign_gesture_switch = finder.findRequiredViewAsType(source, R.id.rl_sign_gesture_switch, "field 'rl_sign_gesture_switch'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.rl_gesture_setting, "field 'rl_gesture_setting' and method 'onClick'");
      finder.castView(view, R.id.rl_gesture_setting, "field 'rl_gesture_setting'");
      target.rl_gesture_setting = (RelativeLayout) view;
      rlGestureSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_gesture_switch, "field 'tb_gesture_switch' and method 'onClick'");
      finder.castView(view, R.id.tb_gesture_switch, "field 'tb_gesture_switch'");
      target.tb_gesture_switch = (ToggleButton) view;
      tbGestureSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.tb_fingerprint_switch, "field 'tb_fingerprint_switch' and method 'onClick'");
      finder.castView(view, R.id.tb_fingerprint_switch, "field 'tb_fingerprint_switch'");
      target.tb_fingerprint_switch = (ToggleButton) view;
      tbFingerprintSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mRl_mail_subs = finder.findRequiredViewAsType(source, R.id.rl_mail_subs, "field 'mRl_mail_subs'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.tb_mail_subs, "field 'mTb_mail_subs' and method 'onClick'");
      finder.castView(view, R.id.tb_mail_subs, "field 'mTb_mail_subs'");
      target.mTb_mail_subs = (ToggleButton) view;
      tbMailSubsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.mDisturbStatus = finder.findRequiredViewAsType(source, R.id.tv_setting_diturb_status, "field 'mDisturbStatus'", TextView.class);
      target.rl_push_promotion = finder.findRequiredViewAsType(source, R.id.rl_push_promotion, "field 'rl_push_promotion'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.tb_push_promotion, "field 'tb_push_promotion' and method 'onClick'");
      finder.castView(view, R.id.tb_push_promotion, "field 'tb_push_promotion'");
      target.tb_push_promotion = (ToggleButton) view;
      tbPushPromotionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // rl_disturb_time and rl_about are plain View fields on the activity, so no cast or type
      // check is needed before storing them.
      view = finder.findRequiredView(source, R.id.rl_disturb_time, "field 'rl_disturb_time' and method 'onClick'");
      target.rl_disturb_time = view;
      rlDisturbTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // Looked up as a field only; AboutActivity.initViews attaches its own click listener to this
      // view.
      target.rl_new_funtion = finder.findRequiredView(source, R.id.rl_new_funtion, "field 'rl_new_funtion'");
      view = finder.findRequiredView(source, R.id.rl_about, "field 'rl_about' and method 'onClick'");
      target.rl_about = view;
      rlAboutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      target.img_updates_reddot = finder.findRequiredViewAsType(source, R.id.img_updates_reddot, "field 'img_updates_reddot'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tb_open_hard_decode_switch, "field 'tb_open_hard_decode_switch' and method 'onClick'");
      finder.castView(view, R.id.tb_open_hard_decode_switch, "field 'tb_open_hard_decode_switch'");
      target.tb_open_hard_decode_switch = (ToggleButton) view;
      tbOpenHardDecodeSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      // From here on the views are click targets only. The activity has no field for them, so the
      // unbinder's own fields are the only references kept.
      view = finder.findRequiredView(source, R.id.rl_app_date_format, "method 'onClick'");
      rlAppDateFormatView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_logout, "method 'onClick'");
      btnLogoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_sign_out, "method 'onClick'");
      lySignOutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_push_message, "method 'onClick'");
      rlPushMessageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_rate_app, "method 'onClick'");
      rlRateAppView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      btnNavigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_list_set, "method 'onClick'");
      rlListSetView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_zendevo_account, "method 'onClick'");
      rlZendevoAccountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.new_funtion, "method 'onClick'");
      newFuntionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_app_theme, "method 'onClick'");
      rlAppThemeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.onClick(clicked);
        }
      });
    }

    /**
     * Undoes the constructor: it clears the activity's fields, then detaches and forgets each
     * listener. It throws IllegalStateException when called after an earlier unbind.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clears exactly the fields the constructor assigned. Afterwards the activity code sees
      // these views as null.
      target.navigate_title = null;
      target.btn_navigate_right = null;
      target.wifiToogleBtn = null;
      target.rl_sign_fingerprint_switch = null;
      target.rl_sign_gesture_switch = null;
      target.rl_gesture_setting = null;
      target.tb_gesture_switch = null;
      target.tb_fingerprint_switch = null;
      target.mRl_mail_subs = null;
      target.mTb_mail_subs = null;
      target.mDisturbStatus = null;
      target.rl_push_promotion = null;
      target.tb_push_promotion = null;
      target.rl_disturb_time = null;
      target.rl_new_funtion = null;
      target.rl_about = null;
      target.img_updates_reddot = null;
      target.tb_open_hard_decode_switch = null;

      // The anonymous listeners hold the target. Setting them to null breaks the reference from
      // each view back to the activity.
      wifiToggleView.setOnClickListener(null);
      wifiToggleView = null;
      rlGestureSettingView.setOnClickListener(null);
      rlGestureSettingView = null;
      tbGestureSwitchView.setOnClickListener(null);
      tbGestureSwitchView = null;
      tbFingerprintSwitchView.setOnClickListener(null);
      tbFingerprintSwitchView = null;
      tbMailSubsView.setOnClickListener(null);
      tbMailSubsView = null;
      tbPushPromotionView.setOnClickListener(null);
      tbPushPromotionView = null;
      rlDisturbTimeView.setOnClickListener(null);
      rlDisturbTimeView = null;
      rlAboutView.setOnClickListener(null);
      rlAboutView = null;
      tbOpenHardDecodeSwitchView.setOnClickListener(null);
      tbOpenHardDecodeSwitchView = null;
      rlAppDateFormatView.setOnClickListener(null);
      rlAppDateFormatView = null;
      btnLogoutView.setOnClickListener(null);
      btnLogoutView = null;
      lySignOutView.setOnClickListener(null);
      lySignOutView = null;
      rlPushMessageView.setOnClickListener(null);
      rlPushMessageView = null;
      rlRateAppView.setOnClickListener(null);
      rlRateAppView = null;
      btnNavigateLeftView.setOnClickListener(null);
      btnNavigateLeftView = null;
      rlListSetView.setOnClickListener(null);
      rlListSetView = null;
      rlZendevoAccountView.setOnClickListener(null);
      rlZendevoAccountView = null;
      newFuntionView.setOnClickListener(null);
      newFuntionView = null;
      rlAppThemeView.setOnClickListener(null);
      rlAppThemeView = null;

      // Cleared last, so a second unbind() hits the null check above.
      this.target = null;
    }
  }
}
