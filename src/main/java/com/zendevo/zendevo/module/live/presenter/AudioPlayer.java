/*
 * Plays one audio channel as 8 kHz mono 16-bit PCM through an AudioTrack, with two threads that
 * share frameQueue, the pcmBuffer state and the playing flag. The constructor used sets the play
 * path: with a VqeWrapper each frame goes through vqe.a and a voice-call stream, with an
 * EchoCanceller each frame is also passed to it as the render frame, and with neither it is
 * written as is. start() builds and starts the threads. stop() must come before any new start(),
 * since it joins both threads, releases the track outside nvrMode and discards the queue.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.zendevo.zendevo.api.log.Logger;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.si.audio.media.javaimpl.VqeWrapper;

import playback.PlaybackController;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The receive thread pulls PCM from EllaRaJNI, cuts it into 960-byte frames and queues the audible
 * ones. The play thread writes them to an AudioTrack. In nvrMode the play thread runs
 * sessionRunnable instead.
 */
public class AudioPlayer {
    private static String TAG = "AudioPlayPresentor";

    private AudioTrack audioTrack;
    private int audioChannelId;
    private boolean nvrMode;
    private PlaybackController session;
    private VqeWrapper vqe;
    private EchoCanceller echoCanceller;
    private ShortBuffer shortBuffer;

    public AudioPlayer(int channelId, PlaybackController session, boolean nvrMode) {
        audioChannelId = channelId;
        this.session = session;
        this.nvrMode = nvrMode;
    }

    public AudioPlayer(int channelId, PlaybackController session, boolean nvrMode, VqeWrapper vqe) {
        audioChannelId = channelId;
        this.session = session;
        this.nvrMode = nvrMode;
        this.vqe = vqe;
    }

    public AudioPlayer(int channelId, PlaybackController session, boolean nvrMode, EchoCanceller echoCanceller) {
        audioChannelId = channelId;
        this.session = session;
        this.nvrMode = nvrMode;
        this.echoCanceller = echoCanceller;
    }

    /**
     * Both loop threads read this; stop() clears it and start() sets it before starting them.
     * sessionRunnable does not check it.
     */
    private volatile boolean playing = true;
    private Thread playThread = null;
    /**
     * 160*3 = 480 samples, one 960-byte frame of 16-bit PCM, passed to vqe.a as its count.
     */
    private int frameSamples = 160 * 3;


    /**
     * Created by the receive thread on its first data and nulled by stop(); the play thread idles
     * while it is null.
     */
    private BlockingQueue<FrameData> frameQueue;
    private Thread receiveThread = null;

    /**
     * Bytes waiting in pcmBuffer from pcmReadOffset on; whole 960-byte frames are cut as soon as
     * they fit, so under 960 remain between chunks. stop() does not reset these, so a new start()
     * keeps any leftover.
     */
    int pcmBufferedBytes;
    int pcmReadOffset;
    private byte[] pcmBuffer;

