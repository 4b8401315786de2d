/*
 * Connects the views of an inflated IntelligentDetectionActivity layout to that activity's fields
 * and routes their clicks, through ButterKnife's ViewBinder and Unbinder interfaces. bind hands
 * the activity, a Finder and the view source to a BindingUnbinder. Its constructor looks up each
 * view by resource id and stores it in the matching activity field. For clickable views it also
 * attaches a DebouncingOnClickListener that calls the activity's single onClick method. The
 * unbinder keeps its own reference to every view it gave a listener, so unbind can later null the
 * activity's fields, detach those listeners and drop the activity reference. The layout must
 * already be in the source when bind runs, and unbind can succeed only once per binding.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Implements ButterKnife's ViewBinder for IntelligentDetectionActivity and its subclasses; the
 * class has no fields, so one instance can bind any number of activities, each through its own
 * BindingUnbinder.
 */
public class IntelligentDetectionActivity$$ViewBinder<T extends IntelligentDetectionActivity> implements ViewBinder<T> {
    /**
     * All lookups and listener wiring happen eagerly in the BindingUnbinder constructor, so a
     * missing or mistyped view throws here, before any Unbinder is returned; the returned object
     * is the only handle for undoing this binding.
     */
    @Override
    public Unbinder bind(Finder viewFinder, T t, Object source) {
        return new BindingUnbinder<>(t, viewFinder, source);
    }

    /**
     * Owns one binding of one activity: it writes the activity's view fields when constructed and
     * clears them in unbind, and between those two calls it holds every view that carries a
     * listener.
     */
    protected static class BindingUnbinder<T extends IntelligentDetectionActivity> implements Unbinder {
        /**
         * Each private View field holds a view that got a click listener in the constructor; some
         * of them, such as btnNavigateLeft and itemSensitivity, have no matching activity field,
         * so unbind needs these copies to detach the listeners.
         */
        private View alarmSettingsHelpCloud;
        private View alarmSettingsHelpLocal;
        private View btnNavigateLeft;
        private View itemAlarmRecordingDuration;
        private View itemCloudIntelligentDetection;
        private View itemDeviceFaceSensitivity;
        private View itemFaceSensitivity;
        private View itemSensitivity;
        private View itemTriggeredInterval;
        private View lyAlarmPushInterval;
        private View lySpecifyDetectArea;
        /**
         * Set to the bound activity in the constructor and back to null as the last step of
         * unbind; a null value here is what marks the binding as already cleared.
         */
        protected T target;
        private View tbAlarmLinkage;
        private View tbDetection;
        private View tbDetectionHuman;
        private View tbDeviceAnimalRecognition;
        private View tbDeviceLocalAiAreaDetection;
        private View tbDeviceLocalAiCrossBorderDetection;
        private View tbDeviceLocalAiHumanDetection;
        private View tbDeviceLocalAiIllegalParkingDetection;
        private View tbDeviceLocalAiVehicleDetection;
        private View tbDeviceLocalAiVideoOcclusionDetection;
        private View tbHumanRecognition;
        private View tbSmarttrackingconfig;
        private View tbVehicleRecognition;
        private View tbWhiteLightLinkage;
        private View rlDeviceSideAiDetection;
        private View rlDeviceLocalAiCrossBorderDetection;
        private View rlSchedule;

