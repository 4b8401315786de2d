/*
 * Binds MessageManageFragment's views from its inflated layout. bind returns an unbinder whose
 * constructor fills the fragment's view fields. It also attaches debounced click listeners to the
 * three tab layouts and the right navigation icon, all routed to the fragment's onClick. The
 * unbinder keeps its own references to those four clickable views, so unbind can detach their
 * listeners after clearing the fragment's fields. unbind may be called only once.
 */
package com.zendevo.zendevo.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.TabmenuMessagesrImageview;
import com.zendevo.zendevo.module.cloudvideo.userwidget.NoScrollViewPager;

public class MessageManageFragment$$ViewBinder<T extends MessageManageFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The fragment stores the returned unbinder and calls unbind when it is destroyed.
        return new MessageManageFragmentUnbinder<>(target, finder, source);
    }

    protected static class MessageManageFragmentUnbinder<T extends MessageManageFragment> implements Unbinder {
        protected T target;

        private View ly_warningView;

        private View ly_messagesView;

        private View ly_activity_centerView;

        private View imNavigateRightView;

        protected MessageManageFragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType checks the view's class as well as its presence; the quoted
            // string names the field in the failure message.
            target.vp_manage = finder.findRequiredViewAsType(source, R.id.vp_manage, "field 'vp_manage'", NoScrollViewPager.class);
            target.img_warning = finder.findRequiredViewAsType(source, R.id.img_warning, "field 'img_warning'", TabmenuMessagesrImageview.class);
            target.img_messages = finder.findRequiredViewAsType(source, R.id.img_messages, "field 'img_messages'", TabmenuMessagesrImageview.class);
            target.img_activity_center = finder.findRequiredViewAsType(source, R.id.img_activity_center, "field 'img_activity_center'", TabmenuMessagesrImageview.class);
            // Each tab layout is both stored in a fragment field and given a click listener, so
            // the description names both.
            View warningLayout = finder.findRequiredView(source, R.id.ly_warning, "field 'ly_warning' and method 'onClick'");
            target.ly_warning = warningLayout;
            ly_warningView = warningLayout;
            // ButterKnife's DebouncingOnClickListener ignores a click that arrives while another
            // click is still pending, which keeps rapid double taps from being handled twice.
            warningLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            View messagesLayout = finder.findRequiredView(source, R.id.ly_messages, "field 'ly_messages' and method 'onClick'");
            target.ly_messages = messagesLayout;
            ly_messagesView = messagesLayout;
            messagesLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            View activityCenterLayout = finder.findRequiredView(source, R.id.ly_activity_center, "field 'ly_activity_center' and method 'onClick'");
            target.ly_activity_center = activityCenterLayout;
            ly_activity_centerView = activityCenterLayout;
            activityCenterLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            // These two views have no click handling: the status bar spacer and the message
            // navigation bar.
            target.status_bar_view = finder.findRequiredView(source, R.id.status_bar_view, "field 'status_bar_view'");
            target.ly_navigate_message_bar = finder.findRequiredView(source, R.id.ly_navigate_message_bar, "field 'ly_navigate_message_bar'");
            // The right navigation icon gets only a listener and no fragment field, so
            // imNavigateRightView is the only reference used to detach it.
            View navigateRightButton = finder.findRequiredView(source, R.id.im_navigate_right, "method 'onClick'");
            imNavigateRightView = navigateRightButton;
            navigateRightButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so a second call throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.vp_manage = null;
            target.img_warning = null;
            target.img_messages = null;
            target.img_activity_center = null;
            target.ly_warning = null;
            target.ly_messages = null;
            target.ly_activity_center = null;
            target.status_bar_view = null;
            target.ly_navigate_message_bar = null;

            // Listener removal uses the unbinder's own copies because the fragment fields were
            // just set to null.
            ly_warningView.setOnClickListener(null);
            ly_warningView = null;

            ly_messagesView.setOnClickListener(null);
            ly_messagesView = null;

            ly_activity_centerView.setOnClickListener(null);
            ly_activity_centerView = null;

            imNavigateRightView.setOnClickListener(null);
            imNavigateRightView = null;


            this.target = null;
        }
    }
}
