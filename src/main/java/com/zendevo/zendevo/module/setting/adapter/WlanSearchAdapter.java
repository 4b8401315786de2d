/*
 * Shows devices found by a local network search, one row per device with its name, IP and MAC
 * address, each hidden when empty, plus an added marker for devices flagged as added. Rows are
 * recycled but not given a holder: each getView looks the four views up again and stores them in
 * adapter fields, and the device itself is put in the row's tag.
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

import java.util.ArrayList;

public class WlanSearchAdapter extends BaseAdapter {

    private Context context = null;
    private ArrayList<NVRIPCInfo> devices = null;

    /**
     * Overwritten on every getView, so these fields refer only to the row drawn last.
     */
    private TextView nameView;
    private TextView ipView;
    private TextView uidView;
    private TextView addedView;

    public WlanSearchAdapter(Context context, ArrayList<NVRIPCInfo> devices){
        this.context = context;
        this.devices = devices;
    }

    @Override
    public int getCount() {
        return devices != null ? devices.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return devices != null ? devices.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NVRIPCInfo info = devices.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.add_camera_wlan_search_item, null);
        }

        nameView = (TextView) convertView.findViewById(R.id.tv_name);
        uidView = (TextView) convertView.findViewById(R.id.tv_uid);
        ipView = (TextView) convertView.findViewById(R.id.tv_ipwithport);
        addedView = (TextView) convertView.findViewById(R.id.added);

        // A null device leaves the recycled row's texts and tag unchanged.
        if(info != null){
            // The tag holds the device, so code reading a row's tag gets the NVRIPCInfo rather
            // than a view holder.
            convertView.setTag(info);
            // Each field sets visibility in both branches so a recycled row does not keep views
            // from its previous device.
            if (!TextUtils.isEmpty(info.devName)) {
                nameView.setVisibility(View.VISIBLE);
                nameView.setText(info.devName);
            } else {
                nameView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.ip)) {
                ipView.setVisibility(View.VISIBLE);
                ipView.setText(info.ip);
            } else {
                ipView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(info.macAddr)) {
                uidView.setVisibility(View.VISIBLE);
                uidView.setText(info.macAddr);
            } else {
                uidView.setVisibility(View.GONE);
            }

            // The marker is shown only for devices whose added flag is set.
            if (info.added) {
                addedView.setVisibility(View.VISIBLE);
            } else {
                addedView.setVisibility(View.GONE);
            }
        }

        return convertView;
    }
}
