/*
 * Connects the views of a laid-out source to fields of an InstallDoorbellVideoActivity and routes
 * seven clickable views to its onClick. bind creates a ViewUnbinder, whose constructor does every
 * lookup through the Finder and keeps its own references to the clickable views. unbind later
 * nulls the activity's view fields, detaches each click listener and marks itself cleared, so it
 * works once per bind.
 */
package com.zendevo.zendevo.module.add;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.VideoDownloadButton;
import com.zendevo.zendevo.common.userwidget.videoplayer.VideoPlayer;

public class InstallDoorbellVideoActivity$$ViewBinder<T extends InstallDoorbellVideoActivity>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // All binding work happens inside the constructor of the returned unbinder.
        return new ViewUnbinder<>(target, finder, source);
    }

    /**
     * Holds the target and the clickable views between binding and unbinding; a null target marks
     * the bindings as cleared.
     */
    protected static class ViewUnbinder<T extends InstallDoorbellVideoActivity> implements Unbinder {
        protected T target;

        /**
         * Kept apart from the target's fields so that unbind can still reach each view to remove
         * its listener after those fields are nulled.
         */
        private View navigateLeftView;
        private View fullScreenView;
        private View downloadView;
        private View pausePlayView;
        private View audioView;
        private View backFullscreenView;
        private View confirmView;

        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Required lookups fail when the id is missing or the view has the wrong type. The
            // quoted text names the field, and the method where a click is wired, for that failure
            // message.
            target.mNavigateTitle = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'mNavigateTitle'", TextView.class);
            View view;
            // Every clickable view follows one pattern: find it, check its type, store it in the
            // target field, keep a local reference, then attach a listener.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btnNavigateLeft' and method 'onClick'");
            // castView checks the view against the field's type, so a mismatch reports the field
            // name. The explicit cast below then stores the view.
            finder.castView(view, R.id.btn_navigate_left, "field 'btnNavigateLeft'");
            target.btnNavigateLeft = (RelativeLayout) view;
            navigateLeftView = view;
            // The debouncing listener drops a click that arrives while an earlier one is still
            // being handled. It then hands the view to target.onClick, which tells the buttons
            // apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.videoplayer = finder.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayer.class);
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            // ly_include and the control layout are bound as plain View, so no type check is
            // needed.
            target.ly_include = finder.findRequiredView(source, R.id.ly_include, "field 'ly_include'");
            target.ly_video_player_control_view = finder.findRequiredView(source, R.id.ly_video_player_control_view,
                    "field 'ly_video_player_control_view'");
            view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
            target.ib_full_screen = (ImageButton) view;
            fullScreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.videodownloadbutton, "field 'iv_down' and method 'onClick'");
            finder.castView(view, R.id.videodownloadbutton, "field 'iv_down'");
            target.iv_down = (VideoDownloadButton) view;
            downloadView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play' and method 'onClick'");
            finder.castView(view, R.id.imgbtn_pause_play, "field 'imgbtn_pause_play'");
            target.imgbtn_pause_play = (ImageButton) view;
            pausePlayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            view = finder.findRequiredView(source, R.id.imgbtn_audio, "field 'imgbtn_audio' and method 'onClick'");
            finder.castView(view, R.id.imgbtn_audio, "field 'imgbtn_audio'");
            target.imgbtn_audio = (ImageButton) view;
            audioView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.fl_roll_video_window = finder.findRequiredViewAsType(source, R.id.fl_roll_video_window, "field 'fl_roll_video_window'",
                    FrameLayout.class);
            view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
            finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
            target.iv_back_fullscreen = (ImageView) view;
            backFullscreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
            target.ly_tip = finder.findRequiredView(source, R.id.ly_tip, "field 'ly_tip'");
            // The confirm view has no target field, only a click handler, so its one reference is
            // kept here for unbind.
            view = finder.findRequiredView(source, R.id.confirm, "method 'onClick'");
            confirmView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind already ran, so a second call throws instead of touching
            // cleared views.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // After this the activity's view fields are null. The activity's null checks on
            // iv_down, imgv_loading and the other views tolerate that.
            target.mNavigateTitle = null;
            target.btnNavigateLeft = null;
            target.videoplayer = null;
            target.imgv_loading = null;
            target.ly_include = null;
            target.ly_video_player_control_view = null;
            target.ib_full_screen = null;
            target.iv_down = null;
            target.imgbtn_pause_play = null;
            target.imgbtn_audio = null;
            target.fl_roll_video_window = null;
            target.iv_back_fullscreen = null;
            target.ly_tip = null;

            // Each listener captures the target, so removing it cuts the link from the view back
            // to the activity.
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            fullScreenView.setOnClickListener(null);
            fullScreenView = null;
            downloadView.setOnClickListener(null);
            downloadView = null;
            pausePlayView.setOnClickListener(null);
            pausePlayView = null;
            audioView.setOnClickListener(null);
            audioView = null;
            backFullscreenView.setOnClickListener(null);
            backFullscreenView = null;
            confirmView.setOnClickListener(null);
            confirmView = null;

            this.target = null;
        }
    }
}