        /**
         * Runs the lookups in a fixed order and stops at the first required view that is absent or
         * of the wrong type, through the exception Finder throws; the activity can then be left
         * with some fields already set and no Unbinder to clear them. The target parameter is
         * final because every anonymous listener below captures it directly instead of reading
         * this.target.
         */
        protected BindingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredView uses the description string only in its failure message, which
            // names both the field and the onClick method tied to this id, so the message shows
            // which binding failed.
            View view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
            // castView checks that the view can be a ToggleButton and fails with a message naming
            // the field if not; its return value is not used, and the plain cast on the next line
            // does the assignment.
            finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
            target.tb_detection = (ToggleButton) view;
            // Kept in the unbinder as well as in the activity because unbind nulls the activity
            // field first and would otherwise have no reference left for removing this view's
            // listener.
            this.tbDetection = view;
            // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable
            // step runs on the main thread, so a fast double tap normally yields one doClick call
            // instead of two.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // Every clickable view in this binder forwards to this same onClick, so the
                    // activity can tell them apart only from the passed view p0.
                    target.onClick(p0);
                }
            });
            // Same sequence as tb_detection: lookup, ToggleButton check, storage in both the
            // activity field and tbDetectionHuman, then a forwarding listener.
            view = finder.findRequiredView(source, R.id.tb_detection_human, "field 'tb_detection_human' and method 'onClick'");
            finder.castView(view, R.id.tb_detection_human, "field 'tb_detection_human'");
            target.tb_detection_human = (ToggleButton) view;
            this.tbDetectionHuman = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Views bound without a listener are written only to the activity field; no private
            // copy is kept, because unbind just nulls that field and has no listener to remove.
            target.rl_intelligent_human_detect = finder.findRequiredView(source, R.id.rl_intelligent_human_detect, "field 'rl_intelligent_human_detect'");
            target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
            // findRequiredViewAsType does the lookup and type check in one call and returns the
            // view already typed as TextView, so views that get no listener need no separate cast.
            target.tv_sensitivity = finder.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
            target.tv_triggered_interval = finder.findRequiredViewAsType(source, R.id.tv_triggered_interval, "field 'tv_triggered_interval'", TextView.class);
            target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
            target.ly_motion_alarm_warning = finder.findRequiredView(source, R.id.ly_motion_alarm_warning, "field 'ly_motion_alarm_warning'");
            target.tv_detect_area = finder.findRequiredViewAsType(source, R.id.tv_detect_area, "field 'tv_detect_area'", TextView.class);
            // The radio group and its three radio buttons are bound as typed fields only; this
            // binder attaches no check-change or click listener to any of them.
            target.rg_motion_detection = finder.findRequiredViewAsType(source, R.id.rg_motion_detection, "field 'rg_motion_detection'", RadioGroup.class);
            target.rb_intelligent_human_detect = finder.findRequiredViewAsType(source, R.id.rb_intelligent_human_detect, "field 'rb_intelligent_human_detect'", RadioButton.class);
            target.rb_intelligent_face_detect = finder.findRequiredViewAsType(source, R.id.rb_intelligent_face_detect, "field 'rb_intelligent_face_detect'", RadioButton.class);
            target.rb_intelligent_motion_detect = finder.findRequiredViewAsType(source, R.id.rb_intelligent_motion_detect, "field 'rb_intelligent_motion_detect'", RadioButton.class);
            // ly_human_recognition is bound as a plain View with no listener, while the separate
            // id tb_human_recognition below gets the ToggleButton check and a listener.
            target.ly_human_recognition = finder.findRequiredView(source, R.id.ly_human_recognition, "field 'ly_human_recognition'");
            view = finder.findRequiredView(source, R.id.tb_human_recognition, "field 'tb_human_recognition' and method 'onClick'");
            finder.castView(view, R.id.tb_human_recognition, "field 'tb_human_recognition'");
            target.tb_human_recognition = (ToggleButton) view;
            this.tbHumanRecognition = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // ly_vehicle_recognition and ly_device_animal_recognition follow the same split: the
            // ly_ id is a field-only View, and the matching tb_ id is a checked ToggleButton with
            // a listener.
            target.ly_vehicle_recognition = finder.findRequiredView(source, R.id.ly_vehicle_recognition, "field 'ly_vehicle_recognition'");
            view = finder.findRequiredView(source, R.id.tb_vehicle_recognition, "field 'tb_vehicle_recognition' and method 'onClick'");
            finder.castView(view, R.id.tb_vehicle_recognition, "field 'tb_vehicle_recognition'");
            target.tb_vehicle_recognition = (ToggleButton) view;
            this.tbVehicleRecognition = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.ly_device_animal_recognition = finder.findRequiredView(source, R.id.ly_device_animal_recognition, "field 'ly_device_animal_recognition'");
            view = finder.findRequiredView(source, R.id.tb_device_animal_recognition, "field 'tb_device_animal_recognition' and method 'onClick'");
            finder.castView(view, R.id.tb_device_animal_recognition, "field 'tb_device_animal_recognition'");
            target.tb_device_animal_recognition = (ToggleButton) view;
            this.tbDeviceAnimalRecognition = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // There is no castView step here because the activity field is a plain View, so any
            // view type found under ly_specify_detect_area is accepted, stored and given a
            // listener.
            view = finder.findRequiredView(source, R.id.ly_specify_detect_area, "field 'ly_specify_detect_area' and method 'onClick'");
            target.ly_specify_detect_area = view;
            this.lySpecifyDetectArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.item_triggered_interval, "field 'item_triggered_interval' and method 'onClick'");
            target.item_triggered_interval = view;
            this.itemTriggeredInterval = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // rl_schedule is clickable and typed as plain View; its private copy rlSchedule is
            // what unbind uses to detach the listener after the activity field is nulled.
            view = finder.findRequiredView(source, R.id.rl_schedule, "field 'rl_schedule' and method 'onClick'");
            target.rl_schedule = view;
            this.rlSchedule = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.item_alarm_recording_duration, "field 'item_alarm_recording_duration' and method 'onClick'");
            target.item_alarm_recording_duration = view;
            this.itemAlarmRecordingDuration = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
            target.tv_recording_duration = finder.findRequiredViewAsType(source, R.id.tv_recording_duration, "field 'tv_recording_duration'", TextView.class);
            target.ly_alarm_linkage = finder.findRequiredView(source, R.id.ly_alarm_linkage, "field 'ly_alarm_linkage'");
            view = finder.findRequiredView(source, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage' and method 'onClick'");
            finder.castView(view, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage'");
            target.tb_alarm_linkage = (ToggleButton) view;
            this.tbAlarmLinkage = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // ly_white_light_linkage and tv_white_light_linkage are field-only, and of the three
            // white-light ids only tb_white_light_linkage receives a listener.
            target.ly_white_light_linkage = finder.findRequiredView(source, R.id.ly_white_light_linkage, "field 'ly_white_light_linkage'");
            target.tv_white_light_linkage = finder.findRequiredViewAsType(source, R.id.tv_white_light_linkage, "field 'tv_white_light_linkage'", TextView.class);
            view = finder.findRequiredView(source, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage' and method 'onClick'");
            finder.castView(view, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage'");
            target.tb_white_light_linkage = (ToggleButton) view;
            this.tbWhiteLightLinkage = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // item_device_face_sensitivity is a clickable plain View, while
            // tv_device_face_sensitivity, bound right after it, is a TextView with no listener.
            view = finder.findRequiredView(source, R.id.item_device_face_sensitivity, "field 'item_device_face_sensitivity' and method 'onClick'");
            target.item_device_face_sensitivity = view;
            this.itemDeviceFaceSensitivity = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_device_face_sensitivity = finder.findRequiredViewAsType(source, R.id.tv_device_face_sensitivity, "field 'tv_device_face_sensitivity'", TextView.class);
            // Same pairing as the face sensitivity ids: the ly_alarm_push_interval View takes
            // clicks, and the tv_alarm_push_interval TextView that follows is only stored.
            view = finder.findRequiredView(source, R.id.ly_alarm_push_interval, "field 'ly_alarm_push_interval' and method 'onClick'");
            target.ly_alarm_push_interval = view;
            this.lyAlarmPushInterval = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_alarm_push_interval = finder.findRequiredViewAsType(source, R.id.tv_alarm_push_interval, "field 'tv_alarm_push_interval'", TextView.class);
            target.rl_smarttrackingconfig = finder.findRequiredView(source, R.id.rl_smarttrackingconfig, "field 'rl_smarttrackingconfig'");
            view = finder.findRequiredView(source, R.id.tb_smarttrackingconfig, "field 'tb_smarttrackingconfig' and method 'onClick'");
            finder.castView(view, R.id.tb_smarttrackingconfig, "field 'tb_smarttrackingconfig'");
            target.tb_smarttrackingconfig = (ToggleButton) view;
            this.tbSmarttrackingconfig = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // item_face_sensitivity is clickable while tv_face_sensitivity and tv_sensitivity_desc
            // are typed TextView fields only.
            view = finder.findRequiredView(source, R.id.item_face_sensitivity, "field 'item_face_sensitivity' and method 'onClick'");
            target.item_face_sensitivity = view;
            this.itemFaceSensitivity = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_face_sensitivity = finder.findRequiredViewAsType(source, R.id.tv_face_sensitivity, "field 'tv_face_sensitivity'", TextView.class);
            target.tv_sensitivity_desc = finder.findRequiredViewAsType(source, R.id.tv_sensitivity_desc, "field 'tv_sensitivity_desc'", TextView.class);
            target.alarm_off_warning_signal = finder.findRequiredViewAsType(source, R.id.alarm_off_warning_signal, "field 'alarm_off_warning_signal'", TextView.class);
            target.rl_cloud_intelligent_detection = finder.findRequiredView(source, R.id.rl_cloud_intelligent_detection, "field 'rl_cloud_intelligent_detection'");
            // rl_alarm_settings_help_local is a different id from alarm_settings_help_local bound
            // at the end: this one becomes a typed RelativeLayout field with no listener, and the
            // other gets only a listener.
            target.rl_alarm_settings_help_local = finder.findRequiredViewAsType(source, R.id.rl_alarm_settings_help_local, "field 'rl_alarm_settings_help_local'", RelativeLayout.class);
            // Unlike the clickable plain-View ids, this one is checked with castView as
            // RelativeLayout because the activity field has that type.
            view = finder.findRequiredView(source, R.id.rl_device_side_ai_detection, "field 'rl_device_side_ai_detection' and method 'onClick'");
            finder.castView(view, R.id.rl_device_side_ai_detection, "field 'rl_device_side_ai_detection'");
            target.rl_device_side_ai_detection = (RelativeLayout) view;
            this.rlDeviceSideAiDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.ll_device_side_ai_detection = finder.findRequiredViewAsType(source, R.id.ll_device_side_ai_detection, "field 'll_device_side_ai_detection'", LinearLayout.class);
            // rl_device_local_ai_crossBorderDetection and tb_device_local_ai_crossBorderDetection
            // are distinct ids, each with its own private field and listener, so clicks on either
            // one reach onClick.
            view = finder.findRequiredView(source, R.id.rl_device_local_ai_crossBorderDetection, "field 'rl_device_local_ai_crossBorderDetection' and method 'onClick'");
            finder.castView(view, R.id.rl_device_local_ai_crossBorderDetection, "field 'rl_device_local_ai_crossBorderDetection'");
            target.rl_device_local_ai_crossBorderDetection = (RelativeLayout) view;
            this.rlDeviceLocalAiCrossBorderDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The six tb_device_local_ai_ toggles from here on share one pattern, and each must
            // exist in the layout as a ToggleButton or binding fails at that lookup.
            view = finder.findRequiredView(source, R.id.tb_device_local_ai_humanDetection, "field 'tb_device_local_ai_humanDetection' and method 'onClick'");
            finder.castView(view, R.id.tb_device_local_ai_humanDetection, "field 'tb_device_local_ai_humanDetection'");
            target.tb_device_local_ai_humanDetection = (ToggleButton) view;
            this.tbDeviceLocalAiHumanDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_device_local_ai_vehicleDetection, "field 'tb_device_local_ai_vehicleDetection' and method 'onClick'");
            finder.castView(view, R.id.tb_device_local_ai_vehicleDetection, "field 'tb_device_local_ai_vehicleDetection'");
            target.tb_device_local_ai_vehicleDetection = (ToggleButton) view;
            this.tbDeviceLocalAiVehicleDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_device_local_ai_crossBorderDetection, "field 'tb_device_local_ai_crossBorderDetection' and method 'onClick'");
            finder.castView(view, R.id.tb_device_local_ai_crossBorderDetection, "field 'tb_device_local_ai_crossBorderDetection'");
            target.tb_device_local_ai_crossBorderDetection = (ToggleButton) view;
            this.tbDeviceLocalAiCrossBorderDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_device_local_ai_areaDetection, "field 'tb_device_local_ai_areaDetection' and method 'onClick'");
            finder.castView(view, R.id.tb_device_local_ai_areaDetection, "field 'tb_device_local_ai_areaDetection'");
            target.tb_device_local_ai_areaDetection = (ToggleButton) view;
            this.tbDeviceLocalAiAreaDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_device_local_ai_illegalParkingDetection, "field 'tb_device_local_ai_illegalParkingDetection' and method 'onClick'");
            finder.castView(view, R.id.tb_device_local_ai_illegalParkingDetection, "field 'tb_device_local_ai_illegalParkingDetection'");
            target.tb_device_local_ai_illegalParkingDetection = (ToggleButton) view;
            this.tbDeviceLocalAiIllegalParkingDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_device_local_ai_videoOcclusionDetection, "field 'tb_device_local_ai_videoOcclusionDetection' and method 'onClick'");
            finder.castView(view, R.id.tb_device_local_ai_videoOcclusionDetection, "field 'tb_device_local_ai_videoOcclusionDetection'");
            target.tb_device_local_ai_videoOcclusionDetection = (ToggleButton) view;
            this.tbDeviceLocalAiVideoOcclusionDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Typed as ImageView and given no listener.
            target.iv_device_side_ai_detection_right_arrow = finder.findRequiredViewAsType(source, R.id.iv_device_side_ai_detection_right_arrow, "field 'iv_device_side_ai_detection_right_arrow'", ImageView.class);
            view = finder.findRequiredView(source, R.id.item_cloud_intelligent_detection, "field 'item_cloud_intelligent_detection' and method 'onClick'");
            target.item_cloud_intelligent_detection = view;
            this.itemCloudIntelligentDetection = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // A plain View field with no listener, separate from the
            // tb_device_local_ai_humanDetection toggle despite the shared suffix.
            target.ll_device_local_ai_humanDetection = finder.findRequiredView(source, R.id.ll_device_local_ai_humanDetection, "field 'll_device_local_ai_humanDetection'");
            // From here on, ids are bound for clicks only: the description names just the method,
            // the activity gets no field, and the private field is the sole reference unbind can
            // use to detach the listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.btnNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
            this.itemSensitivity = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.alarm_settings_help_cloud, "method 'onClick'");
            this.alarmSettingsHelpCloud = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // Last lookup; reaching the end of the constructor means every required view was
            // found, so every private field is non-null when unbind runs.
            view = finder.findRequiredView(source, R.id.alarm_settings_help_local, "method 'onClick'");
            this.alarmSettingsHelpLocal = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        /**
         * Undoes the constructor in three phases: null the activity's view fields, then detach and
         * drop each stored listener view, then drop the activity. This order keeps the private
         * copies usable after the first phase.
         */
        @Override
        public void unbind() {
            // A second call fails at once instead of dereferencing nulled views; this depends on
            // target being set to null only as the final step.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // After these assignments, code in the activity that reads these fields sees null and
            // must guard for it.
            this.target.tb_detection = null;
            this.target.tb_detection_human = null;
            this.target.rl_intelligent_human_detect = null;
            this.target.ll_alert_setting = null;
            this.target.tv_sensitivity = null;
            this.target.tv_triggered_interval = null;
            this.target.tv_schedule_time = null;
            this.target.ly_motion_alarm_warning = null;
            this.target.tv_detect_area = null;
            this.target.rg_motion_detection = null;
            this.target.rb_intelligent_human_detect = null;
            this.target.rb_intelligent_face_detect = null;
            this.target.rb_intelligent_motion_detect = null;
            this.target.ly_human_recognition = null;
            this.target.tb_human_recognition = null;
            this.target.ly_vehicle_recognition = null;
            this.target.tb_vehicle_recognition = null;
            this.target.ly_device_animal_recognition = null;
            this.target.tb_device_animal_recognition = null;
            this.target.ly_specify_detect_area = null;
            this.target.item_triggered_interval = null;
            this.target.rl_schedule = null;
            this.target.item_alarm_recording_duration = null;
            this.target.line = null;
            this.target.tv_recording_duration = null;
            this.target.ly_alarm_linkage = null;
            this.target.tb_alarm_linkage = null;
            this.target.ly_white_light_linkage = null;
            this.target.tv_white_light_linkage = null;
            this.target.tb_white_light_linkage = null;
            this.target.item_device_face_sensitivity = null;
            this.target.tv_device_face_sensitivity = null;
            this.target.ly_alarm_push_interval = null;
            this.target.tv_alarm_push_interval = null;
            this.target.rl_smarttrackingconfig = null;
            this.target.tb_smarttrackingconfig = null;
            this.target.item_face_sensitivity = null;
            this.target.tv_face_sensitivity = null;
            this.target.tv_sensitivity_desc = null;
            this.target.alarm_off_warning_signal = null;
            this.target.rl_cloud_intelligent_detection = null;
            this.target.rl_alarm_settings_help_local = null;
            this.target.rl_device_side_ai_detection = null;
            this.target.ll_device_side_ai_detection = null;
            this.target.rl_device_local_ai_crossBorderDetection = null;
            this.target.tb_device_local_ai_humanDetection = null;
            this.target.tb_device_local_ai_vehicleDetection = null;
            this.target.tb_device_local_ai_crossBorderDetection = null;
            this.target.tb_device_local_ai_areaDetection = null;
            this.target.tb_device_local_ai_illegalParkingDetection = null;
            this.target.tb_device_local_ai_videoOcclusionDetection = null;
            this.target.iv_device_side_ai_detection_right_arrow = null;
            this.target.item_cloud_intelligent_detection = null;
            this.target.ll_device_local_ai_humanDetection = null;
            // Setting the listener to null removes the anonymous listener, and with it the
            // captured activity reference, from the view; without it a view that outlives the
            // binding could still call onClick on the activity.
            this.tbDetection.setOnClickListener(null);
            this.tbDetection = null;
            this.tbDetectionHuman.setOnClickListener(null);
            this.tbDetectionHuman = null;
            this.tbHumanRecognition.setOnClickListener(null);
            this.tbHumanRecognition = null;
            this.tbVehicleRecognition.setOnClickListener(null);
            this.tbVehicleRecognition = null;
            this.tbDeviceAnimalRecognition.setOnClickListener(null);
            this.tbDeviceAnimalRecognition = null;
            this.lySpecifyDetectArea.setOnClickListener(null);
            this.lySpecifyDetectArea = null;
            this.itemTriggeredInterval.setOnClickListener(null);
            this.itemTriggeredInterval = null;
            this.rlSchedule.setOnClickListener(null);
            this.rlSchedule = null;
            this.itemAlarmRecordingDuration.setOnClickListener(null);
            this.itemAlarmRecordingDuration = null;
            this.tbAlarmLinkage.setOnClickListener(null);
            this.tbAlarmLinkage = null;
            this.tbWhiteLightLinkage.setOnClickListener(null);
            this.tbWhiteLightLinkage = null;
            this.itemDeviceFaceSensitivity.setOnClickListener(null);
            this.itemDeviceFaceSensitivity = null;
            this.lyAlarmPushInterval.setOnClickListener(null);
            this.lyAlarmPushInterval = null;
            this.tbSmarttrackingconfig.setOnClickListener(null);
            this.tbSmarttrackingconfig = null;
            this.itemFaceSensitivity.setOnClickListener(null);
            this.itemFaceSensitivity = null;
            this.rlDeviceSideAiDetection.setOnClickListener(null);
            this.rlDeviceSideAiDetection = null;
            this.rlDeviceLocalAiCrossBorderDetection.setOnClickListener(null);
            this.rlDeviceLocalAiCrossBorderDetection = null;
            this.tbDeviceLocalAiHumanDetection.setOnClickListener(null);
            this.tbDeviceLocalAiHumanDetection = null;
            this.tbDeviceLocalAiVehicleDetection.setOnClickListener(null);
            this.tbDeviceLocalAiVehicleDetection = null;
            this.tbDeviceLocalAiCrossBorderDetection.setOnClickListener(null);
            this.tbDeviceLocalAiCrossBorderDetection = null;
            this.tbDeviceLocalAiAreaDetection.setOnClickListener(null);
            this.tbDeviceLocalAiAreaDetection = null;
            this.tbDeviceLocalAiIllegalParkingDetection.setOnClickListener(null);
            this.tbDeviceLocalAiIllegalParkingDetection = null;
            this.tbDeviceLocalAiVideoOcclusionDetection.setOnClickListener(null);
            this.tbDeviceLocalAiVideoOcclusionDetection = null;
            this.itemCloudIntelligentDetection.setOnClickListener(null);
            this.itemCloudIntelligentDetection = null;
            // The four click-only views are detached the same way; they have no activity field to
            // clear.
            this.btnNavigateLeft.setOnClickListener(null);
            this.btnNavigateLeft = null;
            this.itemSensitivity.setOnClickListener(null);
            this.itemSensitivity = null;
            this.alarmSettingsHelpCloud.setOnClickListener(null);
            this.alarmSettingsHelpCloud = null;
            this.alarmSettingsHelpLocal.setOnClickListener(null);
            this.alarmSettingsHelpLocal = null;
            // Cleared last so that the null check at the start of unbind recognises a finished
            // unbind.
            this.target = null;
        }
    }
}
