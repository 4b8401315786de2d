package com.zendevo.zendevo.module.live.tabs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.zendevo.zendevo.entity.PresetInfo;

import java.util.List;

/**
 * The PTZ presets of the live screen as a grid of names. A tap goes to the preset; in delete
 * mode a tap asks to delete it instead.
 */
public class PresetAdapter extends BaseAdapter {

    /** What a tap on a preset asks for. */
    public interface PresetListener {
        void onPresetReached(String name);

        void onPresetDelete(int index);
    }

    private final Context context;
    private final List<PresetInfo> presets;
    private final GridView grid;
    private PresetListener listener;
    private boolean deleteMode;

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
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        final PresetInfo preset = presets.get(position);
        view.setText(deleteMode ? "\u2715 " + preset.get_name() : preset.get_name());
        view.setPadding(16, 24, 16, 24);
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
}
