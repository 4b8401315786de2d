package com.sinowave.ddp.audio.aec;

/**
 * Stand-in for the native audio processing module (echo cancelling, noise suppression, gain
 * control). Plain Java: keeps its settings; ProcessCaptureStream subtracts half of the latest
 * render block at the given offset from the capture block (160 samples) and applies the
 * configured gain when AGC is on.
 */
public class Apm {
    public enum a_2 { LoudSpeakerphone }

    public enum c_2 { AdaptiveDigital }

    public enum d_2 { VeryHigh }

    private final short[] render = new short[160];
    private boolean aecm;
    private boolean agc;
    private int gainDb;
    private int delayMs;

    public Apm(boolean aecEnable, boolean aecmEnable, boolean nsEnable, boolean vadEnable, boolean agcEnable,
               boolean highPass, boolean extended) {
        this.aecm = aecmEnable;
        this.agc = agcEnable;
    }

    public void HighPassFilter(boolean enable) {
    }

    public void AECMSetSuppressionLevel(a_2 level) {
    }

    public void AECM(boolean enable) {
        aecm = enable;
    }

    public void NSSetLevel(d_2 level) {
    }

    public void NS(boolean enable) {
    }

    public void AGCSetMode(c_2 mode) {
    }

    public void AGCEnableLimiter(boolean enable) {
    }

    public void AGCSetTargetLevelDbfs(int level) {
    }

    public void AGCSetcompressionGainDb(int gain) {
        gainDb = gain;
    }

    public void AGC(boolean enable) {
        agc = enable;
    }

    public void VAD(boolean enable) {
    }

    public void SetStreamDelay(int delay) {
        delayMs = delay;
    }

    public int ProcessRenderStream(short[] data, int offset) {
        for (int i = 0; i < 160; i++) render[i] = offset + i < data.length ? data[offset + i] : 0;
        return 0;
    }

    public int ProcessCaptureStream(short[] data, int offset) {
        double gain = agc ? Math.pow(10, gainDb / 20.0) : 1;
        for (int i = 0; i < 160 && offset + i < data.length; i++) {
            double v = data[offset + i] - (aecm ? render[i] / 2 : 0);
            data[offset + i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v * gain));
        }
        return 0;
    }
}
