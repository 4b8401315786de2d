/*
 * Wires the DropboxSetting layout into its activity with the ButterKnife library. Views are looked
 * up by id in `source` and stored in the target's fields. Clicks on the switch, the config button
 * and the left navigation view all go to the target's `onClick`. `bind` does all of its work in
 * the unbinder's constructor. The returned unbinder keeps the target and the three clicked views
 * so that `unbind` can later clear the fields and detach the listeners.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

/**
 * Binds any `DropboxSetting` subtype, and all lookups run the moment `bind` is called, so the
 * layout must already be set on `source`.
 */
public class DropboxSetting$$ViewBinder<T extends DropboxSetting> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Keeps only the views that got listeners, since the other bound views need just their target
     * fields nulled on unbind.
     */
    protected static class ViewUnbinder<T extends DropboxSetting> implements Unbinder {
        protected T target;
        private View switchView;
        private View configView;
        private View navLeftView;

        protected ViewUnbinder(final T target, final Finder finder, final Object source) {
            this.target = target;

            // The description string names the field and method so that a failed required lookup
            // reports what was being bound.
            View view = finder.findRequiredView(source, R.id.tb_drop_box_switch, "field 'tb_drop_box_switch' and method 'onClick'");
            // Checks the view against the field's id and description, while the assignment on the
            // next line does the actual `ToggleButton` cast.
            finder.castView(view, R.id.tb_drop_box_switch, "field 'tb_drop_box_switch'");
            target.tb_drop_box_switch = (ToggleButton) view;
            switchView = view;
            // ButterKnife's debouncing listener drops rapid repeat clicks, so a fast double tap
            // reaches `target.onClick` once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // Stored as a plain `View`, so no typed lookup is needed here, unlike the three
            // `TextView`s below.
            target.ll_dropbox_info = finder.findRequiredView(source, R.id.ll_dropbox_info, "field 'll_dropbox_info'");
            target.tv_dropbox_total_capacity = finder.findRequiredViewAsType(source, R.id.tv_dropbox_total_capacity, "field 'tv_dropbox_total_capacity'", TextView.class);
            target.tv_dropbox_remain_capacity = finder.findRequiredViewAsType(source, R.id.tv_dropbox_remain_capacity, "field 'tv_dropbox_remain_capacity'", TextView.class);
            target.tv_dropbox_state_info = finder.findRequiredViewAsType(source, R.id.tv_dropbox_state_info, "field 'tv_dropbox_state_info'", TextView.class);
            view = finder.findRequiredView(source, R.id.btn_dropbox_config, "field 'btn_dropbox_config' and method 'onClick'");
            finder.castView(view, R.id.btn_dropbox_config, "field 'btn_dropbox_config'");
            target.btn_dropbox_config = (Button) view;
            configView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

            // This view has no field on the target and exists only for its click route;
            // `navLeftView` holds it just so `unbind` can detach the listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // `target` is nulled as the last step below, so a second `unbind` call throws here
            // instead of touching views that were already cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.tb_drop_box_switch = null;
            target.ll_dropbox_info = null;
            target.tv_dropbox_total_capacity = null;
            target.tv_dropbox_remain_capacity = null;
            target.tv_dropbox_state_info = null;
            target.btn_dropbox_config = null;

            // Each anonymous listener captures `target`, so removing them stops the views from
            // keeping the activity reachable.
            switchView.setOnClickListener(null);
            switchView = null;

            configView.setOnClickListener(null);
            configView = null;

            navLeftView.setOnClickListener(null);
            navLeftView = null;


            target = null;
        }
    }
}
