/*
 * Binds the activity's scan_code_gif field to its GifImageView when bind is called, and clears it
 * again on unbind. The returned holder keeps the target reference between the two calls.
 */
package com.zendevo.zendevo.module.add;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

import pl.droidsonroids.gif.GifImageView;

public class ScanGenerateQRActivity$$ViewBinder<T extends ScanGenerateQRActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBinderHolder<>(target, finder, source);
    }

    protected static class ViewBinderHolder<T extends ScanGenerateQRActivity> implements Unbinder {
        protected T target;

        protected ViewBinderHolder(T target, Finder finder, Object source) {
            this.target = target;

            target.scan_code_gif = finder.findRequiredViewAsType(source, R.id.scan_code_gif, "field 'scan_code_gif'", GifImageView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binding can be
            // released only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.scan_code_gif = null;

            this.target = null;
        }
    }
}
