package com.zendevo.zendevo.module.main.banner;

import android.os.Handler;
import android.os.Looper;

/**
 * Holds the home banner's pending page turns; release drops them when the list goes away.
 */
public class BannerController {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public void release() {
        handler.removeCallbacksAndMessages(null);
    }
}
