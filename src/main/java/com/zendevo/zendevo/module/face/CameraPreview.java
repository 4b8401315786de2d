/*
 * open picks a camera and starts the preview only if the surface already exists. Otherwise
 * surfaceCreated starts it, so opening and surface creation may happen in either order. The
 * preview callback is hooked up only while a FrameCallback is set. Each frame goes NV21 → JPEG at
 * quality 90 → Bitmap → rotated and mirrored Bitmap, and then to the callback. surfaceDestroyed
 * only stops the preview, while close also releases the camera.
 */
package com.zendevo.zendevo.module.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.FaceDetector;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.ByteArrayOutputStream;

/**
 * The front camera's preview on a surface. While frames are wanted, each preview frame is turned
 * into an upright Bitmap and handed to the FrameCallback.
 */
@SuppressWarnings("deprecation")
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** Hears about the preview frames and the faces found in them. */
    public interface FramePreviewListener {
        boolean onFaceDetected(Bitmap bitmap, FaceDetector.Face[] faces);

        boolean onFramePreview(Bitmap bitmap);
    }

    /**
     * Receives each upright frame on the thread that delivers preview frames.
     */
    interface FrameCallback {
        void onFrame(Bitmap frame);
    }

    private Camera camera;
    /**
     * -1 until open picks a camera. The value survives close, so a later open with no front camera
     * reuses it.
     */
    private int cameraId = -1;
    private boolean surfaceReady;
    private FrameCallback frameCallback;

    public CameraPreview(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    /** Opens the front camera, or the first one when there is no front camera. */
    public boolean open() {
        // Opening an already open camera changes nothing.
        if (camera != null) {
            return true;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        // With no front camera, the first camera is used.
        if (cameraId < 0 && Camera.getNumberOfCameras() > 0) {
            cameraId = 0;
        }
        if (cameraId < 0) {
            return false;
        }
        try {
            camera = Camera.open(cameraId);
            // This rotates only the on-screen preview; the frame bytes in onPreviewFrame stay in
            // sensor orientation, which is why the frames are rotated there.
            camera.setDisplayOrientation(90);
        } catch (RuntimeException e) {
            camera = null;
            return false;
        }
        // If the surface does not exist yet, surfaceCreated starts the preview later.
        if (surfaceReady) {
            startPreview();
        }
        return true;
    }

    public void setFrameCallback(FrameCallback callback) {
        this.frameCallback = callback;
        if (camera != null) {
            // Takes effect at once on an open camera. A null callback unhooks the preview
            // callback, so frames stop being converted.
            camera.setPreviewCallback(callback == null ? null : this);
        }
    }

    private void startPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(getHolder());
            camera.setPreviewCallback(frameCallback == null ? null : this);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (camera != null) {
            // The callback is removed before stopping and releasing, so no frame is delivered for
            // a released camera.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (camera != null) {
            // The camera stays open and the preview restarts on the next surfaceCreated.
            camera.stopPreview();
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera cam) {
        if (frameCallback == null || data == null || cam == null) {
            return;
        }
        // The parameters are read on every frame, and the bytes are read as NV21, the default
        // preview format.
        Camera.Size size = cam.getParameters().getPreviewSize();
        YuvImage yuv = new YuvImage(data, ImageFormat.NV21, size.width, size.height, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        yuv.compressToJpeg(new Rect(0, 0, size.width, size.height), 90, out);
        byte[] jpeg = out.toByteArray();
        Bitmap raw = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (raw == null) {
            return;
        }
        // The sensor is landscape; the front camera's picture is turned upright and mirrored.
        Matrix matrix = new Matrix();
        matrix.postRotate(270);
        matrix.postScale(-1, 1);
        // Rotating by 270 swaps the sides, so a 640×480 frame becomes a 480×640 bitmap.
        Bitmap upright = Bitmap.createBitmap(raw, 0, 0, raw.getWidth(), raw.getHeight(), matrix, true);
        frameCallback.onFrame(upright);
    }
}
