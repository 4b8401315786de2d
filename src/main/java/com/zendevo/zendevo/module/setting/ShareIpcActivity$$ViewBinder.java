/*
 * Binds ShareIpcActivity's views with ButterKnife. bind creates a ViewUnbinder whose constructor
 * looks up each required view in source, stores the five field views on the target, and attaches a
 * debouncing click listener to four clickable views, each forwarding to the target's
 * onViewClicked. The unbinder keeps its own references to those clickable views so that unbind can
 * detach their listeners after nulling the target's fields. Binding has to run after the layout is
 * set, since every lookup is required.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;

public class ShareIpcActivity$$ViewBinder<T extends ShareIpcActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The returned unbinder is the only handle for clearing these bindings; its constructor
        // does all the lookups and listener wiring.
        return new ShareIpcActivity$$ViewBinder.ViewUnbinder<>(target, finder, source);
    }

    protected static class ViewUnbinder<T extends ShareIpcActivity>
            implements Unbinder {
        /**
         * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
         */
        protected T target;
        /**
         * These views are kept here, apart from the target's fields, so unbind can remove their
         * click listeners, including for views such as the back button that the activity has no
         * field for.
         */
        private View commentRightView;
        private View navigateLeftView;
        private View familyShareView;
        private View invitationShareView;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Required lookups fail with an error that includes the quoted description when the id
            // is not in the layout, so dropping any of these ids from the layout breaks binding
            // when the screen opens.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            View view;
            view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onViewClicked'");
            finder.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'");
            target.ly_comment_right = (RelativeLayout) view;
            commentRightView = view;
            // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
            // onViewClicked once; all four listeners route to that one method, which switches on
            // the view id.
            commentRightView.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            target.onViewClicked(view);
                        }
                    });
            target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
            target.ll_no_contact = finder.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", LinearLayout.class);
            target.lv_share_member_list = finder.findRequiredViewAsType(source, R.id.lv_share_member_list, "field 'lv_share_member_list'", ListView.class);

            // The back button is bound only for its click; the activity holds no field for it.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView = view;
            navigateLeftView.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            target.onViewClicked(view);
                        }
                    });
            view = finder.findRequiredView(source, R.id.tv_share_ipc_family, "method 'onViewClicked'");
            familyShareView = view;
            familyShareView.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            target.onViewClicked(view);
                        }
                    });
            view = finder.findRequiredView(source, R.id.tv_share_ipc_invitation, "method 'onViewClicked'");
            invitationShareView = view;
            invitationShareView.setOnClickListener(
                    new DebouncingOnClickListener() {
                        @Override
                        public void doClick(View view) {
                            target.onViewClicked(view);
                        }
                    });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second unbind call fails here, because the first one set target to null at its
            // end.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.navigate_title = null;
            target.ly_comment_right = null;
            target.img_comment_right = null;
            target.ll_no_contact = null;
            target.lv_share_member_list = null;

            // Each listener is removed before its reference is dropped, so the view no longer
            // holds the anonymous listener that captures the target.
            commentRightView.setOnClickListener(null);
            commentRightView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            familyShareView.setOnClickListener(null);
            familyShareView = null;
            invitationShareView.setOnClickListener(null);
            invitationShareView = null;

            this.target = null;
        }
    }
}
