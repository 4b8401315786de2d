/*
 * Drives the flow that adds a camera to the user's account. It builds the camera from launch
 * intent extras, looks for it on the LAN, logs in through a chosen login policy and queries the
 * device for P2P, DDNS, port, device and product info. It then either binds the camera by ivid and
 * polls the server, or submits an add request, and afterwards opens push and cloud grants and
 * checks Wi-Fi. Most steps are asynchronous callbacks that start the next step, and failure paths
 * mostly end in retryOrFail, onAddFailed or onAddFailedWithTip. Several hops pass the camera to
 * the view, and public methods such as checkPermissionAndAdd and fetchCameraGrant start later
 * stages. Shared state across these callbacks includes retryCount, retryPolicy, needsReconnect,
 * the progress timer and the static devicePassword, which the package's callback classes also read
 * and write.
 */
package com.zendevo.zendevo.module.add.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.log.AddDeviceLogger;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.CameraCommands;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.ECameraPermission;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.entity.RepeatUidInfo;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddDeviceReset;
import com.zendevo.zendevo.module.add.LanLoginCameraPresenter;
import com.zendevo.zendevo.module.add.LanLoginCameraPresenter2;
import com.zendevo.zendevo.module.add.service.EZLinkService;
import com.zendevo.zendevo.module.add.view.AddCameraFlow;
import com.zendevo.zendevo.module.add.view.AddCameraView;
import com.zendevo.zendevo.request.ActivatePermission;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.CameraInfoRequest;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.GetDeviceStorage;
import com.zendevo.zendevo.request.GetMigratedUid;
import com.zendevo.zendevo.request.IvidRequest;
import com.zendevo.zendevo.request.MqttRequest;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.request.UpdateUserTagRequest;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.Crypto;
import com.ellara.sdk.ipc.DDNSConfig;
import com.ellara.sdk.ipc.DevInfo;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.P2PInfo;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import com.ellara.sdk.ipc.WifiConfig;
import com.ivyio.crypto.IvyCryptoJni;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.IvyIoSdkJni;

import java.io.Serializable;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

public class AddCameraPresenter {
     /**
      * Device command layer used for most device commands; it is package-private so
      * DevInfoCallback and DiscoveryCallback can issue logout and setDeviceUid through it.
      */
     CameraCommands model;
    private AddCameraView view;

    private Camera addingCamera;            //local device
    private Camera currentCamera;           //request device


    /**
     * Login strategy chosen before startConnect: LanLoginCameraPresenter2 when a LAN discovery
     * node is known, LanLoginCameraPresenter otherwise. tryAddCamera fails with -103 while it is
     * null, and retryOrFail reads its retry limit.
     */
    private AddCameraFlow retryPolicy;

    private int addDeviceType;              // 设备添加的类型
    /**
     * Shared by retryOrFail and the error branches of tryAddCamera; startConnect treats 0 as a
     * first attempt and hands any later attempt to view.onCameraReady.
     */
    private int retryCount;                  // 重试的次数
    /**
     * Start time passed into startAdd; success and failure logs report System.currentTimeMillis()
     * minus this value as the elapsed add time.
     */
    private long startTime;

    /**
     * At most one timer exists at a time, because startProgressTimer does nothing while this is
     * non-null, so callers cancel it before starting a new stage.
     */
    private CountDownTimer countDownTimer;
    /**
     * Tick counter of the running timer, added to that timer's start value for display;
     * fetchProductAllInfo sets it to 10, which moves the running display.
     */
    private int progress;
    private AddCameraControl control;
    /**
     * Set on the type-2 path of startAdd and passed to view.showScanFailed by every onAddFailed
     * call.
     */
    private boolean useP2pFallback = false;
    private boolean isManualAdd = false;

    private SoftApConnector softApTask;
    private P2pConnector p2pTask;
    private SmartLinkConnector smartLinkTask;

    private CurrentCloudServcer currentCloudServer;
    /**
     * Device-server host and port read from the MQTT lookup in fetchDevServerInfo and passed to
     * bindIvid; they stay null and 0 when the response lacks them.
     */
    private String devServerHost = null;
    private int devServerPort = 0;


    /**
     * A no-argument Handler is bound to the Looper of the thread that builds the presenter; it
     * runs pollTask and the delayed UidUpdateRunnable.
     */
    Handler handler = new Handler();
    /**
     * Set by startPolling; pollTask stops re-posting itself once 100000 ms have passed since this
     * time.
     */
    private long retryStartTime;
    /**
     * True when EllaRaJNI.CheckHandle returns 11 after login. It is sent with AddCameraRequest,
     * lets pollTask keep waiting on 20042 and lets DevInfoCallback rewrite a repeated UID; both
     * failure methods clear it.
     */
    boolean needsReconnect = false;

