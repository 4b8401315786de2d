/*
 * Connects the views of FaceManageActivity's layout to its fields and click handler through
 * ButterKnife, and detaches them again. bind creates a BindingHolder, whose constructor looks up
 * each view by id and stores it on the target activity. It also attaches a click listener to seven
 * views, all of which forward to the activity's onViewClicked. The holder keeps its own references
 * to those seven views so unbind can remove their listeners after clearing the activity's fields.
 * unbind may be called only once per holder.
 */
package com.zendevo.zendevo.module.face;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.common.userwidget.gif.GifView;

public class FaceManageActivity$$ViewBinder<T extends FaceManageActivity>
    implements ViewBinder<T>
{
    /**
     * Holds the bound activity and its clickable views; the binding stays live until unbind is
     * called.
     */
    protected static class BindingHolder<T extends FaceManageActivity>
        implements Unbinder
    {

        /**
         * Set in the constructor and nulled by unbind, which uses the null value to detect a
         * second call.
         */
        protected T target;
        /**
         * Clickable views kept here so unbind can detach their listeners. Three of them have no
         * field on the activity, so this holder is the only place they are referenced.
         */
        private View deleteView;
        private View doNotDisturbView;
        private View humanDetectViewAllView;
        private View learnMoreView;
        private View navigateLeftView;
        private View rightOrderView;
        private View viewAllView;

        @Override
        public void unbind()
        {
            T faceManageactivity = target;
            // A null target means unbind already ran; a second call fails instead of touching
            // views that were already cleared.
            if (faceManageactivity == null)
            {
                throw new IllegalStateException("Bindings already cleared.");
            } else
            {
                faceManageactivity.navigate_title = null;
                faceManageactivity.gif = null;
                faceManageactivity.ly_face_add = null;
                faceManageactivity.ly_view_all = null;
                faceManageactivity.iv_family_member_delete = null;
                faceManageactivity.no_unfamiliar_face = null;
                faceManageactivity.ly_no_cloud_service = null;
                faceManageactivity.gridViewStrangers = null;
                faceManageactivity.gridViewFamilyMembers = null;
                faceManageactivity.ly_navigate_rightorder = null;
                faceManageactivity.tv_navigate_rightorder = null;
                faceManageactivity.ly_human_detect = null;
                faceManageactivity.gridView_human_detect = null;
                faceManageactivity.tb_face_do_not_disturb = null;
                // Listeners are detached before the references are dropped, so these views stop
                // calling into the activity.
                viewAllView.setOnClickListener(null);
                viewAllView = null;
                deleteView.setOnClickListener(null);
                deleteView = null;
                rightOrderView.setOnClickListener(null);
                rightOrderView = null;
                doNotDisturbView.setOnClickListener(null);
                doNotDisturbView = null;
                navigateLeftView.setOnClickListener(null);
                navigateLeftView = null;
                learnMoreView.setOnClickListener(null);
                learnMoreView = null;
                humanDetectViewAllView.setOnClickListener(null);
                humanDetectViewAllView = null;
                // Clearing the target last is what marks the holder as unbound.
                target = null;
                return;
            }
        }

        /**
         * Each required lookup fails when its id is missing from the layout, and the quoted string
         * names the field or method in that error. Each clickable view is stored both on the
         * target, where it has a field, and in the holder.
         */
        protected BindingHolder(final T target, Finder viewfinder, Object obj)
        {
            this.target = target;
            target.navigate_title = viewfinder.findRequiredViewAsType(obj, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.gif = viewfinder.findRequiredViewAsType(obj, R.id.gif, "field 'gif'", GifView.class);
            target.ly_face_add = viewfinder.findRequiredViewAsType(obj, R.id.ly_face_add, "field 'ly_face_add'", ScrollView.class);
            // ly_view_all is kept as a plain View, so no type check or cast is needed.
            View view = viewfinder.findRequiredView(obj, R.id.ly_view_all, "field 'ly_view_all' and method 'onViewClicked'");
            target.ly_view_all = view;
            viewAllView = view;
            // ButterKnife's debouncing listener ignores a click that arrives right after another.
            // The clicked view is passed on so onViewClicked can switch on its id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v)
                {
                    target.onViewClicked(v);
                }
            });
            view = viewfinder.findRequiredView(obj, R.id.iv_family_member_delete, "field 'iv_family_member_delete' and method 'onViewClicked'");
            // castView checks the view against the field's type and reports the field name if it
            // does not match; the plain cast follows.
            viewfinder.castView(view, R.id.iv_family_member_delete, "field 'iv_family_member_delete'");
            target.iv_family_member_delete = (ImageView) view;
            deleteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v)
                {
                    target.onViewClicked(v);
                }
            });
            // no_unfamiliar_face, ly_no_cloud_service and ly_human_detect are stored as plain
            // Views and get no listener.
            target.no_unfamiliar_face = viewfinder.findRequiredView(obj, R.id.no_unfamiliar_face, "field 'no_unfamiliar_face'");
            target.ly_no_cloud_service = viewfinder.findRequiredView(obj, R.id.ly_no_cloud_service, "field 'ly_no_cloud_service'");
            target.gridViewStrangers = viewfinder.findRequiredViewAsType(obj, R.id.gridView_strangers, "field 'gridViewStrangers'", MyGridView.class);
            target.gridViewFamilyMembers = viewfinder.findRequiredViewAsType(obj, R.id.gridView_family_members, "field 'gridViewFamilyMembers'", MyGridView.class);
            view = viewfinder.findRequiredView(obj, R.id.ly_navigate_rightorder, "field 'ly_navigate_rightorder' and method 'onViewClicked'");
            target.ly_navigate_rightorder = view;
            rightOrderView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v)
                {
                    target.onViewClicked(v);
                }
            });
            target.tv_navigate_rightorder = viewfinder.findRequiredViewAsType(obj, R.id.tv_navigate_rightorder, "field 'tv_navigate_rightorder'", TextView.class);
            target.ly_human_detect = viewfinder.findRequiredView(obj, R.id.ly_human_detect, "field 'ly_human_detect'");
            target.gridView_human_detect = viewfinder.findRequiredViewAsType(obj, R.id.gridView_human_detect, "field 'gridView_human_detect'", MyGridView.class);
            view = viewfinder.findRequiredView(obj, R.id.tb_face_do_not_disturb, "field 'tb_face_do_not_disturb' and method 'onViewClicked'");
            viewfinder.castView(view, R.id.tb_face_do_not_disturb, "field 'tb_face_do_not_disturb'");
            target.tb_face_do_not_disturb = (ToggleButton) view;
            doNotDisturbView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v)
                {
                    target.onViewClicked(v);
                }
            });
            // The back button, the learn-more link and the human-detect view-all row have click
            // handlers but no activity field, so they live only in the holder.
            navigateLeftView = viewfinder.findRequiredView(obj, R.id.btn_navigate_left, "method 'onViewClicked'");
            navigateLeftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v)
                {
                    target.onViewClicked(v);
                }
            });
            learnMoreView = viewfinder.findRequiredView(obj, R.id.learn_more_face, "method 'onViewClicked'");
            learnMoreView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v)
                {
                    target.onViewClicked(v);
                }
            });
            humanDetectViewAllView = viewfinder.findRequiredView(obj, R.id.ly_human_detect_view_all, "method 'onViewClicked'");
            humanDetectViewAllView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v)
                {
                    target.onViewClicked(v);
                }
            });
        }
    }

    /**
     * Returns the holder as the Unbinder; the caller must keep it in order to undo the binding.
     */
    @Override
    public Unbinder bind(Finder viewfinder, T facemanageactivity, Object obj)
    {
        return new BindingHolder<>(facemanageactivity, viewfinder, obj);
    }
}
