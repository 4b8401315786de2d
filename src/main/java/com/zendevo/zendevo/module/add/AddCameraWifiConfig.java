/*
 * Collects the Wi-Fi name and password a device should join, then starts the next setup screen
 * with them and the device extras. initLayout reads the intent, binds views and picks a guide
 * picture. loadWifiInfo runs on every resume and after permission or settings returns; it fills
 * the SSID from the current connection, the password saved for that SSID, and the encryption type.
 * The connect button re-checks Wi-Fi, validates input and may warn about a 5G network, then
 * doConnect saves the password and calls jumpToConfigPage. ssidEdited, lastSsid and
 * switchWifiTipPending decide when auto-fill and the warning apply.
 */
package com.zendevo.zendevo.module.add;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.core.wifi.WifiUtils;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.module.add.view.AddCameraVideo;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.zendevo.zendevo.util.permission.PermissionCallback;
import com.zendevo.zendevo.util.permission.PermissionRequest;
import com.zendevo.zendevo.util.permission.rationale.PermissionRationale;
import com.ivyio.sdk.IvyIoSdkJni;

import java.util.List;

/**
 * Implements OnClickListener so one onClick switch handles every bound button, dispatched by view
 * id.
 */
public class AddCameraWifiConfig extends BaseAddActivity implements OnClickListener {
    @BindView(R.id.et_ssid)
    CommonEditText et_ssid;
    @BindView(R.id.et_wifi_pwd)
    CommonEditText pwi_wifi_pwd;
    @BindView(R.id.iv_wifi_config_guide)
    ImageView iv_wifi_config_guide;

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.btn_navigate_right)
    View btn_navigate_right;

    @BindView(R.id.iv_goto_wifi_list)
    ImageView iv_goto_wifi_list;

    private String deviceUid;
    /**
     * Stays -1 until loadWifiInfo finds a scan result whose SSID matches the connection. It is
     * sent unchanged to the next screen as add_wifi_encrypt_type.
     */
    private byte wifiEncryptType = -1;
    private int deviceType;
    private int cameraType;

    @BindView(R.id.a_vv_add_camera_video)
    AddCameraVideo a_vv_add_camera_video;

    @BindView(R.id.ly_include)
    View ly_include;

    /**
     * While true, loadWifiInfo leaves the SSID and password fields as the user typed them.
     */
    private boolean ssidEdited = false;
    /**
     * The SSID last auto-filled. The focus listener compares the field against it to detect a
     * manual edit.
     */
    private String lastSsid = "";

    /**
     * Lets the 5G warning dialog appear only once per activity instance; the connect handler
     * clears it after showing.
     */
    private boolean switchWifiTipPending = true;

    @BindView(R.id.tv_how_add_camera)
    TextView tv_how_add_camera;

    @BindView(R.id.tv_add_camera_tip)
    TextView tv_add_camera_tip;

    @Override
    public void initLayout() {
        // The layout must be set before setupGuideImage binds views, because the bindings look up
        // ids in the content view.
        setContentView(R.layout.add_camera_wifi_config);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = this.getIntent();
        deviceUid = intent.getStringExtra("add_device_uid");
        // Missing extras default to deviceType 2 and the IPC camera type. The same keys are
        // written back by jumpToConfigPage for the next screen.
        deviceType = intent.getIntExtra("add_device_type", 2);
        cameraType = intent.getIntExtra("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());

        // Ringbell, photo doorbell and IoT IPC types may arrive without a UID. For any other type
        // an empty UID only shows a toast, and setup continues.
        if (TextUtils.isEmpty(deviceUid) && cameraType != EAddCameraType.TYPE_RINGBELL.ordinal()
                && cameraType != EAddCameraType.TYPE_PHOTODOOEBELL.ordinal() && cameraType != EAddCameraType.TYPE_IOT_IPC.ordinal()) {
            ToastUtil.showToast(R.string.add_camera_uid_blank);
        }

        // Balanced by the removal in releaseResources.
        AppState.activityStack.add(this);
        // Must run before the line below, because setupGuideImage performs the view binding that
        // fills tv_how_add_camera.
        setupGuideImage();

        tv_how_add_camera.setVisibility(View.GONE);

        // 适配sdk 26+
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            PermissionRequest  request = PermissionRequest.getInstance();
            request.setRequestCode(2);
            request.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                    "“" + getString(R.string.app_name) + "”" + getString(R.string.request_location_permission_tip)));
            request.setForceRequest(true);
            request.addPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            request.setCallback(new PermissionCallback() {
                @Override
                public boolean onPermissionDenied(int request_code, @NonNull List<String> rejectedPermissions) {
                    // Denial replaces the first rationale with a second one that explains the
                    // permission is missing. Returning true reports the denial as handled to the
                    // permission helper.
                    if (request != null) {
                        request.showRationale(new PermissionRationale(getString(R.string.request_location_no_permission_title),
                                "“" + getString(R.string.app_name) + "”" + getString(R.string.request_location_no_permission_des)));
                    }
                    return true;
                }

                @Override
                public void onPermissionGranted(int request_code) {
                    super.onPermissionGranted(request_code);
                    loadWifiInfo(true);
                    if (isGpsEnabled()) {
                        updateAddCameraTips();
                    }
                }
            });
            request.request();
        } else {
            updateAddCameraTips();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume refreshes the fields after the user returns from system Wi-Fi
        // or location settings, as long as ssidEdited is false.
        loadWifiInfo(true);

        tv_how_add_camera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                initVideo();
            }
        });

        if(a_vv_add_camera_video != null) {
            a_vv_add_camera_video.resume();
        }

        pwi_wifi_pwd.refresh();
    }

    @Override
    public void onStop() {
        // The toast is cancelled before super.onStop so that no pending message stays visible over
        // the next screen.
        ToastUtil.cancelToast();
        super.onStop();

        if(a_vv_add_camera_video != null) {
            a_vv_add_camera_video.stop();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 暂停播放
        if(a_vv_add_camera_video != null) {
            a_vv_add_camera_video.pause();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns whether Wi-Fi is on, except that it returns false when the connected SSID is longer
     * than 31 characters. With isShowTip false it refreshes only the encryption type and analytics
     * and leaves both text fields alone, which is how the connect button uses it. It also returns
     * true when Wi-Fi is on but no connection info is available.
     */
    private boolean loadWifiInfo(boolean isShowTip) {
        boolean isWifiEnabled = WifiUtils.isWifiEnabled(this);
        if (isWifiEnabled) {
            WifiInfo wifiInfo = WifiUtils.getConnectionInfo(this);
            if (wifiInfo != null) {
                String ssid = wifiInfo.getSSID();
                // Android reports a UTF-8 SSID wrapped in double quotes, so "Home" becomes Home
                // here before it is compared with scan results or used as a preferences key.
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                }

                List<ScanResult> results = WifiUtils.getScanResults(this);
                if (results != null) {
                    // Takes the first scan result with the same SSID. Example: capabilities
                    // "[WPA-PSK-CCMP][WPA2-PSK-CCMP][ESS]" contains both "WPA2-" and "WPA-", so
                    // the type is 4. With only "[WPA2-PSK-CCMP]" it is 3, and with no WEP or WPA
                    // marker it is 0. The mixed check must come before the single ones, because
                    // "WPA2-" does not contain "WPA-".
                    for (ScanResult result : results) {
                        if (result.SSID.equals(ssid)) {
                            String capa = result.capabilities;
                            if (capa.contains("WEP")) {
                                wifiEncryptType = 1;
                            } else if (capa.contains("WPA2-") && capa.contains("WPA-")) {
                                wifiEncryptType = 4;
                            } else if (capa.contains("WPA2-")) {
                                wifiEncryptType = 3;
                            } else if (capa.contains("WPA-")) {
                                wifiEncryptType = 2;
                            } else {
                                wifiEncryptType = 0;
                            }
                            break;
                        }
                    }
                }

                if (!ssidEdited) {
                    // "<unknown ssid>" is the placeholder the platform reports when the SSID is
                    // unavailable. In that case a filled field is kept, and an empty field is
                    // reset.
                    if (!"<unknown ssid>".equals(ssid)) {
                        if (isShowTip) {
                            AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
                            // The saved password is looked up under the SSID itself, which is the
                            // key doConnect writes it under.
                            String pwd = prefs.getStringByKey(ssid);
                            if (!TextUtils.isEmpty(pwd)) {
                                pwi_wifi_pwd.setText(pwd);
                            } else {
                                pwi_wifi_pwd.setText("");
                            }
                            // lastSsid is updated together with the field, so the focus listener
                            // only counts later changes as user edits.
                            lastSsid = ssid;
                            et_ssid.setText(ssid);
                        }
                    } else if (TextUtils.isEmpty(et_ssid.getText())) {
                        et_ssid.setText("");
                        pwi_wifi_pwd.setText("");
                    }
                }

                // Runs after auto-fill, so a 32-character SSID is still shown but makes the
                // connect button stop at the dialog.
                if (ssid.length() > 31) {
                    showSsidTooLongDialog();
                    return false;
                }

                Bundle properties = new Bundle();
                // The "type" key is overwritten by the "5G" suffix check, so an SSID ending in
                // "5G" is reported as 5G even when the frequency is 2437 MHz. When neither test
                // matches, the event goes out without a type.
                if (is24GHz(wifiInfo.getFrequency())) {
                    properties.putString("type", "2.4G");
                }
                if (et_ssid.getText().endsWith("5G")) {
                    properties.putString("type", "5G");
                }
                EventTracker.getInstance().trackEvent("WIFI_type", properties, null);
            }

        } else {

            // With Wi-Fi off, an empty SSID field gets focus and the message asking to turn Wi-Fi
            // on. A typed SSID is kept, and a no-network message is shown instead.
            if (TextUtils.isEmpty(et_ssid.getText())) {
                et_ssid.requestFocus();
                et_ssid.setText("");
                ToastUtil.showToast(getResources().getString(R.string.camera_list_no_open_wifi));
            } else {
                ToastUtil.showToast(getResources().getString(R.string.add_camera_no_net_tip));
            }
        }

        return isWifiEnabled;
    }

    /**
     * Both bounds are exclusive: 2412 MHz gives true, while 2400 and 5180 give false.
     */
    public boolean is24GHz(int frequency) {
        return (frequency > 2400 && frequency < 2500);
    }

    private void setupGuideImage() {
        // Binds the fields and click listeners; every use of a bound view in this class depends on
        // this call.
        ButterKnife.bind(this);
        navigate_title.setText(R.string.add_camera_wifi_config);
        btn_navigate_right.setVisibility(View.GONE);

        // The first matching branch sets both the picture and the tip, so the order decides the
        // result for any UID that also meets a later test.
        if (cameraType == EAddCameraType.TYPE_PHOTODOOEBELL.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_photo_doorbell_connection);
            tv_add_camera_tip.setText(R.string.wifi_config_photodoorbell);

        } else if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.add_ringbell_wifi_connection_5g);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        } else if (cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.add_doorbell_wifi_connection_5g);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));


        } else if(cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()){
            iv_wifi_config_guide.setImageResource(R.drawable.add_spotcam_wifi_connection_5g);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        } else if (cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.add_floodlight_wifi_connection_5g);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        } else if (cameraType == EAddCameraType.TYPE_IPC_R5.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_pic_soundwave_r5);
            tv_add_camera_tip.setText(R.string.add_camera_sound_wave_wifi_config_tip);

        } else if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_uy8m_pic);
            tv_add_camera_tip.setText(R.string.add_camera_wifi_config_tip_5g);

        } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_alarm_host3);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_alarm_host2);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_alarm_host1);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        } else if (cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_v5p_pic);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        } else if (cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_sd2h_pic);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        }  else if (cameraType == EAddCameraType.TYPE_C5M_IPC.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_c5m_pic);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        }  else if (cameraType == EAddCameraType.TYPE_SD8P_IPC.ordinal()) {
            iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_sd8p_pic);
            tv_add_camera_tip.setText(getString(R.string.wifi_config_doorbell));

        } else {
            if (cameraType == EAddCameraType.TYPE_IOT_IPC.ordinal()) {
                // A UID longer than 20 that passes supports5GWifi gets the 5 GHz picture and tip.
                // themeStyle 0 picks the lm drawable, and any other value picks dm.
                if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && CommonUtils.supports5GWifi(deviceUid)) {
                    iv_wifi_config_guide.setImageResource(
                            AppState.appSetting.themeStyle == 0 ? R.drawable.lm_wifi_config_pic2 : R.drawable.dm_wifi_config_pic2);

                    tv_add_camera_tip.setText(R.string.add_device_wifi_config_tip_5g);
                } else {
                    iv_wifi_config_guide.setImageResource(
                            AppState.appSetting.themeStyle == 0 ? R.drawable.lm_wifi_config_pic1 : R.drawable.dm_wifi_config_pic1);
                    tv_add_camera_tip.setText(R.string.add_device_wifi_config_tip);
                }
            } else if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() == 24 && "UY8M".equals(deviceUid.toUpperCase().substring(20, 24))) {
                iv_wifi_config_guide.setImageResource(R.drawable.wifi_connection_uy8m_pic);
                tv_add_camera_tip.setText(R.string.add_device_wifi_config_input_password);

            } else if (!TextUtils.isEmpty(deviceUid) && CommonUtils.isQrDeviceId(deviceUid)) {
                iv_wifi_config_guide.setImageResource(R.drawable.low_power_wifi_connection_pic);
                tv_add_camera_tip.setText(R.string.wifi_config_doorbell);
            } else {
                // Uses the same 5G UID test as the IoT branch to choose between the pic2 and pic1
                // drawables.
                if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && CommonUtils.supports5GWifi(deviceUid)) {
                    iv_wifi_config_guide.setImageResource(
                            AppState.appSetting.themeStyle == 0 ? R.drawable.lm_wifi_config_pic2 : R.drawable.dm_wifi_config_pic2);

                    tv_add_camera_tip.setText(R.string.add_device_wifi_config_tip_5g);
                } else {
                    iv_wifi_config_guide.setImageResource(
                            AppState.appSetting.themeStyle == 0 ? R.drawable.lm_wifi_config_pic1 : R.drawable.dm_wifi_config_pic1);
                }
                tv_add_camera_tip.setText(R.string.add_device_wifi_config_tip);
            }
        }

        this.et_ssid.setEditExpandFuncListener(new CommonEditText.EditExpandListener() {
            @Override
            public void onTextChanged(String ssidString) {

            }

            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Marks the SSID as user-edited only when focus leaves the field, and only after an
                // SSID was auto-filled and the text now differs from it. It stays set until GPS is
                // found off, the Wi-Fi list is opened, or Wi-Fi is still off after returning from
                // settings.
                if (!hasFocus && !TextUtils.isEmpty(lastSsid) && !et_ssid.getText().equals(lastSsid)) {
                    ssidEdited = true;
                }
            }

            @Override
            public void onCollapsed() {

            }
        });

    }

    /**
     * 非IPC/R5摄像机时隐藏添加教程及视频
     */
    private void updateAddCameraTips() {
        // Hides the how-to text and the video unless deviceType is 2 and the camera is an IPC or
        // IPC R5. Example: deviceType 2 with TYPE_DOORBELL hides both.
        if (2 != deviceType || !(cameraType == EAddCameraType.TYPE_IPC.ordinal() || cameraType == EAddCameraType.TYPE_IPC_R5.ordinal())) {
            tv_how_add_camera.setVisibility(View.GONE);
            a_vv_add_camera_video.setVisibility(View.GONE);
        }
    }

    /**
     * 判断GPS是否开启
     *
     * @return true 表示开启
     */
    private boolean isGpsEnabled() {
        // Besides answering, this resets ssidEdited and opens the GPS dialog when GPS is off, so
        // callers reach the dialog through it. It returns false when no location service is
        // available, and in that case no dialog is shown.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (lm != null) {
            boolean enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (!enabled) {
                ssidEdited = false;
                showGpsDialog();
            }

            return enabled;
        }

        return false;
    }

    private void showGpsDialog() {
        final Dialog dialog = new Dialog(AddCameraWifiConfig.this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView btnCancel = (TextView)dialog.findViewById(R.id.delete_cancel);
        TextView btnOk = (TextView)dialog.findViewById(R.id.delete_ok);
        TextView tvTitle = (TextView)dialog.findViewById(R.id.tv_delete_title);
        btnOk.setText(R.string.setting);
        btnCancel.setText(R.string.s_cancel);
        tvTitle.setText(R.string.add_camera_wifi_config_gps_open_tip);

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                Intent locationSettingsIntent = new Intent();
                locationSettingsIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 2 gets no handling in onActivityResult. The SSID is picked up again
                // by the reload in onResume once the user returns.
                startActivityForResult(locationSettingsIntent, 2);

            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // The orientation is read from the current resources, and any exception while switching
        // the video layout is printed rather than raised.
        super.onConfigurationChanged(newConfig);

        try {
            // 切换到横屏
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (a_vv_add_camera_video != null) {
                    a_vv_add_camera_video.setViewLandscape(this);
                }
            }

            // 如果当前为竖屏,则切换到竖屏
            else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (a_vv_add_camera_video != null) {
                    a_vv_add_camera_video.setViewPortrait(this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示5G wifi的连接提示
     */
    private void showSwitchWifiDialog() {
        final Dialog dialog = new Dialog(AddCameraWifiConfig.this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        TextView btnCancel = (TextView)dialog.findViewById(R.id.delete_cancel);
        TextView btnOk = (TextView)dialog.findViewById(R.id.delete_ok);
        TextView tvTitle = (TextView)dialog.findViewById(R.id.tv_delete_title);
        // Switch opens Wi-Fi settings with request code 1, the code onActivityResult handles.
        // Continue keeps the current network and proceeds to doConnect.
        btnOk.setText(R.string.s_switch_wifi);
        btnCancel.setText(R.string.s_continue);
        tvTitle.setText(R.string.device_not_support_5G_tip);

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent wifiIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                startActivityForResult(wifiIntent, 1);
            }
        });

        btnCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                doConnect();
            }
        });
    }

    /**
     * WiFi密码为空时的提示
     */
    private void showNoPasswordDialog() {
        final Dialog dialog = new Dialog(AddCameraWifiConfig.this, R.style.myDialog);
        dialog.setContentView(R.layout.common_no_password_tip_dialog);
        dialog.show();
        // Not cancelable, so the dialog closes only through one of its two choices. Leaving the
        // password blank calls jumpToConfigPage directly, which skips the password saving and the
        // SSID report in doConnect.
        dialog.setCancelable(false);

        //点击  输入密码
        TextView fillInThePassword = (TextView) dialog.findViewById(R.id.fill_in_the_password);
        TextView leaveItBlank = (TextView) dialog.findViewById(R.id.leave_it_blank);
        fillInThePassword.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //点击不输入 前往配置页
        leaveItBlank.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                jumpToConfigPage();
            }
        });
    }

    /**
     * SSID 过长提示
     */
    private void showSsidTooLongDialog() {
        final Dialog dialog = new Dialog(AddCameraWifiConfig.this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();
        View btnCancel = dialog.findViewById(R.id.delete_cancel);
        TextView btnOk = (TextView)dialog.findViewById(R.id.delete_ok);
        TextView tvTitle = (TextView)dialog.findViewById(R.id.tv_delete_title);
        dialog.findViewById(R.id.view_midd_line).setVisibility(View.GONE);
        btnOk.setText(R.string.s_yes);
        tvTitle.setText(R.string.wifi_ssid_too_long);
        // Only the confirm button is shown, and the divider beside it is hidden, so the dialog
        // acts as a notice.
        btnCancel.setVisibility(View.GONE);

        btnOk.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    @OnClick(value={R.id.btn_navigate_left, R.id.btn_conn, R.id.iv_goto_wifi_list})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;

            case R.id.btn_conn: {
                // loadWifiInfo(false) refreshes the encryption type without overwriting what the
                // user typed. It fails when Wi-Fi is off or the SSID is too long, and
                // validateInput runs only after it succeeds.
                if (loadWifiInfo(false) && validateInput()) {
                    // The 5 GHz warning applies only to UIDs longer than 20 characters that fail
                    // supports5GWifi. It is detected only by an SSID ending in "5G" and is skipped if
                    // the user edited the SSID.
                    if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && !CommonUtils.supports5GWifi(deviceUid)) {
                        boolean isWifiOpen = WifiUtils.isWifiEnabled(this);
                        // Returning here leaves doConnect to the dialog's Continue button. Because
                        // switchWifiTipPending is cleared, the next tap on connect proceeds
                        // straight to doConnect.
                        if (!ssidEdited && isWifiOpen && et_ssid.getText().endsWith("5G") && switchWifiTipPending) {
                            showSwitchWifiDialog();
                            switchWifiTipPending = false;
                            return;
                        }
                    }
                    doConnect();
                }
                break;
            }

            case R.id.iv_goto_wifi_list: {
                // 适配 android 8.0 Permission写法
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    PermissionRequest  request = PermissionRequest.getInstance();
                    request.setRequestCode(2);
                    request.setRationale(new PermissionRationale(getString(R.string.request_permission_title),
                            "“" + getString(R.string.app_name) + "”" + getString(R.string.request_location_permission_tip)));
                    request.setForceRequest(true);
                    request.addPermission(Manifest.permission.ACCESS_FINE_LOCATION);
                    request.setCallback(new PermissionCallback() {
                        @Override
                        public boolean onPermissionDenied(int request_code, @NonNull List<String> rejectedPermissions) {
                            if (request != null) {
                                request.showRationale(new PermissionRationale(getString(R.string.request_location_no_permission_title),
                                        "“" + getString(R.string.app_name) + "”" + getString(R.string.request_location_no_permission_des)));
                            }
                            return true;
                        }

                        @Override
                        public void onPermissionGranted(int request_code) {
                            super.onPermissionGranted(request_code);
                            loadWifiInfo(true);
                            if (isGpsEnabled()) {
                                ssidEdited = false;
                                Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                                startActivityForResult(wifiSettingsIntent, 1);
                            }
                        }
                    });
                    request.request();
                } else {
                    ssidEdited = false;
                    Intent wifiSettingsIntent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(wifiSettingsIntent, 1);
                }

            }
                break;

            default:
                break;
        }
    }

    /**
     * An empty password goes to the no-password dialog instead. Otherwise the password is saved
     * under the SSID, which loadWifiInfo uses to pre-fill it next time, and the next screen opens.
     */
    private void doConnect() {
        if (TextUtils.isEmpty(pwi_wifi_pwd.getText())) {
            showNoPasswordDialog();
        } else {
            // For UIDs longer than 20 that fail supports5GWifi, a failure log is reported when the
            // SSID still ends in "5G". The reported id is the UID with two random characters
            // prepended.
            if (!TextUtils.isEmpty(deviceUid) && deviceUid.length() > 20 && !CommonUtils.supports5GWifi(deviceUid)) {
                if (WifiUtils.isWifiEnabled(this)) {
                    WifiUtils.getConnectionInfo(this);
                    if (et_ssid.getText().endsWith("5G")) {
                        AddDeviceLogger.report(CommonUtils.randomAlphanumeric(2) + deviceUid, "logAddDeviceFailedConfig",
                                "device 2.4g current 5g");
                    }
                }
            }

            AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
            prefs.setStringByKey(et_ssid.getText(), pwi_wifi_pwd.getText());
            if(!TextUtils.isEmpty(et_ssid.getText())) {
                // The SSID is sent Base64 encoded (NO_WRAP, so it stays on one line) under the
                // DISS_A tag. Empty SSIDs are not reported.
                String ssidBase64 = Base64.encodeToString(et_ssid.getText().getBytes(), Base64.NO_WRAP);
                AddDeviceLogger.report("DISS_A", ssidBase64, null);
            }
            jumpToConfigPage();

            EventTracker.getInstance().trackEvent("ScanQRCode_Wifi", null, null);
        }
    }

    /**
     * Passes the device extras plus SSID, password and encryption type on, then chooses the target
     * screen by order of checks: ringbell first, then deviceType 10 or a Bluetooth UID, alarm host
     * 1, alarm hosts 2 and 3, a valid-suffix UID, then deviceType 2 or the listed camera types,
     * and otherwise AddCameraControl. Example: deviceType 2 with a Bluetooth UID goes to
     * AddBluetoothActivity, because that check comes first.
     */
    private void jumpToConfigPage() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("add_device_type", deviceType);
        if (!TextUtils.isEmpty(deviceUid)) {
            bundle.putString("add_device_uid", deviceUid);
        }
        bundle.putInt("add_camera_type", cameraType);
        bundle.putString("add_wifi_ssid", et_ssid.getText());
        bundle.putString("add_wifi_pwd", pwi_wifi_pwd.getText());
        bundle.putByte("add_wifi_encrypt_type", wifiEncryptType);
        if (getIntent()!=null){
            bundle.putBoolean("is_new_iot_platform",   getIntent().getBooleanExtra("is_new_iot_platform", false)  );
        }

        if (cameraType == EAddCameraType.TYPE_RINGBELL.ordinal()  ) {
            if (getIntent()!=null){
                // Only the ringbell route copies the IoT address extras from the incoming intent;
                // a missing port becomes 0.
                bundle.putString("iot_device_ivid",  getIntent().getStringExtra("iot_device_ivid") );
                bundle.putString("iot_device_ip",  getIntent().getStringExtra("iot_device_ip") );
                bundle.putString("iot_device_mac",  getIntent().getStringExtra("iot_device_mac") );
                bundle.putInt("iot_device_port",  getIntent().getIntExtra("iot_device_port",0) );
            }
            intent.putExtras(bundle);
            intent.setClass(AddCameraWifiConfig.this, RingbellSoundWaveActivity.class);
        }else {
            if (10 == deviceType || CommonUtils.isBluetoothConfigUid(deviceUid)) {
                intent.putExtras(bundle);
                intent.setClass(AddCameraWifiConfig.this, AddBluetoothActivity.class);
            } else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_1.ordinal()) {
                intent.putExtras(bundle);
                intent.setClass(AddCameraWifiConfig.this, AddDeviceGuideTip2Activity.class);
            }
            else if (cameraType == EAddCameraType.TYPE_ALARM_HOST_2.ordinal() || cameraType == EAddCameraType.TYPE_ALARM_HOST_3.ordinal()) {
                intent.putExtras(bundle);
                intent.setClass(AddCameraWifiConfig.this, AddDeviceGuideTip4Activity.class);
            }else if (CommonUtils.isValidSuffixUid(deviceUid)) {
                intent.putExtras(bundle);
                intent.setClass(AddCameraWifiConfig.this, AddBluetoothActivity.class);

            } else if (2 == deviceType || cameraType == EAddCameraType.TYPE_DOORBELL.ordinal()
                    || cameraType == EAddCameraType.TYPE_FLOODLIGHT.ordinal()
                    || cameraType == EAddCameraType.TYPE_SPOTLIGHT.ordinal()
                    || cameraType == EAddCameraType.TYPE_IPC_V5P.ordinal()
                    || cameraType == EAddCameraType.TYPE_IPC_SDH.ordinal()) {
                intent.putExtras(bundle);
                intent.setClass(AddCameraWifiConfig.this, ScanGenerateQRActivity.class);
            } else {
                intent.putExtras(bundle);
                intent.setClass(AddCameraWifiConfig.this, AddCameraControl.class);
            }
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is used by both routes that open Wi-Fi settings. When Wi-Fi is still off, the
        // edit flag is cleared and the reload shows the turn-on toast. When Wi-Fi is on, the
        // reload in onResume fills the fields instead.
        if (requestCode == 1) {
            WifiManager wifi = (WifiManager)getApplicationContext().getSystemService(WIFI_SERVICE);
            if (!wifi.isWifiEnabled()) {
                ssidEdited = false;
                loadWifiInfo(true);
            }
        }
    }

    // 验证输入项
    private boolean validateInput() {
        String ssid = et_ssid.getText();

        if (TextUtils.isEmpty(ssid)) {
            et_ssid.requestFocus();
            return false;
        }

        String pwd;
        // Password rules apply only while the field is visible. The length check groups as (1 to
        // 7) or (over 63): 0 characters passes, 5 fails, 63 passes and 64 fails.
        if (pwi_wifi_pwd.getVisibility() == View.VISIBLE) {
            pwd = pwi_wifi_pwd.getText();
            // 密码不为空时，长度须为8-63位
            if (pwd.length() > 0 && pwd.length() < 8 || pwd.length() > 63) {
                ToastUtil.showToast(R.string.wifi_pwd_format_error);
                return false;
            }

            if (!TextUtils.isEmpty(deviceUid)) {
                // UID type 0 rejects "[" in either the SSID or the password. Other UIDs are
                // checked only when they match the pattern of at least 20 letters or digits, then
                // one of A, C, E or 5, then three letters or digits. Example: twenty alphanumerics
                // followed by "A123" matches, and that UID then rejects "]" in the password.
                if (IvyIoSdkJni.getDeviceUidType(deviceUid) == 0) {
                    if (ssid.contains("[") || (pwd != null && !TextUtils.isEmpty(pwd) && pwd.contains("["))) {
                        pwi_wifi_pwd.requestFocus();
                        ToastUtil.showToast(R.string.add_wifi_pwd_format_err_ivy);
                        return false;
                    }
                } else {
                    if (deviceUid.matches("[a-zA-Z0-9]{20,}[AaCcEe5][a-zA-Z0-9]{3}")) {
                        if (pwd.contains("]")) {
                            pwi_wifi_pwd.requestFocus();
                            ToastUtil.showToast(R.string.add_wifi_pwd_format_err_mtkezlink);
                            return false;
                        }
                    }
                }
            }
        }

        return true;
    }

    @Override
    protected void releaseResources() {
        if (a_vv_add_camera_video != null) {
            a_vv_add_camera_video.release();
        }

        // Removes the entry that initLayout added to the activity stack.
        AppState.activityStack.remove(this);
    }

    private void initVideo(){
        // Hides the surrounding layout while the video is full screen and shows it again on exit.
        // The listener and activity are set before start so they are in place when playback
        // begins.
        a_vv_add_camera_video.setOnClickFullScreen(new AddCameraVideo.FullScreenListener() {
            @Override
            public void onExitFullScreen() {
                if(ly_include != null){
                    ly_include.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onEnterFullScreen() {
                if(ly_include != null){
                    ly_include.setVisibility(View.GONE);
                }
            }
        });

        a_vv_add_camera_video.setActivity(this);
        a_vv_add_camera_video.start();
    }

}
