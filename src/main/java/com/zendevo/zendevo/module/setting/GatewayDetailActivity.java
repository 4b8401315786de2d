/*
 * Shows one gateway's status and sub-devices and sends alarm and arming commands to it.
 * `initLayout` sets the layout, and `initData` binds the views, takes the `Gateway` from the
 * application-wide attribute store and queues a status query. That query's callback writes the
 * results into the same `Gateway` object and then redraws the status icons and the sub-device
 * list. `onResume` redraws from that object too, so `gateway` must already be set by then. All
 * buttons dispatch through `onClick`; control commands are queued under `requestTag` so
 * `releaseResources` can cancel them.
 */
package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.request.GatewayControlRequest;
import com.zendevo.zendevo.request.QueryDeviceInfo;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.lanrotro.DeviceCaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * The same `onClick` receives every click delivered by the generated binder's listeners.
 */
public class GatewayDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.btn_navigate_right)
    RelativeLayout       btn_navigate_right;
    @BindView(R.id.iv_gateway_control_alarm)
    ImageView            iv_gateway_control_alarm;
    /**
     * The gateway shown here. Success callbacks mutate it in place, and `onClick` hands the same
     * reference to the settings screen through the attribute store.
     */
    private Gateway    gateway;
    @BindView(R.id.navigate_title)
    TextView             mNavigateTitle;
    @BindView(R.id.iv_gateway_wifi_status)
    ImageView ivGatewayWifiStatus;
    @BindView(R.id.iv_gateway_arming_status)
    ImageView ivGatewayArmingStatus;
    @BindView(R.id.iv_gateway_baterry_status)
    ImageView ivGatewayBaterryStatus;
    @BindView(R.id.tv_gateway_tempreture)
    TextView tvGatewayTempreture;
    @BindView(R.id.tv_gateway_humidity)
    TextView tvGatewayHumidity;
    @BindView(R.id.tv_sub_device_num)
    TextView tvSubDeviceNum;
    @BindView(R.id.tv_sub_device_online_num)
    TextView tvSubDeviceOnlineNum;
    @BindView(R.id.iv_gateway_control_arming)
    ImageView ivGatewayControlArming;
    @BindView(R.id.iv_gateway_control_disarming)
    ImageView ivGatewayControlDisarming;
    @BindView(R.id.iv_gateway_control_home_defense)
    ImageView ivGatewayControlHome;
    @BindView(R.id.ll_gateway_sub_devices)
    LinearLayout ll_gateway_sub_devices;

    /**
     * Tag shared by the alarm and arming requests so `releaseResources` can cancel them together;
     * the status query in `loadGatewayStatus` is queued without it.
     */
    private String       requestTag           = "SetGwDeviceStatus";
    /**
     * Lazily filled `ivid` → sensor index used by `findSensorByIvid`; once it has entries it is
     * never rebuilt.
     */
    private Map<String, GatewaySensor> sensorMap;

    /**
     * Theme attributes for sub-device icons, indexed by device type minus one; the 11 entries
     * cover types 1 to 11. For example, type 5 reads index 4, the door-detector background
     * attribute.
     */
    private int[] subDeviceIconAttrs = {
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_gas_detector_bg,
            R.attr.smart_create_sos_button_bg,
            R.attr.smart_create_door_detector_bg,
            R.attr.smart_create_smoke_detector_bg,
            R.attr.smart_create_leakage_detector_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_infrared_detector_bg,
            R.attr.smart_create_remote_controller_bg,
            R.attr.smart_create_medical_button_bg
    };

    /**
     * Must run after `setContentView`, because `ButterKnife.bind` looks the annotated views up in
     * the current content view; `initLayout` keeps that order.
     */
    private void initData() {
        ButterKnife.bind(this);
        // Reads the gateway that the previous screen stored under this key; every later method
        // calls `gateway` methods on the result.
        gateway = (Gateway) ZendevoApplication.getInstance().getAttribute("extra_gateway_entity", false);

        btn_navigate_right.setVisibility(View.VISIBLE);

        // Queued last, because its callback writes into `gateway` and into the views bound above.
        loadGatewayStatus();
    }

    /**
     * Sends a fixed `alarm` value of 1. Unlike `sendArmingCommand`, it changes no local state on
     * success; on failure it shows a message only if the inherited `menuPopup` and `includeLayout`
     * exist.
     */
    private void sendAlarmControl() {
        showBlockingLoadingDialog();

        final GatewayControlRequest requestAlarm = new GatewayControlRequest(gateway.getIvid(), "alarm", 1);
        RequestManager.ExtendedRequestBuilder requestBuilder = RequestManager.createExtendedRequest(
                new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) {
                        updateLoadingMessage("");
                    }

                    @Override
                    public void onFailure(Request request, int errorCode, String errorMessage) {
                        updateLoadingMessage("");
                        if (null != menuPopup && null != includeLayout) {
                            includeLayout.setVisibility(View.VISIBLE);
                            menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                        }
                    }
                },
                requestAlarm);
        RequestManager.getInstance().addToQueueWithTag(requestBuilder.build(), requestTag);
    }

    /**
     * Asks the gateway to switch its defense status. `onClick` passes 1 to arm, 0 to disarm and 2
     * for home defense, matching the values `refreshArmingButtons` checks.
     */
    private void sendArmingCommand(final int status) {
        showBlockingLoadingDialog();

        final GatewayControlRequest request = new GatewayControlRequest(gateway.getIvid(), "defenseStatus", status);
        RequestManager.ExtendedRequestBuilder requestBuilder = RequestManager.createExtendedRequest(
                new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) {
                        updateLoadingMessage("");
                        // Local state changes only after the server confirms, so the buttons show
                        // the confirmed mode rather than the requested one.
                        gateway.setArmingStatus(status);
                        refreshArmingButtons();
                    }

                    @Override
                    public void onFailure(Request request, int errorCode, String errorMessage) {
                        updateLoadingMessage("");
                        if (null != menuPopup && null != includeLayout) {
                            includeLayout.setVisibility(View.VISIBLE);
                            menuPopup.showMessage(includeLayout, R.string.camera_list_update_dev_name_fail);
                        }
                    }
                },
                request);
        RequestManager.getInstance().addToQueueWithTag(requestBuilder.build(), requestTag);
    }

    /**
     * Queries the gateway's live status and sub-device online flags, then copies them into
     * `gateway`. Missing or null fields fall back to the defaults declared below.
     */
    private void loadGatewayStatus() {
        QueryDeviceInfo requestGetGatewayStatus = new QueryDeviceInfo(gateway.getIvid());
        RequestManager.ExtendedRequestBuilder request = RequestManager.createExtendedRequest(
                new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object result) throws JSONException {
                        // A null result leaves the current state and views as they are.
                        if (null != result) {
                            JSONObject rsp = (JSONObject) result;
                            if (!rsp.isNull("hostStatus")) {
                                JSONObject hostStatus = rsp.getJSONObject("hostStatus");

                                boolean powerSupply = false;
                                int level = 0;
                                boolean isAlarmed = false;
                                int arming = 0;
                                int wifiLevel = 0;
                                String tempreture = null;
                                String humidity = null;
                                String softwareVersion = null;
                                String hostLan = null;
                                if (!hostStatus.isNull("powerSupply")) {
                                    // Only a value of exactly 1 counts as external power; any
                                    // other value falls back to the battery level.
                                    powerSupply = hostStatus.getInt("powerSupply") == 1;
                                }
                                if (!hostStatus.isNull("batteryLevel")) {
                                    // Maps a 0–100 percentage onto icon steps 0–4 in bands of 20,
                                    // using integer division: 100 gives 99/20 = 4, 21 gives 20/20
                                    // = 1, 20 gives 19/20 = 0, and 0 gives -1/20 = 0 because Java
                                    // truncates toward zero.
                                    level = (hostStatus.getInt("batteryLevel") - 1) / (100 / 5);
                                }
                                if (!hostStatus.isNull("alarm")) {
                                    isAlarmed = hostStatus.getInt("alarm") == 1;
                                }
                                if (!hostStatus.isNull("defenseStatus")) {
                                    arming = hostStatus.getInt("defenseStatus");
                                }
                                if (!hostStatus.isNull("wifiLevel")) {
                                    wifiLevel = hostStatus.getInt("wifiLevel");
                                }
                                if (!hostStatus.isNull("temperature")) {
                                    // Temperature is stored with the ℃ suffix already appended;
                                    // humidity is stored exactly as received.
                                    tempreture = hostStatus.getString("temperature") + "℃";
                                }
                                if (!hostStatus.isNull("humidity")) {
                                    humidity = hostStatus.getString("humidity");
                                }
                                if (!hostStatus.isNull("softVersion")) {
                                    softwareVersion = hostStatus.getString("softVersion");
                                }
                                if (!hostStatus.isNull("hostLan")) {
                                    hostLan = hostStatus.getString("hostLan");
                                }
                                // When externally powered, battery status is set to 5, the value
                                // `refreshStatusIcons` draws as charging, instead of the computed
                                // level.
                                if (powerSupply) {
                                    gateway.setBatteryStatus(5);
                                } else {
                                    gateway.setBatteryStatus(level);
                                }
                                gateway.setAlarming(isAlarmed);
                                gateway.setArmingStatus(arming);
                                gateway.setWifiStatus(wifiLevel);
                                gateway.setTempereture(tempreture);
                                gateway.setHumidity(humidity);
                                gateway.setSoftwareVersion(softwareVersion);
                                gateway.setHostLan(hostLan);
                                // Also redraws the arming buttons, because `refreshStatusIcons`
                                // ends by calling `refreshArmingButtons`.
                                refreshStatusIcons();
                            }
                            if (!rsp.isNull("subDevList")) {
                                JSONArray devIvidArray = rsp.getJSONArray("subDevList");
                                // Only the element at index 1 of `subDevList` is read, and it must
                                // itself be an array of objects. If the list has one or no
                                // elements, the sub-device list is not redrawn at all.
                                if (devIvidArray.length() > 1) {
                                    JSONArray array = devIvidArray.getJSONArray(1);
                                    for (int i = 0; i < array.length(); i++) {
                                        GatewaySensor sensor;
                                        JSONObject subDevice = array.getJSONObject(i);
                                        boolean online = false;
                                        String ivid = "";
                                        if (!subDevice.isNull("online")) {
                                            online = subDevice.getInt("online") == 1;
                                        }

                                        if (!subDevice.isNull("ivid")) {
                                            ivid = subDevice.getString("ivid");
                                        }
                                        // The response can only update online flags of sensors
                                        // already in `gateway`'s list; an `ivid` with no match is
                                        // skipped, so no sensors are added or removed here.
                                        sensor = findSensorByIvid(ivid);
                                        if (null != sensor) {
                                            sensor.setOnline(online);
                                        }
                                    }
                                    // Redraws from `gateway`'s own sensor list, whose objects were
                                    // just updated through the shared map entries.
                                    refreshSubDevices(gateway.getSensors());
                                }
                            }
                        }
                    }

                    // Failures are ignored, so the screen keeps whatever `onResume` last drew from
                    // the cached gateway.
                    @Override
                    public void onFailure(Request request, int errorCode, String errorMessage) {

                    }
                },
                requestGetGatewayStatus);
        RequestManager.getInstance().addToQueue(request.build());
    }

    /**
     * For defense status 0, 1 or 2 exactly one button is selected and the status icon changes. Any
     * other value deselects all three buttons and leaves the icon as it was.
     */
    private void refreshArmingButtons() {
        ivGatewayControlArming.setSelected(gateway.getArmingStatus() == 1);
        ivGatewayControlDisarming.setSelected(gateway.getArmingStatus() == 0);
        ivGatewayControlHome.setSelected(gateway.getArmingStatus() == 2);

        switch (gateway.getArmingStatus()) {
            case 0:
                // A `themeStyle` of 0 picks the `lm_` drawable; any other value picks the `dm_`
                // one. The same rule applies to every icon below.
                ivGatewayArmingStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_disarming : R.drawable.dm_device_status_disarming);
                break;
            case 1:
                ivGatewayArmingStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_arming : R.drawable.dm_device_status_arming);
                break;
            case 2:
                ivGatewayArmingStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_home : R.drawable.dm_device_status_home);
                break;
        }
    }

    private void refreshStatusIcons() {
        // Wi-Fi levels outside 0–3 match no case, so the previous icon stays.
        switch (gateway.getWifiStatus()) {
            case 0:
                ivGatewayWifiStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_network_wifi0 : R.drawable.dm_device_status_network_wifi0);
                break;
            case 1:
                ivGatewayWifiStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_network_wifi1 : R.drawable.dm_device_status_network_wifi1);
                break;
            case 2:
                ivGatewayWifiStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_network_wifi2 : R.drawable.dm_device_status_network_wifi2);
                break;
            case 3:
                ivGatewayWifiStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_network_wifi3 : R.drawable.dm_device_status_network_wifi3);
                break;
        }

        // Battery status 0–4 comes from the percentage bands in `loadGatewayStatus`; 5 means
        // external power and shows the charging icon.
        switch (gateway.getBatteryStatus()) {
            case 0:
                ivGatewayBaterryStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_battery_0 : R.drawable.dm_device_status_battery_0);
                break;
            case 1:
                ivGatewayBaterryStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_battery_1 : R.drawable.dm_device_status_battery_1);
                break;
            case 2:
                ivGatewayBaterryStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_battery_2 : R.drawable.dm_device_status_battery_2);
                break;
            case 3:
                ivGatewayBaterryStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_battery_3 : R.drawable.dm_device_status_battery_3);
                break;
            case 4:
                ivGatewayBaterryStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_battery_4 : R.drawable.dm_device_status_battery_4);
                break;
            case 5:
                ivGatewayBaterryStatus.setBackgroundResource(AppState.appSetting.themeStyle == 0 ? R.drawable.lm_device_status_battery_charging : R.drawable.dm_device_status_battery_charging);
                break;
        }

        tvGatewayTempreture.setText(gateway.getTempereture());
        tvGatewayHumidity.setText(gateway.getHumidity());

        refreshArmingButtons();
    }

    /**
     * Rebuilds the sub-device list from scratch. A null list leaves the container empty and the
     * two count labels unchanged.
     */
    private void refreshSubDevices(ArrayList<GatewaySensor> sensors) {
        ll_gateway_sub_devices.removeAllViews();
        if (null != sensors) {
            // Resolves the icon attributes against the current theme in one `TypedArray`, which is
            // recycled after the loop.
            TypedArray ta = obtainStyledAttributes(subDeviceIconAttrs);

            int onlineNum = 0;
            for (GatewaySensor sensor : sensors) {
                View item = getLayoutInflater().inflate(R.layout.item_gateway_sub_device, ll_gateway_sub_devices,
                        false);
                ImageView ivDeviceIcon = (ImageView) item.findViewById(R.id.iv_gw_sub_device_icon);
                TextView tvDeviceName = (TextView) item.findViewById(R.id.tv_gw_sub_device_name);
                TextView tvDeviceStatus = (TextView) item.findViewById(R.id.tv_gw_sub_deviece_status);
                // Device type picks the icon: type 1 reads index 0 and type 11 reads index 10.
                Drawable iconDrawable = ta.getDrawable(sensor.getDeviceType() - 1);
                ivDeviceIcon.setImageDrawable(iconDrawable);
                tvDeviceName.setText(sensor.getDeviceName());
                // Always-online types hide their status text with `INVISIBLE`, which keeps the row
                // layout aligned, while other types show online or offline.
                tvDeviceStatus.setVisibility(isAlwaysOnlineType(sensor.getDeviceType()) ? View.INVISIBLE : View.VISIBLE);
                tvDeviceStatus.setText(getString(sensor.isOnline() ? R.string.s_online : R.string.s_offline));
                ll_gateway_sub_devices.addView(item);
                // Always-online types count as online whatever their flag says. For example,
                // sensors of type 1 (offline), type 5 (online) and type 5 (offline) give an online
                // count of 2 out of 3.
                if (isAlwaysOnlineType(sensor.getDeviceType()) || sensor.isOnline()) {
                    onlineNum++;
                }
            }

            ta.recycle();
            // The label and the count are joined with no separator, so any spacing must come from
            // the string resource.
            tvSubDeviceNum.setText(String.format("%s%d", getString(R.string.gateway_sub_device), sensors.size()));
            tvSubDeviceOnlineNum.setText(String.format("%s%d", getString(R.string.gateway_sub_device_online_num), onlineNum));
        }
    }

    /**
     * Returns null when no sensor has this `ivid` or when the map was never built.
     */
    private GatewaySensor findSensorByIvid(String ivid) {
        GatewaySensor result = null;
        Map<String, GatewaySensor> sensorMap = getSensorMap(gateway.getSensors());
        if (null != sensorMap) {
            result = sensorMap.get(ivid);
        }
        return result;
    }

    /**
     * Builds the map only while it is empty, so later changes to the gateway's sensor list are not
     * picked up. If two sensors share an `ivid`, the later one in the list wins. An empty list
     * with no prior map returns null.
     */
    private Map<String, GatewaySensor> getSensorMap(ArrayList<GatewaySensor> sensors) {
        if (sensors.size() > 0) {
            if (null == sensorMap) {
                sensorMap = new HashMap<>();
            }
            if (sensorMap.size() == 0) {
                for (GatewaySensor sensor : sensors) {
                    sensorMap.put(sensor.getIvid(), sensor);
                }
            }
        }
        return sensorMap;
    }

    @Override
    public void initLayout() {
        // `setContentView` has to come first so that the views bound in `initData` exist.
        setContentView(R.layout.activity_gateway_detail);
        initData();
    }

    @Override
    protected void releaseResources() {
        // Cancels only requests tagged with `requestTag`; an in-flight status query is not
        // cancelled here.
        RequestManager.getInstance().cancelAll(requestTag);
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // The view id decides the action; ids not listed fall through to the empty default.
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                // Applied right after `finish` so the screen leaves with the left-to-right slide.
                this.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
                break;
            case R.id.im_navigate_right:
                Intent intent = new Intent(this, GatewaySettingActivity.class);
                // Stored under the same key that `initData` reads, so the settings screen receives
                // this gateway instance.
                ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", gateway);
                startActivity(intent);
                break;
            case R.id.iv_gateway_add_sub_device:
                HashMap<String, Serializable> extras = new HashMap<>();
                extras.put("extra_gateway_ivid", gateway.getIvid());
                // The capture type is passed as the enum's ordinal (a boxed `int`), not as the
                // enum itself.
                extras.put("capture_type", ECaptureType.CAPTURE_GATEWAY_ACCESSORIES_IMEI.ordinal());
                ActivityNavigator.startActivity(this,
                        DeviceCaptureActivity.class, false, extras);
                break;
            case R.id.iv_gateway_control_alarm:
                sendAlarmControl();
                break;
            case R.id.iv_gateway_control_arming:
                // Status values 1, 0 and 2 here line up with the cases in `refreshArmingButtons`.
                sendArmingCommand(1);
                break;
            case R.id.iv_gateway_control_disarming:
                sendArmingCommand(0);
                break;
            case R.id.iv_gateway_control_home_defense:
                sendArmingCommand(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (null != gateway) {
            // Runs on every return to the screen, so a name changed elsewhere on the shared
            // `gateway` is shown again.
            mNavigateTitle.setText(gateway.getDeviceName());
        }
        // Redraws from the cached state at once, without waiting for the status query.
        refreshStatusIcons();
        refreshSubDevices(gateway.getSensors());
    }

    // Device types without an online state; they always count as online.
    private boolean isAlwaysOnlineType(int deviceType) {
        // These are the types whose icons, by the attribute table, are the remote controller (1),
        // SOS button (4) and medical button (11).
        return deviceType == 4 || deviceType == 1
                || deviceType == 11;
    }

}
