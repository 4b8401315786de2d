/*
 * Binds the reset screen's views to an AddDeviceReset's fields and sends clicks on its next and
 * back buttons to the target's onViewClicked. bind creates one ResetViewBinding, which finds each
 * required view from the source, assigns it and attaches debouncing listeners. unbind reverses
 * this once, clearing the fields, listeners and target.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VariableButton01;

public class AddDeviceReset$$ViewBinder<T extends AddDeviceReset> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new ResetViewBinding<>(target, finder, source);
    }

    /**
     * Holds the two clickable views so unbind can detach their listeners, which capture the
     * target.
     */
    protected static class ResetViewBinding<T extends AddDeviceReset> implements Unbinder {
        protected T target;
        private View nextButtonView;
        private View navigateLeftView;

        protected ResetViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            target.iv_add_doorbell_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_doorbell_guide_anim, "field 'iv_add_doorbell_guide_anim'", ImageView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            // The next button is both a field and a click source, so it is looked up once and
            // reused for the field, the stored reference and the listener.
            view = finder.findRequiredView(source, R.id.btn_add_doorbell_guide_next, "field 'btn_add_doorbell_guide_next' and method 'onViewClicked'");
            finder.castView(view, R.id.btn_add_doorbell_guide_next, "field 'btn_add_doorbell_guide_next'");
            target.btn_add_doorbell_guide_next = (VariableButton01) view;
            nextButtonView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
            target.tv_device_reset_tip = finder.findRequiredViewAsType(source, R.id.tv_device_reset_tip, "field 'tv_device_reset_tip'", TextView.class);
            // The back button gets no field on the target; it is kept here only so its listener
            // can be removed on unbind.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }

        @Override public void unbind() {
            // A null target marks a binding already unbound, so a second unbind fails rather than
            // touching cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.iv_add_doorbell_guide_anim = null;
            target.navigate_title = null;
            target.btn_add_doorbell_guide_next = null;
            target.tv_device_reset_tip = null;

            // Removing the listeners drops these views' references back to the target.
            nextButtonView.setOnClickListener(null);
            nextButtonView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;

            target = null;
        }
    }
}
