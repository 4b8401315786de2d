package com.zendevo.zendevo.module.support.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices a support ticket is about, each row checked or unchecked by a tap. Names may have
 * one more entry than MACs (the "not about a device" row); such a row selects an empty MAC.
 */
public class CameraAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> names;
    private final List<String> macs;
    private final boolean[] checked;

    public CameraAdapter(Context context, List<String> names, List<String> macs) {
        this.context = context;
        this.names = names == null ? new ArrayList<String>() : names;
        this.macs = macs == null ? new ArrayList<String>() : macs;
        this.checked = new boolean[this.names.size()];
    }

    /** The MACs of the checked rows, in list order ("" for a row without a MAC). */
    public ArrayList<String> getSelectedItems() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < checked.length; i++) {
            if (checked[i]) {
                selected.add(i < macs.size() ? macs.get(i) : "");
            }
        }
        return selected;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        final CheckedTextView row = (CheckedTextView) convertView;
        row.setText(names.get(position));
        row.setChecked(checked[position]);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checked[position] = !checked[position];
                row.setChecked(checked[position]);
            }
        });
        return convertView;
    }
}
