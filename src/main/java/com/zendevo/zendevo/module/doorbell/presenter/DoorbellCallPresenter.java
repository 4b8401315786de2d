/*
 * Holds one SDK command object and a main-thread Handler. Every SDK result is re-posted to that
 * Handler and checks view for null first, so results that arrive after release are dropped.
 * streamCamera remembers the camera whose video was opened last, and the recording and talking
 * flags track local state, so stopStream can undo recording, talk, audio and video in that order.
 * The Handler also runs a once-a-second data-rate ticker from the first frame until pauseStream,
 * stopStream or release.
 */
package com.zendevo.zendevo.module.doorbell.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.IvyIoSdkJni;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.doorbell.view.CallView;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;

/**
 * Drives a doorbell call through the device SDK. Attaching the screen makes the call ring
 * (onCallWaiting); each connect attempt (retryConnect) logs in and reports onCameraReady, or
 * onConnectionChanged with the failure code. startStream opens the video (onVideoStarted);
 * audio, talk, recording, snapshots and PTZ follow the screen's buttons. Results reach the screen
 * on the main thread.
 */
public class DoorbellCallPresenter {

    /**
     * 256 × 1024 × 1024 = 268,435,456, passed to startRecord as its size argument.
     */
    private static final int MAX_RECORD_SIZE = 256 * 1024 * 1024;

    private final EllaRaMethodImpl sdk = new EllaRaMethodImpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallView view;
    private Camera streamCamera;
    private boolean recording;
    private boolean talking;

