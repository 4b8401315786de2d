/*
 * Wires the views of a ResetDeviceActivity. bind creates a Holder, whose constructor looks up the
 * title text view and stores it on the activity. It also routes clicks on the back button and the
 * reset row to the activity's onViewClicked through debouncing listeners. The Holder keeps both
 * clickable views so unbind can detach their listeners, clear the activity field and drop its
 * target, and unbind may run only once per Holder.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class ResetDeviceActivity$$ViewBinder<T extends ResetDeviceActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, final T target, Object source) {
        return new Holder<>(target, viewFinder, source);
    }

    protected static class Holder<T extends ResetDeviceActivity> implements Unbinder {
        private View navigateLeftView;
        private View resetNowView;
        protected T target;

        /**
         * Each lookup is required, so a layout missing any of the three ids fails here rather than
         * at click time. The string passed names the field or method for that failure message.
         */
        protected Holder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onViewClicked(doClick);
                }
            });
            this.resetNowView = finder.findRequiredView(source, R.id.ly_reset_now, "method 'onViewClicked'");
            this.resetNowView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onViewClicked(doClick);
                }
            });
        }

        @Override
        public void unbind() {
            // target doubles as the bound flag: it is cleared last, so a second unbind call hits
            // the check below and throws.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.navigateTitle = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.resetNowView.setOnClickListener(null);
            this.resetNowView = null;
            this.target = null;
        }
    }
}
