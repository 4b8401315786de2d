/*
 * Edits the timed arming setting of the gateway stored in "extra_gateway_entity". On start it
 * queries the gateway's defense settings under QUERY_TAG and fills the start and end entries and
 * the switch from the type-1 entry. Both the Save button and a tap on the switch call save, which
 * checks the two times and sends the whole setting under SET_TAG. Both requests run behind the
 * blocking wait dialog, which SettingRows.Answer closes.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.request.QueryGwDefenseSetting;
import com.zendevo.zendevo.request.SetDefenseSettingRequest;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Arming time of the gateway in "extra_gateway_entity" (from GatewayArmingSettingActivity): the
 * gateway's timed defense setting (type 1, value "HH:mm-HH:mm", status on or off), read with
 * queryDefenseSetting and saved with setDefenseSetting.
 */
public class GatewayDefenseSettingActivity extends BaseActivity {
    /** The defense setting kind of a daily arming time. */
    private static final int TYPE_TIME = 1;
    /**
     * Separate tags let releaseResources cancel this screen's pending query and set requests
     * without touching other queued requests.
     */
    private static final String QUERY_TAG = "GatewayDefenseQuery";
    private static final String SET_TAG = "GatewayDefenseSet";
    private Gateway gateway;
    private EditText start;
    private EditText end;
    private ToggleButton status;

    @Override
    public void initLayout() {
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        SettingRows rows = new SettingRows(this, R.string.gateway_defense_setting_title);
        // Tapping the switch saves at once with the times currently typed; if they are refused,
        // the message shows and the switch keeps its new state without any request.
        status = rows.toggle(R.string.gateway_defense_setting_title, new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                save();
            }
        });
        start = rows.edit(R.string.setting_defense_start, false);
        end = rows.edit(R.string.setting_defense_end, false);
        rows.button(R.string.s_save, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        // Loaded last, after all rows exist, because the answer writes into start, end and status.
        load();
    }

    private void load() {
        if (gateway == null) {
            return;
        }
        showBlockingLoadingDialog();
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new SettingRows.Answer(this, menuPopup, R.string.failed_to_obtain_info) {
            @Override
            protected void done(Object result) {
                // An answer that is not a JSONArray counts as an empty list and leaves the rows as
                // they are; every type-1 entry overwrites the rows, so the last one in the array
                // wins.
                JSONArray settings = result instanceof JSONArray ? (JSONArray) result : new JSONArray();
                for (int i = 0; i < settings.length(); i++) {
                    JSONObject setting = settings.optJSONObject(i);
                    if (setting != null && setting.optInt("type") == TYPE_TIME) {
                        // Example: value "08:00-18:00" splits into "08:00" and "18:00"; a value
                        // without a dash fills start only and clears end.
                        String[] times = setting.optString("value").split("-");
                        start.setText(times[0]);
                        end.setText(times.length > 1 ? times[1] : "");
                        status.setChecked(setting.optInt("status") == 1);
                    }
                }
            }
        }, new QueryGwDefenseSetting(gateway.getIvid())).build(), QUERY_TAG);
    }

    /** Sends the arming time and switch; a time that is not HH:mm, or an empty span, is refused. */
    private void save() {
        String from = start.getText().toString().trim();
        String to = end.getText().toString().trim();
        // Validation runs before the gateway check, so a bad time is reported even when no gateway
        // is set.
        int fault = SettingRows.periodFault(from, to);
        if (fault != 0) {
            menuPopup.showMessage(includeLayout, fault);
            return;
        }
        if (gateway == null) {
            return;
        }
        showBlockingLoadingDialog();
        // The gateway's ivid fills both id arguments; the period goes out as "from-to", the form
        // load splits, and the switch as 1 or 0.
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new SettingRows.Answer(this, menuPopup, R.string.set_fail),
                new SetDefenseSettingRequest(gateway.getIvid(), gateway.getIvid(), from + "-" + to, TYPE_TIME,
                        status.isChecked() ? 1 : 0)).build(), SET_TAG);
    }

    @Override
    protected void releaseResources() {
        RequestManager.getInstance().cancelAll(QUERY_TAG);
        RequestManager.getInstance().cancelAll(SET_TAG);
    }
}