    /**
     * Re-posts itself every 1000 ms, so it keeps running until removeCallbacks or release takes it
     * off the Handler.
     */
    private final Runnable flowTicker = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.getCurrNetFlowSpeed();
            }
            mainHandler.postDelayed(this, 1000L);
        }
    };

    /** The call screen; the call starts ringing. */
    public void attachView(CallView view) {
        this.view = view;
        // The ringing is posted, not called, so the screen hears it on the main thread after
        // attachView has returned. The mode passed is always 0.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (DoorbellCallPresenter.this.view != null) {
                    DoorbellCallPresenter.this.view.onCallWaiting(0);
                }
            }
        });
    }

    /** One connect attempt: log in, then the screen hears onCameraReady or the failure code. */
    public void retryConnect(final Camera camera) {
        if (camera == null) {
            return;
        }
        sdk.loginCamera(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                // The camera is marked connected before the post, on whatever thread the callback
                // came on.
                camera.setIsConnected(true);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onCameraReady(camera);
                        }
                    }
                });
            }

            @Override
            public void onProgress(Object result, int code) {
                // A progress code of 0 becomes -1, because 0 tells the screen the device is gone.
                // Code 5 passes as 5. Between this and onFailure, status 0 is never sent from
                // here.
                connectionChanged(code == 0 ? -1 : code);
            }

            @Override
            public void onFailure() {
                connectionChanged(-1);
            }
        });
    }

    private void connectionChanged(final int status) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onConnectionChanged(status);
                }
            }
        });
    }

    /** Opens the doorbell's video. */
    public void startStream(final Camera camera) {
        if (camera == null) {
            return;
        }
        // Kept before the open succeeds, so stopStream still closes this camera if opening fails.
        streamCamera = camera;
        sdk.openLiveVideo(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onVideoStarted(camera);
                        }
                    }
                });
            }

            @Override
            public void onProgress(final Object result, final int code) {
                // Every progress report is shown to the screen as a connect error, with its code
                // turned to text by LiveVideoPresenter.errorText.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onConnectError(camera, LiveVideoPresenter.errorText(code));
                        }
                    }
                });
            }
        });
    }

    /** The first frame is drawn: the data rate is shown from now on. */
    public void onFirstFrame() {
        // Removed first so that a second first-frame call does not start a second ticker chain.
        mainHandler.removeCallbacks(flowTicker);
        mainHandler.post(flowTicker);
    }

    public void pauseStream(Camera camera) {
        mainHandler.removeCallbacks(flowTicker);
        if (camera != null) {
            // streamCamera is left set, so resumeStream can reopen the same camera and stopStream
            // can still tear it down.
            sdk.closeLiveVideo(camera, null);
        }
    }

    public void resumeStream(Camera camera) {
        startStream(camera);
    }

    /** Ends the call's video, audio, talk and recording. */
    public void stopStream() {
        mainHandler.removeCallbacks(flowTicker);
        Camera camera = streamCamera;
        if (camera == null) {
            return;
        }
        // Recording and talk are ended before audio and video are closed. toggleRecord stops a
        // running recording.
        if (recording) {
            toggleRecord(camera);
        }
        if (talking) {
            setMicEnabled(camera, false);
        }
        sdk.closeAudio(camera, null);
        sdk.closeLiveVideo(camera, null);
        // Cleared so that a second stopStream returns at the null check.
        streamCamera = null;
        if (view != null) {
            // Unlike the SDK results, this is called directly on the caller's thread.
            view.onStreamEnded();
        }
    }

    public void release() {
        // Drops the ticker and every pending posted result. Callbacks that come later still post,
        // but they find view null and do nothing.
        mainHandler.removeCallbacksAndMessages(null);
        view = null;
    }

    /** Doorbell sound on or off. */
    public void setAudioEnabled(Camera camera, final boolean enabled) {
        if (camera == null) {
            return;
        }
        // Only onSuccess is overridden here, so the screen changes only when the open or close
        // succeeds.
        CommandCallback done = new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (view == null) {
                            return;
                        }
                        if (enabled) {
                            view.onAudioUnmuted();
                        } else {
                            view.onAudioMuted();
                        }
                    }
                });
            }
        };
        if (enabled) {
            sdk.openAudio(camera, 0, done);
        } else {
            sdk.closeAudio(camera, done);
        }
    }

    /** Talk to the doorbell on or off. */
    public void setMicEnabled(Camera camera, boolean enabled) {
        if (camera == null) {
            return;
        }
        if (enabled) {
            // talking becomes true only when openTalk returns 0.
            talking = IvyIoSdkJni.openTalk(camera.getHandlerNO(), 0, 5000) == 0;
        } else {
            IvyIoSdkJni.closeTalk(camera.getHandlerNO(), 0, 5000);
            // Cleared whatever closeTalk returns.
            talking = false;
        }
    }

    /** Starts or ends a local recording of the call into the camera's video folder. */
    public void toggleRecord(Camera camera) {
        if (camera == null) {
            return;
        }
        if (recording) {
            IvyIoSdkJni.stopRecord(camera.getHandlerNO(), 0);
            recording = false;
            if (view != null) {
                view.onRecordingStopped();
            }
            return;
        }
        // The file name is the current millisecond clock value plus ".mp4", appended straight to
        // the video folder path.
        String path = CommonUtils.getVideoDir(camera) + System.currentTimeMillis() + ".mp4";
        if (IvyIoSdkJni.startRecord(camera.getHandlerNO(), 0, path, MAX_RECORD_SIZE, 0) == 0) {
            recording = true;
            if (view != null) {
                view.onRecordingStarted();
            }
        } else {
            ToastUtil.show(R.string.record_failed);
            if (view != null) {
                // recording stays false, and the screen's record toggles go back to off.
                view.resetRecordCheckboxes();
            }
        }
    }

    /** Saves the frame on screen to the camera's snapshot folder. */
    public void capturePicture(Camera camera, VideoSurfaceView surface) {
        // A null camera or surface leaves the bitmap null, which leads to the failure toast.
        Bitmap bitmap = camera == null || surface == null ? null : surface.getCaptureBitmap(true);
        String path = camera == null ? "" : CommonUtils.getSnapPath(camera);
        // Success needs all four: a bitmap, a non-null non-empty path, and saveBitmap returning
        // true.
        if (bitmap != null && path != null && !path.isEmpty() && BitmapUtils.saveBitmap(bitmap, path)) {
            ToastUtil.show(R.string.snapshot_saved);
        } else {
            ToastUtil.show(R.string.snapshot_failed);
        }
    }

    /** PTZ command (0 stops). */
    public void sendPtzCommand(Camera camera, int ptzCmd) {
        if (camera != null) {
            sdk.setPtzCmd(camera.getHandlerNO(), ptzCmd);
        }
    }
}
