/*
 * Camera Wi-Fi settings screen: shows the camera's current network, lists the networks the camera
 * reports, and sends a chosen network and password back to the camera. initLayout binds the views
 * and calls initView, which reads the current camera from an application-wide attribute, attaches
 * a NetworkPresenter and asks it for the current config plus either a scan or the first page of
 * the list. The presenter answers through the WifiView callbacks below, which update the header
 * views, show error tips and keep requesting pages until the adapter holds the reported total. A
 * list tap sets selectedWifi and opens a WifiDialog that reports back through onClick, which
 * validates wifiPassword and picks connect, change or set. When the screen is opened from the
 * Wi-Fi connection wizard, the back button is swapped for a skip button and a successful reset
 * closes the screen.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.TitleErrorTipText;
import com.zendevo.zendevo.common.userwidget.WifiDialog;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.adapter.WifiListAdapter;
import com.zendevo.zendevo.module.setting.firmware.NetworkPresenter;
import com.zendevo.zendevo.module.setting.view.WifiView;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.EventTracker;
import com.ellara.sdk.ipc.WifiConfig;
import com.ellara.sdk.ipc.WifiDetail;
import com.ivyio.sdk.IvyIoSdkJni;

import java.util.LinkedList;
import java.util.List;

/**
 * 设备WiFi
 */
public class NetworkActivity extends BaseActivity implements View.OnClickListener, WifiView {

    /**
     * These views are filled by the generated view binder during ButterKnife.bind and become null
     * again on unbind, which is why several callbacks check for null before using them.
     */
    @BindView(R.id.lv_wifisetting)
    ListView lv_wifisetting;
    @BindView(R.id.tv_navigate_righ_skip)
    TextView tv_navigate_righ_skip;
    @BindView(R.id.tv_title_errortip)
    TitleErrorTipText tv_title_error_tip;
    @BindView(R.id.tv_camera_setting_network_note)
    TextView tv_camera_setting_network_note;
    @BindView(R.id.iv_lock)
    ImageView iv_lock;
    @BindView(R.id.iv_curr_strong)
    ImageView iv_curr_strong;
    @BindView(R.id.wifi_ssid)
    TextView wifi_ssid;

    @BindView(R.id.btn_navigate_left)
    RelativeLayout btnNavigateLeft;

    @BindView(R.id.ly_navigate_righ_skip)
    RelativeLayout ly_navigate_righ_skip;

    private NetworkPresenter networkPresenter;
    private Camera camera;
    /**
     * Accumulates every page the presenter delivers; nothing in this class clears it, so each
     * showWifiSetting call appends to what is already there.
     */
    private List<WifiDetail> wifiList = new LinkedList<>();
    private WifiListAdapter wifiAdapter;
    /**
     * Null until a list row is tapped; it is read by the add handler in onClick, by onWifiReset,
     * and by the two loading callbacks that resend changeWifi.
     */
    private WifiDetail selectedWifi;
    /**
     * Public so that code outside this class can set it; this class only reads it, starting from
     * the empty string.
     */
    public String wifiPassword = "";

    private String fromPage;

    @Override
    public void initLayout() {
        setContentView(R.layout.setting_network);
        // Binding has to run before initView, because initView changes the visibility of
        // btnNavigateLeft and ly_navigate_righ_skip.
        ButterKnife.bind(this);
        initView();

        setLoadingCanceledOnTouchOutside(false);
    }