    private Runnable playRunnable = new Runnable() {

        @RequiresApi(api = Build.VERSION_CODES.M)
        @Override
        public void run() {

            FrameData value = new FrameData();

            while (playing) {

                if (audioTrack == null || audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PAUSED) {
                    continue;
                }

                if(frameQueue==null)continue;


                long currentTimeMillis = System.currentTimeMillis();
                FrameData poll = frameQueue.poll();

                if (poll != null && poll.data != null) {

                    if (vqe != null) {
                        byte[] bytes = poll.data;
                        byte[] d = new byte[bytes.length];
                        System.arraycopy(bytes, 0, d, 0, bytes.length);

                        // shortBuffer is the 480-short direct buffer made in start(); a frame
                        // longer than 960 bytes would overflow this put().
                        shortBuffer.position(0);
                        shortBuffer.put(ByteBuffer.wrap(d).asShortBuffer());
                        // After vqe.a the buffer is rewound and its 480 shorts are copied back
                        // over d, the copy, so the queued array stays unchanged.
                        vqe.a(shortBuffer, frameSamples, 8000);
                        shortBuffer.position(0);
                        short[] dst = new short[960 / 2];
                        shortBuffer.get(dst);
                        ByteBuffer.wrap(d).asShortBuffer().put(dst);
                        audioTrack.write(d, 0, d.length);
                    } else {
                        if (echoCanceller != null && echoCanceller.isEnabled()) {
                            echoCanceller.setRenderFrame(poll);//播放声音
                        }
                        int ret = audioTrack.write(poll.data, 0, poll.data.length);
                        Logger.debug("playtest", "play ret=" + ret);
                    }

                    Logger.info("", "播放音频数据：IVY_SDK " + poll.pts + " " + "播放耗时：" + (System.currentTimeMillis() - currentTimeMillis) + " "
                            + "当前音频数据队列大小：" + frameQueue.size());
                }
            }
        }
    };

    /**
     * Makes a single call to session.nvrAudioDataCallBack(); the thread ends when it returns, and
     * stop() in nvrMode waits for that.
     */
    private Runnable sessionRunnable = new Runnable() {
        @Override
        public void run() {

            if (session != null) {
                session.nvrAudioDataCallBack();
            }

        }
    };

