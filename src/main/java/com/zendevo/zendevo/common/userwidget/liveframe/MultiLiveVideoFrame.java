/*
 * Shows one camera's live video tile in a multi-view grid and lets the user drag and pinch-zoom
 * the picture. A MultiLiveVideoPresenter created for each tile connects the camera and plays
 * audio, and it reports back through the LiveStatusCallback methods. Those callbacks switch the
 * overlays between loading, failure and sleep states, and they arm or cancel a 30-second timeout
 * task on a Handler. Touch handling records a TouchMode and passes every event to a GestureHelper,
 * whose onDrag callback moves the surface, while two-finger distance resizes the surface directly.
 * Children are laid out by hand in pixels from the size saved in onSizeChanged, and most callbacks
 * do nothing until setDeviceData supplies a Camera.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivityListener;
import com.zendevo.zendevo.common.userwidget.MarqueeTextView;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.module.live.callback.LiveStatusCallback;
import com.zendevo.zendevo.module.live.presenter.MultiLiveVideoPresenter;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownListener;
import com.zendevo.zendevo.module.lowpoweripc.countdown.CountDownManager;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.DensityUtils2;
import com.ivyio.sdk.FrameData;

/**
 * Implements the presenter's status callbacks, the surface listener and the gesture callback
 * itself, so this tile is the single target for video, status and touch events.
 */
