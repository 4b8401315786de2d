/*
 * Connects RingBellModifyAccountActivity's package-private view fields to the views in its layout
 * and sends clicks on the back and save buttons to the activity's onClick. bind creates a Binding,
 * and the Binding constructor does every lookup at once. unbind later undoes each assignment and
 * detaches both listeners, and it can succeed only once per Binding.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class RingBellModifyAccountActivity$$ViewBinder<T extends RingBellModifyAccountActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Keeps the target and the two clickable views so that unbind can remove their listeners. The
     * other looked-up views have no listener and are only written into the target.
     */
    protected static class Binding<T extends RingBellModifyAccountActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;
        private View saveView;

        /**
         * Each findRequired call fails if the id is absent from source or the view has the wrong
         * type, and the quoted text names the field or method in that failure.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            View view;

            target.et_username = finder.findRequiredViewAsType(source, R.id.et_username, "field 'et_username'", CommonEditText.class);
            target.et_password1 = finder.findRequiredViewAsType(source, R.id.et_password1, "field 'et_password1'", CommonEditText.class);
            target.et_password2 = finder.findRequiredViewAsType(source, R.id.et_password2, "field 'et_password2'", CommonEditText.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            // The debouncing wrapper drops a click that follows right after another, so a quick
            // double tap on a button reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_modify_save, "method 'onClick'");
            this.saveView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call throws instead of
            // passing silently.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.et_username = null;
                target.et_password1 = null;
                target.et_password2 = null;
                target.navigate_title = null;
                target.btn_navigate_right = null;
                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;
                this.saveView.setOnClickListener(null);
                this.saveView = null;
                this.target = null;
            }
        }
    }
}
