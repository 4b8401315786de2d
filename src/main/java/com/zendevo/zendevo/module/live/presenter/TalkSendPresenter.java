/*
 * The constructor chooses an optional filter for captured audio: a VqeWrapper, or an EchoCanceller
 * that is switched off while recording and back on by stop. start creates one worker thread and
 * posts volumeTask. volumeTask reads the pcmBuffer and readSize that the capture loop writes. stop
 * clears running, frees the recorder, joins the thread and removes volumeTask; it must run before
 * start can be used again.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zendevo.zendevo.api.log.Logger;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.si.audio.media.javaimpl.VqeWrapper;

import talk.PlaybackController;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

/**
 * Records 8 kHz 16-bit microphone audio and sends it with EllaRaJNI.SendTalkData. When useSession
 * is set, it starts the talk session instead. It reports a level every 100 ms on the main thread.
 */
public class TalkSendPresenter {
    /**
     * Volatile so the worker loop sees the write made by stop.
     */
    private volatile boolean running = false;
    private AudioRecord audioRecord;
    private EchoCanceller audioProcessor;
    /**
     * 960 bytes hold 480 16-bit samples, which is 60 ms at 8000 Hz; frameSize matches this sample
     * count.
     */
    private byte[] pcmBuffer = new byte[960];
    private Thread recordThread;
    private PlaybackController talkSession; // 对讲

    private int sdkHandle = -1;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Written by the capture thread and read by volumeTask on the main thread. In session mode it
     * stays 0, so no level is ever reported.
     */
    private int readSize;

    private DecibelListener listener;
    /**
     * When true, start runs the PlaybackController on the worker thread and no AudioRecord is
     * created by this class.
     */
    private boolean useSession = false;

    private VqeWrapper vqe;
    private ShortBuffer shortInput, outputBuffer;
    private int frameSize = 480;

    public TalkSendPresenter(int handleNo, PlaybackController session, boolean useTwo, EchoCanceller audioProcessor) {
        this.sdkHandle = handleNo;
        this.useSession = useTwo;
        this.talkSession = session;
        this.audioProcessor = audioProcessor;
    }

    // 使用VQE处理
    public TalkSendPresenter(int handleNo, PlaybackController session, boolean useTwo, VqeWrapper vqe) {
        this.sdkHandle = handleNo;
        this.useSession = useTwo;
        this.talkSession = session;
        this.vqe = vqe;
    }

