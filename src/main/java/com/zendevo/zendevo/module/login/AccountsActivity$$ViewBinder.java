/*
 * Butter Knife binder for AccountsActivity. The binding looks up the required views in source and
 * stores twelve of them in the activity's fields. It also attaches a click listener to four views:
 * both account rows, the back button and the binding-account button. All four listeners call
 * target.onViewClicked, which switches on the view id. The binding keeps its own references to
 * those four views so unbind can remove the listeners as well as null the activity's fields; after
 * unbind target is null and a second call throws.
 */
package com.zendevo.zendevo.module.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AccountsActivity$$ViewBinder<T extends AccountsActivity> implements ViewBinder<T> {
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AccountsBinding<>(target, finder, source);
    }

    protected static class AccountsBinding<T extends AccountsActivity> implements Unbinder {
        protected T target;
        private View lyAccount1View;
        private View lyAccount2View;
        /**
         * Kept so unbind can detach the click listener; the back and binding-account views have no
         * field in the activity and are reachable only through these references.
         */
        private View navigateLeftView;
        private View bindingAccountView;

        /**
         * target is final because the anonymous listeners capture it and call onViewClicked on it.
         */
        protected AccountsBinding(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.email = finder.findRequiredViewAsType(source, R.id.email, "field 'email'", TextView.class);
            target.tvAccount1 = finder.findRequiredViewAsType(source, R.id.tv_account1, "field 'tvAccount1'", TextView.class);
            target.tvCountry1 = finder.findRequiredViewAsType(source, R.id.tv_country1, "field 'tvCountry1'", TextView.class);
            target.tvDevices1 = finder.findRequiredViewAsType(source, R.id.tv_devices1, "field 'tvDevices1'", TextView.class);
            // The description names both the field and the method, so a missing ly_account1 is
            // reported against both.
            View view = finder.findRequiredView(source, R.id.ly_account1, "field 'lyAccount1' and method 'onViewClicked'");
            finder.castView(view, R.id.ly_account1, "field 'lyAccount1'");
            target.lyAccount1 = (LinearLayout) view;
            this.lyAccount1View = view;
            // Butter Knife's DebouncingOnClickListener ignores further clicks on any debounced
            // view until the main thread has run its posted re-enable, so a quick double tap
            // reaches onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.tvAccount2 = finder.findRequiredViewAsType(source, R.id.tv_account2, "field 'tvAccount2'", TextView.class);
            target.tvCountry2 = finder.findRequiredViewAsType(source, R.id.tv_country2, "field 'tvCountry2'", TextView.class);
            target.tvDevices2 = finder.findRequiredViewAsType(source, R.id.tv_devices2, "field 'tvDevices2'", TextView.class);
            view = finder.findRequiredView(source, R.id.ly_account2, "field 'lyAccount2' and method 'onViewClicked'");
            finder.castView(view, R.id.ly_account2, "field 'lyAccount2'");
            target.lyAccount2 = (LinearLayout) view;
            this.lyAccount2View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            target.imgage1 = finder.findRequiredViewAsType(source, R.id.imgage1, "field 'imgage1'", ImageView.class);
            target.imgage2 = finder.findRequiredViewAsType(source, R.id.imgage2, "field 'imgage2'", ImageView.class);
            // Only the method is named here, since this view gets no field in the activity.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_binding_account, "method 'onViewClicked'");
            this.bindingAccountView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });
        }

        public void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.navigateTitle = null;
                target.email = null;
                target.tvAccount1 = null;
                target.tvCountry1 = null;
                target.tvDevices1 = null;
                target.lyAccount1 = null;
                target.tvAccount2 = null;
                target.tvCountry2 = null;
                target.tvDevices2 = null;
                target.lyAccount2 = null;
                target.imgage1 = null;
                target.imgage2 = null;
                // Listeners are removed before the references are dropped, so a later click on
                // these views no longer reaches the cleared target.
                this.lyAccount1View.setOnClickListener(null);
                this.lyAccount1View = null;
                this.lyAccount2View.setOnClickListener(null);
                this.lyAccount2View = null;
                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;
                this.bindingAccountView.setOnClickListener(null);
                this.bindingAccountView = null;
                // Nulling target last makes a repeated unbind throw instead of calling
                // setOnClickListener on null references.
                this.target = null;
            }
        }
    }
}
