/*
 * Binds the PTZ call fragment's views for Butter Knife. bind returns a PtzBinder that looks up the
 * required PTZ control view and close button in the source. It assigns the control view to the
 * fragment field and routes debounced clicks on the close button to the fragment's onClick. unbind
 * reverses this by clearing the field and detaching the listener.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.live.userwidget.IVYLiveVideoPtzOperView;

public class IVYLiveCallPtzFragment$$ViewBinder<T extends IVYLiveCallPtzFragment> implements ViewBinder<T> {
    @Override
    public  Unbinder bind(Finder finder, T target, Object source) {
        return new PtzBinder<>(target, finder, source);
    }

    protected static class PtzBinder<T extends IVYLiveCallPtzFragment> implements Unbinder {
        protected T target;

        /**
         * Kept after binding so unbind can detach the click listener that was attached in the
         * constructor.
         */
        private View closeButton;

        protected PtzBinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.live_video_ptz_view = finder.findRequiredViewAsType(source, R.id.live_video_ptz_view, "field 'live_video_ptz_view'", IVYLiveVideoPtzOperView.class);
            // findRequiredView fails when the layout lacks call_ptz_close, so the fragment's
            // layout must contain both ids.
            closeButton = finder.findRequiredView(source, R.id.call_ptz_close, "method 'onClick'");
            closeButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binder can be released
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.live_video_ptz_view = null;
            closeButton.setOnClickListener(null);
            closeButton = null;
            this.target = null;
        }
    }
}
