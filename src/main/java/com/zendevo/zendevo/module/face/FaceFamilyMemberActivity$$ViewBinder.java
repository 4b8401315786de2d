/*
 * Binds the face family member screen's views to its activity fields and wires its click handlers,
 * using ButterKnife at runtime. The Binding constructor looks up each required view by id and
 * writes it into the activity's package-visible fields. It also routes the back button and the
 * name row to onViewClicked. unbind undoes this by nulling the fields, removing both listeners and
 * clearing target, so a second call throws.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;

public class FaceFamilyMemberActivity$$ViewBinder<T extends FaceFamilyMemberActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen in the Binding constructor; the returned Unbinder is what later
        // releases the views and listeners.
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends FaceFamilyMemberActivity> implements Unbinder {
        /**
         * The two clickable views are kept here only so unbind can remove their listeners.
         */
        private View btnNavigateLeftView;
        private View llNameUpdateView;
        protected T target;

        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails with the quoted description when the id is missing or
            // the view has another type, so a layout change surfaces at bind time.
            target.lv_pinned_section_family_members = finder.findRequiredViewAsType(source, R.id.lv_pinned_section_family_members, "field 'lv_pinned_section_family_members'", PinnedHeaderExpandableListView.class);
            target.navigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigateTitle'", TextView.class);
            target.ci_family_base_face = finder.findRequiredViewAsType(source, R.id.ci_family_base_face, "field 'ci_family_base_face'", CircleImageView.class);
            target.tv_family_base_face_name = finder.findRequiredViewAsType(source, R.id.tv_family_base_face_name, "field 'tv_family_base_face_name'", TextView.class);
            target.tv_family_photo_count = finder.findRequiredViewAsType(source, R.id.tv_family_photo_count, "field 'tv_family_photo_count'", TextView.class);
            target.iv_no_contacter = finder.findRequiredView(source, R.id.iv_no_contacter, "field 'iv_no_contacter'");
            View view;
            // Both clickable views call the same onViewClicked, which tells them apart by view id;
            // DebouncingOnClickListener filters rapid repeat clicks before doClick runs.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.btnNavigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ll_family_name_update, "method 'onViewClicked'");
            this.llNameUpdateView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, which makes this check reject a second
            // unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.lv_pinned_section_family_members = null;
            target.navigateTitle = null;
            target.ci_family_base_face = null;
            target.tv_family_base_face_name = null;
            target.tv_family_photo_count = null;
            target.iv_no_contacter = null;

            // Listeners are removed before the view references are dropped, so the anonymous
            // listeners no longer hold the activity.
            this.btnNavigateLeftView.setOnClickListener(null);
            this.btnNavigateLeftView = null;
            this.llNameUpdateView.setOnClickListener(null);
            this.llNameUpdateView = null;
            this.target = null;
        }
    }
}
