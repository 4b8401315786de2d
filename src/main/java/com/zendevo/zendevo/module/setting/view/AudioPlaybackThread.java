/*
 * Plays 8 kHz mono 16-bit PCM audio from NVR playback through an Android AudioTrack on its own
 * thread. A caller creates the thread with the channel pair, calls startTrack to build and start
 * the track, then starts the thread, whose run loop polls the native GetPBAudioData into one
 * reused FrameData and writes each frame to the track. The loop and the control methods share
 * three pieces of state: running, pause and audioTrack. setPlaying, pauseTrack and resumeTrack act
 * on the track itself, while setPaused only gates fetching. stopPlayback ends the loop and
 * releases the track.
 */
package com.zendevo.zendevo.module.setting.view;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;

import com.zendevo.zendevo.api.log.Logger;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;

public class AudioPlaybackThread extends Thread
{
    public enum PlayMode
    {
        PREVIEW, PLAYBACK;
    }
    
    public interface PlaybackCallback
    {
    }
    
    /**
     * Volatile, so a false written by stopPlayback on another thread is seen at the loop's next
     * check.
     */
    public volatile boolean running = true;
    
    private int channel = 0;
    
    /**
     * Reused for every fetch: the native call fills data, dataLen, index and pts. stopPlayback may
     * null it, and run recreates it if so.
     */
    private FrameData audioData = new FrameData();
    
    private int nvrChannel = 0;
    
    /**
     * Read on each pass of run; while true the loop sleeps 15 ms instead of fetching.
     */
    private boolean pause = false;
    
    private AudioTrack audioTrack;
    
    /**
     * Static, so it mutes every instance at once. Frames are still fetched and the marker is still
     * moved, so the stream keeps advancing while silent.
     */
    public static boolean isMute = false;
    
    public AudioPlaybackThread(long startTimestamp, int channel, int nvrChannel, Handler handler, PlayMode playMode)
    {
        PlayMode defaultMode = PlayMode.PREVIEW;
        // channel and nvrChannel are passed unchanged to every GetPBAudioData call in run.
        this.channel = channel;
        this.nvrChannel = nvrChannel;
    }
    
    /**
     * Unlike setPaused, this pauses the track itself, and that also idles the loop, because run
     * checks getPlayState against PLAYSTATE_PAUSED.
     */
    public void setPlaying(boolean playing)
    {
        if (playing)
        {
            resumeTrack();
        }
        else
        {
            pauseTrack();
        }
    }
    
    public void startTrack()
    {
        int minBufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if(minBufferSize == AudioTrack.ERROR || minBufferSize == 0){
            // 960 bytes at 2 bytes per mono sample is 480 samples, which is 60 ms at 8000 Hz.
            minBufferSize = 960;
        }
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize,
                AudioTrack.MODE_STREAM);
        // A track that fails to initialize is released and playback goes on without sound
        if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED)
            audioTrack.release();
        else
            audioTrack.play();
    }
    
    /**
     * Does nothing before startTrack or on a track that failed to initialize.
     */
    public void pauseTrack()
    {
        if (this.audioTrack != null)
        {
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
                audioTrack.pause();
        }
    }
    
    public void resumeTrack()
    {
        if (this.audioTrack != null)
        {
            if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
                audioTrack.play();
        }
    }
    
    public void setStartTime(long startTime)
    {
    }
    
    public void setPaused(boolean paused)
    {
        this.pause = paused;
    }
    
    public void setCallback(PlaybackCallback callback)
    {
    }
    
    @Override
    public void run()
    {
        // No Runnable target was given to the Thread constructor, so this call does nothing.
        super.run();
        try
        {
            while (running)
            {
                long startRunTime = System.currentTimeMillis();
                Logger.info("AudioThread", "AudioThreadNVRPB Thread------start:" + startRunTime);
                // Each pass needs a track that is not paused. Otherwise the pass goes straight to
                // the end log and loops again.
                if (audioTrack != null && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PAUSED)
                {
                    if (pause)
                    {
                        Thread.sleep(15);
                    }
                    else
                    {
                        if (null == audioData)
                        {
                            audioData = new FrameData();
                        }
                        // Clearing the length first means the dataLen > 0 check below passes only
                        // if this call filled a frame.
                        audioData.dataLen = 0;
                        long startGetTime = System.currentTimeMillis();
                        Logger.info("AudioThread", "AudioThreadNVRPB Thread GetPBAudioData------start:" + startGetTime);
                        int retResult = FosNVRJNI.GetPBAudioData(channel, nvrChannel, audioData);
                        Logger.info("AudioThread", "AudioThreadNVRPB Thread GetPBAudioData------end:" + (System.currentTimeMillis() - startGetTime));
                        Logger.debug("AudioThread", "cxdFosNVRJNI.GetAudioData after result==" + retResult + ",nvrChannel==" + nvrChannel
                                + ",audioData.index==" + audioData.index + ",dataLen==" + audioData.dataLen + ",audioData.pts==" + audioData.pts);
                        // Only a zero return with bytes present counts as a frame. Any other
                        // result waits 15 ms, which limits how often an empty source is polled.
                        if (retResult == 0 && audioData.dataLen > 0)
                        {
                            Logger.error("test", "mAudioTrack.write");
                            if (this.audioTrack != null && audioData.data != null)
                            {
                                if (!isMute)
                                    this.audioTrack.write(audioData.data, 0, audioData.dataLen);
                                // The marker is pts divided by 100 and truncated to int; pts
                                // 160000 gives frame 1600. A listener set through
                                // setPositionListener is notified there.
                                audioTrack.setNotificationMarkerPosition((int) (audioData.pts / 100));
                            }
                        }
                        else
                        {
                            Thread.sleep(15);
                        }
                    }
                }
                Logger.info("AudioThread", "AudioThreadNVRPB Thread------end:" + (System.currentTimeMillis() - startRunTime));
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    public void stopPlayback()
    {
        try
        {
            long stopStartTime = System.currentTimeMillis();
            Logger.info("AudioThread", "AudioThreadNVRPB stopRun------start:" + stopStartTime);
            // Clearing running ends run() after its current pass. Setting pause stops that pass from
            // fetching more audio if it has not yet reached the check.
            running = false;
            pause = true;
            if (this.audioTrack != null)
            {
                if (audioTrack.getState() == AudioTrack.STATE_INITIALIZED)
                {
                    this.audioTrack.stop();
                    // run recreates audioData if it makes one more pass after this.
                    if (null != audioData)
                    {
                        audioData.data = null;
                        audioData = null;
                    }
                }
                // The track is released whether or not it was initialized, so sound needs a new
                // startTrack.
                this.audioTrack.release();
            }
            Logger.info("AudioThread", "AudioThreadNVRPB stopRun------end" + (System.currentTimeMillis() - stopStartTime));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    
    /**
     * Registers on the current track, so startTrack must have run first. A null listener is
     * ignored and leaves any earlier one in place.
     */
    public void setPositionListener(AudioTrack.OnPlaybackPositionUpdateListener playPosListen)
    {
        if (null != playPosListen)
        {
            audioTrack.setPlaybackPositionUpdateListener(playPosListen);
        }
    }
}
