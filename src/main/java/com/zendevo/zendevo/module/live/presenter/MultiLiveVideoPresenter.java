/*
 * Drives the multi-camera live screen: logging in, opening the live stream, and switching camera
 * audio on and off, with results reported to the attached LiveStatusCallback. connectCamera logs
 * in, and a non-null login result calls openStream. For an admin camera, a zero result code from
 * openStream marks it connected, opens the SDK audio channel and reports the level. Two flags are
 * kept apart. isAudioPlaying follows the local AudioPlayer that startAudioPlay creates and
 * stopAudioPlay stops. isAudioChannelOpen follows the SDK audio channel and changes only in the
 * openAudio and closeAudio callbacks.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.os.Handler;
import android.os.Looper;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAlexaState;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.module.live.callback.LiveStatusCallback;
import com.zendevo.zendevo.util.CommonUtils;

public class MultiLiveVideoPresenter {
    /**
     * Most callbacks check this for null before reporting, so results that arrive while no view is
     * attached are dropped.
     */
    private LiveStatusCallback view;
    /**
     * Bound to the main looper, so tasks posted through it run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean liveFlag = false;

    private boolean isAudioPlaying = false;
    private AudioPlayer audioChannel = null;
    private boolean isAudioChannelOpen = false;
    
    /**
     * Every device command in this class goes through this one EllaRaMethodImpl instance.
     */
    private CameraCommands sdk = new EllaRaMethodImpl();
    
    // Reschedules itself every second
    private Runnable heartbeatTask = new Runnable() {
        @Override
        public void run() {
            mainHandler.postDelayed(heartbeatTask, 1000L);
        }
    };

    public void setView(LiveStatusCallback view) {
        this.view = view;
    }

    /**
     * Each call flips between startAudioPlay and stopAudioPlay and stores the new on/off choice in
     * AppPrefs. A missing or disconnected camera shows the connect-device toast, and a sleeping
     * one shows the sleep-mode toast; in both cases audio is left unchanged.
     */
    public void toggleAudio(Camera camera) {
        if (null == camera) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }
        if (!camera.getIsConnected()) {
            ToastUtil.show(R.string.live_video_conn_device);
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP){
            ToastUtil.show(R.string.live_video_alexa_sleep_mode_des);
            return;
        }
        if (isAudioPlaying) {
            stopAudioPlay(camera);
            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
            appPrefs.setMultiSaveAudioSwitch(false);
            return;
        }
        startAudioPlay(camera);
        new AppPrefs(ZendevoApplication.getInstance()).setMultiSaveAudioSwitch(true);
    }

   
    /**
     * Closes the SDK audio channel. isAudioChannelOpen is cleared only when the close succeeds.
     * After a failed close the flag stays set, so a later closeLiveVideo calls this again.
     */
    public void closeAudio(Camera camera) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP)
            return;
        try {
            this.sdk.closeAudio(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    MultiLiveVideoPresenter.this.isAudioChannelOpen = false;
                }

                @Override
                public void onProgress(Object result, int status) {
                }

                @Override
                public void onFailure() {
                }
            });
        } catch (NotInUiException e) {
            // The exception is only printed, and the channel flag keeps its previous value.
            e.printStackTrace();
        }
    }

    /**
     * Closes the video for a non-null camera, then closes audio only when the SDK channel is
     * marked open. closeAudio itself skips a null, disconnected or sleeping camera.
     */
    public void closeLiveVideo(Camera camera) {
        if (camera != null) {
            try {
                this.sdk.closeLiveVideo(camera, null);
            } catch (NotInUiException e) {
                Logger.error("MutiLiveVideoPresentor", "closeLiveVideo: NotInUIException", e);
            }
        }
        if (isAudioChannelOpen) {
            closeAudio(camera);
        }
    }

    /**
     * Opens the SDK audio channel with the given stream type. Success sets isAudioChannelOpen;
     * failure and any progress report clear it.
     */
    public void openAudio(Camera camera, int streamType) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP)
            return;
        Logger.debug("", "_ellaRaMethod.openAudio openAudio isOpenAudioChannel:" + this.isAudioChannelOpen);
        try {
            this.sdk.openAudio(camera, streamType, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    MultiLiveVideoPresenter.this.isAudioChannelOpen = true;
                    Logger.debug("", "_ellaRaMethod.openAudio succ isOpenAudioChannel:" + MultiLiveVideoPresenter.this.isAudioChannelOpen);
                }

                @Override
                public void onFailure() {
                    MultiLiveVideoPresenter.this.isAudioChannelOpen = false;
                    Logger.debug("", "_ellaRaMethod.openAudio fail isOpenAudioChannel:" + MultiLiveVideoPresenter.this.isAudioChannelOpen);
                }

                @Override
                public void onProgress(Object result, int status) {
                    MultiLiveVideoPresenter.this.isAudioChannelOpen = false;
                    Logger.debug("", "_ellaRaMethod.openAudio error isOpenAudioChannel:" + MultiLiveVideoPresenter.this.isAudioChannelOpen);
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }


    /**
     * Forwards straight to the view, which must already be set; only a null camera is filtered
     * out.
     */
    public void updateCameraView(Camera camera) {
        if (camera == null) {
            return;
        }
        this.view.onStatusCamera(camera);
    }

    /**
     * Shows the device name first. A sleeping camera is removed from view instead of being logged
     * in; any other camera is logged in.
     */
    public void connectCamera(final Camera camera) {
        if (camera == null) {
            return;
        }
        if (this.view == null) {
            return;
        }
        this.view.onStatusText(camera.getDeviceName());
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            if (this.view != null) {
                this.view.onStatusRemoved(camera);
            }
            return;
        }
        this.sdk.login(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    return;
                }
                MultiLiveVideoPresenter.this.openStream(camera);
            }

            @Override
            public void onProgress(Object data, int status) {
                Camera result = (Camera) data;
                if (result == null) {
                    return;
                }
                // Status codes are mapped only while the camera is still not connected; progress
                // for a connected camera is ignored.
                if (!result.getIsConnected()) {
                    if (MultiLiveVideoPresenter.this.view == null) {
                        return;
                    }
                    
                    // Statuses 2, 11 and 14 disconnect the camera before reporting. Statuses 3, 8
                    // and 16 only report. Any other status shows the refused message.
                    switch (status) {
                        case 2:
                            sdk.disconnectCamera(result, null);
                            MultiLiveVideoPresenter.this.view.onStatusCode(R.string.s_login_expired);
                            return;
                        case 3:
                            MultiLiveVideoPresenter.this.view.onStatusCode(R.string.s_err_userorpwd);
                            return;
                        case 8:
                            MultiLiveVideoPresenter.this.view.onStatusCode(R.string.s_exceed_max_user);
                            return;
                        case 11:
                            sdk.disconnectCamera(result, null);
                            MultiLiveVideoPresenter.this.view.onStatusCode(R.string.s_login_timeout);
                            return;
                        case 14:
                            sdk.disconnectCamera(result, null);
                            MultiLiveVideoPresenter.this.view.onStatusCode(R.string.s_camera_outline);
                            return;
                        case 16:
                           MultiLiveVideoPresenter.this.view.onStatusCode(R.string.fs_setup_permission_err);
                            return;
                        default:
                            MultiLiveVideoPresenter.this.view.onStatusCode(R.string.s_err_login_refused);
                            return;
                    }
                }
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Sends setCameraState with the value 1 and reports through the reset-sleep-timer callbacks. A
     * progress report counts as a failure, just like onFailure.
     */
    public void changeCameraState(Camera camera) {
        this.sdk.setCameraState(camera, 1, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                if (view != null) {
                    view.onResetSleepTimerSuccess();
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.onResetSleepTimerFail();
                }
            }

            @Override
            public void onProgress(Object result, int status) {
                if (view != null) {
                    view.onResetSleepTimerFail();
                }
            }
        });
    }

    /**
     * Playback may start on a camera that is not connected if its IPC UID is valid; the method
     * returns only when both checks fail.
     */
    public void startAudioPlay(Camera camera) {
        if (this.view == null) {
            return;
        }
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected() && !CommonUtils.isIpcUidValid(camera)) {
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        Logger.debug("", "_ellaRaMethod.openAudio startAudioPlay isOpenAudioChannel:" + this.isAudioChannelOpen);
        // The flag, the stored switch and the view's opened state are updated even when a player
        // already exists. Only the first call creates and starts an AudioPlayer, bound to the
        // camera's handler number.
        this.isAudioPlaying = true;
        new AppPrefs(ZendevoApplication.getInstance()).setMultiSaveAudioSwitch(true);
        this.view.onAudioOpened();
        if (audioChannel == null) {
            audioChannel = new AudioPlayer(camera.getHandlerNO(), null, false);
            audioChannel.start();
        }
    }

    /**
     * For a null, disconnected or sleeping camera nothing changes, so the flag and any running
     * player stay as they are.
     */
    public void stopAudioPlay(Camera camera) {
        if (camera == null) {
            return;
        }
        if (!camera.getIsConnected()) {
            return;
        }
        if (camera.getAlexaState() == EAlexaState.SLEEP) {
            return;
        }
        isAudioPlaying = false;
        if (view != null) {
            view.onAudioClosed();
        }
        if (audioChannel != null) {
            // The player is dropped after stopping, so the next startAudioPlay builds a new one.
            audioChannel.stop();
            audioChannel = null;
        }
        
    }

    public void openStream(final Camera camera) {
        if (camera == null) {
            return;
        }
        if(view != null){
            // The view is set to its offline state before the live stream is requested.
            view.onStatusOffline(camera);
        }
        try {
            this.sdk.openLiveVideo(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object result) {
                    if (view == null) {
                        return;
                    }
                    // Results are acted on only for ADMIN cameras. Code 0 marks the camera
                    // connected, opens audio with its stream type and reports the level for its
                    // handler number. Code 15 shows the camera-reset message. Any other code, or
                    // any other permission, reports nothing.
                    if (camera.getPermission() == ECameraPermission.ADMIN) {
                        int code = (Integer) result;
                        if (code == 0) {
                            camera.setIsConnected(true);
                            openAudio(camera, camera.getStreamType());
                            // 成功
                            view.onStatusLevel(camera.getHandlerNO());
                            return;
                        } else if (15 == code) {
                            view.onStatusCode(R.string.s_camera_reset);
                            return;
                        }
                    }
                    return;
                }

                @Override
                public void onProgress(Object result, int status) {
                    // Statuses 11, 13 and 14 disconnect the camera. Every progress report,
                    // whatever its status, then shows the permission-error message if a view is
                    // attached.
                    if (13 == status || 11 == status || 14 == status) {
                        sdk.disconnectCamera(camera, null);
                    }
                    if (view == null) {
                        return;
                    }
                    view.onStatusCode(R.string.fs_setup_permission_err);
                }

                @Override
                public void onFailure() {
                }
            });
        } catch (NotInUiException e) {
            Logger.error("MutiLiveVideoPresentor", "openLiveVideo: NotInUIException", e);
        }
    }
}
