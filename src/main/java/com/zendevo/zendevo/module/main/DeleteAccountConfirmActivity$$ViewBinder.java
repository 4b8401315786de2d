/*
 * Connects DeleteAccountConfirmActivity to its views. The binding's constructor stores the three
 * notice text views in the activity's fields and wires the continue, cancel and back buttons to
 * the activity's single onClick. The binding keeps the three button views so that unbind can
 * detach their listeners. unbind also nulls the text fields and then the target, which makes any
 * later call throw.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class DeleteAccountConfirmActivity$$ViewBinder<T extends DeleteAccountConfirmActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new DeleteAccountConfirmActivityBinding<>(target, finder, source);
    }

    protected static class DeleteAccountConfirmActivityBinding<T extends DeleteAccountConfirmActivity>
            implements Unbinder {
        protected T target;
        private View continueView;
        private View cancelView;
        private View navigateLeftView;

        /**
         * Each lookup is required, so a layout lacking any of these ids fails while binding
         * instead of leaving a null field.
         */
        protected DeleteAccountConfirmActivityBinding(T target, Finder finder, Object source) {
            this.target = target;
            target.tv_delete_account_notice_tip1 = finder.findRequiredViewAsType(source, R.id.tv_delete_account_notice_tip1, "field 'tv_delete_account_notice_tip1'", TextView.class);
            target.tv_delete_account_notice_tip2 = finder.findRequiredViewAsType(source, R.id.tv_delete_account_notice_tip2, "field 'tv_delete_account_notice_tip2'", TextView.class);
            target.tv_delete_account_notice_tip3 = finder.findRequiredViewAsType(source, R.id.tv_delete_account_notice_tip3, "field 'tv_delete_account_notice_tip3'", TextView.class);
            // The buttons are not stored on the activity; the binding holds the only references it
            // keeps to them.
            this.continueView = finder.findRequiredView(source, R.id.btn_delete_account_continue, "method 'onClick'");
            // The debouncing listener drops a second tap that arrives before it re-enables itself
            // on the main thread, then doClick forwards the clicked view.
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
            this.target.tv_delete_account_notice_tip1 = null;
            this.target.tv_delete_account_notice_tip2 = null;
            this.target.tv_delete_account_notice_tip3 = null;
            // Listeners are removed before the references are dropped, since afterwards the
            // binding could no longer reach these views.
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
