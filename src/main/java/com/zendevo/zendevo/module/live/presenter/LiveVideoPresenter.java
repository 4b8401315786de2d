package com.zendevo.zendevo.module.live.presenter;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.acculenz.acculenz.R;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.ScheduleSleepConfig;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoSdkJni;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.liveframe.VideoSurfaceView;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.util.BitmapUtils;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drives one camera's live screen through the device SDK: login, live video and audio, PTZ,
 * picture settings, snapshots, local recording and the status reads the screen shows. Results
 * reach the screen on the main thread through its LiveControlCallback:
 * onCameraOffline(camera) when the video is open and can be drawn, onCameraStatus(camera, text)
 * with the message (string resource) when login or video fails, onFault(mac) / onHost(mac) when the device refuses
 * the account or asks for it to be set, onUrl(path) / onCloudCancel() when a recording starts / ends,
 * onIdle() / onFaultClear() when talk starts / ends, onMirror(mirror) after a mirror change, onCameraInfo(camera) with the device info and
 * onTriple(level, charging, chargeType) with the battery, and getCurrNetFlowSpeed() every second
 * while the flow timer runs.
 */
public class LiveVideoPresenter {

    private static final String TAG = "LiveVideoPresenter";
    /** Local recordings are cut at this size (bytes). */
    private static final int MAX_RECORD_SIZE = 256 * 1024 * 1024;

    private final EllaRaMethodImpl sdk = new EllaRaMethodImpl();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LiveControlCallback view;
    /** SDK handle of the camera being recorded, or -1. */
    private int recordingHandle = -1;
    private boolean switchingDefinition;
    private Camera audioCamera;
    /** Sends the microphone to the camera while talking, or null. */
    private TalkSendPresenter talkSender;
    private Camera talkCamera;

    private final Runnable flowTicker = new Runnable() {
        @Override
        public void run() {
            if (view != null) {
                view.getCurrNetFlowSpeed();
            }
            mainHandler.postDelayed(this, 1000L);
        }
    };

