/*
 * Connects the playback activity to its layout. The unbinder's constructor looks up each required
 * view by resource id in the given source and stores it in the activity's matching field. For
 * thirteen clickable views it also installs a debouncing listener that forwards every click to the
 * activity's single onClick. It keeps its own reference to each of those clickable views so unbind
 * can detach the listeners later. Binding must happen before any of the activity's view fields are
 * read. unbind reverses all of it by nulling every target field, clearing each listener and
 * dropping the target, and a second unbind throws.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.liveframe.SDVideoFrame;
import com.zendevo.zendevo.module.cloudvideo.view.NVRPlayBackTimeLineView;
import com.zendevo.zendevo.module.setting.view.NVRSDVideoSurfaceView;

/**
 * bind does no lookup itself. It returns a fresh unbinder whose constructor does all the work, so
 * each bind call yields its own Unbinder, which must be unbound separately.
 */
public class NVRSDPlayBackTimeLineActivity$$ViewBinder<T extends NVRSDPlayBackTimeLineActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ViewBinderUnbinder<>(target, finder, source);
    }

    protected static class ViewBinderUnbinder<T extends NVRSDPlayBackTimeLineActivity> implements Unbinder {
        /**
         * The activity whose fields are filled in. It becomes null after unbind, which is how a
         * repeated unbind is detected.
         */
        protected T target;

        /**
         * Clickable views are kept here as well as in the activity's fields, so unbind can still
         * reach them after the target fields are nulled. The two navigate buttons have no target
         * field, so these references are the only way back to them.
         */
        private View viewTvDateNvr;
        private View viewTvChannelNvr;
        private View viewIvSearchNvr;
        private View viewLyDownViewNvr;
        private View viewIvPreMonth;
        private View viewIvNextMonth;
        private View viewLyCloseCalendar;
        private View viewImgbtnPause;
        private View viewImgbtnAudioNvr;
        private View viewIbSdCardFullScreen;
        private View viewIvBackFullscreen;
        private View viewBtnNavigateLeft;
        private View viewBtnNavigateRight;

        /**
         * Each clickable view gets its listener right after its field is set. If a required view
         * is missing partway through, the views bound before it stay bound and the later ones are
         * untouched.
         */
        protected ViewBinderUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Each findRequired call fails when the id is absent from the source, so a layout
            // missing any of these ids stops binding at that view. The quoted text only describes
            // the missing field or method in that failure. The AsType variants also check the
            // view's class.
            target.fl_sdcard_video_view = finder.findRequiredViewAsType(source, R.id.fl_sdcard_video_view, "field 'fl_sdcard_video_view'", FrameLayout.class);
            target.ly_navigate_bar = finder.findRequiredView(source, R.id.ly_navigate_bar, "field 'ly_navigate_bar'");
            target.ll_sdcard_search = finder.findRequiredView(source, R.id.ll_sdcard_search, "field 'll_sdcard_search'");
            target.surfaceView = finder.findRequiredViewAsType(source, R.id.sd_sfv, "field 'surfaceView'", NVRSDVideoSurfaceView.class);
            target.sd_video_frame = finder.findRequiredViewAsType(source, R.id.sd_video_frame, "field 'sd_video_frame'", SDVideoFrame.class);
            target.tv_video_scale_rate = finder.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
            target.iv_loading_sdvideo_nvr = finder.findRequiredViewAsType(source, R.id.iv_loading_sdvideo_nvr, "field 'iv_loading_sdvideo_nvr'", ImageView.class);
            // A shared temporary reused for every clickable view. The view is found once, cast
            // into the activity's field, remembered in the unbinder's own field and then given its
            // listener.
            View view;
            view = finder.findRequiredView(source, R.id.tv_date_nvr, "field 'tv_date_nvr' and method 'onClick'");
            target.tv_date_nvr = finder.castView(view, R.id.tv_date_nvr, "field 'tv_date_nvr'");
            viewTvDateNvr = view;
            // DebouncingOnClickListener ignores further clicks until its re-enable step posted to
            // the main thread has run, so a rapid double tap reaches onClick once. Every listener
            // here forwards to the same onClick, which tells views apart by id.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_channel_nvr, "field 'tv_channel_nvr' and method 'onClick'");
            target.tv_channel_nvr = finder.castView(view, R.id.tv_channel_nvr, "field 'tv_channel_nvr'");
            viewTvChannelNvr = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_search_nvr, "field 'iv_search_nvr' and method 'onClick'");
            target.iv_search_nvr = finder.castView(view, R.id.iv_search_nvr, "field 'iv_search_nvr'");
            viewIvSearchNvr = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_down_view_nvr, "field 'ly_down_view_nvr' and method 'onClick'");
            // This target field is a plain View, so the found view is stored directly without the
            // castView step used for the typed fields.
            target.ly_down_view_nvr = view;
            viewLyDownViewNvr = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.lv_sdtype_nvr = finder.findRequiredViewAsType(source, R.id.lv_sdtype_nvr, "field 'lv_sdtype_nvr'", ListView.class);
            target.lv_sdvideo_nvr = finder.findRequiredViewAsType(source, R.id.lv_sdvideo_nvr, "field 'lv_sdvideo_nvr'", ListView.class);
            target.ly_calendar_view_live_nvr = finder.findRequiredView(source, R.id.ly_calendar_view_live_nvr, "field 'ly_calendar_view_live_nvr'");
            target.iv_loading_sdfile_nvr = finder.findRequiredViewAsType(source, R.id.iv_loading_sdfile_nvr, "field 'iv_loading_sdfile_nvr'", ImageView.class);
            target.tvCurrentMonth = finder.findRequiredViewAsType(source, R.id.tvCurrentMonth, "field 'tvCurrentMonth'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_PreMonth, "field 'iv_PreMonth' and method 'onClick'");
            target.iv_PreMonth = finder.castView(view, R.id.iv_PreMonth, "field 'iv_PreMonth'");
            viewIvPreMonth = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_NextMonth, "field 'iv_NextMonth' and method 'onClick'");
            target.iv_NextMonth = finder.castView(view, R.id.iv_NextMonth, "field 'iv_NextMonth'");
            viewIvNextMonth = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ly_close_calendar, "field 'ly_close_calendar' and method 'onClick'");
            target.ly_close_calendar = view;
            viewLyCloseCalendar = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.vp_calendar = finder.findRequiredViewAsType(source, R.id.vp_calendar, "field 'vp_calendar'", ViewPager.class);
            target.ly_scrollview = finder.findRequiredViewAsType(source, R.id.ly_scrollview, "field 'ly_scrollview'", ScrollView.class);
            target.tv_no_sdcard_nvr = finder.findRequiredViewAsType(source, R.id.tv_no_sdcard_nvr, "field 'tv_no_sdcard_nvr'", TextView.class);
            target.ly_video_control_seekbar_nvr = finder.findRequiredView(source, R.id.ly_video_control_seekbar_nvr, "field 'ly_video_control_seekbar_nvr'");
            // The field and id names differ here. The activity's onClick switches on the id
            // imgbtn_pause_nvr, not on the field name.
            view = finder.findRequiredView(source, R.id.imgbtn_pause_nvr, "field 'imgbtn_pause' and method 'onClick'");
            target.imgbtn_pause = finder.castView(view, R.id.imgbtn_pause_nvr, "field 'imgbtn_pause'");
            viewImgbtnPause = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The seek bar and the timeline also use ids that differ from their field names. Only
            // the id has to match the layout.
            target.sb_progress = finder.findRequiredViewAsType(source, R.id.sb_progress_nvr, "field 'sb_progress'", SeekBar.class);
            target.playback_timeline = finder.findRequiredViewAsType(source, R.id.nvr_playback_timeline, "field 'playback_timeline'", NVRPlayBackTimeLineView.class);
            view = finder.findRequiredView(source, R.id.imgbtn_audio_nvr, "field 'imgbtn_audio_nvr' and method 'onClick'");
            target.imgbtn_audio_nvr = finder.castView(view, R.id.imgbtn_audio_nvr, "field 'imgbtn_audio_nvr'");
            viewImgbtnAudioNvr = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen' and method 'onClick'");
            target.ib_sd_card_full_screen = finder.castView(view, R.id.ib_sd_card_full_screen, "field 'ib_sd_card_full_screen'");
            viewIbSdCardFullScreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen' and method 'onClick'");
            target.iv_back_fullscreen = finder.castView(view, R.id.iv_back_fullscreen, "field 'iv_back_fullscreen'");
            viewIvBackFullscreen = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The navigate buttons only get a listener. The activity has no field for them and
            // looks the right one up with findViewById when it needs it.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            viewBtnNavigateLeft = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_right, "method 'onClick'");
            viewBtnNavigateRight = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Reads the field into a local so the check and the nulling below all use one
            // reference.
            T target = this.target;
            // Guards against a second unbind. The last step sets target to null, so calling again
            // fails here instead of dereferencing null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // Any activity code that touches these fields after unbind sees null, so it must not
            // run once the binding is released.
            target.fl_sdcard_video_view = null;
            target.ly_navigate_bar = null;
            target.ll_sdcard_search = null;
            target.surfaceView = null;
            target.sd_video_frame = null;
            target.tv_video_scale_rate = null;
            target.iv_loading_sdvideo_nvr = null;
            target.tv_date_nvr = null;
            target.tv_channel_nvr = null;
            target.iv_search_nvr = null;
            target.ly_down_view_nvr = null;
            target.lv_sdtype_nvr = null;
            target.lv_sdvideo_nvr = null;
            target.ly_calendar_view_live_nvr = null;
            target.iv_loading_sdfile_nvr = null;
            target.tvCurrentMonth = null;
            target.iv_PreMonth = null;
            target.iv_NextMonth = null;
            target.ly_close_calendar = null;
            target.vp_calendar = null;
            target.ly_scrollview = null;
            target.tv_no_sdcard_nvr = null;
            target.ly_video_control_seekbar_nvr = null;
            target.imgbtn_pause = null;
            target.sb_progress = null;
            target.playback_timeline = null;
            target.imgbtn_audio_nvr = null;
            target.ib_sd_card_full_screen = null;
            target.iv_back_fullscreen = null;

            // Listeners are cleared before the references are dropped, so these views stop holding
            // listeners that capture the target activity.
            viewTvDateNvr.setOnClickListener(null);
            viewTvDateNvr = null;
            viewTvChannelNvr.setOnClickListener(null);
            viewTvChannelNvr = null;
            viewIvSearchNvr.setOnClickListener(null);
            viewIvSearchNvr = null;
            viewLyDownViewNvr.setOnClickListener(null);
            viewLyDownViewNvr = null;
            viewIvPreMonth.setOnClickListener(null);
            viewIvPreMonth = null;
            viewIvNextMonth.setOnClickListener(null);
            viewIvNextMonth = null;
            viewLyCloseCalendar.setOnClickListener(null);
            viewLyCloseCalendar = null;
            viewImgbtnPause.setOnClickListener(null);
            viewImgbtnPause = null;
            viewImgbtnAudioNvr.setOnClickListener(null);
            viewImgbtnAudioNvr = null;
            viewIbSdCardFullScreen.setOnClickListener(null);
            viewIbSdCardFullScreen = null;
            viewIvBackFullscreen.setOnClickListener(null);
            viewIvBackFullscreen = null;
            viewBtnNavigateLeft.setOnClickListener(null);
            viewBtnNavigateLeft = null;
            viewBtnNavigateRight.setOnClickListener(null);
            viewBtnNavigateRight = null;

            // Clearing target last marks this unbinder as spent for the guard above.
            this.target = null;
        }
    }
}
