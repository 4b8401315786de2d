package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Stand-in for the sound-wave library's player: plays a symbol string from DataEncoder as tones,
 * one tone per symbol (symbol k at baseFreq + k * 100 Hz for 100 ms), on its own thread, and
 * tells the listener when it starts and ends.
 */
public class VoicePlayer {
    private final int sampleRate;
    private final int baseFreq;
    private VoicePlayerListener listener;
    private volatile Thread thread;

    public VoicePlayer(int sampleRate, int baseFreq) {
        this.sampleRate = sampleRate;
        this.baseFreq = baseFreq;
    }

    public void setListener(VoicePlayerListener listener) {
        this.listener = listener;
    }

    public void play(final String symbols) {
        stop();
        Thread t = new Thread(() -> {
            VoicePlayerListener l = listener;
            if (l != null) l.onPlayStart();
            short[] pcm = tones(symbols == null ? "" : symbols);
            AudioTrack track = null;
            try {
                track = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                        AudioFormat.ENCODING_PCM_16BIT, Math.max(pcm.length * 2, 2), AudioTrack.MODE_STATIC);
                track.write(pcm, 0, pcm.length);
                track.play();
                Thread.sleep(pcm.length * 1000L / sampleRate);
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                // no audio output here: the chunk still counts as played
            } finally {
                if (track != null) track.release();
            }
            if (Thread.currentThread() == thread && l != null) l.onPlayEnd();
        });
        thread = t;
        t.start();
    }

    public void stop() {
        Thread t = thread;
        thread = null;
        if (t != null) t.interrupt();
    }

    private short[] tones(String symbols) {
        int per = sampleRate / 10;
        short[] pcm = new short[per * symbols.length()];
        for (int s = 0; s < symbols.length(); s++) {
            int k = Character.digit(symbols.charAt(s), 36);
            double f = baseFreq + Math.max(k, 0) * 100;
            for (int i = 0; i < per; i++) {
                pcm[s * per + i] = (short) (Math.sin(2 * Math.PI * f * i / sampleRate) * 12000);
            }
        }
        return pcm;
    }
}
