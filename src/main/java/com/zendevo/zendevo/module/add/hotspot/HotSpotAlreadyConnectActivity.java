/*
 * Screen in the hotspot-adding flow that shows the saved hotspot's SSID and gets the phone onto
 * that network before moving to HotSpotConnectingActivity. initLayout reads the hotspot as JSON
 * from AppPrefs. Tapping connect on Android O and up first needs fine location permission and GPS;
 * tryConnect then either moves on at once, or copies the password and opens system Wi-Fi settings
 * on Android Q and up, or starts connectChecker. connectChecker polls the current SSID once a
 * second. onResume and onStop set the resumed flag the checker reads, and onStop cancels pending
 * polling.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.core.wifi.WifiUtils;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.WifiConnector;
import com.zendevo.zendevo.util.permission.AppInitializer;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.zendevo.zendevo.util.permission.setting.PermissionSettings;
import com.google.gson.Gson;

import java.util.List;

public class HotSpotAlreadyConnectActivity extends BaseAddActivity {
    @BindView(R.id.navigate_title)
    TextView navigate_title;

    @BindView(R.id.tv_hot_spot_name)
    TextView tv_hot_spot_name;

    private Handler handler = new Handler();

    /**
     * Set by tryConnect just before connectChecker is first posted; the checker's 20-second limit
     * is measured from it.
     */
    public long connectStartTime = 0; //开始连接时间
    /**
     * Each run either gives up, retries one second later, or moves on. Example: with polling
     * started at t=0, a run at t=20000 ms, or any run after onStop, returns to
     * HotSpotReadyConnectActivity.
     */
    Runnable connectChecker = new Runnable() {
        @Override
        public void run() {
            if (!resumed || System.currentTimeMillis() - connectStartTime >= 20_000) {
                ActivityNavigator.navigateTo(HotSpotAlreadyConnectActivity.this, HotSpotReadyConnectActivity.class, false);
                return;
            }
            String ssid = getCurrentSsid();
            // Only the Cam_ prefix counts as connected here, whereas tryConnect also accepts an
            // exact match with the saved SSID.
            if (TextUtils.isEmpty(ssid) || !ssid.startsWith("Cam_")) {
                // Below Android Q a fresh connect attempt starts on every tick that is not yet
                // connected. Its onConnected callback can navigate by itself, apart from the
                // polling.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
                    wifiConnector.connect(hotSpot.getSsid(), hotSpot.getPassword(), new WifiConnector.ConnectCallback() {
                        @Override
                        public void onFailed() {

                        }

                        @Override
                        public void onConnected() {
                            updateLoadingMessage("");
                            ActivityNavigator.navigateTo(HotSpotAlreadyConnectActivity.this, HotSpotConnectingActivity.class, false);
                        }
                    });
                }
                // The next tick is scheduled whether or not an attempt was started, so on Q and up
                // this runnable only polls until it succeeds or times out.
                handler.postDelayed(connectChecker, 1000);
                return;
            }
            updateLoadingMessage("");
            ActivityNavigator.navigateTo(HotSpotAlreadyConnectActivity.this, HotSpotConnectingActivity.class, false);
        }
    };

    private WifiConnector wifiConnector;
    /**
     * connectChecker reads this flag and leaves the screen once it is false.
     */
    private boolean resumed;

    @Override
    public void initLayout() {
        setContentView(R.layout.hot_spot_already_connect_view);
        // Binding must follow setContentView so the views exist. It must also precede initHotSpot,
        // which writes to navigate_title and tv_hot_spot_name.
        ButterKnife.bind(this);
        initHotSpot();
        AppState.activityStack.add(this);
    }

    private HotSpot hotSpot;

    private void initHotSpot() {
        navigate_title.setText(R.string.hot_spot_connect_title);
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String hotSpotStr = appPrefs.getHotSpot();
        Gson gson = new Gson();
        // Gson returns null for a null or empty string. In that case hotSpot stays null, the name
        // view keeps its layout text, and tryConnect returns immediately.
        hotSpot = gson.fromJson(hotSpotStr, HotSpot.class);
        if (hotSpot != null) {
            String deviceStr = appPrefs.getHotSpotDevice(hotSpot.getMac());
            HotSpotDevice hotSpotDevice = gson.fromJson(deviceStr, HotSpotDevice.class);
            tv_hot_spot_name.setText(hotSpot.getSsid());
        }

        // wifiConnector exists only after initLayout has run; tryConnect and connectChecker both
        // rely on it.
        wifiConnector = new WifiConnector(this);
    }

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        resumed = false;
        // Removing the pending tick keeps polling from running while the screen is not visible.
        handler.removeCallbacks(connectChecker);
        updateLoadingMessage("");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for request code 1 (Wi-Fi settings) and request code 2 (location settings). The
        // shown name changes only when the current network starts with Cam_ or equals the saved
        // SSID.
        String ssid = getCurrentSsid();
        if(!TextUtils.isEmpty(ssid) && (ssid.startsWith("Cam_") || (hotSpot != null && ssid.equals(hotSpot.getSsid())))){
            tv_hot_spot_name.setText(ssid);
        }

        // Coming back from Wi-Fi settings with Wi-Fi still on keeps the user here; with Wi-Fi off
        // the flow returns to HotSpotReadyConnectActivity.
        if (requestCode == 1) {
            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                return;
            }
            ActivityNavigator.navigateTo(HotSpotAlreadyConnectActivity.this, HotSpotReadyConnectActivity.class, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppInitializer.getInstance().handlePermissionResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        resumed = true;
        super.onResume();
    }

    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_connect_hot_spot:
                // tryConnect runs here only after location permission is granted and GPS is on. If
                // GPS is off, isGpsEnabled shows the dialog and the user must tap connect again
                // after enabling it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PermissionRequest request = PermissionRequest.getInstance();
                    request.setRequestCode(2);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                            "\u201c" + getString(R.string.app_name) + "\u201d" + getString(R.string.request_location_permission_tip)));
                    request.setRequired(true);
                    request.addPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public void onPermissionGranted(int requestCode) {
                            super.onPermissionGranted(requestCode);
                            if (isGpsEnabled()) {
                                tryConnect();
                            }
                        }

                        @Override
                        public boolean onPermissionDenied(int requestCode, @NonNull List<String> deniedPermissions) {
                            //前往权限管理
                            PermissionSettings.openAppSettings(HotSpotAlreadyConnectActivity.this);
                            return true;
                        }
                    });
                    request.request();
                    return;
                }
                tryConnect();
                break;
            case R.id.tv_goto_wifi_setting:
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
                break;
            default:
                break;
        }
    }

    /**
     * Returns false without a dialog when no LocationManager is available. Otherwise it shows the
     * GPS dialog as a side effect whenever GPS is off.
     */
    private boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            boolean isGpsOpen = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!isGpsOpen) {
                showGpsDialog();
            }
            return isGpsOpen;
        }
        return false;
    }

    private void tryConnect() {
        // Returns silently when no hotspot was loaded, when Wi-Fi is off, or when no SSID can be
        // read.
        if (hotSpot == null || !wifiConnector.isWifiEnabled()) {
            //检查wifi
            return;
        }
        String ssid = getCurrentSsid();
        if(TextUtils.isEmpty(ssid)){
            return;
        }
        // Already being on a Cam_ network or on the saved SSID means no connecting is needed.
        if (ssid.startsWith("Cam_") || ssid.equals(hotSpot.getSsid())) {
            ActivityNavigator.navigateTo(HotSpotAlreadyConnectActivity.this, HotSpotConnectingActivity.class, false);
        } else {
            showBlockingLoadingDialog();
            // On Q and up nothing connects automatically. The user pastes the copied password in
            // Wi-Fi settings, and onActivityResult handles the return.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //10.0以上密码复制到剪切板
                ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                manager.setPrimaryClip(ClipData.newPlainText("Label", hotSpot.getPassword()));
                ToastUtil.showToast(R.string.hot_spot_wifi_password_copied);
                //跳转到系统WIFI设置界面
                startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 1);
            } else {
                //未连接热点自动尝试
                connectStartTime = System.currentTimeMillis();
                handler.post(connectChecker);
            }
        }
    }

    private void showGpsDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView btn_cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView btn_confirm = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView titleView = (TextView) dialog.findViewById(R.id.tv_delete_title);
        btn_confirm.setText(R.string.setting);
        btn_cancel.setText(R.string.s_cancel);
        titleView.setText(R.string.add_camera_wifi_config_gps_open_tip);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Code 2 matches no branch in onActivityResult, so returning from location
                // settings only refreshes the shown SSID.
                startActivityForResult(intent, 2);
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns an empty string when Wi-Fi is off, after showing a toast, or when there is no
     * connection info.
     */
    private String getCurrentSsid() {
        String ssid = "";
        if (WifiUtils.isWifiEnabled(this)) {
            WifiInfo wifiInfo = WifiUtils.getConnectionInfo(this);
            if (wifiInfo != null) {
                ssid = wifiInfo.getSSID();
                // WifiInfo.getSSID wraps UTF-8 names in double quotes; "\"Cam_1\"" becomes Cam_1
                // so the prefix and equality checks match.
                if(ssid.startsWith("\"") && ssid.endsWith("\"")){
                    ssid = ssid.substring(1, ssid.length() - 1);
                }
            }
        }else{
            ToastUtil.showToast(getResources().getString(R.string.camera_list_no_open_wifi));
        }
        return ssid;
    }
}
