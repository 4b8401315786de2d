/*
 * Connects one CloudVideoPlayFragment to its views through Butterknife. bind hands the target,
 * finder and source to a CloudVideoBinder, and its constructor does every lookup at once. Each
 * lookup fills a fragment field, installs a debouncing click listener that forwards to the
 * fragment's single onClick, or does both; for clicked controls the binder keeps its own reference
 * to the view. unbind clears the fragment's fields, detaches each listener through those kept
 * references and then drops the target, so it can run once per bind and a second call throws. A
 * required view missing from the layout makes the constructor throw before bind returns.
 */
package com.zendevo.zendevo.module.cloudvideo;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.DateLine;
import com.zendevo.zendevo.common.userwidget.DownloadButton;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.module.cloudvideo.userwidget.FosCloudVideoView;
import com.zendevo.zendevo.module.cloudvideo.view.TimeLineView;

/**
 * Binds the views of a CloudVideoPlayFragment's cloud_video_play layout into its fields and sends
 * the clicks of its controls to the fragment's onClick; bind returns the Unbinder the fragment
 * keeps and calls in onDestroy.
 */
public class CloudVideoPlayFragment$$ViewBinder<T extends CloudVideoPlayFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Every lookup and listener happens inside this constructor. A missing or mistyped view
        // throws here, and the caller then receives no Unbinder. What kind of object source is
        // comes from the finder passed in.
        return new CloudVideoBinder<>(target, finder, source);
    }

    /**
     * Keeps the target and every view that got a click listener, so unbind can remove each listener.
     */
    protected static class CloudVideoBinder<T extends CloudVideoPlayFragment> implements Unbinder {
        /**
         * Non-null from construction until unbind finishes. unbind reads it as the sign that
         * bindings are still live and nulls it last, so a second unbind fails fast instead of
         * touching fields that are already cleared.
         */
        protected T target;

        /**
         * Each view field below mirrors one control that got a click listener. unbind needs them
         * because it nulls the fragment's own fields before it removes listeners, and some of
         * these controls have no fragment field at all.
         */
        private View viewGoToBuy;

        private View viewIbCloudPlayAudio;

        private View viewIbCloudPlayFullScreen;

        private View viewIvBackFullscreen;

        private View viewIvCapture;

        private View viewIvCloudVideoFold;

        /**
         * This field and those for the download, history SOS, play error and cancel-delete
         * controls are the only references to views bound for clicks alone. The fragment has no
         * field for any of them.
         */
        private View viewIvDeleteCloudVideoTip;

        private View viewIvDoubleSpeed;

        private View viewIvDoubleSpeedFullscreen;

        private View viewIvDownload;

        private View viewIvHistoryVideoPause;

        private View viewIvHistoryVideoSos;

        private View viewIvPauseFullscreen;

        private View viewIvPlayError;

        private View viewIvReloadRecodelist;

        private View viewIvScreenStretchFullscreen;

        private View viewIvSnapFullscreen;

        private View viewIvSoundFullscreen;

        /**
         * Holds the video container, which the fragment keeps as a plain View and which is itself
         * one click target for onClick.
         */
        private View viewLyVideoview;

        private View viewTvCancelDeleteCloudVideoTip;

        private View viewTvCloudVideoDelete;

        private View viewTvFreeCloudVideoTip;

        /**
         * The six full-screen speed choices, 1x to 32x, each get their own field and listener, and
         * all forward to the same onClick. The clicked view passed along is what distinguishes
         * them.
         */
        private View viewTvFullscreenPlaySpeed16x;

        private View viewTvFullscreenPlaySpeed1x;

        private View viewTvFullscreenPlaySpeed2x;

        private View viewTvFullscreenPlaySpeed32x;

        private View viewTvFullscreenPlaySpeed4x;

        private View viewTvFullscreenPlaySpeed8x;

        /**
         * Lookups run in a fixed sequence and each can throw on its own. A view missing partway
         * leaves the earlier fragment fields set and their listeners attached, while this binder
         * is never returned to call unbind on.
         */
        protected CloudVideoBinder(final T target, Finder finder, Object source) {
            // Stored before any lookup. The listeners below capture the final parameter instead,
            // so they do not depend on this field.
            this.target = target;

            // Reused scratch reference. Each clickable control is found once into it, then cast
            // into the fragment's field, copied to the binder's field and given its listener, so
            // one lookup serves all three.
            View view;
            // findRequiredViewAsType both finds and casts. The quoted description appears only in
            // the exception thrown when the id is absent from source or the view is not a
            // TimeLineView.
            target.timeline = finder.findRequiredViewAsType(source, R.id.timeline, "field 'timeline'", TimeLineView.class);
            target.dl_history_data = finder.findRequiredViewAsType(source, R.id.dl_history_data, "field 'dl_history_data'", DateLine.class);
            // Plain findRequiredView with no cast, because the fragment stores this one as a
            // generic View.
            target.view_loadfail_bg = finder.findRequiredView(source, R.id.view_loadfail_bg, "field 'view_loadfail_bg'");
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.snap_view_cloud = finder.findRequiredViewAsType(source, R.id.snap_view_cloud, "field 'snap_view_cloud'", SnapLiveVideoView.class);
            // The description names both the field and the onClick method, so a missing view's
            // error points at every binding that depends on it.
            view = finder.findRequiredView(source, R.id.iv_history_video_pause, "field 'iv_history_video_pause' and method 'onClick'");
            // castView casts to the type of the fragment field, inferred from the assignment. Its
            // description mentions only the field because only the cast can fail at this step.
            target.iv_history_video_pause = finder.castView(view, R.id.iv_history_video_pause, "field 'iv_history_video_pause'");
            // Copied into the binder before the listener goes on, so unbind can still reach this
            // view after it has nulled iv_history_video_pause on the fragment.
            viewIvHistoryVideoPause = view;
            // Butterknife's DebouncingOnClickListener drops a click that arrives before it
            // re-enables itself on the main thread, so a quick double tap reaches the fragment
            // once. doClick is its hook in place of onClick.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    // Forwards the clicked view itself, not an id, so the fragment's one onClick
                    // receives this control.
                    target.onClick(clicked);
                }
            });
            // Same find, cast, keep and listen steps as the pause control; only the id and the
            // target field differ.
            view = finder.findRequiredView(source, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist' and method 'onClick'");
            target.iv_reload_recodelist = finder.castView(view, R.id.iv_reload_recodelist, "field 'iv_reload_recodelist'");
            viewIvReloadRecodelist = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // These three views are stored as plain Views with no listener, so clicks on them are
            // not routed through this binder.
            target.btn_navigate_left = finder.findRequiredView(source, R.id.btn_navigate_left, "field 'btn_navigate_left'");
            target.btn_navigate_right = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right'");
            target.rl_cloud_video_opra = finder.findRequiredView(source, R.id.rl_cloud_video_opra, "field 'rl_cloud_video_opra'");
            view = finder.findRequiredView(source, R.id.ib_cloud_play_audio, "field 'ib_cloud_play_audio' and method 'onClick'");
            target.ib_cloud_play_audio = finder.castView(view, R.id.ib_cloud_play_audio, "field 'ib_cloud_play_audio'");
            viewIbCloudPlayAudio = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_cloud_play_full_screen, "field 'ib_cloud_play_full_screen' and method 'onClick'");
            target.ib_cloud_play_full_screen = finder.castView(view, R.id.ib_cloud_play_full_screen, "field 'ib_cloud_play_full_screen'");
            viewIbCloudPlayFullScreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // fl_timeline and timeline are bound as separate fields, and neither gets a listener
            // here.
            target.fl_timeline = finder.findRequiredViewAsType(source, R.id.fl_timeline, "field 'fl_timeline'", FrameLayout.class);
            target.tv_no_cloud_video_tip = finder.findRequiredViewAsType(source, R.id.tv_no_cloud_video_tip, "field 'tv_no_cloud_video_tip'", TextView.class);
            target.fl_delete_cloudVideo = finder.findRequiredViewAsType(source, R.id.fl_delete_cloudVideo, "field 'fl_delete_cloudVideo'", FrameLayout.class);
            target.ly_play_error = finder.findRequiredView(source, R.id.ly_play_error, "field 'ly_play_error'");
            target.ly_play_loading = finder.findRequiredView(source, R.id.ly_play_loading, "field 'ly_play_loading'");
            target.tv_play_loading_desc = finder.findRequiredViewAsType(source, R.id.tv_play_loading_desc, "field 'tv_play_loading_desc'", TextView.class);
            target.loading_progress = finder.findRequiredViewAsType(source, R.id.loading_progress, "field 'loading_progress'", ImageView.class);
            view = finder.findRequiredView(source, R.id.iv_capture, "field 'iv_capture' and method 'onClick'");
            target.iv_capture = finder.castView(view, R.id.iv_capture, "field 'iv_capture'");
            viewIvCapture = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // The list container and the ListView are bound separately, each cast to its own
            // widget class. A layout that changes either element's type fails here.
            target.ll_cloud_video_list = finder.findRequiredViewAsType(source, R.id.ll_cloud_video_list, "field 'll_cloud_video_list'", LinearLayout.class);
            target.lv_cloud_video_list = finder.findRequiredViewAsType(source, R.id.lv_cloud_video_list, "field 'lv_cloud_video_list'", ListView.class);
            view = finder.findRequiredView(source, R.id.iv_cloud_video_fold, "field 'iv_cloud_video_fold' and method 'onClick'");
            target.iv_cloud_video_fold = finder.castView(view, R.id.iv_cloud_video_fold, "field 'iv_cloud_video_fold'");
            viewIvCloudVideoFold = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen' and method 'onClick'");
            target.iv_snap_fullscreen = finder.castView(view, R.id.iv_snap_fullscreen, "field 'iv_snap_fullscreen'");
            viewIvSnapFullscreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // The full-screen snapshot image is display only, unlike the snap button bound just
            // before it.
            target.iv_snap_bitmap_fullscreen = finder.findRequiredViewAsType(source, R.id.iv_snap_bitmap_fullscreen, "field 'iv_snap_bitmap_fullscreen'", ImageView.class);
            view = finder.findRequiredView(source, R.id.iv_screen_stretch_fullscreen, "field 'iv_screen_stretch_fullscreen' and method 'onClick'");
            target.iv_screen_stretch_fullscreen = finder.castView(view, R.id.iv_screen_stretch_fullscreen, "field 'iv_screen_stretch_fullscreen'");
            viewIvScreenStretchFullscreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen' and method 'onClick'");
            target.iv_sound_fullscreen = finder.castView(view, R.id.iv_sound_fullscreen, "field 'iv_sound_fullscreen'");
            viewIvSoundFullscreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.fl_func_view = finder.findRequiredViewAsType(source, R.id.fl_func_view, "field 'fl_func_view'", FrameLayout.class);
            view = finder.findRequiredView(source, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip' and method 'onClick'");
            target.tv_free_cloud_video_tip = finder.castView(view, R.id.tv_free_cloud_video_tip, "field 'tv_free_cloud_video_tip'");
            viewTvFreeCloudVideoTip = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // The speed buttons are bound in the order 16x, 8x, 4x, 32x, 2x, 1x. Each binding is
            // independent, so the order only decides which missing id is reported first.
            view = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x' and method 'onClick'");
            target.tv_fullscreen_play_speed_16x = finder.castView(view, R.id.tv_fullscreen_play_speed_16x, "field 'tv_fullscreen_play_speed_16x'");
            viewTvFullscreenPlaySpeed16x = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x' and method 'onClick'");
            target.tv_fullscreen_play_speed_8x = finder.castView(view, R.id.tv_fullscreen_play_speed_8x, "field 'tv_fullscreen_play_speed_8x'");
            viewTvFullscreenPlaySpeed8x = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x' and method 'onClick'");
            target.tv_fullscreen_play_speed_4x = finder.castView(view, R.id.tv_fullscreen_play_speed_4x, "field 'tv_fullscreen_play_speed_4x'");
            viewTvFullscreenPlaySpeed4x = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x' and method 'onClick'");
            target.tv_fullscreen_play_speed_32x = finder.castView(view, R.id.tv_fullscreen_play_speed_32x, "field 'tv_fullscreen_play_speed_32x'");
            viewTvFullscreenPlaySpeed32x = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x' and method 'onClick'");
            target.tv_fullscreen_play_speed_2x = finder.castView(view, R.id.tv_fullscreen_play_speed_2x, "field 'tv_fullscreen_play_speed_2x'");
            viewTvFullscreenPlaySpeed2x = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x' and method 'onClick'");
            target.tv_fullscreen_play_speed_1x = finder.castView(view, R.id.tv_fullscreen_play_speed_1x, "field 'tv_fullscreen_play_speed_1x'");
            viewTvFullscreenPlaySpeed1x = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // The speed panel is a plain View with no listener, while the two double-speed
            // controls below are clickable.
            target.rl_fullscreen_play_speed = finder.findRequiredView(source, R.id.rl_fullscreen_play_speed, "field 'rl_fullscreen_play_speed'");
            view = finder.findRequiredView(source, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen' and method 'onClick'");
            target.iv_double_speed_fullscreen = finder.castView(view, R.id.iv_double_speed_fullscreen, "field 'iv_double_speed_fullscreen'");
            viewIvDoubleSpeedFullscreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_double_speed, "field 'iv_double_speed' and method 'onClick'");
            target.iv_double_speed = finder.castView(view, R.id.iv_double_speed, "field 'iv_double_speed'");
            viewIvDoubleSpeed = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.cloud_video_tip = finder.findRequiredViewAsType(source, R.id.cloud_video_tip, "field 'cloud_video_tip'", TextView.class);
            // The layout id go_to_buy feeds the field goToBuy, so the descriptions quote the field
            // name, not the id.
            view = finder.findRequiredView(source, R.id.go_to_buy, "field 'goToBuy' and method 'onClick'");
            target.goToBuy = finder.castView(view, R.id.go_to_buy, "field 'goToBuy'");
            viewGoToBuy = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // Typed as ScrollView. If the layout element stops being one, binding throws instead
            // of storing a wrong type.
            target.ly_cloud_service_tip = finder.findRequiredViewAsType(source, R.id.ly_cloud_service_tip, "field 'ly_cloud_service_tip'", ScrollView.class);
            target.ly_calendar_date = finder.findRequiredView(source, R.id.ly_calendar_date, "field 'ly_calendar_date'");
            target.ly_cloud_service_pic_tip = finder.findRequiredViewAsType(source, R.id.ly_cloud_service_pic_tip, "field 'ly_cloud_service_pic_tip'", LinearLayout.class);
            target.view_calendar_top_line = finder.findRequiredView(source, R.id.view_calendar_top_line, "field 'view_calendar_top_line'");
            view = finder.findRequiredView(source, R.id.tv_cloud_video_delete, "field 'tv_cloud_video_delete' and method 'onClick'");
            target.tv_cloud_video_delete = finder.castView(view, R.id.tv_cloud_video_delete, "field 'tv_cloud_video_delete'");
            viewTvCloudVideoDelete = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen' and method 'onClick'");
            target.iv_pause_fullscreen = finder.castView(view, R.id.iv_pause_fullscreen, "field 'iv_pause_fullscreen'");
            viewIvPauseFullscreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // ly_control_button and ly_fullscreen_control are stored as plain Views with no
            // listener.
            target.ly_control_button = finder.findRequiredView(source, R.id.ly_control_button, "field 'ly_control_button'");
            target.ly_fullscreen_control = finder.findRequiredView(source, R.id.ly_fullscreen_control, "field 'ly_fullscreen_control'");
            view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
            target.iv_back_fullscreen = finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
            viewIvBackFullscreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            target.navigate_bar = finder.findRequiredView(source, R.id.navigate_bar, "field 'navigate_bar'");
            // mDownloadButton is both the id and the field name. It is only stored here, with no
            // click listener bound.
            target.mDownloadButton = finder.findRequiredViewAsType(source, R.id.mDownloadButton, "field 'mDownloadButton'", DownloadButton.class);
            target.videoView = finder.findRequiredViewAsType(source, R.id.videoView, "field 'videoView'", FosCloudVideoView.class);
            // There is no castView step: the fragment's ly_videoview field takes the found View as
            // is. The container still gets its own debounced click listener.
            view = finder.findRequiredView(source, R.id.ly_videoview, "field 'ly_videoview' and method 'onClick'");
            target.ly_videoview = view;
            viewLyVideoview = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // From here on, controls are bound for clicks only. The description says just method
            // 'onClick' because no fragment field receives the view.
            view = finder.findRequiredView(source, R.id.iv_delete_cloudVideo_tip, "method 'onClick'");
            viewIvDeleteCloudVideoTip = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_download, "method 'onClick'");
            viewIvDownload = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_history_video_sos, "method 'onClick'");
            viewIvHistoryVideoSos = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_play_error, "method 'onClick'");
            viewIvPlayError = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
            // Last lookup. Once it succeeds, every field and listener is in place and bind can
            // return this binder.
            view = finder.findRequiredView(source, R.id.tv_cancel_delete_cloudVideo_tip, "method 'onClick'");
            viewTvCancelDeleteCloudVideoTip = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onClick(clicked);
                }
            });
        }

        /**
         * Trace: on the first call after bind, target is non-null, so all three stages run and end
         * by nulling it. On a second call, target reads null and the method throws before any
         * field access.
         */
        @Override
        public void unbind() {
            // Read once into a local, so the guard and every assignment below use the same
            // reference.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Nulling the fragment's fields drops its references to the destroyed view tree, so
            // the views can be collected even while the fragment instance lives on. Fragment code
            // that reads these fields afterward sees null.
            target.timeline = null;
            target.dl_history_data = null;
            target.view_loadfail_bg = null;
            target.navigate_title = null;
            target.snap_view_cloud = null;
            target.iv_history_video_pause = null;
            target.iv_reload_recodelist = null;
            target.btn_navigate_left = null;
            target.btn_navigate_right = null;
            target.rl_cloud_video_opra = null;
            target.ib_cloud_play_audio = null;
            target.ib_cloud_play_full_screen = null;
            target.fl_timeline = null;
            target.tv_no_cloud_video_tip = null;
            target.fl_delete_cloudVideo = null;
            target.ly_play_error = null;
            target.ly_play_loading = null;
            target.tv_play_loading_desc = null;
            target.loading_progress = null;
            target.iv_capture = null;
            target.ll_cloud_video_list = null;
            target.lv_cloud_video_list = null;
            target.iv_cloud_video_fold = null;
            target.iv_snap_fullscreen = null;
            target.iv_snap_bitmap_fullscreen = null;
            target.iv_screen_stretch_fullscreen = null;
            target.iv_sound_fullscreen = null;
            target.fl_func_view = null;
            target.tv_free_cloud_video_tip = null;
            target.tv_fullscreen_play_speed_16x = null;
            target.tv_fullscreen_play_speed_8x = null;
            target.tv_fullscreen_play_speed_4x = null;
            target.tv_fullscreen_play_speed_32x = null;
            target.tv_fullscreen_play_speed_2x = null;
            target.tv_fullscreen_play_speed_1x = null;
            target.rl_fullscreen_play_speed = null;
            target.iv_double_speed_fullscreen = null;
            target.iv_double_speed = null;
            target.cloud_video_tip = null;
            target.goToBuy = null;
            target.ly_cloud_service_tip = null;
            target.ly_calendar_date = null;
            target.ly_cloud_service_pic_tip = null;
            target.view_calendar_top_line = null;
            target.tv_cloud_video_delete = null;
            target.iv_pause_fullscreen = null;
            target.ly_control_button = null;
            target.ly_fullscreen_control = null;
            target.iv_back_fullscreen = null;
            target.navigate_bar = null;
            target.mDownloadButton = null;
            target.videoView = null;
            target.ly_videoview = null;

            // Listeners are cleared through the binder's fields because the fragment's fields are
            // already null and five of these views never had one. Removing each listener also
            // drops the anonymous class that captured the fragment.
            viewGoToBuy.setOnClickListener(null);
            viewGoToBuy = null;
            viewIbCloudPlayAudio.setOnClickListener(null);
            viewIbCloudPlayAudio = null;
            viewIbCloudPlayFullScreen.setOnClickListener(null);
            viewIbCloudPlayFullScreen = null;
            viewIvBackFullscreen.setOnClickListener(null);
            viewIvBackFullscreen = null;
            viewIvCapture.setOnClickListener(null);
            viewIvCapture = null;
            viewIvCloudVideoFold.setOnClickListener(null);
            viewIvCloudVideoFold = null;
            viewIvDeleteCloudVideoTip.setOnClickListener(null);
            viewIvDeleteCloudVideoTip = null;
            viewIvDoubleSpeed.setOnClickListener(null);
            viewIvDoubleSpeed = null;
            viewIvDoubleSpeedFullscreen.setOnClickListener(null);
            viewIvDoubleSpeedFullscreen = null;
            viewIvDownload.setOnClickListener(null);
            viewIvDownload = null;
            viewIvHistoryVideoPause.setOnClickListener(null);
            viewIvHistoryVideoPause = null;
            viewIvHistoryVideoSos.setOnClickListener(null);
            viewIvHistoryVideoSos = null;
            viewIvPauseFullscreen.setOnClickListener(null);
            viewIvPauseFullscreen = null;
            viewIvPlayError.setOnClickListener(null);
            viewIvPlayError = null;
            viewIvReloadRecodelist.setOnClickListener(null);
            viewIvReloadRecodelist = null;
            viewIvScreenStretchFullscreen.setOnClickListener(null);
            viewIvScreenStretchFullscreen = null;
            viewIvSnapFullscreen.setOnClickListener(null);
            viewIvSnapFullscreen = null;
            viewIvSoundFullscreen.setOnClickListener(null);
            viewIvSoundFullscreen = null;
            viewLyVideoview.setOnClickListener(null);
            viewLyVideoview = null;
            viewTvCancelDeleteCloudVideoTip.setOnClickListener(null);
            viewTvCancelDeleteCloudVideoTip = null;
            viewTvCloudVideoDelete.setOnClickListener(null);
            viewTvCloudVideoDelete = null;
            viewTvFreeCloudVideoTip.setOnClickListener(null);
            viewTvFreeCloudVideoTip = null;
            viewTvFullscreenPlaySpeed16x.setOnClickListener(null);
            viewTvFullscreenPlaySpeed16x = null;
            viewTvFullscreenPlaySpeed1x.setOnClickListener(null);
            viewTvFullscreenPlaySpeed1x = null;
            viewTvFullscreenPlaySpeed2x.setOnClickListener(null);
            viewTvFullscreenPlaySpeed2x = null;
            viewTvFullscreenPlaySpeed32x.setOnClickListener(null);
            viewTvFullscreenPlaySpeed32x = null;
            viewTvFullscreenPlaySpeed4x.setOnClickListener(null);
            viewTvFullscreenPlaySpeed4x = null;
            viewTvFullscreenPlaySpeed8x.setOnClickListener(null);
            viewTvFullscreenPlaySpeed8x = null;

            // Nulled last, after every view is released, so the guard above makes a repeated
            // unbind throw instead of reaching the view fields that are now null.
            this.target = null;
        }
    }
}
