/*
 * Drives the last stage of adding a gateway. It configures the module's Wi-Fi over AT commands,
 * joins the phone to that same network, polls the server until the gateway reports online,
 * registers it, and then lets the user name it. initLayout reads the SSID, password, capabilities
 * and GatewayModule from the intent and runs configureModule on AppState.threadPool.
 * sendWifiSettings then calls waitForWifiConnection, which uses a NetworkCallback on Android 10
 * and later, and otherwise a permission request followed by polling. Both connection paths end in
 * startOnlineCheck, whose runnable retries every 2 s for up to 100 s before it either calls
 * addGatewayToServer or shows the failure view. sendAtCommand and onAtResponse share responseLock
 * as reply buffer and monitor.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.core.wifi.WifiUtils;
import com.zendevo.zendevo.base.BaseActivity;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.FlowLayout;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.module.add.gateway.device.AtCommandSession;
import com.zendevo.zendevo.module.add.gateway.device.AtResponseListener;
import com.zendevo.zendevo.module.add.gateway.device.GatewayModule;
import com.zendevo.zendevo.module.add.gateway.setup.ModuleConfigurator;
import com.zendevo.zendevo.module.add.gateway.util.AtCommandBuilder;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.QueryGwOnlineStatus;
import com.zendevo.zendevo.request.SetGatewayInfoRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AddGatewayWifiSettingActivity extends BaseActivity {
    @BindView(R.id.navigate_title)
    TextView navigateTitle;
    @BindView(R.id.iv_add_gateway_anim)
    ImageView iv_add_gateway_anim;
    @BindView(R.id.tv_add_gateway_tip)
    TextView tv_add_gateway_tip;
    @BindView(R.id.ll_add_gateway_success)
    LinearLayout llAddGatewaySuccess;
    @BindView(R.id.ll_add_gateway_faild)
    LinearLayout ll_add_gateway_faild;
    @BindView(R.id.et_gateway_device_name)
    CommonEditText et_gateway_name;
    @BindView(R.id.fl_gateway_name)
    FlowLayout fl_gateway_name;
    /**
     * Opened in sendWifiSettings and closed on both of its exit paths. Replies reach onAtResponse
     * through atResponseListener.
     */
    private AtCommandSession atSession;
    private AtResponseListener atResponseListener;
    /**
     * Used as a lock and a one-reply mailbox: sendAtCommand clears it and waits on it, while
     * onAtResponse fills it and notifies. Every access is inside a block synchronized on it.
     */
    private final StringBuffer responseLock = new StringBuffer();
    private GatewayModule module;
    private String ssid;
    private String password;
    private String capabilities;
    /**
     * Set just before each send. onAtResponse drops replies that arrive 2000 ms or more later,
     * which matches the wait in sendAtCommand.
     */
    private long lastCommandTime;
    /**
     * Set only on Android 10 and later. releaseResources and the online-check failure path each
     * unregister it when it is non-null and then null it, so it is never unregistered twice.
     */
    ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Start of the 100 s online-check window, reset by each startOnlineCheck.
     */
    private long startTime;
    private Handler handler;
    /**
     * Compared in onActivityResult; no code here changes it from 1000.
     */
    private int requestCode = 1000;
    /**
     * Guards the network callback so that only the first of onAvailable or onUnavailable acts. It
     * is reset to false before each new callback is created.
     */
    private boolean connectedFlag;
    /**
     * Filled from the registration reply and sent as the device id when the name is saved.
     */
    private String ivid;
    /**
     * Each run queues one online-status request, and its callback decides whether to register,
     * schedule another run 2000 ms later, or show failure. With startTime at t0, retries continue
     * only while elapsed time is under 100000 ms, so there are roughly 50 at most.
     */
    private Runnable checkOnlineRunnable = new Runnable() {
        public void run() {
            QueryGwOnlineStatus request = new QueryGwOnlineStatus(AddGatewayWifiSettingActivity.this.module.getModuleId());
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    // The reply can arrive after the screen has begun closing, so the callback
                    // stops here rather than touching views or rescheduling.
                    if (AddGatewayWifiSettingActivity.this.isFinishing() || AddGatewayWifiSettingActivity.this.isDestroyed()) {
                        return;
                    }
                    // Any result other than the exact string online counts as not yet online.
                    if (result.equals("online")) {
                        AddGatewayWifiSettingActivity.this.addGatewayToServer(AddGatewayWifiSettingActivity.this.module);
                    } else if (System.currentTimeMillis() - AddGatewayWifiSettingActivity.this.startTime < 100000) {
                        AddGatewayWifiSettingActivity.this.handler.postDelayed(AddGatewayWifiSettingActivity.this.checkOnlineRunnable, 2000);
                    } else {
                        AddGatewayWifiSettingActivity.this.showFailedState();
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String message) {
                    if (AddGatewayWifiSettingActivity.this.isFinishing() || AddGatewayWifiSettingActivity.this.isDestroyed()) {
                        return;
                    }
                    // A failed query inside the window first drops the network callback and, on
                    // Android 10 and later, unbinds the process from the network bound in
                    // onAvailable, so the next poll uses the default network. Past 100 s it shows
                    // failure instead.
                    if (System.currentTimeMillis() - AddGatewayWifiSettingActivity.this.startTime < 100000) {
                        ConnectivityManager connManager = (ConnectivityManager) AddGatewayWifiSettingActivity.this.getSystemService("connectivity");
                        if (AddGatewayWifiSettingActivity.this.networkCallback != null) {
                            connManager.unregisterNetworkCallback(AddGatewayWifiSettingActivity.this.networkCallback);
                            AddGatewayWifiSettingActivity.this.networkCallback = null;
                        }
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            connManager.bindProcessToNetwork(null);
                        }
                        AddGatewayWifiSettingActivity.this.handler.postDelayed(AddGatewayWifiSettingActivity.this.checkOnlineRunnable, 2000);
                        return;
                    }
                    AddGatewayWifiSettingActivity.this.showFailedState();
                }
            }, request).build());
        }
    };

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_add_gateway_setting);
        // setContentView must come first, because binding looks the views up in this layout.
        ButterKnife.bind(this);
        this.navigateTitle.setText(R.string.add_device);
        // A no-argument Handler is tied to the looper of the thread running initLayout, and
        // checkOnlineRunnable is posted through it. The cast below expects the image's drawable to
        // be an AnimationDrawable, which plays until a result state hides the view.
        this.handler = new Handler();
        ((AnimationDrawable) this.iv_add_gateway_anim.getDrawable()).start();
        Intent intent = getIntent();
        this.ssid = intent.getStringExtra("add_gateway_ssid");
        this.password = intent.getStringExtra("add_gateway_pw");
        this.capabilities = intent.getStringExtra("add_gateway_capabilities");
        this.module = (GatewayModule) intent.getSerializableExtra("extra_module");
        // The AT session exists before the configuration task that sends through it starts.
        this.atResponseListener = new AtResponseListener() {
            @Override
            public void handleResponse(String result) {
                AddGatewayWifiSettingActivity.this.onAtResponse(result);
            }
        };
        this.atSession = new AtCommandSession();
        this.atSession.setResponseListener(this.atResponseListener);
        // Without a module there is nothing to configure, so the failure view shows at once and no
        // background work starts.
        if (this.module == null) {
            showFailedState();
        } else {
            // Configuration blocks on AT replies and sleeps, so it runs on the shared pool.
            AppState.threadPool.submit(new Runnable() {
                public void run() {
                    AddGatewayWifiSettingActivity.this.configureModule(AddGatewayWifiSettingActivity.this.module);
                }
            });
        }
        // Tapping a suggested name chip copies its label into the name field.
        this.fl_gateway_name.setOnCheckChangeListener(new FlowLayout.FlowCheckChangeListener() {
            @Override
            public void change(View v, int position) {
                AddGatewayWifiSettingActivity.this.onGatewayNameSelected(v, position);
            }
        });
    }

    @Override
    protected void releaseResources() {
        // Stops any scheduled poll so that none runs after release. The network cleanup below
        // mirrors the online-check failure path.
        this.handler.removeCallbacks(this.checkOnlineRunnable);
        ConnectivityManager connManager = (ConnectivityManager) getSystemService("connectivity");
        if (this.networkCallback != null) {
            connManager.unregisterNetworkCallback(this.networkCallback);
            this.networkCallback = null;
        }
        // Passing null returns the process to the default network after onAvailable bound it to
        // the configured Wi-Fi.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connManager.bindProcessToNetwork(null);
        }
    }

    /**
     * Handles the pre-Android 10 path. It starts a connection using the code from
     * encryptionToCode, then blocks while polling isConnectedTo every 500 ms for up to 10000 ms,
     * about 20 checks. After a confirmed connection it waits another 1000 ms before polling the
     * server. A timeout, a connect that fails to start, or a denied permission each post the
     * failure view to the UI thread.
     */
    private void onPermissionResult(boolean granted) {
        Logger.debug("", "onPresent result:" + granted);
        if (granted) {
            boolean connectStarted = WifiUtils.performConnect(this, this.ssid, this.password, encryptionToCode(this.capabilities), false, false);
            Logger.debug("", "performConnect result:" + connectStarted);
            if (connectStarted) {
                long startTime = System.currentTimeMillis();
                do {
                    if (WifiUtils.isConnectedTo(this, this.ssid)) {
                        break;
                    }
                    Logger.info("", "wait for complete!!!!!!!!!");
                    SystemClock.sleep(500);
                } while (System.currentTimeMillis() - startTime <= 10000);
                // Checked again because the loop also exits on timeout; only a confirmed
                // connection proceeds.
                if (WifiUtils.isConnectedTo(this, this.ssid)) {
                    Logger.info("", "connect complete!!!!!!!!!");
                    SystemClock.sleep(1000);
                    startOnlineCheck();
                    return;
                }
                runOnUiThread(new ConnectTimeoutRunnable(this));
                return;
            }
            runOnUiThread(new ConnectFailRunnable(this));
        } else {
            runOnUiThread(new ConnectFailRunnable(this));
        }
    }

    /**
     * Reached through runOnUiThread from sendWifiSettings when setting station mode fails.
     */
    private void onConfigFailed() {
        showFailedState();
    }

    /**
     * The gateway counts as added even when the reply has no ivid. ivid then keeps its previous
     * value, null on a first pass.
     */
    private void addGatewayToServer(GatewayModule module) {
        Logger.debug("AddGatewayWifiSettingActivity", "add to server!!!");
        // Registers by module id with a second argument of 1. Success and failure each end in one
        // of the two result views.
        AddGatewayRequest request = new AddGatewayRequest(module.getModuleId(), 1);
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object resultData) {
                // A null reply skips parsing and still counts as success.
                if (resultData != null) {
                    JSONObject jsonObject = (JSONObject) resultData;
                    if (!jsonObject.isNull("ivid")) {
                        try {
                            AddGatewayWifiSettingActivity.this.ivid = jsonObject.getString("ivid");
                            Logger.debug("AddGatewayWifiSettingActivity", "add to server success,ivid=" + AddGatewayWifiSettingActivity.this.ivid);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                AddGatewayWifiSettingActivity.this.showSuccessState();
            }

            @Override
            public void onFailure(Request request, int errorCode, String message) {
                Logger.debug("AddGatewayWifiSettingActivity", "add to server fail");
                AddGatewayWifiSettingActivity.this.showFailedState();
            }
        }, request).build());
    }

    /**
     * These change views, so callers off the UI thread post this through runOnUiThread.
     */
    public void showFailedState() {
        // Hides the progress animation and tip along with the other panel, so exactly one outcome
        // panel is visible afterwards.
        this.iv_add_gateway_anim.setVisibility(View.GONE);
        this.tv_add_gateway_tip.setVisibility(View.GONE);
        this.llAddGatewaySuccess.setVisibility(View.GONE);
        this.ll_add_gateway_faild.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of showFailedState: the same views are hidden, except that the success panel is
     * shown.
     */
    public void showSuccessState() {
        this.iv_add_gateway_anim.setVisibility(View.GONE);
        this.tv_add_gateway_tip.setVisibility(View.GONE);
        this.ll_add_gateway_faild.setVisibility(View.GONE);
        this.llAddGatewaySuccess.setVisibility(View.VISIBLE);
    }

    /**
     * Waits for the phone to join ssid after the module is configured. On Android 10 and later the
     * outcome comes through networkCallback; otherwise the permission result feeds
     * onPermissionResult.
     */
    private void waitForWifiConnection() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.connectedFlag = false;
            // connectedFlag is cleared before this callback exists, so its first event is always
            // handled.
            this.networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(@NonNull Network network) {
                    super.onAvailable(network);
                    // Only the first event acts; later availability changes on the same callback
                    // are ignored.
                    if (!AddGatewayWifiSettingActivity.this.connectedFlag) {
                        AddGatewayWifiSettingActivity.this.connectedFlag = true;
                        // Binding the process to this network makes the following server polls go
                        // over it.
                        Logger.info("", "==onAvailable===");
                        ((ConnectivityManager) AddGatewayWifiSettingActivity.this.getSystemService("connectivity")).bindProcessToNetwork(network);
                        AddGatewayWifiSettingActivity.this.startOnlineCheck();
                    }
                }

                @Override
                public void onUnavailable() {
                    super.onUnavailable();
                    if (!AddGatewayWifiSettingActivity.this.connectedFlag) {
                        AddGatewayWifiSettingActivity.this.connectedFlag = true;
                        Logger.info("", "==onUnavailable===");
                        // Only this branch posts to the UI thread, because it changes views
                        // directly.
                        AddGatewayWifiSettingActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                AddGatewayWifiSettingActivity.this.showFailedState();
                            }
                        });
                    }
                }
            };
            WifiUtils.connectWithCallback(this, this.ssid, this.password, this.networkCallback);
            return;
        }
        WifiUtils.requestPermission(this, this.ssid, new WifiUtils.PermissionResultListener() {
            @Override
            public void result(boolean granted) {
                AddGatewayWifiSettingActivity.this.onPermissionResult(granted);
            }
        });
    }

    /**
     * Handles only requests that use requestCode. Being connected to alarm-system counts as
     * failure. Otherwise an active Wi-Fi connection plus a module starts the online check, and
     * anything else fails.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode) {
            boolean wifiConnected = WifiUtils.isWifiConnected(this);
            Logger.debug("", "connect to wifi:" + wifiConnected);
            if (!WifiUtils.isConnectedTo(this, "alarm-system")) {
                if (!wifiConnected || this.module == null) {
                    showFailedState();
                    return;
                } else {
                    startOnlineCheck();
                    return;
                }
            }
            showFailedState();
        }
    }

    @OnClick
    public void onClick(View v) {
        // Back only finishes this screen. Cancel and try-again both call
        // CommonUtils.finishActivitiesN after their own step, and try-again first opens the first
        // guide screen with navigateTo's flag true.
        switch (v.getId()) {
            case R.id.btn_add_gateway_name_commit:
                saveGatewayName();
                return;
            case R.id.btn_cancel:
                finish();
                CommonUtils.finishActivitiesN();
                return;
            case R.id.btn_navigate_left:
                finish();
                return;
            case R.id.btn_try_again:
                ActivityNavigator.navigateTo(this, AddGatwayConfigGuideFirActivity.class, true);
                CommonUtils.finishActivitiesN();
                return;
            default:
                return;
        }
    }

    /**
     * An empty or blank name falls back to the s_my_gateway string before validation. A rejected
     * name shows the alexa_devicename toast and sends nothing.
     */
    private void saveGatewayName() {
        String gatewayName = this.et_gateway_name.getText().trim();
        if (TextUtils.isEmpty(gatewayName)) {
            gatewayName = getString(R.string.s_my_gateway);
        }
        // The pattern allows 1 to 20 characters from whitespace, ASCII letters and digits, plus,
        // underscore, hyphen and CJK ideographs from U+4E00 to U+9FA5. For example, "Living Room
        // 2" (13 chars) passes, "Room#1" fails on '#', and a 21-character name fails on length.
        if (gatewayName.matches("[ 0-9a-zA-Z+_\\-\\s\u4e00-\u9fa5]{1,20}")) {
            showBlockingLoadingDialog();
            // Uses ivid from addGatewayToServer; the name is the only non-empty value sent.
            SetGatewayInfoRequest request = new SetGatewayInfoRequest(this.ivid, "", gatewayName, null, null);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object resultData) {
                    // Both outcomes first update the loading message. Success then calls
                    // finishActivitiesN and opens MainActivity.
                    AddGatewayWifiSettingActivity.this.updateLoadingMessage("");
                    CommonUtils.finishActivitiesN();
                    ActivityNavigator.navigateTo(AddGatewayWifiSettingActivity.this, MainActivity.class, true);
                }

                @Override
                public void onFailure(Request request, int errorCode, String message) {
                    AddGatewayWifiSettingActivity.this.updateLoadingMessage("");
                    // The failure message needs menuPopup and includeLayout from the base class;
                    // if either is null, nothing beyond the loading update happens.
                    if (AddGatewayWifiSettingActivity.this.menuPopup != null && AddGatewayWifiSettingActivity.this.includeLayout != null) {
                        AddGatewayWifiSettingActivity.this.includeLayout.setVisibility(View.VISIBLE);
                        AddGatewayWifiSettingActivity.this.menuPopup.showMessage(AddGatewayWifiSettingActivity.this.includeLayout, R.string.camera_list_update_dev_name_fail);
                    }
                }
            }, request).build());
            return;
        }
        ToastUtil.showToast(R.string.alexa_devicename);
    }

    /**
     * startTime is set before posting so that the first run's callback measures the 100 s window
     * from here. post runs the first poll without delay.
     */
    private void startOnlineCheck() {
        this.startTime = System.currentTimeMillis();
        this.handler.post(this.checkOnlineRunnable);
    }

    /**
     * Sends one command and waits up to 2000 ms for its reply. It returns true for a reply of
     * exactly +ok and false for +ERR, a timeout or an interrupt. AT+Z\r is treated as succeeding
     * without any wait.
     */
    private boolean sendAtCommand(String command) {
        boolean succeeded = false;
        // Sending while holding the lock means another thread's reply cannot be stored until wait
        // releases the monitor, so a fast reply is not lost between send and wait.
        synchronized (this.responseLock) {
            // Clearing first keeps an old reply from being read as this command's reply.
            this.responseLock.setLength(0);
            if (this.atSession != null) {
                this.lastCommandTime = System.currentTimeMillis();
                this.atSession.send(command);
            }
            if ("AT+Z\r".equals(command)) {
                succeeded = true;
            } else {
                try {
                    // wait can return on notify, on timeout or spuriously. A buffer still empty,
                    // or holding any other text, leaves succeeded false.
                    this.responseLock.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                String msg = this.responseLock.toString().trim();
                if (msg.equals("+ok")) {
                    succeeded = true;
                } else if (msg.startsWith("+ERR")) {
                    succeeded = false;
                }
            }
        }
        return succeeded;
    }

    /**
     * Runs on the pool thread: the configurator's prepare and start finish before sendWifiSettings
     * opens the AT session on this same thread.
     */
    private void configureModule(GatewayModule module) {
        ModuleConfigurator configurator = new ModuleConfigurator(module);
        configurator.prepare();
        configurator.start();
        sendWifiSettings(module);
    }

    /**
     * Opens the AT session and sends the first command, then SSID, key, station mode and AT+Z, in
     * that order. The results of the first command, SSID and key are only logged, and only a
     * failed AT+WMODE=STA aborts, posting the failure view and closing the session. Otherwise it
     * waits 300 ms after AT+Z, closes the session, and then waits for the phone's Wi-Fi on this
     * thread.
     */
    private void sendWifiSettings(GatewayModule module) {
        this.atSession.open(module);
        sendAtCommand("+ok");
        if (!sendAtCommand(AtCommandBuilder.buildSsidCommand(this.ssid))) {
            Logger.debug("", "Failed: send AT+WSSSID=%s");
        }
        if (!sendAtCommand(AtCommandBuilder.buildKeyCommand(this.capabilities, this.password))) {
            Logger.debug("", "Failed: send AT+WSKEY=%s");
        }
        if (!sendAtCommand("AT+WMODE=STA\r\n")) {
            Logger.debug("", "Failed: send AT+WMODE=STA");
            runOnUiThread(new Runnable() {
                public void run() {
                    AddGatewayWifiSettingActivity.this.onConfigFailed();
                }
            });
            this.atSession.close();
            return;
        }
        sendAtCommand("AT+Z\r");
        try {
            Thread.sleep(300);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        Logger.debug("", "set wifi success");
        this.atSession.close();
        waitForWifiConnection();
    }

    /**
     * Maps AtCommandBuilder.toSecurityDescription's text to the code passed to
     * WifiUtils.performConnect: WPA-PSK gives 1, WPA2-PSK 2, WEP 3, open 4, and anything else 0.
     * For example, "wpa2psk,aes" gives 2 and "wpa2psk,none" gives 0.
     */
    private int encryptionToCode(String capability) {
        String secdesc = AtCommandBuilder.toSecurityDescription(capability);
        switch (secdesc) {
            case "wpapsk,aes":
            case "wpapsk,tkip":
                return 1;
            case "wep":
                return 3;
            case "wpa2psk,tkip":
            case "wpa2psk,aes":
                return 2;
            case "open,none":
                return 4;
            default:
                return 0;
        }
    }

    /**
     * Only +ok or +ERR replies within 2000 ms of the last send are stored. For example, with a
     * send at t, +ok at t+1500 wakes the waiter, while +ok at t+2500 is dropped.
     */
    private void onAtResponse(String msg) {
        msg = msg.trim();
        if (("+ok".equals(msg) || msg.startsWith("+ERR")) && System.currentTimeMillis() - this.lastCommandTime < 2000L) {
            synchronized (this.responseLock) {
                this.responseLock.setLength(0);
                this.responseLock.append(msg);
                this.responseLock.notifyAll();
            }
        }
    }

    /**
     * The view is cast to CheckBox, and its label replaces the field text; position is unused.
     */
    private void onGatewayNameSelected(View v, int position) {
        this.et_gateway_name.setText(((CheckBox) v).getText().toString());
    }
}
