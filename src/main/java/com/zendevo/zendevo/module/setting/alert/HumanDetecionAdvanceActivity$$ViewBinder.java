/*
 * Connects a HumanDetecionAdvanceActivity to its layout. bind looks up six views by resource ID,
 * stores five of them in the activity's fields, and sends five click listeners to the activity's
 * single onClick. The ActivityUnbinder that bind returns does all of this in its constructor. It
 * keeps each clicked view so that unbind can later detach the listeners and clear the activity's
 * fields. unbind works once per bind, and a second call throws.
 */
package com.zendevo.zendevo.module.setting.alert;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.setting.view.SeekbarTextView;

/**
 * The type bound lets the binder write the activity's package-visible view fields and call its
 * onClick directly.
 */
public class HumanDetecionAdvanceActivity$$ViewBinder<T extends HumanDetecionAdvanceActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All lookups run inside the constructor, so a view missing from the layout fails here
        // rather than on first use.
        return new ActivityUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and every view that got a listener, and a null target marks the bindings as
     * cleared.
     */
    protected static class ActivityUnbinder<T extends HumanDetecionAdvanceActivity> implements Unbinder {
        protected T target;
        /**
         * Each view field is kept only so unbind can remove its listener, so views without a
         * listener are not stored.
         */
        private View viewIvPlus;
        private View viewIvAdd;
        private View viewRbInstallTilt;
        private View viewRbInstallHorizontal;
        private View viewBtnNavigateLeft;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // The description string appears in the error Butter Knife raises when the ID is not
            // found in the layout.
            View view = finder.findRequiredView(source, R.id.iv_plus, "field 'iv_plus' and method 'onClick'");
            // castView checks the type and names the field in its error, so the plain cast on the
            // next line cannot fail.
            finder.castView(view, R.id.iv_plus, "field 'iv_plus'");
            target.iv_plus = (ImageView) view;
            this.viewIvPlus = view;
            // The debouncing listener drops repeat taps that arrive before the main thread catches
            // up, so a quick double tap reaches onClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            View view2 = finder.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
            finder.castView(view2, R.id.iv_add, "field 'iv_add'");
            target.iv_add = (ImageView) view2;
            this.viewIvAdd = view2;
            view2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            // The seek bar and its label get no click listener, so one call finds and casts each
            // of them and nothing is kept for unbind.
            target.sb_sensitivity = finder.findRequiredViewAsType(source, R.id.sb_sensitivity, "field 'sb_sensitivity'", SeekBar.class);
            target.tvlayout_seekbar_value = finder.findRequiredViewAsType(source, R.id.tvlayout_seekbar_value, "field 'tvlayout_seekbar_value'", SeekbarTextView.class);
            View view3 = finder.findRequiredView(source, R.id.rb_install_tilt, "field 'rb_install_tilt' and method 'onClick'");
            finder.castView(view3, R.id.rb_install_tilt, "field 'rb_install_tilt'");
            target.rb_install_tilt = (RadioButton) view3;
            this.viewRbInstallTilt = view3;
            view3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            View view4 = finder.findRequiredView(source, R.id.rb_install_horizontal, "field 'rb_install_horizontal' and method 'onClick'");
            finder.castView(view4, R.id.rb_install_horizontal, "field 'rb_install_horizontal'");
            target.rb_install_horizontal = (RadioButton) view4;
            this.viewRbInstallHorizontal = view4;
            view4.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
            // The back button has no field on the target, only a listener, so it is kept just for
            // unbind.
            View view5 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            this.viewBtnNavigateLeft = view5;
            view5.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View doClick) {
                    target.onClick(doClick);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind ends here.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            // After this, the activity's code that touches these fields would meet null.
            target.iv_plus = null;
            target.iv_add = null;
            target.sb_sensitivity = null;
            target.tvlayout_seekbar_value = null;
            target.rb_install_tilt = null;
            target.rb_install_horizontal = null;
            // Removing each listener drops the view's link back to the activity through the
            // anonymous listener.
            this.viewIvPlus.setOnClickListener(null);
            this.viewIvPlus = null;
            this.viewIvAdd.setOnClickListener(null);
            this.viewIvAdd = null;
            this.viewRbInstallTilt.setOnClickListener(null);
            this.viewRbInstallTilt = null;
            this.viewRbInstallHorizontal.setOnClickListener(null);
            this.viewRbInstallHorizontal = null;
            this.viewBtnNavigateLeft.setOnClickListener(null);
            this.viewBtnNavigateLeft = null;
            // Cleared last, so the check above trips on any later call.
            this.target = null;
        }
    }
}
