/*
 * Shows live NVR video in a TextureView using one of two decoders. The hardware path runs
 * MediaCodec in asynchronous mode and renders straight to the view's Surface. The software path
 * pulls ready-made pixel frames into a Bitmap and draws them on a locked canvas. startDecoding
 * chooses the path from a preference and a device list, and the hardware thread hands over to a
 * software thread when the stream format, codec setup or the codec itself fails. Both paths share
 * the decoding flag, channel, stream type, the Surface built in onSurfaceTextureAvailable, and the
 * first-frame, snapshot and bitrate state reported to the LiveNvrCallback through a Handler.
 */
package com.zendevo.zendevo.common.userwidget.liveframe;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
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
import com.zendevo.zendevo.module.live.callback.LiveNvrCallback;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.IvyIoInteger;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Date;

public class VideoSurfaceView_Nvr_GL extends TextureView implements TextureView.SurfaceTextureListener {
    /**
     * Loop condition for both decoder threads and the codec input callback; volatile so that a
     * clear from stopDecoding on the caller's thread reaches them.
     */
    private volatile boolean decoding = false;
    private int channelHandle = -1;
    private int streamType = -1;
    /**
     * Stays true until the first frame is reported to a callback; reset() sets it again so the
     * next stream is reported anew.
     */
    public boolean isFirstFrame = true;
    /**
     * videoW and videoH hold the view's surface size in pixels, kept by the SurfaceTexture
     * callbacks; the software path scales every frame to this size.
     */
    public int videoW = 0;
    public int videoH = 0;
    private Surface videoSurface;
    private Canvas canvas;
    /**
     * Reused from frame to frame by the software path and reallocated whenever the decoded width
     * or height changes.
     */
    private Bitmap frameBitmap = null;
    private final Paint scalePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private int flowValue;
    /**
     * Ring of ten bitrate samples written by getCurrFlowValue; flowIndex is the next slot to
     * write.
     */
    private int[] flowValues = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    private int flowIndex = 0;
    /**
     * Wall-clock milliseconds of the last frame drawn by the software path; 0 means none yet,
     * which stops flowResetTask from clearing anything.
     */
    public long lastParseFrameTime = 0;
    /**
     * Created with no Looper argument, so it posts to the thread that built the view; every
     * callback in this class runs there.
     */
    private Handler handler = new Handler();
    private SoftDecodeThread softDecoder;
    private HardDecodeThread hardDecoder;
    private Rect srcRect;
    private Rect dstRect;
    /**
     * Each entry is compared with the end of Build.MODEL and with the whole of Build.MANUFACTURER.
     */
    private String[] hardDecodeBlacklist = new String[]{"HUAWEI P6-T00", "H60-L01", "Coolpad 8675", "smartisan"};
    private SoundPool soundPool;
    /**
     * 是否正在截图
     */
    private boolean isCapturing = false;
    /**
     * 截图路径
     */
    private String capturePath = "";
    private boolean useHardDecode = true;
    private LiveNvrCallback liveCallback;
    /**
     * Own copy of the latest key frame seen by the hardware path; a fresh object is set by each
     * HardDecodeThread constructor.
     */
    private FrameData keyFrameData;

    /**
     * 超过3秒未收到新帧时清空码率统计，每3秒执行一次
     */
    Runnable flowResetTask = new Runnable() {
        @Override
        public void run() {
            // Example: last frame at 10000 ms and the task runs at 13500 ms; 3500 ≥ 3000, so every
            // sample is zeroed and getCurrFlowValue then returns 0.
            if (VideoSurfaceView_Nvr_GL.this.lastParseFrameTime != 0 && new Date().getTime() - lastParseFrameTime >= 3000) {
                VideoSurfaceView_Nvr_GL.this.flowValue = 0;
                for (int i = 0; i < VideoSurfaceView_Nvr_GL.this.flowValues.length; i++) {
                    flowValues[i] = 0;
                }
            }
            // Reschedules itself every 3000 ms; reset() breaks the chain with removeCallbacks.
            VideoSurfaceView_Nvr_GL.this.handler.postDelayed(flowResetTask, 3000);
        }
    };

