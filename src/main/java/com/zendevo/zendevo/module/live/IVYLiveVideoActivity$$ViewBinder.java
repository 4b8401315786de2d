/*
 * Wires the live video activity's view fields and its click and touch handlers to the inflated
 * layout, and can undo that wiring later. bind passes the activity, a Finder and the source to
 * BindingUnbinder. Its constructor resolves each resource id against the source and stores the
 * view in the matching activity field. It then attaches listeners that forward to the activity's
 * onClick or onTouch. Views that get a listener are also kept in private fields of the unbinder,
 * because unbind nulls the activity's fields first and still needs those views to detach the
 * listeners; a second unbind throws.
 */
package com.zendevo.zendevo.module.live;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.LiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;

/**
 * Binds an IVYLiveVideoActivity or any subclass of it. The binder reads and writes the activity's
 * view fields and calls onClick and onTouch directly, so none of these members may be private.
 */
public class IVYLiveVideoActivity$$ViewBinder<T extends IVYLiveVideoActivity> implements ViewBinder<T> {
    /**
     * All lookups and listener attachment run inside the BindingUnbinder constructor, so they are
     * finished before bind returns. The returned Unbinder is the only handle that can reverse
     * them, and the caller has to keep it until the views are no longer needed.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BindingUnbinder<>(target, finder, source);
    }

    // Holds the views that got listeners so that they can be detached again when unbinding.
    protected static class BindingUnbinder<T extends IVYLiveVideoActivity> implements Unbinder {
        /**
         * The activity whose fields were filled in. unbind sets this to null and refuses to run
         * again afterwards. The listeners capture the constructor's final target parameter, not
         * this field, so nulling this field alone would not release the activity from the views.
         */
        protected T target;

        /**
         * Each private View below is a view that received a click or touch listener. They are held
         * here rather than read back from the activity, because unbind clears the activity's
         * fields before it detaches listeners, and some of these views have no activity field at
         * all.
         */
        private View tvConnectErrorDescribeView;

        private View imgvConnFailView;

        private View btnAlexaWakeUpView;

        private View ibAudioView;

        private View tvHdsdView;

        private View ibFullScreenView;

        private View ibMenuCaptureView;

        private View ibMenuTalkView;

        private View doorbellMenuTalkView;

        private View ibFullScreenTalkView;

        private View doorbellFullScreenTalkView;

        private View ibFullScreenPtzView;

        private View cbMenuRecordView;

        private View cbFullScreenRecordView;

        private View btnNavigateRightView;

        private View ibFullScreenReturnView;

        private View btnPlayView;

        private View ibScreenStretchView;

        private View ibFlipView;

        private View ibMirrorView;

        private View ibRotationView;

        private View rbMenuPlaybackView;

        private View rbMenuAlertView;

        private View rbMenuLocationView;

        private View rbMenuCruiseView;

        private View rbMenuTrafficView;

        private View ibMenuVideoCallView;

        private View videoDoubleSpeedView;

        private View fullVideoDoubleSpeedView;

        /**
         * From here to the end of the list, the views have no field in the activity. These private
         * fields are the only references through which their listeners can later be removed.
         */
        private View llTitleanddownView;

        private View btnNavigateLeftView;

        private View ibFullScreenCaptureView;

        private View btPlayContinueView;

        private View btPlayExitView;

        private View btnActivateFreeServiceView;

        private View imgbtnPtzZoomaddView;

        private View imgbtnPtzZoomreduceView;

