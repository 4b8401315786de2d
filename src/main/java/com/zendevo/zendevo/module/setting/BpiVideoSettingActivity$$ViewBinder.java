/*
 * Wires the bpi video settings activity's views and click handlers through the ButterKnife Finder.
 * bind creates a holder that finds the title text view and the stream-type row and stores them in
 * the activity's fields. It also sends clicks on that row and on the back button to the activity's
 * onClick. The holder keeps both clicked views so that unbind can detach their listeners and clear
 * the fields. unbind works once only, because it nulls target and a second call throws.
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

public class BpiVideoSettingActivity$$ViewBinder<T extends BpiVideoSettingActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call builds a new holder, and the returned Unbinder is the only way to undo these
        // bindings.
        return new ViewBinderHolder<>(target, finder, source);
    }

    protected static class ViewBinderHolder<T extends BpiVideoSettingActivity> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can remove the row's click listener.
         */
        private View streamTypeView;

        private View navigateLeftView;

        protected ViewBinderHolder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'",
                    TextView.class);
            View view;
            // findRequiredView throws when the id is absent from source, and the description
            // string names the field and method in that error.
            view = finder.findRequiredView(source, R.id.rl_video_setting_bpi_detail,
                    "field 'mStreamType' and method 'onClick'");
            // castView is called for its type check; the plain cast on the next line does the
            // assignment.
            finder.castView(view, R.id.rl_video_setting_bpi_detail, "field 'mStreamType'");
            target.mStreamType = (SettingSelectItem) view;

            streamTypeView = view;
            // The debouncing listener suppresses rapid repeat clicks before passing the click to
            // the activity.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clickedView) {
                    target.onClick(clickedView);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already cleared everything.
            if (target == null)
                throw new IllegalStateException("Bindings already cleared.");
            target.mNavigateTitle = null;
            target.mStreamType = null;

            // Removing the listeners drops the anonymous listeners' references to the activity.
            this.streamTypeView.setOnClickListener(null);
            this.streamTypeView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;

            this.target = null;
        }
    }
}
