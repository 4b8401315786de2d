/*
 * Wires the views of the second add-device guide screen into its activity and sends clicks from
 * four of them to onViewClicked. bind creates an unbinder whose constructor looks up each view by
 * id in source, fills six activity fields and keeps the four clickable views in its own fields.
 * unbind reverses this: it nulls the activity fields, detaches each listener and drops its own
 * references. bind must come first, and unbind may run only once.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class AddDeviceGuideTip2Activity$$ViewBinder<T extends AddDeviceGuideTip2Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All binding happens in the unbinder's constructor, so the returned object already holds
        // every listener it must later clear.
        return new AddDeviceGuideTip2Unbinder<>(target, finder, source);
    }

    protected static class AddDeviceGuideTip2Unbinder<T extends AddDeviceGuideTip2Activity> implements Unbinder {
        protected T target;
        /**
         * The clickable views are kept here so unbind can remove their listeners; the back button
         * is stored only here, not on the activity.
         */
        private View nextButtonView;
        private View agreeCheckView;
        private View noBlinkingView;
        private View navigateLeftView;

        /**
         * Each findRequiredView call throws when its id is missing from source, so the layout must
         * contain all seven ids; the description string only names the field or method in that
         * error.
         */
        protected AddDeviceGuideTip2Unbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
            View view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
            // castView checks the view's type before the plain cast on the next line; its return
            // value is not used.
            finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
            target.btnAddCameraGuideNext = (Button) view;
            this.nextButtonView = view;
            // The debouncing listener ignores further clicks until the next frame, so a double tap
            // calls onViewClicked once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onViewClicked'");
            finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
            target.chk_scannext_agree = (CheckedTextView) view;
            this.agreeCheckView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            target.tv_add_device_guide_tip2 = finder.findRequiredViewAsType(source, R.id.tv_add_device_guide_tip2, "field 'tv_add_device_guide_tip2'", TextView.class);
            view = finder.findRequiredView(source, R.id.no_blinking_red_as_device, "field 'no_blinking_red_as_device' and method 'onViewClicked'");
            finder.castView(view, R.id.no_blinking_red_as_device, "field 'no_blinking_red_as_device'");
            target.no_blinking_red_as_device = (TextView) view;
            this.noBlinkingView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            // The left navigation button is needed only for its click, so it is looked up without
            // a type and has no activity field.
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, and a second call throws.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.navigate_title = null;
            target.iv_add_guide_anim = null;
            target.btnAddCameraGuideNext = null;
            target.chk_scannext_agree = null;
            target.tv_add_device_guide_tip2 = null;
            target.no_blinking_red_as_device = null;
            // Each anonymous listener captures target, so it is detached before the reference is
            // dropped to keep the view from holding the activity.
            this.nextButtonView.setOnClickListener(null);
            this.nextButtonView = null;
            this.agreeCheckView.setOnClickListener(null);
            this.agreeCheckView = null;
            this.noBlinkingView.setOnClickListener(null);
            this.noBlinkingView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
