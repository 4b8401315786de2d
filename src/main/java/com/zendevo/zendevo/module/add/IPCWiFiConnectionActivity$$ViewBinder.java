package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.acculenz.acculenz.R;

/**
 * Binds three fields. configuring_wifi and not_now only get listeners, both routed to
 * onViewClicked, and are not stored as fields.
 */
public class IPCWiFiConnectionActivity$$ViewBinder<T extends IPCWiFiConnectionActivity> implements c_2<T> {
    @Override
    public Unbinder a(final b_2 viewFinder, final T t, Object source) {
        return new WiFiConnectionBinding<>(t, viewFinder, source);
    }

    protected static class WiFiConnectionBinding<T extends IPCWiFiConnectionActivity> implements Unbinder {
        protected T target;
        private View configuringWifiView;
        private View notNowView;

        protected WiFiConnectionBinding(final T target, b_2 finder, Object source) {
            this.target = target;
            target.navigateTitle = finder.d(source, R.id.navigate_title, "field " +
                    "'navigateTitle'", TextView.class);
            // Here btn_navigate_left is only a field, which setupWifiTip hides. It gets no click
            // listener.
            target.btnNavigateLeft = finder.d(source, R.id.btn_navigate_left, "field " +
                    "'btnNavigateLeft'", RelativeLayout.class);
            target.image = finder.d(source, R.id.image, "field 'image'", ImageView.class);
            View findRequiredView = finder.c(source, R.id.configuring_wifi, "method " +
                    "'onViewClicked'");
            this.configuringWifiView = findRequiredView;
            findRequiredView.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.onViewClicked(view);
                }
            });
            View findRequiredView2 = finder.c(source, R.id.not_now, "method 'onViewClicked'");
            this.notNowView = findRequiredView2;
            findRequiredView2.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        /**
         * Nulls the three fields, detaches both listeners, then clears target. A second call
         * throws, because target is already null.
         */
        @Override
        public void a() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.navigateTitle = null;
            this.target.btnNavigateLeft = null;
            this.target.image = null;
            this.configuringWifiView.setOnClickListener(null);
            this.configuringWifiView = null;
            this.notNowView.setOnClickListener(null);
            this.notNowView = null;
            this.target = null;
        }
    }
}