    /**
     * Polls the server with the camera's ivid; startPolling posts it after bindIvid succeeds, and
     * releaseTasks removes it.
     */
    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            // The ivid comes from addingCamera, whatever camera object bindCameraToAccount was
            // given.
            IvidRequest request = new IvidRequest(addingCamera.getIvid());
            RequestManager.getInstance().addToQueue(RequestManager.createRequest(new RequestCallback() {
                @Override
                public void onResponseSuccess(Request request, Object object) {
                    //删除重复的局域网设备
                    Iterator<Camera> iterator = AppState.cameraList.iterator();
                    // Drops the existing list entry for the same device after logging it out; the
                    // break limits this to the first MAC match, compared ignoring case.
                    while (iterator.hasNext()) {
                        Camera next = iterator.next();
                        if (next.getMacAddr().toLowerCase(Locale.US).equals(addingCamera.getMacAddr().toLowerCase(Locale.US))) {
                            model.logout(next, null);
                            iterator.remove();
                            break;
                        }

                    }
                    // The string form of the server reply becomes the camera id, and currentCamera
                    // then points to the camera that renameCamera will update.
                    addingCamera.setId(object.toString());
                    currentCamera = addingCamera;
                    view.applyCameraSettings(addingCamera);
                }

                @Override
                public void onResponseFailed(Request request, int errorCode, String error) {
                    // Re-posts happen only while fewer than 100000 ms have passed since
                    // startPolling. With at least 2000 ms between polls, that allows at most about
                    // 50 re-posts; for example, a 30001 answer at 99 s still polls again 2 s
                    // later.
                    if (System.currentTimeMillis() - retryStartTime < 100000L) {
                        if (errorCode == 30001 || (errorCode == 20042 && needsReconnect)) {
                            handler.postDelayed(pollTask, 2 * 1000);
                            return;
                        }
                    }
                    // Past the window, or for any other code, 20042 shows the reset tip and every
                    // other code fails through onAddFailed.
                    if(errorCode == 20042){
                        onAddFailedWithTip(addingCamera,R.string.add_iot_reset_tip,errorCode);
                    }else{
                        onAddFailed(addingCamera, errorCode);
                    }
                }
            }, request).build());
        }
    };

    /**
     * Static, so it is shared by every presenter and by UidUpdateCallback; the constructor resets
     * it to empty, and it is regenerated from the UID for matching UIDs.
     */
    static String devicePassword = "";


    /**
     * Builds addingCamera from the launch intent: UID, username "admin", the password, and,
     * depending on the add type, the IP, DDNS or MAC fields, with port 88 when the intent has
     * none.
     */
    public AddCameraPresenter(AddCameraView view, Intent intent) {
        this.view = view;
        model = new EllaRaMethodImpl();

        retryCount = 0;
        progress = 0;
        devicePassword = "";
        // add_device_type defaults to 0 and selects the fields read below as well as branches in
        // startAdd, addCameraToList and the reset checks of tryAddCamera.
        addDeviceType = intent.getIntExtra("add_device_type", 0);
        addingCamera = new Camera();
        String deviceUid = intent.getStringExtra("add_device_uid");
        addingCamera.setUsername("admin");
        addingCamera.setPassword(devicePassword);
        if (!TextUtils.isEmpty(deviceUid)) {
            addingCamera.setIpcUid(deviceUid);
            // A UID of 22 alphanumerics followed by one of 8, 9, A, B, G, H or C, D, E, F, I, J
            // (either case), then more alphanumerics, gets a password derived from the UID; other
            // UIDs keep the empty password.
            if (deviceUid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                    || deviceUid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                devicePassword = IvyCryptoJni.generatePassword(deviceUid);
                Logger.debug("", "有感无感设备，pwd=******");
                addingCamera.setPassword(devicePassword);
            }
        }

        // Types 6 and 8 read an IP and port, 7 reads a DDNS host and port, and 8 also reads the
        // MAC; other types leave these fields unset.
        if (addDeviceType == 6) {
            addingCamera.setIp(intent.getStringExtra("add_device_ip"));
            addingCamera.setIpPort(intent.getIntExtra("add_device_ipport", 88));
        } else if (addDeviceType == 7) {
            addingCamera.setDdns(intent.getStringExtra("add_device_ddns"));
            addingCamera.setDdnsPort(intent.getIntExtra("add_device_ddnsport", 88));
        } else if (addDeviceType == 8) {
            addingCamera.setMacAddr(intent.getStringExtra("add_device_mac"));
            addingCamera.setIp(intent.getStringExtra("add_device_ip"));
            addingCamera.setIpPort(intent.getIntExtra("add_device_ipport", 88));
        }
    }

    /**
     * Shows progress starting at startProgress and rising by one per tick, for timeout seconds
     * split into about interval ticks; the call is ignored while another timer is running.
     */
    private void startProgressTimer(int timeout, int startProgress, final int interval) {
        final int initialProgress = startProgress;
        int total = timeout * 1000;
        // Tick length in ms: startAdd's (30, 0, 50) gives 30000 / 50 = 600 ms, and
        // submitAddCamera's (10, 75, 15) gives 666 ms after integer division.
        long tick = total / interval;
        // progress is reset to 0 only when a new timer is created, so a call that finds a timer
        // running keeps the old counter and start value.
        if (countDownTimer == null) {
            progress = 0;
            countDownTimer = new CountDownTimer(total, tick) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The counter only increments while it is at most 99, so the shown value never
                    // exceeds startProgress + 100.
                    if (view != null && progress <= 99) {
                        progress++;
                        int prog = initialProgress + progress;
                        // Shown values from 60 up use the s_add_device text and lower ones use
                        // setting_logining_device; for example, a timer started at 50 switches
                        // text on its tenth tick.
                        if (prog >= 60) {
                            view.updateProgress(prog, R.string.s_add_device);
                        } else {
                            view.updateProgress(prog, R.string.setting_logining_device);
                        }
                    }
                }

                @Override
                public void onFinish() {
                    cancelProgressTimer();
                }
            }.start();
        }
    }

    /**
     * Nulling the field lets the next startProgressTimer create a fresh timer; onFinish calls this
     * as well.
     */
    private void cancelProgressTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * UID 和 扫描的 UID是否一致。不一致返回true
     */
    final boolean isUidDifferent(RepeatUidInfo repeatUidInfo,String uid) {
        // Returns true only when both arguments are present, the recorded real UID is non-empty,
        // and that UID, with any "@" suffix removed, differs from uid ignoring case; for example,
        // "ABC@x" against "abc" gives false.
        String realUid;
        if (repeatUidInfo != null&&!TextUtils.isEmpty(uid)) {
            realUid = repeatUidInfo.getReal_uid();
            if (!TextUtils.isEmpty(realUid)) {
                realUid = realUid.split("@")[0];
                if (!realUid.toUpperCase(Locale.US).equals(uid.toUpperCase(Locale.US))) {
                    return true;
                }
            }
        }
        return false;
    }

    //IVY设备添加失败的日志
    private void logAddFailure(Request request, int errorCode, String error, Camera camera) {
        // Reports an add outcome to AddDeviceLogger under the key "AddCloud_<code>";
        // submitAddCamera also calls it with code 0 on success.
        String uid = camera.getIpcUid();
        // Two random alphanumerics are prefixed to the UID, so the reported identifier differs
        // from the raw UID.
        uid = CommonUtils.randomAlphanumeric(2) + uid;

        String key = "AddCloud_" + errorCode;
        // For -1 the server error text is appended, e.g. "AddCloud_-1_timeout".
        if (errorCode == -1 && !TextUtils.isEmpty(error)) {
            key += ("_" + error);
        }
        // For code 6 the request's encryptData is decrypted with the account key, the ipcUid value
        // is replaced with the prefixed UID, and the text is appended to the key; a
        // GeneralSecurityException leaves an empty string appended.
        if (6 == errorCode) {
            if (request != null && request.getParams() != null) {
                String encryptData = (String) request.getParams().get("encryptData");
                String msg = "";
                try {
                    msg = Crypto.decrypt(Account.getInstance().getAutoEncryptKey(), encryptData);
                    //屏蔽后面部分
                    String replaceDevid = msg.split("ipcUid=")[1].split("&")[0];
                    msg = msg.replace(replaceDevid, uid);
                } catch (GeneralSecurityException ignore) {
                    ignore.printStackTrace();
                }

                key += "_" + msg;
            }
        }

        // The logger receives "<mac>:<prefixed uid>" as the device label.
        AddDeviceLogger.report(camera.getMacAddr()+":"+uid, "logAddDeviceFailedConfig", key);
    }

    //激活云录像权限
    private void syncCloudRecordGrant(Camera camera) {
        if (null == camera) {
            return;
        }
        // Only a camera with an active grant listing at least one cloud record service is handled;
        // without a grant nothing happens.
        if (camera.getActiveGrant() != null) {
            if (camera.getActiveGrant().getCloudRecordServiceList().size() > 0) {
                model.openCloudRecord(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // After the device accepts cloud recording, each service still in
                        // GRANT_STATUS_INACTIVE is activated by grant id and MAC, and no result is
                        // handled.
                        for (CloudRecordService cloudRecordService : camera.getActiveGrant().getCloudRecordServiceList()) {
                            if (Constants.GRANT_STATUS_INACTIVE.equals(cloudRecordService.get_grantStatus())) {
                                ActivatePermission request = new ActivatePermission(cloudRecordService.get_grantID(), camera.getMacAddr());
                                RequestManager.getInstance().addToQueue(RequestManager.createRequest(null, request).build());
                            }
                        }
                    }

                    @Override
                    public void onProgress(Object object, int retCode) {
                        // nothing
                    }

                    @Override
                    public void onFailure() {
                    }
                });
            }
        }
    }


    /**
     * Opens push on the device, then lists the camera through addCameraToList; every callback of
     * either push command ends in that call, so the add continues whether push works or not.
     */
    private void checkRichMediaGrant(Camera camera) {
        if (null == camera) {
            return;
        }
        // Cameras without this push feature skip the push commands entirely.
        if (!CommonUtils.isZendevoPushEnabled(camera)) {
            addCameraToList(camera);
            return;
        }
        //添加推送权限
        if (1 == camera.getSupportRichMedia() && camera.getActiveGrant() != null && camera.getActiveGrant().getRichMediaServiceList().size() > 0) {
            // Rich-media push is used when the camera reports support 1 and its grant lists
            // rich-media services; otherwise plain push is opened.
            model.openRichMediaPush(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object object) {
                    // User tag 2 is sent to the server, the same value applyCameraCapabilities
                    // sets as hasusertag for push-enabled cameras; the reply is ignored.
                    UpdateUserTagRequest request = new UpdateUserTagRequest(camera, 2);
                    RequestManager.getInstance().addToQueue(RequestManager.createRequest(new RequestCallback() {
                        @Override
                        public void onResponseSuccess(Request request, Object object) {
                        }

                        @Override
                        public void onResponseFailed(Request request, int errorCode, String error) {
                        }
                    }, request).build());
                    //激活推送权限
                    for (CloudRecordService richMedia : camera.getActiveGrant().getRichMediaServiceList()) {
                        // Inactive rich-media grants are activated the same way as cloud record
                        // grants, without waiting for replies before addCameraToList.
                        if (Constants.GRANT_STATUS_INACTIVE.equals(richMedia.get_grantStatus())) {
                            ActivatePermission activateRequest = new ActivatePermission(richMedia.get_grantID(), camera.getMacAddr());
                            RequestManager.getInstance().addToQueue(RequestManager.createRequest(null, activateRequest).build());
                        }
                    }
                    addCameraToList(camera);
                }

                @Override
                public void onProgress(Object object, int retCode) {
                    addCameraToList(camera);
                }

                @Override
                public void onFailure() {
                    addCameraToList(camera);
                }
            });
        } else {
            // Plain push: the tag request is queued without a callback, and the camera is listed
            // on every outcome.
            model.openPush(camera, new CommandCallback() {
                @Override
                public void onSuccess(Object object) {
                    UpdateUserTagRequest request = new UpdateUserTagRequest(camera, 2);
                    RequestManager.getInstance().addToQueue(RequestManager.createRequest(null, request).build());

                    addCameraToList(camera);


                }

                @Override
                public void onProgress(Object object, int retCode) {
                    addCameraToList(camera);
                }

                @Override
                public void onFailure() {
                    addCameraToList(camera);
                }


            });
        }
    }

    /**
     * Sends AddCameraRequest for a camera without an ivid, restarting the progress display at 75
     * over 10 s; renameCamera later uses currentCamera's id, which the success branch sets.
     */
    final void submitAddCamera(Camera camera, boolean needsReconnect) {
        cancelProgressTimer();
        startProgressTimer(10, 75, 15);
        this.currentCamera = camera;
        AddCameraRequest request = new AddCameraRequest(camera, needsReconnect);
        RequestManager.getInstance().addToQueue(RequestManager.createRequest(new RequestCallback() {
            @Override
            public void onResponseSuccess(Request r, Object result) {
                final Camera activedCamera = camera;

                // The server reply becomes the id, and the first list entry with the same MAC is
                // then logged out and dropped before the view applies settings.
                activedCamera.setId(result.toString());
                //删除重复的局域网设备
                Iterator<Camera> iterator = AppState.cameraList.iterator();
                while (iterator.hasNext()) {
                    Camera next = iterator.next();
                    if (next.getMacAddr().toLowerCase(Locale.US).equals(activedCamera.getMacAddr().toLowerCase(Locale.US))) {
                        model.logout(next, null);
                        iterator.remove();
                        break;
                    }
                }

                // A success is logged twice: once as a timed success, and once through
                // logAddFailure with code 0, giving key "AddCloud_0".
                view.applyCameraSettings(activedCamera);
                AddDeviceLogger.logAddSuccess( addDeviceType, activedCamera, System.currentTimeMillis() - startTime);

                logAddFailure(r, 0, "", activedCamera);

            }

            @Override
            public void onResponseFailed(final Request r, int errorCode, final String error) {
                final Camera activedCamera = camera;
                if (null != control) {
                    control.isExitLocked = false;
                }


                // Every failure clears the exit lock and is reported before a branch is chosen:
                // 1401 and 20042 show the repeat tip, 20040 reuses an existing entry, 30041 also
                // triggers relogin, and other codes fail plainly.
                logAddFailure(r, errorCode, error, activedCamera);

                if (errorCode == 1244) {
                    onAddFailed(camera, errorCode);
                } else if (errorCode == 1401) {
                    onAddFailedWithTip(camera,R.string.add_camera_setup_add_repeat_tip,errorCode);
                } else if (errorCode == 20040) {
                    // Code 20040: the listed camera with the same MAC is logged out. Once logout
                    // succeeds, it takes over the new session's handle, credentials, device and
                    // product info and permission, while the new camera takes its id.
                    Iterator<Camera> iterator = AppState.cameraList.iterator();
                    while (iterator.hasNext()) {
                        Camera next = iterator.next();
                        if (next.getMacAddr().toLowerCase(Locale.US).equals(activedCamera.getMacAddr().toLowerCase(Locale.US))) {
                            model.logout(next, new CommandCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    next.setHandlerNO(activedCamera.getHandlerNO());
                                    next.setUsername(activedCamera.getUsername());
                                    next.setPassword(activedCamera.getPassword());
                                    if (activedCamera.getDeviceInfo() != null) {
                                        next.setDeviceInfo(activedCamera.getDeviceInfo());
                                    }
                                    if (activedCamera.getProductAllInfo() != null) {
                                        next.setProductAllInfo(activedCamera.getProductAllInfo());
                                    }

                                    next.setPermission(activedCamera.getPermission());
                                    activedCamera.setId(next.getId());
                                }

                                @Override
                                public void onProgress(Object object, int retCode) {
                                    // nothing
                                }

                                @Override
                                public void onFailure() {

                                }

                            });
                            break;
                        }
                    }
                    // Called right after the loop, without waiting for the logout callback, and
                    // also when no listed camera has the MAC.
                    view.applyCameraSettings(activedCamera);

                } else if (errorCode == 20042) {
                    onAddFailedWithTip(camera,R.string.add_camera_setup_add_repeat_tip,errorCode);
                } else if (errorCode == 30041) {
                    // onAddFailed runs first, so the device is logged out and the failure screen
                    // is shown before the view relogs the account.
                    onAddFailed(camera, errorCode);
                    view.logoutAndRelogin();
                } else {
                    onAddFailed(camera, errorCode);
                }
            }
        }, request).build());
    }


    /**
     * Shared failure exit: logs out the camera, logs a timed failure, clears needsReconnect and
     * shows the scan-failed screen; a null camera skips logout and logging but still shows the
     * screen.
     */
    private void onAddFailed(Camera activedCamera, int errorCode) {
        if (null != activedCamera) {
            model.logout(activedCamera, null);
            AddDeviceLogger.logAddFailed( addDeviceType, activedCamera, "AddCamera", errorCode, System.currentTimeMillis() - startTime);
        }
        needsReconnect = false;
        view.showScanFailed(useP2pFallback);
    }

    /**
     * Same as onAddFailed, but shows a given text resource; code 20042 uses the detail screen,
     * which also receives the code.
     */
    final void onAddFailedWithTip(Camera activedCamera, int tip, int errorCode) {
        if (null != activedCamera) {
            model.logout(activedCamera, null);
            AddDeviceLogger.logAddFailed( addDeviceType, activedCamera, "AddCamera", errorCode, System.currentTimeMillis() - startTime);
        }

        needsReconnect = false;

        if (20042 == errorCode) {
            view.showAddFailedDetail(tip,errorCode);
        } else {
            view.showAddFailed(tip);
        }
    }

    //获取服务器信息
    private void fetchDevServerInfo(final Camera camera) {
        // 获取MQTT的服务器信息
        MqttRequest mqttRequest = new MqttRequest(camera.getIpcUid(), "mqtt");
        // Looks up the MQTT device server for the UID. Host, port and ivid are stored only when
        // present, and view.onCameraBound runs on success, on a JSON error and on request failure,
        // so the view gets the camera whether or not the lookup worked.
        RequestManager.getInstance().addToQueue(RequestManager.createRequest(new RequestCallback() {
            @Override
            public void onResponseSuccess(Request request, Object result) {
                try {
                    org.json.JSONObject object = (org.json.JSONObject) result;
                    if (!object.isNull("devServerInfo")) {
                        org.json.JSONObject devServerInfo = object.getJSONObject("devServerInfo");
                        if (!devServerInfo.isNull("ipOrHost")) {
                            AddCameraPresenter.this.devServerHost = devServerInfo.getString("ipOrHost");
                        }
                        if (!devServerInfo.isNull("port")) {
                            AddCameraPresenter.this.devServerPort = devServerInfo.getInt("port");
                        }
                    }
                    // An ivid found here later decides between bindCameraToAccount and
                    // submitAddCamera, and checkWifiConfig also reads it.
                    if (!object.isNull("ivid")) {
                        camera.setIvid(object.getString("ivid"));
                    }
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                }
                view.onCameraBound(camera, addDeviceType);

            }

            @Override
            public void onResponseFailed(Request request, int errorCode, String error) {
                view.onCameraBound(camera, addDeviceType);
            }
        }, mqttRequest).build());
    }

    //按局域网搜索结果校正UID及密码
    private void matchDiscoveredUid(String ipcUidLocal, Camera camera) {
        // Corrects a camera's UID from LAN discovery. The sticker UID yields a map from MAC to
        // real UID, and a discovered node whose MAC is in the map and whose UID equals the mapped
        // value (ignoring case) sets the camera's UID.
        if (TextUtils.isEmpty(ipcUidLocal)) {
            return;
        }
        HashMap<String, String> realUidMap = CommonUtils.getRealUidsByStickerUid(ipcUidLocal);

        int discoveryState = EllaRaJNI.GetDiscoveryState();
        Logger.error("AddCameraPresenter", "EllaRaJNI.GetDiscoveryState=" + discoveryState);

        // Discovery state 1 triggers a restart before the search.
        if(1 == discoveryState){
            EllaRaJNI.RestartDiscovery();
        }

        // Up to 50 nodes are read; a returned count above 50 skips the loop, and a count of zero
        // or less reads none.
        DiscoveryNode[] nlist = new DiscoveryNode[50];
        int count = EllaRaJNI.Discovery2(nlist, 50);
        Logger.error("AddCameraPresenter", "EllaRaJNI.Discovery2:，搜索到的ipc数为：" + count);
        DiscoveryNodeList mDiscoveryNodeList = new DiscoveryNodeList();
        mDiscoveryNodeList.nodeList = nlist;
        mDiscoveryNodeList.nodeCount = count;
        if (count <= nlist.length) {
            for (int i = 0; i < mDiscoveryNodeList.nodeCount; i++) {
                DiscoveryNode n = mDiscoveryNodeList.nodeList[i];
                Logger.info("AddCameraPresenter", "searchCameraInWLAN  name" + n.name + "  type" + n.type);

                String uid = n.uid;
                String mac = n.mac;
                // Nodes missing either UID or MAC cannot be matched and are skipped.
                if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(mac)) {
                    continue;
                }
                // Nodes are matched by MAC first, so a node whose MAC is not in the map is skipped
                // even if its UID would match.
                String realUid = realUidMap.get(mac);
                if (TextUtils.isEmpty(realUid)) {
                    continue;
                }
                if (realUid.toUpperCase(Locale.US).equals(uid.toUpperCase(Locale.US))) {
                    // The mapped value is stored, keeping the case from the map rather than the
                    // node's.
                    camera.setIpcUid(realUid);
                    // 有感无感产品uid密码需要特殊处理
                    if(realUid.matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")||realUid.matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")){
                        // Regenerates the shared static password for the same two UID patterns as
                        // the constructor.
                        devicePassword = IvyCryptoJni.generatePassword(realUid);
                        Logger.debug("", "有感无感设备，pwd=******");
                        camera.setPassword(devicePassword);
                    }
                }
            }
        }

    }

    /**
     * Asks the command layer for a LAN node by the given key, and returns null without a lookup
     * for empty input; DevInfoCallback passes a MAC here.
     */
    final DiscoveryNode findDiscoveryNode(String uid) {
        DiscoveryNode node = null;
        if (!TextUtils.isEmpty(uid)) {
            node = model.getDiscoveryNode(uid);
        }
        return node;
    }


    /**
     * Picks the first device query: no UID means P2P info is read first to learn it, a UID whose
     * SDK type is non-zero and has no DDNS host reads the DDNS config, and any other case goes
     * straight to device info.
     */
    private void chooseConnectMethod(Camera camera) {
        if (TextUtils.isEmpty(camera.getIpcUid())) {
            //局域网IPC逻辑
            getP2pInfo(camera);
        } else {
            if (IvyIoSdkJni.getDeviceUidType(camera.getIpcUid()) != 0
                    && TextUtils.isEmpty(camera.getDdns())) {
                getDdnsConfig(camera);
            } else {
                getDevInfo(camera);
            }
        }
    }


    /**
     * The DDNS result goes to applyDdnsConfig, and both progress and failure go to retryOrFail.
     */
    private void getDdnsConfig(final Camera camera) {
        if (null == camera) return;
        model.getDDNSConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                DDNSConfig config = (DDNSConfig) object;
                applyDdnsConfig(config,camera);
            }

            @Override
            public void onProgress(Object object, int ret) {
                retryOrFail(camera,"getDDNSConfig:IVY_CTRL_MSG_GET_DDNS_CONFIG_1");
            }

            @Override
            public void onFailure() {
                retryOrFail(camera,"getDDNSConfig:IVY_CTRL_MSG_GET_DDNS_CONFIG_1");
            }
        });
    }

    /**
     * Device info results are handled by DevInfoCallback, which continues to product info, binding
     * or submission.
     */
    private void getDevInfo(final Camera camera) {
        if (null == camera) return;
        model.getDevInfo(camera, new DevInfoCallback(this,camera));
    }

    /**
     * Returns 2 for an outdoor product, 1 when the account country code is in the listed codes
     * (compared ignoring case), and 0 otherwise; for example, an indoor camera on an account with
     * code "mx" gives 1.
     */
    private int getRegionType(@NonNull ProductAllInfo productInfo) {
        int result = 0;
        if (productInfo.outdoorFlag == 1) {
            result = 2;
        } else {
            String[]  northAmericanCodes = {"US", "BR", "CA", "CO", "CR", "GT", "JP", "KR", "MX", "PA", "PE", "PH", "SA", "SR", "TW", "VE"};
            for (String code : northAmericanCodes) {
                if (code.toUpperCase(Locale.US).equals(Account.getInstance().getCountryCode().toUpperCase(Locale.US))) {
                    result = 1;
                    break;
                }
            }
        }
        return result;
    }

    //获取P2P信息
    private void getP2pInfo(final Camera camera) {
        // Reads the UID over P2P for a camera added without one, then branches as
        // chooseConnectMethod does for a known UID; a null result counts as a failed step.
        if (null == camera) return;
        model.getP2PInfo(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                P2PInfo info = (P2PInfo) object;
                if (info == null) {
                    retryOrFail(camera,"getP2PInfo:IVY_CTRL_MSG_GET_DEVINFO");
                    return;
                }
                // The UID read from the device replaces the camera's empty one before the branch
                // below checks its SDK type.
                camera.setIpcUid(info.uid);
                if (IvyIoSdkJni.getDeviceUidType(camera.getIpcUid()) != 0
                        && TextUtils.isEmpty(camera.getDdns())) {
                    getDdnsConfig(camera);
                } else {
                    getDevInfo(camera);
                }
            }

            @Override
            public void onProgress(Object object, int ret) {
                retryOrFail(camera,"getP2PInfo:IVY_CTRL_MSG_GET_DEVINFO");
            }

            @Override
            public void onFailure() {
                retryOrFail(camera,"getP2PInfo:IVY_CTRL_MSG_GET_DEVINFO");
            }
        });
    }

    /**
     * 获取产品的详细信息
     */
    final void fetchProductAllInfo(final Camera camera) {
        // Reads full product info, sets capabilities, then binds by ivid or submits the add
        // request; a null result stops the chain here without a retry.
        if (null == camera) return;
        model.getProductAllInfo(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                ProductAllInfo info = (ProductAllInfo) object;
                if (null == info) return;
                // Reports this step's success to the add logger under the same prefixed-UID label
                // used for failures.
                String uid = camera.getIpcUid();
                uid = CommonUtils.randomAlphanumeric(2) + uid;
                AddDeviceLogger.report(camera.getMacAddr()+":"+uid, "logAddDeviceFailedConfig", "getProductAllInfo:IVY_CTRL_MSG_GET_DEVINFO_0");
                // Product info must be set before applyCameraCapabilities, which reads its KVS
                // flag.
                camera.setProductAllInfo(info);
                applyCameraCapabilities(camera);
                // Resets the running timer's counter, so a display started at 50 shows 61 on the
                // next tick.
                progress = 10;
                // Cameras with an ivid from the MQTT lookup are bound directly, and others go
                // through AddCameraRequest.
                if (!TextUtils.isEmpty(camera.getIvid())) {
                    bindCameraToAccount(camera);
                } else {
                    submitAddCamera(camera, needsReconnect);
                }
            }

            @Override
            public void onProgress(Object object, int ret) {
                retryOrFail(camera,"getProductAllInfo:IVY_CTRL_MSG_GET_DEVINFO");
            }

            @Override
            public void onFailure() {
                retryOrFail(camera,"getProductAllInfo:IVY_CTRL_MSG_GET_DEVINFO");
            }
        });
    }



    /**
     * Retry gate for failed device steps: once retryPolicy's limit is reached it fails with -101
     * and reports the step name passed in info; below the limit it counts the retry and calls
     * startConnect.
     */
    final void retryOrFail(Camera camera,String info) {
        //判断是否进行下一步逻辑
        if (retryCount >= retryPolicy.getMaxRetryCount()) {
            // The failure screen is shown before the step name is reported.
            onAddFailed(camera, -101);


            String uid = camera.getIpcUid();
            uid = CommonUtils.randomAlphanumeric(2) + uid;
            AddDeviceLogger.report(camera.getMacAddr()+":"+uid, "logAddDeviceFailedConfig", info);
        } else {
            retryCount++;

            // With retryCount now at least 1, startConnect does not log in again but passes the
            // camera to view.onCameraReady.
            startConnect(camera);
        }
    }


    /**
     * Records the window start before posting, since pollTask measures its 100 s limit from it.
     */
    private void startPolling() {
        this.retryStartTime = System.currentTimeMillis();
        handler.post(pollTask);
    }

    /**
     * Final step after the camera is listed: opens Wi-Fi setup or reports success 100.
     */
    private void checkWifiConfig(final Camera camera) {
        if (null == camera) {
            return;
        }

        // UIDs of type 7 or cameras with an ivid skip the device list lookup; the type test reads
        // addingCamera's UID.
        if (CommonUtils.isUidType7(addingCamera.getIpcUid()) || !TextUtils.isEmpty(camera.getIvid())) {
            // Cameras without Wi-Fi report success at once.
            if (CommonUtils.hasWifi(camera)) {
                model.getWifiConfig(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        WifiConfig config = (WifiConfig) object;
                        // Only a readable config with an empty SSID opens Wi-Fi setup; a null
                        // config, a progress code or a failure all count as success.
                        if (config != null && TextUtils.isEmpty(config.ssid)) {
                            view.openWifiConnection(camera);
                        } else {
                            view.onAddSuccess(100);
                        }
                    }

                    @Override
                    public void onProgress(Object object, int retCode) {
                        view.onAddSuccess(100);
                    }

                    @Override
                    public void onFailure() {
                        view.onAddSuccess(100);
                    }
                });
            } else {
                view.onAddSuccess(100);
            }

        } else {
            // Other cameras must be found in AppState.cameraList by MAC after a device list
            // request; a match supplies the id and runs the same Wi-Fi check, and no match fails
            // with -103.
            DeviceListRequest request = new DeviceListRequest();
            RequestManager.getInstance().addToQueue(RequestManager.createRequest(new RequestCallback() {
                @Override
                public void onResponseSuccess(Request request, Object result) {
                    boolean device_exist = false;
                    Iterator<Camera> iterator = AppState.cameraList.iterator();
                    while (iterator.hasNext()) {
                        Camera next = iterator.next();
                        if (next.getMacAddr().toLowerCase(Locale.US).equals(camera.getMacAddr().toLowerCase(Locale.US))) {
                            device_exist = true;
                            camera.setId(next.getId());
                            break;
                        }
                    }
                    if (device_exist) {
                        if (CommonUtils.hasWifi(camera)) {
                            model.getWifiConfig(camera, new CommandCallback() {
                                @Override
                                public void onSuccess(Object object) {
                                    WifiConfig config = (WifiConfig) object;
                                    if (config != null && TextUtils.isEmpty(config.ssid)) {
                                        view.openWifiConnection(camera);
                                    } else {
                                        view.onAddSuccess(100);
                                    }
                                }

                                @Override
                                public void onProgress(Object object, int retCode) {
                                    view.onAddSuccess(100);
                                }

                                @Override
                                public void onFailure() {
                                    view.onAddSuccess(100);
                                }
                            });
                        } else {
                            view.onAddSuccess(100);
                        }
                    } else {
                        onAddFailed(camera, -103);
                    }

                }

                @Override
                public void onResponseFailed(Request request, int errorCode, String error) {
                    // A failed list refresh is logged and reported as a failed add.
                    Logger.debug("AddCameraPresenter", "onResponseFailed errorCode=" + errorCode + " error=" + error);
                    onAddFailed(camera, errorCode);
                }
            }, request).build());
        }
    }

    /**
     * Chooses the factory DDNS name when ddnsServer is 0 and the host name otherwise; a null
     * config does nothing further.
     */
    private void applyDdnsConfig(DDNSConfig config,final Camera camera) {
        if (config != null) {
            if (config.ddnsServer == 0) {
                camera.setDdns(config.factoryDDNS);
            } else {
                camera.setDdns(config.hostName);
            }
            String uid = camera.getIpcUid();
            uid= CommonUtils.randomAlphanumeric(2)+uid;
            AddDeviceLogger.report(camera.getMacAddr()+":"+uid, "logAddDeviceFailedConfig", "getDDNSConfig:IVY_CTRL_MSG_GET_DDNS_CONFIG_0");
            // An empty DDNS host skips the port query and goes straight to device info.
            if (TextUtils.isEmpty(camera.getDdns())) {
                getDevInfo(camera);
            } else {
                model.getPortInfo(camera, new CommandCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        PortInfo info = (PortInfo) object;
                        if (null == info) return;
                        // Only unset ports are filled before device info is read.
                        applyPortInfo(info,camera);
                        getDevInfo(camera);
                    }

                    @Override
                    public void onProgress(Object object, int ret) {
                    }

                    @Override
                    public void onFailure() {
                        // A failed port query goes through the retry gate with this step name.
                        retryOrFail(camera,"getPortInfo:IVY_CTRL_MSG_GET_DDNS_CONFIG");
                    }
                });
            }
        }
    }

    /**
     * Copies device info onto the camera: macAddr takes devId when it is non-empty and mac
     * otherwise, while macId is always mac.
     */
    final void applyDevInfo(DevInfo devInfo, Camera camera) {
        camera.setDeviceInfo(devInfo);
        camera.setProductName(devInfo.productName);
        //添加IVY设备  先显示相机名
        camera.setDeviceName(devInfo.devName);
        if (TextUtils.isEmpty(devInfo.devId)) {
            camera.setMacAddr(devInfo.mac);
            camera.setMacId(devInfo.mac);
        } else {
            camera.setMacAddr(devInfo.devId);
            camera.setMacId(devInfo.mac);
        }
        camera.setOemCode(devInfo.oemCode);
    }

    private void applyPortInfo(PortInfo info, Camera camera) {
        if (info != null) {
            // A port already above 0 is kept; both the DDNS and IP ports take the web port, and
            // the media port takes the media port.
            if (camera.getIpMediaPort() <= 0) {
                camera.setIpMediaPort(info.mediaPort);
            }
            if (camera.getDdnsPort() <= 0) {
                camera.setDdnsPort(info.webPort);
            }
            if (camera.getIpPort() <= 0) {
                camera.setIpPort(info.webPort);
            }
        }
    }

    /**
     * Sets user tag 2 or 0 from the push check, copies the rich push, storage and KVS flags, and
     * opens KVS on the device when the flag is 1; product info must already be set.
     */
    final void applyCameraCapabilities(Camera camera) {
        if (CommonUtils.isZendevoPushEnabled(camera)) {
            camera.setHasusertag(2);
        } else {
            camera.setHasusertag(0);
        }
        camera.setSupportRichMedia(CommonUtils.getRichPushFlag(camera));
        camera.setSupportStore(CommonUtils.getZendevoStorageFlag(camera));
        camera.setSupportKvs(camera.getProductAllInfo().isEnableKvs);

        if (1 == camera.getProductAllInfo().isEnableKvs) {
            model.openKvs(camera, null);
        }
    }

    /**
     * Binds the ivid to the account's open id on the device using the MQTT host and port found
     * earlier; success starts server polling, and failure ends the add with -1.
     */
    final void bindCameraToAccount(final Camera camera) {
        currentCamera = camera;
        model.bindIvid(camera.getHandlerNO(), Account.getInstance().getOpenID(), camera.getIvid(), devServerHost, devServerPort, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                startPolling();
            }

            @Override
            public void onProgress(Object object, int retCode) {
                //nothing
            }

            @Override
            public void onFailure() {
                onAddFailed(camera, -1);
            }
        });
    }


    /**
     * Starts SoftAP provisioning; on success a LAN-login policy is set and the connect chain
     * begins, and a progress code ends the add with that code.
     */
    public void startSoftApConfig(Context context, final String ssid, final String pwd, final String uid, final Camera camera) {
        softApTask = new SoftApConnector(context, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                // The policy replaces any earlier one, but retryCount is kept, so a count above 0
                // makes startConnect pass the camera to the view instead of logging in.
                retryPolicy = new LanLoginCameraPresenter();
                startConnect(camera);
            }

            @Override
            public void onProgress(Object object, int retCode) {
                onAddFailed(camera, retCode);
            }

            @Override
            public void onFailure() {
            }
        });
        softApTask.setParams(uid, ssid, pwd);
        softApTask.start();

    }

    /**
     * Same pattern as startSoftApConfig, using SmartLink and an encryption type.
     */
    public void startSmartLinkConfig(Context context,final String ssid,final String pwd, final String uid, final byte encryptType,final Camera camera) {
        smartLinkTask = new SmartLinkConnector(context, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                retryPolicy = new LanLoginCameraPresenter();
                startConnect(camera);
            }

            @Override
            public void onProgress(Object object, int retCode) {
                onAddFailed(camera, retCode);
            }

            @Override
            public void onFailure() {
            }
        });
        smartLinkTask.setParams(uid, ssid, pwd, encryptType);
        smartLinkTask.start();
    }

    /**
     * Same pattern with the P2pConnector; the task is kept so releaseTasks can stop it.
     */
    public void startSoundConfig(Context context, final String ssid, final String pwd, final String uid,final byte encryptType, final Camera camera) {
        p2pTask = new P2pConnector(context, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                retryPolicy = new LanLoginCameraPresenter();
                startConnect(camera);
            }

            @Override
            public void onProgress(Object object, int retCode) {
                onAddFailed(camera, retCode);
            }

            @Override
            public void onFailure() {
            }
        });
        p2pTask.setParams(uid, ssid, pwd, encryptType);
        p2pTask.start();

    }

    public void persistCamera(Camera camera) {
        if (camera == null) return;
        model.saveCamera(camera);
    }

    /**
     * Renames the server record of currentCamera, which must already have an id, then sets the
     * name on the device and shows the completion or free-cloud screen.
     */
    public void renameCamera(final String name) {
        if (currentCamera == null || TextUtils.isEmpty(currentCamera.getId())) return;
        UpdateDeviceName request = new UpdateDeviceName(currentCamera.getId(), name, currentCamera.getIvid());
        RequestManager.getInstance().addToQueue(RequestManager.createRequest(new RequestCallback() {
            @Override
            public void onResponseSuccess(Request r, Object result) {
                // With minor-language support, names of 1 to 20 letters, digits, spaces,
                // underscores or hyphens are written directly and other names go through the
                // Unicode call; without it, other names are not written to the device, e.g. "Café"
                // changes only on the server.
                if (CommonUtils.hasMinorLanguage(addingCamera)) {
                    if (name.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        //当前app可见字符直接修改
                        new EllaRaMethodImpl().setDevName(addingCamera.getHandlerNO(), name, null);
                    } else {
                        //其他字符传BASE64
                        new EllaRaMethodImpl().setDevNameUnicode(addingCamera, name, null);
                    }
                } else {
                    //只修改可视字符
                    if (name.matches("[ 0-9a-zA-Z_\\-\\s]{1,20}")) {
                        //当前app可见字符直接修改
                        new EllaRaMethodImpl().setDevName(addingCamera.getHandlerNO(), name, null);
                    }
                }
                // The free-cloud detail screen needs a cloud server value, a UID that is not type
                // 7, and the COM zone; any other case completes the add with the new name.
                if (currentCloudServer != null && !CommonUtils.isUidType7(addingCamera.getIpcUid())) {
                    if (Account.getInstance().getZone() != null && Account.getInstance().getZone() == EFosCloudZone.COM) {
                        view.showFreeCloudDetail(currentCloudServer);
                    } else {
                        view.onAddComplete(name);
                    }
                } else {
                    view.onAddComplete(name);
                }
            }

            @Override
            public void onResponseFailed(Request r, int errorCode, final String message) {
                // A server rename failure shows the error and does not touch the device name.
                view.showRenameFailed(errorCode);
            }

        }, request).build());
    }

    /**
     * Only admin logins continue to the device queries; any other permission goes through
     * retryOrFail, so it retries until the limit and then fails with -101.
     */
    public void checkPermissionAndAdd(Camera camera) {
        if (null == camera) return;
        if (camera.getPermission() != ECameraPermission.ADMIN) {
            retryOrFail(camera,"device not ECameraPermission.ADMIN");
            return;
        }
        chooseConnectMethod(camera);
    }

    /**
     * Logs in through retryPolicy; a null policy fails at once with -103.
     */
    public void tryAddCamera(final Camera camera) {
        if (retryPolicy == null) {
            onAddFailed(camera, -103);
            return;
        }
        retryPolicy.login(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                // A null camera from the policy leaves the add with no next step and no timer
                // change.
                final Camera activedCamera = (Camera) object;
                if (null != activedCamera) {
                    // Restarts progress at 50 for 20 s split into 25 ticks.
                    cancelProgressTimer();
                    startProgressTimer(20, 50, 25);
                    if (!TextUtils.isEmpty(camera.getIpcUid())) {
                        if (camera.getIpcUid().matches("^[0-9A-Za-z]{22}[GgHhIiJj][0-9A-Za-z]+$") && findDiscoveryNode(camera.getIpcUid()) != null) {
                            //局域网内可搜索到的设备，切换服务器区域
                            model.switchServer(camera, null, Account.getInstance().getZone(), null);
                        }
                    }

                    //判断重新连接的设备
                    needsReconnect = 11 == EllaRaJNI.CheckHandle(activedCamera.getHandlerNO());

                    CommonUtils.isUidType7(activedCamera.getIpcUid());
                    // needsReconnect, set from CheckHandle just above, is read later by
                    // DevInfoCallback, submitAddCamera and pollTask; the MQTT lookup then hands
                    // the camera to the view.
                    fetchDevServerInfo(activedCamera);

                }
            }

            @Override
            public void onProgress(Object object, int retCode) {
                final Camera activedCamera = (Camera) object;

                // Login error codes: 3 covers a device already in use, 6, 8, 14 and 16 show fixed
                // tips, and 10, 11 and all other codes retry until the limit.
                switch (retCode) {
                    case 3:
                        // For code 3 on a UID with C to J at index 22: when index 20 is A, 2 or 3
                        // and index 22 is C, E or I (the overlap of the two sets), the reset
                        // screen opens; otherwise the repeat tip shows.
                        if(null!=activedCamera&&!TextUtils.isEmpty(activedCamera.getIpcUid())&&activedCamera.getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")){
                            if(activedCamera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$")&&activedCamera.getIpcUid().matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")){
                                Map<String, Serializable> params = new HashMap<>();
                                params.put("add_device_uid", camera.getIpcUid());
                                params.put("add_device_type", 4);
                                params.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                                params.put("AddDeviceReset_GO", "NewAddDeviceChoiceActivity");
                                // The view is cast to Activity to open the reset screen with the
                                // UID, add type 4, the IPC camera type and a target screen name.
                                ActivityNavigator.startActivity((Activity) view, AddDeviceReset.class, true, params);
                            }else{
                                onAddFailedWithTip(activedCamera, R.string.add_camera_setup_add_repeat_tip,retCode);
                            }
                        }else{
                            // Other code-3 cases log out and ask the view to verify the camera; a
                            // null camera gets no action.
                            if(null != activedCamera){
                                model.logout(activedCamera, new CommandCallback() {
                                    @Override
                                    public void onSuccess(Object object) {
                                        view.verifyCamera(activedCamera);
                                    }

                                    @Override
                                    public void onProgress(Object object, int retCode) {
                                        // nothing
                                    }

                                    @Override
                                    public void onFailure() {

                                    }

                                });
                            }
                        }
                        break;
                    // Each of these codes ends the add with its own text resource.
                    case 6:
                        onAddFailedWithTip(activedCamera, R.string.access_deny,retCode);
                        break;
                    case 8:
                        onAddFailedWithTip(activedCamera, R.string.s_exceed_max_user,retCode);
                        break;
                    case 14:
                        onAddFailedWithTip(activedCamera, R.string.s_camera_outline,retCode);
                        break;
                    case 16:
                        onAddFailedWithTip(activedCamera, R.string.no_permisson,retCode);
                        break;
                    case 10:
                    case 11:
                        //根据错误码确定执行逻辑
                        if(retryCount >= retryPolicy.getMaxRetryCount()) {
                            // Past the limit, the reset screen opens for the same UID pattern as
                            // the inner code-3 check, or for add type 4 with a 24-character UID
                            // ending in UY8M (ignoring case); other cameras fail with the login
                            // code.
                            if (!TextUtils.isEmpty(camera.getIpcUid())
                                    && camera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$") && camera.getIpcUid().matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")
                                    || (4 == addDeviceType && !TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().length() == 24 && "UY8M".equals(camera.getIpcUid().toUpperCase().substring(20, 24)))) {
                                Map<String, Serializable> params = new HashMap<>();
                                params.put("add_device_uid", camera.getIpcUid());
                                params.put("add_device_type", 4);
                                params.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                                params.put("AddDeviceReset_GO", "NewAddDeviceChoiceActivity");
                                ActivityNavigator.startActivity((Activity) view, AddDeviceReset.class, true, params);
                            } else {
                                onAddFailed(activedCamera, retCode);
                            }
                        }else {
                            //重试
                            retryCount++;
                            // After the count rises, startConnect hands the camera to
                            // view.onCameraReady; a null camera is not retried, and nothing else
                            // happens.
                            if(null != activedCamera) {
                                startConnect(activedCamera);
                            }
                        }
                        break;
                    default:
                        // Any other login code is handled exactly like codes 10 and 11.
                        if(retryCount >= retryPolicy.getMaxRetryCount()){

                            if (!TextUtils.isEmpty(camera.getIpcUid())
                                    && camera.getIpcUid().matches("^[0-9A-Za-z]{20}[Aa23][0-9A-Za-z]+$") && camera.getIpcUid().matches("^[0-9A-Za-z]{22}[468AaCcEeGgIi][0-9A-Za-z]+$")
                                    || (4 == addDeviceType && !TextUtils.isEmpty(camera.getIpcUid()) && camera.getIpcUid().length() == 24 && "UY8M".equals(camera.getIpcUid().toUpperCase().substring(20, 24)))) {
                                Map<String, Serializable> params = new HashMap<>();
                                params.put("add_device_uid", camera.getIpcUid());
                                params.put("add_device_type", 4);
                                params.put("add_camera_type", EAddCameraType.TYPE_IPC.ordinal());
                                params.put("AddDeviceReset_GO", "NewAddDeviceChoiceActivity");
                                ActivityNavigator.startActivity((Activity) view, AddDeviceReset.class, true, params);
                            } else {
                                onAddFailed(activedCamera, retCode);
                            }
                        }else {
                            //重试
                            retryCount++;
                            if(null != activedCamera) {
                                startConnect(activedCamera);
                            }
                        }
                        break;
                }


            }

            @Override
            public void onFailure() {
                //nothing
            }
        });
    }

    /**
     * Marks add types 6 and 7 with connect type 1, puts the camera at the front of
     * AppState.cameraList unless an entry with the same MAC exists, then runs the Wi-Fi check.
     */
    private void addCameraToList(final Camera camera) {
        if (null != camera) {
            if(addDeviceType == 7 || addDeviceType == 6) {
                camera.setConnectType(1);
            }
            if (!TextUtils.isEmpty(camera.getMacAddr())) {
                boolean alreadyListed = false;
                Iterator<Camera> iterator = AppState.cameraList.iterator();
                while (iterator.hasNext()) {
                    // Like the other MAC checks, this comparison ignores case. An empty MAC
                    // skips insertion, but the Wi-Fi check still runs.
                    if (iterator.next().getMacAddr().toLowerCase(Locale.US).equals(camera.getMacAddr().toLowerCase(Locale.US))) {
                        alreadyListed = true;
                        break;
                    }
                }
                if (!alreadyListed) {
                    AppState.cameraList.add(0, camera);
                }
            }
            checkWifiConfig(camera);
        }
    }


    /**
     * Queues a storage request for the camera with no result handling.
     */
    public void sendAddNotify(Camera camera) {
        if (null == camera) return;
        GetDeviceStorage request = new GetDeviceStorage(camera);
        RequestManager.getInstance().addToQueue(RequestManager.createRequest(null, request).build());
    }

    /**
     * Tells the view whether the camera's Wi-Fi SSID is empty, keyed by MAC; a null config or a
     * failure saves nothing.
     */
    public void checkWifiStatus(final Camera camera) {
        if (null == camera) return;
        model.getWifiConfig(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                WifiConfig config = (WifiConfig) object;
                if (null != config) {
                    view.saveQrCodeFlag(TextUtils.isEmpty(config.ssid), camera.getMacAddr());
                }
            }

            @Override
            public void onProgress(Object object, int retCode) {
                // nothing
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * Entry point: records control and start time, starts progress at 0 over 30 s, then picks a
     * login policy from LAN discovery and add type before calling startConnect.
     */
    public void startAdd(final AddCameraControl control,final long start) {
        this.control = control;
        this.startTime = start;
        this.isManualAdd = false;
        startProgressTimer(30, 0, 50);
        // A UID from the intent allows a LAN lookup first; without one, the LAN-login policy
        // starts directly.
        if (!TextUtils.isEmpty(addingCamera.getIpcUid())) {
            DiscoveryNode discoveryNode = findDiscoveryNode(addingCamera.getIpcUid());
            // A node already seen on the LAN copies its address data onto the camera and selects
            // LanLoginCameraPresenter2.
            if (discoveryNode != null) {
                CommonUtils.copyDiscoveryNodeToCamera(addingCamera,discoveryNode);
                retryPolicy = new LanLoginCameraPresenter2();
                startConnect(addingCamera);

            } else {

                //Failed直接 弹出IVY失败弹窗
                if (1 == addDeviceType) {
                    // Type 1 without a LAN node goes back to the view for UID-based adding.
                    view.startAddByUid(addingCamera);
                } else if (2 == addDeviceType) {
                    // Type 2 searches the LAN with DiscoveryTask and falls back to
                    // LanLoginCameraPresenter if the search fails; a scanTimeOut extra instead
                    // fails at once with -100.
                    useP2pFallback = true;
                    if (null != control && null != control.getIntent()) {
                        control.isExitLocked = false;

                        if (control.getIntent().getBooleanExtra("scanTimeOut", false)) {
                            String uid = addingCamera.getIpcUid();
                            uid = CommonUtils.randomAlphanumeric(2) + uid;
                            AddDeviceLogger.report(uid, "logAddDeviceFailedConfig", "Search0");
                            // The timeout failure is posted to the UI thread, and the method
                            // returns before any search starts.
                            control.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onAddFailed(addingCamera, -100);
                                }
                            });
                            return;
                        }
                    }

                    DiscoveryTask discoveryManager = new DiscoveryTask();
                    discoveryManager.setUid(addingCamera.getIpcUid());
                    discoveryManager.start(new CommandCallback() {
                        @Override
                        public void onSuccess(Object object) {
                            DiscoveryNode node = (DiscoveryNode) object;
                            if (AddCameraPresenter.this.control != null && 2 == addDeviceType) {
                                // Any search result stops the EZLink configuration broadcast for
                                // type 2 before the node is used; a null node ends the flow here.
                                AddCameraPresenter.this.control.sendBroadcast(new Intent(EZLinkService.ACTION_STOP_CONFIG));
                            }
                            if (null != node) {
                                CommonUtils.copyDiscoveryNodeToCamera(addingCamera,node);
                                retryPolicy = new LanLoginCameraPresenter2();
                                startConnect(addingCamera);
                            }
                        }

                        @Override
                        public void onProgress(Object object, int retCode) {
                            // nothing
                        }

                        @Override
                        public void onFailure() {
                            // A failed search is reported as Search0 with the prefixed UID before
                            // the fallback login.
                            String uid = addingCamera.getIpcUid();
                            uid = CommonUtils.randomAlphanumeric(2) + uid;
                            AddDeviceLogger.report(uid, "logAddDeviceFailedConfig", "Search0");
                            Logger.info("", "search fail switch to P2P login");
                            retryPolicy = new LanLoginCameraPresenter();
                            startConnect(addingCamera);
                        }
                    });
                } else {
                    // Other types with a UID log in without a LAN node.
                    isManualAdd = true;
                    retryPolicy = new LanLoginCameraPresenter();
                    startConnect(addingCamera);
                }
            }
        } else {

            // No UID: the LAN-login policy logs in, and chooseConnectMethod later reads the UID
            // over P2P.
            retryPolicy = new LanLoginCameraPresenter();
            startConnect(addingCamera);
        }
    }


    /**
     * Starts or resumes a connect attempt: on the first attempt it logs in, possibly after a
     * migrated-UID lookup, and on later attempts it passes the camera to view.onCameraReady.
     */
    public void startConnect(Camera retryCamera) {
        if (null == retryCamera) return;
        //纠正UID
        if (!TextUtils.isEmpty(retryCamera.getIpcUid())) {
            // The UID correction always targets addingCamera, even when another camera object is
            // being retried.
            matchDiscoveredUid(retryCamera.getIpcUid(), addingCamera);
        }
        if (retryCount == 0) {
            final Camera camera = retryCamera;
            // A UID with Z at index 21, or exactly 20 characters long, that has no migrated UID
            // yet first asks the server for one; for example, a 20-character UID triggers the
            // lookup.
            if (!TextUtils.isEmpty(camera.getIpcUid()) && (camera.getIpcUid().matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$") || camera.getIpcUid().length() == 20) &&
                    TextUtils.isEmpty(camera.getMigratedUid())) {   //TUTK设备UID升级
                Logger.debug("", "TUTK的设备,获取迁移UID----------->>>>>>>>" + camera.getIpcUid());

                GetMigratedUid uidRequest = new GetMigratedUid(camera.getIpcUid());
                RequestManager.getInstance().addToQueue(RequestManager.createRequest(new RequestCallback() {
                    @Override
                    public void onResponseSuccess(Request request, Object result) {
                        try {
                            org.json.JSONObject object = (org.json.JSONObject) result;
                            // Only the first element of the data array is checked.
                            if (!object.isNull("data")) {
                                org.json.JSONArray dataArray = object.getJSONArray("data");
                                if (dataArray.length() > 0) {
                                    org.json.JSONObject data = dataArray.getJSONObject(0);
                                    String oldUid = null;
                                    String migratedUid = null;
                                    if (!data.isNull("oldUid")) {
                                        oldUid = data.getString("oldUid");
                                    }
                                    if (!data.isNull("migratedUid")) {
                                        migratedUid = data.getString("migratedUid");
                                    }
                                    // The migrated UID is stored only when the entry's old UID
                                    // equals the camera's UID, ignoring case.
                                    if (!TextUtils.isEmpty(oldUid) && !TextUtils.isEmpty(migratedUid)) {
                                        if (oldUid.equalsIgnoreCase(camera.getIpcUid())) {
                                            camera.setMigratedUid(migratedUid);
                                        }
                                    }
                                }
                            }
                            // Login proceeds after the lookup whether it succeeded, failed to
                            // parse or failed outright.
                            tryAddCamera(camera);
                        } catch (org.json.JSONException e) {
                            e.printStackTrace();
                            tryAddCamera(camera);
                        }
                    }

                    @Override
                    public void onResponseFailed(Request request, int errorCode, String error) {
                        tryAddCamera(camera);
                    }
                }, uidRequest).build());
            } else {
                tryAddCamera(camera);
            }
        } else {
            view.onCameraReady(retryCamera);
        }
    }

    /**
     * Restarts progress at 90 for 20 s, reads camera info from the server, then opens push; a null
     * camera only restarts the timer.
     */
    public void fetchCameraGrant(final Camera camera) {
        cancelProgressTimer();
        startProgressTimer(20, 90, 10);
        if (null != camera) {
            CameraInfoRequest request = new CameraInfoRequest(camera);
            RequestManager.getInstance().addToQueue(RequestManager.createRequest(new RequestCallback() {
                @Override
                public void onResponseSuccess(Request request, Object object) {
                    checkRichMediaGrant(camera);
                    // Cloud record grants are handled only when the info request succeeds.
                    syncCloudRecordGrant(camera);
                }

                @Override
                public void onResponseFailed(Request request, int errorCode, String error) {
                    checkRichMediaGrant(camera);
                }
            }, request).build());
        }

    }

    public void releaseTasks() {
        if (p2pTask != null) {
            // Each provisioning task is stopped only if it was created.
            p2pTask.stop();
        }
        if (softApTask != null) {
            softApTask.stop();
        }
        if (smartLinkTask != null) {
            smartLinkTask.stop();
        }
        cancelProgressTimer();
        // Removing pollTask stops the poll loop, even when a re-post is pending.
        handler.removeCallbacks(pollTask);

    }

    /**
     * Sends the account's sub-token to the device handle; a null camera is skipped.
     */
    public void bindSubToken(final Camera camera) {
        if(camera != null){
            model.setSubToken(camera.getHandlerNO(),Account.getInstance().getSubToken(),null);
        }
    }

    /**
     * Sends the region from getRegionType to the device; without product info nothing is sent.
     */
    public void setRegionCode(final Camera camera){
        if(camera.getProductAllInfo() != null){
            model.setRegionType(camera.getHandlerNO(),null,getRegionType(camera.getProductAllInfo()));
        }
    }
}
