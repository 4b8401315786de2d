/*
 * Shows whether silent firmware upgrade is on for the current camera and opens the screen that
 * changes it. initLayout binds the views and loads the camera from the application's shared
 * attributes; onResume then requests the state by device id, so the label is refreshed each time
 * the screen returns to the foreground, including after the setting screen closes. A tap on the
 * row passes the last received value to IOTSilentUpgradeSettingActivity.
 */
package com.zendevo.zendevo.module.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.DeviceIdRequest;
import com.zendevo.zendevo.util.ActivityNavigator;

import org.json.JSONException;

import java.util.HashMap;
import java.util.Map;

public class IOTSilentUpgradeInfoActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ly_automatic_firmware_update)
    View ly_automatic_firmware_update;

    @BindView(R.id.tv_automatic_firmware_update_value)
    TextView tv_automatic_firmware_update_value;

    private Camera camera;

    /**
     * False until the first response arrives, so a tap before then sends false to the setting
     * screen.
     */
    private boolean silentUpgradeEnabled;


    private void loadSilentUpgradeState() {
        // Needs camera and its TSL mode to be non-null.
        DeviceIdRequest deviceIdRequest = new DeviceIdRequest(camera.getIvyTSLMode().getDeviceId());
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onResponse(Request request, Object obj) throws JSONException {
                // The result is cast to Boolean and unboxed, so it must be a non-null Boolean.
                silentUpgradeEnabled = (Boolean) obj;
                Logger.log("IOTSilentUpgradeInfoActivity", "silentUpgradeEnable:" + silentUpgradeEnabled);
                if(silentUpgradeEnabled) {
                    tv_automatic_firmware_update_value.setText(getString(R.string.settings_on));
                } else {
                    tv_automatic_firmware_update_value.setText(getString(R.string.settings_off));
                }
            }

            // Errors are ignored, leaving the label at its previous text.
            @Override
            public void onError(Request request, int i, String s) {

            }
        };

        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, deviceIdRequest).build());
    }

    private void loadCamera() {
        this.camera = (Camera)ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
    }
    @Override
    public void initLayout() {
        setContentView(R.layout.activity_iot_silent_upgrade_info);
        ButterKnife.bind(this);
        TextView title = (TextView) this.findViewById(R.id.navigate_title);
        title.setText(R.string.setting_smart_update);
        loadCamera();
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    @OnClick
    public void onClick(View view){
        switch (view.getId()){
            case R.id.btn_navigate_left:
                this.onBackPressed();
                break;
            case R.id.ly_automatic_firmware_update:
                Map<String, Object> params = new HashMap<>();
                params.put("silentUpgradeEnable", silentUpgradeEnabled);
                Logger.log("IOTSilentUpgradeInfoActivity", "parameters=" + params.toString());
                ActivityNavigator.startActivity(this, IOTSilentUpgradeSettingActivity.class, false, params,
                        true);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadSilentUpgradeState();
    }
}
