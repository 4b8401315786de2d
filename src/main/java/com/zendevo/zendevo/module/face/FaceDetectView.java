/*
 * Stacks two children that are created on first use: a CameraPreview from initCamera and a
 * FaceRectView from initFaceDetector. startDetect needs initCamera to have run first. While
 * detecting, every frame is stored as currentBitmap and sent to onFramePreview. Detection itself
 * runs at most once per detectInterval and stops after the timeout. Outlines are scaled to this
 * view's size and cleared once keepTime passes with no face. release stops detection and closes
 * the camera but keeps both children.
 */
package com.zendevo.zendevo.module.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.media.FaceDetector;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The camera preview of the face-photo screen with face detection on its frames
 * (android.media.FaceDetector). Found faces are outlined on top of the preview and reported to
 * the FramePreviewListener; the last frame can be taken as the photo.
 */
public class FaceDetectView extends FrameLayout {

    /** Settings of the detection; the screen fills them once after initFaceDetector. */
    public static class DetectConfig {
        /**
         * Values below 1 are treated as 1 when detecting.
         */
        public int maxFaceCount = 1;
        /**
         * When false, outlines are neither drawn nor cleared.
         */
        public boolean drawFaceRect = true;
        /** Milliseconds between two detections. */
        public long detectInterval = 100;
        /** Factor the frame is scaled by before detection. */
        public float scaleRatio = 1.0f;
        /** Milliseconds a drawn face stays when no new face is found. */
        public long keepTime = 2000;
        /**
         * Off by default, so detection runs until stopDetect or release.
         */
        public boolean timeoutEnabled;
        /** Milliseconds after start after which detection stops when timeoutEnabled. */
        public long timeout = 10000;
    }

    /** Draws the outlines of the detected faces. */
    public static class FaceRectView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * A copy of the list passed to setRects, so the caller may reuse its own list.
         */
        private final List<RectF> rects = new ArrayList<>();

