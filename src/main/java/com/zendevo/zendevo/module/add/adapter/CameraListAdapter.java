/*
 * Shows cameras in a ListView with their name, uid, address with port, and an added marker. The
 * uid and address lines are hidden when empty, and the marker appears only when the camera's MAC
 * finds a device through CommonUtils.findDeviceByMac. The row layout add_camera_wlan_search_item
 * is shared with DiscoveryNodeAdapter, NvrAdapter and NvrNodeAdapter.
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
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.util.CommonUtils;

import java.util.ArrayList;

/**
 * 摄像机列表适配器
 */
public class CameraListAdapter extends BaseAdapter
{
    private Context context = null;
    private ArrayList<Camera> cameras = null;

    public CameraListAdapter(Context context, ArrayList<Camera> cameras)
    {
        this.context = context;
        this.cameras = cameras;
    }
    
    @Override
    public int getCount()
    {
        return cameras != null ? cameras.size() : 0;
    }
    
    @Override
    public Object getItem(int position)
    {
        return cameras != null ? cameras.get(position) : null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

	/**
	 * These are fields rather than locals and are reassigned on each getView, so they hold only
	 * the views of the last bound row.
	 */
	private TextView nameView;
	private TextView uidView;
	private TextView ipView;
	private TextView addedView;

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		Camera camera = cameras.get(position);
		if (convertView == null)
		{
			convertView = LayoutInflater.from(context).inflate(R.layout.add_camera_wlan_search_item, null);
		}

		nameView = (TextView) convertView.findViewById(R.id.tv_name);
		uidView = (TextView) convertView.findViewById(R.id.tv_uid);
		ipView = (TextView) convertView.findViewById(R.id.tv_ipwithport);
		addedView = (TextView) convertView.findViewById(R.id.added);
		
		if (camera != null) {
            // The camera is stored as the row tag so it can be read back from the row view.
            convertView.setTag(camera);
            nameView.setText(camera.getDeviceName());
            // Each visibility is set in both branches because a recycled row may still carry the
            // state of a previous camera.
            if (TextUtils.isEmpty(camera.getIpcUid())) {
                uidView.setVisibility(View.GONE);
            }else{
                uidView.setVisibility(View.VISIBLE);
                uidView.setText(camera.getIpcUid());
            }
            if (TextUtils.isEmpty(camera.getIp())) {
                ipView.setVisibility(View.GONE);
            }else{
                ipView.setVisibility(View.VISIBLE);
                // Joins address and port with a colon, giving text of the form ip:port.
                ipView.setText(camera.getIp() + ":" + camera.getIpPort());
            }
            // mark devices that are already added
            if (!TextUtils.isEmpty(camera.getMacAddr())){
                if (CommonUtils.findDeviceByMac(camera.getMacAddr()) != null) {
                    addedView.setVisibility(View.VISIBLE);
                }else{
                    addedView.setVisibility(View.GONE);
                }
            }else{
                // An empty MAC cannot be matched, so the marker is hidden without a lookup.
                addedView.setVisibility(View.GONE);
            }
        }

		return convertView;
	}
}
