/*
 * Lets the user turn automatic silent firmware upgrade on or off for the current camera.
 * initLayout shows the last known state from the launching intent. A check-change listener then
 * sends UpdateDeviceSilentUpgradeState, and on either outcome refreshSilentUpgradeState reads the
 * device's state back and sets the toggle to it. onResume repeats that read each time the screen
 * comes to the foreground. The updatingToggleFromDevice flag is shared by the listener and the
 * read-back callback, and it keeps the programmatic setChecked calls from sending another update.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.VariableToggleButton;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.request.DeviceIdRequest;
import com.zendevo.zendevo.request.UpdateDeviceSilentUpgradeState;
import com.zendevo.zendevo.util.EventTracker;

import org.json.JSONException;

/**
 * 类功能描述：IOT 静默升级设置
 *
 */
public class IOTSilentUpgradeSettingActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "IOTSilentUpgradeSettingActivity";

    @BindView(R.id.tb_automatic_firmware_update)
    VariableToggleButton tb_automatic_firmware_update;

    private Camera camera;

    /**
     * Last known device state: seeded from the "silentUpgradeEnable" intent extra, false when that
     * is absent, and overwritten by each successful read-back.
     */
    boolean silentUpgradeEnabled;

    /**
     * True while the toggle is being set from the device's reported state, so the listener
     * does not treat it as a user change.
     */
    private boolean updatingToggleFromDevice;


    @Override
    public void initLayout() {
        setContentView(R.layout.activity_iot_silent_upgrade_setting);
        ButterKnife.bind(this);

        ((TextView)findViewById(R.id.navigate_title)).setText(R.string.setting_firmware_update_automatically);

        setupToggle();
    }

    private void setupToggle() {
        // The camera comes from an application-wide attribute, and its IvyTSLMode device id
        // addresses both the update and the read-back requests.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);

        silentUpgradeEnabled = getIntent().getBooleanExtra("silentUpgradeEnable", false);

        Logger.debug(TAG, "silentUpgradeEnable=" + silentUpgradeEnabled);

        Logger.debug(TAG, "tb_automatic_firmware_update=" + tb_automatic_firmware_update);

        // Set before the listener is attached, so the initial value from the intent does not send
        // an update request.
        tb_automatic_firmware_update.setChecked(silentUpgradeEnabled);

        tb_automatic_firmware_update.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Logger.debug(TAG, "onCheckedChanged silentUpgradeEnable=" + isChecked);

                // Programmatic changes are still logged above but return here without a request;
                // without this check, a read-back that flips the toggle would post the same value
                // back to the device.
                if (updatingToggleFromDevice) {
                    return;
                }

                showBlockingLoadingDialog();

                // Checked sends "1" and unchecked sends "0", and each direction records its own
                // tracked event name.
                int val = 1;
                if (isChecked) {
                    EventTracker.getInstance().trackEvent("Sm_Up_aut_on", null, camera);
                    val = 1;
                }
                else {
                    EventTracker.getInstance().trackEvent("Sm_Up_aut_off", null, camera);
                    val = 0;
                }

                UpdateDeviceSilentUpgradeState request = new UpdateDeviceSilentUpgradeState(camera.getIvyTSLMode().getDeviceId(), String.valueOf(val));

                // Success and failure both clear the loading message and re-read the device, so
                // after a failed write the toggle returns to the device's real value instead of
                // keeping the user's choice.
                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                    @Override
                    public void onSuccess(Request request, Object data) throws JSONException {
                        Logger.debug(TAG, "silentUpgradeEnable=" + data);

                        updateLoadingMessage("");

                        refreshSilentUpgradeState();
                    }

                    @Override
                    public void onFailure(Request request, int ret, String msg) {
                        updateLoadingMessage("");

                        refreshSilentUpgradeState();
                    }
                }, request).build());

            }
        });
    }

    /**
     * Queues a read of the device's current state; the response data must be a Boolean, and a
     * failed read leaves both the toggle and the field unchanged.
     */
    private void refreshSilentUpgradeState() {


        DeviceIdRequest request = new DeviceIdRequest(camera.getIvyTSLMode().getDeviceId());

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object data) throws JSONException {
                silentUpgradeEnabled = (boolean)data;

                Logger.debug(TAG, "silentUpgradeEnable:" + silentUpgradeEnabled);


                // setChecked fires the change listener only when the state actually changes, and
                // the flag makes that listener return early. Example: the user unchecks, the
                // update fails, the read returns true, and setChecked(true) fires the listener
                // with the flag set, so no second request goes out.
                updatingToggleFromDevice = true;
                if (silentUpgradeEnabled) {
                    tb_automatic_firmware_update.setChecked(true);
                }
                else {
                    tb_automatic_firmware_update.setChecked(false);
                }
                updatingToggleFromDevice = false;

            }

            @Override
            public void onFailure(Request request, int ret, String msg) {

            }
        }, request).build());
    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every return to the foreground, so the toggle reflects the device's current
        // state rather than the intent's value.
        refreshSilentUpgradeState();
    }

    @Override
    protected void releaseResources() {

    }
}
