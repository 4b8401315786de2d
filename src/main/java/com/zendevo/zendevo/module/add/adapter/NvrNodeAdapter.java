/*
 * Lists NVR_Node entries from an array with an explicit count, showing name, uid, address with
 * port and an added marker. The count, not the array length, decides how many rows appear, so it
 * must not exceed nodes.length. setNodes swaps the array and the count together and then redraws.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.nvr.NVR_Node;

public class NvrNodeAdapter extends BaseAdapter
{
    private Context context = null;
    private NVR_Node[] nodes = null;
    private int count;
    
    /**
     * count is stored apart from the array; e.g. an array of 16 slots with count 3 shows only the
     * first three.
     */
    public NvrNodeAdapter(Context context, NVR_Node[] nodes, int count)
    {
        this.context = context;
        this.count = count;
        this.nodes = nodes;
    }
    
    public void setNodes(NVR_Node[] nodes, int count)
    {
        this.count = count;
        this.nodes = nodes;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return count;
    }
    
    @Override
    public Object getItem(int position)
    {
        // Returns the array slot directly, so positions must stay below both count and the array
        // length.
        return nodes != null ? nodes[position] : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A null slot skips all binding, and the row is returned as it was inflated or recycled.
        NVR_Node node = nodes[position];
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_camera_wlan_search_item, null);
        }
        
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView uidView = (TextView) convertView.findViewById(R.id.tv_uid);
        TextView ipWithPortView = (TextView) convertView.findViewById(R.id.tv_ipwithport);
        addedView = (TextView) convertView.findViewById(R.id.added);
        
        if (node != null)
        {
            // Null fields skip their setText, leaving the view with the text it already had.
            if (node.name != null)
            {
                nameView.setText(node.name);
            }
            if (node.uid != null) {
        		uidView.setText(node.uid);
            }
            if (node.ip != null)
            {
                ipWithPortView.setText(node.ip + ":" + node.port);
            }
            
            // The marker is decided by looking up the node's MAC with CommonUtils.findDeviceByMac;
            // an empty MAC always hides it.
            if (!TextUtils.isEmpty(node.mac))
            {
                if (CommonUtils.findDeviceByMac(node.mac) != null)
                {
                    addedView.setVisibility(View.VISIBLE);
                }
                else
                {
                    addedView.setVisibility(View.GONE);
                }
            }
            else
            {
                addedView.setVisibility(View.GONE);
            }
        }
        
        return convertView;
    }
    
    /**
     * This field is reassigned on each getView, so it points only at the latest row's marker view.
     */
    private TextView addedView;
}
