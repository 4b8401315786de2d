/*
 * Serves a grid of alarm previews. The count is min(previews, 3), plus one extra cell when the
 * full list holds more than 3 alarms. Any position with no preview returns a null item and is
 * drawn as the "more" cell, labelled with the alarms beyond three. Each bound picture view is
 * tagged with its alarm's unique id, and a background load only sets its picture if the tag still
 * matches when it finishes. Loaded pictures go into AlarmBitmapCache, so a later bind of the same
 * alarm is served from memory.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.common.userwidget.MyGridView;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.module.message.AlarmBitmapCache;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The human-detection preview grid of the face page: the first pictures (up to 3), then a
 * "more" cell at position 3 when there are more alarms than previews. Pictures load off the main
 * thread and are kept in AlarmBitmapCache.
 */
public class HumanDetectAdapter extends BaseAdapter {

    private static final int PREVIEW_COUNT = 3;

    private final Context context;
    private final MyGridView gridView;
    private List<MessageAlarm> previews = new ArrayList<>();
    /**
     * Only its size is read, to decide on and label the "more" cell.
     */
    private List<MessageAlarm> all = new ArrayList<>();

    public HumanDetectAdapter(Context context, List<MessageAlarm> previews, List<MessageAlarm> all, MyGridView gridView) {
        this.context = context;
        this.gridView = gridView;
        setData(previews, all);
    }

    private void setData(List<MessageAlarm> previews, List<MessageAlarm> all) {
        // Null lists become empty lists, so getCount and getItem never see null.
        this.previews = previews == null ? new ArrayList<MessageAlarm>() : previews;
        this.all = all == null ? new ArrayList<MessageAlarm>() : all;
    }

    public void setFaces(List<MessageAlarm> previews, List<MessageAlarm> all) {
        setData(previews, all);
        notifyDataSetChanged();
    }

    private boolean hasMore() {
        return all.size() > PREVIEW_COUNT;
    }

    @Override
    public int getCount() {
        // With 3 previews and 7 alarms this gives 3 + 1 = 4, and position 3 is the "more" cell,
        // showing 7 - 3 = 4.
        return Math.min(previews.size(), PREVIEW_COUNT) + (hasMore() ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        // Null marks the "more" cell, both beyond the three previews and past the end of a shorter
        // preview list.
        return position < PREVIEW_COUNT && position < previews.size() ? previews.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Views are recycled, so every branch below resets the tag, picture and name left by the
        // previous binding.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.face_family_members_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ImageView picture = (ImageView) convertView.findViewById(R.id.face_pic);
        MessageAlarm alarm = (MessageAlarm) getItem(position);
        if (alarm == null) {
            // The "more" cell: its count of the alarms not previewed.
            picture.setTag(null);
            // Clearing the tag above also stops a load started for this recycled view's previous
            // alarm from setting a picture here.
            picture.setImageResource(R.drawable.home_device_face_empty);
            name.setText(context.getString(R.string.human_detect_more, all.size() - PREVIEW_COUNT));
            return convertView;
        }
        name.setText("");
        String key = alarm.getUniqueID();
        // The tag is compared when the background load posts its result.
        picture.setTag(key);
        Bitmap cached = AlarmBitmapCache.getInstance().get(key);
        if (cached != null) {
            picture.setImageBitmap(cached);
        } else {
            // The placeholder replaces a recycled cell's old picture while the real one loads.
            picture.setImageResource(R.drawable.home_device_face_empty);
            loadPicture(alarm, picture);
        }
        return convertView;
    }

    private void loadPicture(final MessageAlarm alarm, final ImageView picture) {
        final String key = alarm.getUniqueID();
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread, so file access and any download stay off the main
                // thread.
                String path = FileUtil.getRichMediaPicPath(alarm);
                // A picture that is not stored yet is downloaded before it is read.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    CommonUtils.loadAlarmBitmap(alarm);
                }
                // Read after the optional download; if no picture is produced, nothing is cached
                // or shown.
                final Bitmap bitmap = FileUtil.getRichMediaPicFromServer(alarm);
                if (bitmap == null) {
                    return;
                }
                // Cached before the tag check, so the next bind of this alarm is served from
                // memory even if this view has moved on.
                AlarmBitmapCache.getInstance().put(key, bitmap);
                picture.post(new Runnable() {
                    @Override
                    public void run() {
                        // Set only if the view still shows this alarm.
                        if (key != null && key.equals(picture.getTag())) {
                            picture.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }
}
