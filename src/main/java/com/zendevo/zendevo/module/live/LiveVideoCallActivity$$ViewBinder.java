/*
 * Connects the call activity's layout to its fields and click handler for ButterKnife. bind()
 * returns a LiveVideoCallBinder. Its constructor looks up each required view in the source, casts
 * it into the matching field on the target, and gives seven clickable views a debouncing listener
 * that forwards to target.onClick. The binder keeps its own reference to those seven views so
 * unbind() can detach their listeners, then nulls every field it set. unbind() works once per
 * binder: after it, target is null and a second call throws IllegalStateException.
 */
package com.zendevo.zendevo.module.live;

import android.view.SurfaceView;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * ButterKnife's entry point for this activity type. bind receives the Finder strategy, the
 * activity whose fields get filled, and the source object searched for views. All real work
 * happens in the binder it returns, which is the only handle for undoing the bindings.
 */
public class LiveVideoCallActivity$$ViewBinder<T extends LiveVideoCallActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new LiveVideoCallBinder<>(target, finder, source);
    }

    /**
     * Holds the bound target plus one reference per clickable view. Those references exist only so
     * unbind can call setOnClickListener(null) on the same views. A null target marks that
     * unbinding already happened.
     */
    protected static class LiveVideoCallBinder<T extends LiveVideoCallActivity> implements Unbinder {
        protected T target;
        private View audioView;
        private View captureView;
        private View closePreviewView;
        private View talkView;
        private View refuseView;
        private View previewChangeView;
        private View ptzView;

        /**
         * Binding runs as a fixed sequence of required lookups, so the layout must contain every
         * id used here, including the three ids bound only for clicks. The description string
         * passed with each lookup names the field or method and appears in the error when a view
         * is missing or of the wrong type.
         */
        protected LiveVideoCallBinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.imgv_loading = (ImageView) finder.findRequiredViewAsType(source, R.id.imgv_loading, "field 'imgv_loading'", ImageView.class);
            target.tv_connect_error_describe = (TextView) finder.findRequiredViewAsType(source, R.id.tv_connect_error_describe, "field 'tv_connect_error_describe'", TextView.class);
            target.tocuch_call_time = (TextView) finder.findRequiredViewAsType(source, R.id.tocuch_call_time, "field 'tocuch_call_time'", TextView.class);
            target.rl_live_video_oper_layout = (RelativeLayout) finder.findRequiredViewAsType(source, R.id.rl_live_video_oper_layout, "field 'rl_live_video_oper_layout'", RelativeLayout.class);
            View view = finder.findRequiredView(source, R.id.ib_menu_audio, "field 'ib_audio' and method 'onClick'");
            // castView only checks that the view is an ImageView and fails otherwise. Its return
            // value is discarded, and the plain cast on the next line does the assignment.
            finder.castView(view, R.id.ib_menu_audio, "field 'ib_audio'");
            target.ib_audio = (ImageView) view;
            this.audioView = view;
            // Every listener here ends in the same target.onClick, which tells the buttons apart
            // by view id. The debouncing base class drops clicks that arrive before the previous
            // one has been handled on the main thread, so a quick double tap on hang-up or talk
            // triggers one action.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.iv_net_flow_speed = (TextView) finder.findRequiredViewAsType(source, R.id.iv_net_flow_speed, "field 'iv_net_flow_speed'", TextView.class);
            target.iv_recording_time = (Chronometer) finder.findRequiredViewAsType(source, R.id.iv_recording_time, "field 'iv_recording_time'", Chronometer.class);
            target.rl_recording_detail = (RelativeLayout) finder.findRequiredViewAsType(source, R.id.rl_recording_detail, "field 'rl_recording_detail'", RelativeLayout.class);
            target.iv_recording_status = (ImageView) finder.findRequiredViewAsType(source, R.id.iv_recording_status, "field 'iv_recording_status'", ImageView.class);
            target.live_video_snap_view = (SnapLiveVideoView) finder.findRequiredViewAsType(source, R.id.live_video_snap_view, "field 'live_video_snap_view'", SnapLiveVideoView.class);
            view = finder.findRequiredView(source, R.id.ib_menu_capture, "field 'ib_menu_capture' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_capture, "field 'ib_menu_capture'");
            target.ib_menu_capture = (ImageView) view;
            this.captureView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.tv_connecting_describe = (TextView) finder.findRequiredViewAsType(source, R.id.tv_connecting_describe, "field 'tv_connecting_describe'", TextView.class);
            // fl_camera_preview is declared as a plain View on the target, so the untyped lookup
            // is enough and no type is checked.
            target.fl_camera_preview = finder.findRequiredView(source, R.id.fl_camera_preview, "field 'fl_camera_preview'");
            view = finder.findRequiredView(source, R.id.cb_menu_close_camera_preview, "field 'cb_menu_close_camera_preview' and method 'onClick'");
            finder.castView(view, R.id.cb_menu_close_camera_preview, "field 'cb_menu_close_camera_preview'");
            target.cb_menu_close_camera_preview = (ImageView) view;
            this.closePreviewView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_menu_talk, "field 'ib_menu_talk' and method 'onClick'");
            finder.castView(view, R.id.ib_menu_talk, "field 'ib_menu_talk'");
            target.ib_menu_talk = (ImageView) view;
            this.talkView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            target.live_video_frame = (LiveVideoFrame) finder.findRequiredViewAsType(source, R.id.live_video_frame, "field 'live_video_frame'", LiveVideoFrame.class);
            target.live_surface_view = (VideoSurfaceView) finder.findRequiredViewAsType(source, R.id.live_surface_view, "field 'live_surface_view'", VideoSurfaceView.class);
            target.sv_camera_preview = (SurfaceView) finder.findRequiredViewAsType(source, R.id.sv_camera_preview, "field 'sv_camera_preview'", SurfaceView.class);
            target.tv_video_call_title = (TextView) finder.findRequiredViewAsType(source, R.id.tv_video_call_title, "field 'tv_video_call_title'", TextView.class);
            target.tv_video_call_device_name = (TextView) finder.findRequiredViewAsType(source, R.id.tv_video_call_device_name, "field 'tv_video_call_device_name'", TextView.class);
            target.ll_live_video_menu_layout = (LinearLayout) finder.findRequiredViewAsType(source, R.id.ll_live_video_menu_layout, "field 'll_live_video_menu_layout'", LinearLayout.class);
            target.ll_live_call_ptz_layout = (LinearLayout) finder.findRequiredViewAsType(source, R.id.ll_live_call_ptz_layout, "field 'll_live_call_ptz_layout'", LinearLayout.class);
            // image_call_refuse, iv_cam_preview_change and ib_call_ptz have no target field. They
            // are looked up only to attach the listener, so the description names just the method
            // and nothing is assigned on the target.
            view = finder.findRequiredView(source, R.id.image_call_refuse, "method 'onClick'");
            this.refuseView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_cam_preview_change, "method 'onClick'");
            this.previewChangeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
            view = finder.findRequiredView(source, R.id.ib_call_ptz, "method 'onClick'");
            this.ptzView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Clears each target field set by the constructor and detaches all seven listeners.
            // Each anonymous listener refers to the target and would otherwise keep the activity
            // reachable from its views. target is nulled last, so a repeated call reaches the
            // IllegalStateException branch.
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                target.imgv_loading = null;
                target.tv_connect_error_describe = null;
                target.tocuch_call_time = null;
                target.rl_live_video_oper_layout = null;
                target.ib_audio = null;
                target.iv_net_flow_speed = null;
                target.iv_recording_time = null;
                target.rl_recording_detail = null;
                target.iv_recording_status = null;
                target.live_video_snap_view = null;
                target.ib_menu_capture = null;
                target.tv_connecting_describe = null;
                target.fl_camera_preview = null;
                target.cb_menu_close_camera_preview = null;
                target.ib_menu_talk = null;
                target.live_video_frame = null;
                target.live_surface_view = null;
                target.sv_camera_preview = null;
                target.tv_video_call_title = null;
                target.tv_video_call_device_name = null;
                target.ll_live_video_menu_layout = null;
                target.ll_live_call_ptz_layout = null;
                // Each listener is removed before its binder reference is dropped; nulling the
                // reference first would lose the only handle to that view.
                this.audioView.setOnClickListener(null);
                this.audioView = null;
                this.captureView.setOnClickListener(null);
                this.captureView = null;
                this.closePreviewView.setOnClickListener(null);
                this.closePreviewView = null;
                this.talkView.setOnClickListener(null);
                this.talkView = null;
                this.refuseView.setOnClickListener(null);
                this.refuseView = null;
                this.previewChangeView.setOnClickListener(null);
                this.previewChangeView = null;
                this.ptzView.setOnClickListener(null);
                this.ptzView = null;
                this.target = null;
            }
        }
    }
}
