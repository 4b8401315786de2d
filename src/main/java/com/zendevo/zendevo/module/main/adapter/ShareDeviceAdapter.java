/*
 * Lists devices in a sharing screen, with a name, a status text and an icon per row. A device
 * whose MAC address is in sharedMacs shows the shared-status string and hides the icon; any other
 * device shows an empty status and the icon. Rows are reused through a holder kept in the view's
 * tag. A null device list gives zero rows. When sharedMacs is null, the status and icon keep
 * whatever the layout or the previous use of the row left.
 */
package com.zendevo.zendevo.module.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseDevice;

import java.util.ArrayList;
import java.util.List;

public class ShareDeviceAdapter extends BaseAdapter {

    private Context context = null;
    private List<BaseDevice> devices = null;
    /**
     * MAC addresses of devices already shared; matched against each device's getMacAddr() with
     * contains, which uses equals.
     */
    private ArrayList<String> sharedMacs;

    public ShareDeviceAdapter(Context context, List<BaseDevice> devices, ArrayList<String> sharedMacs) {
        this.context = context;
        this.devices = devices;
        this.sharedMacs = sharedMacs;
    }

    public int getCount() {
        // Returning 0 for a null list keeps getView from indexing into it.
        if (devices != null) {
            return devices.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        if (devices != null) {
            return devices.get(position);
        } else {
            return null;
        }
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ShareDeviceHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.share_device_list_item, null);
            holder = new ShareDeviceHolder();
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_device_name);
            holder.statusText = (TextView) convertView.findViewById(R.id.tv_device_status);
            holder.iconView = (ImageView) convertView.findViewById(R.id.iv_device_icon);
            convertView.setTag(holder);
        } else {
            holder = (ShareDeviceHolder) convertView.getTag();
        }

        BaseDevice device = devices.get(position);
        // A null entry leaves every view of the row as inflated, or as the row's earlier device
        // left it.
        if (device != null) {
            holder.nameText.setText(device.getDeviceName());

            if (sharedMacs != null) {
                // Both branches set both the text and the icon, so a reused row never keeps the
                // status of the device it showed before.
                if (sharedMacs.contains(device.getMacAddr())) {
                    holder.statusText.setText(R.string.s_shared);
                    holder.iconView.setVisibility(View.GONE);
                } else {
                    holder.statusText.setText("");
                    holder.iconView.setVisibility(View.VISIBLE);
                }
            }

        }

        return convertView;
    }

    /**
     * Caches the three row views so reused rows skip findViewById.
     */
    private class ShareDeviceHolder implements View.OnClickListener {
        private TextView nameText;
        private TextView statusText;
        private ImageView iconView;

        @Override
        public void onClick(View v) {
            v.getId();
        }
    }
}
