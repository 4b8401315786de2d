/*
 * Connects VoiceMessageSettingActivity to its layout for ButterKnife. bind builds a
 * BindingUnbinder, whose constructor fills the activity's four view fields and gives five views a
 * debouncing click listener that forwards to the activity's single onClick. Lookups use the
 * required-view methods, so a layout lacking any of these ids fails during binding, with the
 * quoted description in the error. unbind reverses the constructor, nulling fields and listeners,
 * and may run only once per bind.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.SwipeListLayout;

/**
 * Does no lookups itself; all binding work happens in the BindingUnbinder constructor.
 */
public class VoiceMessageSettingActivity$$ViewBinder<T extends VoiceMessageSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new BindingUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the five clickable views in its own fields so unbind can detach their listeners
     * without looking the views up again.
     */
    protected static class BindingUnbinder<T extends VoiceMessageSettingActivity> implements Unbinder {
        protected T target;

        private View defaultRingtoneView;

        private View customRingtoneView;

        private View navigateLeftView;

        private View recordVoiceView;

        private View customDeleteView;

        /**
         * Field views are cast to the requested type during lookup. The click-only views are kept
         * here rather than on the target.
         */
        protected BindingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.iv_message_setting_default_check =
                    finder.findRequiredViewAsType(source, R.id.iv_message_setting_default_check, "field 'iv_message_setting_default_check'", ImageView.class);
            target.iv_message_setting_custom_check =
                    finder.findRequiredViewAsType(source, R.id.iv_message_setting_custom_check, "field 'iv_message_setting_custom_check'", ImageView.class);
            target.sl_message_setting_custom = finder.findRequiredViewAsType(source, R.id.sl_message_setting_custom, "field 'sl_message_setting_custom'", SwipeListLayout.class);

            defaultRingtoneView = finder.findRequiredView(source, R.id.rl_message_setting_default, "method 'onClick'");
            // All five listeners call the same target.onClick, which tells them apart by view id.
            // The debouncing base class filters rapid repeat taps before doClick runs.
            defaultRingtoneView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            customRingtoneView = finder.findRequiredView(source, R.id.rl_message_setting_custom, "method 'onClick'");
            customRingtoneView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            recordVoiceView = finder.findRequiredView(source, R.id.btn_record_voice, "method 'onClick'");
            recordVoiceView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

            customDeleteView = finder.findRequiredView(source, R.id.tv_message_setting_custom_delete, "method 'onClick'");
            customDeleteView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran for this binding, so a second call throws
            // instead of touching cleared fields.
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.iv_message_setting_default_check = null;
            target.iv_message_setting_custom_check = null;
            target.sl_message_setting_custom = null;

            // Removing each listener drops the anonymous class's reference to the activity, so the
            // views no longer keep it reachable.
            defaultRingtoneView.setOnClickListener(null);
            defaultRingtoneView = null;
            customRingtoneView.setOnClickListener(null);
            customRingtoneView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            recordVoiceView.setOnClickListener(null);
            recordVoiceView = null;
            customDeleteView.setOnClickListener(null);
            customDeleteView = null;

            // Cleared last so that the guard above trips on any later call.
            this.target = null;
        }
    }
}
