package com.zendevo.zendevo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.GraphicsShadowPicker;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowNativeSurface;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowTextureView;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for Android's renderer, the host's part that Robolectric does not play (registered for the start,
 * the job runs and all tests in src/test/resources/robolectric.properties). When a TextureView or SurfaceView
 * is attached and laid out with a size, the renderer gives it a surface of that size and tells its listener
 * (onSurfaceTextureAvailable / surfaceCreated, surfaceChanged; surfaceDestroyed when it is detached). A Surface
 * on such a texture is valid; lockCanvas (Surface, TextureView, SurfaceHolder) gives a canvas that draws into a
 * bitmap of the surface's size, unlockCanvasAndPost shows it; TextureView.getBitmap and the view's own draw give
 * what was shown. This host has no video decoder: MediaCodec refuses video decoders (as a device without one),
 * so the app decodes on its software path. It extends Robolectric's own shadows of these classes.
 */
public final class HostRenderer {

    /**
     * What a surface made by the renderer holds: its size, the bitmap being drawn and the one shown (each made
     * once for a size and reused; a post copies the drawn pixels into the shown one through pixels).
     */
    private static final class Buffer {
        int width;
        int height;
        Bitmap drawing;
        Bitmap shown;
        int[] pixels;
    }

    private static final Map<SurfaceTexture, Buffer> buffers = Collections.synchronizedMap(new WeakHashMap<>());

    private HostRenderer() {
    }

    static SurfaceTexture make(int width, int height) {
        SurfaceTexture texture = new SurfaceTexture(false);
        Buffer buffer = new Buffer();
        buffer.width = width;
        buffer.height = height;
        buffers.put(texture, buffer);
        return texture;
    }

    static void resize(SurfaceTexture texture, int width, int height) {
        Buffer buffer = texture == null ? null : buffers.get(texture);
        if (buffer != null) {
            synchronized (buffer) {
                buffer.width = width;
                buffer.height = height;
            }
        }
    }

    static boolean hosted(SurfaceTexture texture) {
        return texture != null && buffers.containsKey(texture);
    }

    static Canvas lock(SurfaceTexture texture) {
        Buffer buffer = buffers.get(texture);
        synchronized (buffer) {
            if (buffer.drawing == null || buffer.drawing.getWidth() != buffer.width || buffer.drawing.getHeight() != buffer.height) {
                buffer.drawing = Bitmap.createBitmap(buffer.width, buffer.height, Bitmap.Config.ARGB_8888);
            }
            return new Canvas(buffer.drawing);
        }
    }

    static void post(SurfaceTexture texture) {
        Buffer buffer = buffers.get(texture);
        synchronized (buffer) {
            Bitmap drawn = buffer.drawing;
            if (drawn != null) {
                int width = drawn.getWidth();
                int height = drawn.getHeight();
                if (buffer.shown == null || buffer.shown.getWidth() != width || buffer.shown.getHeight() != height) {
                    buffer.shown = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    buffer.pixels = new int[width * height];
                }
                drawn.getPixels(buffer.pixels, 0, width, 0, 0, width, height);
                buffer.shown.setPixels(buffer.pixels, 0, width, 0, 0, width, height);
            }
        }
    }

    /** Draws what the surface shows into the canvas, scaled to width x height; false when it shows nothing. */
    static boolean show(SurfaceTexture texture, Canvas canvas, int width, int height) {
        Buffer buffer = texture == null ? null : buffers.get(texture);
        if (buffer == null) {
            return false;
        }
        synchronized (buffer) {
            if (buffer.shown == null) {
                return false;
            }
            canvas.drawBitmap(buffer.shown, null, new Rect(0, 0, width, height), null);
            return true;
        }
    }

    private static boolean laidOut(View view) {
        return view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE && view.getWidth() > 0 && view.getHeight() > 0;
    }

    /** A TextureView: its SurfaceTexture is made when it is attached with a size, and it draws what is shown. */
    @Implements(TextureView.class)
    public static class RendererTextureView extends ShadowTextureView {
        @RealObject
        private TextureView view;

