/*
 * Connects the views of a BinocularLiveVideoActivity layout to the activity's fields and sends
 * their clicks and touches to the activity's shared onClick and onTouch handlers, using
 * ButterKnife's Finder and Unbinder contracts. bind() does no lookups itself. It creates a
 * BindingUnbinder, and that constructor does all the work in one pass: it finds each required id
 * in the source, stores the view on the activity, and attaches a forwarding listener to each
 * interactive view. Each view that gets a listener is also kept in a private field of the
 * unbinder. Later, unbind() can null every activity field, detach every listener and drop its
 * target. unbind() may run only once per successful bind, because a second call throws.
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
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.SnapLiveVideoView;
import com.zendevo.zendevo.common.userwidget.liveframe.BinocularLiveVideoFrame;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.module.live.userwidget.LiveVideoPtzOperView;
import com.zendevo.zendevo.module.live.userwidget.NightVisionCollapsingView;
import com.zendevo.zendevo.module.live.userwidget.VerticalMarqueeView;

/**
 * Holds no state of its own, so one instance can bind any number of activities. Each bind call
 * returns an independent unbinder that owns the listeners it attached. T is bounded to
 * BinocularLiveVideoActivity so that the code below can write the activity's view fields and call
 * its handlers directly.
 */
public class BinocularLiveVideoActivity$$ViewBinder<T extends BinocularLiveVideoActivity> implements ViewBinder<T> {
    /**
     * An Unbinder is returned only if every required id was found. A missing id or a failed cast
     * throws out of the constructor, so the caller gets no unbinder to clean up with. Fields
     * assigned before the failure stay set on the activity. The passed Finder decides how the
     * views are located in source, for example in an activity's window or under a root view.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new BindingUnbinder<>(target, finder, source);
    }

    /**
     * Moves one way, from bound (target non-null, listener views non-null) to cleared (everything
     * null). Nothing rebinds an existing instance, so binding again needs a fresh bind call and a
     * fresh unbinder.
     */
    protected static class BindingUnbinder<T extends BinocularLiveVideoActivity> implements Unbinder {
        /**
         * Non-null from construction until the last step of unbind(). Null is the only marker that
         * the bindings are cleared, and the guard at the top of unbind() relies on it.
         */
        protected T target;

