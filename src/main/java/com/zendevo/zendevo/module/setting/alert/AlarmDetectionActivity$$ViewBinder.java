/*
 * Binds the alarm detection screen's views into its activity and wires up their clicks, in the
 * generated Butter Knife style. bind hands the work to a binding object. The binding's constructor
 * looks up each required view by resource id, stores it in the activity's field, and keeps its own
 * reference to every clickable view. It also attaches a debouncing listener to each clickable view
 * that forwards to the activity's single onClick. unbind reverses this: it nulls the activity's
 * fields, detaches every listener it attached and drops the activity, so a binding can be unbound
 * only once.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Binder for AlarmDetectionActivity and its subclasses; it keeps no state of its own, so each bind
 * call yields an independent binding.
 */
public class AlarmDetectionActivity$$ViewBinder<T extends AlarmDetectionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All view lookups and listener wiring happen inside the binding's constructor, so when
        // this returns every bound field on target is set; the returned Unbinder is the only
        // handle for undoing it.
        return new AlarmDetectionBinding<>(target, finder, source);
    }

    /**
     * Holds what is needed to undo one bind: the target and each view that received a click
     * listener.
     */
    protected static class AlarmDetectionBinding<T extends AlarmDetectionActivity> implements Unbinder {
        /**
         * Clickable views are kept here as well as on the target because unbind clears the
         * target's fields before it detaches listeners, and the back button has no target field at
         * all.
         */
        private View viewIoDetectArea;

        private View viewTempeDetectArea;

        private View viewHumilityDetectArea;

        private View viewSoundDetectArea;

        private View viewHumanDetectArea;

        private View viewMotionDetectArea;

        private View viewAlarmSound;

        private View viewAlarmPushInterval;

        private View viewAlarmSoundSetting;

        private View viewNavigateLeft;

        /**
         * Set to null by unbind; a null value means the bindings are cleared, and a second unbind
         * then throws.
         */
        protected T target;

        /**
         * Each findRequiredView call fails with an error carrying its description string if the id
         * is absent from source, so a layout missing any of these ids stops the bind partway, with
         * earlier fields already assigned.
         */
        protected AlarmDetectionBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            view = finder.findRequiredView(source, R.id.ly_motion_detect_area, "field 'ly_motion_detect_area' and method 'onClick'");
            target.ly_motion_detect_area = view;
            viewMotionDetectArea = view;
            // Each listener passes the clicked view to the one target.onClick, which tells the
            // rows apart by view id; the debouncing base class ignores repeat clicks that arrive
            // in quick succession.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // findRequiredViewAsType also casts the found view to TextView, so an id that points
            // at another widget type fails here rather than later.
            target.tv_motion_detection_status = finder.findRequiredViewAsType(source, R.id.tv_motion_detection_status, "field 'tv_motion_detection_status'", TextView.class);
            target.tv_motion_detection = finder.findRequiredViewAsType(source, R.id.tv_motion_detection, "field 'tv_motion_detection'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_human_detect_area, "field 'ly_human_detect_area' and method 'onClick'");
            target.ly_human_detect_area = view;
            viewHumanDetectArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_human_detection_status = finder.findRequiredViewAsType(source, R.id.tv_human_detection_status, "field 'tv_human_detection_status'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_sound_detect_area, "field 'ly_sound_detect_area' and method 'onClick'");
            target.ly_sound_detect_area = view;
            viewSoundDetectArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_sound_detection_status = finder.findRequiredViewAsType(source, R.id.tv_sound_detection_status, "field 'tv_sound_detection_status'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_tempe_detect_area, "field 'ly_tempe_detect_area' and method 'onClick'");
            target.ly_tempe_detect_area = view;
            viewTempeDetectArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_temper_detection_status = finder.findRequiredViewAsType(source, R.id.tv_temper_detection_status, "field 'tv_temper_detection_status'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_humility_detect_area, "field 'ly_humility_detect_area' and method 'onClick'");
            target.ly_humility_detect_area = view;
            viewHumilityDetectArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_humility_detection_status = finder.findRequiredViewAsType(source, R.id.tv_humility_detection_status, "field 'tv_humility_detection_status'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_io_detect_area, "field 'ly_io_detect_area' and method 'onClick'");
            target.ly_io_detect_area = view;
            viewIoDetectArea = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_io_detection_status = finder.findRequiredViewAsType(source, R.id.tv_io_detection_status, "field 'tv_io_detection_status'", TextView.class);
            // The warning row is only shown or hidden by the activity, so it gets a field but no
            // listener and no entry in the detach list below.
            target.ly_alarm_warning = finder.findRequiredView(source, R.id.ly_alarm_warning, "field 'ly_alarm_warning'");
            view = finder.findRequiredView(source, R.id.ly_alarm_sound, "field 'ly_alarm_sound' and method 'onClick'");
            target.ly_alarm_sound = view;
            viewAlarmSound = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_alarm_sound = finder.findRequiredViewAsType(source, R.id.tv_alarm_sound, "field 'tv_alarm_sound'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_alarm_push_interval, "field 'ly_alarm_push_interval' and method 'onClick'");
            target.ly_alarm_push_interval = view;
            viewAlarmPushInterval = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_alarm_push_interval = finder.findRequiredViewAsType(source, R.id.tv_alarm_push_interval, "field 'tv_alarm_push_interval'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_alarm_sound_setting, "field 'ly_alarm_sound_setting' and method 'onClick'");
            target.ly_alarm_sound_setting = view;
            viewAlarmSoundSetting = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_alarm_detection_title = finder.findRequiredViewAsType(source, R.id.tv_alarm_detection_title, "field 'tv_alarm_detection_title'", TextView.class);
            // The back button is click-only: its description names just the method, it is not
            // assigned to any target field, and this binding's reference is the only one kept for
            // detaching.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Guards against unbinding twice, which would otherwise call setOnClickListener on
            // views this binding has already set to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Clearing the target's fields drops the activity's references to its views; any later
            // use of them in the activity sees null.
            target.ly_motion_detect_area = null;
            target.tv_motion_detection_status = null;
            target.tv_motion_detection = null;
            target.ly_human_detect_area = null;
            target.tv_human_detection_status = null;
            target.ly_sound_detect_area = null;
            target.tv_sound_detection_status = null;
            target.ly_tempe_detect_area = null;
            target.tv_temper_detection_status = null;
            target.ly_humility_detect_area = null;
            target.tv_humility_detection_status = null;
            target.ly_io_detect_area = null;
            target.tv_io_detection_status = null;
            target.ly_alarm_warning = null;
            target.ly_alarm_sound = null;
            target.tv_alarm_sound = null;
            target.ly_alarm_push_interval = null;
            target.tv_alarm_push_interval = null;
            target.ly_alarm_sound_setting = null;
            target.tv_alarm_detection_title = null;

            // Detaching each listener removes the anonymous listener that holds target, so a view
            // that stays alive neither reaches the activity nor delivers further clicks to it.
            viewMotionDetectArea.setOnClickListener(null);
            viewMotionDetectArea = null;
            viewHumanDetectArea.setOnClickListener(null);
            viewHumanDetectArea = null;
            viewSoundDetectArea.setOnClickListener(null);
            viewSoundDetectArea = null;
            viewTempeDetectArea.setOnClickListener(null);
            viewTempeDetectArea = null;
            viewHumilityDetectArea.setOnClickListener(null);
            viewHumilityDetectArea = null;
            viewIoDetectArea.setOnClickListener(null);
            viewIoDetectArea = null;
            viewAlarmSound.setOnClickListener(null);
            viewAlarmSound = null;
            viewAlarmPushInterval.setOnClickListener(null);
            viewAlarmPushInterval = null;
            viewAlarmSoundSetting.setOnClickListener(null);
            viewAlarmSoundSetting = null;
            viewNavigateLeft.setOnClickListener(null);
            viewNavigateLeft = null;

            // Marks the binding as cleared for the guard at the top of unbind.
            this.target = null;
        }
    }
}
