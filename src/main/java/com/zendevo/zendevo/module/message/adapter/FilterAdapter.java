/*
 * Shows filter options as checkable rows, each with an entry's data as its title and the entry's
 * check flag as its state. Tapping a row flips both the row and the entry, so the entry list
 * itself holds the selection.
 */
package com.zendevo.zendevo.module.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.CommenEntry;

import java.util.List;

public class FilterAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CommenEntry> items;

    public FilterAdapter(Context context, List<CommenEntry> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public int getCount() {
        if (this.items != null) {
            return this.items.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (this.items != null) {
            return this.items.get(position);
        }
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.message_filter_item, null);
            holder = new ViewHolder();
            holder.checkedText = (CheckedTextView) convertView.findViewById(R.id.chk_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final CommenEntry entry = this.items.get(position);
        // The data is cast to String, so every entry shown here must carry a string.
        String title = (String) entry.getData();
        holder.checkedText.setText(title);
        holder.checkedText.setChecked(entry.isCheck());
        final ViewHolder viewHolder = holder;
        // A new listener is set on every bind so the click acts on the entry at this position, not
        // the one the recycled row first showed.
        convertView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The entry takes the inverse of the current visual state before the row toggles,
                // so both agree after each tap.
                entry.setCheck(!viewHolder.checkedText.isChecked());
                viewHolder.checkedText.setChecked(!viewHolder.checkedText.isChecked());
            }
        });
        return convertView;
    }

    private class ViewHolder {
        CheckedTextView checkedText;

        private ViewHolder() {
        }
    }
}
