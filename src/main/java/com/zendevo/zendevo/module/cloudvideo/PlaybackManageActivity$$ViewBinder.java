/*
 * Binds the playback manager activity's views in the ButterKnife manner. bind creates an unbinder
 * whose constructor looks up each required view in source and assigns it to the activity field. It
 * also routes clicks on the two navigation buttons to the activity's onClick through
 * DebouncingOnClickListener. unbind nulls those fields, detaches both click listeners, and refuses
 * to run twice.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;

public class PlaybackManageActivity$$ViewBinder<T extends PlaybackManageActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends PlaybackManageActivity> implements Unbinder {
        protected T target;

        /**
         * Kept only so unbind can detach the click listener; the left button has no activity
         * field.
         */
        private View leftNavView;

        /**
         * Same view as target.btn_navigate_right, held separately for listener removal.
         */
        private View rightNavView;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredView throws if the id is missing from the layout, and the description
            // string names the field in that error.
            target.ll_navigate_title = finder.findRequiredView(source, R.id.ll_navigate_title, "field 'll_navigate_title'");
            View view;
            view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
            target.btn_navigate_right = view;
            rightNavView = view;
            // The debouncing listener drops rapid repeat clicks before calling onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // The AsType lookup also fails if the found view is not of the given class.
            target.vp_playback_manage = finder.findRequiredViewAsType(source, R.id.vp_playback_manage, "field 'vp_playback_manage'", NoScrollViewPager.class);
            target.rg_title_multi_option = finder.findRequiredViewAsType(source, R.id.rg_title_multi_option, "field 'rg_title_multi_option'", RadioGroup.class);
            target.rb_title_left = finder.findRequiredViewAsType(source, R.id.rb_title_multi_left, "field 'rb_title_left'", RadioButton.class);
            target.rb_title_right = finder.findRequiredViewAsType(source, R.id.rb_title_multi_right, "field 'rb_title_right'", RadioButton.class);
            target.ly_navigate_playback = finder.findRequiredView(source, R.id.ly_navigate_playback, "field 'ly_navigate_playback'");
            target.im_navigate_right = finder.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
            // The left button is looked up only to attach the click handler.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            leftNavView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        @Override
        public void unbind() {
            PlaybackManageActivity target = this.target;
            // A second unbind throws, since target was nulled on the first.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }


            target.ll_navigate_title = null;
            target.btn_navigate_right = null;
            target.vp_playback_manage = null;
            target.rg_title_multi_option = null;
            target.rb_title_left = null;
            target.rb_title_right = null;
            target.ly_navigate_playback = null;
            target.im_navigate_right = null;

            // Detaching the listeners lets the views stop referencing the activity through the
            // anonymous classes.
            rightNavView.setOnClickListener(null);
            rightNavView = null;
            leftNavView.setOnClickListener(null);
            leftNavView = null;


            // Marks this unbinder as used, so the guard above fires on repeat calls.
            this.target = null;
        }
    }
}
