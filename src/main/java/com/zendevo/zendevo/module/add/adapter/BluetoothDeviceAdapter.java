/*
 * Collects Bluetooth device entries into a de-duplicated list and shows each one's name in a
 * ListView. addItem skips an entry that is already present, either as an equal object or by
 * matching device address, and refreshes the list only when something was actually added; clear
 * empties the list and refreshes. Rows reuse a view holder stored in the row tag.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.bluetooth.BluetoothDeviceInfo;

import java.util.ArrayList;

public class BluetoothDeviceAdapter extends BaseAdapter
{
    private Context context = null;
    
    private ArrayList<BluetoothDeviceInfo> items = new ArrayList<BluetoothDeviceInfo>();
    
    public BluetoothDeviceAdapter(Context context)
    {
        super();
        this.context = context;
    }
    
    /**
     * Rejects the entry if equals matches or any listed entry has the same device address, e.g. a
     * second entry reporting an address already listed is dropped; both entries must return a
     * non-null device for the address comparison.
     */
    public void addItem(BluetoothDeviceInfo item)
    {
        if (items == null)
        {
            return;
        }
        
        if (items.contains(item))
        {
            return;
        }
        
        // skip devices whose address is already listed
        for (BluetoothDeviceInfo info : items)
        {
            if (info.getDevice().getAddress().equals(item.getDevice().getAddress()))
            {
                return;
            }
        }
        items.add(item);
        
        // This is reached only after an actual add, so repeated duplicates do not trigger a
        // redraw.
        notifyDataSetChanged();
    }
    
    public void clear()
    {
        if (null != items)
        {
            items.clear();
        }
        // Notifies even when the list was already empty, so the view always redraws as blank.
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return items != null ? items.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return items != null ? items.get(position) : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BluetoothDeviceInfo info = items.get(position);
        BluetoothViewHolder viewHolder = null;
        // The holder is created once per inflated row and kept in its tag, so recycled rows skip
        // the findViewById lookup.
        if (convertView == null) {
            viewHolder = new BluetoothViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.add_bluetooth_item, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (BluetoothViewHolder) convertView.getTag();
        }
        if (info != null) {

            // A device with no name shows the literal text "NULL" instead of an empty row.
            if (info.getDevice().getName() == null) {
                viewHolder.nameView.setText("NULL");
            } else {
                viewHolder.nameView.setText(info.getDevice().getName());
            }

        }
        return convertView;
    }
    
    private static class BluetoothViewHolder
    {
        TextView nameView;
    }
    
}
