/*
 * Binds the motion-detection settings activity's layout to its fields and sends clicks on eleven
 * views to its single onClick method, then undoes all of it. bind hands everything to a
 * ViewUnbinder. Its constructor looks up each view in source through the Finder and assigns 23
 * typed views to the target's fields. For each clickable view it keeps its own reference and
 * attaches a debouncing listener. unbind reverses this: it nulls the same 23 target fields,
 * removes every listener and drops the references. It can run only once per bind.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * The generic bound lets the same binder serve NVRMotionDetectionSetingActivity or any subclass of
 * it, whose fields the unbinder writes directly.
 */
public class NVRMotionDetectionSetingActivity$$ViewBinder<T extends NVRMotionDetectionSetingActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding work happens in the unbinder's constructor. The returned object is the only
        // handle that can later release these views and listeners.
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the eleven clickable views between bind and unbind. The private View
     * fields exist so unbind can detach listeners, including four views that have no field on the
     * target at all.
     */
    protected static class ViewUnbinder<T extends NVRMotionDetectionSetingActivity> implements Unbinder {
        private View animalView;
        private View detectAreaView;
        private View humanView;
        /**
         * A null target marks the bindings as released. unbind checks it first and clears it last.
         */
        protected T target;
        private View alarmLinkageView;
        private View detectionView;
        private View whiteLightView;
        private View navigateLeftView;
        private View channelView;
        private View sensitivityView;
        private View scheduleView;
        private View vehicleView;

        /**
         * Lookups run in layout-field order. Each clickable view is stored in the matching private
         * field immediately after its lookup, so unbind can reach it.
         */
        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // A required lookup. The descriptive string names the field and the method so the
            // Finder's error says which binding failed when the layout has no view with this id.
            View view = finder.findRequiredView(source, R.id.ly_channel, "field 'ly_channel' and method 'onClick'");
            target.ly_channel = view;
            this.channelView = view;
            // Butter Knife's DebouncingOnClickListener shares one enabled flag across all such
            // listeners. A burst of taps on any of these views therefore reaches onClick once
            // until that flag is reset on the main thread.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every listener in this constructor forwards to the same target.onClick. That
                    // method tells the sources apart by view id, so a new clickable view also
                    // needs a case there.
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tb_detection, "field 'tb_detection' and method 'onClick'");
            finder.castView(view, R.id.tb_detection, "field 'tb_detection'");
            // The field is typed as ToggleButton, so the layout view with this id must be a
            // ToggleButton or the cast fails during binding.
            target.tb_detection = (ToggleButton) view;
            this.detectionView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Views from here on are only stored on the target and get no listener. unbind nulls
            // their fields but has nothing else to release for them.
            target.ll_alert_setting = finder.findRequiredView(source, R.id.ll_alert_setting, "field 'll_alert_setting'");
            target.tv_sensitivity = finder.findRequiredViewAsType(source, R.id.tv_sensitivity, "field 'tv_sensitivity'", TextView.class);
            target.tv_schedule_time = finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
            target.tv_detect_area = finder.findRequiredViewAsType(source, R.id.tv_detect_area, "field 'tv_detect_area'", TextView.class);
            target.rg_motion_detection = finder.findRequiredViewAsType(source, R.id.rg_motion_detection, "field 'rg_motion_detection'", RadioGroup.class);
            target.rb_intelligent_human_detect = finder.findRequiredViewAsType(source, R.id.rb_intelligent_human_detect, "field 'rb_intelligent_human_detect'", RadioButton.class);
            target.rb_device_end_object_detection = finder.findRequiredViewAsType(source, R.id.rb_device_end_object_detection, "field 'rb_device_end_object_detection'", RadioButton.class);
            target.rb_intelligent_motion_detect = finder.findRequiredViewAsType(source, R.id.rb_intelligent_motion_detect, "field 'rb_intelligent_motion_detect'", RadioButton.class);
            // The field name navigateTitle differs from the layout id navigate_title. Only the
            // description string records the field name.
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.tv_channel = finder.findRequiredViewAsType(source, R.id.tv_channel, "field 'tv_channel'", TextView.class);
            target.ly_human_recognition = finder.findRequiredView(source, R.id.ly_human_recognition, "field 'ly_human_recognition'");
            view = finder.findRequiredView(source, R.id.tb_human_recognition, "field 'tb_human_recognition' and method 'onClick'");
            finder.castView(view, R.id.tb_human_recognition, "field 'tb_human_recognition'");
            target.tb_human_recognition = (ToggleButton) view;
            this.humanView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ly_vehicle_recognition = finder.findRequiredView(source, R.id.ly_vehicle_recognition, "field 'ly_vehicle_recognition'");
            view = finder.findRequiredView(source, R.id.tb_vehicle_recognition, "field 'tb_vehicle_recognition' and method 'onClick'");
            finder.castView(view, R.id.tb_vehicle_recognition, "field 'tb_vehicle_recognition'");
            target.tb_vehicle_recognition = (ToggleButton) view;
            this.vehicleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ly_alarm_linkage = finder.findRequiredView(source, R.id.ly_alarm_linkage, "field 'ly_alarm_linkage'");
            view = finder.findRequiredView(source, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage' and method 'onClick'");
            finder.castView(view, R.id.tb_alarm_linkage, "field 'tb_alarm_linkage'");
            target.tb_alarm_linkage = (ToggleButton) view;
            this.alarmLinkageView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ly_white_light_linkage = finder.findRequiredView(source, R.id.ly_white_light_linkage, "field 'ly_white_light_linkage'");
            target.tv_white_light_linkage = finder.findRequiredViewAsType(source, R.id.tv_white_light_linkage, "field 'tv_white_light_linkage'", TextView.class);
            view = finder.findRequiredView(source, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage' and method 'onClick'");
            finder.castView(view, R.id.tb_white_light_linkage, "field 'tb_white_light_linkage'");
            target.tb_white_light_linkage = (ToggleButton) view;
            this.whiteLightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ly_device_animal_recognition = finder.findRequiredView(source, R.id.ly_device_animal_recognition, "field 'ly_device_animal_recognition'");
            view = finder.findRequiredView(source, R.id.tb_device_animal_recognition, "field 'tb_device_animal_recognition' and method 'onClick'");
            finder.castView(view, R.id.tb_device_animal_recognition, "field 'tb_device_animal_recognition'");
            target.tb_device_animal_recognition = (ToggleButton) view;
            this.animalView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The back button and the next three rows are bound only for clicks. The unbinder is
            // the sole holder of these references, so they must be kept here for unbind to detach
            // their listeners.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.item_sensitivity, "method 'onClick'");
            this.sensitivityView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
            this.scheduleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_specify_detect_area, "method 'onClick'");
            this.detectAreaView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }


        @Override
        public void unbind() {
            // Copies the field into a local before checking it. A second unbind, or one after the
            // target was cleared, throws IllegalStateException instead of touching null views.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                // Nulling the target's view fields lets the activity release the view hierarchy.
                // The activity's code checks some of these fields (tb_detection, ly_channel,
                // tv_sensitivity) for null before use.
                target.ly_channel = null;
                target.tb_detection = null;
                target.ll_alert_setting = null;
                target.tv_sensitivity = null;
                target.tv_schedule_time = null;
                target.tv_detect_area = null;
                target.rg_motion_detection = null;
                target.rb_intelligent_human_detect = null;
                target.rb_device_end_object_detection = null;
                target.rb_intelligent_motion_detect = null;
                target.navigateTitle = null;
                target.tv_channel = null;
                target.ly_human_recognition = null;
                target.tb_human_recognition = null;
                target.ly_vehicle_recognition = null;
                target.tb_vehicle_recognition = null;
                target.ly_alarm_linkage = null;
                target.tb_alarm_linkage = null;
                target.ly_white_light_linkage = null;
                target.tv_white_light_linkage = null;
                target.tb_white_light_linkage = null;
                target.ly_device_animal_recognition = null;
                target.tb_device_animal_recognition = null;
                // Each listener is removed before its reference is dropped. The anonymous
                // listeners capture target, so a view that stayed attached would still call into
                // the activity.
                this.channelView.setOnClickListener(null);
                this.channelView = null;
                this.detectionView.setOnClickListener(null);
                this.detectionView = null;
                this.humanView.setOnClickListener(null);
                this.humanView = null;
                this.vehicleView.setOnClickListener(null);
                this.vehicleView = null;
                this.alarmLinkageView.setOnClickListener(null);
                this.alarmLinkageView = null;
                this.whiteLightView.setOnClickListener(null);
                this.whiteLightView = null;
                this.animalView.setOnClickListener(null);
                this.animalView = null;
                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;
                this.sensitivityView.setOnClickListener(null);
                this.sensitivityView = null;
                this.scheduleView.setOnClickListener(null);
                this.scheduleView = null;
                this.detectAreaView.setOnClickListener(null);
                this.detectAreaView = null;
                // Cleared last, so any later unbind call hits the "Bindings already cleared."
                // branch.
                this.target = null;
            }
        }
    }
}
