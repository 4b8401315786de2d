/*
 * Shows a pan-tilt pad of five buttons over a live view and turns presses into PTZ command codes
 * sent through CameraCommands for the camera given by setPtzOperData. Pressing an arrow sends its
 * move code and swaps the pad background to that arrow's pressed image; releasing or cancelling
 * sends code 0 and restores the idle image. The center button acts only in full-screen mode, where
 * it sends code 1. Two attributes choose between full-screen images and one of two themed sets,
 * the lm_ or dm_ drawables, and full-screen images further depend on whether the camera supports
 * PTZ reset.
 */
package com.zendevo.zendevo.module.live.userwidget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.StyleableIds;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.ProductAllInfo;

public class IVYLiveVideoPtzOperView extends LinearLayout implements View.OnTouchListener {

    private LinearLayout ptzLayout;
    private Camera camera;
    private boolean fullScreen = false;
    private boolean lmStyle = true;

    private CameraCommands ptzController;

    public IVYLiveVideoPtzOperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Index 1 of the styleable array holds the full-screen flag, default false, and index 0
        // the style flag, default true; recycle frees the TypedArray.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ptzOperViewAttrs);
        fullScreen = a.getBoolean(1, false);
        lmStyle = a.getBoolean(0, true);
        a.recycle();
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_video_ptz_view, this, true);
        ptzLayout = (LinearLayout) findViewById(R.id.ll_ptz_control);
        ptzController = new EllaRaMethodImpl();
        // True only when the attribute was true and AppState.appSetting.themeStyle is 0; with the
        // attribute true and themeStyle 2 it becomes false and the dm_ images are used.
        lmStyle = (lmStyle == true) ? AppState.appSetting.themeStyle != 0 ? false : true : false;

        // Runs from the constructor, so camera is still null here; setPtzOperData chooses the
        // full-screen image again.
        if (fullScreen) {
            ptzLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_big_nor : R.drawable.fullscreen_low_ptz_big_nor);
        } else {
            ptzLayout.setBackgroundResource(lmStyle ? R.drawable.lm_live_ptz_control : R.drawable.dm_live_ptz_control);
        }
        // Every button reports to onTouch, where the view id picks the direction.
        findViewById(R.id.imgbtn_ptz_up).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_down).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_left).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_right).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_center).setOnTouchListener(this);
    }

    /**
     * Guards run in order: no camera returns silently, a disconnected camera shows a toast,
     * missing product info returns silently, and a camera without the pan-tilt flag and without a
     * getIsSupportEpt value of 1 toasts only on press, so a release does not toast twice. The same
     * guards apply to the stop code, so a camera that disconnects between press and release gets a
     * toast and no stop command.
     */
    private void sendPtzCommand(int cmd, boolean isActionUp, int res_id) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtil.showToast(R.string.live_video_conn_device);
            return;
        }
        ProductAllInfo info = camera.getProductAllInfo();

        if (info == null) {
            return;
        }

        if (!CommonUtils.hasPtFlag(info) && 1 != camera.getIsSupportEpt()) {
            if (!isActionUp) {
                ToastUtil.showToast(R.string.live_video_no_support);
            }
            return;
        }
        // Press: show the pressed image for that arrow, with full-screen variants chosen by reset
        // support.
        if (!isActionUp) {
            switch (res_id) {
                case R.id.imgbtn_ptz_up:
                    if (fullScreen) {
                        ptzLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_up_press : R.drawable.fullscreen_low_ptz_up_press);
                    } else {
                        ptzLayout.setBackgroundResource(lmStyle ? R.drawable.lm_live_ptz_up_press : R.drawable.dm_live_ptz_up_press);
                    }
                    break;
                case R.id.imgbtn_ptz_down:
                    if (fullScreen) {
                        ptzLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ?  R.drawable.fullscreen_ptz_down_press:R.drawable.fullscreen_low_ptz_down_press);
                    } else {
                        ptzLayout.setBackgroundResource(lmStyle ? R.drawable.lm_live_ptz_down_press : R.drawable.dm_live_ptz_down_press);
                    }
                    break;
                case R.id.imgbtn_ptz_right:
                    if (fullScreen) {
                        ptzLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_right_press : R.drawable.fullscreen_low_ptz_right_press);
                    } else {
                        ptzLayout.setBackgroundResource(lmStyle ? R.drawable.lm_live_ptz_right_press : R.drawable.dm_live_ptz_right_press);
                    }
                    break;
                case R.id.imgbtn_ptz_left:
                    if (fullScreen) {
                        ptzLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_left_press : R.drawable.fullscreen_low_ptz_left_press);
                    } else {
                        ptzLayout.setBackgroundResource(lmStyle ? R.drawable.lm_live_ptz_left_press : R.drawable.dm_live_ptz_left_press);
                    }
                    break;
                case R.id.imgbtn_ptz_center:
                    // The center has a pressed image only in full screen with reset support;
                    // otherwise the background stays as it is.
                    if (fullScreen && CommonUtils.isPtzResetSupported(camera)) {
                        ptzLayout.setBackgroundResource(R.drawable.fullscreen_ptz_center_press);
                    }
                    break;
            }

        } else {
            // Release: restore the idle pad image.
            if (fullScreen) {
                ptzLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_big_nor : R.drawable.fullscreen_low_ptz_big_nor);
            } else {
                ptzLayout.setBackgroundResource(lmStyle ? R.drawable.lm_live_ptz_control : R.drawable.dm_live_ptz_control);
            }
        }
        // Reached only after every guard passes, both for moves and for the stop code 0.
        ptzController.setPtzCmd(camera.getHandlerNO(), cmd);
    }

    /**
     * Maps DOWN on an arrow to codes 2 up, 3 down, 4 left and 5 right, logging a dir_con event
     * first; UP and CANCEL on any arrow send 0. Exceptions are printed and swallowed. Returning
     * false leaves the event unconsumed, so the button's own handling still runs; UP and CANCEL
     * reach this listener only if that handling claims the DOWN, as clickable views do.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.imgbtn_ptz_up:
                            EventTracker.getInstance().trackEvent("dir_con", null, camera);
                            sendPtzCommand(2, false, R.id.imgbtn_ptz_up);
                            break;
                        case R.id.imgbtn_ptz_down:
                            EventTracker.getInstance().trackEvent("dir_con", null, camera);
                            sendPtzCommand(3, false, R.id.imgbtn_ptz_down);
                            break;
                        case R.id.imgbtn_ptz_left:
                            EventTracker.getInstance().trackEvent("dir_con", null, camera);
                            sendPtzCommand(4, false, R.id.imgbtn_ptz_left);
                            break;
                        case R.id.imgbtn_ptz_right:
                            EventTracker.getInstance().trackEvent("dir_con", null, camera);
                            sendPtzCommand(5, false, R.id.imgbtn_ptz_right);
                            break;
                        case R.id.imgbtn_ptz_center:
                            // Outside full screen the center press is ignored and no event is
                            // logged.
                            if (fullScreen) {
                                EventTracker.getInstance().trackEvent("res_dir", null, camera);
                                sendPtzCommand(1, false, R.id.imgbtn_ptz_center);
                            }
                            break;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    switch (v.getId()) {
                        case R.id.imgbtn_ptz_up:
                        case R.id.imgbtn_ptz_down:
                        case R.id.imgbtn_ptz_left:
                        case R.id.imgbtn_ptz_right:
                            // stop the movement
                            sendPtzCommand(0, true, 0);
                            break;
                        // Releasing the center sends no command; it only restores the full-screen
                        // image.
                        case R.id.imgbtn_ptz_center:
                            if (fullScreen) {
                                ptzLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_big_nor : R.drawable.fullscreen_low_ptz_big_nor);
                            }
                            break;
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Must be called before any command can be sent, since sendPtzCommand returns while camera is
     * null; in full screen it redraws the pad now that reset support can be checked against the
     * real camera.
     */
    public void setPtzOperData(Camera camera) {
        this.camera = camera;
        if (fullScreen) {
            ptzLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_big_nor : R.drawable.fullscreen_low_ptz_big_nor);
        }
    }
}
