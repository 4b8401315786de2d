/*
 * Static picture helpers grouped as decoding, scaling, cropping, effects and saving. Most
 * alternative names forward to one core method in their group. Most helpers return null, the input
 * itself, or false when the picture is null. Sizes are in pixels except the crop fractions and the
 * dp corner radius.
 */
package com.zendevo.zendevo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.zendevo.zendevo.api.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Decoding, scaling, cropping and saving of pictures (snapshots, alarm pictures, thumbnails). */
public class BitmapUtils {
    private static final String TAG = "BitmapUtils";
    /**
     * Thumbnail size used by convertThumb: 180 x 100 pixels.
     */
    private static final int THUMB_WIDTH = 180;
    private static final int THUMB_HEIGHT = 100;

    // ---- decoding ----

    /** Decodes the file at 1/sampleSize of its size; null when missing or unreadable. */
    public static Bitmap decodeFile(String path, int sampleSize) {
        // A null path or a missing file returns null without calling the decoder.
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Values below 1 count as 1. The decoder works in powers of two, so for example 3 decodes
        // at half size.
        options.inSampleSize = Math.max(1, sampleSize);
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeFile(String path) {
        return decodeFile(path, 1);
    }

    public static Bitmap decodeSampledFile(String path, int sampleSize) {
        return decodeFile(path, sampleSize);
    }

    public static Bitmap decodeScaledBitmap(String path, int sampleSize) {
        return decodeFile(path, sampleSize);
    }

    public static Bitmap loadBitmap(String path, int sampleSize) {
        return decodeFile(path, sampleSize);
    }

    public static Bitmap loadFromFile(String path, int sampleSize) {
        return decodeFile(path, sampleSize);
    }

    public static Bitmap decodeBitmap(String path, int sampleSize) {
        return decodeFile(path, sampleSize);
    }

    public static Bitmap decodeBitmap(String path) {
        return decodeFile(path, 1);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public static Bitmap loadFromResource(Context context, int resId) {
        return decodeResource(context, resId);
    }

    // ---- scaling ----

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // The width and height are used as given, so the aspect ratio is not kept. true turns on
        // filtering for smoother results.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return scaleBitmap(bitmap, width, height);
    }

    /** Scales keeping the aspect ratio so that the picture covers width x height. */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        // The larger of the two ratios makes both sides reach at least the target. For example,
        // 640x360 into 180x100 gives ratios 0.28125 and 0.2778, so the scale is 0.28125 and the
        // result is 180x101.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        // Math.max keeps each side at least one pixel, because createScaledBitmap rejects a zero
        // size.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /** The centre of the picture in the thumbnail size (180 x 100). */
    public static Bitmap convertThumb(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap covered = zoomBitmap(bitmap, THUMB_WIDTH, THUMB_HEIGHT);
        // Centres the crop. For example, 400x300 covers as 180x135, which gives x = 0 and y = (135
        // - 100) / 2 = 17.
        int x = Math.max(0, (covered.getWidth() - THUMB_WIDTH) / 2);
        int y = Math.max(0, (covered.getHeight() - THUMB_HEIGHT) / 2);
        // Math.min keeps the crop inside the covered picture if rounding leaves it short of 180 x
        // 100.
        return Bitmap.createBitmap(covered, x, y, Math.min(THUMB_WIDTH, covered.getWidth()),
                Math.min(THUMB_HEIGHT, covered.getHeight()));
    }

    public static Bitmap adjust(Bitmap bitmap) {
        return convertThumb(bitmap);
    }

    /** 1/factor of the size. */
    public static Bitmap scaleDown(Bitmap bitmap, int factor) {
        // A factor of 1, 0 or below returns the same picture unscaled.
        if (bitmap == null || factor <= 1) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor),
                Math.max(1, bitmap.getHeight() / factor), true);
    }

    // ---- cropping: width, height, left and top are fractions of the picture's size ----

    public static Bitmap cropByRatio(Bitmap bitmap, double width, double height, double left, double top) {
        if (bitmap == null) {
            return null;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Example: on 1000x500 with left 0.25 and top 0.1, the corner is x 250, y 50. A fraction
        // at 1 or above clamps to the last pixel.
        int x = clamp((int) Math.round(left * w), 0, w - 1);
        int y = clamp((int) Math.round(top * h), 0, h - 1);
        // Width and height are clamped to at least 1 and at most the pixels right of x and below
        // y, which createBitmap requires. For example, a width fraction of 0.5 gives 500, so the
        // crop is 500x250.
        int cw = clamp((int) Math.round(width * w), 1, w - x);
        int ch = clamp((int) Math.round(height * h), 1, h - y);
        return Bitmap.createBitmap(bitmap, x, y, cw, ch);
    }

    public static Bitmap cropBitmap(Bitmap bitmap, double width, double height, double left, double top) {
        return cropByRatio(bitmap, width, height, left, top);
    }

    public static Bitmap cropFace(Bitmap bitmap, double width, double height, double left, double top) {
        return cropByRatio(bitmap, width, height, left, top);
    }

    private static int clamp(int v, int min, int max) {
        return Math.max(min, Math.min(max, v));
    }

    // ---- effects ----

    /** Rounded corners of the given radius in dp. */
    public static Bitmap roundBitmap(float radiusDp, Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // dp to pixels: 8 dp at density 2 gives a 16 px radius.
        float radius = radiusDp * context.getResources().getDisplayMetrics().density;
        // ARGB_8888 has an alpha channel, so the corners outside the rounded rectangle stay
        // transparent.
        Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader fills the rounded rectangle with the source pixels. CLAMP only matters past
        // the edges, and the rectangle matches the picture's size exactly.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        return out;
    }

    /** A blurred copy: the picture shrunk by the radius and stretched back. */
    public static Bitmap blurBitmap(float radius, Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // The shrink factor is at least 2. For example, radius 8 on 800x600 shrinks to 100x75, and
        // stretching back with filtering produces the blur.
        int factor = Math.max(2, Math.round(radius));
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / factor),
                Math.max(1, bitmap.getHeight() / factor), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    // ---- saving ----

    /** Writes the picture as JPEG (PNG for a .png path); true when written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            // If mkdirs fails, opening the stream throws FileNotFoundException, an IOException, so
            // the method returns false.
            dir.mkdirs();
        }
        // The extension check ignores case, so ".PNG" also writes PNG; any other extension gets
        // JPEG.
        Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The quality of 90 applies to JPEG; PNG is lossless and ignores it.
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            Logger.error(TAG, "saveBitmap failed: " + e.getMessage());
            return false;
        }
    }

    public static boolean saveToFile(Bitmap bitmap, String path) {
        return saveBitmap(bitmap, path);
    }

    /** JPEG bytes of the picture shrunk to 1/factor. */
    public static byte[] compressBitmap(Bitmap bitmap, int factor) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80. A factor of 1 or below compresses the picture at its full size.
        scaleDown(bitmap, factor).compress(Bitmap.CompressFormat.JPEG, 80, out);
        return out.toByteArray();
    }

    public static boolean writeBytesToFile(byte[] bytes, String path) {
        File dir = new File(path).getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        // An existing file at path is overwritten, not appended to.
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Logger.error(TAG, "writeBytesToFile failed: " + e.getMessage());
            return false;
        }
    }
}
