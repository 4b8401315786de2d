/*
 * A dedicated thread polls the native NVR SDK for playback frames of the set channel and paints
 * each one on the surface. startPlay resets the state and starts drawLoop. pausePlay, resumePlay
 * and stopPlay only flip volatile fields that the loop reads on every pass. Set the SDK handle,
 * channel and total before startPlay, because the loop idles while the handle is not positive.
 * Listener calls are posted to the main thread. The surface callbacks are empty, since the loop
 * checks surface validity itself.
 */
package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.setting.firmware.AudioSetting;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.nio.ByteBuffer;

/**
 * Plays one NVR SD-card record: a thread reads the decoded (ARGB) playback frames of the chosen
 * channel and draws them scaled to the view; the sound runs on an AudioPlaybackThread that follows
 * AudioSetting.isMute. getPTS is the time stamp of the last frame drawn (-1 before the first).
 */
public class NVRSDVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private static final String TAG = "NVRSDVideoSurfaceView";

    /** Told when the first frame is drawn, and when frames stop coming. */
    public interface PlayListener {
        void onPlayStart();

        void onPlayFail();
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Rect dst = new Rect();
    /**
     * A value of -1 means no SDK handle yet; the loop sleeps instead of reading while the handle
     * is 0 or below.
     */
    private int sdkHandler = -1;
    private int nvrChannel = 0;
    private long totalFrameCount;
    /**
     * Written by the draw thread and read by getPTS from any thread, hence volatile.
     */
    private volatile long pts = -1;
    private volatile boolean playing;
    private volatile boolean paused;
    private PlayListener playListener;
    /**
     * Each loop compares itself with this field, so clearing or replacing it ends an old loop.
     * SystemClock.sleep defers interrupts and would not wake it.
     */
    private volatile Thread drawThread;
    private AudioPlaybackThread audioThread;
    private Bitmap bitmap;

    public NVRSDVideoSurfaceView(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public NVRSDVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setSdkHandler(int handler) {
        this.sdkHandler = handler;
    }

    public void setNvrChannel(int channel) {
        this.nvrChannel = channel;
    }

    /** Length of the record, in the frames' time-stamp unit; reading stops past it. */
    public void setTotalFrameCount(long total) {
        this.totalFrameCount = total;
    }

    public void setOnPlayFail(PlayListener listener) {
        this.playListener = listener;
    }

    public long getPTS() {
        return pts;
    }

    /** Starts reading frames (and the sound with withAudio). */
    public synchronized void startPlay(boolean withAudio) {
        // Ends any earlier draw and audio thread first. The lock is reentrant, so the nested
        // synchronized call is allowed.
        stopPlay();
        playing = true;
        paused = false;
        pts = -1;
        drawThread = new Thread(this::drawLoop, TAG);
        drawThread.start();
        if (withAudio) {
            audioThread = new AudioPlaybackThread(0, sdkHandler, nvrChannel, null, AudioPlaybackThread.PlayMode.PLAYBACK);
            // Copies the mute setting before the track starts; the loop keeps copying it so later
            // changes take effect.
            AudioPlaybackThread.isMute = AudioSetting.isMute;
            audioThread.startTrack();
            audioThread.start();
        }
    }

    /**
     * The loop keeps running at 20 ms steps while paused, so getPTS keeps its last value.
     */
    public synchronized void pausePlay(boolean withAudio) {
        paused = true;
        if (withAudio && audioThread != null) {
            audioThread.setPlaying(false);
        }
    }

    public synchronized void resumePlay(boolean withAudio) {
        paused = false;
        if (withAudio && audioThread != null) {
            audioThread.setPlaying(true);
        }
    }

    /**
     * Does not join the thread; an old loop may finish the frame in hand before it notices
     * drawThread changed.
     */
    public synchronized void stopPlay() {
        playing = false;
        if (drawThread != null) {
            drawThread.interrupt();
            drawThread = null;
        }
        if (audioThread != null) {
            audioThread.stopPlayback();
            audioThread = null;
        }
    }

    private void drawLoop() {
        FrameData frame = new FrameData();
        IvyIoInteger wait = new IvyIoInteger(0);
        int misses = 0;
        boolean started = false;
        while (playing && Thread.currentThread() == drawThread) {
            AudioPlaybackThread.isMute = AudioSetting.isMute;
            // Waiting on an invalid surface keeps lockCanvas from being reached before the surface
            // exists or after it is gone.
            if (paused || sdkHandler <= 0 || !getHolder().getSurface().isValid()) {
                SystemClock.sleep(20);
                continue;
            }
            // The SDK fills wait with the value later used as the pause before the next read.
            int ret = FosNVRJNI.GetVideoPBData(sdkHandler, frame, nvrChannel, wait, 1000);
            if (ret != 0 || frame.data == null || frame.video_w <= 0 || frame.video_h <= 0) {
                // About five seconds without a frame counts as a failed playback.
                if (++misses == 250 && playListener != null) {
                    // The listener is read again on the main thread because it may be replaced
                    // between post and run.
                    mainHandler.post(() -> {
                        if (playListener != null) {
                            playListener.onPlayFail();
                        }
                    });
                }
                SystemClock.sleep(20);
                continue;
            }
            misses = 0;
            draw(frame);
            // Set after draw returns, so getPTS trails the frame handed to draw.
            pts = frame.pts;
            if (!started) {
                started = true;
                mainHandler.post(() -> {
                    if (playListener != null) {
                        playListener.onPlayStart();
                    }
                });
            }
            // The identity check stops a stale loop from clearing playing that a newer startPlay
            // set. With a total of 600, a frame at pts 600 ends the loop after its sleep.
            if (totalFrameCount > 0 && frame.pts >= totalFrameCount && Thread.currentThread() == drawThread) {
                playing = false;
            }
            // Falls back to 30 ms when the SDK gives no positive wait.
            SystemClock.sleep(wait.value > 0 ? wait.value : 30);
        }
    }

    private void draw(FrameData frame) {
        // The bitmap is reused while the size holds; 1280x720 at ARGB_8888 is 3,686,400 bytes.
        if (bitmap == null || bitmap.getWidth() != frame.video_w || bitmap.getHeight() != frame.video_h) {
            bitmap = Bitmap.createBitmap(frame.video_w, frame.video_h, Bitmap.Config.ARGB_8888);
        }
        int len = Math.min(frame.dataLen > 0 ? frame.dataLen : frame.data.length, bitmap.getByteCount());
        // Short frames are skipped whole: with 3,686,400 needed, a dataLen of 3,000,000 draws
        // nothing.
        if (len < bitmap.getByteCount()) {
            return;
        }
        try {
            bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(frame.data, 0, len));
        } catch (RuntimeException e) {
            Logger.debug(TAG, "frame not drawn: " + e.getMessage());
            return;
        }
        // lockCanvas gives null when the surface cannot be drawn on.
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        try {
            dst.set(0, 0, getWidth(), getHeight());
            // Stretched to the whole view; the aspect ratio is not kept.
            canvas.drawBitmap(bitmap, null, dst, null);
        } finally {
            // In finally so the canvas is posted and released even if drawing throws.
            getHolder().unlockCanvasAndPost(canvas);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }
}
