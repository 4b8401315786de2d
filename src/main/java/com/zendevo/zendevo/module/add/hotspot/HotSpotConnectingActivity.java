/*
 * Runs the hotspot connection screen. Each resume shows a radar and, after a delay, reads the
 * phone's Wi-Fi SSID and searches on a pool thread for a camera whose MAC-derived name equals it.
 * A match goes back to the UI thread, where connectToNode picks credentials and logs in through
 * presenter with a ConnectCallbackImpl. That callback's success saves the hotspot in AppPrefs and
 * opens the live page. The volatile isResumed flag, shared by both threads, is cleared on pause to
 * end the search and block that save.
 */
package com.zendevo.zendevo.module.add.hotspot;

import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.base.BaseAddActivity;
import com.zendevo.zendevo.common.userwidget.RadarView;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.core.wifi.WifiUtils;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.google.gson.Gson;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;

import java.util.Locale;

public class HotSpotConnectingActivity extends BaseAddActivity {

    @BindView(R.id.navigate_title)
    TextView navigate_title;
    @BindView(R.id.radar)
    RadarView radar;
    @BindView(R.id.ly_radarView)
    LinearLayout lyRadarView;
    @BindView(R.id.ly_no_device_found)
    View ly_no_device_found;
    private Handler handler = new Handler();
    /** The factory password of a device without a UID-generated one; connectToNode never changes it. */
    private static final String defaultPassword = "DEFAULT_PASSWORD";
    /**
     * Read by the search loop on a pool thread, hence volatile; saveHotSpotAndOpenLive also checks
     * it.
     */
    private volatile boolean isResumed = false;
    CameraCommands presenter;

    @Override
    protected void releaseResources() {
        AppState.activityStack.remove(this);
    }

    @Override
    protected void onPause() {
        // Clearing the flag ends a running search at its next check, and removing the callbacks
        // cancels a search that has not started yet.
        isResumed = false;
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isResumed = true;
        // isResumed is set first; otherwise a search started by setSearching would exit at once.
        setSearching(true);
    }

    @OnClick({R.id.btn_navigate_left, R.id.btn_hot_spot_retry, R.id.btn_hot_spot_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_hot_spot_retry:
                CommonUtils.finishActivitiesN();
                openHotSpotPage();
                break;


            case R.id.btn_hot_spot_cancel:
                CommonUtils.finishActivitiesN();
                break;
        }
    }

    /**
     *  如果已经有用过热点设备，则转跳已连接设备页面，否则转跳热点配置页面。
     */
    private void openHotSpotPage() {
        // Gson returns null for a null or empty string, so when nothing is saved the user goes to
        // the factory configuration page.
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        String hotspotJson = appPrefs.getHotSpot();
        Gson gson = new Gson();
        HotSpot hotSpot = gson.fromJson(hotspotJson, HotSpot.class);
        if (null != hotSpot) {
            ActivityNavigator.start(this, HotSpotAlreadyConnectActivity.class, false);
        } else {
            ActivityNavigator.start(this, HotSpotFactoryConfig.class, false);
        }
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.hot_spot_connecting_view);
        ButterKnife.bind(this);
        showConnectingTitle();
        AppState.activityStack.add(this);