    public VideoSurfaceView_Nvr_GL(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context);
    }

    /**
     * Called for each rendered output buffer on the hardware path. It acts only on the first frame
     * and only when a callback is set, so with no callback the flag stays true and a later frame
     * retries. It starts the bitrate reset task and hands the frame over on the handler's thread.
     */
    private void notifyFrame(final FrameData frame) {
        if (this.isFirstFrame) {
            if (this.liveCallback != null) {
                this.isFirstFrame = false;
                this.handler.post(this.flowResetTask);
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        VideoSurfaceView_Nvr_GL.this.liveCallback.onNvrFrame(frame);
                    }
                });
            }
        }
    }

    /**
     * Snapshot for the hardware path, called after each input buffer with keyFrameData. When a
     * snapshot is pending and a key frame with data has been copied, it reads the view's current
     * content with TextureView.getBitmap at the key frame's width and height and posts it with
     * capturePath. The flag is cleared before getBitmap, so a null result is not retried.
     */
    private void captureKeyFrame(FrameData frame) {
        if (this.isCapturing) {
            if (frame.key == 1 && frame.dataLen > 0) {
                this.isCapturing = false;
                if (this.keyFrameData != null) {
                    final Bitmap captureBitmap = getBitmap(this.keyFrameData.video_w, this.keyFrameData.video_h);
                    if (captureBitmap != null) {
                        Logger.debug("VideoSurfaceView_Nvr_GL", "getCaptureBitmap  width=" + captureBitmap.getWidth() + ",height=" + captureBitmap.getHeight());
                        this.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                VideoSurfaceView_Nvr_GL.this.liveCallback.onNvrPreview(VideoSurfaceView_Nvr_GL.this.capturePath, captureBitmap);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * The callback receives a copy of frameBitmap, so later frames do not write into its
     * pixels.
     */
    private void captureFrame() {
        if (this.isCapturing) {
            this.isCapturing = false;
            final Bitmap bitmap = this.frameBitmap != null ? this.frameBitmap.copy(Bitmap.Config.ARGB_8888, false) : null;
            if (bitmap != null) {
                this.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (VideoSurfaceView_Nvr_GL.this.liveCallback != null) {
                            VideoSurfaceView_Nvr_GL.this.liveCallback.onNvrPreview(VideoSurfaceView_Nvr_GL.this.capturePath, bitmap);
                        }
                    }
                });
            }
        }
    }

    /**
     * True only when the hard-decode preference is on and no list entry matches; a model ending in
     * any entry, or a manufacturer equal to one, gives false. Device details are logged on every
     * call.
     */
    private boolean isHardDecodeSupported() {
        Logger.debug("VideoSurfaceView_Nvr_GL", "Android OS Version:" + Build.VERSION.SDK_INT + "\nModel:" + Build.MODEL + "\nManufacturer:" + Build.MANUFACTURER);
        if (new AppPrefs(ZendevoApplication.getInstance()).isOpenHardDecode()) {
            for (String endsWith : this.hardDecodeBlacklist) {
                if (Build.MODEL.endsWith(endsWith)) {
                    return false;
                }
                if (Build.MANUFACTURER.equals(endsWith)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * srcRect spans the whole bitmap and dstRect the whole view; called after each bitmap
     * allocation.
     */
    private void resetRects(int width, int height) {
        this.srcRect.left = 0;
        this.srcRect.top = 0;
        this.srcRect.right = width;
        this.srcRect.bottom = height;
        this.dstRect.left = 0;
        this.dstRect.top = 0;
        this.dstRect.right = this.videoW;
        this.dstRect.bottom = this.videoH;
    }

    /**
     * Runs from the constructor, so the rects exist before any SurfaceTexture callback writes into
     * dstRect.
     */
    private void init(Context context) {
        setSurfaceTextureListener(this);
        this.canvas = new Canvas();
        this.srcRect = new Rect();
        this.dstRect = new Rect();
        this.soundPool = new SoundPool(5, 2, 5);
        this.soundPool.load(context, R.raw.paizhao, 1);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Rebuilds the pool released by onDetachedFromWindow, so a view attached again still plays
        // its sound.
        if (this.soundPool == null) {
            this.soundPool = new SoundPool(5, 2, 5);
            this.soundPool.load(getContext(), R.raw.paizhao, 1);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.soundPool != null) {
            this.soundPool.release();
            this.soundPool = null;
        }
    }


    /**
     * Only arms a capture by setting the flag and path; the next suitable frame on the active path
     * does the work. That is captureFrame in the software loop, or captureKeyFrame in the codec
     * input callback. Plays the sample with id 1 from the pool loaded in init or
     * onAttachedToWindow.
     */
    public void takeSnapshot(String path) {
        if (this.soundPool != null) {
            this.soundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
        }
        this.isCapturing = true;
        this.capturePath = path;
    }

    /** The snapshot of the playing channel, saved at path (the playback presenter's name). */
    public void showFile(String path) {
        takeSnapshot(path);
    }

    /**
     * Channel, stream type and the flag are set before any thread starts, because the new thread
     * reads them at once. If a thread for the chosen path already exists, no new one is started
     * and only the shared fields change. The hardware choice is re-evaluated on every call.
     */
    public void startDecoding(int channelHandle, int streamType) {
        this.channelHandle = channelHandle;
        this.streamType = streamType;
        this.decoding = true;
        this.useHardDecode = isHardDecodeSupported();
        if (this.useHardDecode) {
            if (this.hardDecoder == null) {
                this.hardDecoder = new HardDecodeThread();
                this.hardDecoder.start();
            }
        } else if (this.softDecoder == null) {
            this.softDecoder = new SoftDecodeThread();
            this.softDecoder.start();
        }
    }

    /**
     * Clearing decoding first lets the software loop and the codec callback wind down. The
     * software thread is joined before its bitmap is recycled, so it cannot draw a recycled
     * bitmap. The hardware codec is released and its thread joined, retrying on each
     * InterruptedException until the join completes. Setting channelHandle to 0 makes any software
     * loop that still runs only sleep.
     */
    public void stopDecoding() {
        this.decoding = false;
        if (this.softDecoder != null) {
            try {
                this.softDecoder.join();
            } catch (InterruptedException e) {
            }
        }
        this.softDecoder = null;
        this.canvas = null;
        if (this.frameBitmap != null) {
            if (!this.frameBitmap.isRecycled()) {
                this.frameBitmap.recycle();
            }
        }
        this.frameBitmap = null;
        if (this.hardDecoder != null) {
            while (true) {
                try {
                    this.hardDecoder.releaseDecoder();
                    this.hardDecoder.join();
                    break;
                } catch (InterruptedException e) {
                }
            }
        }
        this.hardDecoder = null;
        this.channelHandle = 0;
        Logger.error("VideoSurfaceView_Nvr_GL", "关闭解码器+++++++++++++++++++++++");
    }

    /**
     * Meant to be polled; each call stores the current flowValue in the next ring slot, then
     * averages only the positive slots. Example: slots holding 400 and 600 with the rest 0 give
     * (400+600)/2 = 500. If all slots are 0, count stays 0 and the method returns 0 rather than
     * dividing.
     */
    public int getCurrFlowValue() {
        if (this.flowIndex >= 10) {
            this.flowIndex = 0;
        }
        this.flowValues[this.flowIndex] = this.flowValue;
        int sum = 0;
        int count = 0;
        for (int value : this.flowValues) {
            if (value > 0) {
                sum += value;
                count++;
            }
        }
        this.flowIndex++;
        return count != 0 ? sum / count : 0;
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
        this.setDrawingCacheEnabled(true);
        // This Surface is the codec's output target and the one both decoder threads wait on until
        // it is valid.
        this.videoSurface = new Surface(this.getSurfaceTexture());
        this.videoW = width;
        this.videoH = height;
        if (this.dstRect != null) {
            this.dstRect.right = width;
            this.dstRect.bottom = height;
        }
    }

    /**
     * Decoding is stopped before the Surface is released, so neither path writes to a released
     * Surface. Returning true lets TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
        this.stopDecoding();
        if (this.hardDecoder != null) {
            this.hardDecoder.interrupt();
            this.hardDecoder = null;
        }
        if (this.videoSurface != null) {
            this.videoSurface.release();
            this.videoSurface = null;
        }
        return true;
    }

    /**
     * The software path reads videoW and videoH for every frame, so the next frame is scaled to
     * the new size.
     */
    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
        this.videoW = width;
        this.videoH = height;
        if (this.dstRect != null) {
            this.dstRect.right = width;
            this.dstRect.bottom = height;
        }
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
    }

    public void setLiveVideoView(LiveNvrCallback liveVideoView) {
        this.liveCallback = liveVideoView;
    }

    /**
     * Drops the bitmap reference without recycling it, rearms the first-frame report and stops the
     * bitrate reset chain.
     */
    public void reset() {
        this.frameBitmap = null;
        this.isFirstFrame = true;
        this.handler.removeCallbacks(this.flowResetTask);
    }

    /**
     * Returns null on OutOfMemoryError instead of throwing; callers skip that frame. Example:
     * 1920x1080 in ARGB_8888 needs 1920*1080*4 = 8,294,400 bytes.
     */
    private Bitmap createFrameBitmap(int width, int height) {
        Bitmap bitmap = null;
        try {
            Logger.debug("VideoSurfaceView_Nvr_GL", "createBitmap start. width=" + width + ",height=" + height);
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Logger.debug("VideoSurfaceView_Nvr_GL", "createBitmap end.");
        } catch (OutOfMemoryError e) {
            Logger.error("VideoSurfaceView_Nvr_GL", "createBitmap OutOfMemoryError, run System.gc()");
        }
        return bitmap;
    }


    /**
     * MediaCodec 硬解码线程，解码后直接输出到 Surface
     */
    private class HardDecodeThread extends Thread {
        private MediaCodec codec;
        MediaFormat format;
        /**
         * False until a key frame carrying a parameter set NAL arrives; until then every input
         * buffer is queued empty, so the decoder first gets data from a frame that carries the
         * parameter sets.
         */
        private boolean configFrameReceived;
        FrameData frame;
        /**
         * Frame read by run() to pick the MIME type; the input callback feeds it to the codec
         * once.
         */
        FrameData firstFrame;
        boolean firstFrameUsed;
        /**
         * Filled with the bitrate by each GetRawVideoData2 call in the input callback and copied
         * to flowValue on every output buffer.
         */
        IvyIoInteger flowInteger;

        private HardDecodeThread() {
            this.frame = new FrameData();
            this.firstFrame = new FrameData();
            this.firstFrameUsed = false;
            this.flowInteger = new IvyIoInteger(0);
            VideoSurfaceView_Nvr_GL.this.keyFrameData = new FrameData();
        }

        /**
         * setCallback comes before configure, as MediaCodec needs for asynchronous mode.
         * Configuring with videoSurface sends decoded pictures straight to the view. Once start
         * returns, all feeding happens in the codec's callbacks and run() ends. The format carries
         * a fixed 2560x1440 size.
         */
        private void startCodec(String mimeType) throws IOException {
            this.format = MediaFormat.createVideoFormat(mimeType, 2560, 1440);
            this.codec = MediaCodec.createDecoderByType(mimeType);
            this.format.setInteger("max-input-size", 0);
            this.format.setInteger("frame-rate", 30);
            this.format.setInteger("bitrate", 1048576);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                this.format.setInteger("bitrate-mode", 1);
            }
            this.configFrameReceived = false;
            this.codec.setCallback(new MediaCodec.Callback() {
                @Override
                public void onInputBufferAvailable(@NonNull MediaCodec mediaCodec, int i) {

                    try {
                        // A cleared flag releases the codec from within its own callback, which
                        // ends the feed.
                        if (!VideoSurfaceView_Nvr_GL.this.decoding) {
                            HardDecodeThread.this.releaseDecoder();
                            return;
                        }
                        ByteBuffer inputBuffer = HardDecodeThread.this.codec.getInputBuffer(i);
                        inputBuffer.clear();
                        byte[] frameData = null;
                        HardDecodeThread.this.frame.dataLen = 0;
                        int readResult = -1;
                        // The frame read by run() before the codec started replaces frame once,
                        // guarded by firstFrameUsed. Later callbacks pull a fresh frame from the
                        // NVR. On the swap pass readResult is set to 0, since run() already read that
                        // frame successfully.
                        if (HardDecodeThread.this.firstFrame == null || HardDecodeThread.this.firstFrameUsed) {
                            readResult = FosNVRJNI.GetRawVideoData2(HardDecodeThread.this.outerView().channelHandle, VideoSurfaceView_Nvr_GL.this.streamType, HardDecodeThread.this.frame, HardDecodeThread.this.flowInteger);
                        } else {
                            HardDecodeThread.this.frame = HardDecodeThread.this.firstFrame;
                            HardDecodeThread.this.firstFrameUsed = true;
                            readResult = 0;
                        }
                        // readResult is 0 when GetRawVideoData2 succeeded on this pass or the pre-read
                        // frame was swapped in.
                        if (readResult == 0 && HardDecodeThread.this.frame.dataLen > 0 && HardDecodeThread.this.frame.data.length > 0) {
                            // The gate opens once and stays open for the life of this codec.
                            if (!HardDecodeThread.this.configFrameReceived) {
                                if (HardDecodeThread.this.frame.key == 1 && CommonUtils.isParameterSetNal(HardDecodeThread.this.frame.fmt, HardDecodeThread.this.frame.data)) {
                                    HardDecodeThread.this.configFrameReceived = true;
                                }
                            }
                            if (HardDecodeThread.this.configFrameReceived) {
                                frameData = HardDecodeThread.this.frame.data;
                            }
                        }
                        // An empty queue returns the index to the codec, which offers it again, so
                        // the next callback polls the NVR once more. Every buffer is queued with
                        // time 0.
                        if (frameData != null) {
                            inputBuffer.limit(frameData.length);
                            inputBuffer.put(frameData, 0, frameData.length);
                            HardDecodeThread.this.codec.queueInputBuffer(i, 0, frameData.length, 0, 0);
                        } else {
                            HardDecodeThread.this.codec.queueInputBuffer(i, 0, 0, 0, 0);
                        }
                        // Key frames are copied field by field into their own array, so the
                        // snapshot copy stays valid when frame is filled again.
                        if (HardDecodeThread.this.frame.key == 1) {
                            FrameData keyFrame = HardDecodeThread.this.outerView().keyFrameData;
                            keyFrame.dataLen = HardDecodeThread.this.frame.dataLen;
                            keyFrame.video_w = HardDecodeThread.this.frame.video_w;
                            keyFrame.video_h = HardDecodeThread.this.frame.video_h;
                            keyFrame.frameTag = HardDecodeThread.this.frame.frameTag;
                            keyFrame.pts = HardDecodeThread.this.frame.pts;
                            keyFrame.fmt = HardDecodeThread.this.frame.fmt;
                            keyFrame.key = HardDecodeThread.this.frame.key;
                            keyFrame.data = new byte[HardDecodeThread.this.frame.data.length];
                            System.arraycopy(HardDecodeThread.this.frame.data, 0, HardDecodeThread.this.outerView().keyFrameData.data, 0, HardDecodeThread.this.frame.data.length);
                        }
                        // keyFrameData keeps the last key frame, so once one has been copied a
                        // pending snapshot is taken on the next input callback.
                        VideoSurfaceView_Nvr_GL.this.captureKeyFrame(VideoSurfaceView_Nvr_GL.this.keyFrameData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onOutputBufferAvailable(@NonNull MediaCodec mediaCodec, int i, @NonNull MediaCodec.BufferInfo bufferInfo) {
                    HardDecodeThread.this.outerView().flowValue = HardDecodeThread.this.flowInteger.intValue();
                    // Zero-size output, such as from an empty input buffer, is released without
                    // rendering; any other output is rendered to the Surface.
                    if (bufferInfo.size != 0) {
                        HardDecodeThread.this.codec.releaseOutputBuffer(i, true);
                        HardDecodeThread.this.outerView().notifyFrame(HardDecodeThread.this.frame);
                        return;
                    }
                    HardDecodeThread.this.codec.releaseOutputBuffer(i, false);
                }

                @Override
                public void onError(@NonNull MediaCodec mediaCodec, @NonNull MediaCodec.CodecException e) {
                    // After a codec error, decoding continues in a new software thread on the same
                    // channel and stream.
                    HardDecodeThread.this.releaseDecoder();
                    VideoSurfaceView_Nvr_GL.this.softDecoder = new SoftDecodeThread();
                    VideoSurfaceView_Nvr_GL.this.softDecoder.start();
                }

                @Override
                public void onOutputFormatChanged(@NonNull MediaCodec mediaCodec, @NonNull MediaFormat mediaFormat) {
                }
            });
            this.codec.configure(this.format, VideoSurfaceView_Nvr_GL.this.videoSurface, null, 0);
            this.codec.start();
        }

        /**
         * Called from stopDecoding, the input callback, onError and a failed start; a second call
         * leaves codec untouched since it is already null. Exceptions from stop or release are
         * only logged.
         */
        public void releaseDecoder() {
            try {
                if (this.codec != null) {
                    this.codec.stop();
                    this.codec.release();
                    this.codec = null;
                }
                this.format = null;
            } catch (Exception e) {
                Logger.error("VideoSurfaceView_Nvr_GL", "DecodeStop exception.msg=" + e.getMessage());
            }
        }

        @Override
        public void run() {
            Logger.debug("VideoSurfaceView_Nvr_GL", "MediaCodecLowThread thread start. :" + getId());
            // Waits until the Surface is valid, because configure needs it as the output target.
            while (VideoSurfaceView_Nvr_GL.this.decoding && (VideoSurfaceView_Nvr_GL.this.videoSurface == null || !VideoSurfaceView_Nvr_GL.this.videoSurface.isValid())) {
                Logger.error("VideoSurfaceView_Nvr_GL", "surface is invalid.");
                SystemClock.sleep(50);
            }
            String mimeType;
            // Polls every 50 ms until a non-empty first frame arrives or decoding is cleared.
            // mimeType is reset to video/avc on each pass, so only a successful frame's fmt
            // changes it. fmt 1 selects video/hevc. fmt 3 starts a software thread and this thread
            // ends without a codec. Any other fmt keeps video/avc.
            while (true) {
                mimeType = "video/avc";
                if (!VideoSurfaceView_Nvr_GL.this.decoding) {
                    break;
                }
                IvyIoInteger ivyIoInteger = new IvyIoInteger(0);
                if (FosNVRJNI.GetRawVideoData2(VideoSurfaceView_Nvr_GL.this.channelHandle, VideoSurfaceView_Nvr_GL.this.streamType, this.firstFrame, ivyIoInteger) == 0 && this.firstFrame.dataLen > 0) {
                    if (this.firstFrame.fmt == 1) {
                        mimeType = "video/hevc";
                    } else if (this.firstFrame.fmt == 3) {
                        VideoSurfaceView_Nvr_GL.this.softDecoder = new SoftDecodeThread();
                        VideoSurfaceView_Nvr_GL.this.softDecoder.start();
                        return;
                    }
                    break;
                }
                SystemClock.sleep(50);
            }
            // Any exception while creating or configuring the codec releases it and moves decoding
            // to a software thread.
            try {
                startCodec(mimeType);
            } catch (Exception e) {
                Logger.error("VideoSurfaceView_Nvr_GL", "硬解码初始化或配置时异常，改为软解码，Exception=" + e.getMessage());
                e.printStackTrace();
                releaseDecoder();
                VideoSurfaceView_Nvr_GL.this.softDecoder = new SoftDecodeThread();
                VideoSurfaceView_Nvr_GL.this.softDecoder.start();
            }
        }

        final VideoSurfaceView_Nvr_GL outerView() {
            return VideoSurfaceView_Nvr_GL.this;
        }
    }

    /**
     * 软解码线程，将解码后的图像绘制到 Canvas
     */
    private class SoftDecodeThread extends Thread {
        /**
         * Frames read before the first key frame are dropped.
         */
        private boolean keyFrameReceived;
        private FrameData frame;

        private SoftDecodeThread() {
            this.keyFrameReceived = false;
        }

        @Override
        public void run() {
            Logger.debug("VideoSurfaceView_Nvr_GL", "SoftDecodeThread start.");
            // Same wait as the hardware thread, so that lockCanvas has a valid Surface to lock.
            while (VideoSurfaceView_Nvr_GL.this.decoding && (VideoSurfaceView_Nvr_GL.this.videoSurface == null || !VideoSurfaceView_Nvr_GL.this.videoSurface.isValid())) {
                Logger.error("VideoSurfaceView_Nvr_GL", "surface is invalid.");
                SystemClock.sleep(50);
            }
            while (VideoSurfaceView_Nvr_GL.this.decoding) {
                // A handle of 0 or less, as set by stopDecoding, only idles in 15 ms steps.
                if (VideoSurfaceView_Nvr_GL.this.channelHandle <= 0) {
                    SystemClock.sleep(15);
                } else {
                    if (this.frame == null) {
                        this.frame = new FrameData();
                    }
                    this.frame.dataLen = 0;
                    System.currentTimeMillis();
                    IvyIoInteger ivyIoInteger = new IvyIoInteger(0);
                    // Fills frame with decoded pixels and ivyIoInteger with the bitrate.
                    int ret = EllaRaJNI.GetVideoData2(VideoSurfaceView_Nvr_GL.this.channelHandle, this.frame, 2, ivyIoInteger, VideoSurfaceView_Nvr_GL.this.streamType);
                    // A failed or empty read waits 15 ms and tries again.
                    if (this.frame.dataLen <= 0 || ret != 0) {
                        SystemClock.sleep(15);
                    } else if (this.keyFrameReceived || this.frame.key != 0) {
                        this.keyFrameReceived = true;
                        try {
                            // lockCanvas may return null; drawing is then skipped and the finally
                            // block logs it.
                            VideoSurfaceView_Nvr_GL.this.canvas = VideoSurfaceView_Nvr_GL.this.lockCanvas();
                            VideoSurfaceView_Nvr_GL.this.lastParseFrameTime = System.currentTimeMillis();
                            VideoSurfaceView_Nvr_GL.this.flowValue = ivyIoInteger.intValue();
                            ByteBuffer wrap = ByteBuffer.wrap(this.frame.data);
                            if (wrap.capacity() > 0) {
                                if (VideoSurfaceView_Nvr_GL.this.frameBitmap == null) {
                                    VideoSurfaceView_Nvr_GL.this.frameBitmap = VideoSurfaceView_Nvr_GL.this.createFrameBitmap(this.frame.video_w, this.frame.video_h);
                                    if (VideoSurfaceView_Nvr_GL.this.frameBitmap == null) {
                                        Logger.error("VideoSurfaceView_Nvr_GL", "bitmap init,bitmap is null.");
                                        // continue still runs the finally block, so the locked
                                        // canvas is posted even when the bitmap cannot be
                                        // allocated.
                                        continue;
                                    } else {
                                        VideoSurfaceView_Nvr_GL.this.resetRects(VideoSurfaceView_Nvr_GL.this.frameBitmap.getWidth(), VideoSurfaceView_Nvr_GL.this.frameBitmap.getHeight());
                                    }
                                }
                                // A new resolution recycles the old bitmap and allocates one of
                                // the new size. Example: 1280x720 changing to 1920x1080 gives a
                                // new bitmap and new rects.
                                if (VideoSurfaceView_Nvr_GL.this.frameBitmap.getWidth() != this.frame.video_w || VideoSurfaceView_Nvr_GL.this.frameBitmap.getHeight() != this.frame.video_h) {
                                    if (!VideoSurfaceView_Nvr_GL.this.frameBitmap.isRecycled()) {
                                        VideoSurfaceView_Nvr_GL.this.frameBitmap.recycle();
                                        VideoSurfaceView_Nvr_GL.this.frameBitmap = null;
                                    }
                                    VideoSurfaceView_Nvr_GL.this.frameBitmap = VideoSurfaceView_Nvr_GL.this.createFrameBitmap(this.frame.video_w, this.frame.video_h);
                                    if (VideoSurfaceView_Nvr_GL.this.frameBitmap == null) {
                                        Logger.error("VideoSurfaceView_Nvr_GL", "resolution change,bitmap is null.");
                                        continue;
                                    } else {
                                        VideoSurfaceView_Nvr_GL.this.resetRects(VideoSurfaceView_Nvr_GL.this.frameBitmap.getWidth(), VideoSurfaceView_Nvr_GL.this.frameBitmap.getHeight());
                                    }
                                }
                                // The first-frame report passes frameBitmap itself, not a copy,
                                // and also starts the bitrate reset task.
                                if (VideoSurfaceView_Nvr_GL.this.liveCallback != null) {
                                    if (VideoSurfaceView_Nvr_GL.this.isFirstFrame) {
                                        VideoSurfaceView_Nvr_GL.this.isFirstFrame = false;
                                        VideoSurfaceView_Nvr_GL.this.handler.post(VideoSurfaceView_Nvr_GL.this.flowResetTask);
                                        VideoSurfaceView_Nvr_GL.this.handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                VideoSurfaceView_Nvr_GL.this.liveCallback.onNvrBitmap(VideoSurfaceView_Nvr_GL.this.frameBitmap);
                                            }
                                        });
                                    }
                                }
                                // Runs before copyPixelsFromBuffer, so a snapshot holds the pixels
                                // drawn for the previous frame.
                                VideoSurfaceView_Nvr_GL.this.captureFrame();
                                if (VideoSurfaceView_Nvr_GL.this.frameBitmap != null) {
                                    // For ARGB_8888 the buffer must hold at least width*height*4
                                    // bytes; for 1280x720 that is 3,686,400 bytes. A shorter
                                    // buffer throws, and the catch below drops the frame.
                                    VideoSurfaceView_Nvr_GL.this.frameBitmap.copyPixelsFromBuffer(wrap);
                                    int width = VideoSurfaceView_Nvr_GL.this.frameBitmap.getWidth();
                                    int height = VideoSurfaceView_Nvr_GL.this.frameBitmap.getHeight();
                                    // Example: a 1920-wide frame in a 1080-wide view gives scaleX
                                    // = 1080/1920 = 0.5625; each axis is scaled on its own, so
                                    // aspect ratio follows the view.
                                    float scaleX = ((float) VideoSurfaceView_Nvr_GL.this.videoW) / ((float) width);
                                    float scaleY = ((float) VideoSurfaceView_Nvr_GL.this.videoH) / ((float) height);
                                    Matrix matrix = new Matrix();
                                    matrix.postScale(scaleX, scaleY);
                                    System.currentTimeMillis();
                                    // drawn through the matrix, filtered, as a scaled copy of it would show (no bitmap a frame)
                                    if (VideoSurfaceView_Nvr_GL.this.canvas != null) {
                                        VideoSurfaceView_Nvr_GL.this.canvas.drawBitmap(VideoSurfaceView_Nvr_GL.this.frameBitmap, matrix, scalePaint);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Logger.error("VideoSurfaceView_Nvr_GL", "soft decode thread exception.msg=" + e.getMessage());
                            // The next pass allocates a new FrameData.
                            this.frame = null;
                        } finally {
                            // The canvas is posted whether or not anything was drawn, so each
                            // lockCanvas has its matching unlock.
                            try {
                                if (VideoSurfaceView_Nvr_GL.this.canvas != null) {
                                    VideoSurfaceView_Nvr_GL.this.unlockCanvasAndPost(VideoSurfaceView_Nvr_GL.this.canvas);
                                } else {
                                    Logger.error("VideoSurfaceView_Nvr_GL", "canvas is null.");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.error("VideoSurfaceView_Nvr_GL", "unlockCanvasAndPost exception.msg=" + e.getMessage());
                            }
                        }
                    } else {
                        // A non-key frame before the first key frame is skipped after 15 ms.
                        SystemClock.sleep(15);
                    }
                }
            }
        }
    }
}
