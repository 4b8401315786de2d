/*
 * Binds activity-centre entries to rows that show their text and a picture fetched over HTTP.
 * getView takes pictures from an in-memory LRU cache; for a miss it starts load on the AppState
 * thread pool, which caches the result and posts it to the row's ImageView. The paused flag and
 * the epoch counter, changed by pause and destroy, keep downloads already running from setting
 * their images afterwards.
 */
package com.zendevo.zendevo.module.about.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.entity.ActivityContent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity-centre list: each activity's picture (downloaded and cached) and text. pause
 * stops showing pictures still loading; destroy also drops the cache.
 */
public class ActivityListAdapter extends BaseAdapter {

    private final Context context;
    private final List<ActivityContent> activities;
    /**
     * Capacity is in kilobytes and is one sixteenth of the heap limit. With a 256 MB limit,
     * 268435456 / 1024 / 16 = 16384 KB. sizeOf counts each bitmap in KB to match.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount() / 1024;
        }
    };
    private volatile boolean paused;
    /**
     * pause and destroy increment it. A load remembers the value it started with and shows its
     * picture only if the value is unchanged.
     */
    private volatile int epoch;

    public ActivityListAdapter(Context context, List<ActivityContent> activities, ListView listView) {
        this.context = context;
        this.activities = activities == null ? new ArrayList<ActivityContent>() : activities;
    }

    public void pause() {
        paused = true;
        epoch++;
    }

    public void destroy() {
        paused = true;
        epoch++;
        cache.evictAll();
    }

    @Override
    public int getCount() {
        return activities.size();
    }

    @Override
    public Object getItem(int position) {
        return activities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.activity_center_item, parent, false);
        }
        ActivityContent content = activities.get(position);
        ((TextView) convertView.findViewById(R.id.tv_activity_content)).setText(content.getActivityContext());
        ImageView picture = (ImageView) convertView.findViewById(R.id.iv_activity_pic);
        String url = content.getImgUrl();
        // The tag records which URL this row, possibly recycled, now wants, so a late download for
        // an earlier entry does not overwrite it.
        picture.setTag(url);
        Bitmap cached = TextUtils.isEmpty(url) ? null : cache.get(url);
        // Setting null clears any picture left from a recycled row while the download runs.
        picture.setImageBitmap(cached);
        if (cached == null && !TextUtils.isEmpty(url)) {
            // A new load lets pictures show again after a pause. Loads begun before the pause
            // still fail the epoch check.
            paused = false;
            load(url, picture);
        }
        return convertView;
    }

    private void load(final String url, final ImageView picture) {
        final int started = epoch;
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setReadTimeout(5000);
                    InputStream in = conn.getInputStream();
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                if (bitmap == null) {
                    return;
                }
                // The bitmap is cached even when it is not shown, so the row finds it in the cache
                // next time.
                cache.put(url, bitmap);
                final Bitmap image = bitmap;
                picture.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!paused && started == epoch && url.equals(picture.getTag())) {
                            picture.setImageBitmap(image);
                        }
                    }
                });
            }
        });
    }
}
