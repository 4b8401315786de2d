/*
 * Connects a LocationActivity to the views of its inflated layout through Butterknife. bind hands
 * off to CountryViewBinding. Its constructor looks up each required view by id, stores it in the
 * activity's package-visible fields and attaches click listeners, and its unbind undoes all of
 * that. The binding can only be created once the activity's content view holds these ids, and
 * unbind may run just once.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.SideBar.SideBarLayout;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

public class LocationActivity$$ViewBinder<T extends LocationActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new CountryViewBinding<>(target, finder, source);
    }

    protected static class CountryViewBinding<T extends LocationActivity> implements Unbinder {
        protected T target;

        /**
         * Kept so unbind can still reach the next-button view, because unbind nulls the activity's
         * tv_navigate_righ field before it detaches this listener.
         */
        private View navigateRightView;

        /**
         * The back button has no activity field, so this is the only reference unbind has for
         * removing its listener.
         */
        private View backButtonView;

        protected CountryViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.countryList = finder.findRequiredViewAsType(source, R.id.country_list, "field 'countryList'", ListView.class);
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.ly_navigate_righ_next = finder.findRequiredView(source, R.id.ly_navigate_righ_next, "field 'ly_navigate_righ_next'");
            // The description names both the field and the click method, so a failed lookup of
            // this id points at both of its uses.
            View view = finder.findRequiredView(source, R.id.tv_navigate_righ_next, "field 'tv_navigate_righ' and method 'onViewClicked'");
            finder.castView(view, R.id.tv_navigate_righ_next, "field 'tv_navigate_righ'");
            target.tv_navigate_righ = (TextView) view;
            this.navigateRightView = view;
            // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap on
            // next reaches onViewClicked only once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.fl_list = finder.findRequiredView(source, R.id.fl_list, "field 'fl_list'");
            target.country_phe_list = finder.findRequiredViewAsType(source, R.id.country_phe_list, "field 'country_phe_list'", PinnedHeaderExpandableListView.class);
            target.sidebar = finder.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBarLayout.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.backButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call fails here instead of quietly clearing fields that are already
            // null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.countryList = null;
            target.navigateTitle = null;
            target.ly_navigate_righ_next = null;
            target.tv_navigate_righ = null;
            target.fl_list = null;
            target.country_phe_list = null;
            target.sidebar = null;

            // Listeners are removed before the references are dropped, so the views stop holding
            // the anonymous listeners that capture the activity.
            this.navigateRightView.setOnClickListener(null);
            this.navigateRightView = null;

            this.backButtonView.setOnClickListener(null);
            this.backButtonView = null;

            this.target = null;
        }
    }
}
