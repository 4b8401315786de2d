/*
 * Wires the activity's view fields and click handling to its inflated layout, and undoes that
 * wiring on request. bind only creates an ActivityUnbinder. Its constructor looks up each view by
 * id from the source and stores the typed view into the matching activity field. For seven
 * clickable views it also attaches a listener that forwards to the activity's single
 * onClick(View). The unbinder keeps its own references to those seven views so that unbind can
 * later detach their listeners and clear the activity fields. unbind may run once; a second call
 * throws.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.PrivacyOcclusionCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

public class PrivacyOcclusionSettingActivity$$ViewBinder<T extends PrivacyOcclusionSettingActivity> implements ViewBinder<T> {
    /**
     * All lookups happen eagerly inside the ActivityUnbinder constructor. The layout must
     * therefore already be set on the source when this runs, and a missing required view fails
     * here rather than on first use.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ActivityUnbinder<>(target, finder, source);
    }

    protected static class ActivityUnbinder<T extends PrivacyOcclusionSettingActivity> implements Unbinder {
        /**
         * Holds the target only between construction and unbind; a null target marks the bindings
         * as already cleared.
         */
        protected T target;

        /**
         * Kept apart from the activity fields because unbind still needs these views to remove
         * their listeners after those fields are nulled.
         */
        private View navigateLeftView;

        private View connFailView;

        private View addAreaView;

        private View deleteAreaView;

        private View saveAreaView;

        private View commentRightView;

        /**
         * ly_navigate_rightsave has no activity field, so this reference is the only handle for
         * removing its listener.
         */
        private View navigateRightSaveView;

        protected ActivityUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each findRequired lookup fails with an error quoting the field description if the id
            // is absent or, for the AsType variant, if the view has a different class.
            target.live_video_frame = finder.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
            target.live_surface_view = finder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
            // Clickable views are fetched untyped so the same view can be both stored and given a
            // listener; the description names both uses so an error message covers either.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            // castView checks the type and reports a descriptive error on mismatch; its return
            // value is not used, and the plain cast below assigns the field.
            finder.castView(view, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) view;
            navigateLeftView = view;
            // DebouncingOnClickListener drops repeat clicks that arrive before it re-arms, so a
            // quick double tap reaches onClick once. All seven listeners forward to the same
            // onClick, which switches on the view id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.cropImageView = finder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", PrivacyOcclusionCropImageView.class);
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
            finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
            target.imgv_conn_fail = (ImageView) view;
            connFailView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.tv_connect_error_describe = finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
            view = finder.findRequiredView(source, R.id.add_area, "field 'add_area' and method 'onClick'");
            finder.castView(view, R.id.add_area, "field 'add_area'");
            target.add_area = (ImageView) view;
            addAreaView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.delete_area, "field 'delete_area' and method 'onClick'");
            finder.castView(view, R.id.delete_area, "field 'delete_area'");
            target.delete_area = (ImageView) view;
            deleteAreaView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.save_area, "field 'save_area' and method 'onClick'");
            finder.castView(view, R.id.save_area, "field 'save_area'");
            target.save_area = (ImageView) view;
            saveAreaView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.fl_loading = finder.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
            view = finder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
            // ly_comment_right is declared as a plain View, so it needs no cast.
            target.ly_comment_right = view;
            commentRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
            target.img_comment_right = finder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
            // Bound for its click only; no activity field receives this view.
            view = finder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
            navigateRightSaveView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        @Override public void unbind() {
            // The local copy lets this.target be cleared last while the activity's fields are
            // still being written through it.
            T target = this.target;
            // A second call throws instead of silently doing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling the fields drops the activity's references to the views; any activity code
            // that runs later sees null here.
            target.live_video_frame = null;
            target.live_surface_view = null;
            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.cropImageView = null;
            target.imgv_loading = null;
            target.imgv_conn_fail = null;
            target.tv_connect_error_describe = null;
            target.add_area = null;
            target.delete_area = null;
            target.save_area = null;
            target.fl_loading = null;
            target.ly_comment_right = null;
            target.img_comment_right = null;

            // Each anonymous listener captured the target, so removing it breaks the link from a
            // view back to the activity; a view that outlives the activity then no longer keeps it
            // reachable.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            connFailView.setOnClickListener(null);
            connFailView = null;
            addAreaView.setOnClickListener(null);
            addAreaView = null;
            deleteAreaView.setOnClickListener(null);
            deleteAreaView = null;
            saveAreaView.setOnClickListener(null);
            saveAreaView = null;
            commentRightView.setOnClickListener(null);
            commentRightView = null;
            navigateRightSaveView.setOnClickListener(null);
            navigateRightSaveView = null;

            this.target = null;
        }
    }
}
