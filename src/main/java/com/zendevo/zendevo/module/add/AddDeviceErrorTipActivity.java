/*
 * Shows why adding a device failed and offers ways forward. The uid arrives in the "uid_result"
 * extra and loadDeviceInfo resolves it to a cached device. For a camera, the tip text depends on
 * whether the camera is shared, and a shared camera loses the continue button. onViewClicked
 * either closes the screen, returns to MainActivity or resumes adding. For a ring bell, resuming
 * first asks for its ivid with IvidRequest2; if that yields nothing, it falls back to an
 * MqttRequest for ivid and server address before opening one of the ring bell add screens. The
 * activity sits in AppState.activityStack from creation until release.
 */
package com.zendevo.zendevo.module.add;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.common.userwidget.VariableButton02;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EIotDeviceType;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.request.IvidRequest2;
import com.zendevo.zendevo.request.MqttRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.module.iot.add.AddRingBellEndActivity;
import com.zendevo.zendevo.module.iot.add.AddRingBellStep1Activity;
import com.ivyio.sdk.DiscoveryNode;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class AddDeviceErrorTipActivity extends BaseActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.add_device_error_tip)
    TextView add_device_error_tip;
    @BindView(R.id.add_device_name)
    TextView add_device_name;
    @BindView(R.id.continue_to_add)
    VariableButton02 continue_to_add;
    /**
     * Null when CommonUtils finds no device for uid; the click handler checks this before using
     * it.
     */
    BaseDevice device;
    String uid;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_device_error_tip);
        // Binding must come before loadDeviceInfo, which writes to the bound views.
        ButterKnife.bind(this);
        loadDeviceInfo();
        AppState.activityStack.add(this);
    }

    private void loadDeviceInfo() {
        navigate_title.setText(R.string.add_device);
        uid = getIntent().getStringExtra("uid_result");
        device = CommonUtils.getDeviceByUid(uid);
        // With no matching device, the name and tip keep their layout defaults, and continue stays
        // visible but does nothing when tapped.
        if (device != null) {
            add_device_name.setText(device.getDeviceName());
            // Only cameras change the tip; other types, ring bells included, keep the layout text.
            if (device.getType() == EDeviceType.CAMERA) {
                // Relies on CAMERA-typed devices being Camera instances; otherwise the cast throws
                // ClassCastException.
                if (((Camera) device).getShareType() == ESharedType.SHARED) {
                    add_device_error_tip.setText(R.string.activity_add_device_error_tip_2);
                    continue_to_add.setVisibility(View.GONE);
                } else {
                    add_device_error_tip.setText(R.string.activity_add_device_error_tip_1);
                }
            }
        }
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    /**
     * Fallback lookup for a ring bell. The ivid, the host and a non-zero port must all be present,
     * otherwise a registration-error toast is shown and nothing opens. For example, a response
     * with ivid and devServerInfo.ipOrHost but no port leaves port at 0 and stops at the check
     * below.
     */
    private void queryRingBellInfo(String uid) {
        MqttRequest mqttRequest = new MqttRequest(uid, "mqtt");
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request request, Object response) {
                try {
                    String ivid = null, ip = null;
                    int port = 0;
                    JSONObject jsonObject = (JSONObject) response;
                    if (!jsonObject.isNull("ivid")) {
                        ivid = jsonObject.getString("ivid");
                    }
                    if (!jsonObject.isNull("devServerInfo")) {
                        JSONObject serverInfo = jsonObject.getJSONObject("devServerInfo");
                        if (!serverInfo.isNull("ipOrHost")) {
                            ip = serverInfo.getString("ipOrHost");
                        }
                        if (!serverInfo.isNull("port")) {
                            port = serverInfo.getInt("port");
                        }
                    }
                    if (TextUtils.isEmpty(ivid) || TextUtils.isEmpty(ip) || port == 0) {
                        ToastUtil.show(R.string.s_err_uid_reg_err);
                        return;
                    }
                    Map<String, Serializable> map = new HashMap<>();
                    map.put("iot_device_ivid", ivid);
                    map.put("iot_device_ip", ip);
                    map.put("iot_device_port", port);
                    // The uid is passed on as the device MAC.
                    map.put("iot_device_mac", uid);
                    DiscoveryNode discoveredNode = new EllaRaMethodImpl().findDiscoveredNode(uid);
                    map.put("iot_device_type", EIotDeviceType.TYPE_RINGBELL.ordinal());
                    // A ring bell found by local discovery goes to AddRingbellActivity with add
                    // method 3; otherwise AddRingBellTip2Activity opens with the same parameters
                    // minus that entry.
                    if (discoveredNode != null) {
                        map.put("iot_device_add_method", 3);
                        ActivityNavigator.startWithParams(AddDeviceErrorTipActivity.this, AddRingbellActivity.class, false, map);
                    } else {
                        ActivityNavigator.startWithParams(AddDeviceErrorTipActivity.this, AddRingBellTip2Activity.class, false, map);
                    }
                } catch (JSONException e) {
                    // A field of the wrong JSON type ends in the same toast as a missing field.
                    ToastUtil.show(R.string.s_err_uid_reg_err);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, int errorCode, String errorMsg) {
                ToastUtil.show(R.string.s_err_uid_reg_err);
            }
        }, mqttRequest).build());
    }

    /**
     * First lookup for a ring bell, passing on only the ivid. A non-empty ivid string opens
     * AddRingBellEndActivity when the device is locally discovered, and AddRingBellStep1Activity
     * otherwise. An empty response or a request error hands over to queryRingBellInfo with the
     * same uid.
     */
    private void openRingBellPage(String uid) {
        IvidRequest2 ividRequest2 = new IvidRequest2(uid);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onResponse(Request request, Object response) {
                // TextUtils.isEmpty also treats null as empty, so a null response takes the
                // fallback too.
                if (!TextUtils.isEmpty((String) response)) {
                    Map<String, Serializable> map = new HashMap<>();
                    map.put("iot_device_ivid", (String) response);
                    DiscoveryNode discoveredNode = new EllaRaMethodImpl().findDiscoveredNode(uid);
                    if (discoveredNode != null) {
                        ActivityNavigator.startWithParams(AddDeviceErrorTipActivity.this, AddRingBellEndActivity.class, false, map);
                    } else {
                        ActivityNavigator.startWithParams(AddDeviceErrorTipActivity.this, AddRingBellStep1Activity.class, false, map);
                    }
                } else {
                    queryRingBellInfo(uid);
                }
            }

            @Override
            public void onError(Request request, int errorCode, String errorMsg) {
                queryRingBellInfo(uid);
            }
        }, ividRequest2).build());

    }

    @OnClick({R.id.btn_navigate_left, R.id.continue_to_add, R.id.back_to_device_list})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Unlike the back arrow, which only closes this screen, this path leaves the add flow
            // for MainActivity.
            case R.id.back_to_device_list:
                CommonUtils.finishActivitiesN();
                ActivityNavigator.start(this, MainActivity.class, true);
                break;
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.continue_to_add:
                // A tap does nothing when no device was resolved. Ring bells go through the ivid
                // lookup, and every other type goes to navigateToAddDeviceWithCheck with true,
                // since the literal tested below is non-empty.
                if (device != null) {
                    if (device.getType() == EDeviceType.RINGBELL) {
                        openRingBellPage(uid);
                    } else if (!TextUtils.isEmpty("6536")) {
                        navigateToAddDeviceWithCheck(uid, true);
                    } else {
                        navigateToAddDevice(uid);
                    }
                }
                break;
        }
    }
}
