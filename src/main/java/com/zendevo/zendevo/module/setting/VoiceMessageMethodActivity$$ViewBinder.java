/*
 * Connects VoiceMessageMethodActivity's fields and its onClick handler to its layout, using
 * ButterKnife. bind builds a MessageMethodBinding that looks up the title and the two check icons
 * into the activity's fields. The binding also attaches listeners on the back button and the two
 * option rows, and each listener forwards to onClick. It keeps those three clickable views so
 * unbind can remove their listeners, clear the fields and mark itself released, and a second
 * unbind throws.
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

public class VoiceMessageMethodActivity$$ViewBinder<T extends VoiceMessageMethodActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MessageMethodBinding<>(target, finder, source);
    }

    protected static class MessageMethodBinding<T extends VoiceMessageMethodActivity> implements Unbinder {
        protected T target;
        /**
         * These three views are kept only for unbind, since none of them has a field on the
         * activity.
         */
        private View navigateLeftView, missedView, immediatelyView;

        protected MessageMethodBinding(final T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup throws if the id is absent from the layout, naming the field or method
            // given in the text.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.iv_message_missed_check = finder.findRequiredViewAsType(source, R.id.iv_message_missed_check, "field 'iv_message_missed_check'", ImageView.class);
            target.iv_message_immediately_check = finder.findRequiredViewAsType(source, R.id.iv_message_immediately_check, "field 'iv_message_immediately_check'", ImageView.class);

            View view;
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            // The debouncing listener filters out rapid repeat taps, so a double tap on an option
            // row calls onClick, and so sends a command, only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            view = finder.findRequiredView(source, R.id.rl_message_missed, "method 'onClick'");
            missedView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            view = finder.findRequiredView(source, R.id.rl_message_immediately, "method 'onClick'");
            immediatelyView = view;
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
            // target is nulled at the end of unbind, so a repeated call lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.iv_message_missed_check = null;
            target.iv_message_immediately_check = null;

            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            missedView.setOnClickListener(null);
            missedView = null;
            immediatelyView.setOnClickListener(null);
            immediatelyView = null;

            this.target = null;
        }
    }
}
