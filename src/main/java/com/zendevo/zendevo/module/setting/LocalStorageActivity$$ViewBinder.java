/*
 * Binds the local storage screen's views into the activity's fields and forwards clicks on the
 * back button to the activity's onClick. The ViewUnbinder constructor does every lookup at bind
 * time. unbind later clears those fields and detaches the one listener, and it throws if called a
 * second time.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class LocalStorageActivity$$ViewBinder<T extends LocalStorageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Only the back button gets a listener, so it is the only view kept privately for unbind.
     */
    protected static class ViewUnbinder<T extends LocalStorageActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // The back button is found once and used both as the mBtnNavigateLeft field, cast to
            // RelativeLayout, and as the click source.
            View view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            target.mBtnNavigateLeft = (RelativeLayout) finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The remaining views are bound as fields only, each checked against its expected
            // widget type by findRequiredViewAsType.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mTvStorageTotal = finder.findRequiredViewAsType(source, R.id.tv_storage_total, "field 'mTvStorageTotal'", TextView.class);
            target.mTvStorageUsed = finder.findRequiredViewAsType(source, R.id.tv_storage_used, "field 'mTvStorageUsed'", TextView.class);
            target.mTvStorageAvaiable = finder.findRequiredViewAsType(source, R.id.tv_storage_avaiable, "field 'mTvStorageAvaiable'", TextView.class);
            target.mTbEnableOverwrite = finder.findRequiredViewAsType(source, R.id.tb_enable_overwrite, "field 'mTbEnableOverwrite'", ToggleButton.class);
            target.mBtnFormat = finder.findRequiredViewAsType(source, R.id.btn_format, "field 'mBtnFormat'", Button.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means the bindings were already cleared, so a repeated unbind fails
            // loudly instead of touching nulled references.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.mTvStorageTotal = null;
            target.mTvStorageUsed = null;
            target.mTvStorageAvaiable = null;
            target.mTbEnableOverwrite = null;
            target.mBtnFormat = null;
            // The listener is removed before the reference is dropped, because it captures the
            // target activity.
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            // Nulling target last arms the guard above for later calls.
            this.target = null;
        }
    }
}
