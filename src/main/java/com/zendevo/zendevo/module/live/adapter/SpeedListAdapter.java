/*
 * Shows each speed entry as a plain TextView row, reusing a recycled row only when it is a
 * TextView. setSelectedSpeed stores a label and redraws the list at once, and the row whose name
 * equals that label is drawn bold. A null list counts as empty, so no row is built.
 */
package com.zendevo.zendevo.module.live.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.zendevo.entity.CommentInfo;

import java.util.List;

/**
 * The playback speeds ("8x" .. "1x") of the full-screen speed list; the selected one is bold.
 */
public class SpeedListAdapter extends BaseAdapter {

    private final Context context;
    private final List<CommentInfo> speeds;
    /**
     * Null until setSelectedSpeed is called, so no row is bold; a row with a null name is never
     * bold.
     */
    private String selectedSpeed;

    public SpeedListAdapter(Context context, List<CommentInfo> speeds) {
        this.context = context;
        this.speeds = speeds;
    }

    /** Marks the row whose name equals the given label ("Nx"). */
    public void setSelectedSpeed(String speed) {
        this.selectedSpeed = speed;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return speeds == null ? 0 : speeds.size();
    }

    @Override
    public Object getItem(int position) {
        return speeds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        String name = speeds.get(position).getName();
        view.setText(name);
        // These padding values are pixels, not density-scaled units.
        view.setPadding(24, 16, 24, 16);
        // The match is exact text, so a selected "2x" does not bold a row named "2X".
        view.setTypeface(null, name != null && name.equals(selectedSpeed) ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }
}
