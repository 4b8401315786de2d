/*
 * Wires the storage stream screen's views to its activity. The Binding constructor gives three
 * required views a DebouncingOnClickListener that forwards to target.onClick. It also stores the
 * two row views and the two check ImageViews in the target's fields. unbind clears those fields
 * and the listeners, then sets target to null so that a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import com.acculenz.acculenz.R;

public class SDCardStorageStreamSetActivity$$ViewBinder<T extends SDCardStorageStreamSetActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding(target, finder, source);
    }

    /**
     * The three View fields are kept only so unbind can detach their listeners; target doubles as
     * the marker that binding is still active.
     */
    protected static class Binding<T extends SDCardStorageStreamSetActivity> implements Unbinder {
        private View navigateLeftView;
        private View storageStreamMainView;
        private View storageStreamSubView;
        protected T target;

        /**
         * Every id here must exist in the layout, because findRequiredView and
         * findRequiredViewAsType throw when a view is missing.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            View view = finder.findRequiredView(source, R.id.rl_storage_stream_main, "field 'rl_storage_stream_main' and method 'onClick'");
            target.rl_storage_stream_main = view;
            this.storageStreamMainView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Looked up and type-checked as ImageView in one call; the check images get no
            // listener, so the Binding keeps no reference to them.
            target.iv_storage_stream_main_check = finder.findRequiredViewAsType(source, R.id.iv_storage_stream_main_check, "field 'iv_storage_stream_main_check'", ImageView.class);
            view = finder.findRequiredView(source, R.id.rl_storage_stream_sub, "field 'rl_storage_stream_sub' and method 'onClick'");
            target.rl_storage_stream_sub = view;
            this.storageStreamSubView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.iv_storage_stream_sub_check = finder.findRequiredViewAsType(source, R.id.iv_storage_stream_sub_check, "field 'iv_storage_stream_sub_check'", ImageView.class);
            // Bound for clicks only, with no target field.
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
            // Prevents a second unbind, since the view references below are already null after the
            // first one.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.rl_storage_stream_main = null;
            this.target.iv_storage_stream_main_check = null;
            this.target.rl_storage_stream_sub = null;
            this.target.iv_storage_stream_sub_check = null;
            this.storageStreamMainView.setOnClickListener(null);
            this.storageStreamMainView = null;
            this.storageStreamSubView.setOnClickListener(null);
            this.storageStreamSubView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            // Cleared last so the guard above fires on any later call.
            this.target = null;
        }
    }
}
