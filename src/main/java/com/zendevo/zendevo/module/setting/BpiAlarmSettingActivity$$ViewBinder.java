/*
 * Connects the alarm-setting activity to its inflated layout. bind does all its work in the
 * unbinder's constructor: it looks up each required view in the source, stores the typed views
 * into the activity's fields, and attaches debounced click listeners that all forward to the
 * activity's single onClick. The unbinder keeps its own references to the clickable views so that
 * unbind can detach those listeners and clear the activity fields exactly once; a second unbind
 * throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.SettingSelectItem;

public class BpiAlarmSettingActivity$$ViewBinder<T extends BpiAlarmSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned unbinder is already fully wired, because every lookup and listener
        // assignment happens inside its constructor.
        return new ViewBinderUnbinder<>(target, finder, source);
    }

    protected static class ViewBinderUnbinder<T extends BpiAlarmSettingActivity> implements Unbinder {
        /**
         * Also serves as the bound flag: it is non-null from construction until unbind finishes,
         * and unbind uses null to detect a repeated call.
         */
        protected T activity;

        /**
         * Held only so unbind can remove the click listeners; the title view has no listener, so
         * it is not kept here.
         */
        private View sensitivityView, scheduleView, typeView, recordSettingView, audioView;
        private View leftButtonView;

        protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
            activity = target;
            // findRequiredViewAsType fails if the id is absent from the source or the view is not
            // a TextView; the description string names the field in that failure.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);

            View sensitivity = finder.findRequiredView(source, R.id.rl_alarm_setting_sensitivity, "field 'mTvAlarmSensitivity' and method 'onClick'");
            // The result of castView is discarded, so this call only checks the type; the
            // assignment below does its own cast.
            finder.castView(sensitivity, R.id.rl_alarm_setting_sensitivity, "field 'mTvAlarmSensitivity'");
            target.mTvAlarmSensitivity = (SettingSelectItem) sensitivity;
            sensitivityView = sensitivity;
            // Each debounced listener drops rapid repeated clicks and then calls target.onClick,
            // which chooses its action from the clicked view's id; the anonymous class keeps a
            // reference to target.
            sensitivity.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            View schedule = finder.findRequiredView(source, R.id.rl_alarm_setting_schedule, "field 'mTvSchedule' and method 'onClick'");
            finder.castView(schedule, R.id.rl_alarm_setting_schedule, "field 'mTvSchedule'");
            target.mTvSchedule = (SettingSelectItem) schedule;
            scheduleView = schedule;
            schedule.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            View type = finder.findRequiredView(source, R.id.rl_alarm_setting_type, "field 'mTvAlarmType' and method 'onClick'");
            finder.castView(type, R.id.rl_alarm_setting_type, "field 'mTvAlarmType'");
            target.mTvAlarmType = (SettingSelectItem) type;
            typeView = type;
            type.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            View record = finder.findRequiredView(source, R.id.rl_alarm_setting_record_setting, "field 'mTvRecordSetting' and method 'onClick'");
            finder.castView(record, R.id.rl_alarm_setting_record_setting, "field 'mTvRecordSetting'");
            target.mTvRecordSetting = (SettingSelectItem) record;
            recordSettingView = record;
            record.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            View audio = finder.findRequiredView(source, R.id.rl_alarm_setting_audio, "field 'mTvAlamrmAudio' and method 'onClick'");
            finder.castView(audio, R.id.rl_alarm_setting_audio, "field 'mTvAlamrmAudio'");
            target.mTvAlamrmAudio = (SettingSelectItem) audio;
            audioView = audio;
            audio.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            // The back button is bound only for its click listener, so no activity field receives
            // this view.
            View left = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            leftButtonView = left;
            left.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            // Guards against a second unbind, which would otherwise hit the already-nulled views
            // below.
            if (activity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // After this point the activity's bound fields are null, so any later activity code
            // that touches them will throw.
            activity.mNavigateTitle = null;
            activity.mTvAlarmSensitivity = null;
            activity.mTvSchedule = null;
            activity.mTvAlarmType = null;
            activity.mTvRecordSetting = null;
            activity.mTvAlamrmAudio = null;

            // Removing each listener drops the anonymous listener's reference to the activity
            // before the view reference itself is cleared.
            sensitivityView.setOnClickListener(null);
            sensitivityView = null;
            scheduleView.setOnClickListener(null);
            scheduleView = null;
            typeView.setOnClickListener(null);
            typeView = null;
            recordSettingView.setOnClickListener(null);
            recordSettingView = null;
            audioView.setOnClickListener(null);
            audioView = null;
            leftButtonView.setOnClickListener(null);
            leftButtonView = null;
            // Cleared last, which marks the bindings as released for the guard at the top.
            activity = null;
        }
    }
}
