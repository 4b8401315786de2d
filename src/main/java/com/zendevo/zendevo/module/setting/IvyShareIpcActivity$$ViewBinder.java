/*
 * Connects the views of IvyShareIpcActivity's layout to its fields and sends clicks on four views
 * to its onViewClicked, then undoes both. bind does no lookups; the BindingUnbinder constructor
 * finds every view and attaches every listener at once, and the returned Unbinder's unbind
 * reverses that work. unbind may run only once, because it nulls target last and a second call
 * finds it null and throws IllegalStateException.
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

public class IvyShareIpcActivity$$ViewBinder<T extends IvyShareIpcActivity>
implements ViewBinder<T>{


    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new IvyShareIpcActivity$$ViewBinder.BindingUnbinder<>(target, finder, source);
    }

    /**
     * Holds the bound activity and the clickable views until unbind, so their listeners can be
     * detached later.
     */
    protected static class BindingUnbinder<T extends IvyShareIpcActivity> implements Unbinder{
        /**
         * Non-null from construction until unbind; null is the marker that the bindings are
         * already cleared.
         */
        protected T target;

        /**
         * These four references exist only so unbind can remove click listeners; three of these
         * views (invitation, family, navigate-left) have no field on the activity and would
         * otherwise be unreachable here.
         */
        private View tvShareIpcInvitationView;
        private View tvShareIpcFamilyView;
        private View btnNavigateLeftView;
        private View lyCommentRightView;

        protected BindingUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            // A required lookup: a missing id or a view of another type makes binding fail instead
            // of leaving the field null.
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);

            // ly_comment_right is both a field and a click target, so it is looked up once and
            // reused for both; the description string names both uses for the error message.
            View view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onViewClicked'");

            // castView only checks the type here; its return value is dropped and the plain cast
            // on the next line does the assignment.
            finder.castView(view, R.id.ly_comment_right, "field 'ly_comment_right'");
            target.ly_comment_right = (RelativeLayout)view;
            this.lyCommentRightView = view;
            // Every click listener goes through Butter Knife's debouncing base class, which
            // filters rapid repeated clicks before doClick forwards the view to the single
            // onViewClicked handler.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
            target.ll_no_contact = finder.findRequiredViewAsType(source, R.id.ll_no_contact, "field 'll_no_contact'", LinearLayout.class);
            target.lv_share_member_list = finder.findRequiredViewAsType(source, R.id.lv_share_member_list, "field 'lv_share_member_list'", ListView.class);
            target.lv_commonly_used_list = finder.findRequiredViewAsType(source, R.id.lv_commonly_used_list, "field 'lv_commonly_used_list'", ListView.class);
            target.tv_share_member_tip = finder.findRequiredViewAsType(source, R.id.tv_share_member_tip, "field 'tv_share_member_tip'", TextView.class);
            target.tv_common_member_tip = finder.findRequiredViewAsType(source, R.id.tv_common_member_tip, "field 'tv_common_member_tip'", TextView.class);

            // The local view is reused for each click-only view; each is stored in its own field
            // before being overwritten.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onViewClicked'");
            this.btnNavigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_share_ipc_family, "method 'onViewClicked'");
            this.tvShareIpcFamilyView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_share_ipc_invitation, "method 'onViewClicked'");
            this.tvShareIpcInvitationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClicked(view);
                }
            });
        }

        @Override
        public void unbind() {
            // Reads target into a local so the null check and the clearing below use one value.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.navigate_title = null;
                target.ly_comment_right = null;
                target.img_comment_right = null;
                target.ll_no_contact = null;
                target.lv_share_member_list = null;
                target.lv_commonly_used_list = null;
                target.tv_share_member_tip = null;
                target.tv_common_member_tip = null;
                // Listeners are detached before the references are dropped, so the views stop
                // calling into the activity after unbind.
                this.lyCommentRightView.setOnClickListener(null);
                this.lyCommentRightView = null;
                this.btnNavigateLeftView.setOnClickListener(null);
                this.btnNavigateLeftView = null;
                this.tvShareIpcFamilyView.setOnClickListener(null);
                this.tvShareIpcFamilyView = null;
                this.tvShareIpcInvitationView.setOnClickListener(null);
                this.tvShareIpcInvitationView = null;
                // Cleared last; this is what makes a repeated unbind throw.
                this.target = null;
            }

        }
    }

}
