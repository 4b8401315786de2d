package com.zendevo.zendevo.module.live.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.live.userwidget.IVYLiveVideoPtzOperView;

/**
 * Binds the PTZ view field and the close button click for IVYLiveCallPtzFragment.
 */
public class IVYLiveCallPtzFragment$$ViewBinder<T extends IVYLiveCallPtzFragment> implements c_2<T> {
    @Override
    public  Unbinder a(b_2 finder, T target, Object source) {
        return new PtzBinder<>(target, finder, source);
    }

    protected static class PtzBinder<T extends IVYLiveCallPtzFragment> implements Unbinder {
        protected T target;

        private View closeButton;

        protected PtzBinder(final T target, b_2 finder, Object source) {
            this.target = target;

            target.live_video_ptz_view = finder.d(source, R.id.live_video_ptz_view, "field 'live_video_ptz_view'", IVYLiveVideoPtzOperView.class);
            closeButton = finder.c(source, R.id.call_ptz_close, "method 'onClick'");
            closeButton.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Unbinding twice is an error. The fragment calls it only from onDestroy.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.live_video_ptz_view = null;
            // Clearing the listener drops the anonymous callback's reference to the fragment.
            closeButton.setOnClickListener(null);
            closeButton = null;
            this.target = null;
        }
    }
}
