package com.zendevo.zendevo.module.setting.firmware;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.SystemClock;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.setting.view.FrameDataListener;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;

/**
 * Sound of an SD-card playback: a thread takes the playback's audio frames and writes them to an
 * 8000 Hz mono 16-bit track, and hands each frame to the listener so the video can keep pace with
 * it. The video side calls onFirstFrame when it drew its first frame; from then on the two are in
 * sync (synced).
 *
 * The mute switch is shared by the playback screens (muted / isMuted); disabled turns the
 * video's wait for the sound off.
 */
public class AudioPreferences {
    private static final String TAG = "AudioPreferences";

    public static boolean muted = false;
    public static boolean isMuted = false;
    public static boolean disabled = false;

    /** True once the video has drawn its first frame and audio is flowing. */
    public volatile boolean synced = false;

    private final int playHandle;
    private final boolean playbackSync;
    private final FrameDataListener listener;
    private AudioTrack track;
    private Thread thread;
    private volatile boolean running;
    private volatile boolean paused;
    private volatile boolean videoStarted;

    public AudioPreferences(int playHandle, boolean playbackSync, FrameDataListener listener) {
        this.playHandle = playHandle;
        this.playbackSync = playbackSync;
        this.listener = listener;
    }

    /** Creates the audio track (again after release). */
    public void init() {
        if (track != null) {
            return;
        }
        int min = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (min <= 0) {
            min = 960;
        }
        track = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, min, AudioTrack.MODE_STREAM);
    }

    public void start() {
        if (running) {
            return;
        }
        running = true;
        paused = false;
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
        thread = new Thread(this::loop, TAG);
        thread.start();
    }

    public void onFirstFrame() {
        videoStarted = true;
    }

    public void pause() {
        paused = true;
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.pause();
        }
    }

    public void resume() {
        paused = false;
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.play();
        }
    }

    /** Drops the sound queued in the track, e.g. after a seek. */
    public void flush() {
        synced = false;
        if (track != null && track.getState() == AudioTrack.STATE_INITIALIZED) {
            track.flush();
        }
    }

    public void release() {
        running = false;
        synced = false;
        videoStarted = false;
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
        if (track != null) {
            if (track.getState() == AudioTrack.STATE_INITIALIZED) {
                track.stop();
            }
            track.release();
            track = null;
        }
    }

    private void loop() {
        FrameData frame = new FrameData();
        while (running) {
            if (paused) {
                SystemClock.sleep(15);
                continue;
            }
            frame.dataLen = 0;
            int ret = EllaRaJNI.GetAudioData(playHandle, frame);
            if (ret != 0 || frame.dataLen <= 0 || frame.data == null) {
                SystemClock.sleep(15);
                continue;
            }
            if (listener != null) {
                listener.onFrameData(frame);
            }
            synced = playbackSync && videoStarted;
            AudioTrack t = track;
            if (t != null && !muted && !isMuted) {
                try {
                    t.write(frame.data, 0, Math.min(frame.dataLen, frame.data.length));
                } catch (IllegalStateException e) {
                    Logger.debug(TAG, "audio write: " + e.getMessage());
                }
            }
        }
    }
}
