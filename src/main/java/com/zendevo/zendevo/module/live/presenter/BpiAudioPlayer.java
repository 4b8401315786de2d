/*
 * Plays NVR audio for one channel and stream: one play thread fetches frames with
 * FosNVRJNI.GetAudioData and writes dataLen bytes of each straight to an 8 kHz mono 16-bit
 * music-stream AudioTrack, with no queue or filtering between. start() builds the track and the
 * thread; stop() ends the loop, joins the thread and then releases the track.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.zendevo.zendevo.api.log.Logger;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;

/**
 * NVR音频播放
 */

class BpiAudioPlayer {
    private static String TAG = "BpiAudioPlayPresentor";

    private AudioTrack audioTrack;
    private int channelId;
    private int streamId;

    BpiAudioPlayer(int channelId, int streamId) {
        this.channelId = channelId;
        this.streamId = streamId;
    }

    private volatile boolean playing = true;
    private Thread playThread = null;

    private Runnable playRunnable = new Runnable() {

        @Override
        public void run() {

            FrameData value = new FrameData();
            while (playing) {
                // Spins without sleeping until a track exists and is not paused.
                if (audioTrack == null || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    continue;
                }

                // value is reused for each fetch; a non-zero return retries at once.
                int ret = FosNVRJNI.GetAudioData(channelId, streamId, value);
                if (ret != 0) {
                    continue;
                }

                if (value.data != null) {
                    audioTrack.write(value.data, 0, value.dataLen);
                }
            }
        }
    };

    /**
     * The track is released only after the join, so the thread is no longer writing to it, and
     * only when a play thread exists.
     */
    void stop() {
        playing = false;
        if (playThread != null) {
            boolean retry = true;
            while (retry) {
                try {
                    playThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }

            if (audioTrack != null) {
                Logger.debug(TAG, "stop mAudioThread");


                try {
                    if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                        audioTrack.stop();
                    }
                    audioTrack.release();

                } catch (Exception e) {
                    Logger.info(TAG, e.getMessage());
                }
            }
            playThread = null;
            audioTrack = null;
        }
    }

    /**
     * A new AudioTrack is built on every call, even over an existing one, while the thread is made
     * once until stop() clears it. A track that fails to initialize is released and start() calls
     * itself, with no limit on retries.
     */
    void start() {

        if (playThread == null) {
            playThread = new Thread(playRunnable);
            playing = true;
        }

        int playSampleRate = 8000;

        int minSize = AudioTrack.getMinBufferSize(playSampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        minSize=minSize<=0?960:minSize;
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, playSampleRate,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize,
                AudioTrack.MODE_STREAM);

        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
            audioTrack.release();
            audioTrack = null;
            // the retry already starts the play thread
            start();
            return;
        }

        audioTrack.play();
        playThread.start();

    }


}
