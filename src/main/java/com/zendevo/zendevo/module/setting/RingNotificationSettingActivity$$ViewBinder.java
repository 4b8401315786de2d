/*
 * Binds a RingNotificationSettingActivity. bind builds a Holder whose constructor assigns the
 * title, the ringtone list and the follow-system check image to the activity's fields. It sends
 * clicks on the back button and the follow-system row to onViewClicked through debouncing
 * listeners. The two clickable views are kept on the Holder so unbind can remove their listeners.
 * unbind also clears the three activity fields and then its target, which makes a repeat call
 * throw.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableImageView2;

public class RingNotificationSettingActivity$$ViewBinder<T extends RingNotificationSettingActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, final T target, Object source) {
        return new Holder<>(target, viewFinder, source);
    }

    protected static class Holder<T extends RingNotificationSettingActivity> implements Unbinder {
        private View followSystemView;
        private View navigateLeftView;
        protected T target;

        /**
         * The fields are assigned before the listeners are attached, so the activity's views are
         * already set by the time any click reaches onViewClicked. Each required lookup fails
         * immediately if its id is absent from the layout.
         */
        protected Holder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
            target.imageFollowSystem = finder.findRequiredViewAsType(source, R.id.image_follow_system, "field 'imageFollowSystem'", VariableImageView2.class);
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onViewClicked(doClick);
                }
            });
            this.followSystemView = finder.findRequiredView(source, R.id.rl_follow_system, "method 'onViewClicked'");
            this.followSystemView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onViewClicked(doClick);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so the method throws instead of touching
            // cleared views.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.navigateTitle = null;
            target.listview = null;
            target.imageFollowSystem = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.followSystemView.setOnClickListener(null);
            this.followSystemView = null;
            this.target = null;
        }
    }
}