public class MultiLiveVideoFrame extends FrameLayout implements View.OnClickListener, LiveStatusCallback,
        VideoSurfaceView.VideoSurfaceListener, GestureHelper.GestureCallback {

    private enum TouchMode {
        NONE, DRAG, ZOOM
    }

    private Context context;
    /**
     * Inner size in pixels, equal to the view size minus a 2 px border on each side; set in
     * onSizeChanged and used by every child placement in onLayout.
     */
    private int width = 0;
    private int height = 0;
    private RelativeLayout countdownLayout;
    private MarqueeTextView sleepTipView;
    private TextView countdownView;
    private Button continueButton;
    private Button exitButton;
    private ImageView loadingView;
    private ImageView audioView;
    private ImageView connFailView;

    /**
     * <pre>
     * 连接失败时显示文字提示
     * </pre>
     */
    private TextView connFailDescView;
    private Button alexaWakeUpButton;
    /**
     * Index of this tile in the grid, reported to the PositionListener when a touch starts.
     */
    private int position;
    private VideoSurfaceView surfaceView;
    /**
     * 设备名
     */
    public TextView deviceNameView;
    /**
     * 缩放
     */
    private float scale;
    /**
     * 手势控制
     */
    private GestureHelper gestureHelper;
    private MultiLiveVideoPresenter controller;
    private Camera camera;
    /**
     * Zooming in is allowed while the surface is no wider than this many times the frame width;
     * the factor also divides each zoom step in setBitMapScale.
     */
    private float maxZoom = 3f;
    /**
     * Zooming out stops once the surface is no longer larger than this many times the frame size
     * on both axes.
     */
    private float minZoom = 1f;
    /**
     * <pre>
     * 当前触摸模式：
     * NONE:无，
     * DRAG:拖动，
     * ZOOM:缩放
     * </pre>
     */
    private TouchMode touchMode = TouchMode.NONE;

    /**
     * Finger distance at the last applied zoom step, not at the start of the gesture, so each
     * step's scale is relative to the previous one.
     */
    private double startDistance;

    private double currentDistance;
    /**
     * <pre>
     * 纵向是否可以平移
     * </pre>
     */
    private boolean verticalEnabled = false;
    /**
     * <pre>
     * 横向是否可以平移
     * </pre>
     */
    private boolean horizontalEnabled = false;
    /**
     * <pre>
     * 是平移到边界
     * </pre>
     */
    private boolean atFrameBounds = false;
    /**
     * <pre>
     * 是否可以缩放
     * </pre>
     */
    private boolean frameScaleable = false;
    /**
     * Unzoomed bounds of the surface, rebuilt on every layout pass; dragging and zooming clamp the
     * surface edges against it, and losing focus restores the surface to it.
     */
    private Rect frameRect;
    /**
     * Only runs timeoutTask; every status that ends a connection attempt removes the pending task
     * before it fires.
     */
    private Handler handler = new Handler();
    /**
     * <pre>
     * 是否需要显示监听按钮
     * </pre>
     */
    private boolean needVisibleAudio = false;
    /**
     * Receives this tile's position whenever a touch starts on it.
     */
    private PositionListener listener;

    public MultiLiveVideoFrame(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The gesture helper calls back into this object, so onDrag is driven by the same events
        // that onTouchEvent forwards.
        gestureHelper = GestureHelper.create(context, this);
        frameRect = new Rect();
        this.context = context;
        // Each tile owns its own presenter and registers itself as the view that receives status
        // callbacks.
        controller = new MultiLiveVideoPresenter();
        controller.setView(this);
    }

    @Override
    public void onDrag(float dx, float dy) {
        // Drags are ignored while a second finger is down, because touchMode is then ZOOM, and
        // after the fingers lift, because it is NONE.
        if (touchMode == TouchMode.DRAG) dragFrame(dx, dy);
    }

    /**
     * Moves the surface by the drag delta on each axis that is allowed to pan, keeping every edge
     * from moving inside frameRect so that no gap opens at the tile's edge.
     */
    private void dragFrame(float dx, float dy) {
        int left = (int) dx + surfaceView.getLeft();
        int right = (int) dx + surfaceView.getRight();
        int top = (int) dy + surfaceView.getTop();
        // Bottom is derived from the width and the frame's aspect ratio rather than shifted by dy;
        // it is replaced below when vertical panning is on or off.
        int bottom = (int) ((right - left) * ((float) frameRect.height() / frameRect.width()) + top);

        if (horizontalEnabled) {
            // 限制长宽
            if (left >= frameRect.left) {
                left = frameRect.left;
                right = surfaceView.getRight();
            }
            if (right <= frameRect.right) {
                left = surfaceView.getLeft();
                right = frameRect.right;
            }
        } else {
            // 默认禁用横向拖动
            left = surfaceView.getLeft();
            right = surfaceView.getRight();
        }
        if (verticalEnabled) {
            if (top >= frameRect.top) {
                top = frameRect.top;
                bottom = surfaceView.getBottom();
            }
            if (bottom <= frameRect.bottom) {
                top = surfaceView.getTop();
                bottom = frameRect.bottom;
            }
        } else {
            top = surfaceView.getTop();
            bottom = surfaceView.getBottom();
        }
        // With both axes locked the surface is left untouched, so drags on an unzoomed picture do
        // nothing.
        if (horizontalEnabled || verticalEnabled) {
            surfaceView.layout(left, top, right, bottom);
        }
    }

    /**
     * <pre>
     * 返回两点距离
     * </pre>
     */
    private float pointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 画面缩放
     */
    private void setBitMapScale(float scale) {
        if (touchMode != TouchMode.ZOOM)
            return;

        // 此字段决定画面缩放快慢，除数越大，画面缩放越慢，与之相反
        int difValue = (int) (surfaceView.getWidth() * (Math.abs(1 - scale)) / maxZoom);
        int difScale = (int) (surfaceView.getHeight() * (Math.abs(1 - scale)) / maxZoom);
        int left = surfaceView.getLeft();
        int top = surfaceView.getTop();
        int right = surfaceView.getRight();
        int bottom = (int) ((right - left) * ((float) frameRect.height() / frameRect.width()) + top);

        // Checks the current width before growing, so the last step can take the surface somewhat
        // past maxZoom times the frame width.
        if (scale > 1 && surfaceView.getWidth() <= frameRect.width() * maxZoom) {
            // 放大
            left -= difValue;
            top -= difScale;
            right += difValue;
            bottom = (int) ((right - left) * ((float) frameRect.height() / frameRect.width()) + top);
            // 记录边界，用于平移
            verticalEnabled = top <= frameRect.top && surfaceView.getBottom() >= frameRect.bottom;
            horizontalEnabled = left <= frameRect.left && right >= frameRect.right;

        } else if (scale < 1 && surfaceView.getWidth() > frameRect.width() * minZoom
                && surfaceView.getHeight() > frameRect.height() * minZoom) {
            // 缩小
            left = surfaceView.getLeft() + difValue;
            int newTop = surfaceView.getTop() + difScale;
            int newRight = surfaceView.getRight() - difValue;
            int newBottom = (int) ((newRight - left) * ((float) frameRect.height() / frameRect.width()) + newTop);

            // 最小居中
            if (verticalEnabled) {
                if (newTop >= frameRect.top) {
                    newBottom -= (2 * difScale);
                    if (newBottom < frameRect.bottom) {
                        verticalEnabled = false;
                        newBottom = frameRect.bottom;
                    }
                    newTop = frameRect.top;
                }
            }
            // In the opposite case, where the bottom edge would come inside the frame, the bottom
            // is pinned and the shrink is moved to the top; vertical panning ends once the top
            // would pass below frameRect.top.
            if (verticalEnabled) {
                bottom = frameRect.bottom;
                if (newBottom <= bottom) {
                    newTop += (2 * difScale);
                    top = frameRect.top;
                    if (newTop > top) {
                        verticalEnabled = false;
                    } else {
                        top = newTop;
                    }
                } else {
                    bottom = newBottom;
                    top = newTop;
                }
            } else {
                bottom = newBottom;
                top = newTop;
            }
            // The horizontal axis follows the same rules as the vertical one, with left and right
            // in place of top and bottom.
            if (horizontalEnabled) {
                if (left >= frameRect.left) {
                    newRight -= (2 * difValue);
                    if (newRight <= frameRect.right) {
                        horizontalEnabled = false;
                        newRight = frameRect.right;
                    }
                    left = frameRect.left;
                }
            }
            if (horizontalEnabled) {
                right = frameRect.right;
                if (newRight <= right) {
                    int newLeft = left + (2 * difValue);
                    left = frameRect.left;
                    if (newLeft >= left) {
                        horizontalEnabled = false;
                    } else {
                        left = newLeft;
                    }
                } else {
                    right = newRight;
                }
            } else {
                right = newRight;
            }
            // Both axes are now locked, meaning the surface fits the frame again.
            if (!horizontalEnabled && !verticalEnabled)
                atFrameBounds = true;
        }
        surfaceView.layout(left, top, right, bottom);
    }

    /**
     * <pre>
     * 显示倒计时窗口
     * </pre>
     */
    private void showCountDownView() {
        // Countdowns need a camera, and a valid-UID camera that is already in EAlexaState.SLEEP
        // gets none.
        if (camera == null) {
            return;
        }
        Logger.debug("", "------------showCountDownView-------------------" + (camera.getAlexaState() == EAlexaState.SLEEP));
        if (CommonUtils.isIpcUidValid(camera) && camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        // The countdown runs on the shared CountDownManager; each callback makes its view changes
        // inside a Runnable posted to the handler from BaseActivityListener.getHandler().
        CountDownManager.getInstance().startCountDown(new CountDownListener() {
            @Override
            public void onCountDownFinish(final boolean isContinue) {
                BaseActivityListener.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownLayout != null) countdownLayout.setVisibility(GONE);
                        // When the user did not choose to continue, the order is: stop audio, mark
                        // the camera asleep, show the sleep overlay, restart the camera view
                        // through startStream, then log the camera out.
                        if (!isContinue) {
                            stopStream();
                            camera.setAlexaState(EAlexaState.SLEEP);
                            camera.setLowPowerSleeping(true);
                            onStatusRemoved(camera);
                            startStream();
                            camera.logout();
                        }
                    }
                });
            }


            @Override
            public void onCountDownStart() {
                BaseActivityListener.getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        countdownLayout.setVisibility(VISIBLE);
                    }
                });

            }

            @Override
            public void onCountDownTick(long mm, long ss) {
                Logger.debug("", "倒计时：mm " + mm + "分" + ss + "秒");
            }

            @Override
            public void onCountDownSeconds(final long ss) {
                Logger.debug("", "倒计时：" + ss + "秒");
                // A zero delay still defers the text update to that handler rather than setting
                // the text inside the callback.
                BaseActivityListener.getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        countdownView.setText(String.valueOf(ss));
                    }
                }, 0);
            }


        });
    }

    @Override
    public void onStatusCamera(final Camera camera) {
        handler.removeCallbacks(timeoutTask);
        if (surfaceView != null) {
            surfaceView.setVisibility(INVISIBLE);
            surfaceView.stopVideo();
            surfaceView.clearVideo();
        }
        controller.closeLiveVideo(camera);
    }

    @Override
    public void onBitmap(Bitmap bitmap) {
        hideLoading();
        handler.removeCallbacks(timeoutTask);
        if (this.camera != null) {
            // The snapshot is cached as the frame cache directory plus the camera's MAC or UID
            // plus ".jpg", so each camera keeps one file that later frames overwrite.
            String picCath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
            if (bitmap != null) {
                BitmapUtils.saveBitmap(bitmap, picCath);
            } else {
                // When no bitmap is supplied, the SDK is asked to write a snapshot to the same
                // path instead.
                new EllaRaMethodImpl().snapPicture(camera.getHandlerNO(), picCath, null);
            }
            // For valid-UID cameras the countdown listener is detached and the continue flag
            // cleared before the presenter opens the stream.
            if (CommonUtils.isIpcUidValid(this.camera)) {
                Logger.debug("", "isContinue=" + CountDownManager.getInstance().isContinue());
                CountDownManager.getInstance().setListener(null);
                CountDownManager.getInstance().setContinue(false);
                controller.openStream(this.camera);
            }
        }
    }

    @Override
    public void onFrameData(FrameData frame) {
        hideLoading();
        handler.removeCallbacks(timeoutTask);
        if (this.camera != null) {
            String picCath = CommonUtils.getFrameCacheDir() + CommonUtils.getCameraMacOrUid(camera) + ".jpg";
            if (frame != null) {
                Bitmap bitmap = surfaceView.captureFrame(false);
                if (bitmap != null) {
                    BitmapUtils.saveBitmap(bitmap, picCath);
                }
            } else {
                new EllaRaMethodImpl().snapPicture(camera.getHandlerNO(), picCath, null);
            }
            if (CommonUtils.isIpcUidValid(this.camera)) {
                Logger.debug("", "isContinue=" + CountDownManager.getInstance().isContinue());
                CountDownManager.getInstance().setListener(null);
                CountDownManager.getInstance().setContinue(false);
                controller.openStream(this.camera);
            }
        }

    }

    @Override
    public void onStatusOffline(final Camera camera) {
        if (this.camera != null) {
            handler.postDelayed(timeoutTask, 30000);
            if (surfaceView != null) {
                surfaceView.setVisibility(VISIBLE);
                surfaceView.startVideo(camera.getHandlerNO());
            }
        }
    }

    public boolean getFrameScaleable() {
        // Reports whether the zoomed surface can currently be panned on either axis; the
        // frameScaleable field is not read here.
        return verticalEnabled || horizontalEnabled;
    }

    public boolean getIsConnect() {
        if (this.camera == null || !this.camera.getIsConnected()) return false;
        return true;
    }

    @Override
    public void onStatusCode(final int result) {
        handler.removeCallbacks(timeoutTask);
        showFailure(result);
    }

    @Override
    public void onResetSleepTimerSuccess() {
        // Once the presenter reports that the sleep timer was reset, the countdown is started
        // again.
        Logger.debug("", "resetSleepTimerSuccess");
        showCountDownView();
    }

    @Override
    public void onStatusEnd() {
        Logger.debug("", "resetSleepTimerFail");
        // Marks the camera asleep and shows the sleep overlay; the continue flag is set to true
        // first.
        CountDownManager.getInstance().setContinue(true);
        if (this.camera != null) {
            camera.setAlexaState(EAlexaState.SLEEP);
            onStatusRemoved(camera);
        }
    }

    @Override
    public void onStatusRemoved(final Camera camera) {
        handler.removeCallbacks(timeoutTask);
        if (this.loadingView != null) {
            this.loadingView.setVisibility(GONE);
            this.loadingView.clearAnimation();
        }
        if (this.connFailView != null) {
            this.connFailView.setVisibility(GONE);
        }
        if (this.alexaWakeUpButton != null) {
            if (CommonUtils.isIpcUidValid(camera)) {
                alexaWakeUpButton.setVisibility(VISIBLE);
            } else {
                alexaWakeUpButton.setVisibility(GONE);
            }
        }
        if (this.connFailDescView != null) {
            this.connFailDescView.setVisibility(VISIBLE);
            this.connFailDescView.setText(R.string.live_video_alexa_sleep_mode_des);
        }
        // The connected flag is cleared on the tile's own camera, not on the camera passed in.
        if (this.camera != null) {
            this.camera.setIsConnected(false);
        }
        invalidate();
    }

    @Override
    public void onStatusLevel(int level) {

        if (!needVisibleAudio) {
            return;
        }
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        if (camera == null) return;
        audioView.setVisibility(VISIBLE);
        if (appPrefs.isMultiSaveAudioSwitch()) {
            audioView.setVisibility(VISIBLE);
            controller.startAudioPlay(camera);
        }
    }

    @Override
    public void onStatusText(String text) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(VISIBLE);
            startLoadingAnimation();
        }
        if (this.deviceNameView != null) {
            this.deviceNameView.setText(text);
        }
        if (this.connFailView != null) {
            this.connFailView.setVisibility(GONE);
        }
        if (this.connFailDescView != null) {
            this.connFailDescView.setVisibility(GONE);
        }
        if (this.alexaWakeUpButton != null) {
            this.alexaWakeUpButton.setVisibility(GONE);
        }
        if (this.countdownLayout != null) {
            this.countdownLayout.setVisibility(GONE);
        }
    }

    /**
     * <pre>
     * 监听关闭时取消音频按钮的选中状态
     * </pre>
     */
    @Override
    public void onAudioClosed() {
        if (this.audioView != null) {
            this.audioView.setSelected(false);
        }
    }

    /**
     * <pre>
     * 监听开启时选中音频按钮
     * </pre>
     */
    @Override
    public void onAudioOpened() {
        if (this.audioView != null) {
            this.audioView.setSelected(true);
        }
    }

    @Override
    public void onSurfaceScale(float scale, float rotation, float fx, float fy) {

    }

    @Override
    public void onSurfaceSizeChanged(int width, int height) {

    }

    /**
     * Looks up all children and attaches click handling; called from onSizeChanged, which the
     * platform runs during layout before onLayout, so onLayout finds these fields already set.
     */
    void initViews() {
        this.surfaceView = this.findViewById(R.id.multi_live_surface_view);
        this.loadingView = this.findViewById(R.id.imgv_multi_loading);
        this.surfaceView.setVideoSurfaceExtendsListener(this);
        this.connFailView = this.findViewById(R.id.imgv_multi_conn_fail);
        this.connFailView.setOnClickListener(this);
        this.deviceNameView = this.findViewById(R.id.tv_multi_device_name);
        this.connFailDescView = this.findViewById(R.id.tv_multi_conn_fail_desc);
        this.alexaWakeUpButton = this.findViewById(R.id.btn_alexa_wake_up);
        this.countdownLayout = this.findViewById(R.id.rl_lowPower_countdown);
        this.countdownView = this.findViewById(R.id.tv_time_countdown_display);
        this.sleepTipView = this.findViewById(R.id.tv_camera_sleep_tip);
        this.continueButton = this.findViewById(R.id.bt_play_continue);
        this.exitButton = this.findViewById(R.id.bt_play_exit);
        alexaWakeUpButton.setOnClickListener(this);
        continueButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        audioView = this.findViewById(R.id.ib_audio);
        audioView.setOnClickListener(this);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, @Nullable Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        // Wrapped so that the log line cannot fail when the device-name view has not been looked
        // up yet.
        try {
            Logger.debug("", "MultiLiveVideo onFocusChanged:" + deviceNameView.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        needVisibleAudio = gainFocus;
        // Losing focus undoes zoom and pan by putting the surface back at frameRect, and it hides
        // the audio button and stops audio for this camera.
        if (!gainFocus) {
            if (surfaceView != null) {
                frameScaleable = false;
                verticalEnabled = false;
                horizontalEnabled = false;
                surfaceView.layout(frameRect.left, frameRect.top, frameRect.right, frameRect.bottom);
            }
            if (this.audioView != null) {
                this.audioView.setVisibility(GONE);
                controller.stopAudioPlay(camera);
            }
            return;
        }
        // Gaining focus shows the audio button when a camera is set and starts audio only if the
        // saved audio switch is on.
        if (this.audioView != null) {
            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
            if (camera != null) {
                audioView.setVisibility(VISIBLE);
                if (appPrefs.isMultiSaveAudioSwitch()) {
                    controller.startAudioPlay(camera);
                }
            } else {
                audioView.setVisibility(GONE);
            }
        }
    }

    /**
     * Fires 30 seconds after onStatusOffline when nothing cancelled it; the failure text is passed
     * as a string resource id, which showFailure hands to setText.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onStatusCode(R.string.fs_setup_permission_err);
            if (camera == null) return;
            if (surfaceView != null) {
                surfaceView.setVisibility(INVISIBLE);
                surfaceView.stopVideo();
                surfaceView.clearVideo();
            }
        }
    };

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        this.surfaceView.layout(2, 2, width, height);
        this.surfaceView.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        // The loader and the failure icon are fixed 160 px squares centred in the tile; with width
        // 400 and height 300, each spans 120 to 280 across and 70 to 230 down.
        this.loadingView.layout((this.width - 160) / 2, (this.height - 160) / 2, (this.width - 160) / 2 + 160, (this.height - 160) / 2 + 160);
        this.connFailView.layout((this.width - 160) / 2, (this.height - 160) / 2, (this.width - 160) / 2 + 160, (this.height - 160) / 2 + 160);
        // The wake-up button is 100 by 30 dp, converted to pixels and centred the same way.
        this.alexaWakeUpButton.layout((width - DensityUtils2.dip2px(context, 100)) / 2, (height - DensityUtils2.dip2px(context, 30)) / 2, (width - DensityUtils2.dip2px(context, 100)) / 2 + DensityUtils2.dip2px(context, 100), (height - DensityUtils2.dip2px(context, 30)) / 2 + DensityUtils2.dip2px(context, 30));
        this.deviceNameView.layout(20, height - 80, width, height);
        this.connFailDescView.setMinWidth(width);
        this.connFailDescView.setMinHeight(1);
        // The description is measured and then laid out below the centre, in a band that starts 80
        // px under the middle.
        this.connFailDescView.measure(0, 0);
        this.connFailDescView.layout(0, 80 + height / 2, width, 160 + height);

        audioView.layout(width - DensityUtils2.dip2px(context, 45), height - DensityUtils2.dip2px(context, 45), width - DensityUtils2.dip2px(context, 15), height - DensityUtils2.dip2px(context, 15));
        Log.e("dadadas", "loading_img_size160view_height=" + height + "view_width" + width);
        // Rebuilt on each pass, so drag and zoom limits follow the current size.
        frameRect = new Rect(2, 2, width, height);

        // The countdown bar is a 50 dp strip along the bottom; its count, tip text, continue and
        // exit controls are placed by fixed dp offsets, with the buttons measured from the right
        // edge.
        countdownLayout.layout(0, height - DensityUtils2.dip2px(context, 50), width, height);
        countdownView.setMinWidth(DensityUtils2.dip2px(context, 40));
        countdownView.setMinHeight(DensityUtils2.dip2px(context, 40));
        countdownView.measure(0, 0);
        countdownView.setGravity(Gravity.CENTER);
        countdownView.layout(DensityUtils2.dip2px(context, 10), DensityUtils2.dip2px(context, 5), DensityUtils2.dip2px(context, 50), DensityUtils2.dip2px(context, 45));
        sleepTipView.layout(DensityUtils2.dip2px(context, 55), DensityUtils2.dip2px(context, 15), width - DensityUtils2.dip2px(context, 175), DensityUtils2.dip2px(context, 50));
        continueButton.layout(width - DensityUtils2.dip2px(context, 160), DensityUtils2.dip2px(context, 10), width - DensityUtils2.dip2px(context, 70), DensityUtils2.dip2px(context, 40));
        exitButton.layout(width - DensityUtils2.dip2px(context, 60), DensityUtils2.dip2px(context, 10), width - DensityUtils2.dip2px(context, 10), DensityUtils2.dip2px(context, 40));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w - 2 * 2;
        this.height = h - 2 * 2;
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The mask drops the pointer index bits, so a second finger going down arrives as
        // ACTION_POINTER_DOWN.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.setDragPosition(position);
                }
                Logger.info("", "===================" + position);
                // Touching a tile gives it focus, which switches audio and zoom state to it
                // through onFocusChanged.
                requestFocusFromTouch();
                touchMode = TouchMode.DRAG;
                break;
            // 多点触控
            case MotionEvent.ACTION_DOWN | MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    touchMode = TouchMode.ZOOM;
                    startDistance = pointerDistance(event);
                }
                break;
            // 流动
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() == 2 && frameScaleable) {
                    currentDistance = pointerDistance(event);
                    // Changes of 5 px or less are ignored; otherwise, for example, 200 px growing
                    // to 220 px gives scale 1.1, and 220 becomes the new start.
                    if (Math.abs((float) (startDistance - currentDistance)) > 5) {
                        scale = (float) (currentDistance / startDistance);
                        setBitMapScale(scale);
                        startDistance = currentDistance;
                    }
                }
                break;
            // 触点离开
            case MotionEvent.ACTION_UP:
                touchMode = TouchMode.NONE;
                break;
            // 有手指离开屏幕，但屏幕还有触点（手指）
            case MotionEvent.ACTION_POINTER_UP:
                touchMode = TouchMode.NONE;
                break;
        }

        // Every event also goes to the gesture helper, which raises onDrag; returning true keeps
        // the rest of the gesture coming to this view.
        if (gestureHelper != null)
            gestureHelper.onTouchEvent(event);
        return true;
    }

    @Override
    public void onClick(View v) {
        // Focus moves to this tile before the click is handled.
        requestFocusFromTouch();
        switch (v.getId()) {
            case R.id.bt_play_continue:
                // Continue sets the shared continue flag and reopens the stream; Exit clears it
                // and stops audio.
                CountDownManager.getInstance().setContinue(true);
                controller.openStream(this.camera);
                break;

            case R.id.bt_play_exit:
                CountDownManager.getInstance().setContinue(false);
                if (this.camera != null)
                    controller.stopAudioPlay(camera);
                break;
            case R.id.imgv_multi_conn_fail:
                reconnect();
                break;
            case R.id.btn_alexa_wake_up:
                // Waking clears the sleep state and the low-power sleep flags and removes the
                // surface background before reconnecting.
                if (CommonUtils.isIpcUidValid(camera) && this.camera != null) {
                    camera.setAlexaState(null);
                    camera.setLowPowerSleeping(false);
                    camera.setLowPowerSleepEnable(false);
                    if (this.surfaceView != null) {
                        surfaceView.setBackgroundResource(0);
                    }
                    reconnect();
                }
                break;
            case R.id.ib_audio:
                controller.toggleAudio(camera);
                break;
        }
    }

    public void markSleeping() {
        // Only valid-UID cameras are marked asleep; other cameras are left unchanged.
        if (CommonUtils.isIpcUidValid(camera)) {
            camera.setLowPowerSleeping(true);
            camera.setAlexaState(EAlexaState.SLEEP);
        }
    }

    public void enableLowPowerSleep() {
        if (CommonUtils.isIpcUidValid(camera)) {
            camera.setLowPowerSleepEnable(true);
        }
    }

    /**
     * Clears the connected flag before asking the presenter to connect again; without a camera it
     * returns at once.
     */
    public void reconnect() {
        if (this.camera == null)
            return;
        this.camera.setIsConnected(false);
        controller.connectCamera(this.camera);
    }

    public void setFrameScaleable(boolean frameScaleable) {
        // Turning zoom on also focuses this tile.
        this.frameScaleable = frameScaleable;
        requestFocusFromTouch();
    }

    /**
     * Must be called before the status callbacks and clicks can act; most of them skip their work
     * while the camera is null.
     */
    public void setDeviceData(Camera camera) {
        this.camera = camera;
    }

    public void setPositionListener(PositionListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    public void setNeedVisibleAudio(boolean needVisibleAudio) {
        this.needVisibleAudio = needVisibleAudio;
    }

    /**
     * Implemented by the grid owner to learn which tile the user started touching.
     */
    public interface PositionListener {
        void setDragPosition(int position);
    }

    private void startLoadingAnimation() {
        // The rotation animation is loaded fresh each time and given a linear interpolator, so the
        // spinner turns at a constant speed.
        Animation loadingImgAnim = AnimationUtils.loadAnimation(context, R.anim.dialog_rotate);
        loadingImgAnim.setInterpolator(new LinearInterpolator());
        if (loadingView != null) {
            loadingView.startAnimation(loadingImgAnim);
        }
    }

    /**
     * Shows the failure icon with the text resource given as result, hides the loader and wake-up
     * button, and marks the camera disconnected.
     */
    public void showFailure(int result) {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(GONE);
            this.loadingView.clearAnimation();
        }
        if (this.connFailView != null) {
            this.connFailView.setVisibility(VISIBLE);
            this.connFailView.setImageResource(R.drawable.a_sel_live_video_fail);
        }
        if (this.alexaWakeUpButton != null) {
            this.alexaWakeUpButton.setVisibility(GONE);
        }
        if (this.connFailDescView != null) {
            this.connFailDescView.setVisibility(VISIBLE);
            this.connFailDescView.setText(result);
        }
        if (this.camera != null) {
            this.camera.setIsConnected(false);
        }
        invalidate();
    }

    /**
     * Marks the camera connected as well as hiding the loader, so getIsConnect turns true once the
     * first picture arrives.
     */
    public void hideLoading() {
        if (this.loadingView != null) {
            this.loadingView.setVisibility(GONE);
            this.loadingView.clearAnimation();
        }
        if (this.camera != null)
            this.camera.setIsConnected(true);
    }

    //停止音频播放
    public void stopStream() {
        // Only audio is stopped here; the surface and the connection are left as they are.
        if (controller != null && camera != null) {
            controller.stopAudioPlay(camera);
        }
    }

    //重开stream
    public void startStream() {
        if (controller != null && camera != null) {
            // Audio is stopped before the presenter refreshes the camera view.
            stopStream();
            controller.updateCameraView(camera);
        }
    }

    /**
     * 根据设置恢复音频播放
     */
    public void resumeAudio() {
        // Restores audio only when the saved multi-view audio switch is on.
        if (controller != null && camera != null) {
            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
            if (appPrefs.isMultiSaveAudioSwitch()) {
                audioView.setVisibility(VISIBLE);
                controller.startAudioPlay(camera);
            }
        }
    }
}
