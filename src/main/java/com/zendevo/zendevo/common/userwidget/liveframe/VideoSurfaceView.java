/*
 * Renders a camera's live video into a TextureView by reading frames from the native SDK on a
 * background thread, keyed by an integer camera handle. startDraw picks one of two paths. A
 * HardDecodeThread feeds H.264/H.265 frames to a MediaCodec that renders straight onto the view's
 * Surface. A SoftDecodeThread copies the SDK's pixel data into an ARGB bitmap and draws it on a
 * locked canvas, and the hardware thread starts one in its place when its codec fails or stalls.
 * The threads share the volatile running flag, the handle, the Surface made when the texture
 * appears and the frame and bitmap fields that captures read; stopDraw, also run when the texture
 * is destroyed, clears running and joins them.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.Date;

/**
 * Registers itself as its own SurfaceTextureListener, at construction and again on each startDraw.
 */
public class VideoSurfaceView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Locked from the view by the software thread once per frame; stopDraw drops it to null.
     */
    private Canvas canvas;
    private Surface surface;
    /**
     * Software-path frame buffer, allocated at the frame's resolution and replaced when that
     * changes; getLastBitmap returns this object itself and getCaptureBitmap takes its snapshot
     * size from it.
     */
    private Bitmap bitmap;

    private HardDecodeThread hardDecodeThread=null;//视频硬解码线程
    private SoftDecodeThread softDecodeThread=null;//视频软解码线程

    /**
     * Cleared by stopDraw; both decode loops and their surface-wait loops test it on every pass,
     * and volatile makes the change visible to them.
     */
    private volatile boolean running = false;

    /**
     * Passed to every SDK read; a value of zero or below makes the decode loops idle in 15 ms
     * sleeps, and stopDraw resets it to 0.
     */
    private int cameraHandle = 0;

    /**
     * Passed to the software read; together with preferSubFrame it decides which of the two
     * returned buffers is drawn.
     */
    private int streamType;
    private boolean preferSubFrame;
    /**
     * Set true by each decode thread as it starts and cleared when the first-frame callback is
     * posted, so that callback fires at most once per thread start.
     */
    public boolean firstFramePending = true;

    /**
     * Copy of the latest hardware-path key frame, written by the decode thread and read on the UI
     * thread by captures and the first-frame callback.
     */
    private volatile FrameData currentFrame;

    /**
     * Current texture size from the surface callbacks; the software path uses it as the
     * destination size when it resets its rectangles.
     */
    public int viewWidth = 0;
    public int viewHeight = 0;
    /**
     * Source and destination rectangles for drawing the bitmap: the whole bitmap is stretched over
     * the whole view.
     */
    private Rect srcRect ;
    private Rect dstRect ;
    /**
     * Each entry turns hardware decoding off when Build.MODEL ends with it or Build.MANUFACTURER
     * equals it.
     */
    private String[] blacklistedModels = {
            "HUAWEI P6-T00",
            "H60-L01",
            "Coolpad 8675",
            "smartisan",
            "Redmi 6 Pro"
    };
    /**
     * 统计实时流量
     * */
    private int flowValue;
    /**
     * Ring of the last ten flowValue readings taken by getCurrFlowValue; zero slots count as empty
     * in the average.
     */
    private int[] flowSamples = {0,0,0,0,0,0,0,0,0,0};
    /**
     * Next slot to write in flowSamples, wrapped back to 0 on reaching 10.
     */
    private int flowIndex = 0;
    /**
     * Wall-clock milliseconds of the latest frame with data, written by whichever decode thread
     * runs; 0 means no frame yet, which keeps flowResetTask from zeroing anything.
     */
    public long lastFrameTime = 0;
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that constructs
     * the view; first-frame callbacks and flowResetTask both run there.
     */
    private Handler handler = new Handler();
    /**
     * Reschedules itself every 3000 ms once first posted, and only clearBitmap removes it.
     * Example: a last frame at t=10000 and a check at t=13000 give a gap of 3000, which meets the
     * limit, so the reading and all ten samples go to 0.
     */
    Runnable flowResetTask = new Runnable() {
        @Override
        public void run() {
            // 获取当前时间
            long timeInMillis = new Date().getTime();
            // 如果有 3 秒没有接收到视频帧，手动将码率清 0
            if (lastFrameTime != 0 &&
                    timeInMillis - lastFrameTime >= 3000) {
                flowValue = 0;
                // 清空历史采样值
                for (int i = 0; i < flowSamples.length; i++) {
                    flowSamples[i] = 0;
                }
            }
            // 定时每 3 秒检查一次
            handler.postDelayed(flowResetTask, 3000);
        }
    };
    /**
     * While null, no size or first-frame events are sent, firstFramePending stays set on both
     * paths and flowResetTask is not started.
     */
    private VideoSurfaceListener listener;
    /**
     * Plays the capture sound; released on detach and rebuilt on the next attach.
     */
    private SoundPool soundPool;
    /**
     * Decides which source getCaptureBitmap uses and whether texture updates count as the first
     * frame; startDraw sets it from the device check and each decode thread sets it again as it
     * starts, so a hardware-to-software fallback flips it to false.
     */
    private boolean hardDecodeActive = false;
    /**
     * Told about the rendered video. Screens override either name of each event: the first three
     * pass on to onSurfaceSizeChanged, onFrameData and onBitmap.
     */
    public interface VideoSurfaceListener{
        /**
         * When neither name of an event is overridden, the chain ends in an empty default and the
         * event is dropped.
         */
        default void onFrameSizeChanged(int videoW, int videoH) {
            onSurfaceSizeChanged(videoW, videoH);
        }
        default void onHardwareFrameRendered(FrameData frame) {
            onFrameData(frame);
        }
        default void onSoftwareFrameRendered(Bitmap bitmap) {
            onBitmap(bitmap);
        }
        default void onSurfaceSizeChanged(int width, int height) {
        }
        default void onFrameData(FrameData frame) {
        }
        default void onBitmap(Bitmap bitmap) {
        }
        default void onSurfaceScale(float scale, float rotation, float fx, float fy) {
        }
    }
    /**
     * Returns null instead of throwing when the allocation runs out of memory; the software thread
     * then logs and skips that frame.
     */
    private Bitmap createBitmap(int width, int height) {
        Bitmap result = null;
        try {
            Logger.debug("VideoSurfaceView", "createBitmap start."+" width="+width+",height="+height);
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Logger.debug("VideoSurfaceView", "createBitmap end.");
        } catch (OutOfMemoryError e) {
            Logger.error("VideoSurfaceView", "createBitmap OutOfMemoryError, run System.gc()");
        }
        return result;
    }

    /**
     * Runs from the constructor; the sound pool made here is the one onAttachedToWindow finds on
     * the first attach.
     */
    private void init(Context c) {

        setSurfaceTextureListener(this);
        canvas = new Canvas();
        srcRect = new Rect();
        dstRect = new Rect();

        // Loads the capture sound, which the capture methods later play as sound ID 1.
        soundPool = new SoundPool(5, AudioManager.STREAM_RING, 8);
        soundPool.load(c, R.raw.paizhao, 1);
    }

    /**
     * Builds a new pool only after onDetachedFromWindow released the earlier one.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (soundPool == null) {
            soundPool = new SoundPool(5, AudioManager.STREAM_RING, 8);
            soundPool.load(getContext(), R.raw.paizhao, 1);
        }
    }

    /**
     * Releases the pool on detach; decoding is not stopped here but when the texture is destroyed.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }


    public VideoSurfaceView(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        init(context);
    }

    /**
     * Takes effect on the next software read, since the software thread reads both fields on every
     * pass.
     */
    public void setStreamOptions(int streamType, boolean preferSubFrame){
        this.streamType = streamType;
        this.preferSubFrame = preferSubFrame;
    }

    /**
     * Snapshot of what the view shows, taken with TextureView.getBitmap at the frame's resolution.
     * Fields are copied to locals first because decode threads can replace them meanwhile. Null
     * when no bitmap exists on the software path, or on the hardware path when no key frame with a
     * positive size has been copied yet.
     */
    public Bitmap getCaptureBitmap(boolean needSound) {
        if (needSound && soundPool != null) {
            soundPool.play(1, 0.2F, 0.2F, 0, 0, 1.0F);
        }
        Bitmap ret = null;

        FrameData fd = currentFrame;
        Bitmap last = bitmap;
        if (!hardDecodeActive && last != null) {
            // On the software path the size comes from the bitmap being drawn.
            ret = getBitmap(last.getWidth(), last.getHeight());
        } else if (fd != null && fd.video_w > 0 && fd.video_h > 0) {
            Bitmap before = getBitmap(fd.video_w, fd.video_h);
            if (before != null) {
                Logger.debug("VideoSurfaceView", "getCaptureBitmap " +
                        " width=" + before.getWidth() +
                        ",height=" + before.getHeight());
            }
            ret = before;
        }
        return ret;
    }

    /**
     * Stamps firstFrameStartTime so the first-frame callbacks can log the delay until the first
     * picture.
     */
    public void startDraw(int cameraHandle) {
        Logger.debug("VideoSurfaceView", "onSurfaceTextureUpdated startDraw:" + cameraHandle);
        setSurfaceTextureListener(this);
        this.cameraHandle = cameraHandle;
        this.running = true;
        firstFrameStartTime=System.currentTimeMillis();
        // The check reads app preferences and the blacklist on each start, so a preference change
        // applies from the next start.
        if (isHardwareDecodeSupported()) {
            hardDecodeActive = true;

            // An existing hardware thread is kept and not started again; likewise a software
            // thread that is still running.
            if (null == hardDecodeThread){
                hardDecodeThread = new HardDecodeThread();
                hardDecodeThread.start();
            }
        } else {
            hardDecodeActive = false;

            if (softDecodeThread == null || !softDecodeThread.isAlive()) {
                softDecodeThread = new SoftDecodeThread();
                softDecodeThread.start();
            }
        }
    }

    // The screens call the same four operations under several names.
    public void startVideo(int cameraHandle) {
        startDraw(cameraHandle);
    }

    public void startDrawing(int cameraHandle) {
        startDraw(cameraHandle);
    }

    public void startDrawVideoData(int cameraHandle) {
        startDraw(cameraHandle);
    }

    public void startPlay(int cameraHandle) {
        startDraw(cameraHandle);
    }

    public void stopVideo() {
        stopDraw();
    }

    public void stopDrawing() {
        stopDraw();
    }

    public void stopDrawVideoData() {
        stopDraw();
    }

    public void stopPlay() {
        stopDraw();
    }

    public void clearVideo() {
        clearBitmap();
    }

    public void clearFrame() {
        clearBitmap();
    }

    public void clearSurface() {
        clearBitmap();
    }

    /** Frees the last picture once drawing has stopped. */
    public void release() {
        clearBitmap();
    }

    public Bitmap captureFrame(boolean needSound) {
        return getCaptureBitmap(needSound);
    }

    public Bitmap captureBitmap(boolean needSound) {
        return getCaptureBitmap(needSound);
    }

    public Bitmap getScreenshot(boolean needSound) {
        return getCaptureBitmap(needSound);
    }

    /**
     * Runs on the caller's thread and blocks until both threads finish their current pass;
     * interrupts during the joins are swallowed. The hardware thread releases its own codec on the
     * way out.
     */
    public void stopDraw(){
        this.running = false;
        this.firstFramePending = false;
        Logger.error("VideoSurfaceView","stopDraw------start");
        long startTime= System.currentTimeMillis();
        if(softDecodeThread!=null){
            try {
                softDecodeThread.join();
            } catch (InterruptedException e) {
            }
        }

        softDecodeThread=null;
        canvas = null;
        // Recycling only after the join means the software thread has stopped writing into this
        // bitmap; any reference handed out earlier by getLastBitmap is recycled with it.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }

        bitmap = null;
        if(hardDecodeThread!=null){
            try {
                hardDecodeThread.join();
            } catch (InterruptedException e) {
            }
        }
        hardDecodeThread=null;
        cameraHandle=0;
        long delTime=System.currentTimeMillis()-startTime;
        Logger.error("VideoSurfaceView","stopDraw------end"+delTime);
        Logger.error("VideoSurfaceView","关闭解码器+++++++++++++++++++++++");

    }

    /**
     * Writes the current flowValue into the ring, then averages the non-zero slots. Example: slots
     * 100, 200 and eight zeros give 300 / 2 = 150; all zeros return 0 rather than dividing by
     * zero. The window spans ten calls, so its length in time depends on how often the caller
     * polls.
     */
    public int getCurrFlowValue() {
        if (flowIndex >= 10) {
            flowIndex = 0;
        }
        int validSamples = 0;
        int totalFlow = 0;
        // Negative readings are stored as 0 so they count as empty instead of lowering the
        // average.
        if (flowValue < 0) {
            flowValue = 0;
        }
        flowSamples[flowIndex] = flowValue;
        for (int i : flowSamples) {
            if (i > 0) {
                totalFlow += i;
                validSamples++;
            }
        }
        flowIndex++;
        return validSamples != 0 ? totalFlow / validSamples : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * The Surface wraps this view's texture and is the MediaCodec output target; both decode
     * threads wait in 50 ms sleeps until it exists and is valid, so startDraw may run before the
     * texture is ready.
     */
    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(getSurfaceTexture());
        viewWidth = width;
        viewHeight = height;
        if (dstRect != null) {
            dstRect.right = width;
            dstRect.bottom = height;
        }
    }

    /**
     * Joins the decode threads before releasing the Surface, so the codec has been released before
     * its output target goes. Returning true lets the TextureView release the SurfaceTexture
     * itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surfaceTexture) {
        stopDraw();
        if(hardDecodeThread!=null){
            hardDecodeThread.interrupt();
            hardDecodeThread=null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        return true;
    }

    /**
     * Only the destination follows the new size; the source rectangle keeps the bitmap's size.
     */
    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surfaceTexture, int width, int height) {
        viewWidth = width;
        viewHeight = height;
        if (dstRect != null) {
            dstRect.right = width;
            dstRect.bottom = height;
        }
    }

    long firstFrameStartTime;//记录首帧的开始时间

    /**
     * On the hardware path the codec renders straight onto the texture, so a texture update marks
     * the first visible frame; the software path reports its first frame from its own thread.
     */
    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surfaceTexture) {
        if (hardDecodeActive) {
            notifyFirstFrame();
        }
    }

    /**
     * Clears the flag before posting, so this fires once per thread start. With no listener it
     * returns early and leaves the flag set, so a later update after a listener is set can still
     * report. It also starts the bit-rate reset task.
     */
    private void notifyFirstFrame() {
        if (!firstFramePending || listener == null) {
            return;
        }
        firstFramePending = false;
        handler.post(flowResetTask);
        handler.post(new Runnable() {
            @Override
            public void run() {

                Logger.debug("VideoSurfaceView","第一帧硬解码出图时间" + (System.currentTimeMillis() - firstFrameStartTime));
                // currentFrame is read when this runs, so it may be a later key frame than the one
                // shown, or the blank frame set when the thread was made.
                if (listener != null) {
                    listener.onHardwareFrameRendered(currentFrame);
                }
            }
        });
    }



    /**
     * 获取原始比特位（用于播放中抓图）
     * @param needSound
     * @return
     */
    public Bitmap getLastBitmap(boolean needSound) {
        // Plays the capture sound and returns the bitmap field itself, which the software thread
        // keeps overwriting and stopDraw recycles; null until the software path has drawn a frame.
        if (needSound && soundPool != null) {
            soundPool.play(1, 0.2F, 0.2F, 0, 0, 1.0F);
        }
        Bitmap ret = null;
        Bitmap lastBmp = this.bitmap;
        if (lastBmp != null) {
            ret = lastBmp;
        }
        return ret;
    }


    /**
     * 获取原始帧数据（用于播放中抓图）
     * @param needSound
     * @return
     */
    public FrameData getCurrentFrame(boolean needSound) {
        // Returns the latest key-frame copy, the same object later calls get; null until a
        // hardware thread has been created.
        FrameData ret = null;
        if (needSound && soundPool != null) {
            soundPool.play(1, 0.2F, 0.2F, 0, 0, 1.0F);
        }
        FrameData fd = currentFrame;
        if (fd != null) {
            ret = fd;
        }
        return ret;
    }

    /**
     * Read by both decode threads on each frame, so a change applies from their next pass.
     */
    public void setVideoSurfaceExtendsListener(VideoSurfaceListener videoSurfaceListener) {
        listener = videoSurfaceListener;
    }


    /**
     * Drops the reference without recycling the bitmap and cancels pending flowResetTask runs; a
     * running software thread allocates a new bitmap on its next frame.
     */
    public void clearBitmap() {
        bitmap = null;
        handler.removeCallbacks(flowResetTask);
    }

    /**
     * A new AppPrefs is read on each call. With the preference on, a model string ending with any
     * entry, or a manufacturer string exactly equal to one (case counts), returns false; otherwise
     * true.
     */
    private boolean isHardwareDecodeSupported() {
        Logger.debug("VideoSurfaceView", "Android OS Version:" + android.os.Build.VERSION.SDK_INT + "\n"
                + "Model:" + android.os.Build.MODEL + "\n"
                + "Manufacturer:" + android.os.Build.MANUFACTURER);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        // 判读设备厂商和型号来确定硬解编码
        if (appPrefs.isOpenHardDecode()) {
            for (String dev : blacklistedModels) {
                if (android.os.Build.MODEL.endsWith((dev))) {
                    return false;
                } else if (android.os.Build.MANUFACTURER.equals(dev)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
    /**
     * Source is the whole wd by hi bitmap and destination the whole view, so aspect ratio is not
     * kept: a 1280×720 frame in a 1080×1920 view is drawn 1080 wide and 1920 tall.
     */
    private void resetRects(int wd, int hi) {
        srcRect.left = srcRect.top = 0;
        srcRect.right = wd;
        srcRect.bottom = hi;
        dstRect.left = dstRect.top = 0;
        dstRect.right = viewWidth;
        dstRect.bottom = viewHeight;
    }

    /**
     * Feeds SDK frames to a MediaCodec rendering to the Surface, rebuilding the codec whenever a
     * frame's fmt changes. Configuration failures, any Throwable in a pass, or more than 2000
     * consecutive empty passes release the codec and start a SoftDecodeThread in its place.
     */
    private class HardDecodeThread extends Thread {
        private MediaCodec codec = null;
        /**
         * fmt the current codec was built for: 0 selects video/avc and 1 video/hevc.
         */
        private int codecFormat = 0;           //用于判定当前的格式是h264还是h265

        //当前解码的帧
        FrameData pendingFrame = new FrameData();
        /**
         * Set once an output buffer with data appears; until then each free input buffer gets
         * pendingFrame again, not a fresh read.
         */
        boolean codecStarted = false;
        /**
         * Consecutive passes with no input buffer, or with data queued but no output; any output
         * buffer resets it to 0.
         */
        int waitCount;
        MediaFormat mediaFormat;
        /**
         * Indexed by the value from dequeueInputBuffer, so it must be fetched again for each new
         * codec, which configureDecoder does.
         */
        ByteBuffer[] codecInputBuffers;
        /**
         * Set when the loop gives up on the codec; checked after release to start the software
         * thread.
         */
        boolean softFallback;

        /**
         * Runs on the thread calling startDraw, so captures see this blank frame until the first
         * key frame is copied.
         */
        HardDecodeThread() {
            currentFrame = new FrameData();
        }
        /**
         * Builds and starts a decoder for the mime type with output on the current Surface, then
         * resets per-codec state: codecStarted false so pendingFrame goes in first, waitCount 0
         * and fresh input buffers. Throws if creation or configuration fails; callers fall back to
         * software.
         */
        private void configureDecoder(String mime) throws IOException {
            mediaFormat = MediaFormat.createVideoFormat(mime, 1920, 1080);
            codecStarted = false;

            codec = MediaCodec.createDecoderByType(mime);
            mediaFormat.setInteger("max-input-size", 0);
            mediaFormat.setInteger("frame-rate", 15);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mediaFormat.setInteger("bitrate-mode", 1);
            }

            // With a Surface given, releaseOutputBuffer(index, true) is what puts a frame on
            // screen; no pixels pass through this class.
            codec.configure(mediaFormat, surface, null, 0);
            codec.start();
            Logger.debug("VideoSurfaceView", "decoder start.");

            softFallback = false;
            codecInputBuffers = codec.getInputBuffers();
            waitCount = 0;
        }

        /**
         * Order matters: wait for a valid Surface, read until a frame with data gives the format,
         * configure, then feed and drain the codec until running is cleared or a failure asks for
         * the fallback.
         */
        @Override
        public void run() {
            hardDecodeActive = true;
            firstFramePending = true;
            Logger.debug("VideoSurfaceView", "MediaCodecLowThread thread start.");
            // If running is cleared while waiting, the format and decode loops are skipped and the
            // codec made below is released at once.
            while (running && (surface == null || !surface.isValid())) {
                Logger.error("VideoSurfaceView", "surface is invalid.");
                SystemClock.sleep(50);
            }
            // Kept when no frame arrives before stopping, or when fmt is neither 0 nor 1.
            String mimeType = "video/avc";
            /**
             *播放前要确定当前是ｈ.264还是h.265
             * */
            boolean getCurrentFormat = true;
            // The first frame with data stays in pendingFrame and is fed to the codec first, so
            // the probe frame is not lost; a non-zero SDK result or an empty frame retries after
            // 50 ms.
            while (running && getCurrentFormat) {
                IvyIoInteger actual = new IvyIoInteger(0);
                int ret = EllaRaJNI.GetRawData3Ex(cameraHandle, pendingFrame, actual);

                if (ret != 0) {
                    SystemClock.sleep(50);
                    continue;
                }
                if (pendingFrame.dataLen > 0) {
                    getCurrentFormat = false;
                    if (pendingFrame.fmt == 0) {
                        codecFormat = 0;
                        mimeType = "video/avc";
                    } else if (pendingFrame.fmt == 1) {
                        codecFormat = 1;
                        mimeType = "video/hevc";
                    }
                } else {
                    SystemClock.sleep(50);
                }
            }
            if (codec != null) {
                codec.stop();
                codec.release();
                codec = null;
            }
            // A failure here ends this thread and starts a software thread; hardDecodeActive stays
            // true until that thread begins running.
            try {
                configureDecoder(mimeType);
            } catch (Exception ex) {
                Logger.error("VideoSurfaceView", "硬解码初始化或配置时异常，改为软解码，Exception=" + ex.getMessage());
                if (codec != null) {
                    codec.release();
                }
                codec = null;
                // 新建软件解码线程
                softDecodeThread = new SoftDecodeThread();
                softDecodeThread.start();
                return;
            }

            // Both dequeue calls use this zero timeout and a pass without a buffer does not sleep,
            // so the 2000 limit counts loop passes rather than time.
            final int FRAME_WAIT_TIME = 0;
            final int RENDER_TIME_OUT = 2000;//切换软解码前允许的连续失败次数
            while (running) {

                // Idling here leaves the codec untouched and does not grow waitCount.
                if (0 >= cameraHandle) {
                    Logger.debug("VideoSurfaceView", "cameraHandlerNo is invalid. cameraHandlerNo=" + cameraHandle);
                    SystemClock.sleep(15);
                    continue;
                }

                try {

                    /*dequeueInputBuffer 参数传负数的时候是会阻塞的，不推荐这样做，容易造成阻塞*/
                    /*传0的时候瞬间返回，所以连续多次取不到有效值时改为软解码
                     * */
                    int index = codec.dequeueInputBuffer(FRAME_WAIT_TIME);
                    if (index >= 0) {
                        IvyIoInteger actual = new IvyIoInteger(0);
                        FrameData fd = new FrameData();
                        // pendingFrame is never null here, so codecStarted decides: before the
                        // first output with data, the held frame (probe frame or restart frame) is
                        // queued again each pass; after it, each pass reads into a new FrameData.
                        if (pendingFrame != null && !codecStarted) {
                            fd = pendingFrame;
                        } else {
                            EllaRaJNI.GetRawData3Ex(cameraHandle, fd, actual);
                        }
                        // Only the data length decides whether a frame is used; the result code of
                        // the read above is not checked.
                        if (fd.dataLen > 0) {

                            // Called from this background thread on every frame with data, not
                            // only when the size changes.
                            if (listener != null) {
                                int frameW = fd.video_w;
                                int frameH = fd.video_h;
                                listener.onFrameSizeChanged(frameW, frameH);
                            }

                            //编码格式切换后重新创建解码器
                            if (fd.fmt != codecFormat) {
                                //关掉旧的解码器
                                codec.stop();
                                codec.release();
                                codec = null;
                                mediaFormat = null;

                                //指定解码类型
                                if (fd.fmt == 0) {
                                    codecFormat = 0;
                                    mimeType = "video/avc";
                                } else if (fd.fmt == 1) {
                                    codecFormat = 1;
                                    mimeType = "video/hevc";
                                }
                                // Keeping the switching frame lets the new codec start from it,
                                // since configureDecoder clears codecStarted.
                                pendingFrame = fd;

                                //新建解码器
                                try {
                                    configureDecoder(mimeType);
                                    // Skips the queue step, since the index in hand belongs to the
                                    // released codec.
                                    continue;
                                } catch (Exception ex) {
                                    Logger.error("VideoSurfaceView", "硬解码初始化或配置时异常，改为软解码，Exception=" + ex.getMessage());
                                    ex.printStackTrace();
                                    if (codec != null) {
                                        codec.release();
                                    }
                                    codec = null;
                                    softDecodeThread = new SoftDecodeThread();
                                    softDecodeThread.start();
                                    return;
                                }
                            }
                            // Only key frames replace currentFrame, so a delta frame leaves the
                            // previous key frame in place; copying the array gives captures a
                            // buffer of their own.
                            if (fd.key == 1) {
                                FrameData copy = new FrameData();
                                copy.dataLen = fd.dataLen;
                                copy.video_w = fd.video_w;
                                copy.video_h = fd.video_h;
                                copy.frameTag = fd.frameTag;
                                copy.pts = fd.pts;
                                copy.fmt = fd.fmt;
                                copy.data = new byte[fd.data.length];
                                System.arraycopy(fd.data, 0, copy.data, 0, fd.data.length);
                                currentFrame = copy;
                            }

                            // These two writes feed getCurrFlowValue and the three-second check in
                            // flowResetTask.
                            lastFrameTime = System.currentTimeMillis();
                            flowValue = actual.intValue();

                            ((Buffer) codecInputBuffers[index]).clear();
                            // The clear() just before resets position and limit so the frame lands
                            // at offset 0; the cast binds that call to Buffer.clear(), which every
                            // API level has.
                            codecInputBuffers[index].put(fd.data, 0, fd.dataLen);
                        } else {
                            // After this sleep the empty frame's input buffer is still queued
                            // below with size 0, which returns the index to the codec.
                            SystemClock.sleep(15);
                        }
                        //送值进行解码
                        codec.queueInputBuffer(index, 0, fd.dataLen, 0, 0);

                        // Output is polled once per input without waiting, so a decoded frame can
                        // appear several passes after its input.
                        MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
                        int outIndex = codec.dequeueOutputBuffer(outInfo, FRAME_WAIT_TIME);
                        if (outIndex >= 0) {
                            waitCount = 0;

                            // An output of size 0 is released without rendering and does not set
                            // codecStarted.
                            if (outInfo.size != 0) {
                                codecStarted = true;

                                // 释放，推到surfaceView渲染
                                codec.releaseOutputBuffer(outIndex, true);
                            } else {
                                // 释放，不推到surfaceView渲染
                                codec.releaseOutputBuffer(outIndex, false);
                            }
                        } else if (fd.dataLen > 0) {//有解码数据但是没有输出可以显示
                            // Only passes that queued real data count here; an empty pass with no
                            // output leaves waitCount as it was.
                            waitCount++;
                            // 如果连续获取output小于0超过2000次就用软解显示
                            if (waitCount > RENDER_TIME_OUT) {
                                Logger.debug("VideoSurfaceView", "dequeueOutputBuffer<0 " + waitCount + " times,change to soft decode.");
                                softFallback = true;
                                break;
                            }
                        }

                    } else {//没有可用的输入缓冲区
                        // Shares waitCount with the output case, so both kinds of empty pass add
                        // up toward the same limit of 2000.
                        waitCount++;
                        // 如果连续获取input小于0超过2000次就用软解显示
                        if (waitCount > RENDER_TIME_OUT) {
                            Logger.debug("VideoSurfaceView", "dequeueInputBuffer<0 " + waitCount + " times,change to soft decode.");
                            softFallback = true;
                            break;
                        }
                    }
                } catch (Throwable ex) {
                    // Any error or exception in a pass ends the loop and asks for the software
                    // fallback.
                    Logger.error("VideoSurfaceView", "硬解码数据播放异常，改为软解码，Throwable=" + ex.getMessage());
                    softFallback = true;
                    break;
                }
            }
            // Runs on every way out of the loop, including a stop through running; errors during
            // release are only logged.
            try {
                if (codec != null) {
                    codec.stop();
                    codec.release();
                    codec = null;
                }
                Logger.error("VideoSurfaceView", "解码器释放");
            } catch (Throwable ex) {
                Logger.error("VideoSurfaceView", "解码器释放时异常，Throwable=" + ex.getMessage());
            }
            // Only a loop that gave up starts the software thread; a stop through running ends
            // without one.
            if (softFallback) {
                softDecodeThread = new SoftDecodeThread();
                softDecodeThread.start();
            }

        }
    }


    /**
     * Reads frames from the SDK as raw pixel data, copies each into an ARGB_8888 bitmap sized to
     * the frame and draws it on a canvas locked from the view, one frame per pass until running is
     * cleared.
     */
    private class SoftDecodeThread extends Thread {
        /**
         * Points at whichever stream buffer was chosen this pass; null after an exception, which
         * makes the next pass allocate all three buffers again.
         */
        private FrameData covertData;
        private FrameData mainStreamFrameData;
        private FrameData subStreamFrameData;
        /**
         * False until the first key frame, so drawing never starts on a delta frame; being per
         * thread, each new software thread waits for a key frame again.
         */
        private boolean isIFrameFetch;//是否已取到关键帧

        @Override
        public void run() {
            Logger.debug("VideoSurfaceView", "SoftDecodeThread start.");
            // Setting it here as well as in startDraw is what moves captures to the bitmap after a
            // hardware fallback.
            hardDecodeActive = false;
            firstFramePending = true;
            // Same surface wait as the hardware thread; lockCanvas needs the texture to exist.
            while (running && (surface == null || !surface.isValid())) {
                Logger.error("VideoSurfaceView", "surface is invalid.");
                SystemClock.sleep(50);
            }

            int sdkRet = 0;
            while (running) {
                if (0 >= cameraHandle) {
                    Logger.error("VideoSurfaceView", "cameraHandlerNo is invalid. cameraHandlerNo=" + cameraHandle);
                    SystemClock.sleep(15);
                    continue;
                }

                if (null == covertData) {
                    covertData = new FrameData();
                    mainStreamFrameData = new FrameData();
                    subStreamFrameData = new FrameData();
                }

                // Zeroing the buffer chosen last pass, which is one of the two read targets, stops
                // a read that leaves it untouched from drawing the old frame again.
                covertData.dataLen = 0;
                IvyIoInteger actual = new IvyIoInteger(0);
                // One call fills both stream buffers; the result code and length are checked
                // together below.
                sdkRet = EllaRaJNI.GetVideoData2(cameraHandle, streamType, mainStreamFrameData, subStreamFrameData, 2, actual);
                // The sub-stream buffer is drawn only when preferSubFrame is set and streamType is
                // 3; otherwise the main-stream buffer.
                if (preferSubFrame && streamType == 3) {
                    covertData = subStreamFrameData;
                } else {
                    covertData = mainStreamFrameData;
                }

                if (covertData.dataLen > 0 && sdkRet == 0) {
                    // Delta frames are dropped in 15 ms steps until a key frame arrives.
                    if (!isIFrameFetch && covertData.key == 0) {
                        //确保第一个取到的是关键帧
                        SystemClock.sleep(15);
                        continue;
                    }
                    if (listener != null) {
                        int frameW = covertData.video_w;
                        int frameH = covertData.video_h;
                        listener.onFrameSizeChanged(frameW, frameH);
                    }
                    isIFrameFetch = true;

                    try {
                        // lockCanvas may return null, which skips drawing and is logged in
                        // finally; any non-null canvas is posted in finally, including on the
                        // continue paths below, since continue inside try still runs finally.
                        canvas = lockCanvas();
                        lastFrameTime = System.currentTimeMillis();
                        flowValue = actual.intValue();
                        // copyPixelsFromBuffer reads these bytes as pixels, so the array needs at
                        // least width × height × 4 bytes; a shorter one throws into the catch
                        // below, and an empty one skips the frame.
                        ByteBuffer bb = ByteBuffer.wrap(covertData.data);//将数据转成buff
                        if (bb.capacity() > 0) {
                            // The first frame allocates the bitmap and sets the source rectangle
                            // to its size.
                            if (bitmap == null) {
                                bitmap = createBitmap(covertData.video_w, covertData.video_h);
                                // An allocation failure skips this frame; the next pass tries
                                // again.
                                if (null == bitmap) {
                                    Logger.error("VideoSurfaceView", "bitmap init,bitmap is null.");
                                    continue;
                                }
                                resetRects(bitmap.getWidth(), bitmap.getHeight());
                            }

                            // A resolution change replaces the bitmap: 1280×720 followed by
                            // 1920×1080 recycles the old bitmap, allocates a new one and resets
                            // both rectangles.
                            if (bitmap.getWidth() != covertData.video_w || bitmap.getHeight() != covertData.video_h) {
                                if (!bitmap.isRecycled()) {
                                    bitmap.recycle();
                                    bitmap = null;
                                }

                                bitmap = createBitmap(covertData.video_w, covertData.video_h);
                                if (null == bitmap) {
                                    Logger.error("VideoSurfaceView", "resolution change,bitmap is null.");
                                    continue;
                                }
                                resetRects(bitmap.getWidth(), bitmap.getHeight());

                            }

                            // Posted once per thread start and only with a listener present; the
                            // post happens before the pixels are copied below.
                            if (null != listener && firstFramePending) {
                                firstFramePending = false;
                                handler.post(flowResetTask);
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Logger.debug("VideoSurfaceView","第一帧软解码出图时间"+(System.currentTimeMillis()-firstFrameStartTime));
                                        // the screen may have let the view go (its listener null) before this turn came
                                        if (listener != null) {
                                            // Reads the bitmap field when the task runs, so the
                                            // listener gets whatever bitmap exists then, possibly
                                            // null, and one this thread keeps overwriting.
                                            listener.onSoftwareFrameRendered(bitmap);
                                        }
                                    }
                                });
                            }

                            if (null != bitmap) {
                                // Overwrites the existing bitmap's pixels, then scales the whole
                                // bitmap into the view through srcRect and dstRect.
                                bitmap.copyPixelsFromBuffer(bb);
                                //使用canvas绘制
                                if (null != canvas) {
                                    canvas.drawBitmap(bitmap, srcRect, dstRect, null);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.error("VideoSurfaceView", "soft decode thread exception.msg=" + e.getMessage());
                        // Dropping the reference makes the next pass allocate all three frame
                        // buffers again.
                        covertData = null;
                    } finally {
                        if (canvas != null) {
                            try {
                                unlockCanvasAndPost(canvas);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.error("VideoSurfaceView", "unlockCanvasAndPost exception.msg=" + e.getMessage());
                            }
                        } else {
                            Logger.error("VideoSurfaceView", "canvas is null.");
                        }
                    }
                } else {
                    // Failed or empty reads retry after 15 ms.
                    SystemClock.sleep(15);
                }
            }
        }
    }

}
