/*
 * Plays one NVR channel's audio through an AudioTrack at 8 kHz, 16-bit mono. start builds and
 * plays the track, then starts a worker thread running playTask. While running is true, that
 * thread pulls audio frames from the NVR SDK and writes them to the track. stop clears running,
 * waits for the thread to end, then stops and releases the track. start does nothing while a
 * thread exists, so stop must run before playback can start again.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoSdkJni;

public class NvrAudioPresenter {
 private static  String TAG = "NVRAudioPlayPresentor";
    private int channel;
    /**
     * Volatile because stop writes it on the caller's thread while the playback thread reads it in
     * its loop.
     */
    private volatile boolean running = true;
    private AudioTrack audioTrack;
    private Thread audioThread = null;
    private NVR nvr;
    
    public NvrAudioPresenter(NVR nvr, int channel){
        this.nvr = nvr; 
        this.channel = channel;
    }

    /**
     * Waits for the playback thread, retrying join after each interruption, so the track is
     * released only after the loop can no longer write to it. With no thread, the method only
     * clears running.
     */
    public void stop() {
        this.running = false;
        if (this.audioThread != null) {
            while (true) {
                try {
                    this.audioThread.join();
                } catch (InterruptedException e) {
                    continue;
                }
                if (this.audioTrack != null) {
                    Logger.debug(TAG, "stop mAudioThread");
                    try {
                    	if (this.audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED) {
                            // The track is stopped only if it initialized and is not already
                            // stopped. release runs in either case, and any exception is logged
                            // rather than thrown.
                            if (audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED){
                                audioTrack.stop();
                            }

                        }
                        this.audioTrack.release();
                    } catch (Exception e) {
                        Logger.info(TAG, e.getMessage());
                    }
                }
                this.audioThread = null;
                this.audioTrack = null;
                return;
            }
        }
    }

    public void start() {
        if (this.audioThread == null) {
            // The thread is created here but started only after the track is set up.
            this.audioThread = new Thread(this.playTask);
            this.running = true;
        } else {
            // A thread left from an earlier start is already playing.
            return;
        }
        // getMinBufferSize returns an error code at or below zero for an unsupported setup; 960
        // bytes is used in that case.
        int bufferSizeInBytes = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (bufferSizeInBytes <= 0) {
            bufferSizeInBytes = 960;
        }
        this.audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes,AudioTrack.MODE_STREAM); 
        // If the track did not initialize, it is released and playback is not started.
        if (this.audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            this.audioTrack.release();
            this.audioTrack = null;
            // Clearing the thread here lets a later start try again.
            this.audioThread = null;
            return;
        } else {
            // play runs before the thread starts, so the loop's paused check sees a playing track
            // from its first pass.
            this.audioTrack.play();
        }
        this.audioThread.start();
    }
    
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (nvr.isLTNVR() || nvr.isHHNVR()) {
                // The channel becomes a one-bit mask; for example, channel 3 gives 1 << 3 = 8.
                int multiChannel = 1 << channel;
                int ret = IvyIoSdkJni.cleanLiveBufer(nvr.getSDKHandler(),
                        multiChannel);
                Logger.info(
                "",
                "mHandler= " + nvr.getSDKHandler()
                        + " multiChannel=" + multiChannel
                        + "cleanLiveBufer= " + ret);
            }
            FrameData framedata = new FrameData();
            while (running) {
                // Frames are fetched only while the track exists and is not paused. A paused track
                // leaves the loop spinning without reading.
                if (audioTrack != null&&audioTrack.getPlayState()!=AudioTrack.PLAYSTATE_PAUSED) {
                    int ret = FosNVRJNI.GetAudioData(nvr.getSDKHandler(),
                            channel, framedata);
                    Logger.info(
                    "",
                    "mHandler= " + nvr.getSDKHandler() + " mChannel="
                            + channel + "ret= " + ret);
                    // Data is written only on a zero return with a non-null frame, and only
                    // dataLen bytes from the start of the frame are written.
                    if (ret == 0 && framedata.data != null) {
                        audioTrack.write(framedata.data, 0, framedata.dataLen);
                    }
                }
            }
        }

    };
}
