/*
 * Binds the list view and title of CameraFocusSettingActivity into its fields and sends
 * back-button clicks to onViewClicked through a debouncing listener. The holder keeps the button
 * so unbind can remove its listener, clear the activity fields and then null its own target, which
 * makes a second unbind throw.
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

public class CameraFocusSettingActivity$$ViewBinder<T extends CameraFocusSettingActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new ViewBinderHolder<>(target, finder, source);
    }

    protected static class ViewBinderHolder<T extends CameraFocusSettingActivity> implements Unbinder {
        protected T target;

        /**
         * This is the only view given a listener, and it is kept so unbind can detach it.
         */
        private View navigateLeftView;

        protected ViewBinderHolder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType throws if the id is missing or the view is not a ListView.
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'",
                    ListView.class);
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'",
                    TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    // The clicked view is passed through, and onViewClicked switches on its id.
                    target.onViewClicked(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A cleared target means the bindings were already released.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            target.listview = null;
            target.navigateTitle = null;

            // Removing the listener drops the anonymous listener's reference to the activity.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;

            this.target = null;
        }
    }
}
