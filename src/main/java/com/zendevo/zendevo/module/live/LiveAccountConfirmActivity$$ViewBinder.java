/*
 * Connects LiveAccountConfirmActivity to its layout. bind creates an unbinder whose constructor
 * looks up each required view from source and stores the text and edit views in the activity's
 * fields. It also attaches click listeners that send four views to the activity's single onClick.
 * The unbinder keeps the clickable views in its own fields so that unbind can detach their
 * listeners and null both its own references and the activity's. unbind may be called only once.
 */
package com.zendevo.zendevo.module.live;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.CommonEditText;

public class LiveAccountConfirmActivity$$ViewBinder<T extends com.zendevo.zendevo.module.live.LiveAccountConfirmActivity> implements ViewBinder<T> {


    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All binding happens inside the constructor, so the returned object is the only handle
        // for releasing it.
        return new LiveAccountConfirmUnbinder<T>(target, finder, source);
    }

    protected static class LiveAccountConfirmUnbinder<T extends LiveAccountConfirmActivity>
            implements Unbinder {
        /**
         * Set to null at the end of unbind, which is how a second unbind call is detected and
         * rejected.
         */
        protected T target;
        private View cancelView;
        private View connView;
        private View navigateLeftView;
        private View forgetPswView;

        protected LiveAccountConfirmUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // Each findRequired lookup fails with the quoted description in its message when the
            // id is absent from source, so every view listed here must exist in the layout.
            target.et_add_camera_username = finder.findRequiredViewAsType(source, R.id.et_add_camera_username, "field 'et_add_camera_username'", CommonEditText.class);
            target.et_add_camera_password = finder.findRequiredViewAsType(source, R.id.et_add_camera_password, "field 'et_add_camera_password'", CommonEditText.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            View view = finder.findRequiredView(source, R.id.forget_psw_username, "field 'forget_psw_username' and method 'onClick'");
            // castView checks that the found view can be cast to the field's type and reports a
            // mismatch using the field description before the plain cast below.
            finder.castView(view, R.id.forget_psw_username, "field 'forget_psw_username'");
            target.forget_psw_username = (TextView) view;
            forgetPswView = view;
            // DebouncingOnClickListener filters rapid repeat clicks before calling doClick. Every
            // listener here calls the same onClick, which tells the buttons apart by view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.mTvAddCameraTip = finder.findRequiredViewAsType(source, R.id.tv_add_camera_tip, "field 'mTvAddCameraTip'", TextView.class);
            // Views that only carry a click handler are not stored on the activity. They are kept
            // only in this unbinder so their listeners can be removed later.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
            cancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_conn, "method 'onClick'");
            connView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.et_add_camera_username = null;
            target.et_add_camera_password = null;
            target.navigate_title = null;
            target.btn_navigate_right = null;
            target.forget_psw_username = null;
            target.mTvAddCameraTip = null;

            // Each anonymous listener captures the activity, so clearing the listeners stops a
            // view that outlives the activity from keeping it reachable.
            forgetPswView.setOnClickListener(null);
            forgetPswView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            connView.setOnClickListener(null);
            connView = null;

            this.target = null;
        }
    }
}
