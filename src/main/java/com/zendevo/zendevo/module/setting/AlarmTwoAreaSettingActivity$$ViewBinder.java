/*
 * Connects AlarmTwoAreaSettingActivity to its layout through ButterKnife. bind returns a holder
 * whose constructor finds each view in source by id and stores it in the matching activity field.
 * It also attaches click listeners, and every one of them forwards to the activity's single
 * onClick. The holder keeps its own reference to each view that got a listener, because unbind
 * needs those references after it has already nulled the activity's fields. The constructor runs
 * before unbind, and unbind may run only once.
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
import com.zendevo.zendevo.common.userwidget.DoorbellCropImageView;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;

/**
 * @param <T> The view binder target type
 */
public class AlarmTwoAreaSettingActivity$$ViewBinder<T extends AlarmTwoAreaSettingActivity> implements ViewBinder<T> {
    /**
     * All lookups and listener wiring happen inside the holder's constructor, so the bindings are
     * complete by the time this returns.
     */
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new ViewBinderHolder<T>(target, finder, source);
    }

    /**
     * Holds the target only while bound; a null target means the bindings were already cleared.
     */
    protected static class ViewBinderHolder<T extends AlarmTwoAreaSettingActivity> implements Unbinder {
        protected T target;

        protected ViewBinderHolder(final T target, final Finder viewFinder, Object source) {
            this.target = target;

            // If the id is missing from source or the view has another type,
            // findRequiredViewAsType throws with the description string in the message. A layout
            // mismatch therefore fails here rather than as a later null field.
            target.live_surface_view = viewFinder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
            // Views that also get a click handler are fetched untyped first. The same View object
            // is needed for the typed activity field and for the holder's own reference used in
            // unbind.
            View viewbtn_navigate_left = viewFinder.findRequiredView(source, R.id.btn_navigate_left, "field 'mBtnNavigateLeft' and method 'onClick'");
            // castView only checks that the view is a RelativeLayout and throws with the
            // description if it is not; the plain cast on the next line does the assignment.
            viewFinder.castView(viewbtn_navigate_left, R.id.btn_navigate_left, "field 'mBtnNavigateLeft'");
            target.mBtnNavigateLeft = (RelativeLayout) viewbtn_navigate_left;
            this.viewbtn_navigate_left = viewbtn_navigate_left;
            // DebouncingOnClickListener drops a click that follows another too closely, then
            // passes the view on to the activity's onClick, which tells the buttons apart by id.
            viewbtn_navigate_left.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View views) {
                    target.onClick(views);
                }
            });
            target.mNavigateTitle = viewFinder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            target.cropImageView = viewFinder.findRequiredViewAsType(source, R.id.cropImageView, "field 'cropImageView'", DoorbellCropImageView.class);
            target.imgv_loading = viewFinder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            View viewimgv_conn_fail = viewFinder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
            viewFinder.castView(viewimgv_conn_fail, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
            target.imgv_conn_fail = (ImageView) viewimgv_conn_fail;
            this.viewimgv_conn_fail = viewimgv_conn_fail;
            viewimgv_conn_fail.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View views) {
                    target.onClick(views);
                }
            });
            target.tv_connect_error_describe = viewFinder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
            target.fl_loading = viewFinder.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
            View viewadd_area = viewFinder.findRequiredView(source, R.id.add_area, "field 'add_area' and method 'onClick'");
            viewFinder.castView(viewadd_area, R.id.add_area, "field 'add_area'");
            target.add_area = (ImageView) viewadd_area;
            this.viewadd_area = viewadd_area;
            viewadd_area.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View views) {
                    target.onClick(views);
                }
            });
            View viewdelete_area = viewFinder.findRequiredView(source, R.id.delete_area, "field 'delete_area' and method 'onClick'");
            viewFinder.castView(viewdelete_area, R.id.delete_area, "field 'delete_area'");
            target.delete_area = (ImageView) viewdelete_area;
            this.viewdelete_area = viewdelete_area;
            viewdelete_area.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View views) {
                    target.onClick(views);
                }
            });
            View viewsave_area = viewFinder.findRequiredView(source, R.id.save_area, "field 'save_area' and method 'onClick'");
            viewFinder.castView(viewsave_area, R.id.save_area, "field 'save_area'");
            target.save_area = (ImageView) viewsave_area;
            this.viewsave_area = viewsave_area;
            viewsave_area.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View views) {
                    target.onClick(views);
                }
            });
            // ly_comment_right is a plain View field in the activity, so no type check is needed
            // before the assignment.
            View viewly_comment_right = viewFinder.findRequiredView(source, R.id.ly_comment_right, "field 'ly_comment_right' and method 'onClick'");
            target.ly_comment_right = viewly_comment_right;
            this.viewly_comment_right = viewly_comment_right;
            viewly_comment_right.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View views) {
                    target.onClick(views);
                }
            });
            target.img_comment_right = viewFinder.findRequiredViewAsType(source, R.id.img_comment_right, "field 'img_comment_right'", ImageView.class);
            // This view gets only a click handler and no activity field, so its sole reference is
            // view2131776620, which unbind needs.
            View view2131776620 = viewFinder.findRequiredView(source, R.id.ly_navigate_rightsave, "method 'onClick'");
            this.view2131776620 = view2131776620;
            view2131776620.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View views) {
                    target.onClick(views);
                }
            });
        }

        @Override
        public void unbind() {
            // The target is read into a local so that the null check and all the clearing below
            // use one snapshot.
            T target = this.target;
            // A second call finds target null, because the first call cleared it as its last step,
            // and throws before touching any views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Nulling these fields leaves the activity with no references to the bound views.
            target.live_surface_view = null;
            target.mBtnNavigateLeft = null;
            target.mNavigateTitle = null;
            target.cropImageView = null;
            target.imgv_loading = null;
            target.imgv_conn_fail = null;
            target.tv_connect_error_describe = null;
            target.fl_loading = null;
            target.add_area = null;
            target.delete_area = null;
            target.save_area = null;
            target.ly_comment_right = null;
            target.img_comment_right = null;

            // Listeners are removed through the holder's own references, because the activity
            // fields above are already null and view2131776620 never had an activity field.
            viewbtn_navigate_left.setOnClickListener(null);
            viewbtn_navigate_left = null;
            viewimgv_conn_fail.setOnClickListener(null);
            viewimgv_conn_fail = null;
            viewadd_area.setOnClickListener(null);
            viewadd_area = null;
            viewdelete_area.setOnClickListener(null);
            viewdelete_area = null;
            viewsave_area.setOnClickListener(null);
            viewsave_area = null;
            viewly_comment_right.setOnClickListener(null);
            viewly_comment_right = null;
            view2131776620.setOnClickListener(null);
            view2131776620 = null;

            // Clearing target last is what makes any later unbind call fail fast.
            this.target = null;
        }

        /**
         * Each of these seven fields is set in the constructor and cleared in unbind, one for
         * every view that received a click listener.
         */
        private View viewbtn_navigate_left;
        private View viewimgv_conn_fail;
        private View viewadd_area;
        private View viewdelete_area;
        private View viewsave_area;
        private View viewly_comment_right;
        private View view2131776620;
    }
}
