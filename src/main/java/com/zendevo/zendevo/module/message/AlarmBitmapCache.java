/*
 * Process-wide memory cache of alarm pictures, created on the first getInstance call. Its size is
 * counted in kilobytes. Empty keys return null on get and are ignored on put, as are null bitmaps.
 */
package com.zendevo.zendevo.module.message;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.LruCache;

/**
 * Memory cache of alarm message pictures, keyed by the alarm's unique id.
 */
public class AlarmBitmapCache {

    private static AlarmBitmapCache instance;

    private final LruCache<String, Bitmap> cache;

    /**
     * On a 256 MB heap this gives 262144 KB / 16 = 16384 KB.
     */
    private AlarmBitmapCache() {
        // A sixteenth of the heap, counted in kilobytes.
        int maxKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 16);
        cache = new LruCache<String, Bitmap>(maxKb) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Measured in KB to match maxKb; integer division counts a bitmap under 1 KB as 0,
                // and 100x100 ARGB_8888 (40000 bytes) as 39.
                return value.getByteCount() / 1024;
            }
        };
    }

    public static synchronized AlarmBitmapCache getInstance() {
        if (instance == null) {
            instance = new AlarmBitmapCache();
        }
        return instance;
    }

    public Bitmap get(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        return cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        if (TextUtils.isEmpty(key) || bitmap == null) {
            return;
        }
        cache.put(key, bitmap);
    }
}
