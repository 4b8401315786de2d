/*
 * Shows a looping slideshow in a single ImageView. setImageUrls replaces the URL list, shows the
 * first image and schedules the next Runnable, which advances position modulo the list size every
 * INTERVAL_MS while there is more than one URL. show either sets a cached bitmap at once or queues
 * a download on the shared loader thread; the result is posted back to the main thread, stored in
 * the cache, and shown only if that index is still current. Attaching and detaching restart or
 * stop the timer, and a tap reports the current position.
 */
package com.zendevo.zendevo.common.userwidget.loopbanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The advert banner of the home list: shows its images one after another (every few seconds,
 * in a loop); tapping one tells the listener its position. Images are loaded from their URLs in
 * the background and kept.
 */
public class LoopBanner extends FrameLayout {
    private static final long INTERVAL_MS = 4000;
    /**
     * Static, so all banners share one background thread and their downloads run one at a time in
     * queue order.
     */
    private static final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ImageView imageView;
    private final List<String> urls = new ArrayList<>();
    /**
     * Keyed by URL and touched only on the main thread: reads happen in show and puts in the
     * posted Runnable, so no locking is needed.
     */
    private final Map<String, Bitmap> cache = new HashMap<>();
    private BannerClickListener listener;
    private int position;
    /**
     * Reschedules itself only while more than one URL exists. With 3 URLs at position 2 it shows
     * (2 + 1) % 3 = 0, back to the first image.
     */
    private final Runnable next = new Runnable() {
        public void run() {
            if (urls.size() > 1) {
                show((position + 1) % urls.size());
                handler.postDelayed(this, INTERVAL_MS);
            }
        }
    };

    public LoopBanner(Context context) {
        this(context, null);
    }

    public LoopBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        imageView.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // The empty check keeps a tap from reporting a stale position after setImageUrls
                // was given an empty or null list.
                if (listener != null && !urls.isEmpty()) {
                    listener.onBannerClick(v, position);
                }
            }
        });
    }

    public void setImageUrls(List<String> imageUrls, BannerClickListener listener) {
        this.listener = listener;
        urls.clear();
        if (imageUrls != null) {
            urls.addAll(imageUrls);
        }
        // Removing the pending callback first keeps repeated calls from stacking a second timer
        // that would advance twice per interval.
        handler.removeCallbacks(next);
        if (!urls.isEmpty()) {
            show(0);
            // Posted even for a single URL; next then sees a size of 1 and stops without
            // rescheduling.
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    private void show(final int index) {
        // Set before the image arrives, so a tap during loading reports the index being loaded.
        position = index;
        final String url = urls.get(index);
        Bitmap cached = cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        loader.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap = download(url);
                if (bitmap == null) {
                    return;
                }
                handler.post(new Runnable() {
                    public void run() {
                        cache.put(url, bitmap);
                        // The user may have moved on, or the list may have been replaced, while
                        // the download ran. Checking position, bounds and the URL at that index
                        // keeps a late bitmap from covering a newer image, though the bitmap is
                        // still cached.
                        if (position == index && index < urls.size() && url.equals(urls.get(index))) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    /**
     * Runs on the loader thread and returns null on any exception (bad URL, timeout, no
     * connection), which show treats as leaving the current image.
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(next);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing before posting keeps a repeated attach from doubling the timer.
        handler.removeCallbacks(next);
        if (urls.size() > 1) {
            handler.postDelayed(next, INTERVAL_MS);
        }
    }

    public interface BannerClickListener {
        void onBannerClick(View view, int position);
    }
}
