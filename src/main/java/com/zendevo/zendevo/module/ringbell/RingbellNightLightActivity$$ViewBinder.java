/*
 * Connects RingbellNightLightActivity's radio group and its three radio buttons to the layout and
 * sends clicks on the back button to the activity's onClick. The Binding constructor does every
 * lookup when bind runs. unbind nulls the four fields, removes the back button's listener and
 * clears the target, after which another unbind throws.
 */
package com.zendevo.zendevo.module.ringbell;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class RingbellNightLightActivity$$ViewBinder<T extends RingbellNightLightActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    /**
     * Only the back button is kept, because it is the one view whose listener unbind must remove.
     */
    protected static class Binding<T extends RingbellNightLightActivity> implements Unbinder {
        protected T target;
        private View navigateLeftView;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;
            View view;

            // Each lookup fails if the id is missing or the view is not of the requested type, and
            // the quoted text names the field in that failure.
            target.rg_vision_status = finder.findRequiredViewAsType(source, R.id.rg_vision_status, "field 'rg_vision_status'", RadioGroup.class);
            target.rb_vision_auto = finder.findRequiredViewAsType(source, R.id.rb_vision_auto, "field 'rb_vision_auto'", RadioButton.class);
            target.rb_vision_on = finder.findRequiredViewAsType(source, R.id.rb_vision_on, "field 'rb_vision_on'", RadioButton.class);
            target.rb_vision_off = finder.findRequiredViewAsType(source, R.id.rb_vision_off, "field 'rb_vision_off'", RadioButton.class);
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            // Debounced, so rapid repeated taps reach onClick once.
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
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.rg_vision_status = null;
                target.rb_vision_auto = null;
                target.rb_vision_on = null;
                target.rb_vision_off = null;
                this.navigateLeftView.setOnClickListener(null);
                this.navigateLeftView = null;
                this.target = null;
            }
        }
    }
}
