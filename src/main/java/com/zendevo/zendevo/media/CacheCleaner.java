package com.zendevo.zendevo.media;

import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenVideoArgs;
import com.zendevo.zendevo.base.BaseDevice;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The media session of one NVR (by MAC): opening and closing its live streams and playback run
 * one after another on the session's own thread, and each result goes to the listener there.
 */
public class CacheCleaner {
    private static final int TIMEOUT_MS = 10000;
    private static final Map<String, CacheCleaner> SESSIONS = new HashMap<>();

    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    public static synchronized CacheCleaner get(String mac) {
        CacheCleaner session = SESSIONS.get(mac);
        if (session == null) {
            session = new CacheCleaner();
            SESSIONS.put(mac, session);
        }
        return session;
    }

    public void openPlayback(final int handle, final OpenPlaybackArgsType0 args, final int channel,
                             final ResultListener listener) {
        worker.submit(() -> listener.onResult(IvyIoSdkJni.openPlayback(handle, args, TIMEOUT_MS, channel)));
    }

    public void openLiveVideo(final int handle, final int channel, final BaseDevice device,
                              final ResultListener listener) {
        worker.submit(() -> listener.onResult(FosNVRJNI.OpenVideo(handle, new OpenVideoArgs(), channel, TIMEOUT_MS)));
    }

    public void closeLiveVideo(final int channel, final BaseDevice device, final ResultListener listener) {
        worker.submit(() -> listener.onClose(FosNVRJNI.CloseVideo(device.getSDKHandler(), channel, TIMEOUT_MS)));
    }

    /** Stops the stream of the given channel on the session handle. */
    public void stopLiveVideo(final int handle, final int channel, final ResultListener listener) {
        worker.submit(() -> listener.onStop(FosNVRJNI.CloseVideo(handle, channel, TIMEOUT_MS)));
    }
}
