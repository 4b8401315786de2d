/*
 * Binds the views of ScheduleRecordingActivity for ButterKnife. bind creates a
 * ScheduleRecordingBinding, whose constructor looks up each required view in source, stores it in
 * the activity's fields and connects four clickable views to the activity's single onClick. The
 * binding keeps its own references to the clicked views so that unbind can detach their listeners
 * later. unbind then clears the activity fields, the listeners and the stored views, and works
 * only once: a second call throws because hostActivity is already null.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

public class ScheduleRecordingActivity$$ViewBinder<T extends ScheduleRecordingActivity> implements ViewBinder<T> {

    /**
     * Holds one bind/unbind cycle for a single activity instance; hostActivity is non-null from
     * construction until unbind, and the guard in unbind relies on that.
     */
    protected static class ScheduleRecordingBinding<T extends ScheduleRecordingActivity> implements
            Unbinder {

        private View scheduleRecordEnableView;
        protected T hostActivity;
        private View voiceRecordingScheduleView;
        private View navigateLeftView;
        private View scheduleView;

        protected ScheduleRecordingBinding(final T target, Finder finder, Object source) {
            this.hostActivity = target;
            // findRequiredView fails when the id is not in the layout; the description string
            // names both the field and the click method so that the error says what was expected.
            View enableView = finder.findRequiredView(source, R.id.tb_schedule_record_enable, "field 'tb_schedule_record_enable' and method 'onClick'");
            // castView checks the type and reports a readable error on a mismatch; the assignment
            // below does the actual cast to ToggleButton.
            finder.castView(enableView, R.id.tb_schedule_record_enable, "field 'tb_schedule_record_enable'");
            target.tb_schedule_record_enable = (ToggleButton) enableView;
            this.scheduleRecordEnableView = enableView;
            // The debouncing listener drops clicks that arrive in quick succession and forwards
            // the rest to the activity's onClick, which dispatches on the view id.
            enableView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.ll_schedule_record_setting = finder.findRequiredView(source, R.id.ll_schedule_record_setting, "field 'll_schedule_record_setting'");
            target.tv_schedule_time = (TextView) finder.findRequiredViewAsType(source, R.id.tv_schedule_time, "field 'tv_schedule_time'", TextView.class);
            target.ly_motion_alarm_warning = finder.findRequiredView(source, R.id.ly_motion_alarm_warning, "field 'ly_motion_alarm_warning'");
            View voiceView = finder.findRequiredView(source, R.id.tb_voice_recording_schedule, "field 'tb_voice_recording_schedule' and method 'onClick'");
            finder.castView(voiceView, R.id.tb_voice_recording_schedule, "field 'tb_voice_recording_schedule'");
            target.tb_voice_recording_schedule = (VariableToggleButton) voiceView;
            this.voiceRecordingScheduleView = voiceView;
            voiceView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            // The back button and the schedule row are only clicked and never stored on the
            // activity, so this binding is the only place that keeps them for unbind.
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            this.scheduleView = finder.findRequiredView(source, R.id.rl_schedule, "method 'onClick'");
            this.scheduleView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

        }

        @Override
        public void unbind() {
            // Throwing here makes a second unbind visible instead of running into the null views
            // below.
            if (this.hostActivity == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                ScheduleRecordingActivity boundActivity = this.hostActivity;
                boundActivity.tb_schedule_record_enable = null;
                boundActivity.ll_schedule_record_setting = null;
                boundActivity.tv_schedule_time = null;
                boundActivity.ly_motion_alarm_warning = null;
                boundActivity.tb_voice_recording_schedule = null;

                // Each listener is removed before its reference is dropped, so the views no longer
                // hold the anonymous listeners that capture the activity.
                this.scheduleRecordEnableView.setOnClickListener(null);
                this.scheduleRecordEnableView = null;
                this.voiceRecordingScheduleView.setOnClickListener(null);
                this.voiceRecordingScheduleView = null;

                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;
                this.scheduleView.setOnClickListener(null);
                this.scheduleView = null;

                this.hostActivity = null;
            }
        }
    }

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ScheduleRecordingBinding<>(target, finder, source);
    }
}
