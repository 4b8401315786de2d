/*
 * Wires the views of the fourth add-device guide screen into its activity and sends clicks from
 * five of them to onClick. The unbinder's constructor looks up each view by id, fills seven
 * activity fields and keeps the five clickable views for itself. unbind nulls those fields,
 * detaches every listener and clears its references; it may run once, after bind.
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

public class AddDeviceGuideTip4Activity$$ViewBinder<T extends AddDeviceGuideTip4Activity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The constructor does all the binding, so the unbinder returned here already holds every
        // listener it will later remove.
        return new AddDeviceGuideTip4Unbinder<>(target, finder, source);
    }

    protected static class AddDeviceGuideTip4Unbinder<T extends AddDeviceGuideTip4Activity> implements Unbinder {
        protected T target;
        /**
         * One field per clickable view so unbind can detach each listener; the back button is
         * stored only here.
         */
        private View previousView;
        private View nextView;
        private View agreeCheckView;
        private View next1View;
        private View navigateLeftView;

        /**
         * findRequiredView throws when any of the eight ids is missing from source, naming the
         * field or method from the description string.
         */
        protected AddDeviceGuideTip4Unbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            View view = finder.findRequiredView(source, R.id.btn_previous, "field 'btn_previous' and method 'onClick'");
            // castView verifies the type before the cast that follows; its result is not used.
            finder.castView(view, R.id.btn_previous, "field 'btn_previous'");
            target.btn_previous = (Button) view;
            this.previousView = view;
            // All five listeners call the same onClick, which tells them apart by view id;
            // debouncing drops repeat clicks until the next frame.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'onClick'");
            finder.castView(view, R.id.btn_next, "field 'btn_next'");
            target.btn_next = (Button) view;
            this.nextView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // tv_tip and image are only displayed, so they get no listeners.
            target.tv_tip = finder.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
            target.image = finder.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
            view = finder.findRequiredView(source, R.id.chk_scannext_agree, "field 'chk_scannext_agree' and method 'onClick'");
            finder.castView(view, R.id.chk_scannext_agree, "field 'chk_scannext_agree'");
            target.chk_scannext_agree = (CheckedTextView) view;
            this.agreeCheckView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_next1, "field 'btn_next1' and method 'onClick'");
            finder.castView(view, R.id.btn_next1, "field 'btn_next1'");
            target.btn_next1 = (Button) view;
            this.next1View = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The back button is looked up only for its click, with no activity field.
            this.navigateLeftView = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) {
                // A cleared target means unbind already ran; repeating it throws.
                throw new IllegalStateException("Bindings already cleared.");
            }
            target.mNavigateTitle = null;
            target.btn_previous = null;
            target.btn_next = null;
            target.tv_tip = null;
            target.image = null;
            target.chk_scannext_agree = null;
            target.btn_next1 = null;
            // Each listener captures target, so it is detached before nulling to keep the activity
            // from staying reachable through the view.
            this.previousView.setOnClickListener(null);
            this.previousView = null;
            this.nextView.setOnClickListener(null);
            this.nextView = null;
            this.agreeCheckView.setOnClickListener(null);
            this.agreeCheckView = null;
            this.next1View.setOnClickListener(null);
            this.next1View = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
