/*
 * Connects DeletePhoneAccountConfirmActivity to its layout by wiring the continue, cancel and back
 * buttons to the activity's onClick; no views are written into activity fields. The binding holds
 * the three button views only so that unbind can remove their listeners. It nulls target last, so
 * a repeated unbind throws.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DeletePhoneAccountConfirmActivity$$ViewBinder<T extends DeletePhoneAccountConfirmActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new DeletePhoneAccountConfirmActivityBinding<>(target, finder, source);
    }

    protected static class DeletePhoneAccountConfirmActivityBinding<T extends DeletePhoneAccountConfirmActivity>
            implements Unbinder {
        protected T target;
        private View continueView;
        private View cancelView;
        private View navigateLeftView;

        protected DeletePhoneAccountConfirmActivityBinding(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup is required, so a layout without one of these ids fails at bind time;
            // the quoted text names the method that needed it.
            this.continueView = finder.findRequiredView(source, R.id.btn_delete_account_continue, "method 'onClick'");
            // All three listeners forward to one onClick, which chooses the action from the view
            // id.
            this.continueView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            this.cancelView = finder.findRequiredView(source, R.id.btn_delete_account_cancel, "method 'onClick'");
            this.cancelView.setOnClickListener(new DebouncingOnClickListener() {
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
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // Only listeners and the binding's own references are cleared, since the activity has
            // no bound fields.
            this.continueView.setOnClickListener(null);
            this.continueView = null;
            this.cancelView.setOnClickListener(null);
            this.cancelView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
