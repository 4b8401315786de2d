/*
 * Shows the PTZ presets as text cells with a small picture on the left of each name. A tap reaches
 * the preset by its device slot name or, in delete mode, asks to delete it by position. Pictures
 * come from the shared BitmapCache; a missing one is loaded in the background once per URL,
 * cached, and the grid is redrawn so getView finds it.
 */
package com.zendevo.zendevo.module.live.tabs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zendevo.zendevo.entity.PresetInfo;
import com.zendevo.zendevo.module.main.cache.BitmapCache;
import com.zendevo.zendevo.module.main.tasks.TaskCallback;
import com.zendevo.zendevo.util.BitmapLoadTask;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The PTZ presets of the live screen as a grid of names and pictures. A tap goes to the preset; in delete
 * mode a tap asks to delete it instead.
 */
public class PresetAdapter extends BaseAdapter {

    /** What a tap on a preset asks for. */
    public interface PresetListener {
        /**
         * Receives the device slot name from get_name, even when the cell shows the cloud name.
         */
        void onPresetReached(String name);

        /**
         * The index is the tapped cell's position in the presets list.
         */
        void onPresetDelete(int index);
    }

    private final Context context;
    private final List<PresetInfo> presets;
    private final GridView grid;
    /**
     * While null, taps do nothing.
     */
    private PresetListener listener;
    /**
     * The click handler reads this when the tap happens, so every cell follows the current mode.
     */
    private boolean deleteMode;
    /** Picture URLs being loaded. */
    private final Set<String> loading = new HashSet<>();

    public PresetAdapter(Context context, List<PresetInfo> presets, GridView grid) {
        this.context = context;
        this.presets = presets;
        this.grid = grid;
    }

    public void setPresetListener(PresetListener listener) {
        this.listener = listener;
    }

    /** Switches between going to presets and deleting them. */
    public void toggleDeleteMode() {
        deleteMode = !deleteMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are not reached for it.
        return presets == null ? 0 : presets.size();
    }

    @Override
    public Object getItem(int position) {
        return presets.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Text, drawable and click listener are all set again below, so a reused cell keeps
        // nothing of its previous preset.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final PresetInfo preset = presets.get(position);
        // its picture and the user's name from the cloud (the device's slot name where there is none)
        String name = TextUtils.isEmpty(preset.getCloud_name()) ? preset.get_name() : preset.getCloud_name();
        view.setText(deleteMode ? "\u2715 " + name : name);
        view.setPadding(8, 4, 8, 4);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setCompoundDrawablePadding(6);
        // The drawable's bounds come from picture; null leaves the cell without a picture until
        // its load finishes.
        view.setCompoundDrawables(picture(preset.getDownloadUrl()), null, null, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                if (deleteMode) {
                    listener.onPresetDelete(position);
                } else {
                    listener.onPresetReached(preset.get_name());
                }
            }
        });
        return view;
    }

    /** The preset's picture from its URL (loaded once, then drawn from the cache), or null. */
    private Drawable picture(final String url) {
        Bitmap bitmap = BitmapCache.getInstance().get(url);
        if (bitmap != null) {
            Drawable drawable = new BitmapDrawable(context.getResources(), bitmap);
            int height = (int) (24 * context.getResources().getDisplayMetrics().density);
            // The picture is 24 dp high and keeps its aspect ratio: a 160x90 bitmap at density 2
            // gets height 48 and width 48*160/90 = 85. Math.max guards against a zero height.
            drawable.setBounds(0, 0, height * bitmap.getWidth() / Math.max(1, bitmap.getHeight()), height);
            return drawable;
        }
        // add returns false for a URL already loading, so each URL has at most one task at a time;
        // an empty URL is never loaded.
        if (!TextUtils.isEmpty(url) && loading.add(url)) {
            new BitmapLoadTask(new TaskCallback() {
                @Override
                public void onTaskStart() {
                }

                @Override
                public void onTaskResult(Object result) {
                    // Removing the URL on any result or cancellation lets a later getView retry a
                    // load that gave no bitmap.
                    loading.remove(url);
                    if (result instanceof Bitmap) {
                        BitmapCache.getInstance().putCache(url, (Bitmap) result);
                        notifyDataSetChanged();
                    }
                }

                @Override
                public void onTaskCancelled() {
                    loading.remove(url);
                }
            }).execute(url);
        }
        return null;
    }
}
