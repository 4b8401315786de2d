/*
 * Lists devices, each with a push check box. Tapping a box sends a subscribe or unsubscribe
 * request for the device's MAC address through RequestManager. The device's stored push status
 * changes only on success. Both outcomes call notifyDataSetChanged, so on failure the rebind sets
 * the box back to the stored status. When an AlexaLinkListener is given, it is called before the
 * request and again after the result.
 */
package com.zendevo.zendevo.module.about.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.module.about.listener.AlexaLinkListener;
import com.zendevo.zendevo.request.SubscribePushRequest;
import com.zendevo.zendevo.request.UnsubscribePushRequest;

import java.util.List;

/**
 * One row per device with its push switch. Turning a switch subscribes or unsubscribes the
 * device's pushes on the cloud; the row keeps the cloud's state when the request fails.
 */
public class PushMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<BaseDevice> devices;
    private final AlexaLinkListener listener;

    public PushMessageAdapter(Context context, List<BaseDevice> devices, AlexaLinkListener listener) {
        this.context = context;
        this.devices = devices;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null device list counts as zero rows.
        return devices == null ? 0 : devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.push_message_item, parent, false);
        }
        final BaseDevice device = devices.get(position);
        ((TextView) convertView.findViewById(R.id.tv_push_device_name)).setText(device.getDeviceName());
        final CheckBox pushSwitch = (CheckBox) convertView.findViewById(R.id.cb_push_device);
        // The change listener is cleared before setChecked, so restoring a recycled row's state
        // cannot trigger a listener left from an earlier binding.
        pushSwitch.setOnCheckedChangeListener(null);
        pushSwitch.setChecked(device.getHasGetPushScribeStatus());
        // A click listener, not a change listener, so only the user's taps send requests. By the
        // time it runs, isChecked already holds the toggled value.
        pushSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPush(device, pushSwitch.isChecked());
            }
        });
        return convertView;
    }

    private void setPush(final BaseDevice device, final boolean on) {
        if (listener != null) {
            listener.onStateChanged();
        }
        // true subscribes and false unsubscribes; both requests carry only the MAC address.
        Request request = on ? new SubscribePushRequest(device.getMacAddr()) : new UnsubscribePushRequest(device.getMacAddr());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // The new status is stored only after the cloud accepts it, and the rebind from
                // notifyDataSetChanged then shows it.
                device.setHasGetPushScribeStatus(on);
                if (listener != null) {
                    listener.onLinkFailed();
                }
                notifyDataSetChanged();
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                if (listener != null) {
                    listener.onLinkFailed();
                }
                // The status is left unchanged, so the redraw returns the box to its state before
                // the tap.
                ToastUtil.showToast(R.string.push_message_switch_failed);
                notifyDataSetChanged();
            }
        }, request).buildRequest());
    }
}
