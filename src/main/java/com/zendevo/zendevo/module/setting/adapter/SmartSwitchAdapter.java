/*
 * Binds the caller's list of smart switches, without copying it, to rows of a name and a toggle.
 * Each toggle's state comes from two inputs: the adapter-wide serviceEnabled flag and the switch's
 * own switch_value, read through Gson. A tap never changes the model. It reverts the toggle and
 * reports the wanted value to the listener, so the toggle moves only after the caller updates the
 * switch and refreshes the list.
 */
package com.zendevo.zendevo.module.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.zendevo.zendevo.entity.SmartSwitch;

import java.util.List;

/**
 * The camera's smart recognition switches (cloud AI), one toggle each. The toggles work only while
 * the intelligent cloud service is active; a tap asks the listener to set the new value (1 / 0).
 */
public class SmartSwitchAdapter extends BaseAdapter {

    public interface OnSwitchChangeListener {
        void onSwitchChange(SmartSwitch smartSwitch, int value);
    }

    private final Context context;
    private final List<SmartSwitch> switches;
    private boolean serviceEnabled;
    private OnSwitchChangeListener listener;

    public SmartSwitchAdapter(Context context, List<SmartSwitch> switches) {
        this.context = context;
        this.switches = switches;
    }

    public void setServiceEnabled(boolean enabled) {
        serviceEnabled = enabled;
        notifyDataSetChanged();
    }

    public void setOnSwitchChangeListener(OnSwitchChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return switches == null ? 0 : switches.size();
    }

    @Override
    public Object getItem(int position) {
        return switches.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_smart_switch, null);
        }
        final SmartSwitch smartSwitch = switches.get(position);
        ((TextView) convertView.findViewById(R.id.tv_switch_name)).setText(smartSwitch.getSwitch_name());
        final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.tb_switch);
        // The listener left from a recycled row is dropped before the new state is set.
        toggle.setOnClickListener(null);
        // Checked only when the service is on and the value reads exactly "1"; with the service
        // off every toggle shows off, whatever the stored value.
        toggle.setChecked(serviceEnabled && "1".equals(valueOf(smartSwitch)));
        toggle.setEnabled(serviceEnabled);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips back until the request succeeds and the list is refreshed.
                boolean requested = toggle.isChecked();
                // ToggleButton flips itself before onClick runs, so isChecked holds the wanted
                // state. For example, an off toggle that is tapped reads true, is set back to off,
                // and the listener gets 1.
                toggle.setChecked(!requested);
                if (listener != null) {
                    listener.onSwitchChange(smartSwitch, requested ? 1 : 0);
                }
            }
        });
        return convertView;
    }

    /** The switch's current value; SmartSwitch keeps it without a getter. */
    private static String valueOf(SmartSwitch smartSwitch) {
        JsonElement value = new Gson().toJsonTree(smartSwitch).getAsJsonObject().get("switch_value");
        // A missing or JSON-null field gives null, which never matches "1"; a number such as 1
        // comes back as the string "1".
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