        /**
         * Lookups run eagerly and in a fixed order. Each findRequiredView or
         * findRequiredViewAsType throws IllegalStateException when its id is absent, and the
         * quoted description text, such as "field 'ib_audio' and method 'onClick'", identifies the
         * binding in that error. If, say, ib_audio is missing, imgv_loading and the other fields
         * above it are already set on the activity, and the listeners already attached stay
         * attached.
         */
        protected BindingUnbinder(T target, Finder finder, Object source) {
            // The listeners below capture the constructor parameter, not this field. Nulling
            // this.target in unbind() does not stop them on its own; only clearing each view's
            // listener does.
            this.target = target;

            // A scratch reference reused by every binding that needs a listener. The view is found
            // untyped first, so the same object can be cast for the activity field and also kept
            // in an unbinder field for later detaching.
            View view;
            // findRequiredViewAsType looks up and converts to the given class in one call. It is
            // used for views that need only a field and no handler.
            target.live_video_frame_parent = finder.findRequiredViewAsType
                    (source, R.id.live_video_frame_parent, "field 'live_video_frame_parent'", FrameLayout.class);
            target.live_video_frame = finder.findRequiredViewAsType
                    (source, R.id.live_video_frame, "field 'live_video_frame'", BinocularLiveVideoFrame.class);
            target.live_surface_view = finder.findRequiredViewAsType
                    (source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
            target.imgv_loading = finder.findRequiredViewAsType
                    (source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            // The first of the field-plus-click bindings, which all follow this order. Find the
            // view, cast it into the activity field, remember it in an unbinder field for
            // unbind(), then attach the listener. The explicit cast on the field assignment throws
            // ClassCastException if the layout gives this id a widget class that the field cannot
            // hold.
            view = finder.findRequiredView(source, R.id.tv_connect_error_describe,
                    "field 'tv_connect_error_describe' and method 'onClick'");
            finder.castView(view, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'");
            target.tv_connect_error_describe = (TextView) view;
            connectErrorDescribeView = view;
            // ButterKnife's debouncing: once a click gets through, every debounced listener is
            // disabled until a re-enable posted to the view has run. A second tap in that window,
            // on this view or on any other debounced view, reaches no onClick. All of these
            // listeners call the same target.onClick and pass the clicked view, so that view is
            // the only thing telling the controls apart.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // A custom VerticalMarqueeView type. The layout element for this id must be that class
            // or a subclass, or the typed lookup fails.
            target.uv_connecting_describe = finder.findRequiredViewAsType
                    (source, R.id.uv_connecting_describe, "field 'uv_connecting_describe'", VerticalMarqueeView.class);
            view = finder.findRequiredView(source, R.id.imgv_conn_fail, "field 'imgv_conn_fail' and method 'onClick'");
            finder.castView(view, R.id.imgv_conn_fail, "field 'imgv_conn_fail'");
            target.imgv_conn_fail = (ImageView) view;
            connFailView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Assigned with no cast, so the field must accept a plain View, and the layout may use
            // any widget class for this id. The same holds for btn_navigate_right further down.
            view = finder.findRequiredView(source, R.id.btn_alexa_wake_up, "field 'btn_alexa_wake_up' and method 'onClick'");
            target.btn_alexa_wake_up = view;
            alexaWakeUpView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_audio, "field 'ib_audio' and method 'onClick'");
            finder.castView(view, R.id.ib_audio, "field 'ib_audio'");
            target.ib_audio = (ImageView) view;
            audioView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.tv_hdsd, "field 'tv_hdsd' and method 'onClick'");
            finder.castView(view, R.id.tv_hdsd, "field 'tv_hdsd'");
            target.tv_hdsd = (TextView) view;
            hdsdView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_full_screen, "field 'ib_full_screen' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen, "field 'ib_full_screen'");
            target.ib_full_screen = (ImageView) view;
            fullScreenView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_capture, "field 'ib_menu_capture'");
            target.ib_menu_capture = (ImageView) view;
            menuCaptureView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // A plain View.OnTouchListener with no debouncing. Every MotionEvent of a gesture,
            // including down, move, up and cancel, goes to target.onTouch, and its boolean goes
            // back to the framework. When the activity returns false, the view's own onTouchEvent
            // also handles the event.
            view = finder.findRequiredView(source, R.id.ib_menu_talk, "field 'ib_menu_talk' and method 'onTouch'");
            finder.castView(view, R.id.ib_menu_talk, "field 'ib_menu_talk'");
            target.ib_menu_talk = (ImageView) view;
            menuTalkView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
            // Bound untyped with findRequiredView, as are the other ly_* containers. Only the id's
            // presence is required, and the field must accept a plain View.
            target.ly_menu_talk = finder.findRequiredView(source, R.id.ly_menu_talk, "field 'ly_menu_talk'");
            // The doorbell_* talk controls use click handling, while ib_menu_talk and
            // ib_full_screen_talk use touch handling. Every one of these ids is required, so the
            // layout must contain all of them.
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
            // ImageButton rather than ImageView, unlike ib_menu_talk. The layout element for this
            // id must be an ImageButton or a subclass for the cast to succeed.
            view = finder.findRequiredView(source, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk' and method 'onTouch'");
            finder.castView(view, R.id.ib_full_screen_talk, "field 'ib_full_screen_talk'");
            target.ib_full_screen_talk = (ImageButton) view;
            fullScreenTalkView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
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
            fullScreenPtzView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // A CheckBox toggles its checked state before its click listener runs, so
            // target.onClick sees the new state. A click swallowed by debouncing still toggles the
            // box, even though onClick is never called for it.
            view = finder.findRequiredView(source, R.id.cb_menu_record, "field 'cb_menu_record' and method 'onClick'");
            finder.castView(view, R.id.cb_menu_record, "field 'cb_menu_record'");
            target.cb_menu_record = (CheckBox) view;
            menuRecordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Record control for full-screen mode, bound separately from cb_menu_record. The
            // activity receives either one through the same onClick and has to keep them
            // consistent itself.
            view = finder.findRequiredView(source, R.id.cb_full_screen_record, "field 'cb_full_screen_record' and method 'onClick'");
            finder.castView(view, R.id.cb_full_screen_record, "field 'cb_full_screen_record'");
            target.cb_full_screen_record = (CheckBox) view;
            fullScreenRecordView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The remaining views up to btn_navigate_right carry no handler. They are only stored
            // on the activity, and unbind() merely nulls their fields.
            target.live_full_screen_ptz_view = finder.findRequiredViewAsType
                    (source, R.id.live_full_screen_ptz_view, "field 'live_full_screen_ptz_view'", LiveVideoPtzOperView.class);
            target.ll_talk_indicator = finder.findRequiredViewAsType
                    (source, R.id.ll_talk_indicator, "field 'll_talk_indicator'", LinearLayout.class);
            target.iv_talk_indicator = finder.findRequiredViewAsType
                    (source, R.id.iv_talk_indicator, "field 'iv_talk_indicator'", ImageView.class);
            // Bound as a TextView despite the iv_ prefix. The layout element must be a TextView or
            // a subclass.
            target.iv_net_flow_speed = finder.findRequiredViewAsType
                    (source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
            // A Chronometer. Whatever starts or stops it happens in the activity. This line only
            // hands over the reference.
            target.iv_recording_time = finder.findRequiredViewAsType
                    (source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
            target.rl_recording_detail = finder.findRequiredViewAsType
                    (source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
            target.iv_recording_status = finder.findRequiredViewAsType
                    (source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
            target.live_video_snap_view = finder.findRequiredViewAsType
                    (source, R.id.live_video_snap_view, "field 'live_video_snap_view'", SnapLiveVideoView.class);
            target.navigate_title = finder.findRequiredViewAsType
                    (source, R.id.navigate_title, "field 'navigate_title'", TextView.class);
            target.ll_navigate_title = finder.findRequiredView(source, R.id.ll_navigate_title, "field 'll_navigate_title'");
            // Click-bound like the views above but with no cast. btn_navigate_left, further down,
            // has only a handler and no activity field.
            view = finder.findRequiredView(source, R.id.btn_navigate_right, "field 'btn_navigate_right' and method 'onClick'");
            target.btn_navigate_right = view;
            navigateRightView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.img_reddot = finder.findRequiredViewAsType
                    (source, R.id.img_reddot, "field 'img_reddot'", ImageView.class);
            target.rl_live_video_oper_layout = finder.findRequiredViewAsType
                    (source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
            target.ll_live_video_menu_layout = finder.findRequiredViewAsType
                    (source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
            // The return control for full-screen mode. Its click arrives at the same onClick as
            // ib_full_screen, so the activity tells the two apart by the view.
            view = finder.findRequiredView(source, R.id.ib_full_screen_return, "field 'ib_full_screen_return' and method 'onClick'");
            finder.castView(view, R.id.ib_full_screen_return, "field 'ib_full_screen_return'");
            target.ib_full_screen_return = (ImageButton) view;
            fullScreenReturnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.ll_full_screen_func_menu = finder.findRequiredViewAsType
                    (source, R.id.ll_full_screen_func_menu, "field 'll_full_screen_func_menu'", LinearLayout.class);
            target.ly_wifi_only = finder.findRequiredViewAsType
                    (source, R.id.ly_wifi_only, "field 'ly_wifi_only'", LinearLayout.class);
            // fl_loading is bound as a LinearLayout, so the layout element for this id must be a
            // LinearLayout or a subclass whatever its prefix suggests.
            target.fl_loading = finder.findRequiredViewAsType
                    (source, R.id.fl_loading, "field 'fl_loading'", LinearLayout.class);
            // A Button whose click goes to onClick. The bt_play_continue and bt_play_exit controls
            // are bound later with handlers only.
            view = finder.findRequiredView(source, R.id.btn_play, "field 'btn_play' and method 'onClick'");
            finder.castView(view, R.id.btn_play, "field 'btn_play'");
            target.btn_play = (Button) view;
            playView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.iv_snap_shot_live = finder.findRequiredViewAsType
                    (source, R.id.iv_snap_shot_live, "field 'iv_snap_shot_live'", ImageView.class);
            target.imgv_cameraframe = finder.findRequiredViewAsType
                    (source, R.id.imgv_cameraframe, "field 'imgv_cameraframe'", ImageView.class);
            target.live_full_screen_zoom = finder.findRequiredViewAsType
                    (source, R.id.live_full_screen_zoom, "field 'live_full_screen_zoom'", FrameLayout.class);
            target.ll_alexa_wake_up = finder.findRequiredViewAsType
                    (source, R.id.ll_alexa_wake_up, "field 'll_alexa_wake_up'", LinearLayout.class);
            target.nc_night_vision = finder.findRequiredViewAsType
                    (source, R.id.nc_night_vision, "field 'nc_night_vision'", NightVisionCollapsingView.class);
            // ib_flip, ib_mirror and ib_rotation share one pattern: each is an ImageButton field
            // with a debounced click. Rapid taps across the three are subject to the same shared
            // debounce window.
            view = finder.findRequiredView(source, R.id.ib_flip, "field 'ib_flip' and method 'onClick'");
            finder.castView(view, R.id.ib_flip, "field 'ib_flip'");
            target.ib_flip = (ImageButton) view;
            flipView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_mirror, "field 'ib_mirror' and method 'onClick'");
            finder.castView(view, R.id.ib_mirror, "field 'ib_mirror'");
            target.ib_mirror = (ImageButton) view;
            mirrorView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_rotation, "field 'ib_rotation' and method 'onClick'");
            finder.castView(view, R.id.ib_rotation, "field 'ib_rotation'");
            target.ib_rotation = (ImageButton) view;
            rotationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // An ImageButton with no listener attached here. Taps on it reach the activity only
            // through whatever the activity sets up itself.
            target.net_type = finder.findRequiredViewAsType
                    (source, R.id.net_type, "field 'net_type'", ImageButton.class);
            target.ll_vertical_side_layout = finder.findRequiredViewAsType
                    (source, R.id.ll_vertical_side_layout, "field 'll_vertical_side_layout'", LinearLayout.class);
            target.iv_swipe_left = finder.findRequiredViewAsType
                    (source, R.id.iv_swipe_left, "field 'iv_swipe_left'", ImageView.class);
            target.iv_swipe_right = finder.findRequiredViewAsType
                    (source, R.id.iv_swipe_right, "field 'iv_swipe_right'", ImageView.class);
            target.iv_swipe_up = finder.findRequiredViewAsType
                    (source, R.id.iv_swipe_up, "field 'iv_swipe_up'", ImageView.class);
            target.iv_swipe_down = finder.findRequiredViewAsType
                    (source, R.id.iv_swipe_down, "field 'iv_swipe_down'", ImageView.class);
            target.live_video_window = finder.findRequiredViewAsType
                    (source, R.id.live_video_window, "field 'live_video_window'", FrameLayout.class);
            target.iv_navigate_left = finder.findRequiredViewAsType
                    (source, R.id.iv_navigate_left, "field 'iv_navigate_left'", ImageView.class);
            target.im_navigate_right = finder.findRequiredViewAsType
                    (source, R.id.im_navigate_right, "field 'im_navigate_right'", ImageView.class);
            // Untyped container fields. Only their presence is required by this binding.
            target.ly_menu_playback = finder.findRequiredView(source, R.id.ly_menu_playback, "field 'ly_menu_playback'");
            target.ly_menu_location = finder.findRequiredView(source, R.id.ly_menu_location, "field 'ly_menu_location'");
            target.tv_menu_playback_tip = finder.findRequiredViewAsType
                    (source, R.id.tv_menu_playback_tip, "field 'tv_menu_playback_tip'", TextView.class);
            // RadioButtons only switch to checked on click and do not uncheck themselves, so
            // onClick sees the button already checked. A debounced tap still checks the button
            // without onClick being called.
            view = finder.findRequiredView(source, R.id.rb_menu_playback, "field 'rb_menu_playback' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_playback, "field 'rb_menu_playback'");
            target.rb_menu_playback = (RadioButton) view;
            menuPlaybackView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_menu_alert, "field 'rb_menu_alert' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_alert, "field 'rb_menu_alert'");
            target.rb_menu_alert = (RadioButton) view;
            menuAlertView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_menu_location, "field 'rb_menu_location' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_location, "field 'rb_menu_location'");
            target.rb_menu_location = (RadioButton) view;
            menuLocationView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.rb_menu_cruise, "field 'rb_menu_cruise' and method 'onClick'");
            finder.castView(view, R.id.rb_menu_cruise, "field 'rb_menu_cruise'");
            target.rb_menu_cruise = (RadioButton) view;
            menuCruiseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The battery and countdown views below carry no handlers. Each typed lookup still
            // fails the whole bind if the class does not match.
            target.ly_bottom_menu = finder.findRequiredView(source, R.id.ly_bottom_menu, "field 'ly_bottom_menu'");
            target.iv_device_batterry_chargeType = finder.findRequiredViewAsType
                    (source, R.id.iv_device_batterry_chargeType, "field 'iv_device_batterry_chargeType'", ImageView.class);
            target.iv_device_batterry_status = finder.findRequiredViewAsType
                    (source, R.id.iv_device_batterry_status, "field 'iv_device_batterry_status'", ImageView.class);
            target.tv_device_batterry_num = finder.findRequiredViewAsType
                    (source, R.id.tv_device_batterry_num, "field 'tv_device_batterry_num'", TextView.class);
            target.rl_lowPower_countdown = finder.findRequiredViewAsType
                    (source, R.id.rl_lowPower_countdown, "field 'rl_lowPower_countdown'", RelativeLayout.class);
            // The field name tv_time_countdown differs from its id, tv_time_countdown_display.
            // Renaming either the field or the layout id means updating this line.
            target.tv_time_countdown = finder.findRequiredViewAsType
                    (source, R.id.tv_time_countdown_display, "field 'tv_time_countdown'", TextView.class);
            target.ly_menu_lightning = finder.findRequiredView(source, R.id.ly_menu_lightning, "field 'ly_menu_lightning'");
            target.ly_menu_ptz = finder.findRequiredView(source, R.id.ly_menu_ptz, "field 'ly_menu_ptz'");
            // A CheckBox with no listener here, unlike cb_menu_record. Its checked state changes
            // reach the activity only through means outside this binding.
            target.cb_menu_ptz = finder.findRequiredViewAsType
                    (source, R.id.cb_menu_ptz, "field 'cb_menu_ptz'", CheckBox.class);
            target.ll_free_cloud_service = finder.findRequiredView(source, R.id.ll_free_cloud_service, "field 'll_free_cloud_service'");
            target.tv_free_cloud_service = finder.findRequiredViewAsType
                    (source, R.id.tv_free_cloud_service, "field 'tv_free_cloud_service'", TextView.class);
            target.rl_live_menu_fragment = finder.findRequiredViewAsType
                    (source, R.id.rl_live_menu_fragment, "field 'rl_live_menu_fragment'", RelativeLayout.class);
            // From here on, ids are bound only for a handler, with no activity field. The
            // description names only the method, and the unbinder's private field is the only
            // reference kept, used solely to detach the listener later.
            view = finder.findRequiredView(source, R.id.ll_titleanddown, "method 'onClick'");
            titleAndDownView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_navigate_left, "method 'onClick'");
            navigateLeftView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // Capture control for full-screen mode, counterpart of ib_menu_capture. Both feed the
            // same onClick.
            view = finder.findRequiredView(source, R.id.ib_full_screen_capture, "method 'onClick'");
            fullScreenCaptureView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_play_continue, "method 'onClick'");
            playContinueView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_play_exit, "method 'onClick'");
            playExitView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_activate_free_service, "method 'onClick'");
            activateFreeServiceView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            // The zoom controls get the whole touch gesture rather than a debounced click. The
            // activity can react to press and release separately, and there is no debounce between
            // them.
            view = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomadd, "method 'onTouch'");
            ptzZoomAddView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
            view = finder.findRequiredView(source, R.id.imgbtn_ptz_zoomreduce, "method 'onTouch'");
            ptzZoomReduceView = view;
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return target.onTouch(v, event);
                }
            });
        }

        /**
         * Runs in a fixed order: guard, null the activity fields, detach listeners, then clear
         * target. Once the guard passes, every listener view field is non-null, because the
         * constructor either set them all or threw before an unbinder existed.
         */
        @Override
        public void unbind() {
            T target = this.target;
            // A second call, or a call after target was cleared, fails here with
            // IllegalStateException before touching any field.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After these assignments, activity code that reads any of these fields gets null.
            // Callbacks that can run after unbind() need to check for it.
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
            target.ib_full_screen_return = null;
            target.ll_full_screen_func_menu = null;
            target.ly_wifi_only = null;
            target.fl_loading = null;
            target.btn_play = null;
            target.iv_snap_shot_live = null;
            target.imgv_cameraframe = null;
            target.live_full_screen_zoom = null;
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
            target.iv_device_batterry_chargeType = null;
            target.iv_device_batterry_status = null;
            target.tv_device_batterry_num = null;
            target.rl_lowPower_countdown = null;
            target.tv_time_countdown = null;
            target.ly_menu_lightning = null;
            target.ly_menu_ptz = null;
            target.cb_menu_ptz = null;
            target.ll_free_cloud_service = null;
            target.tv_free_cloud_service = null;
            target.rl_live_menu_fragment = null;

            // Clearing each listener breaks the path from a view that outlives the activity back
            // to the activity through the captured target. Each field is nulled right after, so
            // nothing is left that could be detached a second time.
            connectErrorDescribeView.setOnClickListener(null);
            connectErrorDescribeView = null;
            connFailView.setOnClickListener(null);
            connFailView = null;
            alexaWakeUpView.setOnClickListener(null);
            alexaWakeUpView = null;
            audioView.setOnClickListener(null);
            audioView = null;
            hdsdView.setOnClickListener(null);
            hdsdView = null;
            fullScreenView.setOnClickListener(null);
            fullScreenView = null;
            menuCaptureView.setOnClickListener(null);
            menuCaptureView = null;
            // Touch-bound views must be cleared with setOnTouchListener(null). Clearing them with
            // setOnClickListener would leave the touch listener, and the captured activity, in
            // place.
            menuTalkView.setOnTouchListener(null);
            menuTalkView = null;
            doorbellMenuTalkView.setOnClickListener(null);
            doorbellMenuTalkView = null;
            fullScreenTalkView.setOnTouchListener(null);
            fullScreenTalkView = null;
            doorbellFullScreenTalkView.setOnClickListener(null);
            doorbellFullScreenTalkView = null;
            fullScreenPtzView.setOnClickListener(null);
            fullScreenPtzView = null;
            menuRecordView.setOnClickListener(null);
            menuRecordView = null;
            fullScreenRecordView.setOnClickListener(null);
            fullScreenRecordView = null;
            navigateRightView.setOnClickListener(null);
            navigateRightView = null;
            fullScreenReturnView.setOnClickListener(null);
            fullScreenReturnView = null;
            playView.setOnClickListener(null);
            playView = null;
            flipView.setOnClickListener(null);
            flipView = null;
            mirrorView.setOnClickListener(null);
            mirrorView = null;
            rotationView.setOnClickListener(null);
            rotationView = null;
            menuPlaybackView.setOnClickListener(null);
            menuPlaybackView = null;
            menuAlertView.setOnClickListener(null);
            menuAlertView = null;
            menuLocationView.setOnClickListener(null);
            menuLocationView = null;
            menuCruiseView.setOnClickListener(null);
            menuCruiseView = null;
            titleAndDownView.setOnClickListener(null);
            titleAndDownView = null;
            navigateLeftView.setOnClickListener(null);
            navigateLeftView = null;
            fullScreenCaptureView.setOnClickListener(null);
            fullScreenCaptureView = null;
            playContinueView.setOnClickListener(null);
            playContinueView = null;
            playExitView.setOnClickListener(null);
            playExitView = null;
            activateFreeServiceView.setOnClickListener(null);
            activateFreeServiceView = null;
            // The last two touch-bound views, the PTZ zoom controls. As with the talk controls,
            // their touch listener is what gets removed.
            ptzZoomAddView.setOnTouchListener(null);
            ptzZoomAddView = null;
            ptzZoomReduceView.setOnTouchListener(null);
            ptzZoomReduceView = null;

            // Done last, so the guard at the top fires on any later call, after every field and
            // listener has already been released.
            this.target = null;
        }

        // Views holding listeners, released again in unbind()
        private View connectErrorDescribeView;
        private View connFailView;
        private View alexaWakeUpView;
        private View audioView;
        private View hdsdView;
        private View fullScreenView;
        private View menuCaptureView;
        /**
         * menuTalkView, fullScreenTalkView, ptzZoomAddView and ptzZoomReduceView hold touch
         * listeners, and every other field here holds a click listener. unbind() must clear each
         * one with the matching setter.
         */
        private View menuTalkView;
        private View doorbellMenuTalkView;
        private View fullScreenTalkView;
        private View doorbellFullScreenTalkView;
        private View fullScreenPtzView;
        private View menuRecordView;
        private View fullScreenRecordView;
        private View navigateRightView;
        private View fullScreenReturnView;
        private View playView;
        private View flipView;
        private View mirrorView;
        private View rotationView;
        private View menuPlaybackView;
        private View menuAlertView;
        private View menuLocationView;
        private View menuCruiseView;
        private View titleAndDownView;
        private View navigateLeftView;
        private View fullScreenCaptureView;
        private View playContinueView;
        private View playExitView;
        private View activateFreeServiceView;
        private View ptzZoomAddView;
        private View ptzZoomReduceView;
    }
}
