package com.zendevo.zendevo.module.live.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Drives a video call with a camera through the device SDK: login and live video
 * (onCameraOffline(camera) when the video can be drawn, then onLevel with the session's level,
 * onCameraStatus(camera, text) on failure), the call's sound (toggleLive), talking (startLive with the microphone on), snapshots
 * and the data rate shown every second. Results reach the screen on the main thread.
 */
public class LiveVideoCallPresenter {

    private final EllaRaMethodImpl sdk = new EllaRaMethodImpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LiveControlCallback view;
    /** A start of the call's live video and talk is under way. */
    private boolean opening;
    private boolean audioOn;
    private boolean talking;

    private final Runnable flowTicker = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.getCurrNetFlowSpeed();
            }
            mainHandler.postDelayed(this, 1000L);
        }
    };

    public void setView(LiveControlCallback view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    public void release() {
        mainHandler.removeCallbacksAndMessages(null);
    }

    public boolean isOpening() {
        return opening;
    }

    private void reportStatus(final Camera camera, final int code) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onCameraStatus(camera, LiveVideoPresenter.errorText(code));
                }
            }
        });
    }

    private void videoOpened(final Camera camera) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onCameraOffline(camera);
                }
            }
        });
    }

    /** The session's permission level, once the call's video is open: the screen then answers (sound and talk). */
    private void reportLevel(final Camera camera) {
        final IvyIoInteger level = new IvyIoInteger(0);
        IvyIoSdkJni.getPermissionLevel(camera.getHandlerNO(), level);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onLevel(level.value);
                }
            }
        });
    }

    /** Logs in and opens the live video; then reports the session's level (reportLevel). */
    public void loginCamera(final Camera camera) {
        if (camera == null) {
            return;
        }
        sdk.loginCamera(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                camera.setIsConnected(true);
                sdk.openLiveVideo(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        videoOpened(camera);
                        reportLevel(camera);
                    }

                    @Override
                    public void onProgress(Object result, int code) {
                        reportStatus(camera, code);
                    }
                });
            }

            @Override
            public void onProgress(Object result, int code) {
                reportStatus(camera, code);
            }

            @Override
            public void onFailure() {
                reportStatus(camera, -1);
            }
        });
    }

    /**
     * Opens the call's live video again, with the microphone (talk) on when asked. While this
     * runs, isOpening is true.
     */
    public void startLive(final Camera camera, final boolean withMic) {
        if (camera == null || opening) {
            return;
        }
        opening = true;
        sdk.openLiveVideo(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (withMic) {
                    talking = IvyIoSdkJni.openTalk(camera.getHandlerNO(), 0, 5000) == 0;
                }
                opening = false;
                videoOpened(camera);
            }

            @Override
            public void onProgress(Object result, int code) {
                opening = false;
                reportStatus(camera, code);
            }

            @Override
            public void onFailure() {
                opening = false;
            }
        });
    }

    /** Call sound on or off (it starts off). */
    public void toggleLive(Camera camera) {
        if (camera == null) {
            return;
        }
        if (audioOn) {
            sdk.closeAudio(camera, null);
        } else {
            sdk.openAudio(camera, 0, null);
        }
        audioOn = !audioOn;
    }

    /** Ends talking and the live video, keeping the login. */
    public void stopLiveVideo(Camera camera) {
        if (camera == null) {
            return;
        }
        if (talking) {
            IvyIoSdkJni.closeTalk(camera.getHandlerNO(), 0, 5000);
            talking = false;
        }
        sdk.closeLiveVideo(camera, null);
    }

    public void closeLiveVideo(Camera camera) {
        stopLiveVideo(camera);
    }

    /** Ends the call's talk, sound and video. */
    public void stopCamera(Camera camera) {
        stopFlowSpeedTicker();
        if (camera == null) {
            return;
        }
        if (audioOn) {
            sdk.closeAudio(camera, null);
            audioOn = false;
        }
        stopLiveVideo(camera);
    }

    public void disconnectCamera(Camera camera) {
        if (camera != null) {
            sdk.disconnectCamera(camera, null);
            camera.setIsConnected(false);
        }
    }

    /** Saves the frame on screen to the camera's snapshot folder. */
    public void snapshot(Camera camera, VideoSurfaceView surface) {
        Bitmap bitmap = camera == null || surface == null ? null : surface.getCaptureBitmap(true);
        String path = camera == null ? "" : CommonUtils.getSnapPath(camera);
        if (bitmap != null && path != null && !path.isEmpty() && BitmapUtils.saveBitmap(bitmap, path)) {
            ToastUtil.show(R.string.snapshot_saved);
        } else {
            ToastUtil.show(R.string.snapshot_failed);
        }
    }

    public void startFlowSpeedTicker() {
        mainHandler.removeCallbacks(flowTicker);
        mainHandler.post(flowTicker);
    }

    public void stopFlowSpeedTicker() {
        mainHandler.removeCallbacks(flowTicker);
    }
}
