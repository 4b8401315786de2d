/*
 * Lists NVR entries with their name, uid, address with port and an added marker, using the same
 * row layout as the camera search lists. setNvrs swaps in a new list and redraws. Text fields are
 * written only when their value is non-null, while the marker visibility is set on every bind from
 * a MAC lookup through CommonUtils.findDeviceByMac.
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
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.ArrayList;

public class NvrAdapter extends BaseAdapter
{
    private Context context = null;
    private ArrayList<NVR> nvrs = null;
    
    public NvrAdapter(Context context, ArrayList<NVR> nvrs)
    {
        this.context = context;
        this.nvrs = nvrs;
    }
    
    /**
     * Replaces the list reference, then notifies so the ListView asks getCount and getView again.
     */
    public void setNvrs(ArrayList<NVR> nvrs)
    {
        this.nvrs = nvrs;
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        // The list must be non-null while the adapter is attached, since its size is read directly
        // here.
        return nvrs.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return nvrs != null ? nvrs.get(position) : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        NVR nvr = nvrs.get(position);
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_camera_wlan_search_item, null);
        }
        
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView uidView = (TextView) convertView.findViewById(R.id.tv_uid);
        TextView ipWithPortView = (TextView) convertView.findViewById(R.id.tv_ipwithport);
        addedView = (TextView) convertView.findViewById(R.id.added);
        
        if (nvr != null)
        {
            // Each text is written only for a non-null value; otherwise the view keeps whatever
            // text it already held.
            if (nvr.getDeviceName() != null)
            {
                nameView.setText(nvr.getDeviceName());
            }
            if (nvr.getUid() != null) {
            	uidView.setText(nvr.getUid());
            }
            if (nvr.getIp() != null) {
            	ipWithPortView.setText(nvr.getIp() + ":" + nvr.getIpPort());
            }
            
            if (!TextUtils.isEmpty(nvr.getMacAddr()))
            {
                // A match means a device with the same MAC already exists, so the marker is shown;
                // an empty MAC hides it without a lookup.
                if (CommonUtils.findDeviceByMac(nvr.getMacAddr()) != null)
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
     * Declared as a field and reassigned on each bind, so it only refers to the latest row's
     * marker view.
     */
    private TextView addedView;
}