        private void provide() {
            if (view.getSurfaceTexture() == null && laidOut(view)) {
                SurfaceTexture texture = make(view.getWidth(), view.getHeight());
                view.setSurfaceTexture(texture);
                if (view.getSurfaceTextureListener() != null) {
                    view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, view.getWidth(), view.getHeight());
                }
            }
        }

        @Implementation
        protected void onAttachedToWindow() {
            reflector(TextureViewReflector.class, view).onAttachedToWindow();
            provide();
        }

        @Implementation
        protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
            HostRenderer.resize(view.getSurfaceTexture(), width, height);
            reflector(TextureViewReflector.class, view).onSizeChanged(width, height, oldWidth, oldHeight);
            provide();
        }

        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            return hosted(view.getSurfaceTexture()) ? HostRenderer.lock(view.getSurfaceTexture()) : reflector(TextureViewReflector.class, view).lockCanvas(dirty);
        }

        @Implementation
        protected void unlockCanvasAndPost(Canvas canvas) {
            if (hosted(view.getSurfaceTexture())) {
                HostRenderer.post(view.getSurfaceTexture());
            } else {
                reflector(TextureViewReflector.class, view).unlockCanvasAndPost(canvas);
            }
        }

        @Implementation
        protected Bitmap getBitmap(Bitmap bitmap) {
            if (bitmap != null && hosted(view.getSurfaceTexture())) {
                HostRenderer.show(view.getSurfaceTexture(), new Canvas(bitmap), bitmap.getWidth(), bitmap.getHeight());
                return bitmap;
            }
            return reflector(TextureViewReflector.class, view).getBitmap(bitmap);
        }

        @Implementation
        protected void draw(Canvas canvas) {
            reflector(TextureViewReflector.class, view).draw(canvas);
            HostRenderer.show(view.getSurfaceTexture(), canvas, view.getWidth(), view.getHeight());
        }
    }

    @ForType(TextureView.class)
    interface TextureViewReflector {
        @Direct
        void onAttachedToWindow();

        @Direct
        void onSizeChanged(int width, int height, int oldWidth, int oldHeight);

        @Direct
        Canvas lockCanvas(Rect dirty);

        @Direct
        void unlockCanvasAndPost(Canvas canvas);

        @Direct
        Bitmap getBitmap(Bitmap bitmap);

        @Direct
        void draw(Canvas canvas);
    }

    /** A SurfaceView: its holder's surface is made when it is laid out with a size, destroyed when it is detached. */
    @Implements(SurfaceView.class)
    public static class RendererSurfaceView extends ShadowSurfaceView {
        @RealObject
        private SurfaceView view;
        private final Holder holder = new Holder();
        private SurfaceTexture texture;
        private Surface surface;
        private Surface none;

        @Implementation
        @Override
        protected SurfaceHolder getHolder() {
            return holder;
        }

        @Implementation
        protected boolean setFrame(int left, int top, int right, int bottom) {
            boolean changed = reflector(SurfaceViewReflector.class, view).setFrame(left, top, right, bottom);
            if (surface == null && laidOut(view)) {
                texture = make(view.getWidth(), view.getHeight());
                surface = new Surface(texture);
                for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                    callback.surfaceCreated(holder);
                }
                holder.emitSurfaceChanged(holder.getRequestedFormat(), view.getWidth(), view.getHeight());
            } else if (surface != null && changed) {
                HostRenderer.resize(texture, view.getWidth(), view.getHeight());
                holder.emitSurfaceChanged(holder.getRequestedFormat(), view.getWidth(), view.getHeight());
            }
            return changed;
        }

        @Implementation
        protected void onDetachedFromWindow() {
            reflector(SurfaceViewReflector.class, view).onDetachedFromWindow();
            if (surface != null) {
                for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
                    callback.surfaceDestroyed(holder);
                }
                surface.release();
                surface = null;
                texture.release();
                texture = null;
            }
        }

        @Implementation
        protected void dispatchDraw(Canvas canvas) {
            reflector(SurfaceViewReflector.class, view).dispatchDraw(canvas);
            HostRenderer.show(texture, canvas, view.getWidth(), view.getHeight());
        }

        /** The view's SurfaceHolder: its surface (an invalid one until the renderer made it) and its canvas. */
        public class Holder extends FakeSurfaceHolder {
            @Override
            public Surface getSurface() {
                Surface current = surface;
                if (current != null) {
                    return current;
                }
                if (none == null) {
                    none = new Surface();
                }
                return none;
            }

            @Override
            public Canvas lockCanvas() {
                return lockCanvas(null);
            }

            @Override
            public Canvas lockCanvas(Rect dirty) {
                Surface current = surface;
                return current != null && current.isValid() ? current.lockCanvas(dirty) : null;
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                Surface current = surface;
                if (current != null) {
                    current.unlockCanvasAndPost(canvas);
                }
            }

            @Override
            public Rect getSurfaceFrame() {
                return new Rect(0, 0, view.getWidth(), view.getHeight());
            }
        }
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        boolean setFrame(int left, int top, int right, int bottom);

        @Direct
        void onDetachedFromWindow();

        @Direct
        void dispatchDraw(Canvas canvas);
    }

    /** Picks the Surface stand-in for Robolectric's graphics mode. */
    public static final class SurfacePicker extends GraphicsShadowPicker<Object> {
        public SurfacePicker() {
            super(RendererLegacySurface.class, RendererSurface.class);
        }
    }

    /** A Surface on a texture the renderer made (native graphics): valid until released, its canvas draws into it. */
    @Implements(value = Surface.class, minSdk = 26, shadowPicker = SurfacePicker.class, isInAndroidSdk = false,
            callNativeMethodsByDefault = true)
    public static class RendererSurface extends ShadowNativeSurface {
        @RealObject
        private Surface real;
        private SurfaceTexture texture;
        private volatile boolean released;

        @Implementation
        protected void __constructor__(SurfaceTexture surfaceTexture) {
            texture = hosted(surfaceTexture) ? surfaceTexture : null;
            Shadow.invokeConstructor(Surface.class, real, ClassParameter.from(SurfaceTexture.class, surfaceTexture));
        }

        @Implementation
        protected boolean isValid() {
            return texture != null ? !released : reflector(SurfaceReflector.class, real).isValid();
        }

        @Implementation
        protected Canvas lockCanvas(Rect dirty) {
            if (texture == null) {
                return reflector(SurfaceReflector.class, real).lockCanvas(dirty);
            }
            if (released) {
                throw new IllegalStateException("Surface has already been released.");
            }
            return HostRenderer.lock(texture);
        }

        @Implementation
        @Override
        protected void unlockCanvasAndPost(Canvas canvas) {
            if (texture != null) {
                HostRenderer.post(texture);
            } else {
                super.unlockCanvasAndPost(canvas);
            }
        }

        @Implementation
        @Override
        protected void release() {
            released = true;
            super.release();
        }
    }

    @ForType(Surface.class)
    interface SurfaceReflector {
        @Direct
        boolean isValid();

        @Direct
        Canvas lockCanvas(Rect dirty);
    }

    /** The same Surface under Robolectric's legacy graphics. */
    @Implements(value = Surface.class, shadowPicker = SurfacePicker.class)
    public static class RendererLegacySurface extends ShadowSurface {
        @Implementation
        @Override
        protected Canvas lockCanvas(Rect dirty) {
            return hosted(getSurfaceTexture()) && isValid() ? HostRenderer.lock(getSurfaceTexture()) : super.lockCanvas(dirty);
        }

        @Implementation
        @Override
        protected void unlockCanvasAndPost(Canvas canvas) {
            if (hosted(getSurfaceTexture())) {
                HostRenderer.post(getSurfaceTexture());
            } else {
                super.unlockCanvasAndPost(canvas);
            }
        }
    }

    /** The host's media codecs: no video decoder, as a device that has none refuses one. */
    @Implements(MediaCodec.class)
    public static class HostCodecs extends ShadowMediaCodec {
        @Implementation
        @Override
        protected void __constructor__(String name, boolean nameIsType, boolean encoder) {
            if (nameIsType && !encoder && name.startsWith("video/")) {
                throw new IllegalArgumentException("Failed to initialize " + name + ": no video decoder on this host");
            }
            super.__constructor__(name, nameIsType, encoder);
        }
    }
}
