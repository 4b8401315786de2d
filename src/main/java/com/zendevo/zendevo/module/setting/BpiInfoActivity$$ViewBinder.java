/*
 * Connects the BPI info screen's views to BpiInfoActivity fields and routes clicks on its submit
 * and back buttons to the activity's onClick. The constructor does every lookup at bind time, and
 * unbind clears the fields and listeners exactly once.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class BpiInfoActivity$$ViewBinder<T extends com.zendevo.zendevo.module.setting.BpiInfoActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new BpiInfoActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    /**
     * target becomes null after unbind, so a second unbind throws instead of clearing again.
     */
    protected static class Binding<T extends com.zendevo.zendevo.module.setting.BpiInfoActivity> implements Unbinder {
        protected T target;

        private View viewBtnSubmit;

        private View viewBtnNavigateLeft;

        /**
         * Every lookup is required, so a layout lacking one of these ids fails at bind time with
         * an error naming the field or method.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.mEtCameraName = finder.findRequiredViewAsType(source, R.id.et_bpi_name, "field 'mEtCameraName'", EditText.class);
            target.mTvMacid = finder.findRequiredViewAsType(source, R.id.tv_macid, "field 'mTvMacid'", TextView.class);
            target.mTvFirmwareVersion = finder.findRequiredViewAsType(source, R.id.tv_firmware_version, "field 'mTvFirmwareVersion'", TextView.class);
            target.mTvModelTitle = finder.findRequiredViewAsType(source, R.id.tv_model_title, "field 'mTvModelTitle'", TextView.class);
            target.mTvModel = finder.findRequiredViewAsType(source, R.id.tv_model, "field 'mTvModel'", TextView.class);
            // The submit button has no field in the activity; it is kept only in viewBtnSubmit so
            // unbind can remove its listener.
            View view = finder.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
            viewBtnSubmit = view;
            // Debounced clicks go to target.onClick, which tells submit and back apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewBtnNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        /**
         * Fields are nulled first, then the listeners, which capture target, are removed, dropping
         * the last references this binding holds.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mNavigateTitle = null;
            target.mEtCameraName = null;
            target.mTvMacid = null;
            target.mTvFirmwareVersion = null;
            target.mTvModelTitle = null;
            target.mTvModel = null;

            viewBtnSubmit.setOnClickListener(null);
            viewBtnSubmit = null;
            viewBtnNavigateLeft.setOnClickListener(null);
            viewBtnNavigateLeft = null;

            this.target = null;
        }
    }
}
