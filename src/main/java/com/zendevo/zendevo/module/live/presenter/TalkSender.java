/*
 * Captures microphone audio at 8000 Hz, optionally cleans it with either a VqeWrapper or an
 * EchoCanceller, and sends each read to the device handle through IvyIoSdkJni.sendAudio on a
 * worker thread. The constructor fixes which processor is used and whether audio is external; in
 * external mode no recorder is made and the worker only calls the Listener's onVqeTask. Callers
 * pair start and stop: start launches at most one thread, stop ends it and frees the recorder.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder.AudioSource;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.zendevo.zendevo.api.log.Logger;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoSdkJni;
import com.si.audio.media.javaimpl.VqeWrapper;

import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class TalkSender {
    private volatile boolean running = false;
    /**
     * Holds one 480-sample frame of 16-bit audio, matching frameSize; recordTask overwrites it in
     * place or replaces it with the echo canceller's output.
     */
    private byte[] buffer = new byte[960];
    private int bytesRead;
    private int handle = -1;
    private Handler handler = new Handler(Looper.getMainLooper());
    private AudioRecord recorder;
    private Thread thread;
    private boolean externalAudio = false;
    private Listener owner;
    private EchoCanceller echoCanceller;
    private VqeWrapper vqe;
    private ShortBuffer inputBuffer;
    private ShortBuffer outputBuffer;
    private int frameSize = 480;

    /** The owner of a talk session; the sender's VQE task calls it. */
    public interface Listener {
        void onVqeTask();
    }

    /**
     * Picks the recorder setup from whichever processor the constructor received: VQE uses the
     * voice-communication source and direct buffers sized for one frame, the echo-canceller path
     * records mono from the mic and clears the canceller's flag until stop, otherwise the default
     * channel layout is used. Each recorder buffer is fifteen times the platform minimum.
     */
    @SuppressLint("NewApi")
    private void createRecorder() {
        if (vqe != null) {
            int minSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
            inputBuffer = ByteBuffer.allocateDirect(frameSize * 2).asShortBuffer();
            outputBuffer = ByteBuffer.allocateDirect(frameSize * 2).asShortBuffer();
            recorder = new AudioRecord(AudioSource.VOICE_COMMUNICATION, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize * 15);
        } else if (echoCanceller != null) {
            int minSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            echoCanceller.setEnabled(false);
            recorder = new AudioRecord(AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minSize * 15);
        } else {
            int minSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_DEFAULT, AudioFormat.ENCODING_PCM_16BIT, minSize * 15);
        }
    }

    public TalkSender(int hnd, Listener lis, boolean external_audio, EchoCanceller canceller) {
        handle = hnd;
        owner = lis;
        externalAudio = external_audio;
        echoCanceller = canceller;
    }

    public TalkSender(int hnd, Listener lis, boolean external_audio, VqeWrapper vqe) {
        handle = hnd;
        owner = lis;
        externalAudio = external_audio;
        this.vqe = vqe;
    }

    /**
     * Clears running first so the loop exits, then stops and releases the recorder the task reads
     * from; the join retries on interrupt, so the caller blocks until the thread ends, in external
     * mode until owner.onVqeTask returns. Nulling thread lets start run again.
     */
    public void stop() {

        if (echoCanceller != null) {
            echoCanceller.setEnabled(true);
        }

        if (thread != null) {
            running = false;
            listener = null;
            if (!externalAudio) {
                if (recorder.getState() != AudioRecord.STATE_UNINITIALIZED) {
                    recorder.stop();
                }
                recorder.release();
            }

            // keep waiting until the sender thread has finished
            while (true) {
                try {
                    thread.join();
                    break;
                } catch (InterruptedException e) {

                }
            }
            thread = null;
        }
    }

    int frameIndex = 0;
    private Listener listener;

    public void setListener(Listener l) {
        listener = l;
    }

    /**
     * The argument is not read; the externalAudio value from the constructor picks the task. While
     * a thread exists only frameIndex is reset. running is set before thread.start so the loop's
     * first check passes.
     */
    public void start(boolean external_audio) {
        frameIndex = 0;
        if (thread == null) {
            if (externalAudio) {
                thread = new Thread(vqeTask);
            } else {
                thread = new Thread(recordTask);
                createRecorder();
                if (recorder.getState() == AudioRecord.STATE_INITIALIZED) {
                    recorder.startRecording();
                }
            }
            running = true;
            thread.start();
        }
    }

    private Runnable recordTask = new Runnable() {
        @Override
        public void run() {
            while (running) {
                // Blocking read of up to 960 bytes; bytesRead may be smaller, or negative on
                // error, and only positive reads are sent.
                bytesRead = recorder.read(buffer, 0, 960);
                if (vqe != null) {
                    // VQE stage: copy the frame into the direct input buffer, process 480 samples
                    // at 8000 Hz, then write the output samples back over buffer.
                    inputBuffer.position(0);
                    inputBuffer.put(ByteBuffer.wrap(buffer).asShortBuffer());
                    int ret = vqe.b(inputBuffer, null, outputBuffer, frameSize, 8000);
                    Logger.error("TalkSendPresentor", "ProcessFrame ret:" + ret);
                    outputBuffer.position(0);
                    short[] data = new short[480];
                    outputBuffer.get(data);
                    ShortBuffer sBuffer = ByteBuffer.wrap(buffer).asShortBuffer();
                    sBuffer.put(data);
                }
                Logger.debug("", "read_size----------->>" + bytesRead);
                if (bytesRead > 0 && buffer != null) {
                    if (echoCanceller != null) {
                        buffer = echoCanceller.process(buffer);
                    }
                    FrameData fd = new FrameData();
                    fd.channel = 0;
                    fd.key = 1;
                    fd.index = frameIndex++;
                    // Records the bytes actually read rather than the array length.
                    fd.dataLen = bytesRead;
                    fd.pts = System.currentTimeMillis();
                    fd.audio_bitPerSample = 16;
                    fd.audio_channels = 2;
                    fd.audio_samples = 8000;
                    fd.fmt = 1000;
                    fd.type = 1;
                    fd.data = buffer;
                    int ret = IvyIoSdkJni.sendAudio(handle, fd);
                    Logger.debug("", "sent data ret----------->>" + ret + ",,handleNo----------->>" + handle);
                }
                // Sleeps 1 ms per pass so the loop yields between reads.
                SystemClock.sleep(1);
            }
        }
    };

    private Runnable vqeTask = new Runnable() {
        @Override
        public void run() {
            owner.onVqeTask();
        }
    };
}
