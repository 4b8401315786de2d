/*
 * Shows the step that asks the user to connect the camera to Wi-Fi, with an illustration chosen
 * from the camera type, and lets them open the network settings screen or close this one.
 * initLayout binds the views, reads the camera type and sets up the tip, then adds itself to
 * AppState.activityStack, which releaseResources undoes. Every key press is consumed, so the
 * screen can only be left through its two buttons.
 */
package com.zendevo.zendevo.module.add;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.setting.NetworkActivity;
import com.zendevo.zendevo.util.ActivityNavigator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class IPCWiFiConnectionActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;
    @BindView(R.id.image)
    ImageView image;

    /**
     * Holds an EAddCameraType ordinal and falls back to TYPE_IPC when the intent lacks
     * add_camera_type.
     */
    private int cameraType;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_ipcwi_fi_connection);
        ButterKnife.bind(this);

        cameraType = getIntent().getIntExtra("add_camera_type", EAddCameraType
                .TYPE_IPC.ordinal());
        setupWifiTip();

        AppState.activityStack.add(this);
    }



    /**
     * 请连接上你的Wi-Fi后，点击进入下一步配置
     */
    private void setupWifiTip() {
        // The current camera is read only to test its UID. It may be null, and the spotlight check
        // allows for that.
        Camera mCamera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Hiding the left navigation button, together with onKeyDown, leaves the two buttons as
        // the only ways out.
        btnNavigateLeft.setVisibility(View.GONE);
        navigateTitle.setText(getString(R.string.add_camera_wifi_config));
        // Branches are tested in order, and a type matching none of them keeps the image set by
        // the layout.
        if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {// DB
            image.setImageResource(R.drawable.add_doorbell_scan_note_wifi_connect);
        } else if (cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal() || (mCamera != null
                && !TextUtils.isEmpty(mCamera.getIpcUid()) && mCamera.getIpcUid()
                .length() > 20 && ((mCamera.getIpcUid().charAt(20) == 'u' || mCamera
                .getIpcUid().charAt(20) == 'U')))) {//Spotlight 或者 ID 第21位为 U
            // Also reached for a type that is not a spotlight when the UID is longer than 20
            // characters and its 21st character is u or U. The length check comes first, so
            // charAt(20) cannot throw. A TYPE_DOORBELL is caught by the branch above before this
            // test.
            image.setImageResource(R.drawable.add_spotcam_scan_note_wifi_connect);
        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            image.setImageResource(R.drawable.add_floodlight_scan_note_wifi_connect);
        } else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
            image.setImageResource(R.drawable.v5p_add_scan_note_wifi_connect);
        } else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
            image.setImageResource(R.drawable.sd2h_add_scan_note_wifi_connect);
        } else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
            image.setImageResource(R.drawable.add_sd8p_scan_note_wifi_connect);
        }
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes every key, back included, so the hardware back button does not
        // finish the activity.
        return true;
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.configuring_wifi:
                // The map is handed to ActivityNavigator.navigate along with NetworkActivity, and
                // its from value names this screen as the one that opened it.
                Map<String, Serializable> map = new HashMap<>();
                map.put("from", "IPCWiFiConnectionActivity");
                ActivityNavigator.navigate(this, NetworkActivity.class, true, map, true);
                break;
            case R.id.not_now:
                finish();
                break;
        }
    }
}
