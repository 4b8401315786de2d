/*
 * Connects DeleteAccountActivity to its inflated views. bind creates a binding whose constructor
 * looks up each required view in source, writes the typed views into the activity's
 * package-visible fields, and routes clicks on the confirm and back buttons to the activity's
 * onClick. The binding keeps the target and the two clickable views so that unbind can later null
 * the activity's fields and detach both listeners. unbind works once only, since a second call
 * throws.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DeleteAccountActivity$$ViewBinder<T extends DeleteAccountActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Lookups happen eagerly in the binding's constructor, so a missing required view fails
        // here rather than on first use.
        return new DeleteAccountActivityBinding<>(target, finder, source);
    }

    protected static class DeleteAccountActivityBinding<T extends DeleteAccountActivity>
            implements Unbinder {
        protected T target;
        /**
         * Held only so unbind can remove this view's listener; the activity's own button field is
         * cleared separately.
         */
        private View confirmView;
        private View navigateLeftView;

        protected DeleteAccountActivityBinding(T target, Finder finder, Object source) {
            this.target = target;
            target.tv_delete_account_confirm1 = finder.findRequiredViewAsType(source, R.id.tv_delete_account_confirm1, "field 'tv_delete_account_confirm1'", TextView.class);
            target.tv_delete_account_confirm2 = finder.findRequiredViewAsType(source, R.id.tv_delete_account_confirm2, "field 'tv_delete_account_confirm2'", TextView.class);
            target.tv_delete_account_confirm3 = finder.findRequiredViewAsType(source, R.id.tv_delete_account_confirm3, "field 'tv_delete_account_confirm3'", TextView.class);
            target.ly_support = finder.findRequiredViewAsType(source, R.id.ly_support, "field 'ly_support'", TextView.class);
            // The quoted text names both the field and the method, so a failed required lookup
            // reports everything that needed this id.
            View view = finder.findRequiredView(source, R.id.btn_delete_account_confirm, "field 'btn_delete_account_confirm' and method 'onClick'");
            finder.castView(view, R.id.btn_delete_account_confirm, "field 'btn_delete_account_confirm'");
            target.btn_delete_account_confirm = (Button) view;
            this.confirmView = view;
            // Both listeners forward to the same onClick, which tells the buttons apart by view
            // id; the debouncing listener drops a repeat tap that arrives before it re-enables
            // itself.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            // target doubles as the bound flag: it is nulled last, so a repeated unbind lands
            // here.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.tv_delete_account_confirm1 = null;
            this.target.tv_delete_account_confirm2 = null;
            this.target.tv_delete_account_confirm3 = null;
            this.target.ly_support = null;
            this.target.btn_delete_account_confirm = null;
            this.confirmView.setOnClickListener(null);
            this.confirmView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
