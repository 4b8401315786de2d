/*
 * Fills IPCWiFiConnectionActivity's title, left button and image fields from its layout and sends
 * clicks on the configure-Wi-Fi and not-now views to the activity's onViewClicked. bind returns a
 * WiFiConnectionBinding that does every lookup in its constructor and keeps the two clickable
 * views so that unbind can remove their listeners. A second unbind throws because the first one
 * clears target.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class IPCWiFiConnectionActivity$$ViewBinder<T extends IPCWiFiConnectionActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder viewFinder, final T t, Object source) {
        return new WiFiConnectionBinding<>(t, viewFinder, source);
    }

    protected static class WiFiConnectionBinding<T extends IPCWiFiConnectionActivity> implements Unbinder {
        protected T target;
        private View configuringWifiView;
        private View notNowView;

        protected WiFiConnectionBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field " +
                    "'navigateTitle'", TextView.class);
            // btn_navigate_left is bound as a RelativeLayout with no listener, and the activity
            // only hides it.
            target.btnNavigateLeft = finder.findRequiredViewAsType(source, R.id.btn_navigate_left, "field " +
                    "'btnNavigateLeft'", RelativeLayout.class);
            target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
            // configuring_wifi and not_now have no fields in the activity. They are held here only
            // so that unbind can detach their listeners.
            View findRequiredView = finder.findRequiredView(source, R.id.configuring_wifi, "method " +
                    "'onViewClicked'");
            this.configuringWifiView = findRequiredView;
            // Debouncing keeps a quick double tap from opening the network screen twice.
            findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            View findRequiredView2 = finder.findRequiredView(source, R.id.not_now, "method 'onViewClicked'");
            this.notNowView = findRequiredView2;
            findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            // target is null only after a previous unbind, which is how a repeat call is detected.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.navigateTitle = null;
            this.target.btnNavigateLeft = null;
            this.target.image = null;
            // Clearing the listeners drops the references they hold to target.
            this.configuringWifiView.setOnClickListener(null);
            this.configuringWifiView = null;
            this.notNowView.setOnClickListener(null);
            this.notNowView = null;
            this.target = null;
        }
    }
}
