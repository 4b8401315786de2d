/*
 * Binds the night-vision settings screen's views into the activity's fields and forwards clicks on
 * the three mode radio buttons and the back button to the activity's onClick. bind does all of
 * this work by constructing a ViewUnbinder. Its constructor looks each view up in source, stores
 * it on the target and keeps private references to the clickable views. unbind reverses this once:
 * it clears the target's fields and detaches the listeners, and a second call throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class LightVisionSettingActivity$$ViewBinder<T extends LightVisionSettingActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the target and the four clickable views only so that unbind can reach them later.
     */
    protected static class ViewUnbinder<T extends LightVisionSettingActivity> implements Unbinder {
        protected T target;
        private View autoView;
        private View fullColorView;
        private View irNightView;
        private View navigateLeftView;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.rg_night_vision_status = finder.findRequiredViewAsType(source, R.id.rg_night_vision_status, "field 'rg_night_vision_status'", RadioGroup.class);
            // Each clickable radio button is looked up once as a plain View and then cast for the
            // field, so the same instance gets both the field assignment and the listener.
            View view = finder.findRequiredView(source, R.id.rb_light_vision_auto, "field 'rb_light_vision_auto' and method 'onClick'");
            target.rb_light_vision_auto = (RadioButton) finder.castView(view, R.id.rb_light_vision_auto, "field 'rb_light_vision_auto'");
            this.autoView = view;
            // The debouncing listener drops rapid repeated clicks before calling doClick. doClick
            // hands the view to target.onClick, so one switch there serves all four views.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_light_vision_full_color, "field 'rb_light_vision_full_color' and method 'onClick'");
            target.rb_light_vision_full_color = (RadioButton) finder.castView(view, R.id.rb_light_vision_full_color, "field 'rb_light_vision_full_color'");
            this.fullColorView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_light_vision_ir_night, "field 'rb_light_vision_ir_night' and method 'onClick'");
            target.rb_light_vision_ir_night = (RadioButton) finder.castView(view, R.id.rb_light_vision_ir_night, "field 'rb_light_vision_ir_night'");
            this.irNightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // This view is bound only as a field; it gets no listener and so has no private
            // reference here.
            target.ly_navigate_save = finder.findRequiredView(source, R.id.ly_navigate_save, "field 'ly_navigate_save'");
            // The back button has no field on the activity, so navigateLeftView is the only handle
            // unbind has for detaching its listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran; failing here stops a second call from
            // dereferencing the nulled view references below.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.rg_night_vision_status = null;
            target.rb_light_vision_auto = null;
            target.rb_light_vision_full_color = null;
            target.rb_light_vision_ir_night = null;
            target.ly_navigate_save = null;
            // Each listener is removed before its reference is dropped, because the listener
            // captures the target and would otherwise keep it reachable from the view.
            this.autoView.setOnClickListener(null);
            this.autoView = null;
            this.fullColorView.setOnClickListener(null);
            this.fullColorView = null;
            this.irNightView.setOnClickListener(null);
            this.irNightView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            // Clearing target last is what arms the guard at the top for later calls.
            this.target = null;
        }
    }
}