    public void attachView(LiveControlCallback view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

    /** Stops the timers and any recording; the view is no longer told. */
    public void releaseResources() {
        stopFlowTimer();
        mainHandler.removeCallbacksAndMessages(null);
        if (recordingHandle >= 0) {
            stopRecording(recordingHandle);
        }
        view = null;
        if (talkSender != null) {
            stopTalk();
        }
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }

    /** The screen shows the text (string resource) for the SDK's login/video error code. */
    private void reportStatus(final Camera camera, final int code) {
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onCameraStatus(camera, errorText(code));
                }
            }
        });
    }

    /**
     * The screen is asked to fix the camera's account: onFault(mac) when the device refused the
     * user name or password, onHost(mac) when the device's account must be set first.
     */
    private void reportAccount(final Camera camera, final boolean refused) {
        post(new Runnable() {
            @Override
            public void run() {
                if (view == null) {
                    return;
                }
                if (refused) {
                    view.onFault(camera.getMacAddr());
                } else {
                    view.onHost(camera.getMacAddr());
                }
            }
        });
    }

    /** The message (string resource) for an SDK login or video error code. */
    public static int errorText(int code) {
        switch (code) {
            case 2:
            case 6:
                return R.string.s_err_login_refused;
            case 3:
                return R.string.s_err_userorpwd;
            case 8:
                return R.string.s_exceed_max_user;
            case 11:
                return R.string.s_login_timeout;
            case 14:
                return R.string.s_camera_outline;
            case 16:
                return R.string.fs_setup_permission_err;
            default:
                return R.string.s_login_fail;
        }
    }

    // ---- connection and video

    /** Logs in (the screen shows the camera's name and its loading state); on success the live video opens, on failure the screen gets the code. */
    public void loginCamera(final Camera camera) {
        if (camera == null) {
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onLoadStart();
                    view.onMessageText(camera.getDeviceName());
                }
            }
        });
        sdk.loginCamera(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                camera.setIsConnected(true);
                if (EllaRaJNI.CheckHandle(camera.getHandlerNO()) == 11) {
                    // The device's account must be set before it is watched.
                    reportAccount(camera, false);
                    return;
                }
                startLiveVideo(camera, false);
                fetchProductInfo(camera);
            }

            @Override
            public void onProgress(Object result, int code) {
                camera.setIsConnected(false);
                reportStatus(camera, code);
                if (code == 3) {
                    reportAccount(camera, true);
                }
            }

            @Override
            public void onFailure() {
                camera.setIsConnected(false);
                reportStatus(camera, -1);
            }
        });
    }

    /**
     * Opens the live video. With talk, the camera's talk channel opens too and the microphone is
     * sent to it; the screen is told by onIdle. Without it, a running talk ends first and the
     * screen is told by onFaultClear.
     */
    public void startLiveVideo(final Camera camera, final boolean withTalk) {
        if (camera == null) {
            return;
        }
        if (!withTalk) {
            stopTalk();
        }
        sdk.openLiveVideo(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onCameraOffline(camera);
                        }
                    }
                });
                if (withTalk) {
                    startTalk(camera);
                }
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

    /** Opens the camera's talk channel and sends the microphone to it. */
    private synchronized void startTalk(Camera camera) {
        if (talkSender != null || IvyIoSdkJni.openTalk(camera.getHandlerNO(), 0, 5000) != 0) {
            return;
        }
        talkCamera = camera;
        talkSender = new TalkSendPresenter(camera.getHandlerNO(), null, false, (EchoCanceller) null);
        talkSender.start(false);
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onIdle();
                }
            }
        });
    }

    /** Ends a running talk: the microphone stops and the camera's talk channel closes. */
    private synchronized void stopTalk() {
        if (talkSender == null) {
            return;
        }
        talkSender.stop();
        talkSender = null;
        IvyIoSdkJni.closeTalk(talkCamera.getHandlerNO(), 0, 5000);
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onFaultClear();
                }
            }
        });
    }

    public synchronized boolean isTalking() {
        return talkSender != null;
    }

    public void stopLiveVideo(Camera camera, CommandCallback callback) {
        if (camera == null) {
            return;
        }
        stopFlowTimer();
        sdk.closeLiveVideo(camera, callback);
    }

    public void closeLiveVideo(Camera camera) {
        stopLiveVideo(camera, null);
    }

    /** Closes the video and opens it again. */
    public void reconnectLiveVideo(final Camera camera) {
        if (camera == null) {
            return;
        }
        sdk.closeLiveVideo(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                startLiveVideo(camera, false);
            }

            @Override
            public void onFailure() {
                startLiveVideo(camera, false);
            }
        });
    }

    /** The user chose to keep watching a low-power camera: the video opens again. */
    public void continuePlay(Camera camera) {
        startLiveVideo(camera, false);
    }

    /** Back to "not live": timers stop, audio and recording end. */
    public void resetLiveState(Camera camera) {
        stopFlowTimer();
        releasePlayback();
        if (camera != null && recordingHandle == camera.getHandlerNO()) {
            stopRecording(recordingHandle);
        }
    }

    /** Leaves a hotspot camera's live video and its connection. */
    public void stopHotSpotLive(Camera camera) {
        if (camera != null && camera.isHotSpotDevice()) {
            sdk.closeLiveVideo(camera, null);
            sdk.disconnectCamera(camera, null);
        }
    }

    public void onCameraConnected(Camera camera) {
        if (camera != null) {
            camera.setIsConnected(true);
            camera.setOnline(true);
        }
    }

    public void onCameraDisconnected(Camera camera) {
        if (camera != null) {
            camera.setIsConnected(false);
        }
        stopFlowTimer();
    }

    /** Opens the live audio. */
    public void startLivePlayback(Camera camera) {
        if (camera == null) {
            return;
        }
        audioCamera = camera;
        sdk.openAudio(camera, 0, null);
    }

    /** Closes the live audio opened by startLivePlayback. */
    public void releasePlayback() {
        if (audioCamera != null) {
            sdk.closeAudio(audioCamera, null);
            audioCamera = null;
        }
    }

    /** Opens the live video once the recording permissions are granted. */
    public void showForCamera(Camera camera, boolean withAudio) {
        startLiveVideo(camera, withAudio);
    }

    public void startFlowTimer() {
        mainHandler.removeCallbacks(flowTicker);
        mainHandler.post(flowTicker);
    }

    public void stopFlowTimer() {
        mainHandler.removeCallbacks(flowTicker);
    }

    // ---- device reads

    /** Reads the device info, keeps it on the camera and shows it. */
    public void fetchDeviceInfo(final Camera camera) {
        if (camera == null) {
            return;
        }
        sdk.getDeviceInfo(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result instanceof DevInfo) {
                    camera.setDeviceInfo((DevInfo) result);
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onCameraInfo(camera);
                        }
                    }
                });
            }
        });
    }

    /** Reads what the camera model has (ProductAllInfo), keeps it on the camera and refreshes the screen's PTZ panel and menus. */
    public void fetchProductInfo(Camera camera) {
        sdk.getProductAllInfo(camera, new CommandCallback() {
            @Override
            public void onSuccess(final Object result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onAllProductInfo((ProductAllInfo) result);
                        }
                    }
                });
            }
        });
    }

    public void loadDevInfo(Camera camera) {
        fetchDeviceInfo(camera);
    }

    public void reloadDeviceInfo(Camera camera) {
        fetchDeviceInfo(camera);
    }

    /** Reads the camera's settings (picture, night vision). */
    public void fetchCameraSettings(Camera camera) {
        if (camera != null) {
            sdk.getCameraInfo(camera, null);
        }
    }

    /** Reads what the camera supports. */
    public void fetchDeviceConfig(Camera camera) {
        if (camera != null) {
            sdk.getDeviceAbility(camera, null);
        }
    }

    /** Reads the battery ({quantity, ischarge, chargeType}) and shows it. */
    public void fetchBattery(Camera camera) {
        if (camera == null) {
            return;
        }
        sdk.getDeviceBatteryStatus(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result.toString());
                    final int quantity = json.optInt("quantity", -1);
                    final int charging = json.optInt("ischarge", -1);
                    final int chargeType = json.optInt("chargeType", -1);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                view.onTriple(quantity, charging, chargeType);
                            }
                        }
                    });
                } catch (JSONException e) {
                    Logger.error(TAG, "battery: " + e.getMessage());
                }
            }
        });
    }

    /** Reads the white light settings of the camera with this handle. */
    public void fetchBrightness(int handle) {
        Camera camera = cameraOf(handle);
        if (camera != null) {
            sdk.getWhiteLightConfig(camera, null);
        }
    }

    public void fetchWifiSignal(Camera camera) {
        if (camera != null) {
            sdk.getWifiSignal(camera, camera.getMacAddr(), null);
        }
    }

    public void fetchAlexaState(Camera camera) {
        if (camera != null) {
            sdk.getSleepState(camera, null);
        }
    }

    /** Reads the camera's state again after its cloud service changed. */
    public void reloadCloudInfo(Camera camera) {
        if (camera != null) {
            sdk.getCameraStatus(camera, null);
        }
    }

    public void checkFreeCloudService(Camera camera) {
        reloadCloudInfo(camera);
    }

    /** Asks the camera whether it has moved to the new platform. */
    public void checkMigrationStatus(Camera camera) {
        if (camera != null) {
            sdk.callMigrate(camera.getHandlerNO(), null);
        }
    }

    /** The cloud granted recording; the camera starts cloud recording. */
    public void syncRecordServiceGrants(Camera camera) {
        if (camera != null) {
            sdk.enableCloudRecord(camera, null);
        }
    }

    /** The cloud granted rich media; the camera starts sending it. */
    public void syncRichMediaGrants(Camera camera) {
        if (camera != null) {
            sdk.enableRichMedia(camera, null);
        }
    }

    /** Keeps the camera's session alive. */
    public void sendHeartbeat(int handle) {
        Camera camera = cameraOf(handle);
        if (camera != null) {
            sdk.getCameraStatus(camera, null);
        }
    }

    /** The migration was authorised; the camera is asked to move. */
    public void resetDeviceState(int handle) {
        sdk.callMigrate(handle, null);
    }

    // ---- PTZ and picture

    /** Moves the camera (PTZ command; 0 stops). */
    public void setEptMode(Camera camera, int ptzCmd) {
        if (camera != null) {
            sdk.setPtzCmd(camera.getHandlerNO(), ptzCmd);
        }
    }

    /** Zoom command (11 in, 12 out, 0 stop); the flag is whether the zoom stops. */
    public void setZoom(Camera camera, int zoomCmd, boolean stop) {
        if (camera != null) {
            sdk.setPtzZoom(camera.getHandlerNO(), stop ? 0 : zoomCmd);
        }
    }

    /** Flips the picture upside down (1) or back (0). */
    public void sendPtzCommand(Camera camera, int flip) {
        if (camera == null) {
            return;
        }
        try {
            sdk.setFlip(camera, flip == 1, null);
        } catch (NotInUiException e) {
            Logger.error(TAG, "flip: " + e.getMessage());
        }
    }

    /** Mirrors the picture (1) or not (0); the screen is told the new state. */
    public void setRotation(Camera camera, final int mirror) {
        if (camera == null) {
            return;
        }
        sdk.setMirrorFlag(camera.getHandlerNO(), mirror, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (view != null) {
                            view.onMirror(mirror);
                        }
                    }
                });
            }
        });
    }

    /** Turns the picture by 180 degrees (1: flipped and mirrored) or back (0). */
    public void sendPtzPreset(Camera camera, int rotate) {
        sendPtzCommand(camera, rotate);
        setRotation(camera, rotate);
    }

    /** Reads the flip and mirror state. */
    public void enableFlip(Camera camera) {
        if (camera != null) {
            sdk.getMirrorFlipSetting(camera, null);
        }
    }

    // ---- definition

    public boolean isSwitchingDefinition() {
        return switchingDefinition;
    }

    public void onDefinitionSwitchStarted(int handle) {
        switchingDefinition = true;
    }

    /** Sets the stream's bit rate and resolution. */
    public void changeDefinition(int handle, int bitRate, int resolution) {
        switchingDefinition = true;
        sdk.setBitRate(handle, bitRate, null);
        sdk.setFrameSize(handle, resolution, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                switchingDefinition = false;
            }

            @Override
            public void onFailure() {
                switchingDefinition = false;
            }
        });
    }

    /** Switches to the stream of the given index (0 main, 1 sub ...). */
    public void switchDefinition(final Camera camera, int index) {
        if (camera == null) {
            return;
        }
        switchingDefinition = true;
        sdk.setVideoStreamParams(camera, 0, index, 0, 0, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                switchingDefinition = false;
            }

            @Override
            public void onFailure() {
                switchingDefinition = false;
            }
        });
    }

    public void switchStream(Camera camera, int index) {
        switchDefinition(camera, index);
    }

    public void changeStreamType(Camera camera, int index) {
        switchDefinition(camera, index);
    }

    /** Playback speed of the live stream (index 0 is 1x). */
    public void setPlaybackSpeed(Camera camera, int speedIndex) {
        if (camera != null) {
            sdk.setAudioSource(camera.getHandlerNO(), speedIndex, null);
        }
    }

    // ---- snapshots and recording

    /** The camera takes a picture into the given file. */
    public void takeSnapshot(int handle, String path, boolean notify) {
        sdk.snapPicture(handle, path, null);
    }

    /** Saves the frame on screen to the camera's snapshot folder. */
    public void takeSnapshotToSd(Camera camera, VideoSurfaceView surface) {
        Bitmap bitmap = captureBitmap(camera, surface);
        String path = camera == null ? "" : CommonUtils.getSnapPath(camera);
        if (bitmap != null && path != null && !path.isEmpty() && BitmapUtils.saveBitmap(bitmap, path)) {
            ToastUtil.show(R.string.snapshot_saved);
        } else {
            ToastUtil.show(R.string.snapshot_failed);
        }
    }

    /** The frame on screen, or null. */
    public Bitmap captureBitmap(Camera camera, VideoSurfaceView surface) {
        if (camera == null || surface == null) {
            return null;
        }
        // The view's getCaptureBitmap reads back a hardware-decoded key frame; on the software path
        // (no key frame size) the picture is the last decoded bitmap.
        FrameData frame = surface.getCurrentFrame(false);
        if (frame != null && frame.video_w > 0 && frame.video_h > 0) {
            return surface.getCaptureBitmap(false);
        }
        Bitmap last = surface.getLastBitmap(false);
        return last == null || last.isRecycled() ? null : last.copy(Bitmap.Config.ARGB_8888, false);
    }

    public void toggleRecording(Camera camera) {
        if (camera == null) {
            return;
        }
        if (recordingHandle == camera.getHandlerNO()) {
            stopRecording(recordingHandle);
        } else {
            startRecording(camera);
        }
    }

    /** Records the live stream to the camera's video folder; the screen gets the file. */
    public void startRecording(Camera camera) {
        if (camera == null) {
            return;
        }
        if (recordingHandle >= 0) {
            stopRecording(recordingHandle);
        }
        final String path = CommonUtils.getVideoDir(camera) + System.currentTimeMillis() + ".mp4";
        int ret = IvyIoSdkJni.startRecord(camera.getHandlerNO(), 0, path, MAX_RECORD_SIZE, 0);
        if (ret != 0) {
            ToastUtil.show(R.string.record_failed);
            return;
        }
        recordingHandle = camera.getHandlerNO();
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onUrl(path);
                }
            }
        });
    }

    public void stopRecording(int handle) {
        if (recordingHandle != handle) {
            return;
        }
        IvyIoSdkJni.stopRecord(handle, 0);
        recordingHandle = -1;
        post(new Runnable() {
            @Override
            public void run() {
                if (view != null) {
                    view.onCloudCancel();
                }
            }
        });
    }

    // ---- sleep

    public void setScheduleSleepConfig(Camera camera, ScheduleSleepConfig config) {
        if (camera != null && config != null) {
            sdk.setScheduleSleepConfig(camera, config, null);
        }
    }

    public void setAlexaSchedule(Camera camera, ScheduleSleepConfig config) {
        setScheduleSleepConfig(camera, config);
    }

    /** Wakes a sleeping camera and opens its video again. */
    public void wakeUpCamera(final Camera camera) {
        if (camera == null) {
            return;
        }
        sdk.alexaWakeUp(camera.getHandlerNO(), new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                startLiveVideo(camera, false);
            }
        });
    }

    /** The camera of the app's list with this SDK handle, or null. */
    private static Camera cameraOf(int handle) {
        if (com.zendevo.zendevo.AppState.cameraList == null) {
            return null;
        }
        for (Camera camera : com.zendevo.zendevo.AppState.cameraList) {
            if (camera != null && camera.getHandlerNO() == handle) {
                return camera;
            }
        }
        return null;
    }
}
