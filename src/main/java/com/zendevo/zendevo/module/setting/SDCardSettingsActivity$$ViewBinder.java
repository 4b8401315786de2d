/*
 * Wires the SD card settings screen's views to its activity. bind returns a Binding whose
 * constructor looks up six required views and stores three of them in the target's fields, two of
 * them as VariableToggleButton. It gives all six a DebouncingOnClickListener that forwards to
 * target.onViewClicked. The Binding keeps its own reference to each view so that unbind can detach
 * the listeners later. unbind clears the target's fields, the listeners and its own references,
 * then sets target to null so that a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;

/**
 * The binding is done at once, inside the Binding constructor; the returned Unbinder is the only
 * handle for undoing it.
 */
public class SDCardSettingsActivity$$ViewBinder<T extends SDCardSettingsActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding(target, finder, source);
    }

    /**
     * Each private View field exists only so unbind can remove that view's click listener; target
     * is nulled last and doubles as the "already unbound" marker.
     */
    protected static class Binding<T extends SDCardSettingsActivity> implements Unbinder {
        private View navigateLeftView;
        private View sdCardInfoView;
        private View recordingScheduleView;
        protected T target;
        private View storageStreamSetView;
        private View recordFullStrategyView;
        private View voiceRecordingAlarmView;

        /**
         * findRequiredView throws when the id is absent from the source, so every id listed here
         * must exist in the layout; the description string names the field or method for that
         * error message.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            View view = finder.findRequiredView(source, R.id.tb_record_full_strategy, "field 'tb_record_full_strategy' and method 'onViewClicked'");
            // castView only checks that the view has the expected type and reports a readable
            // error if not; the assignment below does its own cast and ignores castView's return
            // value.
            finder.castView(view, R.id.tb_record_full_strategy, "field 'tb_record_full_strategy'");
            target.tb_record_full_strategy = (VariableToggleButton) view;
            this.recordFullStrategyView = view;
            // The debouncing listener drops a rapid repeat tap, so one quick double tap reaches
            // onViewClicked only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_sd_card_storage_stream_set, "field 'ly_sd_card_storage_stream_set' and method 'onViewClicked'");
            target.ly_sd_card_storage_stream_set = view;
            this.storageStreamSetView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            // Same pattern as above, with a separate local variable; the view is cast to
            // VariableToggleButton for the field and also kept for unbinding.
            View voiceRecAlarmView = finder.findRequiredView(source, R.id.tb_voice_recording_alarm, "field 'tb_voice_recording_alarm' and method 'onViewClicked'");
            finder.castView(voiceRecAlarmView, R.id.tb_voice_recording_alarm, "field 'tb_voice_recording_alarm'");
            target.tb_voice_recording_alarm = (VariableToggleButton) voiceRecAlarmView;
            this.voiceRecordingAlarmView = voiceRecAlarmView;
            voiceRecAlarmView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });

            // This view and the next two are bound for clicks only, with no target field, hence
            // the "method 'onViewClicked'" description.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_sd_card_info, "method 'onViewClicked'");
            this.sdCardInfoView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_recording_schedule, "method 'onViewClicked'");
            this.recordingScheduleView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Guards against double unbinding, since every reference below is already null after
            // the first call.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Fields on the activity are cleared first so it no longer holds views; the listeners
            // are detached next, because each one captures target.
            this.target.tb_record_full_strategy = null;
            this.target.ly_sd_card_storage_stream_set = null;
            this.target.tb_voice_recording_alarm = null;
            this.recordFullStrategyView.setOnClickListener(null);
            this.recordFullStrategyView = null;
            this.storageStreamSetView.setOnClickListener(null);
            this.storageStreamSetView = null;
            this.voiceRecordingAlarmView.setOnClickListener(null);
            this.voiceRecordingAlarmView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.sdCardInfoView.setOnClickListener(null);
            this.sdCardInfoView = null;
            this.recordingScheduleView.setOnClickListener(null);
            this.recordingScheduleView = null;
            // Cleared last so the guard at the top fires on any later call.
            this.target = null;
        }
    }
}
