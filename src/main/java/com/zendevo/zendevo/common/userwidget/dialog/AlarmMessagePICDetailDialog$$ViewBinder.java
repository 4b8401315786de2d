/*
 * Wires the views of an AlarmMessagePICDetailDialog's content view into the dialog's fields and
 * routes six clickable views to its onClick. bind creates a DialogUnbinder whose constructor looks
 * up each id in the source view and stores the view on the target. For clickable views it also
 * keeps a private reference so unbind can later detach the listener. unbind clears every target
 * field, every listener and then the target itself, so each unbinder can be used only once. All
 * six listeners call the same onClick, which tells the views apart by id.
 */
package com.zendevo.zendevo.common.userwidget.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.AnimationControl;
import com.zendevo.zendevo.common.userwidget.CircleImageView;
import com.zendevo.zendevo.common.userwidget.RatioRelativeLayout;
import com.zendevo.zendevo.common.userwidget.VariableButton02;

/**
 * Bounding T lets the binder accept subclasses of the dialog; each bind call returns a fresh
 * unbinder holding that target.
 */
public class AlarmMessagePICDetailDialog$$ViewBinder<T extends AlarmMessagePICDetailDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new DialogUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target between construction and unbind; a null target is how unbind detects that
     * the bindings were already cleared.
     */
    protected static class DialogUnbinder<T extends AlarmMessagePICDetailDialog> implements Unbinder {
        protected T target;

        /**
         * These are the views that received click listeners. unbind needs its own references
         * because it nulls the target fields first, and the close view has no target field at all.
         */
        private View misidentificationView;
        private View downloadVideoView;
        private View shareView;
        private View seeVideoView;
        private View markView;
        private View closeView;

        protected DialogUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // findRequiredViewAsType fails with the quoted description if the id is absent from
            // source or the view has another type, so the layout must contain every id bound here.
            target.alarmType = finder.findRequiredViewAsType(source, R.id.alarm_type, "field 'alarmType'", TextView.class);
            target.specificDate = finder.findRequiredViewAsType(source, R.id.specific_date, "field 'specificDate'", TextView.class);
            target.minutesSeconds = finder.findRequiredViewAsType(source, R.id.minutes_seconds, "field 'minutesSeconds'",
                    TextView.class);
            target.comeFromDevice = finder.findRequiredViewAsType(source, R.id.come_from_device, "field 'comeFromDevice'", TextView.class);
            target.facePic = finder.findRequiredViewAsType(source, R.id.face_pic, "field 'facePic'", CircleImageView.class);
            // Clickable views are found untyped first; castView checks the type and reports the
            // description on a mismatch, and the plain cast then assigns the field.
            misidentificationView = finder.findRequiredView(source, R.id.tv_misidentification, "field 'tvMisidentification' and method 'onClick'");
            finder.castView(misidentificationView, R.id.tv_misidentification, "field 'tvMisidentification'");
            target.tvMisidentification = (TextView) misidentificationView;
            // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled,
            // so a quick double tap starts an action once; every listener forwards to the dialog's
            // single onClick.
            misidentificationView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.img_pic = finder.findRequiredViewAsType(source, R.id.img_pic, "field 'img_pic'", ImageView.class);
            downloadVideoView = finder.findRequiredView(source, R.id.lv_download_video, "field 'lv_download_video' and method 'onClick'");
            finder.castView(downloadVideoView, R.id.lv_download_video, "field 'lv_download_video'");
            target.lv_download_video = (ImageView) downloadVideoView;
            downloadVideoView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            shareView = finder.findRequiredView(source, R.id.lv_share, "field 'lv_share' and method 'onClick'");
            finder.castView(shareView, R.id.lv_share, "field 'lv_share'");
            target.lv_share = (ImageView) shareView;
            shareView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            seeVideoView = finder.findRequiredView(source, R.id.lv_see_video, "field 'lv_see_video' and method 'onClick'");
            finder.castView(seeVideoView, R.id.lv_see_video, "field 'lv_see_video'");
            target.lv_see_video = (ImageView) seeVideoView;
            seeVideoView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.img_Animation = finder.findRequiredViewAsType(source, R.id.img_Animation, "field 'img_Animation'",
                    AnimationControl.class);
            markView = finder.findRequiredView(source, R.id.bt_mark, "field 'bt_mark' and method 'onClick'");
            finder.castView(markView, R.id.bt_mark, "field 'bt_mark'");
            target.bt_mark = (VariableButton02) markView;
            markView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.rl_pic = finder.findRequiredViewAsType(source, R.id.rl_pic, "field 'rl_pic'", RatioRelativeLayout.class);
            // The close view is looked up only to attach its click listener; the dialog has no
            // field for it, so closeView is the only reference unbind can use.
            closeView = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
            closeView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            T target = this.target;
            // A second call finds target already null and throws instead of touching fields that
            // were already cleared.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            target.alarmType = null;
            target.specificDate = null;
            target.minutesSeconds = null;
            target.comeFromDevice = null;
            target.facePic = null;
            target.tvMisidentification = null;
            target.img_pic = null;
            target.lv_download_video = null;
            target.lv_share = null;
            target.lv_see_video = null;
            target.img_Animation = null;
            target.bt_mark = null;
            target.rl_pic = null;

            // Listeners are removed through the held views, not through the target, because the
            // target fields were nulled just above.
            misidentificationView.setOnClickListener(null);
            misidentificationView = null;
            downloadVideoView.setOnClickListener(null);
            downloadVideoView = null;
            shareView.setOnClickListener(null);
            shareView = null;
            seeVideoView.setOnClickListener(null);
            seeVideoView = null;
            markView.setOnClickListener(null);
            markView = null;
            closeView.setOnClickListener(null);
            closeView = null;

            // Clearing target last marks this unbinder as spent for the check at the top.
            this.target = null;
        }
    }
}