        presenter = new EllaRaMethodImpl();
    }

    /**
     * Does nothing unless the activity is resumed, so a login that finishes after a pause neither
     * saves nor navigates. Otherwise it writes the hotspot entry, opens IVYLiveVideoActivity,
     * stores the camera as the global current camera and finishes. Example: a saved SSID of
     * Cam_AAAA with a current SSID of Cam_BBBB writes a provisional Cam_BBBB entry, which the
     * camera's report later replaces. Equal SSIDs keep the saved password and only update the MAC.
     */
    final void saveHotSpotAndOpenLive(Camera camera, String ssid) {
        if (isResumed) {
            AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
            Gson gson = new Gson();
            HotSpot savedHotSpot = gson.fromJson(appPrefs.getHotSpot(), HotSpot.class);
            // An array, so the anonymous callback below can still assign to it.
            String[] hotSpotJson = new String[1];
            if (savedHotSpot != null) {
                if (!ssid.equals(savedHotSpot.getSsid())) {
                    // Store a provisional entry now; it is replaced once the camera reports its hotspot settings
                    hotSpotJson[0] = gson.toJson(new HotSpot(ssid, "12345678", camera.getMacAddr()));
                    appPrefs.setHotSpot(hotSpotJson[0]);
                    // The reply arrives asynchronously and may come after finish; only a non-null
                    // result replaces the provisional entry.
                    presenter.getHotSpotInfo(camera, new CommandCallback() {
                        @Override
                        public void onSuccess(Object result) {
                            HotSpot hotSpotInfo = (HotSpot) result;
                            if (hotSpotInfo != null) {
                                hotSpotJson[0] = gson.toJson(hotSpotInfo);
                                appPrefs.setHotSpot(hotSpotJson[0]);
                            }
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onProgress(Object result, int code) {
                        }
                    });
                } else {
                    hotSpotJson[0] = gson.toJson(new HotSpot(savedHotSpot.getSsid(), savedHotSpot.getPassword(), camera.getMacAddr()));
                    appPrefs.setHotSpot(hotSpotJson[0]);
                }
            } else {
                // With nothing saved, the current SSID is stored with the fixed default password.
                hotSpotJson[0] = gson.toJson(new HotSpot(ssid, "12345678", camera.getMacAddr()));
                appPrefs.setHotSpot(hotSpotJson[0]);
            }
            Intent intent = new Intent(this, IVYLiveVideoActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            ZendevoApplication.getInstance().putGlobal("global_current_camera", camera);
            finish();
        }
    }

    /**
     * Strips the quotes Android puts around an SSID, so "Cam_BBCC" becomes Cam_BBCC. If Wi-Fi is
     * off (a toast is shown) or there is no connection info, it returns an empty string. No node
     * name equals an empty string, so the search then runs until timeout or pause.
     */
    private String getCurrentSsid() {
        String ssid = null;
        if (WifiUtils.isWifiEnabled(this)) {
            WifiInfo info = WifiUtils.getConnectionInfo(this);
            if (info != null) {
                ssid = info.getSSID();
                if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    ssid =ssid.substring(1, ssid.length() - 1);
                }
            }
        } else {
            ToastUtil.show(getResources().getString(R.string.camera_list_no_open_wifi));
        }
        return ssid != null ? ssid : "";
    }

    private void showConnectingTitle() {
        navigate_title.setText(R.string.hot_spot_connecting);
    }

    /**
     * Each pass asks Discovery2 for up to 50 nodes and stops at the first one whose name equals
     * ssid. Passes repeat about every 20 ms until a match, a pause or 120000 ms (two minutes). A
     * match goes to connectToNode on the UI thread; in every other case, including after a pause,
     * ShowNotFoundRunnable runs.
     */
    private void searchDevice(String ssid) {
        DiscoveryNode device = null;
        long startTime = System.currentTimeMillis();
        long endTime = System.currentTimeMillis();
        while (isResumed) {
            DiscoveryNode[] searchDevices = new DiscoveryNode[50];
            int cameraNumber = EllaRaJNI.Discovery2(searchDevices, searchDevices.length);
            Logger.error("HotSpotDeviceReset", "EllaRaJNI.Discovery2:，搜索到的ipc数为：" + cameraNumber);
            // endTime is refreshed only after each sleep, so the first pass sees a near-zero
            // elapsed time.
            long spendTime = endTime - startTime;
            if (spendTime < 1000 * 120) {
                Logger.error("HotSpotDeviceReset", "over search, device=" + cameraNumber + ",spend time=" + spendTime);
                // A count outside 1..50 skips matching for this pass but keeps the search going.
                if (cameraNumber > 0 && cameraNumber <= 50) {
                    for (int i = 0; i < cameraNumber; i++) {
                        DiscoveryNode node = searchDevices[i];
                        String mac = node.mac;
                        String id = mac.toUpperCase(Locale.US);
                        // The name is Cam_ plus the last four characters of the MAC, upper-cased:
                        // 001122aabbcc gives Cam_BBCC.
                        String nodeSsid = "Cam_" + id.substring(id.length() - 4, id.length());
                        if (nodeSsid.equals(ssid)) {
                            device = node;
                            break;
                        }
                    }
                }
            } else {
                break;
            }
            if (null != device) {
                break;
            }
            SystemClock.sleep(20);
            endTime = System.currentTimeMillis();
        }
        if (null != device) {
            DiscoveryNode finalDevice = device;
            runOnUiThread(() -> {
                connectToNode(finalDevice, ssid);
            });
        } else {
            runOnUiThread(new ShowNotFoundRunnable(this));
        }
    }

    /**
     * Runs on the UI thread. If no entry is stored under the node's MAC, or the node reports state
     * 1, it uses admin with either the factory default or, for a UID matching either pattern, a
     * password generated from the UID, and stores that result for the MAC. Otherwise it reuses the
     * stored user name and password.
     */
    private void connectToNode(DiscoveryNode device, String ssid) {
        AppPrefs appPrefs = new AppPrefs(ZendevoApplication.getInstance());
        Gson gson = new Gson();

        // 除了密码其他信息关键信息
        Camera camera = new Camera();
        CommonUtils.copyDiscoveryNodeToCamera(camera, device);
        camera.setDeviceName(getString(R.string.add_device_hot_spot));
        camera.setHotSpotDevice(true);

        String hsJson;
        String mac = device.mac;
        String password = defaultPassword;
        // hsJson is assigned before the || check so the else branch can parse it; state 1
        // overwrites any stored entry.
        if (TextUtils.isEmpty(hsJson = appPrefs.getHotSpotDevice(mac)) || 1 == device.state) {
            // 如果MAC里面没有值或者是重置为出厂前设备，则使用默认用户名和密码
            if (TextUtils.isEmpty(device.uid)) {
                // 原有设备，直接使用默认的密码连接，数据保存到Mac地址里面
                camera.setUsername("admin");
                camera.setPassword(defaultPassword);
            } else {
                // 有UID
                camera.setUsername("admin");
                camera.setPassword(defaultPassword);
                camera.setIpcUid(device.uid);
                String uid = device.uid;
                // A UID whose 23rd character is in either listed set gets a password generated
                // from the UID.
                if (uid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$") ||
                       uid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$") ) {
                    password = IvyCryptoJni.generatePassword(uid);
                    Logger.debug("", "有感无感设备");
                    camera.setPassword(password);
                }
            }
            // For a device without a UID, or with one matching neither pattern, password is still
            // the default at this point.
            HotSpotDevice hotSpotDevice = new HotSpotDevice("admin", password, device.uid, mac);
            appPrefs.setHotSpotDevice(mac, gson.toJson(hotSpotDevice));
        } else {
            HotSpotDevice hotspotDevice = gson.fromJson(hsJson, HotSpotDevice.class);
            password = hotspotDevice.getPassword();
            camera.setUsername(hotspotDevice.getUserName());
            camera.setPassword(password);
        }
        presenter.login(camera, new ConnectCallbackImpl(this, camera, ssid));
    }

    /**
     * true resets the screen to the searching view and schedules a search. false only stops and
     * hides the radar, so callers must show ly_no_device_found themselves.
     */
    final void setSearching(boolean searching) {
        if (searching) {
            ly_no_device_found.setVisibility(View.GONE);
            lyRadarView.setVisibility(View.VISIBLE);
            radar.startScan();
            // 2s后开始执行操作
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startSearch();
                }
            }, 2000);
            return;
        }
        radar.stopScan();
        lyRadarView.setVisibility(View.GONE);
    }

    /**
     * The SSID is read on the UI thread, and the blocking loop is handed to AppState.threadPool.
     */
    private void startSearch() {
        String ssid = getCurrentSsid();
        AppState.threadPool.submit(() -> {
            searchDevice(ssid);
        });
    }

}
