/*
 * Plays recorded video onto a SurfaceView using worker threads that share this view's fields. By
 * default a data thread pulls raw frames from the playback handle into a bounded queue, pausing
 * and resuming the SDK stream as the queue fills and drains. A decode thread drains that queue,
 * either through a MediaCodec bound to the surface or through a software decoder whose output is
 * drawn into a Bitmap on a locked canvas. With forceSoftDecode, one fetch thread instead pulls
 * frames whose bytes go straight into the Bitmap. startPlayback or startPlaybackRange starts
 * playback, stopDraw tears it down, and the surface callbacks stop and restart only the decode
 * threads.
 */
package com.zendevo.zendevo.module.setting.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.module.setting.firmware.AudioPreferences;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Most fields here are written by one thread and read by another, and only active, running and
 * decodeReady are volatile. PlayCallback.onPlayStart runs on the decoding thread, while onProgress
 * and onPlayEnd are posted to mainHandler.
 */
public class SDVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    private static final String TAG = "SDVideoSurfaceView";

    /**
     * Passed to every SDK call and to AudioPreferences. That player is built only once, in the
     * first initPlayer, so the handle must be set before the first startPlayback. The data thread
     * fetches nothing while it is 0 or below.
     */
    public int playHandle = 0;
    public int viewWidth = 0;
    public int viewHeight = 0;

    /**
     * Set by restartAfterSeek and checked only in sync mode. While it is true, the data thread
     * drops frames until one carries the tag 1179861584, then marks decoding ready without a
     * loading stage.
     */
    public boolean waitKeyFrame;
    private boolean paused = false;

    /**
     * waitCount rises on each frame without data and wraps back to 0 when it reaches this value,
     * 4000.
     */
    private int maxWaitCount = 1000 * 4;
    private int waitCount = 0;

    /**
     * Makes the first rendered frame fire onProgress(100), the audio player's onFirstFrame and
     * onPlayStart, in that order. Each start method sets it back to true.
     */
    public boolean firstFrame = true;

    /**
     * Built lazily by the data thread, and sized from the byte length of the first frame it sees.
     * Start methods null it so the next frame sizes a new queue. Readers copy it to a local or
     * check it for null, because it can become null at any time.
     */
    private BlockingQueue<FrameData> frameQueue;

    private AudioPreferences audioSyncPlayer;
    /**
     * The latest audio frame, delivered by the listener given to AudioPreferences. The hard decode
     * thread compares its pts with the video pts to decide how long to sleep.
     */
    private FrameData audioFrame;

    /**
     * Loop condition of the data thread only. The decode threads use running, so stopDecodeThreads
     * leaves the data thread going.
     */
    private volatile boolean active = false;

    /**
     * The frame most recently handed to a decoder or drawn. getPTS reads it, and stopDraw nulls
     * it, after which getPTS returns -1.
     */
    private FrameData currentFrame = new FrameData();

    private PlayCallback playCallback;
    /**
     * Decided once in initView. It switches to false when the hard decode thread falls back to
     * software.
     */
    private boolean useHardDecode = false;

    /**
     * currFrameCount goes up per dequeued or fetched frame and jumps to totalFrameCount when a
     * frame is tagged 1178944080. totalFrameCount comes from setTotalFrameCount and is compared
     * with pts in sync mode.
     */
    private long currFrameCount = 0;
    private long totalFrameCount = 0;

    /**
     * Gate between buffering and decoding. The data thread sets it once the loading stage fills
     * enough frames, and the decode threads poll the queue only while it is true.
     */
    private volatile boolean decodeReady = false;
    private int cacheSize;
    /**
     * Queue capacity derived from cacheSize. Start methods reset it to 0, and the data thread
     * computes it again when it builds the next queue.
     */
    private int MAX_CACHE_SIZE = 0;
    /**
     * Set by the start methods and cleared by stopDraw. The surface callbacks start and stop
     * threads only while it is true.
     */
    private boolean started = false;


    public SDVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private SurfaceHolder surfaceHolder;
    private Canvas canvas;
    /**
     * Loop condition for the decode and fetch threads. Each stop method clears it before joining,
     * so the loops exit.
     */
    private volatile boolean running = true;
    /**
     * Sync mode paces frames by pts gaps and passes the flag to the SDK pause and resume calls.
     * Without it, pacing uses frameDuration.
     */
    private boolean playbackSync = false;

    /**
     * Feeds queued frames to a MediaCodec that renders onto the surface. If configuring the codec
     * throws, or frames stop producing output, it starts a SoftDecodeThread in its place and
     * exits.
     */
    class HardDecodeThread extends Thread {

        private MediaCodec decoder;
        private FrameData frameData = new FrameData();

        private long startTime = 0;
        long last_pts = 0;
        private int offset = 0;

        @Override
        public void run() {
            Logger.debug(TAG, "MediaCodecLowThread thread start.");
            // Configuring the codec needs a valid Surface, so it polls every 50 ms until one
            // exists or running is cleared.
            while (running) {
                if (!surfaceHolder.getSurface().isValid()) {
                    Logger.info(TAG, "surface is invalid.");
                    SystemClock.sleep(50);
                } else {
                    break;
                }
            }

            String mimeType = MediaFormat.MIMETYPE_VIDEO_AVC;
            // Waits for the first queued frame because the data thread sets videoFormat from that
            // frame's fmt. fmt 1 selects HEVC and any other value stays AVC.
            while (running) {
                if (frameQueue != null && frameQueue.size() > 0) {
                    if (videoFormat == 1) {
                        mimeType = MediaFormat.MIMETYPE_VIDEO_HEVC;
                    }
                    break;
                } else {
                    SystemClock.sleep(50);
                }
            }

            // The 1920x1080 size is fixed here for every stream, whatever the video_w and video_h
            // of the frames.
            MediaFormat format = MediaFormat.createVideoFormat(mimeType, 1920, 1080);

            int hardTag = 0;
            // Any Throwable from creating, configuring or starting the codec leads to the software
            // fallback below. That includes failures to create a decoder for the chosen MIME type.
            try {
                Logger.debug(TAG, "HardDecodeThread key_mine=" + mimeType);
                decoder = MediaCodec.createDecoderByType(mimeType);
                format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 0);
                format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    format.setInteger(MediaFormat.KEY_BITRATE_MODE, MediaCodecInfo.EncoderCapabilities.BITRATE_MODE_VBR);
                }
                decoder.configure(format, surfaceHolder.getSurface(), null, 0);
                decoder.start();
                Logger.debug(TAG, "decoder start.");
            } catch (Throwable t) {
                Logger.info(TAG, "硬解码初始化或配置时异常，改为软解码，Exception=" + t.getMessage());
                t.printStackTrace();

                if (decoder != null) {
                    decoder.release();
                    decoder = null;
                }

                // 如果硬解出错，立刻开始重解码
                frameData = new FrameData();
                // After a configuration failure, decodeReady is set to true and the queue is
                // nulled, so the data thread rebuilds the queue and its frames go to the soft
                // thread without a new loading stage.
                decodeReady = true;
                if (frameQueue != null) {
                    frameQueue.clear();
                    frameQueue = null;
                }

                //改为软解码
                softDecodeThread = new SoftDecodeThread();
                useHardDecode = false;
                softDecodeThread.start();
                currFrameCount = 0;
                return;
            }

            // Uses the array form of input buffers. Each buffer is then picked by the index that
            // dequeueInputBuffer returns.
            ByteBuffer[] inputBuffers = decoder.getInputBuffers();
            int fail_count = 0;
            while (running) {
                try {

                    // Covers the outer paused flag set by pauseDraw. The codec is left configured
                    // and the loop idles in 300 ms steps.
                    if (paused) {
                        SystemClock.sleep(300);
                        continue;
                    }

                    // poll does not block, so an empty queue makes this loop spin straight back to
                    // the top.
                    if (decodeReady && frameQueue != null) {
                        frameData = frameQueue.poll();
                        if (frameData == null) {
                            Logger.debug(TAG, "HardDecodeThread frameData=null");
                            continue;
                        }
                        startTime = System.currentTimeMillis();
                        currFrameCount++;
                        if (frameData.data != null) {
                            // A frame with this tag posts onPlayEnd and moves the frame count to
                            // its total. The frame is still fed to the codec afterwards.
                            if (1178944080 == frameData.frameTag) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playCallback != null) {
                                            playCallback.onPlayEnd();
                                        }
                                    }
                                });
                                currFrameCount = totalFrameCount;
                            }

                            // Timeout 0 makes this non-blocking, so it retries every 15 ms until
                            // the codec frees an input buffer.
                            int inputBufferId = decoder.dequeueInputBuffer(0);
                            while (inputBufferId < 0 && running) {
                                inputBufferId = decoder.dequeueInputBuffer(0);
                                SystemClock.sleep(15);
                            }
                            // Reached only when running was cleared while waiting. hardTag stays 0
                            // here, so the codec is released without a software fallback.
                            if (inputBufferId < 0) {
                                break;
                            }

                            waitCount = 0;
                            ByteBuffer buf = inputBuffers[inputBufferId];
                            buf.clear();
                            buf.put(frameData.data, 0, frameData.data.length);
                            currentFrame = frameData;
                            // Presentation time is 0 for every input, and display timing comes
                            // from the sleeps below, not from the codec.
                            decoder.queueInputBuffer(inputBufferId, 0, frameData.dataLen, 0, 0);

                            MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
                            // One non-blocking output check per input frame. An available output
                            // is rendered to the surface at once, because releaseOutputBuffer is
                            // called with true.
                            int outputBufferId = decoder.dequeueOutputBuffer(bufferInfo, 0);
                            if (outputBufferId >= 0) {
                                decoder.releaseOutputBuffer(outputBufferId, true);
                                fail_count = 0;

                                // onPlayStart is called directly on this thread, while
                                // onProgress(100) is posted to the main looper. The two can reach
                                // the callback in either order.
                                if (firstFrame) {
                                    firstFrame = false;
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (playCallback != null) {
                                                playCallback.onProgress(100);
                                            }
                                        }
                                    });
                                    if (audioSyncPlayer != null) {
                                        audioSyncPlayer.onFirstFrame();
                                    }

                                    if (playCallback != null) {
                                        playCallback.onPlayStart();
                                    }
                                }
                            } else {
                                //连续50帧没刷出来
                                if (frameData.dataLen > 0) {
                                    // Counts frames with data that produced no output and resets
                                    // on each rendered frame. The 51st miss in a row ends the loop
                                    // with hardTag 2.
                                    fail_count++;
                                    if (fail_count > 50) {
                                        hardTag = 2;
                                        break;
                                    }
                                }
                            }
                        }
                        // dt is the time spent feeding this frame. The sleeps below subtract it so
                        // that each frame takes about its target interval.
                        int dt = (int) (System.currentTimeMillis() - startTime);
                        if (frameData.dataLen > 0 && !AudioPreferences.disabled) {
                            if (audioSyncPlayer != null && audioSyncPlayer.synced && audioFrame != null && audioFrame.pts > 0 && frameData.pts > 0) {
                                // audioLead is audio pts minus video pts, so a negative value means
                                // video is ahead. At -150 or below the thread sleeps a fixed 100
                                // ms. Between -150 and -40 it sleeps the gap, e.g. video 1000 and
                                // audio 920 sleep 80 ms. Within 40 either way nothing changes.
                                long audioLead = audioFrame.pts - frameData.pts;
                                if (audioLead <= -150) {
                                    SystemClock.sleep(100);//休眠
                                } else if (audioLead < -40 && audioLead > -150) {
                                    if (audioLead < 0) {
                                        SystemClock.sleep((frameData.pts - audioFrame.pts));
                                    }
                                }

                                // When audio leads video by more than 40, dt is raised so the
                                // later sleep shrinks. In sync mode with a pts gap of 66, the
                                // sleep becomes 66 minus 40, which is 26 ms. Without sync it
                                // becomes 1 ms.
                                if (audioLead > 40) {
                                    if (playbackSync) {
                                        dt = 40;
                                    } else {
                                        dt = frameDuration - 1;
                                    }
                                }

                                Logger.info("", "播放视频数据返回结果：IVY_SDK   video frame:" + (frameData.data != null ? frameData.pts : -1) + "  audio frame:" + (audioFrame.data != null ? (audioFrame.pts) : -1) + " 时差：" + audioLead);
                            }
                        }

                        // In sync mode the frame interval is the gap between this pts and the
                        // previous one.
                        if (playbackSync) {
                            Logger.debug(TAG, "EllaRaJNI.frameData.pts当前时间戳 " + frameData.pts+",,frameTag:"+frameData.frameTag+" totalFrameCount="+totalFrameCount+" key:"+frameData.key);
                            if (last_pts > 0) {
                                offset = (int) (frameData.pts - last_pts);
                                // Checked only after the first frame, because last_pts is 0 before
                                // that. A pts greater than totalFrameCount posts onPlayEnd.
                                if (frameData.pts > totalFrameCount) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (playCallback != null) {
                                                playCallback.onPlayEnd();
                                            }
                                        }
                                    });
                                    currFrameCount = totalFrameCount;
                                }
                            }

                            Log.e("asddsad", "SD卡音视频同步 ivy硬解码 frameData.pts== " + frameData.pts + "  last_pts== " + last_pts + "  offset==  " + offset + " dt==" + dt + " (offset - dt)==" + (offset - dt));
                            last_pts = frameData.pts;
                            // Sleeps only when the gap is below 100 and feeding took less time
                            // than the gap. For example, pts 2040 after 2000 with dt 5 sleeps 35
                            // ms, while a gap of 100 or more, or a negative gap, does not sleep.
                            if (dt < offset && offset < 100) {
                                try {
                                    Thread.sleep(offset - dt);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            Log.e("asddsad", "SD卡音视频同步 foscam硬解码 frameData.pts== " + frameData.pts + "  last_pts== " + last_pts + "  offset==  " + offset + " dt ==" + dt + " frameDuration == " + frameDuration);
                            // Without sync, every frame is held for frameDuration less its feed time,
                            // whatever its pts.
                            if (dt < frameDuration) {
                                try {
                                    Thread.sleep(frameDuration - dt);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    // Any failure while decoding is treated like the stalled-output case, and the
                    // thread switches to software.
                    Logger.info(TAG, "硬解码数据播放异常，Throwable = " + t.getMessage());
                    hardTag = 2;
                    break;
                }
            }

            // Release happens on every exit from the loop, including a normal stop, so the codec
            // never outlives this thread.
            try {
                decoder.release();
            } catch (Throwable t) {
                Logger.info(TAG, "解码器释放时异常，Throwable = " + t.getMessage());
            }

            // A runtime failure leaves decodeReady false and a null queue, so the data thread
            // builds a new queue and runs the loading stage again before the soft thread gets
            // frames.
            if (hardTag != 0) {
                if (frameQueue != null) {
                    frameQueue.clear();
                    frameQueue = null;
                }
                currFrameCount = 0;

                decodeReady = false;
                frameData = new FrameData();
                // 如果硬解出错，立刻开始重解码
                softDecodeThread = new SoftDecodeThread();
                useHardDecode = false;
                softDecodeThread.start();
            }

            Logger.debug(TAG, "MediaCodecLowThread thread end.");
        }
    }

    private SoftDecodeThread softDecodeThread;

    /**
     * Polls the shared queue and decodes each frame through the SDK into RGBA pixels. It copies
     * them into a Bitmap and draws that scaled to the view with a locked canvas.
     */
    private class SoftDecodeThread extends Thread {
        private FrameData frameData = new FrameData();

        private long last_pts = 0;
        private int offset = 0;

        @Override
        public void run() {
            Logger.debug(TAG, "SoftDecodeThread thread start.");
            while (running) {
                // Checks again on every pass, because the surface can be destroyed during
                // playback. Returning here when running is cleared lets a stop method's join
                // finish.
                while (!surfaceHolder.getSurface().isValid()) {
                    Logger.info(TAG, "surface不可用");
                    SystemClock.sleep(5);
                    if (!running) {
                        return;
                    }
                }
                if (paused) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else if (decodeReady && frameQueue != null) {
                    // Non-blocking, so while the queue is empty this loop keeps polling with no
                    // sleep.
                    frameData = frameQueue.poll();
                    if (frameData == null) {
                        continue;
                    }
                    Logger.info("", "ivy_sdk Get Video Data to decoder"
                            + " ============================ frameData.pts："
                            + frameData.pts
                            + " frameData.frameTag："
                            + frameData.frameTag);
                    currFrameCount++;
                    if (1178944080 == frameData.frameTag) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (playCallback != null) {
                                    playCallback.onPlayEnd();
                                }
                            }
                        });
                        currFrameCount = totalFrameCount;
                    }
                    // Frames without bytes are counted and skipped after a 5 ms pause, and nothing
                    // is drawn for them.
                    if (frameData.data == null || frameData.data.length <= 0) {
                        SystemClock.sleep(5);
                        waitCount++;
                        if (waitCount >= maxWaitCount) {
                            waitCount = 0;
                        }
                        continue;
                    }
                    long decodeStart = System.currentTimeMillis();
                    currentFrame = frameData;

                    FrameData outData = new FrameData();
                    // Decodes into a new outData each time. Any nonzero result drops the frame
                    // without drawing it, and the pts pacing state is left unchanged.
                    int decodeRet = IvyIoSdkJni.decodePlaybackVideo(playHandle, frameData, outData, 2, 0);
                    long decodeEnd = System.currentTimeMillis();
                    if (decodeRet != 0) {
                        continue;
                    }

                    try {
                        waitCount = 0;
                        // canvas is a shared field. The finally block posts it only when
                        // lockCanvas returned non-null, so a frame is shown only if the lock
                        // succeeded.
                        canvas = surfaceHolder.lockCanvas();
                        ByteBuffer pixelBuffer = ByteBuffer.wrap(outData.data);
                        if (pixelBuffer != null && pixelBuffer.capacity() > 0) {
                            // The Bitmap and the rectangles are rebuilt only when the decoded size
                            // changes. A stream of the same size reuses one Bitmap.
                            if (bitmap == null || bitmap.getWidth() != outData.video_w || bitmap.getHeight() != outData.video_h) {
                                // the old bitmap is only dropped here, not recycled
                                if (bitmap != null) {
                                    bitmap.isRecycled();
                                }
                                bitmap = null;
                                bitmap = createBitmap(outData.video_w, outData.video_h);
                                updateRects(bitmap.getWidth(), bitmap.getHeight());
                            }
                        }
                        // Runs before the pixels are drawn, so onPlayStart can run just before the
                        // first frame reaches the screen.
                        if (firstFrame) {
                            firstFrame = false;
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (playCallback != null) {
                                        playCallback.onProgress(100);
                                    }
                                }
                            });
                            if (audioSyncPlayer != null) {
                                audioSyncPlayer.onFirstFrame();
                            }

                            if (playCallback != null) {
                                playCallback.onPlayStart();
                            }

                        }

                        if (bitmap != null && pixelBuffer != null && pixelBuffer.capacity() > 0) {
                            // ARGB_8888 takes 4 bytes per pixel, so the buffer must hold at least
                            // width times height times 4 bytes. For example, 640x360 needs 921600
                            // bytes, and a shorter buffer throws into the catch below.
                            bitmap.copyPixelsFromBuffer(pixelBuffer);
                            canvas.drawBitmap(bitmap, srcRect, dstRect, null);
                            if (playbackSync) {
                                if (last_pts > 0) {
                                    // The decode time is taken out of the pts gap. For example,
                                    // pts 2040 after 2000 with a 12 ms decode gives 28. On the
                                    // first frame offset keeps its previous value, which starts at
                                    // 0.
                                    offset = (int) (frameData.pts - last_pts - (decodeEnd - decodeStart));
                                }
                                Logger.info("", "============================" + offset + " last_pts："
                                        + last_pts
                                        + " frameData.pts："
                                        + frameData.pts
                                        + "  解码时间："
                                        + (decodeEnd - decodeStart));
                                last_pts = frameData.pts;
                                // Zero or negative offsets skip the sleep, and larger ones are
                                // capped at 100 ms.
                                if (offset > 0) {
                                    if (offset > 100) {
                                        offset = 100;
                                    }
                                    Thread.sleep(offset);
                                }
                            } else {
                                // Without sync the interval is frameDuration, capped at 100 ms, with
                                // no allowance for decode time.
                                offset = frameDuration;
                                if (offset > 0) {
                                    if (offset > 100) {
                                        offset = 100;
                                    }
                                    Thread.sleep(offset);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Drops this frame after any drawing failure. The loop goes on with the
                        // next queued frame.
                        if (frameData != null) {
                            if (frameData.data != null) {
                                frameData.data = null;
                            }
                            frameData = null;
                        }
                        e.printStackTrace();
                    } finally {
                        if (canvas != null) {
                            surfaceHolder.unlockCanvasAndPost(canvas);
                        }
                    }
                    // Clears the reference so the next pass starts from a fresh poll.
                    frameData = null;
                }
            }
            Logger.debug(TAG, "SoftDecodeThread thread end.");
        }
    }

    private Bitmap bitmap;
    private Handler mainHandler = new Handler();

    private Rect srcRect;
    private Rect dstRect;

    /**
     * A device is matched when Build.MODEL ends with an entry or Build.MANUFACTURER equals one
     * exactly. Either match turns hard decoding off.
     */
    private String[] excludedModels = new String[]{"HUAWEI P6-T00", "H60-L01",
            "Coolpad 8675", "smartisan", "HM 2A", "PHF110"};

    /**
     * Returns true only when the hard-decode preference is on and no excluded entry matches the
     * device.
     */
    private boolean checkHardDecodeSupported() {
        Logger.debug(TAG, "Android OS Version:" + Build.VERSION.SDK_INT + "\nModel:" + Build.MODEL + "\nManufacturer:" + Build.MANUFACTURER);
        if (new AppPrefs(ZendevoApplication.getInstance()).isOpenHardDecode()) {
            for (String model : excludedModels) {
                if (Build.MODEL.endsWith(model)) {
                    return false;
                }
                if (Build.MANUFACTURER.equals(model)) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns null if the allocation runs out of memory. The collection it then requests does not
     * retry the allocation.
     */
    private Bitmap createBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            System.gc();
            System.runFinalization();
        }
        return bitmap;
    }

    /**
     * Reads the view size once here. Before layout getWidth returns 0, so surfaceChanged supplies
     * the real size. The cache limit is two thirds of the maximum heap, with Math.min keeping the
     * int cast in range. For example, a 256 MB heap gives 178956970 bytes.
     */
    private void initView() {
        surfaceHolder = this.getHolder();
        surfaceHolder.addCallback(this);
        canvas = new Canvas();
        srcRect = new Rect();
        dstRect = new Rect();
        viewWidth = getWidth();
        viewHeight = getHeight();
        // 缓存上限为最大内存的 2/3
        cacheSize = (int) Math.min(Integer.MAX_VALUE, (Runtime.getRuntime().maxMemory() * 2) / 3);
        Logger.debug(TAG, "cacheSize------------->>>" + cacheSize);
        // Decided once per view, so changing the preference later has no effect on this instance.
        useHardDecode = checkHardDecodeSupported();
    }

    /**
     * Resets playback state, drops any queue and starts only the threads whose fields are null, so
     * calling it again does not start duplicates. With forceSoftDecode, only the fetch thread
     * runs. Otherwise a decode thread and the data thread run.
     */
    public void startPlayback(boolean needSync) {
        started = true;
        paused = false;
        running = true;
        this.waitCount = 0;
        this.playbackSync = needSync;
        active = true;
        firstFrame = true;

        decodeReady = false;
        this.waitKeyFrame = false;
        currFrameCount = 0;
        MAX_CACHE_SIZE = 0;

        // Nulling the queue, rather than just clearing it, makes the data thread size a new one
        // from the next frame's length.
        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }

        if (this.forceSoftDecode) {
            if (this.softFetchThread == null) {
                softFetchThread = new SoftFetchThread();
                softFetchThread.start();
            }
        } else {
            if (useHardDecode) {
                if (hardDecodeThread == null) {
                    hardDecodeThread = new HardDecodeThread();
                    hardDecodeThread.start();
                }
            } else {
                if (softDecodeThread == null) {
                    softDecodeThread = new SoftDecodeThread();
                    softDecodeThread.start();
                }
            }
            if (hardGetDataThread == null) {
                hardGetDataThread = new HardGetVideoDataThread();
                hardGetDataThread.start();
            }
        }
        // Called last, after the threads are started, so the audio player can begin while the data
        // thread is still in its loading stage.
        initPlayer();
    }

    private long startTime;
    private long endTime;

    /**
     * Same as startPlayback, but it records a range in the outer startTime and endTime. In sync
     * mode, when both are nonzero, the data thread drops frames whose pts is below startTime.
     * endTime is only checked for zero.
     */
    public void startPlaybackRange(boolean needSync, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        started = true;
        paused = false;
        running = true;
        this.waitCount = 0;
        this.playbackSync = needSync;
        active = true;
        firstFrame = true;

        decodeReady = false;
        this.waitKeyFrame = false;
        currFrameCount = 0;
        MAX_CACHE_SIZE = 0;

        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }

        if (this.forceSoftDecode) {
            if (this.softFetchThread == null) {
                softFetchThread = new SoftFetchThread();
                softFetchThread.start();
            }
        } else {
            if (useHardDecode) {
                if (hardDecodeThread == null) {
                    hardDecodeThread = new HardDecodeThread();
                    hardDecodeThread.start();
                }
            } else {
                if (softDecodeThread == null) {
                    softDecodeThread = new SoftDecodeThread();
                    softDecodeThread.start();
                }
            }
            if (hardGetDataThread == null) {
                hardGetDataThread = new HardGetVideoDataThread();
                hardGetDataThread.start();
            }
        }
        initPlayer();
    }

    /**
     * Stores the callback used for start, progress and end events. stopDraw sets it back to null.
     */
    public void setOnPlayFail(PlayCallback playCallback) {
        this.playCallback = playCallback;
    }

    /**
     * The source rectangle is the whole bitmap and the destination is the whole view, so the frame
     * is stretched to the view without keeping its aspect ratio.
     */
    private void updateRects(int nWidth, int nHeight) {
        this.srcRect.left = 0;
        this.srcRect.top = 0;
        this.srcRect.right = nWidth;
        this.srcRect.bottom = nHeight;

        this.dstRect.left = 0;
        this.dstRect.top = 0;
        this.dstRect.right = viewWidth;
        this.dstRect.bottom = viewHeight;
    }

    /**
     * View sizes come from getWidth and getHeight first, and switch to the callback's width and
     * height only once a bitmap exists.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        viewWidth = getWidth();
        viewHeight = getHeight();

        if (bitmap != null) {
            viewWidth = width;
            viewHeight = height;
            updateRects(bitmap.getWidth(), bitmap.getHeight());
        }
        if (surfaceHolder != null) {
            surfaceHolder.setFixedSize(viewWidth, viewHeight);
        }
    }

    /**
     * A new surface starts only the decode threads, after joining any old ones. The data thread
     * keeps running on active.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (started) {
            startThreads();
        }
    }

    /**
     * Joins the decode threads so none of them draws to or configures a surface that is going
     * away.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (started) {
            stopDecodeThreads();
        }
    }

    /**
     * Stops first, so each thread field is null and new threads are created. A hard decoder is
     * configured again against the new surface.
     */
    private void startThreads() {

        stopDecodeThreads();

        running = true;
        this.waitCount = 0;
        if (this.forceSoftDecode) {
            if (softFetchThread == null) {
                softFetchThread = new SoftFetchThread();
                softFetchThread.start();
            }
        } else {
            if (useHardDecode) {
                if (hardDecodeThread == null) {
                    hardDecodeThread = new HardDecodeThread();
                    hardDecodeThread.start();
                }
            } else {
                if (softDecodeThread == null) {
                    softDecodeThread = new SoftDecodeThread();
                    softDecodeThread.start();
                }
            }
        }
    }

    /**
     * running is cleared before joining so the loops exit. Each join is retried on interrupt, so
     * this blocks until the threads finish. The data thread is not joined here.
     */
    public void stopDecodeThreads() {
        running = false;

        if (softFetchThread != null) {
            while (true) {
                try {
                    softFetchThread.join();
                    break;
                } catch (InterruptedException e) {
                    // retry.
                }
            }
        }
        softFetchThread = null;

        if (softDecodeThread != null) {
            while (true) {
                try {
                    softDecodeThread.join();
                    break;
                } catch (InterruptedException e) {
                    // retry.
                }
            }
        }
        softDecodeThread = null;
        canvas = null;

        if (hardDecodeThread != null) {
            while (true) {
                try {
                    hardDecodeThread.join();
                    break;
                } catch (InterruptedException e) {
                    // retry.
                }
            }
        }
        hardDecodeThread = null;

        // The recycle happens after the joins, so no decode thread is still drawing this Bitmap.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }

    private HardDecodeThread hardDecodeThread;

    //get data
    private HardGetVideoDataThread hardGetDataThread;


    /**
     * Written by the data thread from each frame's fmt and read once by the hard decode thread to
     * choose its MIME type.
     */
    public int videoFormat;
    /**
     * Chooses which GetVideoPBData call the fetch thread makes. The default 99 uses the overload
     * without a stream selector.
     */
    private int videoMode = 99;

    public void setMode(int mode) {
        this.videoMode = mode;
    }

    /**
     * onPlayStart is called on a decode thread. onProgress and onPlayEnd are posted to the Handler
     * created with this view.
     */
    public interface PlayCallback {
        public void onPlayStart();

        public void onProgress(int count);

        /**
         * play over
         */
        public void onPlayEnd();
    }


    /**
     * Static, so every instance shares it. It sets the non-sync frame interval in milliseconds,
     * and at 0 the non-sync paths do not sleep.
     */
    public static int frameDuration;

    public void setPTS(FrameData setFrame) {
        this.currentFrame = setFrame;
    }

    /**
     * Returns -1 only when no current frame is set, which is the case after stopDraw.
     */
    public long getPTS() {
        if (currentFrame != null) {
            return currentFrame.pts;
        }
        return -1;
    }


    public long getCurrFrameCount() {
        return currFrameCount;
    }

    public void setCurrFrameCount(long currFrameCount) {
        this.currFrameCount = currFrameCount;
    }

    public void setTotalFrameCount(long totalFrameCount) {
        this.totalFrameCount = totalFrameCount;
    }

    /**
     * Full teardown. It clears both loop flags, joins the fetch, soft, hard and data threads in
     * that order, then drops the queue, releases audio and resets the counters. It blocks the
     * caller until every thread has exited.
     */
    public void stopDraw() {
        Logger.info("", "stopDraw SDVideoSurfaceView start-------");
        started = false;

        // Both flags must be cleared before any join, or the data thread loop would never end.
        running = false;
        active = false;
        currentFrame = null;

        firstFrame = false;

        decodeReady = false;
        waitKeyFrame = false;

        // the bitmap is only dropped here, not recycled
        if (bitmap != null) {
            bitmap.isRecycled();
        }
        bitmap = null;

        if (softFetchThread != null) {
            while (true) {
                try {
                    softFetchThread.join();
                    break;
                } catch (InterruptedException e) {
                    // retry.
                }
            }
        }
        softFetchThread = null;

        if (softDecodeThread != null) {
            while (true) {
                try {
                    softDecodeThread.join();
                    break;
                } catch (InterruptedException e) {
                    // retry.
                }
            }
        }
        softDecodeThread = null;
        canvas = null;

        if (hardDecodeThread != null) {
            while (true) {
                try {
                    hardDecodeThread.join();
                    break;
                } catch (InterruptedException e) {
                    // retry.
                }
            }
        }
        hardDecodeThread = null;

        // Only this method joins the data thread, because it exits on active rather than running.
        if (hardGetDataThread != null) {
            while (true) {
                try {
                    hardGetDataThread.join();
                    break;
                } catch (InterruptedException e) {
                    // retry.
                }
            }
        }
        hardGetDataThread = null;

        // The queue is cleared after all threads have stopped, so none of them can offer or poll
        // during the clear.
        if (frameQueue != null) {
            frameQueue.clear();
            frameQueue = null;
        }

        releasePlayer();
        this.playCallback = null;

        currFrameCount = 0;
        totalFrameCount = 0;
        Logger.info("", "stopDraw SDVideoSurfaceView end-------");
    }

    /**
     * Returns true only when a queue exists and holds nothing. Before the first frame, and after
     * stopDraw, the queue is null and this returns false.
     */
    public boolean isQueueEmpty() {
        if (frameQueue != null) {
            if (frameQueue.size() <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Producer side. It pulls raw frames while active, copies each one into the queue, and
     * controls buffering. It marks decoding ready after a loading stage, and pauses the SDK stream
     * at three quarters full and resumes it at a fortieth.
     */
    class HardGetVideoDataThread extends Thread {
        /**
         * Separate from the outer paused flag. It records only whether this thread paused the
         * stream because the queue was full.
         */
        private boolean paused = false;
        IvyIoInteger frameStatus = new IvyIoInteger(0);
        int frameCount = 0;
        long last_pts = 0;
        FrameData currentFrame;

        @Override
        public void run() {

            Logger.info("", "HardGetVideoData--- start" + this.getName());
            while (active) {
                currentFrame = new FrameData();
                // No frame is fetched until playHandle is positive.
                if (playHandle > 0) {
                    currentFrame.dataLen = 0;
                    // dataLen is reset first, so each call starts from an empty length. Any
                    // nonzero return leads to the 10 ms sleep below.
                    int ret = EllaRaJNI.GetRawPBData3(playHandle, currentFrame, frameStatus);
                    if (ret == 0) {
                        Logger.debug(TAG, "ivy_sdk Get Video Data : getFrameData.frameTag："
                                + currentFrame.frameTag + " ,getFrameData.pts："
                                + currentFrame.pts + " 帧间隔时间："
                                + (last_pts == 0 ? 0 : (currentFrame.pts - last_pts)) + " ,getFrameData.fmt："
                                + currentFrame.fmt);

                        last_pts = currentFrame.pts;
                        // last_pts is updated before this check, so skipped frames still count
                        // toward the logged frame interval.
                        if (playbackSync && startTime != 0 && endTime != 0) {
                            if (startTime > currentFrame.pts) {
                                continue;
                            }
                        }

                        frameCount++;
                        FrameData outData = new FrameData();
                        outData.dataLen = currentFrame.dataLen;
                        outData.video_w = currentFrame.video_w;
                        outData.video_h = currentFrame.video_h;
                        outData.frameTag = currentFrame.frameTag;
                        outData.key = currentFrame.key;
                        outData.pts = currentFrame.pts;
                        outData.fmt = currentFrame.fmt;
                        videoFormat = currentFrame.fmt;
                        if (currentFrame.data != null && currentFrame.data.length > 0) {

                            // With a 256 MB heap and a first frame of 100000 bytes, 178956970
                            // divided by 100000 gives 1789 slots. Results above 4000 are capped at
                            // 4000.
                            if (frameQueue == null) {
                                MAX_CACHE_SIZE = cacheSize / currentFrame.data.length;
                                Logger.debug(TAG, "MAX_CACHE_SIZE:" + MAX_CACHE_SIZE);
                                if (MAX_CACHE_SIZE > 4000) {
                                    MAX_CACHE_SIZE = 4000;
                                }
                                frameQueue = new LinkedBlockingQueue<>(MAX_CACHE_SIZE);
                            }

                            // The queued frame gets its own copy of the bytes. A frame without
                            // data is still queued, and the consumers skip it.
                            outData.data = new byte[currentFrame.data.length];
                            System.arraycopy(currentFrame.data, 0, outData.data, 0, currentFrame.data.length);
                        }


                        // Read into a local once, because another thread can null frameQueue
                        // between the check and the use.
                        BlockingQueue<FrameData> queue = frameQueue;
                        if (queue != null) {
                            // A frame dropped here is never queued, and the first frame with the
                            // matching tag marks decoding ready directly.
                            if (playbackSync && waitKeyFrame) {
                                if (outData.frameTag == 1179861584) {
                                    waitKeyFrame = false;
                                    decodeReady = true;
                                } else {
                                    continue;
                                }
                            }
                            // offer does not block. Once the queue is at capacity, further frames
                            // are dropped, which is why the stream is paused at three quarters.
                            queue.offer(outData);
                            int currentSize = queue.size();
                            // With 1789 slots, the stream is paused once 1342 frames are queued,
                            // because 1789 times 3 divided by 4 is 1341. It resumes at 44 or
                            // fewer.
                            if (currentSize > MAX_CACHE_SIZE * 3 / 4 && !paused) {
                                paused = true;
                                EllaRaJNI.PausePBVideo(playHandle, playbackSync);
                                Logger.info("", "HardGetVideoData EllaRaJNI.PausePBVideo 暂停播放: " + ret);
                            }

                            // Loading stage. Each queued frame reports progress until the queue
                            // reaches a twentieth of capacity. For example, with 1789 slots the
                            // threshold is 89, and 45 queued frames post progress 50.
                            if (!decodeReady) {
                                final int finishLoadingSize = MAX_CACHE_SIZE / 20;
                                if (playbackSync) {
                                    if (currentSize < finishLoadingSize) {
                                        if (currentSize == 1) {//单帧播放结束
                                            // A lone queued frame near the end of the stream,
                                            // within 16000 of totalFrameCount by pts, ends loading
                                            // at once and posts no progress.
                                            if (totalFrameCount - currentFrame.pts < 250*64) {//容错帧数量
                                                decodeReady = true;
                                                continue;
                                            }
                                        }
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (playCallback != null && finishLoadingSize != 0) {
                                                    playCallback.onProgress((currentSize * 100) / finishLoadingSize);
                                                }
                                            }
                                        });

                                        continue;
                                    }
                                } else {
                                    if (currentSize < finishLoadingSize) {
                                        if (currentSize == 1) {//单帧播放结束
                                            // In non-sync mode, a lone queued frame with fewer
                                            // than 200 frames left by count ends loading and posts
                                            // progress 100.
                                            if (totalFrameCount - currFrameCount < 200) {//容错帧数量
                                                mainHandler.post(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        if (playCallback != null) {
                                                            playCallback.onProgress(100);
                                                        }
                                                    }
                                                });

                                                decodeReady = true;
                                                continue;
                                            }
                                        }

                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (playCallback != null && currentSize != 0 && finishLoadingSize != 0) {
                                                    playCallback.onProgress((currentSize * 100) / finishLoadingSize);
                                                }
                                            }
                                        });

                                        continue;
                                    }
                                }

                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playCallback != null) {
                                            playCallback.onProgress(100);
                                        }
                                    }
                                });

                                // Reached once the queue holds at least the loading threshold.
                                // From here, queued frames are polled by a decode thread.
                                decodeReady = true;
                            }
                        }
                    } else {
                        // The fetch failed, so it waits 10 ms before trying again.
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    // 队列回落到 1/40 以下时恢复取流
                    BlockingQueue<FrameData> queue = frameQueue;
                    // Runs after every fetch, including failed ones, so the stream resumes once
                    // the decode thread drains the queue below a fortieth of capacity.
                    if (paused && queue != null && queue.size() <= MAX_CACHE_SIZE / 40) {
                        paused = false;
                        EllaRaJNI.ResumePBVideo(playHandle, playbackSync);
                        Logger.info("", "HardGetVideoData EllaRaJNI.ResumePBVideo 继续播放: " + ret);
                    }
                }
            }
            Logger.info("", "HardGetVideoData--- end" + this.getName());
        }
    }


    /**
     * Read only by the start methods and startThreads. Changing it during playback takes effect
     * the next time threads are started.
     */
    private boolean forceSoftDecode = false;

    public void setForceSoftDecode(boolean enable) {
        this.forceSoftDecode = enable;
    }

    private SoftFetchThread softFetchThread;

    /**
     * Fetches frames straight from the playback handle, with no queue and no data thread, and
     * draws their bytes into the Bitmap on this thread. It waits between frames only in sync mode.
     */
    private class SoftFetchThread extends Thread {

        private FrameData frameData = new FrameData();
        private long startTime = 0;
        long last_pts = 0;
        FrameData nextData = new FrameData();
        private int offset = 0;

        IvyIoInteger frameStatus = new IvyIoInteger(0);

        @Override
        public void run() {
            while (running) {
                while (!surfaceHolder.getSurface().isValid()) {
                    Logger.info(TAG, "surface不可用");
                    SystemClock.sleep(5);
                    if (!running) {
                        return;
                    }
                }

                if (paused) {
                    try {
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // frameData is reused across fetches. Clearing dataLen makes a fetch that
                    // fills nothing fail the dataLen check below.
                    frameData.dataLen = 0;
                    startTime = System.currentTimeMillis();

                    int ret = -1;
                    // Modes 1 and 2 pass the same two frame objects in swapped positions, so the
                    // one drawn is the first in mode 1 and the second in mode 2.
                    if (videoMode == 0) {
                        ret = EllaRaJNI.GetVideoPBData(playHandle,
                                2, frameData, null, 2,
                                frameStatus);
                    } else if (videoMode == 1) {
                        ret = EllaRaJNI.GetVideoPBData(playHandle,
                                3, frameData,
                                nextData, 2, frameStatus);
                    } else if (videoMode == 2) {
                        ret = EllaRaJNI
                                .GetVideoPBData(playHandle,
                                        3, nextData,
                                        frameData, 2, frameStatus);
                    } else {
                        ret = EllaRaJNI.GetVideoPBData(playHandle,
                                frameData, 2, frameStatus);
                    }
                    Logger.info("", "软解数据获取: " + ret + "  getFrameData" + "video_w" + frameData.video_w + "  getFrameData" + "video_h" + frameData.video_h + "getFrameData pts=" + frameData.pts);
                    // Frames with no dataLen or a nonzero result are retried after 5 ms.
                    if (ret == 0 && frameData != null && frameData.dataLen > 0) {
                        currFrameCount++;
                        if (1178944080 == frameData.frameTag) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (playCallback != null) {
                                        playCallback.onPlayEnd();
                                    }
                                }
                            });
                            currFrameCount = totalFrameCount;
                        }

                        // A frame whose dataLen is set but whose array is empty is counted, and
                        // nothing is drawn for it.
                        if (frameData.data == null || frameData.data.length <= 0) {
                            SystemClock.sleep(5);
                            waitCount++;
                            if (waitCount >= maxWaitCount) {
                                waitCount = 0;
                            }
                            continue;
                        }
                        currentFrame = frameData;

                        try {
                            waitCount = 0;
                            canvas = surfaceHolder.lockCanvas();
                            ByteBuffer buffer = ByteBuffer.wrap(frameData.data);
                            if (buffer != null && buffer.capacity() > 0) {
                                // Unlike the soft decode thread, this path recycles the old Bitmap
                                // before creating one of the new size.
                                if (bitmap == null || bitmap.getWidth() != frameData.video_w || bitmap.getHeight() != frameData.video_h) {
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        bitmap.recycle();
                                    }
                                    bitmap = null;

                                    bitmap = createBitmap(frameData.video_w, frameData.video_h);
                                    updateRects(bitmap.getWidth(), bitmap.getHeight());
                                }
                            }

                            if (firstFrame) {
                                firstFrame = false;
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (playCallback != null) {
                                            playCallback.onProgress(100);
                                        }
                                    }
                                });

                                if (audioSyncPlayer != null) {
                                    audioSyncPlayer.onFirstFrame();
                                }

                                if (playCallback != null) {
                                    playCallback.onPlayStart();
                                }
                            }

                            if (bitmap != null) {
                                bitmap.copyPixelsFromBuffer(buffer);
                                canvas.drawBitmap(bitmap, srcRect, dstRect, null);
                                int dt = (int) (System.currentTimeMillis() - startTime);
                                // dt covers fetching, copying and drawing. For example, a pts gap
                                // of 40 with dt 15 sleeps 25 ms. Gaps over 100, or not larger than
                                // dt, do not sleep.
                                if (playbackSync) {
                                    if (last_pts > 0) {
                                        offset = (int) (frameData.pts - last_pts);
                                    }
                                    last_pts = frameData.pts;
                                    if (dt < offset && offset <= 100) {
                                        Thread.sleep(offset - dt);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            if (canvas != null) {
                                surfaceHolder.unlockCanvasAndPost(canvas);
                            }
                        }
                    } else {
                        // No frame came back, so it waits 5 ms before fetching again.
                        SystemClock.sleep(5);
                    }
                }
            }
        }
    }


    /**
     * Runs pauseDraw on the shared thread pool, so the SDK call does not block the caller.
     */
    public void pausePlayback(boolean playbackSync) {
        AppState.threadPool.execute(() -> pauseDraw(playbackSync));
    }

    public void resumePlayback(boolean playbackSync) {
        AppState.threadPool.execute(() -> resumeDraw(playbackSync));
    }

    /**
     * Builds the audio player only once, capturing the playHandle and playbackSync values of that
     * moment. Each start calls init and start on that same instance again.
     */
    private void initPlayer() {
        if (audioSyncPlayer == null) {
            audioSyncPlayer = new AudioPreferences(playHandle, playbackSync, new FrameDataListener() {
                @Override
                public void onFrameData(FrameData data) {
                    audioFrame = data;
                }
            });
        }

        audioSyncPlayer.init();
        audioSyncPlayer.start();
    }

    /**
     * The instance is kept after release, so a later initPlayer reuses it.
     */
    private void releasePlayer() {
        if (audioSyncPlayer != null) {
            audioSyncPlayer.release();
        }
    }


    /**
     * Sets the flag the decode loops idle on, then pauses audio and the SDK stream. This flag is
     * separate from the data thread's own paused flag, which tracks queue pressure.
     */
    private void pauseDraw(boolean playbackSync) {
        paused = true;
        if (audioSyncPlayer != null) {
            audioSyncPlayer.pause();
        }
        EllaRaJNI.PausePBVideo(playHandle, playbackSync);

        Logger.info("", "pauseDraw EllaRaJNI.PausePBVideo 暂停播放: ");
    }

    /**
     * Clears the decode loops' paused flag, then resumes audio and the SDK stream.
     */
    private void resumeDraw(boolean playbackSync) {
        paused = false;
        if (audioSyncPlayer != null) {
            audioSyncPlayer.resume();
        }
        EllaRaJNI.ResumePBVideo(playHandle, playbackSync);
        Logger.info("", "resumeDraw EllaRaJNI.ResumePBVideo 继续播放: ");
    }

    /**
     * After a seek: drops what was buffered before it and, in sync mode, waits for the next key
     * frame before buffering again.
     */
    public void restartAfterSeek() {
        flushBuffers();
        waitKeyFrame = true;
    }

    /**
     * Keeps the queue object, so MAX_CACHE_SIZE is unchanged. Clearing decodeReady sends the data
     * thread back through its loading stage, or through the tag wait when waitKeyFrame is set.
     */
    public void flushBuffers() { // 清空视频队列与音频缓存
        decodeReady = false;
        if (frameQueue != null) {
            frameQueue.clear();
        }
        if (audioSyncPlayer != null) {
            audioSyncPlayer.flush();
        }
    }
}
