/*
 * Connects CameraSettingActivity's layout to its view fields and click handling through
 * ButterKnife. bind creates a Bindings object, and its constructor looks up each view by resource
 * id through the Finder. It stores each view in the matching field of the target, and gives every
 * clickable view a debouncing listener that calls target.onClick. Bindings keeps its own
 * references to the clickable views so that unbind can later null the target's fields, detach
 * every listener and release the target. unbind must run exactly once per Bindings, after bind and
 * typically when the activity's views are torn down; a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Generated-style binder for CameraSettingActivity; the type bound T extends
 * CameraSettingActivity, so a subclass instance can be bound with this same code as long as it
 * keeps the inherited fields and onClick method.
 */
public class CameraSettingActivity$$ViewBinder<T extends CameraSettingActivity> implements ViewBinder<T> {
  /**
   * All lookups happen eagerly inside the Bindings constructor, so a missing or mistyped view
   * fails here, before the caller gets an Unbinder; the returned object is the only handle that
   * can undo the bindings.
   */
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Bindings<T>(target, finder, source);
  }

  /**
   * Holds the state that unbind needs: the target, plus a private copy of every view that received
   * a click listener. This includes views whose ids are bound only for the click and never stored
   * on the target.
   */
  protected static class Bindings<T extends CameraSettingActivity> implements Unbinder {
    /**
     * Set once by the constructor and cleared at the end of unbind; a null value marks these
     * bindings as already released.
     */
    protected T target;

    /**
     * Each private View field below mirrors one clickable view. Because unbind nulls the target's
     * fields before it removes listeners, these copies are what let it still reach each view to
     * detach its listener.
     */
    private View myplanView;

    private View myplanLayoutView;

    private View networkView;

    private View sdPlaybackView;

    private View alarmView;

    private View syncTimeView;

    private View firmwareUpgradeView;

    private View shareCameraView;

    private View faceSettingView;

    private View advancedSettingView;

    private View cameraSleepModeView;

    private View sleepSwitchView;

    private View sensorView;

    private View ringbellView;

    private View motionZoneForLightView;

    private View leaveMessageView;

    private View intelligentRecognitionView;

    private View privacyMaskView;

    private View cruiseView;

    private View modifyHotspotPasswordView;

    private View deviceUsageView;

    private View cameraInfoView;

    private View alarmSettingView;

    private View sdCardView;

    private View cloudServiceView;

    private View wifiViewRootView;

    private View sdcardRecordSettingView;

    private View humanoidTrackingView;

    private View trafficViewRootView;

    /**
     * Click-only view: btn_navigate_left has no field on the target, so this private field is its
     * only reference and is required for unbind to detach its listener.
     */
    private View navigateLeftView;

    private View rebootCameraView;

    private View deleteCameraView;

    private View cameraPowerFrequencyView;

    private View recordDurationSettingView;

    private View alexaWakeUpView;

    private View cameraInfoNewView;

    /**
     * target is final because every anonymous listener below captures it; each listener therefore
     * keeps the activity reachable until unbind detaches it from its view.
     */
    protected Bindings(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused scratch variable: each clickable id is found into view, then copied to the target
      // (possibly with a cast), saved privately and given a listener, before the next id
      // overwrites it.
      View view;
      // findRequiredView throws an IllegalStateException if the id is absent from source. The
      // quoted description names the field and method involved, so the error shows which binding
      // failed, e.g. a layout without tv_myplan stops the whole bind here.
      view = finder.findRequiredView(source, R.id.tv_myplan, "field 'tv_myplan' and method 'onClick'");
      // Assigned without a cast, so tv_myplan must be declared as a View or a supertype of it; the
      // same holds for every plain assignment of view below.
      target.tv_myplan = view;
      myplanView = view;
      // DebouncingOnClickListener passes a click to doClick only while clicks are enabled. It then
      // disables them until a re-enable posted to the main thread runs, so a rapid double tap on
      // any bound view, not just this one, reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // Every listener forwards to the same target.onClick with the clicked View, so the
          // activity's single handler receives the view itself as its only information about which
          // control was tapped.
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_myplan, "field 'ly_myplan' and method 'onClick'");
      target.ly_myplan = view;
      myplanLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Field-only binding: ll_sleep_mode gets no listener and so no private copy; unbind only has
      // to null the target field for views bound this way.
      target.ll_sleep_mode = finder.findRequiredView(source, R.id.ll_sleep_mode, "field 'll_sleep_mode'");
      view = finder.findRequiredView(source, R.id.ly_network, "field 'ly_network' and method 'onClick'");
      target.ly_network = view;
      networkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // findRequiredViewAsType both finds and casts in one step, using the explicit class; if the
      // layout's view with this id is not a TextView, binding fails with a descriptive error
      // instead of a later ClassCastException.
      target.tv_wifi_ssid = finder.findRequiredViewAsType(source, R.id.tv_wifi_ssid, "field 'tv_wifi_ssid'", TextView.class);
      target.imgv_firmware_new = finder.findRequiredViewAsType(source, R.id.imgv_firmware_new, "field 'imgv_firmware_new'", ImageView.class);
      target.imgv_wlan = finder.findRequiredViewAsType(source, R.id.imgv_wlan, "field 'imgv_wlan'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_sd_playback, "field 'tv_sd_playback' and method 'onClick'");
      target.tv_sd_playback = view;
      sdPlaybackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_alarm, "field 'tv_alarm' and method 'onClick'");
      target.tv_alarm = view;
      alarmView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_sync_time, "field 'ly_sync_time' and method 'onClick'");
      target.ly_sync_time = view;
      syncTimeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_firmwareUpgrade, "field 'ly_firmwareUpgrade' and method 'onClick'");
      target.ly_firmwareUpgrade = view;
      firmwareUpgradeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_shareCamera, "field 'ly_shareCamera' and method 'onClick'");
      target.ly_shareCamera = view;
      shareCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_face_setting, "field 'ly_face_setting' and method 'onClick'");
      target.ly_face_setting = view;
      faceSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_advanced_setting, "field 'ly_advanced_setting' and method 'onClick'");
      target.ly_advanced_setting = view;
      advancedSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Another view bound only as a field, so it never reaches target.onClick even if the layout
      // makes it clickable.
      target.ll_favor_setting = finder.findRequiredView(source, R.id.ll_favor_setting, "field 'll_favor_setting'");
      view = finder.findRequiredView(source, R.id.rl_camera_sleep_mode, "field 'rl_camera_sleep_mode' and method 'onClick'");
      target.rl_camera_sleep_mode = view;
      cameraSleepModeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Clickable views whose target field has a narrower type than View use castView below
      // instead of a plain assignment.
      view = finder.findRequiredView(source, R.id.tb_sleep_switch, "field 'tb_sleep_switch' and method 'onClick'");
      // castView casts the already-found view to the declared type of tb_sleep_switch, inferred
      // from the assignment. It reuses the same lookup for both the field and the listener, rather
      // than searching the hierarchy twice.
      target.tb_sleep_switch = finder.castView(view, R.id.tb_sleep_switch, "field 'tb_sleep_switch'");
      // The private copy keeps the uncast View; unbind only needs setOnClickListener, which every
      // View has.
      sleepSwitchView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.iv_sleep_right_arrow = finder.findRequiredViewAsType(source, R.id.iv_sleep_right_arrow, "field 'iv_sleep_right_arrow'", ImageView.class);
      target.tv_share_status = finder.findRequiredViewAsType(source, R.id.tv_share_status, "field 'tv_share_status'", TextView.class);
      target.tv_face_status = finder.findRequiredViewAsType(source, R.id.tv_face_status, "field 'tv_face_status'", TextView.class);
      // The description says field 'sensor' while the id is ly_sensors: the description uses the
      // target's field name, so an error message for this id mentions sensor.
      view = finder.findRequiredView(source, R.id.ly_sensors, "field 'sensor' and method 'onClick'");
      target.sensor = finder.castView(view, R.id.ly_sensors, "field 'sensor'");
      sensorView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Non-clickable view bound as a typed LinearLayout, so the activity can use layout-specific
      // methods on it without casting.
      target.ly_secutity_setting = finder.findRequiredViewAsType(source, R.id.ly_secutity_setting, "field 'ly_secutity_setting'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ly_ringbell, "field 'ly_ringbell' and method 'onClick'");
      target.ly_ringbell = finder.castView(view, R.id.ly_ringbell, "field 'ly_ringbell'");
      ringbellView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_privacy_mask = finder.findRequiredViewAsType(source, R.id.tv_privacy_mask, "field 'tv_privacy_mask'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_motion_zone_for_light, "field 'ly_motion_zone_for_light' and method 'onClick'");
      target.ly_motion_zone_for_light = finder.castView(view, R.id.ly_motion_zone_for_light, "field 'ly_motion_zone_for_light'");
      motionZoneForLightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_leave_message, "field 'ly_leave_message' and method 'onClick'");
      target.ly_leave_message = view;
      leaveMessageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_leave_message_status = finder.findRequiredViewAsType(source, R.id.tv_leave_message_status, "field 'tv_leave_message_status'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_intelligent_recognition, "field 'ly_intelligent_recognition' and method 'onClick'");
      target.ly_intelligent_recognition = view;
      intelligentRecognitionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // The smart-switch grid is bound only as a GridView field; any item click handling it has is
      // configured outside this binder.
      target.gridView_smart_switch = finder.findRequiredViewAsType(source, R.id.gridView_smart_switch, "field 'gridView_smart_switch'", GridView.class);
      view = finder.findRequiredView(source, R.id.ly_privacy_mask, "field 'ly_privacy_mask' and method 'onClick'");
      target.ly_privacy_mask = finder.castView(view, R.id.ly_privacy_mask, "field 'ly_privacy_mask'");
      privacyMaskView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_cruise, "field 'ly_cruise' and method 'onClick'");
      target.ly_cruise = view;
      cruiseView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_modify_hotspot_password, "field 'ly_modify_hotspot_password' and method 'onClick'");
      target.ly_modify_hotspot_password = view;
      modifyHotspotPasswordView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_device_usage, "field 'ly_device_usage' and method 'onClick'");
      target.ly_device_usage = view;
      deviceUsageView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_cameraInfo, "field 'ly_cameraInfo' and method 'onClick'");
      target.ly_cameraInfo = view;
      cameraInfoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Bound as a plain View field with no listener, even though its neighbours are clickable
      // rows.
      target.tv_advance_detail = finder.findRequiredView(source, R.id.tv_advance_detail, "field 'tv_advance_detail'");
      view = finder.findRequiredView(source, R.id.ly_alarm_setting, "field 'ly_alarm_setting' and method 'onClick'");
      target.ly_alarm_setting = view;
      alarmSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_sd_card, "field 'ly_sd_card' and method 'onClick'");
      target.ly_sd_card = view;
      sdCardView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.device_name = finder.findRequiredViewAsType(source, R.id.device_name, "field 'device_name'", TextView.class);
      target.tv_wifi_ssid_new = finder.findRequiredViewAsType(source, R.id.tv_wifi_ssid_new, "field 'tv_wifi_ssid_new'", TextView.class);
      view = finder.findRequiredView(source, R.id.ly_cloud_service, "field 'ly_cloud_service' and method 'onClick'");
      target.ly_cloud_service = view;
      cloudServiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_service = finder.findRequiredViewAsType(source, R.id.tv_service, "field 'tv_service'", TextView.class);
      target.tv_dialog_valid_time = finder.findRequiredViewAsType(source, R.id.tv_dialog_valid_time, "field 'tv_dialog_valid_time'", TextView.class);
      target.iv_camera_advanced_red_dot = finder.findRequiredViewAsType(source, R.id.iv_camera_advanced_red_dot, "field 'iv_camera_advanced_red_dot'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ll_wifi_view_root, "field 'll_wifi_view_root' and method 'onClick'");
      target.ll_wifi_view_root = finder.castView(view, R.id.ll_wifi_view_root, "field 'll_wifi_view_root'");
      wifiViewRootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.iv_cloud_service_icon = finder.findRequiredViewAsType(source, R.id.iv_cloud_service_icon, "field 'iv_cloud_service_icon'", ImageView.class);
      target.ll_device_info = finder.findRequiredViewAsType(source, R.id.ll_device_info, "field 'll_device_info'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.rl_sdcard_record_setting, "field 'rl_sdcard_record_setting' and method 'onClick'");
      target.rl_sdcard_record_setting = view;
      sdcardRecordSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Two ids serve humanoid tracking: the rl_ container is a field only, while the tb_ view on
      // the next lookup is both a field and a click source.
      target.rl_humanoid_tracking = finder.findRequiredView(source, R.id.rl_humanoid_tracking, "field 'rl_humanoid_tracking'");
      view = finder.findRequiredView(source, R.id.tb_humanoid_tracking, "field 'tb_humanoid_tracking' and method 'onClick'");
      target.tb_humanoid_tracking = finder.castView(view, R.id.tb_humanoid_tracking, "field 'tb_humanoid_tracking'");
      humanoidTrackingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_traffic_view_root, "field 'll_traffic_view_root' and method 'onClick'");
      target.ll_traffic_view_root = view;
      trafficViewRootView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.tv_traffic_detail = finder.findRequiredViewAsType(source, R.id.tv_traffic_detail, "field 'tv_traffic_detail'", TextView.class);
      target.img_wifi_view_arrow = finder.findRequiredViewAsType(source, R.id.img_wifi_view_arrow, "field 'img_wifi_view_arrow'", ImageView.class);
      // From here to the end of the constructor the ids are bound only for clicks: the description
      // mentions just method 'onClick' and nothing is stored on the target, so the activity cannot
      // reach these views through a field.
      view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
      navigateLeftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_reboot_camera, "method 'onClick'");
      rebootCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_delete_camera, "method 'onClick'");
      deleteCameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_camera_power_frequency, "method 'onClick'");
      cameraPowerFrequencyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.ly_record_duration_setting, "method 'onClick'");
      recordDurationSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Same click-only pattern; whatever onClick does for this id is decided entirely by the
      // activity's handler.
      view = finder.findRequiredView(source, R.id.btn_alexa_wake_up, "method 'onClick'");
      alexaWakeUpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      // Last binding; if any earlier id were missing the constructor would already have thrown,
      // leaving nothing bound and no Bindings for the caller to unbind.
      view = finder.findRequiredView(source, R.id.ly_cameraInfo_new, "method 'onClick'");
      cameraInfoNewView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    /**
     * Undoes the constructor in three phases: null the target's view fields, detach and drop each
     * saved click view, then release the target itself.
     */
    @Override
    public void unbind() {
      // Copies the field into a local so the checks and the clearing below act on one reference
      // while this.target is nulled at the end.
      T target = this.target;
      // Guards against double unbinding: after a successful call this.target is null, so a second
      // call throws instead of touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the activity's views be collected even if the activity object
      // itself lives on; afterwards the activity must not use these fields until it binds again.
      target.tv_myplan = null;
      target.ly_myplan = null;
      target.ll_sleep_mode = null;
      target.ly_network = null;
      target.tv_wifi_ssid = null;
      target.imgv_firmware_new = null;
      target.imgv_wlan = null;
      target.tv_sd_playback = null;
      target.tv_alarm = null;
      target.ly_sync_time = null;
      target.ly_firmwareUpgrade = null;
      target.ly_shareCamera = null;
      target.ly_face_setting = null;
      target.ly_advanced_setting = null;
      target.ll_favor_setting = null;
      target.rl_camera_sleep_mode = null;
      target.tb_sleep_switch = null;
      target.iv_sleep_right_arrow = null;
      target.tv_share_status = null;
      target.tv_face_status = null;
      target.sensor = null;
      target.ly_secutity_setting = null;
      target.ly_ringbell = null;
      target.tv_privacy_mask = null;
      target.ly_motion_zone_for_light = null;
      target.ly_leave_message = null;
      target.tv_leave_message_status = null;
      target.ly_intelligent_recognition = null;
      target.gridView_smart_switch = null;
      target.ly_privacy_mask = null;
      target.ly_cruise = null;
      target.ly_modify_hotspot_password = null;
      target.ly_device_usage = null;
      target.ly_cameraInfo = null;
      target.tv_advance_detail = null;
      target.ly_alarm_setting = null;
      target.ly_sd_card = null;
      target.device_name = null;
      target.tv_wifi_ssid_new = null;
      target.ly_cloud_service = null;
      target.tv_service = null;
      target.tv_dialog_valid_time = null;
      target.iv_camera_advanced_red_dot = null;
      target.ll_wifi_view_root = null;
      target.iv_cloud_service_icon = null;
      target.ll_device_info = null;
      target.rl_sdcard_record_setting = null;
      target.rl_humanoid_tracking = null;
      target.tb_humanoid_tracking = null;
      target.ll_traffic_view_root = null;
      target.tv_traffic_detail = null;
      // The target's fields are now null, which is why the listener removal below goes through the
      // private copies rather than through target.
      target.img_wifi_view_arrow = null;

      // Passing null to setOnClickListener removes the debouncing listener, which also releases
      // its captured reference to the activity; the private field is then cleared so Bindings
      // holds no view.
      myplanView.setOnClickListener(null);
      myplanView = null;
      myplanLayoutView.setOnClickListener(null);
      myplanLayoutView = null;
      networkView.setOnClickListener(null);
      networkView = null;
      sdPlaybackView.setOnClickListener(null);
      sdPlaybackView = null;
      alarmView.setOnClickListener(null);
      alarmView = null;
      syncTimeView.setOnClickListener(null);
      syncTimeView = null;
      firmwareUpgradeView.setOnClickListener(null);
      firmwareUpgradeView = null;
      shareCameraView.setOnClickListener(null);
      shareCameraView = null;
      faceSettingView.setOnClickListener(null);
      faceSettingView = null;
      advancedSettingView.setOnClickListener(null);
      advancedSettingView = null;
      cameraSleepModeView.setOnClickListener(null);
      cameraSleepModeView = null;
      sleepSwitchView.setOnClickListener(null);
      sleepSwitchView = null;
      sensorView.setOnClickListener(null);
      sensorView = null;
      ringbellView.setOnClickListener(null);
      ringbellView = null;
      motionZoneForLightView.setOnClickListener(null);
      motionZoneForLightView = null;
      leaveMessageView.setOnClickListener(null);
      leaveMessageView = null;
      intelligentRecognitionView.setOnClickListener(null);
      intelligentRecognitionView = null;
      privacyMaskView.setOnClickListener(null);
      privacyMaskView = null;
      cruiseView.setOnClickListener(null);
      cruiseView = null;
      modifyHotspotPasswordView.setOnClickListener(null);
      modifyHotspotPasswordView = null;
      deviceUsageView.setOnClickListener(null);
      deviceUsageView = null;
      cameraInfoView.setOnClickListener(null);
      cameraInfoView = null;
      alarmSettingView.setOnClickListener(null);
      alarmSettingView = null;
      sdCardView.setOnClickListener(null);
      sdCardView = null;
      cloudServiceView.setOnClickListener(null);
      cloudServiceView = null;
      wifiViewRootView.setOnClickListener(null);
      wifiViewRootView = null;
      sdcardRecordSettingView.setOnClickListener(null);
      sdcardRecordSettingView = null;
      humanoidTrackingView.setOnClickListener(null);
      humanoidTrackingView = null;
      trafficViewRootView.setOnClickListener(null);
      trafficViewRootView = null;
      // The click-only views are detached the same way; without their private copies these
      // listeners could not be removed at all.
      navigateLeftView.setOnClickListener(null);
      navigateLeftView = null;
      rebootCameraView.setOnClickListener(null);
      rebootCameraView = null;
      deleteCameraView.setOnClickListener(null);
      deleteCameraView = null;
      cameraPowerFrequencyView.setOnClickListener(null);
      cameraPowerFrequencyView = null;
      recordDurationSettingView.setOnClickListener(null);
      recordDurationSettingView = null;
      alexaWakeUpView.setOnClickListener(null);
      alexaWakeUpView = null;
      cameraInfoNewView.setOnClickListener(null);
      cameraInfoNewView = null;

      // Cleared last, after all listeners are gone; this is the state the guard at the top of
      // unbind checks.
      this.target = null;
    }
  }
}
