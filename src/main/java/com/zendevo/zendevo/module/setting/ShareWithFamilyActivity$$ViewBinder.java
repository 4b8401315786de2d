/*
 * Binds ShareWithFamilyActivity's four field views and wires the back button and both next buttons
 * to the activity's onViewClicked through debouncing click listeners. The ViewUnbinder constructor
 * does all the lookups. unbind reverses them by nulling the target's fields, detaching each
 * listener and finally clearing target, after which a second unbind fails.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class ShareWithFamilyActivity$$ViewBinder<T extends ShareWithFamilyActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ShareWithFamilyActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends ShareWithFamilyActivity>
            implements Unbinder {
        protected T target;
        /**
         * The clickable views have no fields on the activity, so the unbinder keeps them in order
         * to remove their listeners later.
         */
        private View navigateLeftView;
        private View nextStepOneView;
        private View nextStepTwoView;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // ll_no_contact is looked up as a RelativeLayout, so the view with this id in the
            // layout must be a RelativeLayout or the typed lookup fails.
            target.ll_no_contact = finder.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", RelativeLayout.class);
            target.ll_have_contact = finder.findRequiredViewAsType(source, R.id.ll_have_contact, "field 'll_have_contact'", LinearLayout.class);
            target.lv_family_member_list = finder.findRequiredViewAsType(source, R.id.lv_family_member_list, "field 'lv_family_member_list'", ListView.class);

            View view;
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            navigateLeftView.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            target.onViewClicked(view);
                        }
                    });
            // Both next buttons go to the same handler, which tells them apart by id.
            view = finder.findRequiredView(source, R.id.btn_share_family_next1, "method 'onViewClicked'");
            nextStepOneView = view;
            nextStepOneView.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            target.onViewClicked(view);
                        }
                    });
            view = finder.findRequiredView(source, R.id.btn_share_family_next2, "method 'onViewClicked'");
            nextStepTwoView = view;
            nextStepTwoView.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            target.onViewClicked(view);
                        }
                    });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is null only after an earlier unbind, so calling unbind twice fails here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.ll_no_contact = null;
            target.ll_have_contact = null;
            target.lv_family_member_list = null;

            // Each listener is detached before its reference is dropped, so the views stop holding
            // listeners that capture the activity.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            nextStepOneView.setOnClickListener(null);
            nextStepOneView = null;
            nextStepTwoView.setOnClickListener(null);
            nextStepTwoView = null;

            this.target = null;
        }
    }
}