        public FaceRectView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(4);
            paint.setColor(Color.GREEN);
        }

        void setRects(List<RectF> faces) {
            rects.clear();
            rects.addAll(faces);
            invalidate();
        }

        public void clearRect() {
            rects.clear();
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            for (RectF r : rects) {
                canvas.drawRect(r, paint);
            }
        }
    }

    private CameraPreview cameraPreview;
    private FaceRectView faceRectView;
    private final DetectConfig detectConfig = new DetectConfig();
    private CameraPreview.FramePreviewListener framePreviewListener;
    /**
     * Written on the frame thread and read by getCurrentBitmap; volatile so a reader sees the
     * newest reference.
     */
    private volatile Bitmap currentBitmap;
    /**
     * Set by initFaceDetector and cleared by release; it says nothing about whether the camera is
     * open.
     */
    private boolean initialized;
    private boolean detecting;
    private long startTime;
    /**
     * Starts at 0, so the first frame passes the interval check.
     */
    private long lastDetectTime;
    /**
     * Starts at 0, so while no face has ever been found, the keepTime check clears any outlines.
     */
    private long lastFaceTime;

    public FaceDetectView(Context context) {
        super(context);
    }

    public FaceDetectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFramePreViewListener(CameraPreview.FramePreviewListener listener) {
        this.framePreviewListener = listener;
    }

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * The preview view is created once and kept. open does nothing when the camera is already
     * open.
     */
    public void initCamera() {
        if (cameraPreview == null) {
            cameraPreview = new CameraPreview(getContext());
            addView(cameraPreview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        cameraPreview.open();
    }

    public void initFaceDetector() {
        if (faceRectView == null) {
            faceRectView = new FaceRectView(getContext());
            addView(faceRectView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        initialized = true;
    }

    public DetectConfig getDetectConfig() {
        return detectConfig;
    }

    public FaceRectView getFaceRectView() {
        return faceRectView;
    }

    public Bitmap getCurrentBitmap() {
        return currentBitmap;
    }

    /**
     * Without initCamera this does nothing. The timeout counts from here, and open reopens a
     * camera that release has closed.
     */
    public void startDetect() {
        if (cameraPreview == null) {
            return;
        }
        detecting = true;
        startTime = SystemClock.elapsedRealtime();
        cameraPreview.open();
        cameraPreview.setFrameCallback(new CameraPreview.FrameCallback() {
            @Override
            public void onFrame(Bitmap frame) {
                onPreviewFrame(frame);
            }
        });
    }

    /**
     * The camera keeps previewing; only frame conversion and detection stop.
     */
    public void stopDetect() {
        detecting = false;
        if (cameraPreview != null) {
            cameraPreview.setFrameCallback(null);
        }
    }

    public void release() {
        stopDetect();
        if (cameraPreview != null) {
            cameraPreview.close();
        }
        initialized = false;
    }

    private void onPreviewFrame(Bitmap frame) {
        // Stored and reported before the checks below, so the latest frame is kept even when
        // detection skips it.
        currentBitmap = frame;
        if (framePreviewListener != null) {
            framePreviewListener.onFramePreview(frame);
        }
        long now = SystemClock.elapsedRealtime();
        if (!detecting) {
            return;
        }
        // With timeout 10000 and a start at t, the frame at t + 10001 stops detection and no
        // further frames arrive.
        if (detectConfig.timeoutEnabled && now - startTime > detectConfig.timeout) {
            stopDetect();
            return;
        }
        // With interval 100 and the last detection at 1000, a frame at 1050 is skipped and one at
        // 1100 is checked.
        if (now - lastDetectTime < detectConfig.detectInterval) {
            return;
        }
        lastDetectTime = now;
        detectFaces(frame, now);
    }

    private void detectFaces(Bitmap frame, long now) {
        // A scale ratio of 0 or below falls back to 1.
        float ratio = detectConfig.scaleRatio > 0 ? detectConfig.scaleRatio : 1.0f;
        // A 481-pixel-wide frame at ratio 1 gives 481 & ~1 = 480. The width is never below 2.
        int w = Math.max(2, (int) (frame.getWidth() * ratio)) & ~1;   // FaceDetector needs an even width
        int h = Math.max(1, (int) (frame.getHeight() * ratio));
        // findFaces accepts only RGB_565 bitmaps, hence the copy.
        Bitmap scaled = Bitmap.createScaledBitmap(frame, w, h, true).copy(Bitmap.Config.RGB_565, false);
        int max = Math.max(1, detectConfig.maxFaceCount);
        FaceDetector.Face[] faces = new FaceDetector.Face[max];
        // A new detector is built for each check; found is at most max.
        int found = new FaceDetector(w, h, max).findFaces(scaled, faces);
        List<RectF> rects = new ArrayList<>();
        FaceDetector.Face[] foundFaces = new FaceDetector.Face[found];
        // Maps detector pixels to this view's size. A 1080-wide view over a 480-wide scaled frame
        // gives 2.25. A view not yet laid out gives 0, which collapses the boxes.
        float sx = getWidth() / (float) w;
        float sy = getHeight() / (float) h;
        PointF mid = new PointF();
        for (int i = 0; i < found; i++) {
            foundFaces[i] = faces[i];
            faces[i].getMidPoint(mid);
            float half = faces[i].eyesDistance();
            // The box reaches one eye-distance left, right and above the midpoint, and 1.5 below.
            // A midpoint of (240, 300), an eye distance of 40 and scales of 2 give (400, 520, 560,
            // 720).
            rects.add(new RectF((mid.x - half) * sx, (mid.y - half) * sy, (mid.x + half) * sx, (mid.y + half * 1.5f) * sy));
        }
        if (found > 0) {
            lastFaceTime = now;
            if (framePreviewListener != null) {
                // The listener gets the full-size frame, but the face coordinates are in the
                // scaled frame's pixels.
                framePreviewListener.onFaceDetected(frame, foundFaces);
            }
        }
        if (faceRectView != null && detectConfig.drawFaceRect) {
            if (found > 0) {
                faceRectView.setRects(rects);
            } else if (now - lastFaceTime > detectConfig.keepTime) {
                faceRectView.clearRect();
            }
        }
    }
}
