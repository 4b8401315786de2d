/*
 * Binds the preset fragment's two text views for Butter Knife. PresetBinder looks both up as
 * required TextViews in the source and assigns them to the fragment fields. unbind clears both
 * fields and the target, so a second unbind throws IllegalStateException.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class IVYPresetFragment$$ViewBinder<T extends IVYPresetFragment> implements ViewBinder<T> {
    @Override
    public  Unbinder bind(Finder finder, T target, Object source) {
        return new PresetBinder<>(target, finder, source);
    }

    protected static class PresetBinder<T extends IVYPresetFragment> implements Unbinder {
        protected T target;

        protected PresetBinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails when the id is absent or the view is not a TextView, so
            // the preset layout must provide both ids.
            target.tv_preset_surveillance_site = finder.findRequiredViewAsType(source, R.id.tv_preset_surveillance_site, "field 'tv_preset_surveillance_site'", TextView.class);
            target.tv_add_preset_tip = finder.findRequiredViewAsType(source, R.id.tv_add_preset_tip, "field 'tv_add_preset_tip'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_preset_surveillance_site = null;
            target.tv_add_preset_tip = null;
            this.target = null;
        }
    }
}
