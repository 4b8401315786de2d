/*
 * Shows each paired sensor's ID with a delete button, and reports deletions as messages instead of
 * deleting anything itself. updateData copies the given list into the adapter's own list. A tap on
 * a row's delete button wraps that row's SensorModel in a message whose what is MSG_DELETE_SENSOR
 * and sends it to the handler passed to the constructor.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.SensorModel;

import java.util.ArrayList;
import java.util.List;

/**
 * RF sensors paired with the camera. The delete button of a row posts message 0x752 with the
 * sensor to the screen's handler.
 */
public class SensorsAdapter extends BaseAdapter {
    /**
     * Package-private, so code in the same package can compare msg.what with it.
     */
    static final int MSG_DELETE_SENSOR = 0x752;

    private final Context context;
    private final Handler handler;
    private final List<SensorModel> sensors = new ArrayList<>();

    public SensorsAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void updateData(List<SensorModel> list) {
        sensors.clear();
        if (list != null) {
            sensors.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return sensors.size();
    }

    @Override
    public Object getItem(int position) {
        return sensors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sensor, null);
        }
        final SensorModel sensor = sensors.get(position);
        ((TextView) convertView.findViewById(R.id.tv_sensor_id)).setText(sensor.getSensorId());
        convertView.findViewById(R.id.btn_sensor_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // sendToTarget only queues the message, so the handler runs it on its own looper
                // after this click returns.
                Message.obtain(handler, MSG_DELETE_SENSOR, sensor).sendToTarget();
            }
        });
        return convertView;
    }
}
