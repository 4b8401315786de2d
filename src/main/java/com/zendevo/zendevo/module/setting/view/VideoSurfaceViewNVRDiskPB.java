/*
 * Shows NVR disk-recording playback in a SurfaceView by one of two paths. MediaCodec can render
 * straight to the surface, or already-decoded pixels from the native library can be copied into a
 * bitmap and drawn on a locked canvas. startDraw picks the path: PlayerThread runs
 * doHardwareDecode when the preference allows it and the device matches no blocked entry, and
 * DrawThread runs the software loop otherwise; the hardware path also falls back to software after
 * repeated failures. Both paths share frame, firstFrame, framePts and the timing fields, and pace
 * frames in getSleepTime against the audio position. The handle and channel should be set before
 * startDraw, and stopDraw, also run when the surface is destroyed, clears running and joins the
 * workers before releasing codec, audio and buffers.
 */
package com.zendevo.zendevo.module.setting.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.nio.ByteBuffer;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 此View 用于NVR 硬盘录像回放界面
 *
 */
public class VideoSurfaceViewNVRDiskPB extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Re-fetched by doHardwareDecode while it waits for a valid surface; the codec is configured
     * on this holder's surface.
     */
    private SurfaceHolder holder;
    /**
     * Shared by both decode paths: the first shown frame clears it, which starts audio and posts
     * onPreviewStop once per decode start.
     */
    private boolean firstFrame = true;

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The new size from the callback is only logged; updateSize reads getWidth and getHeight
        // instead.
        Logger.info("VideoSurfaceViewPB", "  channels===" + channel + "  surfaceChanged width:" + width + " height:" + height + " getWidth:" + getWidth() + " getHeight:" + getHeight());
        updateSize();

        // Before any frame has produced a bitmap, the default or last reported video size is used
        // for the layout.
        if (bitmap != null)
            layoutRects(bitmap.getWidth(), bitmap.getHeight());
        else
            layoutRects(videoWidth, videoHeight);

        if (this.holder != null) {
            // Pins the surface buffer to the current view size in pixels.
            this.holder.setFixedSize(this.viewWidth, this.viewHeight);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Logger.error("VideoSurfaceViewPB", "  channels===" + channel + "  surfaceDestroyed");
        // Runs before the surface goes away, so both worker threads are joined and the codec
        // released while the surface still exists; the bitmap is always dropped here.
        stopDraw(false);
    }

    public VideoSurfaceViewNVRDiskPB(Context context, AttributeSet attrs) {
        super(context, attrs);
        new ReentrantLock();
        init(context);
    }

    /**
     * Software path: the native library hands back decoded pixels, which are copied into an
     * ARGB_8888 bitmap and scaled onto the surface one frame per loop pass.
     */
    class DrawThread extends Thread {
        private IvyIoInteger outSize;

        public DrawThread() {
            // Output-size slot filled by the native read; its value is never read here.
            this.outSize = new IvyIoInteger(-1);
        }

        @Override
        public void run() {
            // If stopDraw ran before this thread got scheduled, the thread ends without touching
            // the surface.
            if (!running) {
                return;
            }
            firstFrame = true;
            while (running) {
                // While the surface is invalid, for example during recreation, the loop polls
                // every 50 ms rather than locking a canvas that cannot be drawn.
                if (!holder.getSurface().isValid()) {
                    Logger.debug("VideoSurfaceViewPB", "  channels===" + channel + "  surface不可用");
                    SystemClock.sleep(50);
                    continue;
                }
                try {
                    // Until startDraw sets frame and a handle above 0 is given, the thread idles in
                    // 15 ms steps.
                    if (playHandle > 0 && frame != null) {
                        retryCount = 0;

                        readStartTime = System.currentTimeMillis();

                        // A return of 0 together with non-null data is the only case that draws;
                        // any other result goes straight to the next pass with no sleep.
                        int result = FosNVRJNI.GetVideoPBData(playHandle, frame, 2, outSize, channel);
                        if (frame.data != null && result == 0) {
                            readEndTime = System.currentTimeMillis();
                            // avgDelay is a running half-weight average of read time: reads of 20
                            // ms then 40 ms give 20, then (40 + 20) / 2 = 30.
                            if (avgDelay == -1) {
                                avgDelay = readEndTime - readStartTime;
                            } else {
                                avgDelay = (readEndTime - readStartTime + avgDelay) / 2;
                            }
                            framePts = (int) frame.pts;
                            frameRate = frame.video_frameRate;
                            if (null != frameListener && frame.data.length > 0) {
                                frameListener.showFrame(frame);
                            }
                            Logger.debug("VideoSurfaceViewPB", "devFosNVRJNI videoData.framePts=" + frame.pts);
                            // The listener's onPreviewStart fires only for frames whose frameTag
                            // equals this fixed constant.
                            if (null != frameListener && 1178944080 == frame.frameTag) {
                                frameListener.onPreviewStart();
                            }
                            // Sleeps before the canvas is locked, so pacing against the audio
                            // clock never holds the surface.
                            getSleepTime();

                            try {
                                canvas = holder.lockCanvas();
                                // Wraps frame.data without copying, so the bitmap copy below reads
                                // straight from the native frame array.
                                frameBuffer = ByteBuffer.wrap(frame.data);
                                if (frameBuffer != null && frameBuffer.capacity() > 0) {
                                    if (bitmap == null) {
                                        bitmap = createBitmap(frame.video_w, frame.video_h);
                                        if (bitmap == null) {
                                            Logger.error("VideoSurfaceViewPB", "bitmap init,bitmap is null.");
                                            // A continue inside this try still runs the finally
                                            // block, so the locked canvas is posted before the
                                            // next pass.
                                            continue;
                                        }

                                        layoutRects(bitmap.getWidth(), bitmap.getHeight());
                                    }

                                    // When the stream changes resolution, the old bitmap is
                                    // recycled and a new one of the new size is built, and the
                                    // destination layout is redone.
                                    if (bitmap.getWidth() != frame.video_w || bitmap.getHeight() != frame.video_h) {
                                        if (!bitmap.isRecycled()) {
                                            bitmap.recycle();
                                            bitmap = null;
                                        }

                                        bitmap = createBitmap(frame.video_w, frame.video_h);
                                        if (bitmap == null) {
                                            Logger.error("VideoSurfaceViewPB", "resolution change,bitmap is null.");
                                            continue;
                                        }

                                        layoutRects(bitmap.getWidth(), bitmap.getHeight());
                                    }

                                    if (frameListener != null) {
                                        // Audio starts and onPreviewStop is posted only when a
                                        // listener is set; with no listener, firstFrame stays true
                                        // on this path.
                                        if (firstFrame) {
                                            firstFrame = false;
                                            startAudio();
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {
                                                    frameListener.onPreviewStop();
                                                }
                                            });
                                        }
                                    }

                                    if (bitmap != null) {
                                        // copyPixelsFromBuffer throws when the buffer holds fewer
                                        // bytes than the bitmap needs (width × height × 4 for
                                        // ARGB_8888). The catch below then drops the bitmap, so
                                        // the next frame rebuilds it.
                                        bitmap.copyPixelsFromBuffer(frameBuffer);
                                        // Rewinding resets the position that the copy advanced.
                                        frameBuffer.rewind();

                                        // Clears the whole canvas first, so any area outside
                                        // dstRect shows black.
                                        canvas.drawColor(Color.BLACK);
                                        canvas.drawBitmap(bitmap, null, dstRect, null);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                // Any drawing failure discards the bitmap. The next frame then
                                // takes the bitmap == null branch and recreates it.
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    bitmap.recycle();
                                    System.gc();
                                }

                                bitmap = null;
                            } finally {
                                // lockCanvas can return null, and only a canvas that was actually
                                // locked may be unlocked and posted.
                                if (canvas != null)
                                    holder.unlockCanvasAndPost(canvas);
                            }
                        }
                    } else {
                        SystemClock.sleep(15);
                    }
                } catch (Exception e) {
                    // Read or other failures are swallowed so the loop keeps running until
                    // stopDraw clears running.
                    e.printStackTrace();
                }
            }
        }
    }

    private int lastWidth;
    private int lastHeight;

    /**
     * srcRect covers the whole video frame. dstRect always starts at (0,0) and spans the full
     * view, because both offsets subtract the viewWidth and viewHeight fields from themselves; the
     * frame is therefore stretched to fill the view.
     */
    private void layoutRects(int videoWidth, int videoHeight) {
        lastWidth = this.viewWidth;
        lastHeight = this.viewHeight;

        srcRect.left = 0;
        srcRect.top = 0;
        srcRect.right = videoWidth;
        srcRect.bottom = videoHeight;

        dstRect.left = (viewWidth - this.viewWidth) / 2;
        dstRect.top = (viewHeight - this.viewHeight) / 2;
        dstRect.right = viewWidth + dstRect.left;
        dstRect.bottom = viewHeight + dstRect.top;
    }

    /**
     * Returns null for a width or height below 1, or when allocation runs out of memory. Callers
     * treat null as "skip this frame" and try again on the next one.
     */
    private Bitmap createBitmap(int width, int height) {
        Bitmap bmp = null;
        if (width < 1 || height < 1) {
            return bmp;
        }

        try {
            bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (java.lang.OutOfMemoryError e) {
            // After an OutOfMemoryError, this only asks for a collection and returns null; there
            // is no second allocation attempt.
            System.gc();
            System.runFinalization();
        }

        return bmp;
    }


    /**
     * Reused by the native reads for every frame and replaced in startDraw; stopDraw sets it to
     * null, after which getFramePTS reports -1.
     */
    private FrameData frame = null;
    /**
     * The software loop reads only while this is above 0; the hardware path passes it to the
     * native calls as is.
     */
    public int playHandle = -1;
    public int channel = 0;
    private Canvas canvas;
    private DrawThread drawThread = null;
    private long startTime;
    private long lastPts = 0;
    private long lastEndTime;

    /**
     * Written by the caller of startDraw and stopDraw and polled by the worker threads, so it is
     * volatile to make the stop visible to their loops.
     */
    private volatile boolean running = false;
    private Bitmap bitmap = null;
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Bound to the looper of the thread that constructed the view; the onPreviewStop callbacks are
     * posted through it.
     */
    public Handler handler = new Handler();
    private long sleepTime = 0;
    private long delayOffset = 0;
    private long readStartTime = -1;
    private long readEndTime = -1;
    /**
     * Initial codec configuration size; doHardwareDecode overwrites both fields when a frame
     * reports a different resolution.
     */
    private int videoWidth = 1920;
    private int videoHeight = 1080;
    private Rect srcRect;
    private Rect dstRect;
    private int retryCount;
    private ByteBuffer frameBuffer = null;

    private void init(Context context) {
        holder = getHolder();
        holder.addCallback(this);

        srcRect = new Rect();
        dstRect = new Rect();

        // At construction the view is usually not laid out yet, so these sizes are often 0 until
        // surfaceChanged runs.
        updateSize();
    }

    private PlayerThread playerThread = null;

    public void setPlayHandle(int handle) {
        this.playHandle = handle;
    }

    public void startDraw() {
        running = true;
        // A fresh FrameData per start; both decode paths assume it is non-null until stopDraw
        // clears it.
        frame = new FrameData();

        // 硬解
        if (isHardwareDecodeSupported()) {
            playerThread = new PlayerThread();
            playerThread.start();

        } else {
            // 软解
            startSoftwareDecode();
        }
    }

    public void stopDraw(boolean keepBitmap) {
        long startStopTime = System.currentTimeMillis();

        Logger.info("VideoSurfaceViewPB", "  channels===" + channel + "  stopDraw begin");
        // Cleared first so every worker loop exits before the joins below, which otherwise would
        // wait forever.
        running = false;

        if (drawThread != null) {
            // An interrupt during join only retries the join. This method never returns while the
            // draw thread is alive.
            while (true) {
                try {
                    Logger.info("VideoSurfaceViewPB", "mDrawThread.join() before channel==" + channel);
                    drawThread.join();
                    Logger.info("VideoSurfaceViewPB", "mDrawThread.join() after channel==" + channel);
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        drawThread = null;

        if (playerThread != null) {
            while (true) {
                try {
                    Logger.info("VideoSurfaceViewPB", "mPlayerThread.join() before channel==" + channel);
                    playerThread.join();
                    Logger.info("VideoSurfaceViewPB", "mPlayerThread.join() after channel==" + channel);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                }

                // Takes the same lock PlayerThread holds for the whole decode, so the codec is
                // released only after the decode method has fully returned.
                synchronized (playerLock) {
                    releaseCodec();
                    break;
                }
            }
        }

        playerThread = null;

        if (null != audioPlayer) {
            // Audio is stopped after both video threads end, so neither thread can call startAudio
            // again afterwards.
            audioPlayer.stopPlayback();
        }

        audioPlayer = null;

        if (frame != null) {
            frame.data = null;
            frame = null;
        }
        Logger.info("VideoSurfaceViewPB", "  channels===" + channel + "  stopDraw end");
        if (frameBuffer != null) {
            frameBuffer.clear();
        }

        frameBuffer = null;
        // With keepBitmap true, the last drawn bitmap survives the stop and is reused by the next
        // software start at the same resolution.
        if (!keepBitmap) {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                System.gc();

                bitmap = null;
            }
            bitmap = null;
        }

        canvas = null;

        long stopEndTime = System.currentTimeMillis();
        Logger.error("VideoSurfaceViewPB", "VideoSurfaceViewNVRDiskPB stopDraw------end:" + (stopEndTime - startStopTime) + "  channels===" + channel);
    }

    public long getFramePTS() {
        // Returns -1 when no playback is set up.
        return null != frame ? frame.pts : -1;
    }

    public boolean getPlayingState() {
        return running;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }


    private void updateSize() {
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    public void setOnPlayFail(OnPlayFailListener listener) {
    }

    public interface OnPlayFailListener {

    }


    //////////////// 以下处理硬件解码逻辑 ////////////////
    private long avgDelay = -1;
    private int frameRate = 25;
    private MediaCodec codec;
    private MediaFormat format;
    private Object playerLock = new Object();

    private long audioTime = 0;
    private long lastAudioTime = 0;
    private AudioPlaybackThread audioPlayer = null;
    private Object audioLock = new Object();

    private long framePts = 0;

    private int frameSizeLimit = 2048 * 1024;
    private String[] blockedModels = new String[]{
            "HUAWEI P6-T00",
            "samsung",
            "H60-L01",
            "Coolpad 8675",
            "smartisan",
            "HM 2A"
    };
    /**
     * Set when more than 40 consecutive decode failures happen; after the codec is released, the
     * player thread starts the software path.
     */
    boolean softDecodeNeeded;
    /**
     * Set when a frame reports a new resolution; doHardwareDecode then rebuilds the codec at that
     * size.
     */
    boolean formatChanged;
    private IvyIoInteger bufferSize = new IvyIoInteger(0);
    /**
     * Output-size slot for GetRawPBData3; its value is never read here.
     */
    private IvyIoInteger frameSizeOut = new IvyIoInteger(-1);
    private int initRetryCount = 0;

    private class PlayerThread extends Thread {
        public PlayerThread() {
        }

        @Override
        public void run() {
            initRetryCount = 0;
            // doHardwareDecode, including its recursive restarts and the software fallback, runs
            // entirely under playerLock; stopDraw waits on that lock before releasing the codec.
            synchronized (playerLock) {
                doHardwareDecode();
            }
        }
    }

    /**
     * Static, so the failure count is shared by every instance in the process and reset when any
     * codec starts successfully.
     */
    private static int errorCount = 0;
    /**
     * Holds the first frame read while probing the stream type, so that frame becomes the
     * decoder's first input instead of being lost.
     */
    FrameData readFrame = new FrameData();

    @SuppressLint("InlinedApi")
    private synchronized void doHardwareDecode() {
        if (!running)
            return;

        String mimeType = "video/avc";

        // Spins without sleeping until the surface becomes valid or stopDraw clears running.
        while (running && !holder.getSurface().isValid()) {
            holder = getHolder();
            Logger.debug("VideoSurfaceViewPB", "  channels===" + channel + "  surface不可用");
        }

        while (running) {
            // Polls every 50 ms until a frame with data arrives. fmt 0 selects AVC, fmt 1 selects
            // HEVC, and any other value keeps the AVC default.
            if (FosNVRJNI.GetRawPBData3(playHandle, readFrame, frameSizeOut, channel) == 0 && readFrame.dataLen > 0) {
                if (readFrame.fmt == 0) {
                    mimeType = "video/avc";

                } else if (readFrame.fmt == 1) {
                    mimeType = "video/hevc";

                }
                break;
            }

            SystemClock.sleep(50);
        }

        // Reset on every start, including the recursive restart after a resolution change.
        formatChanged = false;
        softDecodeNeeded = false;
        firstFrame = true;

        // Uses the last known size, 1920×1080 on the first run, so after a resize the rebuilt
        // codec gets the new dimensions.
        format = MediaFormat.createVideoFormat(mimeType, videoWidth, videoHeight);

        ByteBuffer[] inputBuffers;
        try {
            codec = MediaCodec.createDecoderByType(mimeType);
            format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);

            codec.configure(format, holder.getSurface(), null, 0);
            codec.start();
            inputBuffers = codec.getInputBuffers();
            codec.getOutputBuffers();
        } catch (Throwable e) {
            e.printStackTrace();
            Logger.error("VideoSurfaceViewPB", "doHardwareDecode_1 init Throwable");
            releaseCodec();

            initRetryCount++;
            // The codec setup is tried up to five times through recursion, each try reading a
            // fresh probe frame. On the fifth failure the counter resets and the software path
            // starts.
            if (initRetryCount < 5) {
                doHardwareDecode();

            } else {
                initRetryCount = 0;
                startSoftwareDecode();

            }
            return;
        }

        errorCount = 0;
        initRetryCount = 0;
        boolean has_key_frame = false;
        boolean hasFrame = false;

        while (running) {
            try {
                int inputBufferIndex = codec.dequeueInputBuffer(0);
                // Polls for a free input buffer every 15 ms. If stopDraw clears running meanwhile,
                // the index stays negative and no input is queued.
                while (inputBufferIndex < 0 && running) {
                    inputBufferIndex = codec.dequeueInputBuffer(0);
                    SystemClock.sleep(15);
                }

                if (inputBufferIndex >= 0) {
                    // Throws if stopDraw has cleared frame; the outer catch counts that as a
                    // decode error.
                    frame.dataLen = 0;
                    markReadStart();
                    if (readFrame != null && !hasFrame) {
                        // On the first pass after the codec starts, the probe frame is fed instead
                        // of reading a new one, and frame then refers to the same object as
                        // readFrame.
                        frame = readFrame;
                        hasFrame = true;

                    } else {
                        int ret = FosNVRJNI.GetRawPBData3(playHandle, frame, frameSizeOut, channel);
                        Logger.info("VideoSurfaceViewPB", "GetPBRawVideoData2 end.result=" + ret + ";iFrameSize=" + frameSizeLimit + ";\n");
                    }

                    // Until a frame with key == 1 arrives, every frame is emptied, so only
                    // zero-length buffers reach the codec and decoding starts at a key frame.
                    if (!has_key_frame) {
                        if (frame.key == 1) {
                            has_key_frame = true;
                        }
                    }
                    if (!has_key_frame) {
                        frame.dataLen = 0;
                        frame.data = null;
                        bufferSize.value = 0;
                    }

                    // An empty or missing frame still gets a zero-length buffer queued below, so
                    // the dequeued input buffer returns to the codec.
                    if (frame == null || frame.dataLen <= 0  || frame.data == null || frame.data.length <= 0) {
                        logStep("doHardwareDecode_1 FosNVRJNI.GetRawVideoData2");
                        bufferSize.value = 0;
                    } else {
                        markReadEnd();
                        logStep("doHardwareDecode_1 FosNVRJNI.GetRawVideoData2");
                        framePts = (int) frame.pts;
                        if (null != frameListener && frame.data.length > 0) {
                            frameListener.showFrame(frame);
                        }
                        if (null != frameListener && 1178944080 == frame.frameTag) {
                            frameListener.onPreviewStart();
                        }

                        // The whole array length is queued, not dataLen.
                        bufferSize.value = frame.data.length;
                        frameRate = frame.video_frameRate;

                        // A frame reporting a positive size that differs from the current one ends
                        // this codec. Nothing from that frame is queued, the loop breaks, and the
                        // method restarts itself with the new size.
                        if (!(frame.video_w <= 0 || frame.video_h <= 0 || (videoWidth == frame.video_w && videoHeight == frame.video_h))) {
                            videoWidth = frame.video_w;
                            videoHeight = frame.video_h;

                            format.setInteger(MediaFormat.KEY_WIDTH, frame.video_w);
                            format.setInteger(MediaFormat.KEY_HEIGHT, frame.video_h);
                            formatChanged = true;
                            ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                            inputBuffer.clear();
                            inputBuffer.put(frame.data, 0, 0);

                            break;
                        }

                        ByteBuffer inputBuffer = inputBuffers[inputBufferIndex];
                        inputBuffer.clear();
                        inputBuffer.put(frame.data, 0, bufferSize.intValue());

                        if (frame != null && frame.dataLen > 0) {
                            if (frame.data != null && frame.data.length > 0) {
                                // Paces input against the audio position only when real data was
                                // queued; empty passes do not sleep here.
                                getSleepTime();
                            }
                        }
                    }
                    // Every input uses presentation time 0; ordering and pacing come from
                    // getSleepTime, not from codec timestamps.
                    codec.queueInputBuffer(inputBufferIndex, 0, bufferSize.intValue(), 0, 0);
                } else {
                    Logger.debug("VideoSurfaceViewPB", "codec.dequeueInputBuffer==" + inputBufferIndex);
                }

                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();

                // A zero rate reported by the stream is replaced by 25; getSleepTime divides 1000
                // by frameRate.
                if (frameRate == 0)
                    frameRate = 25;
                int outputBufferIndex = codec.dequeueOutputBuffer(info, 0);
                if (outputBufferIndex >= 0) {
                    readEndTime = System.currentTimeMillis();
                    if (avgDelay == -1) {
                        avgDelay = readEndTime - readStartTime;
                    } else {
                        // The same half-weight average as the software path, here timed from read
                        // start to the moment an output buffer is ready.
                        avgDelay = (readEndTime + avgDelay - readStartTime) / 2;
                    }

                    // Passing true renders the decoded buffer straight onto the surface given in
                    // configure.
                    codec.releaseOutputBuffer(outputBufferIndex, true);
                    // Checked before firstFrame is cleared just below, so audio starts with the
                    // first rendered frame.
                    maybeStartAudio();

                    if (firstFrame) {
                        firstFrame = false;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (frameListener != null) {
                                    frameListener.onPreviewStop();
                                }
                            }
                        });
                    }

                    errorCount = 0;
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    // Subsequent data will conform to new format.
                    codec.getOutputFormat();
                } else if (outputBufferIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                    codec.getOutputBuffers();
                } else {

                    // Only passes that fed data and got no output count as failures. For example,
                    // 41 such passes in a row with no successful output switch to software
                    // decoding.
                    if (bufferSize.intValue() > 0) {
                        errorCount++;
                        if (errorCount > 40) {
                            softDecodeNeeded = true;
                            break;
                        }
                    }
                }

            } catch (Throwable e) {
                e.printStackTrace();
                Logger.error("VideoSurfaceViewPB", "doHardwareDecode_1 do queueInputBuffer Throwable");
                // Exceptions count toward the same 40-failure limit as missing output.
                errorCount++;
                if (errorCount > 40) {
                    softDecodeNeeded = true;
                    break;
                }
            }
        }

        // Runs on every exit from the loop, before a software fallback or a restart, so only one
        // decoder ever holds the surface.
        releaseCodec();

        if (softDecodeNeeded) {
            // 当前硬解强制切软解
            Logger.info("VideoSurfaceViewPB", "change to doSoftwareDecode");
            startSoftwareDecode();

        } else if (formatChanged) {
            Logger.info("VideoSurfaceViewPB", "contine doHardwareDecode_1");
            // Recursion on the same thread re-enters the already held monitors, so the rebuilt
            // codec also runs under playerLock.
            doHardwareDecode();
        }
    }

    private void startSoftwareDecode() {
        // When stopDraw has already cleared running, a late fallback from the player thread starts
        // no draw thread.
        if (!running) {
            return;
        }
        drawThread = new DrawThread();
        drawThread.setPriority(Thread.MAX_PRIORITY);
        drawThread.start();
    }

    private void maybeStartAudio() {
        if (firstFrame) {
            startAudio();
        }
    }

    private void markReadEnd() {
        readEndTime = System.currentTimeMillis();
    }

    private void markReadStart() {
        readStartTime = System.currentTimeMillis();
    }

    private void logStep(String s) {
    }

    private void startAudio() {
        if (null == audioPlayer) {
            Logger.debug("VideoSurfaceViewPB", "AudioThreadNVRPB starAudio()");
            // The audio thread starts at the current frame's pts on the same handle and channel;
            // it is created once, until stopDraw sets audioPlayer to null.
            audioPlayer = new AudioPlaybackThread(frame.pts, playHandle, channel, null, AudioPlaybackThread.PlayMode.PLAYBACK);
            audioPlayer.startTrack();
            audioPlayer.setCallback(new AudioPlaybackThread.PlaybackCallback() {

            });
            audioPlayer.setPositionListener(new AudioTrack.OnPlaybackPositionUpdateListener() {
                @Override
                public void onMarkerReached(AudioTrack audioTrack) {
                    try {
                        synchronized (audioLock) {
                            if (!useAudioClock) {
                                // The marker position is scaled by 100. audioTime only grows:
                                // smaller or non-positive values are ignored, so a seek back
                                // cannot lower it.
                                long currAudioTime = audioTrack.getNotificationMarkerPosition() * 100;
                                if (currAudioTime > audioTime && currAudioTime > 0) {
                                    audioTime = currAudioTime;
                                    Logger.debug("VideoSurfaceViewPB", "currAudioTime==" + audioTime);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onPeriodicNotification(AudioTrack audioTrack) {

                }
            });
            audioPlayer.start();
            audioPlayer.setPlaying(true);
        }
    }

    /**
     * Stop and release failures are swallowed, and codec ends up null in every case, so calling
     * this twice or with no codec does nothing.
     */
    private synchronized void releaseCodec() {
        try {
            if (codec != null) {
                codec.stop();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        try {
            if (codec != null) {
                codec.release();
            }

            codec = null;

        } catch (Throwable e) {
            e.printStackTrace();
            codec = null;
        }
    }

    private boolean isHardwareDecodeSupported() {
        Logger.debug("VideoSurfaceViewPB", "Android OS Version:" + Build.VERSION.SDK_INT + "\n" + "Model:" + Build.MODEL + "\n" + "Manufacturer:" + Build.MANUFACTURER);
        AppPrefs pf = new AppPrefs(ZendevoApplication.getInstance());

        if (pf.isOpenHardDecode()) {
            // A device is excluded when its model name ends with an entry or its manufacturer
            // equals an entry exactly, case-sensitively.
            for (String blockedEntry : blockedModels) {
                if (Build.MODEL.endsWith(blockedEntry)) {
                    return false;
                }

                if (Build.MANUFACTURER.equals(blockedEntry)) {
                    return false;
                }
            }

            return true;
        }

        return false;
    }


    private FrameDataPreviewListener frameListener;

    /**
     * 设置播放FrameData变化监听器
     */
    public void setOnFrameDataChangeListener(FrameDataPreviewListener listener) {
        this.frameListener = listener;
    }

    private boolean useAudioClock = false;

    /**
     * Description : 获得等待时间
     */
    private void getSleepTime() {
        // startTime marks when pacing for this frame began; together with lastEndTime it measures
        // how much of the frame interval has already passed.
        startTime = System.currentTimeMillis();

        try {
            // Unless audioTime is 500 or more ahead of framePts, the audio thread is unpaused and
            // resynced to this frame's pts.
            if (audioTime - framePts < 500 || framePts >= audioTime) {
                useAudioClock = false;

                if (audioPlayer != null) {
                    audioPlayer.setPaused(false);
                    audioPlayer.setStartTime(framePts);

                }
            }
            synchronized (audioLock) {
                if (useAudioClock) {
                    // Sleeps for the pts gap minus the elapsed time and carried offset. For
                    // example, pts 1040 after 1000, with 15 ms elapsed and offset 0, gives 25 ms.
                    sleepTime = frame.pts - lastPts - (startTime - lastEndTime) - delayOffset;

                    if (sleepTime < 0) {
                        // A late frame carries its lateness into the next frame, capped at one
                        // frame interval. At 25 fps, -50 becomes an offset of 40.
                        delayOffset = 0 - sleepTime;
                        if (delayOffset > 1000 / frameRate) {
                            delayOffset = 1000 / frameRate;
                        }
                    } else {
                        delayOffset = 0;
                    }

                } else {
                    // With audio behind the video, the wait is the gap to the audio position; for
                    // example, framePts 2000 and audioTime 1950 give 50 ms.
                    if (audioTime >= lastAudioTime && lastAudioTime > 0 && audioTime < framePts) {
                        sleepTime = framePts - audioTime;
                        lastAudioTime = audioTime;
                    } else if (audioTime > lastAudioTime && audioTime >= framePts) {
                        sleepTime = 0;
                        lastAudioTime = audioTime;
                    } else {
                        // Before audioTime has advanced past its last value, pacing falls back to
                        // the gap between frame timestamps.
                        sleepTime = frame.pts - lastPts - (startTime - lastEndTime) - delayOffset;

                        if (sleepTime < 0) {
                            delayOffset = 0 - sleepTime;
                            if (delayOffset > 1000 / frameRate) {
                                delayOffset = 1000 / frameRate;
                            }
                        } else {
                            delayOffset = 0;
                        }
                    }
                }
            }

            // Waits of 100 ms or more are skipped, so after a jump in pts the frame is shown at
            // once rather than stalling.
            if ((sleepTime > 0 && sleepTime < 100)) {
                SystemClock.sleep(sleepTime);
            }

            // Recorded after the sleep, so the next frame's elapsed time includes this frame's
            // drawing or decoding.
            lastPts = frame.pts;
            lastEndTime = System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
