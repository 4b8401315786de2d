/*
 * Shows and edits a gateway's alarm options: eight on/off prompts, the host alarm duration, and
 * links to the phone and SMS number screens. On layout it binds the views, reads the gateway from
 * the application's attribute store and sends two queries. One fills the eight toggles from a JSON
 * object and the other fills the duration label. A toggle click sends its new state as a one-key
 * JSON string, and picking a duration sends it in seconds. Every request carries one of four tags,
 * and releaseResources() cancels all four.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.module.doorbell.widget.DurationPickerDialog;
import com.zendevo.zendevo.request.QueryAlarmSettingsRequest;
import com.zendevo.zendevo.request.QueryDefenseAlarmDurationRequest;
import com.zendevo.zendevo.request.SetAlarmSettingRequest;
import com.zendevo.zendevo.request.SetDefenseAlarmDuration;

import org.json.JSONException;
import org.json.JSONObject;

public class GatewayAlarmSettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read in initView(); every request below uses its ivid, so all of them depend on initView()
     * having run first.
     */
    private Gateway gateway;
    @BindView(R.id.navigate_title)
    TextView mNavigateTitle;
    @BindView(R.id.tb_prompt_wifi_error)
    ToggleButton tbPromptWifiError;
    @BindView(R.id.tb_prompt_phone_network_error)
    ToggleButton tbPromptPhoneNetworkError;
    @BindView(R.id.tb_prompt_window_open_close)
    ToggleButton tbPromptWindowOpen;
    @BindView(R.id.tb_prompt_subdev_low_battery)
    ToggleButton tbPromptSubdevLowBattery;
    @BindView(R.id.tb_setting_arming)
    ToggleButton tbSettingArming;
    @BindView(R.id.tb_prompt_battery_low)
    ToggleButton tb_prompt_battery_low;
    @BindView(R.id.tb_prompt_power_failure)
    ToggleButton tb_prompt_power_failure;
    @BindView(R.id.tv_host_alarm_duration)
    TextView tv_host_alarm_duration;
    @BindView(R.id.tb_gateway_alarm_call)
    ToggleButton tb_gateway_alarm_call;
    /**
     * Created on first use in showDurationPicker() and reused afterwards.
     */
    public DurationPickerDialog durationDialog;
    /**
     * Picker labels where entry i stands for i * 10 seconds, e.g. index 7 is "70s".
     */
    private String[] durations;
    /**
     * Last known duration in seconds, from the query or from a successful set; the picker opens at
     * selectedDuration / 10.
     */
    private int selectedDuration;

    /**
     * Each tag marks one kind of request so releaseResources() can cancel it; the tag passed to
     * addToQueueWithTag must match the one given to cancelAll.
     */
    private String queryTag = "queryAlarmsettingsTag";
    private String setTag = "setAlarmsettingsTag";
    private String queryDurationTag = "QueryDefenseAlarmDuration";
    private String setDurationTag = "SetDefenseAlarmDuration";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initLayout() {
        // The content view must be set before initView(), because ButterKnife.bind looks up the
        // annotated views in it.
        setContentView(R.layout.activity_gateway_alarm_setting);
        initView();
    }

    @Override
    protected void releaseResources() {
        // Cancelling all four tags covers every request this screen can have in flight.
        RequestManager.getInstance().cancelAll(queryTag);
        RequestManager.getInstance().cancelAll(setTag);
        RequestManager.getInstance().cancelAll(queryDurationTag);
        RequestManager.getInstance().cancelAll(setDurationTag);
    }

    private void initView() {
        // Binding comes first so the fields used below and in the query callbacks are set before
        // any of them runs.
        ButterKnife.bind(this);
        // The gateway is passed between screens through the application's attribute store under
        // this key, not through the intent.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);
        mNavigateTitle.setText(R.string.gateway_alarm_settings);

        // picker entries go from 0s to 250s in steps of 10 seconds
        durations = new String[26];
        for (int i = 0; i < durations.length; i++) {
            durations[i] = (i * 10) + "s";
        }
        // Both queries are sent together; their results fill separate widgets, so the order they
        // complete in does not matter.
        queryAlarmSettings();
        queryDefenseAlarmDuration();
    }

    @OnClick({R.id.tb_prompt_wifi_error,
            R.id.tb_prompt_phone_network_error,
            R.id.tb_prompt_window_open_close,
            R.id.tb_prompt_subdev_low_battery,
            R.id.tb_setting_arming,
            R.id.tb_prompt_battery_low,
            R.id.tb_prompt_power_failure,
            R.id.tb_gateway_alarm_call,
            R.id.ll_host_alarm_duration,
            R.id.ll_alarm_phone_num,
            R.id.ll_alarm_sms_num,
            R.id.btn_navigate_left})
    @Override
    public void onClick(View v) {
        // Only the two number rows use the intent; it stays null in every other case.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            // A ToggleButton switches its checked state before its click listener runs, so
            // isChecked() here is the new value being requested: checked sends 1, unchecked sends
            // 0.
            case R.id.tb_prompt_wifi_error:
                setAlarmSetting("wifiErrorSMSWarn",
                        tbPromptWifiError.isChecked() ? 1 : 0,
                        tbPromptWifiError);
                break;
            case R.id.tb_prompt_phone_network_error:
                setAlarmSetting("SIMErrorWarn",
                        tbPromptPhoneNetworkError.isChecked() ? 1 : 0,
                        tbPromptPhoneNetworkError);
                break;
            case R.id.tb_prompt_window_open_close:
                setAlarmSetting("doorWindowWarn",
                        tbPromptWindowOpen.isChecked() ? 1 : 0,
                        tbPromptWindowOpen);
                break;
            case R.id.tb_prompt_subdev_low_battery:
                setAlarmSetting("subDeviceBatteryLowWarn",
                        tbPromptSubdevLowBattery.isChecked() ? 1 : 0,
                        tbPromptSubdevLowBattery);
                break;
            case R.id.tb_setting_arming:
                setAlarmSetting("defenseWarn",
                        tbSettingArming.isChecked() ? 1 : 0,
                        tbSettingArming);
                break;
            case R.id.tb_prompt_battery_low:
                setAlarmSetting("hostBatteryLowWarn",
                        tb_prompt_battery_low.isChecked() ? 1 : 0,
                        tb_prompt_battery_low);
                break;
            case R.id.tb_prompt_power_failure:
                setAlarmSetting("powerErrorWarn",
                        tb_prompt_power_failure.isChecked() ? 1 : 0,
                        tb_prompt_power_failure);
                break;
            case R.id.tb_gateway_alarm_call:
                setAlarmSetting("alarmPhoneRemind",
                        tb_gateway_alarm_call.isChecked() ? 1 : 0,
                        tb_gateway_alarm_call);
                break;
            // The duration is not sent here; a request goes out only when the picker's save button
            // is pressed.
            case R.id.ll_host_alarm_duration:
                showDurationPicker();
                break;
            case R.id.ll_alarm_phone_num:
                // Both number rows open the same screen; the phone row adds alarmPhoneSetting set
                // to true, while the SMS row sends no extra.
                intent = new Intent(GatewayAlarmSettingActivity.this, GatewayAlarmPhoneSettingActivity.class);
                intent.putExtra("alarmPhoneSetting", true);
                // The gateway is stored again under the shared key right before the next screen
                // starts, so that screen can read this gateway.
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            case R.id.ll_alarm_sms_num:
                intent = new Intent(GatewayAlarmSettingActivity.this, GatewayAlarmPhoneSettingActivity.class);
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-key JSON object by formatting, e.g. ("defenseWarn", 1) gives {"defenseWarn":1};
     * the key is inserted without escaping, so it must not contain quotes or backslashes.
     */
    public String buildAlarmSettingJson(String type, int status) {
        return String.format("{\"%s\":%d}", type, status);
    }

    /**
     * Sends one toggle's new state; currentBtn is the toggle that was clicked, kept so a failure
     * can put it back to its earlier state.
     */
    private void setAlarmSetting(String type, int status, final ToggleButton currentBtn) {
        showBlockingLoadingDialog();

        String gwSetting = buildAlarmSettingJson(type, status);
        SetAlarmSettingRequest setRequest = new SetAlarmSettingRequest(gateway.getIvid(), gwSetting);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                // On success the toggle already shows the new state, so only the loading indicator
                // is updated.
                updateLoadingMessage("");
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
                // The toggle is reverted only when both the popup and its layout exist; otherwise
                // it keeps the state whose request failed. Negating the current state restores the
                // state before the click, e.g. a toggle the click turned on goes back to off.
                if (menuPopup != null && includeLayout != null) {
                    includeLayout.setVisibility(View.VISIBLE);
                    menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                    currentBtn.setChecked(!currentBtn.isChecked());
                }
            }
        }, setRequest).build(), setTag);
    }

    /**
     * Reads all eight prompt settings in one request and mirrors them into the toggles.
     */
    private void queryAlarmSettings() {
        showBlockingLoadingDialog();
        QueryAlarmSettingsRequest alarmSettingsRequest = new QueryAlarmSettingsRequest(gateway.getIvid());
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                // A null response leaves every toggle as the layout set it.
                if (response != null) {
                    JSONObject jsonObject = (JSONObject) response;
                    try {
                        // A missing or JSON-null key counts as off, and only the integer 1 counts
                        // as on, so 0 and 2 both give false. A non-numeric value makes getInt
                        // throw, and because every read finishes before any setChecked call, such
                        // a failure leaves all toggles unchanged.
                        boolean wifiError = jsonObject.isNull("wifiErrorSMSWarn") ? false : jsonObject.getInt("wifiErrorSMSWarn") == 1;
                        boolean simError = jsonObject.isNull("SIMErrorWarn") ? false : jsonObject.getInt("SIMErrorWarn") == 1;
                        boolean doorWindowWarn = jsonObject.isNull("doorWindowWarn") ? false : jsonObject.getInt("doorWindowWarn") == 1;
                        boolean powerErrorWarn = jsonObject.isNull("powerErrorWarn") ? false : jsonObject.getInt("powerErrorWarn") == 1;
                        boolean subDeviceBatteryLowWarn = jsonObject.isNull("subDeviceBatteryLowWarn") ? false : jsonObject.getInt("subDeviceBatteryLowWarn") == 1;
                        boolean defenseWarn = jsonObject.isNull("defenseWarn") ? false : jsonObject.getInt("defenseWarn") == 1;
                        boolean hostBatteryLowWarn = jsonObject.isNull("hostBatteryLowWarn") ? false : jsonObject.getInt("hostBatteryLowWarn") == 1;
                        boolean alarmPhoneRemind = jsonObject.isNull("alarmPhoneRemind") ? false : jsonObject.getInt("alarmPhoneRemind") == 1;

                        // setChecked changes the state without a click, so these updates do not
                        // send set requests back through onClick().
                        tbPromptWifiError.setChecked(wifiError);
                        tbPromptPhoneNetworkError.setChecked(simError);
                        tbPromptWindowOpen.setChecked(doorWindowWarn);
                        tbPromptSubdevLowBattery.setChecked(subDeviceBatteryLowWarn);
                        tbSettingArming.setChecked(defenseWarn);
                        tb_prompt_battery_low.setChecked(hostBatteryLowWarn);
                        tb_prompt_power_failure.setChecked(powerErrorWarn);
                        tb_gateway_alarm_call.setChecked(alarmPhoneRemind);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
            }
        }, alarmSettingsRequest).build(), queryTag);
    }

    private void queryDefenseAlarmDuration() {
        showBlockingLoadingDialog();
        QueryDefenseAlarmDurationRequest request = new QueryDefenseAlarmDurationRequest(gateway.getIvid());
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                // This response is taken as a plain number of seconds, not as a JSON object like
                // the other query's response.
                selectedDuration = (int) response;
                showDuration(selectedDuration);
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
            }
        }, request).build(), queryDurationTag);
    }

    private void setDefenseAlarmDuration(final int duration) {
        showBlockingLoadingDialog();
        SetDefenseAlarmDuration request = new SetDefenseAlarmDuration(gateway.getIvid(), duration);
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object response) {
                updateLoadingMessage("");
                // State changes only on success, so after a failure the label and the picker's
                // starting position still show the previous duration.
                showDuration(duration);
                selectedDuration = duration;
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                updateLoadingMessage("");
                // On failure only a message is shown, and selectedDuration keeps its old value.
                menuPopup.showMessage(includeLayout, R.string.set_fail);
            }
        }, request).build(), setDurationTag);
    }


    private void showDurationPicker() {
        // The dialog is built once; later calls reuse it and only reset its selection.
        if (durationDialog == null) {
            durationDialog = new DurationPickerDialog(this, durations, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any button in the dialog dismisses it, and only the save button sends a
                    // request.
                    durationDialog.dismiss();
                    int id = v.getId();
                    if (id == R.id.save) {
                        // The index is turned back into seconds, e.g. index 7 sends 70.
                        setDefenseAlarmDuration(durationDialog.getSelection() * 10);
                    }
                }
            });
            durationDialog.setTitle(getString(R.string.gateway_alarm_host_alarm_duration));
        }
        // Integer division maps seconds to an index, e.g. 70 gives 7; a stored value that is not a
        // multiple of ten, such as 75, lands on the lower entry 7.
        durationDialog.setSelection(selectedDuration / 10);
        // Anchored to the layout's R.id.ly view at its bottom centre.
        durationDialog.showAtLocation((View) findViewById(R.id.ly), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        durationDialog.dimBackground(GatewayAlarmSettingActivity.this, 0.5f);
    }

    private void showDuration(int duration) {
        // Writes the number followed by "s", e.g. 70 becomes "70s", which matches the picker's
        // labels.
        tv_host_alarm_duration.setText(String.format("%ss", duration));
    }
}
