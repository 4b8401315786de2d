/*
 * Binds IPCScanCodeTipActivity's view fields to the views in its layout and sends clicks on the
 * start-scanning button and the left navigation button to the activity's onViewClicked. bind
 * returns a BindingUnbinder, whose constructor does every lookup at once and keeps the two
 * clickable views so that unbind can detach their listeners later. unbind clears target at its
 * end, so a second call throws.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

import pl.droidsonroids.gif.GifImageView;

public class IPCScanCodeTipActivity$$ViewBinder<T extends IPCScanCodeTipActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder viewFinder, final T t, Object source) {
        return new BindingUnbinder<>(t, viewFinder, source);
    }

    /**
     * Holds the activity and the two views that get listeners, and unbind nulls every one of these
     * fields.
     */
    protected static class BindingUnbinder<T extends IPCScanCodeTipActivity> implements Unbinder {
        protected T target;
        private View gotItStartScanningView;
        private View navigateLeftView;

        protected BindingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            // The same view both fills a field and gets a click listener, so its description names
            // both uses. findRequiredView reports an error when the id is missing from source
            // rather than handing back null.
            View findRequiredView = finder.findRequiredView(source, R.id.got_it_start_scanning, "field 'got_it_start_scanning' and method 'onViewClicked'");
            // The result of castView is not kept, and the Button cast on the next line makes the
            // assignment.
            finder.castView(findRequiredView, R.id.got_it_start_scanning, "field 'got_it_start_scanning'");
            target.got_it_start_scanning = (Button) findRequiredView;
            this.gotItStartScanningView = findRequiredView;
            // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap
            // reaches onViewClicked only once.
            findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.scan_code = finder.findRequiredViewAsType(source, R.id.scan_code, "field 'scan_code'", ImageView.class);
            target.tv_sound_wave_note = finder.findRequiredViewAsType(source, R.id.tv_sound_wave_note, "field 'tv_sound_wave_note'", TextView.class);
            target.gif = finder.findRequiredViewAsType(source, R.id.gif, "field 'gif'", GifImageView.class);
            target.ipcscan_code_tip = finder.findRequiredViewAsType(source, R.id.ipcscan_code_tip, "field 'ipcscan_code_tip'", TextView.class);
            target.tv_ipcscan_code_tip1 = finder.findRequiredViewAsType(source, R.id.tv_ipcscan_code_tip1, "field 'tv_ipcscan_code_tip1'", TextView.class);
            // The left navigation button has no field in the activity, only the click handler. It
            // is kept here only so its listener can be removed on unbind.
            View findRequiredView2 = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.navigateLeftView = findRequiredView2;
            findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            // target doubles as the bound flag: it is null only after an earlier unbind.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }
            this.target.navigateTitle = null;
            this.target.got_it_start_scanning = null;
            this.target.scan_code = null;
            this.target.tv_sound_wave_note =null;
            this.target.gif = null;
            this.target.ipcscan_code_tip = null;
            this.target.tv_ipcscan_code_tip1 = null;
            // Removing the listeners drops the references the anonymous listeners hold to target.
            this.gotItStartScanningView.setOnClickListener(null);
            this.gotItStartScanningView = null;
            this.navigateLeftView.setOnClickListener(null);
            this.navigateLeftView = null;
            this.target = null;
        }
    }
}
