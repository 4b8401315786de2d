/*
 * Adapts a list of Camera objects to the platform's one-line rows, each showing the camera's
 * device name. setData swaps in a new list and refreshes the view.
 */
package com.zendevo.zendevo.module.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendevo.zendevo.entity.Camera;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras that voice control reaches after an Alexa link, by name.
 */
public class CameraListAdapter extends BaseAdapter {

    private final Context context;
    private List<Camera> cameras;

    public CameraListAdapter(Context context, List<Camera> cameras) {
        this.context = context;
        // Null becomes an empty list, here and in setData, so getCount and getView never see null.
        this.cameras = cameras == null ? new ArrayList<Camera>() : cameras;
    }

    public void setData(List<Camera> cameras) {
        this.cameras = cameras == null ? new ArrayList<Camera>() : cameras;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return cameras.size();
    }

    @Override
    public Object getItem(int position) {
        return cameras.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row, not the camera, when the list
        // is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(cameras.get(position).getDeviceName());
        return convertView;
    }
}