    @SuppressLint("NewApi")
    private void initAudioRecord() {
        // There are three setups. With VQE, the voice-communication source is used. With an
        // EchoCanceller, the same source is used and the processor stays off until stop. Otherwise
        // the plain microphone is used. Each setup asks for 15 times the reported minimum buffer
        // size.
        if (vqe != null) {
            int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT);
            // Each direct buffer gets frameSize * 2 bytes, which is room for 480 shorts.
            shortInput = ByteBuffer.allocateDirect(frameSize * 2).asShortBuffer();
            outputBuffer = ByteBuffer.allocateDirect(frameSize * 2).asShortBuffer();
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 15);
        } else if (audioProcessor != null) {
            int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioProcessor.setEnabled(false);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION,
                    8000, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 15);
        } else {
            int minBufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);

            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000, AudioFormat.CHANNEL_IN_DEFAULT,
                    AudioFormat.ENCODING_PCM_16BIT, minBufferSize * 15);
        }
    }


    private Runnable sendTask = new Runnable() {

        @Override
        public void run() {
            while (running) {
                // readSize may be negative on error or less than 960; only the bytes read are sent.
                readSize = audioRecord.read(pcmBuffer, 0, 960);
                if (vqe != null) {
                    // The recorded bytes are copied into shortInput as 16-bit values. Afterwards
                    // the frameSize shorts of outputBuffer are written back over pcmBuffer, so the
                    // send step below transmits them in place.
                    shortInput.position(0);
                    shortInput.put(ByteBuffer.wrap(pcmBuffer).asShortBuffer());
                    int processRet = vqe.b(shortInput, null, outputBuffer, frameSize, 8000);
                     Logger.warn("TalkSendPresentor", "ProcessFrame ret:" + processRet);
                    outputBuffer.position(0);
                    short[] shortBuffer = new short[frameSize];
                    outputBuffer.get(shortBuffer);
                    ByteBuffer.wrap(pcmBuffer).asShortBuffer().put(shortBuffer);

                }else if(audioProcessor != null){
                    if (readSize > 0) {
                        // The processor may return a different array, which replaces pcmBuffer and
                        // becomes the target of the next read.
                        pcmBuffer = audioProcessor.process(pcmBuffer);
                    }
                }

                Logger.debug("", "read_size----------->>" + readSize);
                if (readSize > 0 && pcmBuffer != null) {
                    int ret = EllaRaJNI.SendTalkData(sdkHandle, pcmBuffer, readSize);
                    Logger.debug("", "sent data ret----------->>" + ret + ",,handleNo----------->>" + sdkHandle);
                }
                SystemClock.sleep(1);
            }
        }
    };
    private Runnable sessionTask = new Runnable() {

        @Override
        public void run() {
            // This runs on recordThread, and stop joins that thread, so stop waits until start
            // returns.
            talkSession.start();

        }
    };
    private Runnable volumeTask = new Runnable() {

        @Override
        public void run() {
            // The calculation is skipped until a read has returned data, but the task reposts
            // itself every 100 ms either way until stop removes it.
            if (readSize > 0 && running) {
                long sum = 0;
                // A copy is taken because the capture thread may refill pcmBuffer while the loop
                // runs.
                byte[] buffer = pcmBuffer.clone();
                // 将 buffer 内容取出，进行平方和运算
                for (int i = 0; i < buffer.length; i += 2) {
                    // Samples are little-endian: the low byte comes first and the high byte is
                    // shifted up by 8.
                    int value1 = buffer[i] & 0xff;
                    int value2 = (buffer[i + 1] & 0xff) << 8;
                    int v = value1 + value2;
                    // Values from 32768 up are negative samples. Folding them gives their size
                    // minus one; for example, -1 read as 65535 becomes 0, and -100 read as 65436
                    // becomes 99.
                    if (v >= 32768) {
                        v = 65535 - v;
                    }
                    sum += v * v;
                }
                // 平方和除以数据总长度，得到音量大小
                final int decibel = (int) (Math.log10(Math.max(1L, sum / readSize)) * 10.0);
                // The decibel value is log10 of the sum of squares divided by readSize in bytes.
                // Example: 480 samples of size 100 give 4,800,000 / 960 = 5000, so the value is
                // 36. A quotient below 1, such as from a silent buffer, counts as 1 and gives 0.
                Logger.debug("TalkSendPresentor", "分贝值:" + decibel);
                // The level is delivered on the main thread. Once stop clears the listener, posts
                // still in the queue deliver nothing.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onDecibel(decibel);
                        }
                    }
                });
            }
            handler.postDelayed(this, 100);
        }
    };

    /**
     * Does nothing if a thread already exists. In send mode the recorder is built here and started
     * only if it initialized; otherwise reads return a negative size and nothing is sent.
     */
    public void start(boolean useEchoCancel) {
        if (recordThread != null) return;
        if (useSession) {
            recordThread = new Thread(sessionTask);
        } else {
            recordThread = new Thread(sendTask);
            initAudioRecord();

            if (audioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                audioRecord.startRecording();
            }
        }
        running = true;
        recordThread.start();
        handler.post(volumeTask);
    }

    public void stop() {

        // The EchoCanceller is switched back on even if start was never called.
        if (audioProcessor != null) {
            audioProcessor.setEnabled(true);
        }

        if (recordThread != null) {
            running = false;
            listener = null;
            // In session mode no recorder exists, so only the thread is joined.
            if (!useSession) {
                if (audioRecord.getState() != AudioRecord.STATE_UNINITIALIZED)
                    audioRecord.stop();
                audioRecord.release();
            }
            // join is retried after each interruption. recordThread is cleared only once join
            // succeeds, which lets start create a new thread.
            while (true) {
                try {
                    recordThread.join();
                    recordThread = null;
                    break;
                } catch (InterruptedException e) {
                }
            }
        }
        // Removing volumeTask ends its 100 ms reposting loop.
        handler.removeCallbacks(volumeTask);
    }

    public void setListener(DecibelListener listener) {
        this.listener = listener;
    }

    public interface DecibelListener {
        void onDecibel(int value);
    }
}
