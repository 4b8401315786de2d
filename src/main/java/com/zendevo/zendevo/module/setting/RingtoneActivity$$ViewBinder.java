/*
 * Binds a RingtoneActivity. bind builds a Holder whose constructor assigns the title and list
 * views to the activity and sends back-button clicks to the activity's no-argument onViewClicked
 * through a debouncing listener. unbind removes that listener and clears the two activity fields
 * and its own target, after which a second call throws.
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

public class RingtoneActivity$$ViewBinder<T extends RingtoneActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder viewFinder, final T target, Object source) {
        return new Holder<>(target, viewFinder, source);
    }

    protected static class Holder<T extends RingtoneActivity> implements Unbinder {
        private View navigateLeftView;
        protected T target;

        protected Holder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.listview = finder.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The clicked view is dropped because onViewClicked takes no argument; the
                    // back button is the only view routed to it.
                    target.onViewClicked();
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.navigateTitle = null;
            target.listview = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
