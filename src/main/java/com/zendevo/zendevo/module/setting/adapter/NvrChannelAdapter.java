/*
 * Lists NVR channels, each row showing a one-based channel label and the channel's device name,
 * with a string resource shown in place of an empty name. Rows use the usual holder-in-tag
 * recycling, and the adapter only reads the list it was given.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;

import java.util.List;

public class NvrChannelAdapter extends BaseAdapter {

    private Context context = null;
    private List<NVRIPCInfo> channels = null;

    public NvrChannelAdapter(Context context, List<NVRIPCInfo> channels){
        this.context = context;
        this.channels = channels;
    }

    @Override
    public int getCount() {
        return channels != null ? channels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return channels != null ? channels.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NvrChannelViewHolder holder = null;

        if(convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.nvr_chanel_management_item, null);
            holder = new NvrChannelViewHolder();
            holder.channelNoView = (TextView) convertView.findViewById(R.id.tv_channel_no);
            holder.channelNameView = (TextView) convertView.findViewById(R.id.tv_channel_name);
            convertView.setTag(holder);
        }else{
            holder = (NvrChannelViewHolder) convertView.getTag();
        }

        NVRIPCInfo channel = channels.get(position);
        if(channel != null){
            // channel is zero-based: channel 0 is shown as the channel label followed by " : 1".
            holder.channelNoView.setText(context.getText(R.string.sd_playback_nvr_channel) + " : " + (channel.channel + 1));
            // isEmpty covers both null and empty names, so either falls back to the s_empty
            // string.
            if(TextUtils.isEmpty(channel.devName)){
                holder.channelNameView.setText(R.string.s_empty);
            }else{
                holder.channelNameView.setText(channel.devName);
            }
        }

        return convertView;
    }

    private class NvrChannelViewHolder{
        private TextView channelNoView;
        private TextView channelNameView;
    }
}