    private Runnable receiveRunnable = new Runnable() {
        @Override
        public void run() {
            // One FrameData is reused for every fetch; its bytes are copied into pcmBuffer before
            // the next call.
            FrameData value = new FrameData();
            List<FrameData> droppedFrames = new ArrayList<FrameData>();
            while (playing) {
                if (EllaRaJNI.GetAudioData(audioChannelId, value) == 0 && value.data != null && value.dataLen > 0) {
                    long t1 = System.currentTimeMillis();

                    if (frameQueue == null) {
                        frameQueue = new LinkedBlockingQueue<FrameData>();
                    }

                    // Drops the oldest frame once the queue holds 10; the check runs once per
                    // chunk, so a chunk yielding several frames can push it past 10.
                    if (frameQueue != null && frameQueue.size() >= 10) {
                        frameQueue.drainTo(droppedFrames, 1);
                        droppedFrames.clear();
                    }

                    if (pcmBuffer == null) {
                        // 960*3+128 = 3008 bytes: at most 959 leftover bytes plus the new chunk
                        // must fit, so any chunk up to 2049 bytes fits.
                        pcmBuffer = new byte[960 * 3 + 128];
                        pcmReadOffset = 0;

                    }

                    int dataLen = value.dataLen;//480*2

                        if (value.data!=null&&value.data.length>=960) {

                            // With nothing left over the chunk goes to index 0; otherwise the
                            // leftover at pcmReadOffset is first moved to 0 and the chunk
                            // appended. With 1000-byte chunks the first yields one frame and
                            // leaves 40 bytes at offset 960; the next moves those 40 to 0, appends
                            // to reach 1040, yields one frame and leaves 80.
                            if (pcmBufferedBytes == 0) {

                                pcmReadOffset = 0;
                                System.arraycopy(value.data, 0, pcmBuffer, 0, dataLen);
                                pcmBufferedBytes += dataLen;

                            } else {
                                //数据位移至队头
                                System.arraycopy(pcmBuffer, pcmReadOffset, pcmBuffer, 0, pcmBufferedBytes);
                                System.arraycopy(value.data, 0, pcmBuffer, pcmBufferedBytes, dataLen);
                                pcmBufferedBytes += dataLen;
                            }

                            int len = 0;
                            while (pcmBufferedBytes >= 960) {
                                FrameData pcmFrame = new FrameData();
                                pcmFrame.data = new byte[960];
                                pcmFrame.dataLen = 960;
                                pcmFrame.index = value.index;
                                pcmFrame.pts = value.pts;
                                System.arraycopy(pcmBuffer, len, pcmFrame.data, 0, 960);


                                if (frameQueue != null) {

                                    //噪音检测
                                    {
                                        // Sums |sample|/32768 over 480 little-endian 16-bit
                                        // samples (low byte unsigned, high byte signed), then
                                        // divides by 960 and by 2. The frame is queued only above
                                        // minNoise, which works out to a mean |sample| above about
                                        // 33.25; quieter frames are never played.
                                        double v = 0;
                                        for (int i = 0; i < pcmFrame.data.length / 2; i++) {
                                            double y = (((pcmFrame.data[i * 2] & 0xFF) | pcmFrame.data[i * 2 + 1] << 8) / 32768.0);
                                            v += Math.abs(y);
                                        }
                                        v = v / pcmFrame.data.length / 2;

                                        double minNoise = 0.0002536707305908203;//最小麦克风纯噪声
                                        if (v > minNoise) {
                                            frameQueue.offer(pcmFrame);
                                        }
                                    }


                                }
                                pcmBufferedBytes -= 960;
                                len += 960;
                            }

                            if (pcmBufferedBytes != 0) {
                                pcmReadOffset = len;
                            }
                        }
                } else {
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Clears playing, then joins the play thread before stopping and releasing the track, so
     * nothing is still writing to it. The receive thread is joined before the queue is cleared and
     * nulled, because until it exits it may create or fill the queue.
     */
    public void stop() {

        if (echoCanceller != null) {
            echoCanceller.flush(true);
        }
        playing = false;
        if (playThread != null) {
            boolean retry = true;
            while (retry) {
                try {
                    playThread.join();
                } catch (InterruptedException e) {
                    continue;
                }
                if (!nvrMode) {
                    if (audioTrack != null) {
                        try {
                            if (audioTrack.getState() != AudioTrack.STATE_UNINITIALIZED && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
                                audioTrack.stop();
                            }

                            audioTrack.release();

                        } catch (Exception e) {
                            Logger.info(TAG, e.getMessage());
                        }
                    }
                    audioTrack = null;
                }
                playThread = null;
                break;
            }

        }

        if (receiveThread != null) {
            boolean retry = true;
            while (retry) {
                try {
                    receiveThread.join();
                    retry = false;
                } catch (InterruptedException e) {
                }
            }
        }
        receiveThread = null;
        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }


    }

    /**
     * Both threads are started unconditionally, and Thread.start on a started thread throws
     * IllegalThreadStateException, so a second start() needs stop() in between, which nulls them.
     */
    public void start() {

        if (playThread == null) {
            if(nvrMode){
                playThread = new Thread(sessionRunnable);
            }else{

                playThread = new Thread(playRunnable);


                int playSampleRate = 8000;

                // getMinBufferSize returns a negative error code for unsupported settings; one
                // 960-byte frame is used then.
                int minSize = AudioTrack.getMinBufferSize(playSampleRate,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
                minSize=minSize<=0?960:minSize;

                if (vqe != null) {
                    shortBuffer = ByteBuffer.allocateDirect(960).asShortBuffer();
                    audioTrack = new AudioTrack(AudioManager.STREAM_VOICE_CALL, playSampleRate,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize,
                            AudioTrack.MODE_STREAM);
                } else {

                    if (echoCanceller != null) {
                        echoCanceller.flush(false);
                    }

                    audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, playSampleRate,
                            AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize,
                            AudioTrack.MODE_STREAM);
                }

                // On failure the recursive call sees playThread already set, so it builds no track
                // and starts both threads with this unplayed one; the outer call then returns.
                if (audioTrack.getState() == AudioTrack.STATE_UNINITIALIZED) {
                    start();
                    return;
                }

                audioTrack.play();

            }

        }
        if (receiveThread == null) {
            receiveThread = new Thread(receiveRunnable);
        }
        playing = true;
        playThread.start();
        receiveThread.start();
    }


}
