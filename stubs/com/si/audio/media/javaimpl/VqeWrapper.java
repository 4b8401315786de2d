package com.si.audio.media.javaimpl;

import java.nio.ShortBuffer;

/**
 * Stand-in for the vendor voice-quality engine (native echo cancelling). a() takes the far-end
 * (played) samples; b() passes the near-end samples through to out, with the played samples
 * subtracted once, sample by sample, and returns 0.
 */
public class VqeWrapper {
    private short[] far = new short[0];

    public void a(ShortBuffer played, int samples, int sampleRate) {
        short[] f = new short[samples];
        ShortBuffer src = played.duplicate();
        src.rewind();
        src.get(f, 0, Math.min(samples, src.remaining()));
        far = f;
    }

    public int b(ShortBuffer in, ShortBuffer ref, ShortBuffer out, int samples, int sampleRate) {
        ShortBuffer src = in.duplicate();
        src.rewind();
        out.clear();
        for (int i = 0; i < samples && src.hasRemaining() && out.hasRemaining(); i++) {
            int v = src.get() - (i < far.length ? far[i] / 2 : 0);
            out.put((short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, v)));
        }
        out.flip();
        far = new short[0];
        return 0;
    }
}
