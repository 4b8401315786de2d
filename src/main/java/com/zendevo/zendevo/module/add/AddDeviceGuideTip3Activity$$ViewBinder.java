/*
 * Wires the views of the third add-device guide screen into its activity and sends clicks from
 * three of them to onViewClicked. The unbinder's constructor looks up each view by id, fills four
 * activity fields and keeps the three clickable views itself. unbind nulls the activity fields,
 * removes each listener and drops all references; calling it twice throws.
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

public class AddDeviceGuideTip3Activity$$ViewBinder<T extends AddDeviceGuideTip3Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The constructor does all lookups, so the returned unbinder is fully bound.
        return new AddDeviceGuideTip3Unbinder<>(target, finder, source);
    }

    protected static class AddDeviceGuideTip3Unbinder<T extends AddDeviceGuideTip3Activity> implements Unbinder {
        protected T target;
        private View nextButtonView;
        private View agreeCheckView;
        private View navigateLeftView;

        /**
         * findRequiredView throws when an id is absent from source, so the layout must contain all
         * five ids.
         */
        protected AddDeviceGuideTip3Unbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.iv_add_guide_anim = finder.findRequiredViewAsType(source, R.id.iv_add_guide_anim, "field 'iv_add_guide_anim'", ImageView.class);
            View view = finder.findRequiredView(source, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext' and method 'onViewClicked'");
            // castView checks the type before the cast below; its result is not used.
            finder.castView(view, R.id.btn_add_camera_guide_next, "field 'btnAddCameraGuideNext'");
            target.btnAddCameraGuideNext = (Button) view;
            this.nextButtonView = view;
            // Debounced, so a double tap before the next frame yields one onViewClicked call.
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
            // The back button is bound only for its click and has no activity field.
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
            if (target == null) {
                // A null target means the bindings were already cleared.
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.navigate_title = null;
            target.iv_add_guide_anim = null;
            target.btnAddCameraGuideNext = null;
            target.chk_scannext_agree = null;
            // Each listener captures target, so it is removed before the reference is dropped,
            // keeping the view from holding the activity.
            this.nextButtonView.setOnClickListener(null);
            this.nextButtonView = null;
            this.agreeCheckView.setOnClickListener(null);
            this.agreeCheckView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
