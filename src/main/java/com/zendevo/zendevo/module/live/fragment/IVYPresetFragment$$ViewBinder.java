package com.zendevo.zendevo.module.live.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.b_2;
import butterknife.a.c_2;

import com.acculenz.acculenz.R;

/**
 * Binds the two text views of IVYPresetFragment. The other views are looked up directly in
 * onCreateView.
 */
public class IVYPresetFragment$$ViewBinder<T extends IVYPresetFragment> implements c_2<T> {
    @Override
    public  Unbinder a(b_2 finder, T target, Object source) {
        return new PresetBinder<>(target, finder, source);
    }

    protected static class PresetBinder<T extends IVYPresetFragment> implements Unbinder {
        protected T target;

        protected PresetBinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.tv_preset_surveillance_site = finder.d(source, R.id.tv_preset_surveillance_site, "field 'tv_preset_surveillance_site'", TextView.class);
            target.tv_add_preset_tip = finder.d(source, R.id.tv_add_preset_tip, "field 'tv_add_preset_tip'", TextView.class);
        }

        @Override
        public void unbind() {
            T target = this.target;
            // Unbinding twice is an error. The fragment unbinds only from onDestroy.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tv_preset_surveillance_site = null;
            target.tv_add_preset_tip = null;
            this.target = null;
        }
    }
}
