/*
 * Shows a list of MoreSetingDeviceEntry items, one TextView per row. Each row shows the entry's
 * name, its checked flag as the view's selected state, and a drawable above the text. That
 * drawable is given as a theme attribute and resolved against the context's theme. getView reuses
 * recycled rows through a holder kept in the view's tag, and a null list is reported as zero rows.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.MoreSetingDeviceEntry;

import java.util.List;

public class MoreSettingDeviceAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so later changes to the caller's list show up in the rows
     * once the adapter is told to redraw.
     */
    private List<MoreSetingDeviceEntry> items;
    private LayoutInflater inflater;
    private Context context;

    public MoreSettingDeviceAdapter(Context context, List<MoreSetingDeviceEntry> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position and the unchecked
        // items.get there is never reached.
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }

    }

    @Override
    public Object getItem(int position) {
        if (items != null) {
            return items.get(position);
        } else {
            return null;
        }

    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the slot, not the entry, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MoreSettingHolder holder = null;
        // A row is inflated only when none is offered for reuse; the holder keeps the TextView
        // lookup so reused rows skip findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.device_more_seting_item, null);
            holder = new MoreSettingHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (MoreSettingHolder) convertView.getTag();
        }

        MoreSetingDeviceEntry item = items.get(position);
        holder.nameText.setText(item.getTv_name());
        // The selected state lets state-list colors or drawables in the row layout mark a checked
        // entry.
        holder.nameText.setSelected(item.isCheck());

        // The entry's top drawable is a theme attribute; resolve it to the actual resource
        TypedValue typedValue = new TypedValue();
        // getDrawableTop must be an attribute id. With resolveRefs true, references are followed,
        // so resourceId ends up as the final drawable for the current theme.
        context.getTheme().resolveAttribute(item.getDrawableTop(), typedValue, true);
        Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), typedValue.resourceId, null);
        // Only the top slot is set; left, right and bottom are cleared, and the drawable's own
        // size gives its bounds.
        holder.nameText.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

        return convertView;
    }

    private class MoreSettingHolder {

        TextView nameText;

    }

}
