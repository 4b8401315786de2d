package com.zendevo.zendevo.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/** Decoding with a wanted width (see also {@link BitmapUtils}). */
public class BitmapUtil {

    public static Bitmap decodeFile(String path) {
        return BitmapUtils.decodeFile(path);
    }

    /** Decodes at the largest power-of-two reduction that keeps the width at least reqWidth (0: full size). */
    public static Bitmap decodeFile(String path, int reqWidth) {
        if (reqWidth <= 0) {
            return BitmapUtils.decodeFile(path);
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        while (bounds.outWidth / (sample * 2) >= reqWidth) {
            sample *= 2;
        }
        return BitmapUtils.decodeFile(path, sample);
    }

    public static Bitmap decodeResource(Context context, int resId) {
        return BitmapUtils.decodeResource(context, resId);
    }
}