    private void initView() {
        // The "from" extra names the calling screen; only the value "IPCWiFiConnectionActivity"
        // changes behaviour here and in onWifiReset.
        fromPage = getIntent().getStringExtra("from");
        ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.setting_network));
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("IPCWiFiConnectionActivity")) {
            btnNavigateLeft.setVisibility(View.GONE);
            ly_navigate_righ_skip.setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.navigate_title)).setText(getResources().getString(R.string.wifi_connection));
        }

        // The presenter is attached before any request is made, so its results have a view to
        // report to.
        networkPresenter = new NetworkPresenter();
        networkPresenter.attachView(this);

        // If no current camera is stored, no request is made and no loading dialog is shown, but
        // the adapter and click listener below are still set up, so the list just stays empty.
        camera = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        if (null != camera) {
            showBlockingLoadingDialog();
            networkPresenter.getWifiConfig(camera);
            // An SDK version of 0 for the camera's handle starts a scan; any other value asks
            // directly for the list from offset 0.
            if (IvyIoSdkJni.devSdkVer(camera.getHandlerNO()) == 0)
                networkPresenter.startWifiScan(camera);
            else
                networkPresenter.getWifiList(camera, 0);
            // 按UID格式显示5G网络提示
            if (!TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().length() > 20
                && (camera.getIpcUid().matches("^[0-9A-Za-z]{20}[HhIiNnkK7OoPpUu][0-9A-Za-z]+$"))) {
                // Reached only for UIDs of 20 alphanumerics followed by one of H, I, N, K, O, P, U
                // (either case) or 7, then at least one more alphanumeric; any other UID keeps the
                // layout's default note.
                tv_camera_setting_network_note.setText(R.string.camera_setting_network_note_5g);
            }
        }

        // showWifiSetting checks for a null adapter, so a page that arrives before this point only
        // lands in wifiList.
        wifiAdapter = new WifiListAdapter(this);
        lv_wifisetting.setAdapter(wifiAdapter);
        lv_wifisetting.setOnItemClickListener(itemClickListener);
    }

    /**
     * Serves the bound back and skip views and also the WifiDialog, which gets this activity as
     * its click listener; that dialog is how the bn_wifi_add case is reached.
     */
    @Override
    @OnClick({R.id.btn_navigate_left, R.id.ly_navigate_righ_skip})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_navigate_left:
            finish();
            overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
            break;
        case R.id.ly_navigate_righ_skip:
            showSkipConfirmDialog();
            break;
        case R.id.bn_wifi_add:
            // Only encrypted networks have their password checked. Ivy devices reject any password
            // containing '[', and other devices need 8 to 63 characters from the listed set. For
            // example, "abc12345" passes and the five-character "short" opens the format dialog.
            if (selectedWifi.isEncrypt == 1) {
                if (CommonUtils.isIvyDevice(camera)) {
                    if (!TextUtils.isEmpty(wifiPassword) && wifiPassword.contains("[")) {
                        showIvyPasswordFormatDialog();
                        return;
                    }
                } else if (!(wifiPassword.matches("^[0-9a-zA-Z~!&$@#%^*()_+{}:\"|<>?\\[\\]`\\-;'\\,./]{8,63}$"))) {
                    showPasswordFormatDialog();
                    return;
                }
            }
            showBlockingLoadingDialog();

            // With no device state, setWifi is used. Otherwise, isWiiConnected 0 means the camera
            // has no Wi-Fi link yet, so connectWifi is used, and any other value means it is
            // already connected, so changeWifi is used.
            if (camera.getDeviceState() != null) {
                if (camera.getDeviceState().isWiiConnected == 0) { // 0 未连接 1 连接
                    networkPresenter.connectWifi(camera, selectedWifi, wifiPassword);
                } else {
                    networkPresenter.changeWifi(camera, selectedWifi, wifiPassword);
                }
            } else {
                networkPresenter.setWifi(camera, selectedWifi, wifiPassword);
            }
            break;
        default:
            break;
        }
    }

    /**
     * The button labelled confirm only dismisses the dialog and keeps the user on this screen,
     * while the cancel button, relabelled as skip, dismisses the dialog and also closes the
     * activity.
     */
    private void showSkipConfirmDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView text = (TextView) dialog.findViewById(R.id.tv_delete_title);

        confirm.setText(R.string.confirm);
        cancel.setText(R.string.setting_wizard_active_skip);

        text.setText(R.string.skip_network_tip);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                NetworkActivity.this.finish();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开页面时停止错误提示
        if (tv_title_error_tip != null) {
            tv_title_error_tip.cancelTip();
        }

    }

    @Override
    protected void releaseResources() {
        // Undoes the attachView call made in initView.
        networkPresenter.detachView();
    }

    /**
     * Appends the page, refreshes the adapter and, while the adapter holds fewer than the reported
     * total, asks for the next page at the current count. For example, with a total of 25 and
     * pages of 10, it requests offsets 10 and then 20, and stops at 25.
     */
    @Override
    public void showWifiSetting(WifiListResult wifiListResult) {
        updateLoadingProgress(0);
        if (null != wifiList) {
            wifiList.addAll(wifiListResult.wifiDetails);
        }
        if (null != wifiAdapter) {
            wifiAdapter.setData(wifiList);
            if ((wifiListResult.total > 0) && (wifiAdapter.getCount() < wifiListResult.total)) {
                networkPresenter.getWifiList(camera, wifiAdapter.getCount());
            }
        }
    }

    @Override
    public void showWifiError() {
        // Falls back to requesting the list from offset 0 with the same camera.
        networkPresenter.getWifiList(camera, 0);
    }

    @Override
    public void setWifiConfig(WifiConfig wifiConfig) {
        // A missing config or an empty SSID shows the no-configuration text and hides the lock and
        // signal icons.
        if (wifiConfig == null || TextUtils.isEmpty(wifiConfig.ssid)) {
            if (wifi_ssid != null) {
                wifi_ssid.setText(getResources().getString(R.string.s_camera_no_wifi_congiguration));
            }
            if (iv_lock != null) {
                iv_lock.setVisibility(View.GONE);
            }
            if (iv_curr_strong != null) {
                iv_curr_strong.setVisibility(View.GONE);
            }
            return;
        }
        Logger.debug("NetworkActivity", "onGetWifiConfigSucc--ssid----------------->" + wifiConfig.ssid);
        Logger.debug("NetworkActivity", "onGetWifiConfigSucc--encryptType----------------->" + wifiConfig.encryptType);

        // An SSID of "-1" leaves the header views as they are. Otherwise, encryptType 0 hides the
        // lock and any other value shows it.
        if (wifi_ssid != null && !wifiConfig.ssid.equals("-1")) {
            wifi_ssid.setText(wifiConfig.ssid);
            if (iv_lock != null) {
                iv_lock.setVisibility(wifiConfig.encryptType == 0 ? View.GONE : View.VISIBLE);
            }
            if (iv_curr_strong != null) {
                iv_curr_strong.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showWifiScanList() {
        updateLoadingProgress(0);
        tv_title_error_tip.showTip(R.string.set_wifi_fail);
    }

    /**
     * Shows the network the user chose as the current one, using isEncrypt the same way
     * setWifiConfig uses encryptType. When the screen was opened from the wizard, it then closes.
     */
    @Override
    public void onWifiReset() {
        updateLoadingProgress(0);

        if (selectedWifi != null && selectedWifi.ssid != null) {
            if (!TextUtils.isEmpty(selectedWifi.ssid)) {
                wifi_ssid.setText(selectedWifi.ssid);
                if (iv_lock != null) {
                    iv_lock.setVisibility(selectedWifi.isEncrypt == 0 ? View.GONE : View.VISIBLE);
                }
                if (iv_curr_strong != null) {
                    iv_curr_strong.setVisibility(View.VISIBLE);
                }
            }
        }
        if (!TextUtils.isEmpty(fromPage) && fromPage.equals("IPCWiFiConnectionActivity")) {
            finish();
        }
    }

    @Override
    public void clearWifi() {
        updateLoadingProgress(0);
        tv_title_error_tip.showTip(R.string.set_wifi_fail);
    }

    /**
     * Always shows the no-configuration state; the config argument is not read.
     */
    @Override
    public void showWifiSaved(WifiConfig wifiConfig) {
        if (wifi_ssid != null) {
            wifi_ssid.setText(getResources().getString(R.string.s_camera_no_wifi_congiguration));
        }
        if (iv_lock != null) {
            iv_lock.setVisibility(View.GONE);
        }
        if (iv_curr_strong != null) {
            iv_curr_strong.setVisibility(View.GONE);
        }
    }

    /**
     * This callback and hideWifiLoading both resend changeWifi with the current selection and
     * password.
     */
    @Override
    public void showWifiLoading() {
        networkPresenter.changeWifi(camera, selectedWifi, wifiPassword);
    }

    @Override
    public void hideWifiLoading() {
        networkPresenter.changeWifi(camera, selectedWifi, wifiPassword);
    }

    @Override
    public void hideWifiList() {
        updateLoadingProgress(0);
    }

    @Override
    public void refreshWifiList() {
        updateLoadingProgress(0);
        tv_title_error_tip.showTip(R.string.old_password_error);
    }

    /**
     * Builds a single-button notice from the shared confirm layout by hiding the cancel button and
     * the divider; the two dialogs below use the same approach with different text.
     */
    private void showPasswordFormatDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        TextView cancel = (TextView) dialog.findViewById(R.id.delete_cancel);
        TextView confirm = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView text = (TextView) dialog.findViewById(R.id.tv_delete_title);

        cancel.setVisibility(View.GONE);
        dialog.findViewById(R.id.view_midd_line).setVisibility(View.GONE);
        confirm.setText(R.string.s_yes);
        text.setText(R.string.wifi_password_format_error);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showSsidTooLongDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        dialog.findViewById(R.id.delete_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_midd_line).setVisibility(View.GONE);

        TextView confirm = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView text = (TextView) dialog.findViewById(R.id.tv_delete_title);
        confirm.setText(R.string.s_yes);
        text.setText(R.string.wifi_ssid_too_long);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void showIvyPasswordFormatDialog() {
        final Dialog dialog = new Dialog(this, R.style.myDialog);
        dialog.setContentView(R.layout.common_confirm_dialog);
        dialog.show();

        dialog.findViewById(R.id.delete_cancel).setVisibility(View.GONE);
        dialog.findViewById(R.id.view_midd_line).setVisibility(View.GONE);

        TextView confirm = (TextView) dialog.findViewById(R.id.delete_ok);
        TextView text = (TextView) dialog.findViewById(R.id.tv_delete_title);
        confirm.setText(R.string.s_yes);
        text.setText(R.string.add_wifi_pwd_format_err_ivy);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Handles taps on the network list, either loading more networks or starting the password
     * dialog for the tapped network.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
            Logger.debug("NetworkActivity", "position----------------->" + position);

            // 点击列表末尾时继续加载
            if (position == wifiAdapter.getCount()) {
                showBlockingLoadingDialog();
                networkPresenter.getWifiList(camera, wifiAdapter.getCount());
            } else {
                EventTracker.getInstance().trackEvent("swit_netw", null, camera);
                selectedWifi = (WifiDetail) lv_wifisetting.getItemAtPosition(position);

                // WiFi名称最长31位
                if (selectedWifi.ssid.length() > 31) {
                    // An SSID of 32 or more characters stops here, before any dialog for entering
                    // a password is shown.
                    showSsidTooLongDialog();
                    return;
                }

                // The dialog gets this activity as its click listener, so its add button comes
                // back through onClick with selectedWifi already set.
                WifiDialog dialog = new WifiDialog(NetworkActivity.this, R.style.wifi_dialog, selectedWifi);
                dialog.setClickListener(NetworkActivity.this);
                dialog.show();

                View etWifiDialog = dialog.findViewById(R.id.et_wifi_dialog);
                // The password field is shown only when isEncrypt is 1; for an open network it is
                // hidden.
                etWifiDialog.setVisibility(selectedWifi.isEncrypt == 1 ? View.VISIBLE : View.GONE);
            }
        }
    };
}
