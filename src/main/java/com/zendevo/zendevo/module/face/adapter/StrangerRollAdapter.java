/*
 * Backs a pinned-header expandable list of alarm pictures. Each Roll is a day header, and each
 * roll file is an array of MessageAlarm shown as one row of cells. A selection list, shared by the
 * tap handlers and the bulk methods, records checked alarms. refresh toggles edit mode, which
 * decides whether a tap toggles a check mark or goes to the listener. bindCell shows a picture
 * from AlarmBitmapCache, or a placeholder while load fetches the picture on the thread pool,
 * caches it by the alarm's unique id and posts it back only if the view still carries that id and
 * the adapter is not stopped.
 */
package com.zendevo.zendevo.module.face.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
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
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.Roll;
import com.zendevo.zendevo.module.message.AlarmBitmapCache;
import com.zendevo.zendevo.module.roll.widget.PinnedHeaderExpandableListView;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Alarm pictures grouped by day, each child a row of up to four MessageAlarms. In edit mode a tap
 * checks a picture; otherwise it goes to the alarm click listener. Pictures load off the main
 * thread into AlarmBitmapCache.
 */
public class StrangerRollAdapter extends BaseExpandableListAdapter {

    /** Set by the screen once the adapter is in place. */
    public static boolean initialized;

    /**
     * Receives the tapped alarm when not in edit mode.
     */
    public interface OnAlarmClickListener {
        void onAlarmClick(MessageAlarm alarm);
    }

    private final Context context;
    private ArrayList<Roll> rolls;
    /**
     * Alarms checked in edit mode, matched with MessageAlarm's equals. Leaving edit mode keeps
     * them until they are cleared.
     */
    private final List<MessageAlarm> selected = new ArrayList<>();
    private OnAlarmClickListener listener;
    private boolean editMode;
    private boolean stopped;

    public StrangerRollAdapter(Context context, ArrayList<Roll> rolls, PinnedHeaderExpandableListView listView) {
        this.context = context;
        this.rolls = rolls == null ? new ArrayList<Roll>() : rolls;
    }

    public void setOnAlarmClickListener(OnAlarmClickListener listener) {
        this.listener = listener;
    }

    public void setData(ArrayList<Roll> rolls) {
        this.rolls = rolls == null ? new ArrayList<Roll>() : rolls;
        // Drops checks for alarms no longer present, so getSelectedItems never returns an alarm
        // that has gone; alarms equal to ones in the new data stay checked.
        selected.retainAll(allAlarms());
        notifyDataSetChanged();
    }

    /**
     * Flattens every row of every day into a new list on each call.
     */
    private List<MessageAlarm> allAlarms() {
        List<MessageAlarm> all = new ArrayList<>();
        for (Roll roll : rolls) {
            for (Object row : roll.getRollFiles()) {
                // Requires every roll file to be a MessageAlarm array, the same cast getChildView
                // makes.
                for (MessageAlarm alarm : (MessageAlarm[]) row) {
                    all.add(alarm);
                }
            }
        }
        return all;
    }

    public List<MessageAlarm> getSelectedItems() {
        // Returns a copy, so callers cannot change the selection list the adapter draws from.
        return new ArrayList<>(selected);
    }

    public void clearSelected() {
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isAllSelected() {
        List<MessageAlarm> all = allAlarms();
        // An empty list is never all selected, even though containsAll of an empty list is true.
        return !all.isEmpty() && selected.containsAll(all);
    }

    public void setAllChecked(boolean checked) {
        // Cleared first, so checking all adds no duplicates to earlier checks.
        selected.clear();
        if (checked) {
            selected.addAll(allAlarms());
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return editMode;
    }

    /** Switches between viewing and editing (checking) and redraws. */
    public void refresh() {
        // The selection is kept across the toggle; clearSelected or setAllChecked reset it.
        editMode = !editMode;
        notifyDataSetChanged();
    }

    /** Pictures still loading are not shown once the screen stops. */
    public void stop() {
        stopped = true;
    }

    public void release() {
        stopped = true;
        // Empties the selection and, like stop, keeps pending pictures off the screen.
        selected.clear();
        initialized = false;
    }

    @Override
    public int getGroupCount() {
        return rolls.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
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
        // Any new bind re-enables delivery of loaded pictures after an earlier stop.
        stopped = false;
        LinearLayout row = (LinearLayout) convertView.findViewById(R.id.ll_roll_file);
        // The cast needs every roll file of these rolls to be a MessageAlarm array.
        MessageAlarm[] alarms = (MessageAlarm[]) getChild(groupPosition, childPosition);
        for (int i = 0; i < row.getChildCount(); i++) {
            FrameLayout cell = (FrameLayout) row.getChildAt(i);
            // Cells past the array's end are hidden. Example: an array of 3 in a four-cell row
            // hides only cell 3.
            if (i >= alarms.length) {
                // Kept INVISIBLE so a short row still has four columns.
                cell.setVisibility(View.INVISIBLE);
                continue;
            }
            cell.setVisibility(View.VISIBLE);
            bindCell(cell, alarms[i]);
        }
        return convertView;
    }

    private void bindCell(FrameLayout cell, final MessageAlarm alarm) {
        final ImageView picture = (ImageView) cell.getChildAt(0);
        final ImageView check = (ImageView) cell.getChildAt(1);
        // Child 0 is the picture and child 1 the check mark; child 2 is an overlay this screen
        // never shows.
        cell.getChildAt(2).setVisibility(View.GONE);
        // The check mark shows only in edit mode, so checks made earlier are hidden but kept while
        // viewing.
        check.setVisibility(editMode && selected.contains(alarm) ? View.VISIBLE : View.GONE);
        final String key = alarm.getUniqueID();
        // The tag is set before any load starts, so a load for an alarm bound earlier to this view
        // fails the tag check.
        picture.setTag(key);
        Bitmap cached = AlarmBitmapCache.getInstance().get(key);
        if (cached != null) {
            picture.setImageBitmap(cached);
        } else {
            picture.setImageResource(R.drawable.home_device_face_empty);
            // The placeholder stays until load posts a bitmap whose key matches the tag.
            load(alarm, picture);
        }
        picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    if (selected.contains(alarm)) {
                        selected.remove(alarm);
                    } else {
                        selected.add(alarm);
                    }
                    // Only this cell's check mark is redrawn here; other cells pick up selection
                    // changes on their next bind.
                    check.setVisibility(selected.contains(alarm) ? View.VISIBLE : View.GONE);
                } else if (listener != null) {
                    listener.onAlarmClick(alarm);
                }
            }
        });
    }

    private void load(final MessageAlarm alarm, final ImageView picture) {
        final String key = alarm.getUniqueID();
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // When the local picture is missing, CommonUtils.loadAlarmBitmap is called first.
                // Either way the bitmap is then read through FileUtil.getRichMediaPicFromServer.
                String path = FileUtil.getRichMediaPicPath(alarm);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    CommonUtils.loadAlarmBitmap(alarm);
                }
                final Bitmap bitmap = FileUtil.getRichMediaPicFromServer(alarm);
                // A null bitmap leaves the placeholder and caches nothing, so the next bind tries
                // again.
                if (bitmap == null) {
                    return;
                }
                AlarmBitmapCache.getInstance().put(key, bitmap);
                picture.post(new Runnable() {
                    @Override
                    public void run() {
                        // The null check keeps equals from throwing when the alarm has no unique
                        // id; such a picture is never applied from here.
                        if (!stopped && key != null && key.equals(picture.getTag())) {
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
