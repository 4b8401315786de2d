/*
 * Connects a RecordModeSettingActivity's views to its fields and to its onClick method, and
 * releases them later. bind builds a RecordModeBinding, whose constructor finds each view in
 * source and assigns the title, both mode toggles, the duration seek bar, its label and its
 * container to the activity. The two toggles and btn_navigate_left get debouncing listeners that
 * forward clicks to onClick. The binding keeps those three clickable views so that unbind can
 * clear their listeners after nulling the activity's fields. Calling unbind a second time throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

public class RecordModeSettingActivity$$ViewBinder<T extends RecordModeSettingActivity>
    implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The caller later calls unbind on the returned binding to clear the fields and listeners
        // it set.
        return new RecordModeBinding<>(target, finder, source);
    }

    protected static class RecordModeBinding<T extends RecordModeSettingActivity> implements Unbinder {
        protected T target;

        /**
         * These are kept only so unbind can detach the listeners added in the constructor.
         */
        private View modeOneView;
        private View modeTwoView;
        private View navigateLeftView;

        protected RecordModeBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            view = finder.findRequiredView(source, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1' and method 'onClick'");
            // castView reports a type mismatch using this text; its result is discarded and the
            // cast below does the assignment.
            finder.castView(view, R.id.tb_manage_subs_mode_1, "field 'mTbManageSubsMode1'");
            target.mTbManageSubsMode1 = (ToggleButton) view;
            modeOneView = view;
            modeOneView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    // A debounced click is dropped if it comes right after another one, so a
                    // double tap calls onClick once.
                    target.onClick(clickedView);
                }
            });

            view = finder.findRequiredView(source, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2' and method 'onClick'");
            finder.castView(view, R.id.tb_manage_subs_mode_2, "field 'mTbManageSubsMode2'");
            target.mTbManageSubsMode2 = (ToggleButton) view;
            modeTwoView = view;
            modeTwoView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });

            // The seek bar, its label and its container get no listener here; the activity
            // attaches the seek bar's change listener itself.
            target.mRecordDurationProgress = finder.findRequiredViewAsType(source, R.id.record_duration_progress, "field 'mRecordDurationProgress'", SeekBar.class);
            target.mTvRecordDurationProgress = finder.findRequiredViewAsType(source, R.id.tv_record_duration_progress, "field 'mTvRecordDurationProgress'", SeekbarTextView.class);
            target.mProgressContainer = finder.findRequiredViewAsType(source, R.id.ll_record_duration_progress, "field 'mProgressContainer'", LinearLayout.class);

            // The back button has no activity field and is looked up only to attach the click
            // listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            // Reading target first lets a repeated unbind fail with IllegalStateException.
            T t = target;
            if (t == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            t.mNavigateTitle = null;
            t.mTbManageSubsMode1 = null;
            t.mTbManageSubsMode2 = null;
            t.mRecordDurationProgress = null;
            t.mTvRecordDurationProgress = null;
            t.mProgressContainer = null;

            // Removing the listeners stops these views from reaching the activity through the
            // anonymous classes once the binding is released.
            modeOneView.setOnClickListener(null);
            modeOneView = null;
            modeTwoView.setOnClickListener(null);
            modeTwoView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            // With target cleared, any further unbind call throws.
            this.target = null;
        }
    }
}
