package com.zendevo.zendevo.module.main.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import androidx.collection.LruCache;
import android.widget.ImageView;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.util.CommonUtils;

import java.io.File;

/**
 * Memory cache of device cover frames, keyed by the device's MAC or UID (face pictures use
 * "<mac>_face"). A miss in display reads the frame file <frameCacheDir><key>.jpg and keeps it.
 */
public class BitmapCache {

    private static BitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    private BitmapCache() {
        // An eighth of the heap, counted in kilobytes.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapCache getInstance() {
        if (instance == null) {
            instance = new BitmapCache();
        }
        return instance;
    }

    public LruCache<String, Bitmap> getCache() {
        return cache;
    }

    public Bitmap get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return cache.get(key);
    }

    public Bitmap getBitmap(String key) {
        return get(key);
    }

    public void putCache(String key, Bitmap bitmap) {
        if (TextUtils.isEmpty(key) || bitmap == null) {
            return;
        }
        cache.put(key, bitmap);
    }

    /**
     * Shows the cached frame for key, or the frame file when it is not cached. The file is read
     * off the main thread; the view gets it only if it still shows the same key.
     */
    public void display(Context context, final String key, final ImageView imageView) {
        if (imageView == null || TextUtils.isEmpty(key)) {
            return;
        }
        imageView.setTag(key);
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        final String path = CommonUtils.getFrameCacheDir() + key + ".jpg";
        if (!new File(path).exists()) {
            return;
        }
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap loaded = BitmapFactory.decodeFile(path);
                if (loaded == null) {
                    return;
                }
                cache.put(key, loaded);
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (key.equals(imageView.getTag())) {
                            imageView.setImageBitmap(loaded);
                        }
                    }
                });
            }
        });
    }

    public void displayImage(Context context, String key, ImageView imageView) {
        display(context, key, imageView);
    }
}
