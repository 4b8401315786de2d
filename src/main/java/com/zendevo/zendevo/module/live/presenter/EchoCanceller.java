/*
 * Runs echo cancellation, noise suppression and gain control over 16-bit microphone audio through
 * an Apm instance. A far-end frame passed to setRenderFrame is time-stamped on arrival; each
 * process call feeds that frame as the render reference, records how old it is, and then cleans
 * the capture buffer using the average delay so far. The delay totals persist across calls until
 * reset or flush(true) zeroes them.
 */
package com.zendevo.zendevo.module.live.presenter;

import android.util.Log;

import com.zendevo.zendevo.util.CommonUtils;
import com.ivyio.sdk.FrameData;
import com.sinowave.ddp.audio.aec.Apm;

import java.util.concurrent.BlockingQueue;

public class EchoCanceller {
    private static EchoCanceller instance = new EchoCanceller();
    private Apm apm;
    private FrameData renderFrame;
    private BlockingQueue<FrameData> frameQueue;
    private boolean enabled = true;
    private int streamDelay = 100;

    public static EchoCanceller getInstance() {
        return instance;
    }


    public EchoCanceller() {
        initApm();
    }

    int delaySum = 0;
    int delayCount = 0;

    public byte[] process(byte[] temp) {
        if (renderFrame != null && renderFrame.data != null) {
            long now = System.currentTimeMillis();
            // Age of the render frame, capped at 30 ms: a frame stamped 45 ms ago counts as 30,
            // one stamped 12 ms ago as 12.
            long delay = now - renderFrame.pts > 30 ? 30 : now - renderFrame.pts;
            delaySum += delay;
            delayCount ++;

            short[] data = CommonUtils.bytesToShorts(renderFrame.data);
            // Walks the samples in 160-sample blocks; a 960-byte frame gives 480 shorts and blocks
            // at offsets 0, 160 and 320.
            for (int i = 0; i < renderFrame.data.length / 2; i += 160) {
                apm.ProcessRenderStream(data, i);
            }
        }

        // With nothing measured the delay stays 100.
        if(delayCount == 0){
            streamDelay = 100;
        } else {
            // Integer mean of every recorded delay, so once any delay is recorded it never exceeds
            // 30; ages 12, 30 and 30 give 24.
            streamDelay = delaySum / delayCount;
        }
        short[] captureData = CommonUtils.bytesToShorts(temp);

        for (int i = 0; i < temp.length / 2; i += 160) {
            Log.v("webrtc", "delay time=" + streamDelay + " i=" + i);
            apm.SetStreamDelay(streamDelay);
            apm.ProcessCaptureStream(captureData, i);
        }

        temp = CommonUtils.shortsToBytes(captureData);
        return temp;
    }

    public void reset() {
        // Counters are always reset; the queue is cleared when it exists.
        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }
        delaySum = 0;
        delayCount = 0;
    }


    public void initApm() {
        if (apm == null) {
            try {
                apm = new Apm(true, true, true, false, true, true, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            apm.HighPassFilter(true);
            apm.AECMSetSuppressionLevel(Apm.a_2.LoudSpeakerphone);
            apm.AECM(true);
            apm.NSSetLevel(Apm.d_2.VeryHigh);
            apm.NS(true);
            apm.AGCSetMode(Apm.c_2.AdaptiveDigital);
            apm.AGCEnableLimiter(true);
            apm.AGCSetTargetLevelDbfs(3);
            apm.AGCSetcompressionGainDb(9);
            apm.AGC(true);
            apm.VAD(false);
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Unlike reset, keeps the queue object and only empties it; with false nothing changes.
     */
    public void flush(boolean releaseAll) {
        if (releaseAll) {
            if (frameQueue != null) {
                frameQueue.clear();
            }
            delaySum = 0;
            delayCount = 0;
        }
    }

    public void setRenderFrame(FrameData fd) {
        renderFrame = fd;
        if (renderFrame != null) {
            renderFrame.pts = System.currentTimeMillis();
        }
    }

    public void setEnabled(boolean enabled) {
        // Only stored here; process does not consult it.
        this.enabled = enabled;
    }
}
