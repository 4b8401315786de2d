/*
 * Shows a five-button PTZ pad over live video and turns presses into movement commands for one
 * camera. A press on a direction or center button swaps the pad's background to a pressed image
 * and sends a numbered command through a CameraCommands object. Releasing a direction button sends
 * command 0 and restores the idle image. The image set depends on three inputs: full-screen mode
 * from an XML attribute, the light or dark theme in AppState, and whether the camera's UID check
 * fails while PTZ reset is supported. setCamera must be called before any command goes out; until
 * then presses send nothing.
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
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.StyleableIds;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.module.live.callback.CameraLiveCallback;
import com.ellara.sdk.ipc.ProductAllInfo;

public class LiveVideoPtzOperView extends LinearLayout implements View.OnTouchListener {

    /**
     * Container from the inflated layout whose background image is swapped to show either the idle
     * pad or the pressed direction.
     */
    private LinearLayout controlLayout;
    /**
     * Sends the command numbers chosen in onTouch to the camera, addressed by the camera's handler
     * number.
     */
    private CameraCommands ptzCommander;
    /**
     * Null until setCamera; sendPtzCommand and updateCameraBackground both return early while it
     * is null.
     */
    private Camera camera;
    /**
     * Read once in initAttributes; when true the fullscreen_* drawables are used instead of the
     * themed lm_/dm_ ones.
     */
    private boolean isFullScreen = false;

    public LiveVideoPtzOperView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Must run before initView, which reads isFullScreen to pick the first background.
        initAttributes(context, attrs);

        initView(context);
    }

    /**
     * @param context
     * @param attrs
     * @Title: initAttributes
     * @Description: 初始化属性
     * @return: void
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.ptzOperView);
        // Reads index 1 of the ptzOperView styleable array and falls back to false when the
        // attribute is absent; the TypedArray is recycled at once because nothing else reads it.
        isFullScreen = a.getBoolean(1, false);
        a.recycle();
    }

    /**
     * 功能描述:初始化视图
     *
     * @param context
     * @return: void
     */
    private void initView(Context context) {
        // Attaching the layout to this view (true) is what lets the findViewById calls below find
        // its children.
        LayoutInflater.from(context).inflate(R.layout.live_video_ptz_view, this, true);

        controlLayout = (LinearLayout) findViewById(R.id.ll_ptz_control);

        ptzCommander = new EllaRaMethodImpl();

        // When this runs from the constructor, camera has not been set yet. setCamera redraws the
        // background later through updateCameraBackground.
        if (isFullScreen) {
            controlLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_big_nor : R.drawable.fullscreen_low_ptz_big_nor);
        } else {
            // themeStyle 0 picks the lm_ drawables and any other value picks the dm_ ones; the
            // same rule repeats throughout the class.
            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_control : R.drawable.dm_ptz_control);
        }

        // All five buttons share this view as their touch listener, and onTouch tells them apart
        // by view id.
        findViewById(R.id.imgbtn_ptz_up).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_down).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_left).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_right).setOnTouchListener(this);
        findViewById(R.id.imgbtn_ptz_center).setOnTouchListener(this);

    }
    /**
     * 功能描述:更新摄像机背景
     *
     * @return: void
     */
    private void updateCameraBackground() {
        // With no camera, the current background is left unchanged.
        if (camera != null) {
            // The full image set is used only when the UID check fails and PTZ reset is supported;
            // otherwise the low set is used. Example: full-screen, UID check failing and reset
            // supported gives fullscreen_ptz_big_nor, while a UID that passes the check gives
            // fullscreen_low_ptz_big_nor.
            if (!CommonUtils.isIpcUidValid(camera) && CommonUtils.isPtzResetSupported(camera)) {
                if (isFullScreen) {
                    controlLayout.setBackgroundResource(R.drawable.fullscreen_ptz_big_nor);
                } else {
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_control : R.drawable.dm_ptz_control);
                }
            } else {
                if (isFullScreen) {
                    controlLayout.setBackgroundResource(R.drawable.fullscreen_low_ptz_big_nor);
                } else {
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_ptz_control : R.drawable.dm_low_ptz_control);
                }
            }
        }
    }

    /**
     * 发送云台控制指令
     *
     * @param command     命令
     * @param isRelease   是否是抬起事件
     * @param viewId
     */
    private void sendPtzCommand(int command, boolean isRelease, int viewId) {
        // The guards run in order and each one stops the send. No camera returns silently, a
        // disconnected camera shows a toast, and a missing ProductAllInfo returns silently.
        if (null == camera) {
            return;
        }

        if (!camera.getIsConnected()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }

        // The support checks below need the product info, so without it nothing is drawn or sent.
        ProductAllInfo proAll = camera.getProductAllInfo();
        if (null == proAll) {
            return;
        }

        // 设备既不支持云台也不支持EPT时不发送命令
        if (!CommonUtils.hasPtFlag(proAll) && 1 != camera.getIsSupportEpt()) {
            if (!isRelease) {
                ToastUtil.show(R.string.live_video_no_support);
            }

            return;
        }

        // A press swaps in the pressed image for the touched button. A release passes viewId 0,
        // skips the switch and restores the idle image instead.
        if (!isRelease) {
            switch (viewId) {
                case R.id.imgbtn_ptz_up:
                    if (!CommonUtils.isIpcUidValid(camera) && CommonUtils.isPtzResetSupported(camera)) {
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_ptz_up_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_up_press : R.drawable.dm_ptz_up_press);
                        }
                    }else{
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_low_ptz_up_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_ptz_up_press : R.drawable.dm_low_ptz_up_press);
                        }
                    }
                    break;
                case R.id.imgbtn_ptz_down:
                    if (!CommonUtils.isIpcUidValid(camera) && CommonUtils.isPtzResetSupported(camera)) {
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_ptz_down_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_down_press : R.drawable.dm_ptz_down_press);
                        }
                    } else {
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_low_ptz_down_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_ptz_down_press : R.drawable.dm_low_ptz_down_press);
                        }
                    }
                    break;
                case R.id.imgbtn_ptz_left:
                    if (!CommonUtils.isIpcUidValid(camera) && CommonUtils.isPtzResetSupported(camera)) {
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_ptz_left_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_left_press : R.drawable.dm_ptz_left_press);
                        }
                    }else{
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_low_ptz_left_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_ptz_left_press : R.drawable.dm_low_ptz_left_press);
                        }
                    }
                    break;
                case R.id.imgbtn_ptz_right:
                    if (!CommonUtils.isIpcUidValid(camera) && CommonUtils.isPtzResetSupported(camera)) {
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_ptz_right_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_right_press : R.drawable.dm_ptz_right_press);
                        }
                    } else {
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_low_ptz_right_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_ptz_right_press : R.drawable.dm_low_ptz_right_press);
                        }
                    }
                    break;
                case R.id.imgbtn_ptz_center:
                    // The center button has a pressed image only in the full set; in the low set
                    // the background stays as it was.
                    if (!CommonUtils.isIpcUidValid(camera) && CommonUtils.isPtzResetSupported(camera)) {
                        if (isFullScreen) {
                            controlLayout.setBackgroundResource(R.drawable.fullscreen_ptz_center_press);
                        } else {
                            controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_center_press : R.drawable.dm_ptz_center_press);
                        }
                    }
                    break;
            }
        } else {
            // This is the same idle-image rule as updateCameraBackground, applied on every release
            // so the pad stops showing a pressed direction.
            if (!CommonUtils.isIpcUidValid(camera) && CommonUtils.isPtzResetSupported(camera)) {
                if (isFullScreen) {
                    controlLayout.setBackgroundResource(R.drawable.fullscreen_ptz_big_nor);
                } else {
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_control : R.drawable.dm_ptz_control);
                }
            } else {
                if (isFullScreen) {
                    controlLayout.setBackgroundResource(R.drawable.fullscreen_low_ptz_big_nor);
                } else {
                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_ptz_control : R.drawable.dm_low_ptz_control);
                }
            }
        }

        // The command is sent only after all guards pass and after the image change. Any exception
        // it throws is caught and printed by onTouch.
        ptzCommander.setPtzCmd(camera.getHandlerNO(), command);
    }

    /**
     * 功能描述:刷新背景
     *
     * @return: void
     */
    public void refreshBackground() {

        // Uses the updateCameraBackground rule with the conditions inverted so the low set is
        // tested first. It reads camera without a null check of its own.
        if (CommonUtils.isIpcUidValid(camera) || !CommonUtils.isPtzResetSupported(camera)) {
            if (isFullScreen) {
                controlLayout.setBackgroundResource(R.drawable.fullscreen_low_ptz_big_nor);
            } else {
                controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_low_ptz_control : R.drawable.dm_low_ptz_control);
            }
        } else {
            if (isFullScreen) {
                controlLayout.setBackgroundResource(CommonUtils.isPtzResetSupported(camera) ? R.drawable.fullscreen_ptz_big_nor : R.drawable.fullscreen_low_ptz_big_nor);
            } else {
                controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_control : R.drawable.dm_ptz_control);
            }
        }
    }

    /**
     * 功能描述:设置摄像机
     *
     * @return: void
     */
    public void setCamera(CameraLiveCallback liveCallback, Camera camera) {
        // Replacing the camera redraws the pad right away, because the image set depends on the
        // camera's UID check and reset support.
        this.camera = camera;

        updateCameraBackground();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            switch (event.getAction()) {
                // Direction buttons log "dir_con" and the center button logs "res_dir" before
                // sending, so the event is tracked even when sendPtzCommand then rejects the
                // press. Up, down, left, right and center send commands 2, 3, 4, 5 and 1.
                case MotionEvent.ACTION_DOWN:
                    switch (v.getId()) {
                        case R.id.imgbtn_ptz_up:
                            EventTracker.getInstance().track("dir_con", null, camera);
                            sendPtzCommand(2, false, R.id.imgbtn_ptz_up);
                            break;
                        case R.id.imgbtn_ptz_down:
                            EventTracker.getInstance().track("dir_con", null, camera);
                            sendPtzCommand(3, false, R.id.imgbtn_ptz_down);
                            break;
                        case R.id.imgbtn_ptz_left:
                            EventTracker.getInstance().track("dir_con", null, camera);
                            sendPtzCommand(4, false, R.id.imgbtn_ptz_left);
                            break;
                        case R.id.imgbtn_ptz_right:
                            EventTracker.getInstance().track("dir_con", null, camera);
                            sendPtzCommand(5, false, R.id.imgbtn_ptz_right);
                            break;
                        case R.id.imgbtn_ptz_center:
                            EventTracker.getInstance().track("res_dir", null, camera);
                            sendPtzCommand(1, false, R.id.imgbtn_ptz_center);
                            break;
                    }
                    break;
                // UP and CANCEL are handled alike, so a touch that is cancelled still ends the
                // movement: direction buttons send command 0 as a release.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    switch (v.getId()) {
                        case R.id.imgbtn_ptz_up:
                        case R.id.imgbtn_ptz_down:
                        case R.id.imgbtn_ptz_left:
                        case R.id.imgbtn_ptz_right:
                            sendPtzCommand(0, true, 0);
                            break;
                        // Releasing center sends no command. It only restores the idle image, and
                        // only in the full set, which matches the press branch that changes the
                        // image only there.
                        case R.id.imgbtn_ptz_center:
                            if (!CommonUtils.isIpcUidValid(camera) && CommonUtils.isPtzResetSupported(camera)) {
                                if (isFullScreen) {
                                    controlLayout.setBackgroundResource(R.drawable.fullscreen_ptz_big_nor);
                                } else {
                                    controlLayout.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_ptz_control : R.drawable.dm_ptz_control);
                                }
                            }
                            break;
                    }
                }
                break;
            }
        } catch (Exception ex) {
            // Any exception from tracking, drawing or sending is printed and swallowed, so touch
            // handling continues.
            ex.printStackTrace();
        }
        // Returning false leaves the event unconsumed, so the touched view's own touch handling
        // also runs.
        return false;
    }
}
