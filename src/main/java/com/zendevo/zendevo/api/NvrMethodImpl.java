package com.zendevo.zendevo.api;

import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.nvr.ChannelConverter;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.google.gson.Gson;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.PlaybackVideoInfo;

/**
 * Each task's run() does the login and SDK calls on whatever thread runs it. Only the outcome is
 * posted to mainHandler, so callbacks always fire on the main thread. A null callback is accepted
 * everywhere: the work still runs and the result is dropped.
 */
class NvrMethodImpl {

    private String logTag;
    // Results are delivered to the callbacks through this handler.
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Releases a base station or an NVR, then reports success with the same device. Any other
     * BaseDevice subtype is left untouched but is still reported as released.
     */
    static class ReleaseDeviceTask implements Runnable {
        private final NvrMethodImpl outer;
        private final BaseDevice device;
        private final ResultCallback2 callback;

        ReleaseDeviceTask(NvrMethodImpl outer, BaseDevice device, ResultCallback2 callback) {
            this.outer = outer;
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void run() {
            final BaseDevice targetDevice = device;
            if (targetDevice instanceof BaseStation) {
                ((BaseStation) targetDevice).release();
            } else if (targetDevice instanceof NVR) {
                ((NVR) targetDevice).release();
            }
            // Posted only after release() returns, so the callback never sees a device that has
            // not been released yet.
            outer.mainHandler.post(new NotifyDeviceReleased(this));
        }

        private static final class NotifyDeviceReleased implements Runnable {
            private final ReleaseDeviceTask task;

            NotifyDeviceReleased(ReleaseDeviceTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(task.device);
                }
            }
        }
    }

    /**
     * Sends the config already held by the NVR to the device and does not read one back. The NVR
     * must hold a config before this task runs.
     */
    static class SetMotionDetectConfigTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final ResultCallback2 callback;

        SetMotionDetectConfigTask(NvrMethodImpl outer, NVR nvr, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Failures split two ways. A non-zero login code reaches onError together with the
            // NVR. A failed SDK call reaches onFailure with null and -1, so the SDK result code
            // appears only in the log.
            int loginResult = nvr.login();
            if (loginResult == 0) {
                Logger.debug(outer.logTag, "setNVRMotionDetectConfig start.");
                MotionDetectConfig motionDetectConfig = nvr.getMotionDetectConfig();
                int result = FosNVRJNI.SetMotionDetectConfig(nvr.getSDKHandler(), motionDetectConfig);
                Logger.debug(outer.logTag, "setNVRMotionDetectConfig end. result=" + result);
                if (result == 0) {
                    // On success the callback gets the same config object that was sent, not a
                    // fresh read from the device.
                    outer.mainHandler.post(new NotifyMotionConfigSet(this, motionDetectConfig));
                } else {
                    outer.mainHandler.post(new NotifyMotionConfigSetFailed(this));
                }
            } else {
                Logger.error(outer.logTag, "setHisiMotionDetectConfig loginResult=" + loginResult);
                outer.mainHandler.post(new NotifyMotionConfigLoginError(this, loginResult));
            }
        }

        private static final class NotifyMotionConfigSet implements Runnable {
            private final SetMotionDetectConfigTask task;
            private final MotionDetectConfig config;

