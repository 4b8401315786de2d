/*
 * Shows the networks from a camera's Wi-Fi scan, one row each with the SSID and a lock icon.
 * setData copies the given list, or empties it on null, and redraws. getView reads each
 * WifiDetail's ssid and isEncrypt fields directly.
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
import com.ellara.sdk.ipc.WifiDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Networks the camera found in its Wi-Fi scan: the name and a lock on encrypted ones.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;
    private final List<WifiDetail> wifiList = new ArrayList<>();

    public WifiListAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<WifiDetail> data) {
        // Because of the copy, the caller's list can change later without altering the rows until
        // setData runs again.
        wifiList.clear();
        if (data != null) {
            wifiList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_setting_wifi, null);
        }
        WifiDetail wifi = wifiList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_wifi_ssid)).setText(wifi.ssid);
        ((ImageView) convertView.findViewById(R.id.iv_wifi_lock)).setVisibility(wifi.isEncrypt != 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