        /**
         * Looks up every view in one fixed order and stops at the first failure. findRequiredView
         * and findRequiredViewAsType throw when an id is not found in source, and they put the
         * quoted description into the message. Fields assigned and listeners attached before the
         * failing id stay in place, and no Unbinder reaches the caller in that case. To add a
         * binding, add the lookup here and add both the null assignment and the listener removal
         * in unbind.
         */
        protected BindingUnbinder(final T target, Finder finder, Object source) {
            // Stored first so that unbind can reach the activity later.
            this.target = target;
            // A single variable reused for every view that needs both a field and a listener. No
            // listener captures it; each one receives the clicked view as v at event time, so
            // reusing the variable does not mix the listeners up.
            View view;

            // Display-only binding: the view is fetched and typed in one call. It gets no listener
            // and no private copy, so unbind only nulls the activity field.
            target.live_video_frame_parent = finder.findRequiredViewAsType(source, R.id.live_video_frame_parent, "field 'live_video_frame_parent'", FrameLayout.class);
            // findRequiredViewAsType also checks the class. The layout must use LiveVideoFrame,
            // VideoSurfaceView and the other classes named in these calls under these ids, or
            // binding throws at that line.
            target.live_video_frame = finder.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
            target.live_surface_view = finder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
            target.imgv_loading = finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            // Pattern for a view that has both a field and a handler: an untyped lookup, the same
            // object stored in the activity field and in the private copy, then the listener. The
            // description names both the field and the method, so a missing id is reported against
            // both.
            view = finder.findRequiredView(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe' and method 'onClick'");
            finder.castView(view, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'");
            // A plain language cast. If the layout puts a view of another class under this id,
            // binding fails here with a ClassCastException.
            target.tv_connect_error_describe = (TextView) view;
            tvConnectErrorDescribeView = view;
            // ButterKnife's DebouncingOnClickListener drops a click that arrives while an earlier
            // one is still being handled. The flag it checks is shared by every such listener, so
            // a fast tap on a second debounced view can be dropped as well.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Every click handler in this binder calls the same onClick, so the activity
                    // can tell the views apart only through v, usually by its id.
                    target.onClick(v);
                }
            });
            // Fields like this one are only shown or hidden by the activity; they take part in
            // binding solely as lookups.
            target.uv_connecting_describe = finder.findRequiredViewAsType(source, R.id.uv_connecting_describe, "field 'uv_connecting_describe'", TextView.class);
            view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
            finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
            target.imgv_conn_fail = (ImageView) view;
            imgvConnFailView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // This view is assigned without any cast, so its field holds a plain View and any view
            // class is accepted under this id. Only the presence of the id is checked.
            view = finder.findRequiredView(source, R.id.btn_alexa_wake_up, "field 'btn_alexa_wake_up' and method 'onClick'");
            target.btn_alexa_wake_up = view;
            btnAlexaWakeUpView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
            finder.castView(view, R.id.ib_audio, "field 'ib_audio'");
            target.ib_audio = (ImageView) view;
            ibAudioView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Handled like the other click views: one debounced onClick per tap, routed through
            // the shared handler.
            view = finder.findRequiredView(source, R.id.tv_hdsd, "field 'tv_hdsd' and method 'onClick'");
            finder.castView(view, R.id.tv_hdsd, "field 'tv_hdsd'");
            target.tv_hdsd = (TextView) view;
            tvHdsdView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
            target.ib_full_screen = (ImageView) view;
            ibFullScreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_capture, "field 'ib_menu_capture'");
            target.ib_menu_capture = (ImageView) view;
            ibMenuCaptureView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // ib_menu_talk gets a touch listener instead of a click listener, so the activity
            // receives the raw press, move and release events rather than a single click.
            view = finder.findRequiredView(source, R.id.ib_menu_talk, "field 'ib_menu_talk' and method 'onTouch'");
            finder.castView(view, R.id.ib_menu_talk, "field 'ib_menu_talk'");
            target.ib_menu_talk = (ImageView) view;
            ibMenuTalkView = view;
            // Touch listeners are not debounced. Every MotionEvent that Android dispatches to this
            // view is forwarded as it comes, including ACTION_DOWN, ACTION_UP and ACTION_CANCEL.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The activity's return value is passed back unchanged. Under Android's rules,
                    // returning true consumes the event, so the view's own onTouchEvent, and any
                    // click it would produce, is skipped for that event.
                    return target.onTouch(v, event);
                }
            });
            // Bound with findRequiredView and no class, so the field keeps a plain View. The
            // lookup fails only if the id is missing.
            target.ly_menu_talk = finder.findRequiredView(source, R.id.ly_menu_talk, "field 'ly_menu_talk'");
            view = finder.findRequiredView(source, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk' and method 'onClick'");
            finder.castView(view, R.id.doorbell_menu_talk, "field 'doorbell_menu_talk'");
            target.doorbell_menu_talk = (ImageView) view;
            doorbellMenuTalkView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ly_doorbell_menu_talk = finder.findRequiredView(source, R.id.ly_doorbell_menu_talk, "field 'ly_doorbell_menu_talk'");
            // The full-screen talk button routes to the same onTouch as ib_menu_talk, so both
            // buttons share one entry point and are told apart only by v.
            view = finder.findRequiredView(source, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk' and method 'onTouch'");
            finder.castView(view, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk'");
            target.ib_full_screen_talk = (ImageButton) view;
            ibFullScreenTalkView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
            // The doorbell talk views use click handling, unlike the two talk views bound with
            // onTouch. Each tap therefore arrives as one debounced onClick, not as a stream of
            // touch events.
            view = finder.findRequiredView(source, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk' and method 'onClick'");
            finder.castView(view, R.id.doorbell_full_screen_talk, "field 'doorbell_full_screen_talk'");
            target.doorbell_full_screen_talk = (ImageButton) view;
            doorbellFullScreenTalkView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen_ptz, "field 'ib_full_screen_ptz'");
            target.ib_full_screen_ptz = (ImageButton) view;
            ibFullScreenPtzView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // cb_menu_record is a CheckBox handled through a click listener. Android's
            // CompoundButton toggles its checked state in performClick before the click listener
            // runs. onClick therefore already sees the new state, and a click dropped by the
            // debouncing listener has still toggled the box.
            view = finder.findRequiredView(source, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
            finder.castView(view, R.id.cb_menu_record, "field 'cb_menu_record'");
            target.cb_menu_record = (CheckBox) view;
            cbMenuRecordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The full-screen record box follows the same rules as cb_menu_record: it toggles
            // first, then produces a debounced onClick.
            view = finder.findRequiredView(source, R.id.cb_full_screen_record, "field 'cb_full_screen_record' and method 'onClick'");
            finder.castView(view, R.id.cb_full_screen_record, "field 'cb_full_screen_record'");
            target.cb_full_screen_record = (CheckBox) view;
            cbFullScreenRecordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // From here down to ll_navigate_title, the views are used for display or by the
            // activity's own logic. They are bound as fields with no listener, so unbind only
            // nulls them.
            target.live_full_screen_ptz_view = finder.findRequiredViewAsType(source, R.id.live_full_screen_ptz_view, "field 'live_full_screen_ptz_view'", LiveVideoPtzOperView.class);
            target.ll_talk_indicator = finder.findRequiredViewAsType(source, R.id.ll_talk_indicator, "field 'll_talk_indicator'", LinearLayout.class);
            target.iv_talk_indicator = finder.findRequiredViewAsType(source, R.id.iv_talk_indicator, "field 'iv_talk_indicator'", ImageView.class);
            target.iv_net_flow_speed = finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
            target.iv_recording_time = finder.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
            target.rl_recording_detail = finder.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
            target.iv_recording_status = finder.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
            target.live_video_snap_view = finder.findRequiredViewAsType(source, R.id.live_video_snap_view, "field 'live_video_snap_view'", SnapLiveVideoView.class);
            target.navigate_title = finder.findRequiredViewAsType(source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.ll_navigate_title = finder.findRequiredView(source, R.id.ll_navigate_title, "field 'll_navigate_title'");
            // Like the earlier untyped button, this view is stored as a plain View with no cast,
            // so any view class passes under this id.
            view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
            target.btn_navigate_right = view;
            btnNavigateRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.img_reddot = finder.findRequiredViewAsType(source, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
            target.rl_live_video_oper_layout = finder.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
            target.ll_live_video_menu_layout = finder.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
            target.live_video_fragment = finder.findRequiredViewAsType(source, R.id.live_video_fragment, "field 'live_video_fragment'", FrameLayout.class);
            // The full-screen return button goes through the shared onClick, like the other
            // full-screen controls bound in this constructor.
            view = finder.findRequiredView(source, R.id.ib_full_screen_return, "field 'ib_full_screen_return' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen_return, "field 'ib_full_screen_return'");
            target.ib_full_screen_return = (ImageButton) view;
            ibFullScreenReturnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // These three layouts are looked up with LinearLayout as the required class, so the
            // layout file must declare them as LinearLayout or a subclass of it, whatever their id
            // prefixes suggest.
            target.ll_full_screen_func_menu = finder.findRequiredViewAsType(source, R.id.ll_full_screen_func_menu, "field 'll_full_screen_func_menu'", LinearLayout.class);
            target.ly_wifi_only = finder.findRequiredViewAsType(source, R.id.ly_wifi_only, "field 'ly_wifi_only'", LinearLayout.class);
            target.fl_loading = finder.findRequiredViewAsType(source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
            // btn_play is typed as Button; the cast below fails if the layout puts a different
            // view class under this id.
            view = finder.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
            finder.castView(view, R.id.btn_play, "field 'btn_play'");
            target.btn_play = (Button) view;
            btnPlayView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.iv_snap_shot_live = finder.findRequiredViewAsType(source, R.id.iv_snap_shot_live, "field 'iv_snap_shot_live'", ImageView.class);
            target.imgv_cameraframe = finder.findRequiredViewAsType(source, R.id.imgv_cameraframe, "field 'imgv_cameraframe'", ImageView.class);
            target.live_full_screen_zoom = finder.findRequiredViewAsType(source, R.id.live_full_screen_zoom, "field 'live_full_screen_zoom'", FrameLayout.class);
            // ib_screen_stretch, ib_flip, ib_mirror and ib_rotation are all ImageButtons that send
            // debounced clicks to onClick.
            view = finder.findRequiredView(source, R.id.ib_screen_stretch, "field 'ib_screen_stretch' and method 'onClick'");
            finder.castView(view, R.id.ib_screen_stretch, "field 'ib_screen_stretch'");
            target.ib_screen_stretch = (ImageButton) view;
            ibScreenStretchView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ll_alexa_wake_up = finder.findRequiredViewAsType(source, R.id.ll_alexa_wake_up, "field 'll_alexa_wake_up'", LinearLayout.class);
            target.nc_night_vision = finder.findRequiredViewAsType(source, R.id.nc_night_vision, "field 'nc_night_vision'", NightVisionCollapsingView.class);
            view = finder.findRequiredView(source, R.id.ib_flip, "field 'ib_flip' and method 'onClick'");
            finder.castView(view, R.id.ib_flip, "field 'ib_flip'");
            target.ib_flip = (ImageButton) view;
            ibFlipView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_mirror, "field 'ib_mirror' and method 'onClick'");
            finder.castView(view, R.id.ib_mirror, "field 'ib_mirror'");
            target.ib_mirror = (ImageButton) view;
            ibMirrorView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_rotation, "field 'ib_rotation' and method 'onClick'");
            finder.castView(view, R.id.ib_rotation, "field 'ib_rotation'");
            target.ib_rotation = (ImageButton) view;
            ibRotationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // net_type is bound as an ImageButton, but this binder attaches no listener to it.
            target.net_type = finder.findRequiredViewAsType(source, R.id.net_type, "field 'net_type'", ImageButton.class);
            target.ll_vertical_side_layout = finder.findRequiredViewAsType(source, R.id.ll_vertical_side_layout, "field 'll_vertical_side_layout'", LinearLayout.class);
            target.iv_swipe_left = finder.findRequiredViewAsType(source, R.id.iv_swipe_left, "field 'iv_swipe_left'", ImageView.class);
            target.iv_swipe_right = finder.findRequiredViewAsType(source, R.id.iv_swipe_right, "field 'iv_swipe_right'", ImageView.class);
            target.iv_swipe_up = finder.findRequiredViewAsType(source, R.id.iv_swipe_up, "field 'iv_swipe_up'", ImageView.class);
            target.iv_swipe_down = finder.findRequiredViewAsType(source, R.id.iv_swipe_down, "field 'iv_swipe_down'", ImageView.class);
            target.live_video_window = finder.findRequiredViewAsType(source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
            target.iv_navigate_left = finder.findRequiredViewAsType(source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
            target.im_navigate_right = finder.findRequiredViewAsType(source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
            // Both layouts are bound untyped, so only the presence of each id is checked.
            target.ly_menu_playback = finder.findRequiredView(source, R.id.ly_menu_playback, "field 'ly_menu_playback'");
            target.ly_menu_location = finder.findRequiredView(source, R.id.ly_menu_location, "field 'ly_menu_location'");
            target.tv_menu_playback_tip = finder.findRequiredViewAsType(source, R.id.tv_menu_playback_tip, "field 'tv_menu_playback_tip'", TextView.class);
            // The rb_menu_ RadioButtons also go through onClick. As CompoundButtons they change
            // state before the listener runs, and a RadioButton's toggle only checks the button
            // and never unchecks it, so repeated taps leave it checked.
            view = finder.findRequiredView(source, R.id.rb_menu_playback, "field 'rb_menu_playback' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_playback, "field 'rb_menu_playback'");
            target.rb_menu_playback = (RadioButton) view;
            rbMenuPlaybackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_menu_alert, "field 'rb_menu_alert' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_alert, "field 'rb_menu_alert'");
            target.rb_menu_alert = (RadioButton) view;
            rbMenuAlertView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_menu_location, "field 'rb_menu_location' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_location, "field 'rb_menu_location'");
            target.rb_menu_location = (RadioButton) view;
            rbMenuLocationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_menu_cruise, "field 'rb_menu_cruise' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_cruise, "field 'rb_menu_cruise'");
            target.rb_menu_cruise = (RadioButton) view;
            rbMenuCruiseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ly_bottom_menu = finder.findRequiredView(source, R.id.ly_bottom_menu, "field 'ly_bottom_menu'");
            target.ly_menu_traffic = finder.findRequiredView(source, R.id.ly_menu_traffic, "field 'ly_menu_traffic'");
            // rb_menu_traffic is bound after its container ly_menu_traffic but follows the same
            // click pattern as the other radio buttons.
            view = finder.findRequiredView(source, R.id.rb_menu_traffic, "field 'rb_menu_traffic' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_traffic, "field 'rb_menu_traffic'");
            target.rb_menu_traffic = (RadioButton) view;
            rbMenuTrafficView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.iv_traffic_notice_red_dot = finder.findRequiredViewAsType(source, R.id.iv_traffic_notice_red_dot, "field 'iv_traffic_notice_red_dot'", ImageView.class);
            target.iv_device_batterry_chargeType = finder.findRequiredViewAsType(source, R.id.iv_device_batterry_chargeType, "field 'iv_device_batterry_chargeType'", ImageView.class);
            target.iv_device_batterry_status = finder.findRequiredViewAsType(source, R.id.iv_device_batterry_status, "field 'iv_device_batterry_status'", ImageView.class);
            target.tv_device_batterry_num = finder.findRequiredViewAsType(source, R.id.tv_device_batterry_num, "field 'tv_device_batterry_num'", TextView.class);
            target.rl_lowPower_countdown = finder.findRequiredViewAsType(source, R.id.rl_lowPower_countdown, "field 'rl_lowPower_countdown'", RelativeLayout.class);
            // Here the field name and the id differ: tv_time_countdown is filled from
            // R.id.tv_time_countdown_display. Renaming either side has to keep this pairing, and
            // unbind clears the field under its own name.
            target.tv_time_countdown = finder.findRequiredViewAsType(source, R.id.tv_time_countdown_display, "field 'tv_time_countdown'", TextView.class);
            target.ly_menu_lightning = finder.findRequiredView(source, R.id.ly_menu_lightning, "field 'ly_menu_lightning'");
            // Unlike the record check boxes, cb_menu_lightning gets no listener from this binder,
            // so its toggles never reach onClick by way of this class.
            target.cb_menu_lightning = finder.findRequiredViewAsType(source, R.id.cb_menu_lightning, "field 'cb_menu_lightning'", CheckBox.class);
            target.ly_menu_video_call = finder.findRequiredView(source, R.id.ly_menu_video_call, "field 'ly_menu_video_call'");
            view = finder.findRequiredView(source, R.id.ib_menu_video_call, "field 'ib_menu_video_call' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_video_call, "field 'ib_menu_video_call'");
            target.ib_menu_video_call = (ImageView) view;
            ibMenuVideoCallView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ll_free_cloud_service = finder.findRequiredView(source, R.id.ll_free_cloud_service, "field 'll_free_cloud_service'");
            target.tv_free_cloud_service = finder.findRequiredViewAsType(source, R.id.tv_free_cloud_service, "field 'tv_free_cloud_service'", TextView.class);
            // video_double_speed and full_video_double_speed are TextViews that receive clicks.
            // The ListView full_speed_listview bound after them gets no item listener here.
            view = finder.findRequiredView(source, R.id.video_double_speed, "field 'video_double_speed' and method 'onClick'");
            finder.castView(view, R.id.video_double_speed, "field 'video_double_speed'");
            target.video_double_speed = (TextView) view;
            videoDoubleSpeedView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.full_video_double_speed, "field 'full_video_double_speed' and method 'onClick'");
            finder.castView(view, R.id.full_video_double_speed, "field 'full_video_double_speed'");
            target.full_video_double_speed = (TextView) view;
            fullVideoDoubleSpeedView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.full_speed_listview = finder.findRequiredViewAsType(source, R.id.full_speed_listview, "field 'full_speed_listview'", ListView.class);
            target.ly_video_double_speed = finder.findRequiredView(source, R.id.ly_video_double_speed, "field 'ly_video_double_speed'");
            target.tv_video_scale_rate = finder.findRequiredViewAsType(source, R.id.tv_video_scale_rate, "field 'tv_video_scale_rate'", TextView.class);
            // Listener-only bindings start here. The description names only the method, the view
            // is never stored in the activity, and the private field is its only reference.
            view = finder.findRequiredView(source, R.id.ll_titleanddown, "method 'onClick'");
            llTitleanddownView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The left navigation button has no activity field, unlike btn_navigate_right. It
            // reaches the activity only as v in onClick.
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            btnNavigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // ib_full_screen_capture has no activity field, unlike ib_menu_capture. The activity
            // can reach it only through the v passed to onClick.
            view = finder.findRequiredView(source, R.id.ib_full_screen_capture, "method 'onClick'");
            ibFullScreenCaptureView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The continue and exit buttons below are click-only as well. Since they share the
            // debounce flag, tapping one right after the other can drop the second tap.
            view = finder.findRequiredView(source, R.id.bt_play_continue, "method 'onClick'");
            btPlayContinueView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_play_exit, "method 'onClick'");
            btPlayExitView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // This is the last click-only binding; the final two bindings use touch listeners.
            view = finder.findRequiredView(source, R.id.btn_activate_free_service, "method 'onClick'");
            btnActivateFreeServiceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The two zoom views take touch events, so a press and its release reach onTouch as
            // separate events instead of as one click.
            view = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomadd, "method 'onTouch'");
            imgbtnPtzZoomaddView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
            // Same pattern as the zoom view above. Its return value from onTouch likewise decides
            // whether the view's own touch handling runs.
            view = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomreduce, "method 'onTouch'");
            imgbtnPtzZoomreduceView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
        }

        /**
         * Reverses the constructor in three steps. It nulls the activity's view fields, detaches
         * each listener the constructor attached by way of the private copies, and then drops the
         * activity. Detaching matters because each anonymous listener holds the activity, so a
         * view that outlives the activity would otherwise keep it reachable.
         */
        @Override
        public void unbind() {
            // A local copy, so the null check and all the field writes below use one read of the
            // field.
            T target = this.target;
            // A second call finds target already null and throws, so unbind must be called exactly
            // once for each bind.
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            // Clears exactly the fields the constructor assigned, including untyped and
            // display-only ones. The listener-only views have no activity field and are handled
            // further down.
            target.live_video_frame_parent = null;
            target.live_video_frame = null;
            target.live_surface_view = null;
            target.imgv_loading = null;
            target.tv_connect_error_describe = null;
            target.uv_connecting_describe = null;
            target.imgv_conn_fail = null;
            target.btn_alexa_wake_up = null;
            target.ib_audio = null;
            target.tv_hdsd = null;
            target.ib_full_screen = null;
            target.ib_menu_capture = null;
            target.ib_menu_talk = null;
            target.ly_menu_talk = null;
            target.doorbell_menu_talk = null;
            target.ly_doorbell_menu_talk = null;
            target.ib_full_screen_talk = null;
            target.doorbell_full_screen_talk = null;
            target.ib_full_screen_ptz = null;
            target.cb_menu_record = null;
            target.cb_full_screen_record = null;
            target.live_full_screen_ptz_view = null;
            target.ll_talk_indicator = null;
            target.iv_talk_indicator = null;
            target.iv_net_flow_speed = null;
            target.iv_recording_time = null;
            target.rl_recording_detail = null;
            target.iv_recording_status = null;
            target.live_video_snap_view = null;
            target.navigate_title = null;
            target.ll_navigate_title = null;
            target.btn_navigate_right = null;
            target.img_reddot = null;
            target.rl_live_video_oper_layout = null;
            target.ll_live_video_menu_layout = null;
            target.live_video_fragment = null;
            target.ib_full_screen_return = null;
            target.ll_full_screen_func_menu = null;
            target.ly_wifi_only = null;
            target.fl_loading = null;
            target.btn_play = null;
            target.iv_snap_shot_live = null;
            target.imgv_cameraframe = null;
            target.live_full_screen_zoom = null;
            target.ib_screen_stretch = null;
            target.ll_alexa_wake_up = null;
            target.nc_night_vision = null;
            target.ib_flip = null;
            target.ib_mirror = null;
            target.ib_rotation = null;
            target.net_type = null;
            target.ll_vertical_side_layout = null;
            target.iv_swipe_left = null;
            target.iv_swipe_right = null;
            target.iv_swipe_up = null;
            target.iv_swipe_down = null;
            target.live_video_window = null;
            target.iv_navigate_left = null;
            target.im_navigate_right = null;
            target.ly_menu_playback = null;
            target.ly_menu_location = null;
            target.tv_menu_playback_tip = null;
            target.rb_menu_playback = null;
            target.rb_menu_alert = null;
            target.rb_menu_location = null;
            target.rb_menu_cruise = null;
            target.ly_bottom_menu = null;
            target.ly_menu_traffic = null;
            target.rb_menu_traffic = null;
            target.iv_traffic_notice_red_dot = null;
            target.iv_device_batterry_chargeType = null;
            target.iv_device_batterry_status = null;
            target.tv_device_batterry_num = null;
            target.rl_lowPower_countdown = null;
            target.tv_time_countdown = null;
            target.ly_menu_lightning = null;
            target.cb_menu_lightning = null;
            target.ly_menu_video_call = null;
            target.ib_menu_video_call = null;
            target.ll_free_cloud_service = null;
            target.tv_free_cloud_service = null;
            target.video_double_speed = null;
            target.full_video_double_speed = null;
            target.full_speed_listview = null;
            target.ly_video_double_speed = null;
            target.tv_video_scale_rate = null;

            // Each listener is removed with the same kind of setter that attached it:
            // setOnClickListener(null) for click views and setOnTouchListener(null) for touch
            // views. Clearing the other kind would leave the listener, and through it the
            // activity, attached.
            tvConnectErrorDescribeView.setOnClickListener(null);
            tvConnectErrorDescribeView = null;

            imgvConnFailView.setOnClickListener(null);
            imgvConnFailView = null;

            btnAlexaWakeUpView.setOnClickListener(null);
            btnAlexaWakeUpView = null;

            ibAudioView.setOnClickListener(null);
            ibAudioView = null;

            tvHdsdView.setOnClickListener(null);
            tvHdsdView = null;

            ibFullScreenView.setOnClickListener(null);
            ibFullScreenView = null;

            ibMenuCaptureView.setOnClickListener(null);
            ibMenuCaptureView = null;

            // ib_menu_talk was given a touch listener, so the touch setter is cleared here, not
            // the click one.
            ibMenuTalkView.setOnTouchListener(null);
            ibMenuTalkView = null;

            doorbellMenuTalkView.setOnClickListener(null);
            doorbellMenuTalkView = null;

            // Likewise, ib_full_screen_talk had a touch listener, while the doorbell talk view
            // right after it had a click listener.
            ibFullScreenTalkView.setOnTouchListener(null);
            ibFullScreenTalkView = null;

            doorbellFullScreenTalkView.setOnClickListener(null);
            doorbellFullScreenTalkView = null;

            ibFullScreenPtzView.setOnClickListener(null);
            ibFullScreenPtzView = null;

            cbMenuRecordView.setOnClickListener(null);
            cbMenuRecordView = null;

            cbFullScreenRecordView.setOnClickListener(null);
            cbFullScreenRecordView = null;

            btnNavigateRightView.setOnClickListener(null);
            btnNavigateRightView = null;

            ibFullScreenReturnView.setOnClickListener(null);
            ibFullScreenReturnView = null;

            btnPlayView.setOnClickListener(null);
            btnPlayView = null;

            ibScreenStretchView.setOnClickListener(null);
            ibScreenStretchView = null;

            ibFlipView.setOnClickListener(null);
            ibFlipView = null;

            ibMirrorView.setOnClickListener(null);
            ibMirrorView = null;

            ibRotationView.setOnClickListener(null);
            ibRotationView = null;

            rbMenuPlaybackView.setOnClickListener(null);
            rbMenuPlaybackView = null;

            rbMenuAlertView.setOnClickListener(null);
            rbMenuAlertView = null;

            rbMenuLocationView.setOnClickListener(null);
            rbMenuLocationView = null;

            rbMenuCruiseView.setOnClickListener(null);
            rbMenuCruiseView = null;

            rbMenuTrafficView.setOnClickListener(null);
            rbMenuTrafficView = null;

            ibMenuVideoCallView.setOnClickListener(null);
            ibMenuVideoCallView = null;

            videoDoubleSpeedView.setOnClickListener(null);
            videoDoubleSpeedView = null;

            fullVideoDoubleSpeedView.setOnClickListener(null);
            fullVideoDoubleSpeedView = null;

            // From here on the views have no activity field. These private copies are the only way
            // to reach them, which is why the constructor kept them.
            llTitleanddownView.setOnClickListener(null);
            llTitleanddownView = null;

            btnNavigateLeftView.setOnClickListener(null);
            btnNavigateLeftView = null;

            ibFullScreenCaptureView.setOnClickListener(null);
            ibFullScreenCaptureView = null;

            btPlayContinueView.setOnClickListener(null);
            btPlayContinueView = null;

            btPlayExitView.setOnClickListener(null);
            btPlayExitView = null;

            btnActivateFreeServiceView.setOnClickListener(null);
            btnActivateFreeServiceView = null;

            // The two zoom views were given touch listeners, so they are cleared with
            // setOnTouchListener.
            imgbtnPtzZoomaddView.setOnTouchListener(null);
            imgbtnPtzZoomaddView = null;

            imgbtnPtzZoomreduceView.setOnTouchListener(null);
            imgbtnPtzZoomreduceView = null;

            // Cleared last, so the check at the top of unbind fails on any later call and the
            // unbinder no longer keeps the activity reachable.
            this.target = null;
        }
    }
}