            NotifyMotionConfigSet(SetMotionDetectConfigTask task, MotionDetectConfig config) {
                this.task = task;
                this.config = config;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(config);
                }
            }
        }

        private static final class NotifyMotionConfigLoginError implements Runnable {
            private final SetMotionDetectConfigTask task;
            private final int loginResult;

            NotifyMotionConfigLoginError(SetMotionDetectConfigTask task, int loginResult) {
                this.task = task;
                this.loginResult = loginResult;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onError(task.nvr, loginResult);
                }
            }
        }

        private static final class NotifyMotionConfigSetFailed implements Runnable {
            private final SetMotionDetectConfigTask task;

            NotifyMotionConfigSetFailed(SetMotionDetectConfigTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onFailure(null, -1);
                }
            }
        }
    }

    /**
     * Reads the motion config into a new object and caches it on the NVR only when the SDK returns
     * 0. On a login or SDK failure, the previously cached config stays in place.
     */
    static class GetMotionDetectConfigTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final ResultCallback2 callback;

        GetMotionDetectConfigTask(NvrMethodImpl outer, NVR nvr, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.callback = callback;
        }

        @Override
        public void run() {
            final int loginResult = nvr.login();
            if (loginResult == 0) {
                Logger.debug(outer.logTag, "getNVRMotionDetectConfig start.");
                MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
                int result = FosNVRJNI.GetMotionDetectConfig(nvr.getSDKHandler(), motionDetectConfig);
                Logger.debug(outer.logTag, "getNVRMotionDetectConfig end. result=" + result);
                if (result == 0) {
                    // The config is cached before the result is posted, so by the time onSuccess
                    // runs, the NVR already holds this object.
                    nvr.setMotionDetectConfig(motionDetectConfig);
                    outer.mainHandler.post(new NotifyMotionConfigLoaded(this, motionDetectConfig));
                } else {
                    outer.mainHandler.post(new NotifyMotionConfigFailed(this));
                }
            } else {
                Logger.error(outer.logTag, "getHisiMotionDetectConfig loginResult=" + loginResult);
                outer.mainHandler.post(new ReportLoginError(this, loginResult));
            }
        }

        private static final class NotifyMotionConfigLoaded implements Runnable {
            private final GetMotionDetectConfigTask task;
            private final MotionDetectConfig config;

            NotifyMotionConfigLoaded(GetMotionDetectConfigTask task, MotionDetectConfig config) {
                this.task = task;
                this.config = config;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(config);
                }
            }
        }

        private static final class NotifyMotionConfigFailed implements Runnable {
            private final GetMotionDetectConfigTask task;

            NotifyMotionConfigFailed(GetMotionDetectConfigTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onFailure(null, -1);
                }
            }
        }

        private static final class ReportLoginError implements Runnable {
            private final GetMotionDetectConfigTask task;
            private final int loginResult;

            ReportLoginError(GetMotionDetectConfigTask task, int loginResult) {
                this.task = task;
                this.loginResult = loginResult;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onError(task.nvr, loginResult);
                }
            }
        }
    }

    /**
     * Stops the current Ivy record download on this NVR's handle. The stop call's result is not
     * checked, so after a successful login, success is always reported, with null as the value.
     */
    static class CancelDownloadTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final ResultCallback2 callback;

        CancelDownloadTask(NvrMethodImpl outer, NVR nvr, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.callback = callback;
        }

        @Override
        public void run() {
            int loginResult = nvr.login();
            if (loginResult == 0) {
                Logger.debug(outer.logTag, "downloadRecordIvyCancel start.");
                EllaRaJNI.stopDownloadIPCRecordIvy(nvr.getSDKHandler());
                Logger.debug(outer.logTag, "downloadRecordIvyCancel end. ");
                outer.mainHandler.post(new NotifyDownloadCancelled(this));
            } else {
                Logger.error(outer.logTag, "downloadRecordIvyCancel loginResult=" + loginResult);
                outer.mainHandler.post(new NotifyCancelLoginError(this, loginResult));
            }
        }

        private static final class NotifyDownloadCancelled implements Runnable {
            private final CancelDownloadTask task;

            NotifyDownloadCancelled(CancelDownloadTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(null);
                }
            }
        }

        private static final class NotifyCancelLoginError implements Runnable {
            private final CancelDownloadTask task;
            private final int loginResult;

            NotifyCancelLoginError(CancelDownloadTask task, int loginResult) {
                this.task = task;
                this.loginResult = loginResult;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onError(task.nvr, loginResult);
                }
            }
        }
    }

    /**
     * Delivers targetStatus to onError together with the device.
     */
    static class NotifyNvrStatus implements Runnable {
        private final ResultCallback2 callback;
        private final NVR device;
        private final int targetStatus;

        NotifyNvrStatus(NvrMethodImpl outer, ResultCallback2 callback, NVR device, int targetStatus) {
            this.callback = callback;
            this.device = device;
            this.targetStatus = targetStatus;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onError(device, targetStatus);
            }
        }
    }

    /**
     * Delivers the device itself to onSuccess.
     */
    static class NotifyNvrResult implements Runnable {
        private final ResultCallback2 callback;
        private final NVR device;

        NotifyNvrResult(NvrMethodImpl outer, ResultCallback2 callback, NVR device) {
            this.callback = callback;
            this.device = device;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onSuccess(device);
            }
        }
    }

    /**
     * Delivers the code the same way NotifyNvrStatus does: to onError, with the device.
     */
    static class NotifyNvrCode implements Runnable {
        private final ResultCallback2 callback;
        private final NVR device;
        private final int targetStatus;

        NotifyNvrCode(NvrMethodImpl outer, ResultCallback2 callback, NVR device, int status) {
            this.callback = callback;
            this.device = device;
            this.targetStatus = status;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onError(device, targetStatus);
            }
        }
    }

    /**
     * Reports a failure with no detail as onFailure(null, -1). The tasks use the same shape for a
     * failed SDK call.
     */
    static class NotifyDefaultFailure implements Runnable {
        private final ResultCallback2 callback;

        NotifyDefaultFailure(NvrMethodImpl outer, ResultCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onFailure(null, -1);
            }
        }
    }

    /**
     * Reports exactly the same as NotifyDefaultFailure: onFailure(null, -1).
     */
    static class NotifyGenericFailure implements Runnable {
        private final ResultCallback2 callback;

        NotifyGenericFailure(NvrMethodImpl outer, ResultCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onFailure(null, -1);
            }
        }
    }

    /**
     * Hands the playback info to onSuccess unchanged.
     */
    static class NotifyPlaybackInfo implements Runnable {
        private final ResultCallback2 callback;
        private final PlaybackVideoInfo info;

        NotifyPlaybackInfo(NvrMethodImpl outer, ResultCallback2 callback, PlaybackVideoInfo info) {
            this.callback = callback;
            this.info = info;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onSuccess(info);
            }
        }
    }

    /**
     * Downloads one record to path. The order is fixed: close playback on the channel, stop any
     * Ivy download, then start the new download. If the order changed, the start would be issued
     * while the earlier playback or download may still be open on the same handle.
     */
    static class CloseAndDownloadRecordTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final int channel;
        private final DownloadRecord record;
        private final String path;
        private final ResultCallback2 callback;

        CloseAndDownloadRecordTask(NvrMethodImpl outer, NVR nvr, int channel, DownloadRecord record, String path, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.channel = channel;
            this.record = record;
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void run() {
            int loginResult = nvr.login();
            if (loginResult == 0) {
                ClosePlaybackArgsType0 close = new ClosePlaybackArgsType0();
                Logger.debug(outer.logTag, "closeDiskFosNVRPlaybackVideo before,StartTime");
                // The channel is converted before it reaches the SDK, and the SDK call takes the
                // converted value rather than channel itself.
                int tpdCode = ChannelConverter.toSdkChannel(channel);
                // The close result is only logged. A failed close does not prevent the download
                // attempt.
                int playbackResult = IvyIoSdkJni.closePlayback(nvr.getSDKHandler(), close, 10000, tpdCode);
                Logger.debug(outer.logTag, "closeDiskFosNVRPlaybackVideo after,result=" + playbackResult);

                // Stop Ivy download before dispatching a fresh request.
                Logger.debug(outer.logTag, "downloadRecordIvyCancel start.");
                // The stop call is made even when nothing is downloading. Its result is not
                // checked, so it never blocks the new start.
                EllaRaJNI.stopDownloadIPCRecordIvy(nvr.getSDKHandler());
                Logger.debug(outer.logTag, "downloadRecordIvyCancel end. ");

                Logger.debug(outer.logTag, "downloadRecordIvy start." + new Gson().toJson(record) + " dstPath " + path);
                // Only this result decides the outcome: 0 posts onSuccess(null), and any other
                // value posts onFailure(null, -1). The callback never receives the file or the SDK
                // code.
                int downloadResult = EllaRaJNI.startDownloadIPCRecordIvy(nvr.getSDKHandler(), record, path, 60000);
                Logger.debug(outer.logTag, "downloadRecordIvy end. result=" + downloadResult);

                if (downloadResult == 0) {
                    outer.mainHandler.post(new NotifyDownloadStarted(this));
                } else {
                    outer.mainHandler.post(new NotifyDownloadFailed(this));
                }
            } else {
                Logger.error(outer.logTag, "downloadRecordIvy loginResult=" + loginResult);
                outer.mainHandler.post(new NotifyDownloadLoginError(this, loginResult));
            }
        }

        private static final class NotifyDownloadStarted implements Runnable {
            private final CloseAndDownloadRecordTask task;

            NotifyDownloadStarted(CloseAndDownloadRecordTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(null);
                }
            }
        }

        private static final class NotifyDownloadFailed implements Runnable {
            private final CloseAndDownloadRecordTask task;

            NotifyDownloadFailed(CloseAndDownloadRecordTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onFailure(null, -1);
                }
            }
        }

        private static final class NotifyDownloadLoginError implements Runnable {
            private final CloseAndDownloadRecordTask task;
            private final int loginResult;

            NotifyDownloadLoginError(CloseAndDownloadRecordTask task, int loginResult) {
                this.task = task;
                this.loginResult = loginResult;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onError(task.nvr, loginResult);
                }
            }
        }
    }
}
