/*
 * Lists alarm host devices in a ListView, showing each device's name and an online or offline
 * label. The name colour follows both the online state and the app theme read from
 * AppState.appSetting.themeStyle, where 0 selects the light palette and any other value the dark
 * one. The adapter stores the caller's list reference, so changes to that list appear after
 * notifyDataSetChanged.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;

import java.util.ArrayList;

public class AlarmHostAdapter extends BaseAdapter
{
    private Context context = null;
    private ArrayList<AlarmHostDevice> devices = null;
    
    public AlarmHostAdapter(Context context, ArrayList<AlarmHostDevice> devices)
    {
        this.context = context;
        this.devices = devices;
    }
    
    @Override
    public int getCount()
    {
        return devices != null ? devices.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return devices != null ? devices.get(position) : null;
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    /**
     * These are shared by all rows and reassigned on every getView call, so they only point at the
     * views of the row being bound.
     */
    private TextView nameView;
    private TextView onlineView;
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // getView is only called for positions below getCount, so the list is non-null whenever
        // this line runs.
        BaseDevice device = devices.get(position);
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_alarm_host_accessories_bind_item, null);
        }
        
        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        onlineView = (TextView) convertView.findViewById(R.id.tv_online);
        
        if (device != null)
        {
            // The device becomes the row tag, so the bound device can be read back from the row
            // view with getTag.
            convertView.setTag(device);
            
            nameView.setText(device.getDeviceName());
            // Online names use text style 3 and offline names style 9 of the current theme; only
            // the name colour changes, and the status label keeps the colour from the layout.
            if (device.isIOTonline())
            {
                onlineView.setText(R.string.s_online);
                Resources resources;
                int colorId;
                if (AppState.appSetting.themeStyle == 0)
                {
                    resources = context.getResources();
                    colorId = R.color.light_text_style_3;
                }
                else
                {
                    resources = context.getResources();
                    colorId = R.color.dark_text_style_3;
                }
                nameView.setTextColor(resources.getColor(colorId));
            }
            else
            {
                Resources resources;
                int colorId;
                if (AppState.appSetting.themeStyle == 0)
                {
                    resources = context.getResources();
                    colorId = R.color.light_text_style_9;
                }
                else
                {
                    resources = context.getResources();
                    colorId = R.color.dark_text_style_9;
                }
                nameView.setTextColor(resources.getColor(colorId));
                onlineView.setText(R.string.s_offline);
            }
        }
        
        return convertView;
    }
}
