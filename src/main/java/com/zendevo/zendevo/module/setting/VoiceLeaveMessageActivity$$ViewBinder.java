/*
 * Connects VoiceLeaveMessageActivity's annotated fields and its onClick handler to the views of
 * its layout, using ButterKnife. bind creates a LeaveMessageBinding whose constructor looks up
 * every view and stores typed references in the activity's fields. It also attaches click
 * listeners that all forward to the single onClick, which tells clicks apart by view id. The
 * binding keeps its own references to the five clickable views, so unbind can detach their
 * listeners before clearing the activity's fields, and a binding can be released only once.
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

public class VoiceLeaveMessageActivity$$ViewBinder<T extends VoiceLeaveMessageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each call creates a new binding, and its constructor looks every view up at once, so the
        // layout must already be set on the source.
        return new LeaveMessageBinding<>(target, finder, source);
    }

    protected static class LeaveMessageBinding<T extends VoiceLeaveMessageActivity> implements Unbinder {
        protected T target;
        /**
         * Three of these views have no field on the activity. All five are kept here only so
         * unbind can remove their listeners.
         */
        private View toggleButtonView, subscribeView, voiceSettingsView, messageMethodView, navigateLeftView;

        protected LeaveMessageBinding(final T target, Finder finder, Object source) {
            this.target = target;
            // The findRequired lookups throw when the id is absent from the layout, naming the
            // field or method given in the quoted text.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);

            View view;
            view = finder.findRequiredView(source, R.id.tb_voice_message, "field 'tb_voice_message' and method 'onClick'");
            // castView checks that the view is a ToggleButton and reports the field name if it is
            // not, before the plain cast on the next line.
            finder.castView(view, R.id.tb_voice_message, "field 'tb_voice_message'");
            target.tb_voice_message = (ToggleButton) view;
            toggleButtonView = view;
            // DebouncingOnClickListener drops further clicks until the main thread has run its
            // re-enable step, so a quick double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            target.tv_voice_setting = finder.findRequiredViewAsType(source, R.id.tv_voice_setting, "field 'tv_voice_setting'", TextView.class);
            target.tv_message_method = finder.findRequiredViewAsType(source, R.id.tv_message_method, "field 'tv_message_method'", TextView.class);
            target.tv_cloud_service_expired = finder.findRequiredViewAsType(source, R.id.tv_cloud_service_expired, "field 'tv_cloud_service_expired'", TextView.class);

            view = finder.findRequiredView(source, R.id.tv_cloud_service_subscribe, "field 'tv_cloud_service_subscribe' and method 'onClick'");
            finder.castView(view, R.id.tv_cloud_service_subscribe, "field 'tv_cloud_service_subscribe'");
            target.tv_cloud_service_subscribe = (TextView) view;
            subscribeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            // ll_voice_message_set is held as a plain View, so no type check is made for it.
            target.ll_voice_message_set = finder.findRequiredView(source, R.id.ll_voice_message_set, "field 'll_voice_message_set'");

            // The last three views are looked up only to receive the shared onClick listener, and
            // the binding's own fields keep them for unbind.
            view = finder.findRequiredView(source, R.id.rl_voice_settings, "method 'onClick'");
            voiceSettingsView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            view = finder.findRequiredView(source, R.id.rl_message_method, "method 'onClick'");
            messageMethodView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is cleared at the end of unbind, so a second call lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.tb_voice_message = null;
            target.tv_voice_setting = null;
            target.tv_message_method = null;
            target.tv_cloud_service_expired = null;
            target.tv_cloud_service_subscribe = null;
            target.ll_voice_message_set = null;

            // Removing each listener drops the anonymous listener, which holds the target
            // activity, from its view.
            toggleButtonView.setOnClickListener(null);
            toggleButtonView = null;
            subscribeView.setOnClickListener(null);
            subscribeView = null;
            voiceSettingsView.setOnClickListener(null);
            voiceSettingsView = null;
            messageMethodView.setOnClickListener(null);
            messageMethodView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            // Clearing target last is what marks this binding as released for the check above.
            this.target = null;
        }
    }
}
