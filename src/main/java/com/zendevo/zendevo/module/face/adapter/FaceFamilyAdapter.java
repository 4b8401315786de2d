/*
 * Backs a pinned-header expandable list of a member's recognised faces. Each Roll is a day header,
 * and each of its roll files is an array of FaceDetectMessage filling one row of cells.
 * getChildView binds each cell through bindPicture, which shows a cached bitmap at once, or a
 * placeholder while the shared thread pool decodes the file, caches it and posts it back to the
 * view. The path is kept as the view's tag, so a recycled cell ignores a picture meant for an
 * earlier binding. The stopped flag is set by stop and destroy and cleared by the next bind; while
 * it is set, late results stay off the screen.
 */
package com.zendevo.zendevo.module.face.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.entity.FaceDetectMessage;

import java.util.ArrayList;

/**
 * A family member's recognised-face pictures grouped by day, each child a row of up to four
 * FaceDetectMessages. A tap reports the message. Pictures are read from their files off the main
 * thread and cached.
 */
public class FaceFamilyAdapter extends BaseExpandableListAdapter {

    /** Set by the screen once the adapter is in place. */
    public static boolean initialized;

    /**
     * Receives the tapped message; the adapter only forwards it.
     */
    public interface OnItemClickListener {
        void onItemClick(FaceDetectMessage message);
    }

    private final Context context;
    private ArrayList<Roll> rolls;
    private OnItemClickListener listener;
    private boolean stopped;
    /**
     * Sized in kilobytes at a sixteenth of the heap limit. Example: a 256 MB limit gives 262144 KB
     * / 16 = 16384 KB, room for thirteen 640x480 ARGB_8888 pictures of 1200 KB each.
     */
    private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 16)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // Reports kilobytes to match the maximum above, so the limit measures memory rather
            // than entry count.
            return value.getByteCount() / 1024;
        }
    };

    public FaceFamilyAdapter(Context context, ArrayList<Roll> rolls, PinnedHeaderExpandableListView listView) {
        this.context = context;
        // A null list becomes empty, so the count methods never dereference null.
        this.rolls = rolls == null ? new ArrayList<Roll>() : rolls;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<Roll> rolls) {
        this.rolls = rolls == null ? new ArrayList<Roll>() : rolls;
        notifyDataSetChanged();
    }

    /** Pictures still loading are not shown once the screen stops. */
    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stopped = true;
        // Drops every cached bitmap; a later bind decodes its file again.
        cache.evictAll();
        // Clears the static flag that the screen sets once the adapter is in place.
        initialized = false;
    }

    @Override
    public int getGroupCount() {
        return rolls.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts rows, not pictures, because each roll file is an array shown as one row.
        return rolls.get(groupPosition).getRollFiles().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return rolls.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return rolls.get(groupPosition).getRollFiles().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change when the data changes, as hasStableIds reports.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.face_strangers_head, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_strangers_month)).setText("");
        ((TextView) convertView.findViewById(R.id.tv_strangers_day)).setText(rolls.get(groupPosition).get_title());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.roll_item_view, parent, false);
        }
        // Any new bind re-enables delivery of decoded pictures after an earlier stop.
        stopped = false;
        LinearLayout row = (LinearLayout) convertView.findViewById(R.id.ll_roll_file);
        // The cast needs every roll file of these rolls to be a FaceDetectMessage array.
        FaceDetectMessage[] messages = (FaceDetectMessage[]) getChild(groupPosition, childPosition);
        for (int i = 0; i < row.getChildCount(); i++) {
            FrameLayout cell = (FrameLayout) row.getChildAt(i);
            // Cells past the array's end are hidden. Example: an array of 2 in a four-cell row
            // shows cells 0 and 1 and hides cells 2 and 3.
            if (i >= messages.length) {
                // Kept INVISIBLE so a short row still has four columns.
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            // Child 0 of a cell is the picture; children 1 and 2 are overlays this screen never
            // shows.
            cell.getChildAt(1).setVisibility(View.GONE);
            cell.getChildAt(2).setVisibility(View.GONE);
            bindPicture((ImageView) cell.getChildAt(0), messages[i]);
        }
        return convertView;
    }

    private void bindPicture(final ImageView picture, final FaceDetectMessage message) {
        final String path = message.getPicFilePath();
        // The tag is set first, so any earlier decode still running for this recycled view fails
        // the tag check when it arrives.
        picture.setTag(path);
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(message);
                }
            }
        });
        // An empty or null path skips the cache, since LruCache.get throws on a null key.
        Bitmap cached = TextUtils.isEmpty(path) ? null : cache.get(path);
        if (cached != null) {
            picture.setImageBitmap(cached);
            return;
        }
        // The placeholder goes in first, so a recycled cell never shows the previous picture while
        // decoding.
        picture.setImageResource(R.drawable.home_device_face_empty);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                // An unreadable file leaves the placeholder and caches nothing, so the next bind
                // tries again.
                if (bitmap == null) {
                    return;
                }
                // Cached even if the view has since moved on, so the next bind of this path is
                // immediate.
                cache.put(path, bitmap);
                picture.post(new Runnable() {
                    @Override
                    public void run() {
                        // Both checks run on the main thread: stopped drops results after stop or
                        // destroy, and the tag check drops results for a view now bound to another
                        // path.
                        if (!stopped && path.equals(picture.getTag())) {
                            picture.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
