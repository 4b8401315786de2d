/*
 * Lists DiscoveryNode entries in a ListView, showing name, an identifier, address with port and an
 * added marker. Each line of the row is hidden when the node has no value for it, and the
 * identifier line prefers the uid and falls back to the MAC. The marker is shown only when
 * CommonUtils.findDeviceByMac finds a device for the node's MAC.
 */
package com.zendevo.zendevo.module.add.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.util.CommonUtils;
import com.ivyio.sdk.DiscoveryNode;

import java.util.ArrayList;

/**
 * 设备局域网设备适配器
 */
public class DiscoveryNodeAdapter extends BaseAdapter
{
    private Context context = null;
    private ArrayList<DiscoveryNode> nodes = null;
    
    public DiscoveryNodeAdapter(Context context, ArrayList<DiscoveryNode> nodes)
    {
        this.context = context;
        this.nodes = nodes;
    }
    
	@Override
	public int getCount()
	{
		return nodes != null ? nodes.size() : 0;
	}

	@Override
	public Object getItem(int position)
	{
		return nodes != null ? nodes.get(position) : null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * These instance fields are overwritten on every getView, so they refer only to the most
	 * recently bound row.
	 */
	private TextView nameView;
	private TextView uidView;
	private TextView ipView;
	private TextView addedView;

	/**
	 * Rows are inflated with a null parent, which the suppressed lint check would otherwise flag.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		DiscoveryNode node = nodes.get(position);
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.add_camera_wlan_search_item, null);
		}

		nameView = (TextView) convertView.findViewById(R.id.tv_name);
		uidView = (TextView) convertView.findViewById(R.id.tv_uid);
		ipView = (TextView) convertView.findViewById(R.id.tv_ipwithport);
		addedView = (TextView) convertView.findViewById(R.id.added);
		
		if (node != null)
		{
			// The node itself is the row tag so it can be read back from the row view.
			convertView.setTag(node);
			
			if (!TextUtils.isEmpty(node.name))
			{
				nameView.setVisibility(View.VISIBLE);
				nameView.setText(node.name);
			}
			else
			{
				nameView.setVisibility(View.GONE);
			}
			
			// show the uid, or the mac when there is no uid
			if (!TextUtils.isEmpty(node.uid))
			{
				// For example, a node with an empty uid and a set mac reaches the next branch and
				// shows the mac in this line instead.
				uidView.setVisibility(View.VISIBLE);
				uidView.setText(node.uid);
			}
			else if (!TextUtils.isEmpty(node.mac))
			{
				uidView.setVisibility(View.VISIBLE);
				uidView.setText(node.mac);
			}
			else
			{
				uidView.setVisibility(View.GONE);
			}
			
			if (!TextUtils.isEmpty(node.ip))
			{
				ipView.setVisibility(View.VISIBLE);
				// The port follows a colon, giving ip:port; with an empty ip the whole line is
				// hidden.
				ipView.setText(node.ip + ":" + node.port);
			}
			else
			{
				ipView.setVisibility(View.GONE);
			}
            
            // Without a MAC there is nothing to match, so the marker is hidden; the rule is the
            // same as in CameraListAdapter.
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
}
