/*
 * Generated-style ButterKnife binder: bind creates a MoreFuncBindings object that looks up the
 * menu RadioGroup in the inflated view and stores it in the fragment's rg_more_menu field, and
 * unbind later clears that field.
 */
package com.zendevo.zendevo.module.live.fragment;

import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class MoreFuncFragment_bpi$$ViewBinder<T extends MoreFuncFragment_bpi> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new MoreFuncBindings<>(target, finder, source);
    }

    protected static class MoreFuncBindings<T extends MoreFuncFragment_bpi> implements Unbinder {

        protected T target;

        protected MoreFuncBindings(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType checks both that the id is present and that it is a
            // RadioGroup before the field is assigned.
            target.rg_more_menu = finder.findRequiredViewAsType(source, R.id.rg_more_menu_bpi, "field 'rg_more_menu'", RadioGroup.class);
        }

        @Override
        public void unbind() {
            T boundTarget = this.target;
            // A null target means unbind already ran, so a second call throws instead of silently
            // doing nothing.
            if (boundTarget == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                boundTarget.rg_more_menu = null;
                this.target = null;
            }
        }
    }
}
