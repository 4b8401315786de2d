/*
 * Feeds a list view with one row per string, each row showing the name and a check image.
 * setSelectedItem stores a name and redraws the list. getView then shows the check only on rows
 * whose name equals that stored name, so duplicate names are all checked and a null selection
 * checks none.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;

import java.util.List;

/**
 * Single-choice list of names (NVR channels, record types). The selected row is the one whose
 * name equals the text the caller shows.
 */
public class ChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> names;
    private String selected;

    public ChannelAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    public void setSelectedItem(String name) {
        selected = name;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return names == null ? 0 : names.size();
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_item, null);
        }
        String name = names.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(name);
        ImageView check = (ImageView) convertView.findViewById(R.id.image);
        // equals is called on the row's name, so a null name is never checked.
        check.setVisibility(name != null && name.equals(selected) ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
