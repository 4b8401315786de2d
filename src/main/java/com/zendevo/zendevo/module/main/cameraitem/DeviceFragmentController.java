/*
 * Keeps the home screen's device lists in step with AppState and the server. Cameras, base
 * stations and NVRs are merged into devices, and gateways, sensors, ringbells and photo doorbells
 * into otherDevices; dispatchDeviceList then hands both to the MainView. A pull-to-refresh calls
 * refreshDeviceList, whose success path rebuilds the lists, syncs listeners, queues the user-data
 * requests of loadUserData, and then starts debug sessions and UID migration. Server callbacks and
 * the base-station, NVR and MQTT listeners change AppState devices and the two lists. Messages
 * posted to DeviceMessageHandler reach the view only while it is still referenced. Each listener
 * is created lazily, at most one at a time, and stays until its unregister method clears it.
 */
package com.zendevo.zendevo.module.main.cameraitem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.settings.AppPrefs;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.base.BaseDevice2;
import com.zendevo.zendevo.common.userwidget.pulltorefresh.PullToRefreshListView;
import com.zendevo.zendevo.event.device.DeviceEventBus;
import com.zendevo.zendevo.event.device.DeviceEventListener;
import com.zendevo.zendevo.device.station.BaseStationListener;
import com.zendevo.zendevo.device.station.BaseStationManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.ActivityContent;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudAdInfo;
import com.zendevo.zendevo.entity.ESharedType;
import com.zendevo.zendevo.entity.HotSpot;
import com.zendevo.zendevo.entity.MessageSystem;
import com.zendevo.zendevo.entity.NewDevName;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.EDeviceType;
import com.zendevo.zendevo.entity.basestation.EventBpiStatusChg;
import com.zendevo.zendevo.entity.basestation.EventVideoStateCHG;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.module.main.DeviceListFragment2;
import com.zendevo.zendevo.module.main.MainView;
import com.zendevo.zendevo.module.main.adapter.AllDeviceHorizenAdapter;
import com.zendevo.zendevo.module.main.adapter.CameraListAdapter;
import com.zendevo.zendevo.module.pay.ThirdWebActivity;
import com.zendevo.zendevo.request.AcceptInvitationRequest;
import com.zendevo.zendevo.request.CheckSupport24HRequest;
import com.zendevo.zendevo.request.CheckSupportCrvRequest;
import com.zendevo.zendevo.request.CloudServiceQuery;
import com.zendevo.zendevo.request.CopyrightContentQuery;
import com.zendevo.zendevo.request.DeleteSharedCameraRequest;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.GetActivityCenterMsg;
import com.zendevo.zendevo.request.GetAllSmartSwitch;
import com.zendevo.zendevo.request.GetCloudServerInfo;
import com.zendevo.zendevo.request.GetCloudServerToken;
import com.zendevo.zendevo.request.GetDeviceDebugListRequest;
import com.zendevo.zendevo.request.GetHomeBannerAdRequest;
import com.zendevo.zendevo.request.GetLoginStateRequest;
import com.zendevo.zendevo.request.GetPushSubscribeRequest;
import com.zendevo.zendevo.request.GetPushSubscribeStatus;
import com.zendevo.zendevo.request.GetSystemMessageRequest;
import com.zendevo.zendevo.request.IlksTslLanguageRequest;
import com.zendevo.zendevo.request.MigrateUidRequest;
import com.zendevo.zendevo.request.ModifyDeviceNameRequest;
import com.zendevo.zendevo.request.QueryFreeCloudServiceRequest;
import com.zendevo.zendevo.request.QueryFreeServiceRequest;
import com.zendevo.zendevo.request.QueryMacAddressesRequest;
import com.zendevo.zendevo.request.QueryUserNotGrantRequest;
import com.zendevo.zendevo.request.QueryUserValidGrantRequest;
import com.zendevo.zendevo.request.SetSmartServiceRequest;
import com.zendevo.zendevo.request.TslProductListRequest;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.service.DeviceDebugService;
import com.zendevo.zendevo.util.ActivityNavigator;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.FileUtil;
import com.google.gson.Gson;
import com.lanrotro.DeviceCaptureActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.zendevo.zendevo.iot.mqtt.IotListener;
import com.zendevo.zendevo.iot.mqtt.IotManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DeviceFragmentController {
    /**
     * Main list shown by the view: cameras, base stations and NVRs, plus placeholder entries (a
     * Free entry, a share invitation, a hotspot) that the list-building methods insert.
     */
    public ArrayList<BaseDevice> devices = new ArrayList<>();
    /**
     * Secondary list of gateways, smoke sensors, ringbells and photo doorbells; dispatchDeviceList
     * picks the view method from which of the two lists are empty.
     */
    public ArrayList<BaseDevice2> otherDevices = new ArrayList<>();

    private MainView view;
    private BaseStationListener stationListener;
    private DeviceEventListener nvrListener;
    private Activity activity;
    private IotListener iotListener;

    /**
     * Handed to the view together with the device list so it can post the message codes handled
     * below; DeviceRequestCallback also posts its results back through it.
     */
    public DeviceMessageHandler handler;

    /**
     * Holds the view weakly so that a queued message does not keep a closed screen in memory; a
     * message that arrives after the view is collected is dropped.
     */
    public static class DeviceMessageHandler extends Handler {
        private WeakReference<MainView> fragmentRef;

        DeviceMessageHandler(MainView fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            MainView fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            super.handleMessage(msg);
            // Each code maps to one view action; codes not listed here are ignored.
            switch (msg.what) {
                case 1009:
                    fragment.refreshView();
                    break;
                case 1011:
                case 1015:
                    fragment.setEditMode(false);
                    break;
                // Reloads the list first and then sends the rename. Both callbacks refresh the
                // view and hide loading, and error code 20216 picks a different failure text than
                // any other code. These anonymous callbacks keep the strong fragment reference
                // taken above, so the view stays reachable until the request finishes.
                case 1700:
                    NewDevName newDevice = (NewDevName) msg.obj;
                    if (newDevice != null) {
                        fragment.loadDevices();
                        UpdateDeviceName updateDeviceName = new UpdateDeviceName(newDevice.ipcID, newDevice.newDevName, "");
                        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                            @Override
                            public void onSuccess(Request request, Object result) {
                                fragment.refreshView();
                                fragment.dismissLoading();
                            }

                            @Override
                            public void onFailure(Request request, int errorCode, String errorMsg) {
                                fragment.refreshView();
                                fragment.dismissLoading();
                                if (errorCode == 20216) {
                                    fragment.setEmptyViewMessage(R.string.camera_alexa_modification_failed);
                                } else {
                                    fragment.setEmptyViewMessage(R.string.camera_list_update_dev_name_fail);
                                }

                            }
                        }, updateDeviceName).buildRequest());
                    }
                    break;
                // Assumes the view is a DeviceListFragment2; any other MainView makes this cast
                // throw.
                case 1003:
                    ActivityNavigator.start((((DeviceListFragment2) fragment).getActivity()), DeviceCaptureActivity.class, false);
                    break;
                // Reads the base station and the new name from the message bundle. The local
                // station name changes only after the server accepts the rename, so a failure
                // leaves the old name in place.
                case 1706:
                    Bundle bundle = msg.getData();
                    BaseStation baseStation = (BaseStation) bundle.getSerializable("baseStation");
                    String name = bundle.getString("name");
                    fragment.loadDevices();
                    ModifyDeviceNameRequest request = new ModifyDeviceNameRequest(baseStation, name);
                    RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                        @Override
                        public void onSuccess(Request request, Object result) {
                            if (baseStation != null) {
                                baseStation.setDeviceName(name);
                            }
                            fragment.refreshView();
                        }

                        @Override
                        public void onFailure(Request request, int errorCode, String errorMsg) {
                            fragment.refreshView();
                            fragment.dismissLoading();

                            if (errorCode == 20216) {
                                fragment.setEmptyViewMessage(R.string.camera_alexa_modification_failed);
                            } else {
                                fragment.setEmptyViewMessage(R.string.camera_list_update_dev_name_fail);
                            }
                        }
                    }, request).buildRequest());
                    break;
                case 1008:
                    fragment.loadDevices();
                    break;
                // The refreshing indicator is switched on even when the message carries no device.
                case 1017:
                    BaseDevice parentDevice = (BaseDevice) msg.obj;
                    if (parentDevice != null) {
                        fragment.showDeviceDetail(parentDevice);
                    }
                    fragment.setRefreshing(true);
                    break;
                // Accepts a share invitation: the placeholder is shown and the list reloaded at
                // once, then the placeholder's share user id is sent. On success the detail view
                // is shown again after the refresh.
                case 1016:
                    BaseDevice invite = (BaseDevice) msg.obj;
                    if (invite != null) {
                        fragment.showDeviceDetail(invite);
                        fragment.loadDevices();
                        AcceptInvitationRequest acceptRequest = new AcceptInvitationRequest(invite.getShareUserId());
                        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                            @Override
                            public void onSuccess(Request request, Object result) {
                                fragment.refreshView();
                                fragment.showDeviceDetail(invite);
                            }

                            @Override
                            public void onFailure(Request request, int errorCode, String errorMsg) {
                                fragment.refreshView();
                                fragment.dismissLoading();
                            }
                        }, acceptRequest).buildRequest());
                    }
                    break;
                case 1014:
                    BaseDevice device = (BaseDevice) msg.obj;
                    if (device != null) {
                        fragment.onDeviceClicked(device);
                    }
                    break;
                // Only an NVR or camera shared to this account reaches the click handler; owned
                // devices are ignored by codes 1013 and 1007.
                case 1013:
                    NVR nvr = (NVR) msg.obj;
                    if (nvr != null && nvr.getShareType() == ESharedType.SHARED) {
                        fragment.onNvrClicked(nvr);
                    }
                    break;
                case 1007:
                    Camera camera = (Camera) msg.obj;
                    if (camera != null && camera.getShareType() == ESharedType.SHARED) {
                        fragment.onCameraClicked(camera);
                    }
                    break;
            }
        }
    }

    /**
     * Must run on a thread with a Looper, normally the main thread, because the handler uses the
     * no-argument Handler constructor and delivers messages on that thread's Looper.
     */
    public DeviceFragmentController(MainView fragment, Activity activity) {
        this.view = fragment;
        this.handler = new DeviceMessageHandler(view);
        this.activity = activity;
    }

    public void onAttach(Context context) {

    }

    /**
     * Creates and registers the NVR event listener at most once; the null check makes repeated
     * calls from updateDeviceList harmless until unregisterNvrListener clears the field.
     */
    private void registerNvrListener() {
        if (this.nvrListener == null) {
            this.nvrListener = new DeviceEventListener() {
                @Override
                public void onDeviceEventMsg(String uid) {
                    NVR nvr = null;
                    // An empty uid skips the lookup, so neither it nor a MAC matching no known NVR
                    // shows a menu.
                    if (!TextUtils.isEmpty(uid)) {
                        nvr = CommonUtils.getNvrByMac(uid);
                    }
                    if (nvr != null) {
                        view.showNvrMenu(nvr);
                    }
                }

                @Override
                public void onIpcListChanged(List<NVRIPCInfo> mIpcChgInfoList, String nvrMac) {
                    // Only logs and shows loading; the changed IPC list is not applied here, and
                    // the log call needs a non-null list.
                    Logger.info("DeviceFragmentController", "onIPCListEventChg" + nvrMac + "  " + mIpcChgInfoList.size());
                    view.showLoading();
                }
            };
            DeviceEventBus.getInstance().register(this.nvrListener);
        }
    }

    /**
     * Scans cameras up to the first whose UID is type 7 and then creates the doorbell notification
     * channels; with no such camera, the doorbell notification group is deleted instead. Two
     * cameras where only the second is type 7 still lead to channel creation.
     */
    private void updateCloudServiceFlag() {
        boolean hasVersion7 = false;
        Iterator cameraIterator = AppState.cameraList.iterator();
        while (cameraIterator.hasNext()) {
            Camera camera = (Camera) cameraIterator.next();
            if (CommonUtils.isUidType7(camera.getIpcUid())) {
                hasVersion7 = true;
                break;
            }
        }
        if (hasVersion7) {
            CommonUtils.createDoorbellChannels();
        } else {
            CommonUtils.deleteDoorbellNotificationGroup();
        }
    }

    /**
     * Sends one query for all cameras that have a MAC, each followed by a comma, so MACs A and B
     * give "A,B,". With none, the method returns and no request is made.
     */
    private void loadVoiceSupport() {
        StringBuilder cameraMacs = new StringBuilder();
        for (int i = 0; i < AppState.cameraList.size(); i++) {
            Camera camera = AppState.cameraList.get(i);
            if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
                cameraMacs.append(camera.getMacAddr());
                cameraMacs.append(",");
            }
        }
        if (cameraMacs.length() == 0) {
            return;
        }
        QueryMacAddressesRequest request = new QueryMacAddressesRequest(cameraMacs.toString());
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // A null result is ignored; otherwise the reply must be a JSONObject with an
                // optional data array.
                if (result != null) {
                    int googleSupport;
                    int alexaSupport;
                    String mac;
                    int enable;
                    JSONObject response = (JSONObject) result;
                    // The try wraps the whole loop, so a malformed entry stops processing of the
                    // entries after it, while entries before it keep their updates.
                    try {
                        if (!response.isNull("data")) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = (JSONObject) jsonArray.get(i);
                                // Missing or null support and enable fields default to 0, and an
                                // entry without a MAC is skipped entirely.
                                if (!data.isNull("googleSupport")) {
                                    googleSupport = data.getInt("googleSupport");
                                } else {
                                    googleSupport = 0;
                                }
                                if (!data.isNull("alexaSupport")) {
                                    alexaSupport = data.getInt("alexaSupport");
                                } else {
                                    alexaSupport = 0;
                                }
                                if (!data.isNull("mac")) {
                                    mac = data.getString("mac");
                                } else {
                                    mac = null;
                                }
                                if (!data.isNull("enable")) {
                                    enable = data.getInt("enable");
                                } else {
                                    enable = 0;
                                }
                                if (!TextUtils.isEmpty(mac)) {
                                    // Only a device found by MAC receives the three flags; an
                                    // unknown MAC is ignored.
                                    Camera camera = (Camera) CommonUtils.findDeviceByMac(mac);
                                    if (camera != null) {
                                        camera.setGoogleSupport(googleSupport);
                                        camera.setAlexaSupport(alexaSupport);
                                        camera.setGoogleoralexaenable(enable);
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
            }
        }, request).buildRequest());
    }

    /**
     * Lets the view rebuild the pull-to-refresh list in its error state with the server's code and
     * message.
     */
    private void showLoadError(int errorCode, String errorMsg, final PullToRefreshListView listView) {
        view.initPullRefreshList(errorCode, errorMsg, listView);
    }

    /**
     * Success path of a refresh: the list is rebuilt with refresh set, which also registers or
     * drops the base-station and NVR listeners, and then the user-data requests are queued.
     */
    private void finishRefresh(final PullToRefreshListView listView) {
        view.setListView(listView);
        updateDeviceList(true);
        loadUserData();
    }

    /**
     * The debug-list reply is not read; its success only triggers a scan of AppState.cameraList.
     */
    private void startDebugSessions() {
        GetDeviceDebugListRequest request = new GetDeviceDebugListRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                boolean open = false;
                for (Camera camera : AppState.cameraList) {
                    if (camera.getShareType() != ESharedType.SHARED && camera.isDebug() && camera.getDebugStatus() != 2 && camera.getDebugStatus() != 9) {
                        open = true;
                        CopyrightContentQuery debugRequest = new CopyrightContentQuery(camera);
                        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, debugRequest).buildRequest());
                    }
                }
                // The service is started once per pass, and only if at least one camera matched.
                if (open) {
                    Intent i = new Intent(activity, DeviceDebugService.class);
                    activity.startService(i);
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
            }
        }, request).buildRequest());
    }

    /**
     * Collects the UIDs of non-SHARE cameras that still need a migration check and sends them in
     * one comma-joined request. The per-UID reply then sets each camera's migrated status.
     */
    private void migrateCameraUids() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < AppState.cameraList.size(); i++) {
            Camera camera = AppState.cameraList.get(i);
            if (camera.getShareType() != ESharedType.SHARE && !TextUtils.isEmpty(camera.getIpcUid())) {
                // A UID qualifies if it is exactly 20 characters long, or if it is 21 letters or
                // digits, then Z or z, then at least one more letter or digit (23 or more
                // characters). Any other non-empty UID is marked with status 2 and never sent.
                if (camera.getIpcUid().matches("^[0-9A-Za-z]{21}[Zz][0-9A-Za-z]+$") || camera.getIpcUid().length() == 20) {
                    // Among qualifying cameras, only those still at status -1 are sent: a
                    // 20-character UID at -1 is appended as "UID,", while one at any other status
                    // is left alone.
                    if (camera.getMigratedStatus() == -1) {
                        builder.append(camera.getIpcUid());
                        builder.append(",");
                    }
                } else {
                    camera.setMigratedStatus(2);
                }
            }
        }
        String uids = builder.toString();
        // No request is made when nothing qualifies.
        if (uids.length() > 0) {
            RequestCallback callback = new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    // A JSONException ends the loop, so entries after a malformed one are not
                    // applied.
                    try {
                        JSONObject response = (JSONObject) result;
                        if (!response.isNull("data")) {
                            JSONArray jsonArray = response.getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject data = jsonArray.getJSONObject(i);
                                if (!data.isNull("oldUid")) {
                                    Camera camera = CommonUtils.findCameraByUid(data.getString("oldUid"));
                                    if (camera != null) {
                                        int status;
                                        int userAuthorized;
                                        // A missing status or userAuthorized field becomes -1,
                                        // which matches none of the branches below, so that camera
                                        // keeps its current status.
                                        if (!data.isNull("status")) {
                                            status = data.getInt("status");
                                        } else {
                                            status = -1;
                                        }
                                        if (!data.isNull("userAuthorized")) {
                                            userAuthorized = data.getInt("userAuthorized");
                                        } else {
                                            userAuthorized = -1;
                                        }
                                        // A status of 2 overrides userAuthorized. Otherwise
                                        // userAuthorized values 0, 2 and 1 become the new migrated
                                        // status, and 1 also starts the migrate call on the
                                        // camera's handler number. For example, status 1 with
                                        // userAuthorized 1 sets 1 and calls callMigrate.
                                        if (status == 2) {
                                            camera.setMigratedStatus(2);
                                        } else if (userAuthorized == 0) {
                                            camera.setMigratedStatus(0);
                                        } else if (userAuthorized == 2) {
                                            camera.setMigratedStatus(2);
                                        } else if (userAuthorized == 1) {
                                            camera.setMigratedStatus(1);
                                            new EllaRaMethodImpl().callMigrate(camera.getHandlerNO(), null);
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                }
            };
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, new MigrateUidRequest(uids)).buildRequest());
        }
    }

    /**
     * Resets the current cloud service of every camera to null; updateDeviceList calls this on
     * each rebuild.
     */
    private void clearCloudServices() {
        for (int i = 0; i < AppState.cameraList.size(); i++) {
            Camera camera = AppState.cameraList.get(i);
            camera.setCurrentCloudService(null);
        }
    }

    /**
     * Picks the view call from which lists are empty. If both are empty, or only otherDevices is,
     * the main list is shown. If only devices is empty, the group list is shown. If both hold
     * entries, both are shown: three cameras and one ringbell go to updateAllDevices.
     */
    private void dispatchDeviceList() {
        if (devices.size() == 0 && otherDevices.size() == 0) {
            view.refreshDeviceList(devices, handler);
        } else if (devices.size() == 0) {
            view.showGroupList(otherDevices);
        } else if (otherDevices.size() == 0) {
            view.refreshDeviceList(devices, handler);
        } else {
            view.updateAllDevices(devices, otherDevices, handler);
        }
    }

    /**
     * Creates and adds the base-station listener at most once, until unregisterBaseStationListener
     * clears it. Each event below that resolves to a known station opens that station in the view.
     */
    private void registerBaseStationListener() {
        if (this.stationListener == null) {
            this.stationListener = new BaseStationListener() {

                @Override
                public void onVideoStateChanged(final EventVideoStateCHG eventVideoStateCHGIN, byte[] data, String baseStationSN) {

                    BaseStation parentDevice = null;
                    // Stations are looked up by the serial or MAC string from the event; an empty
                    // value or an unknown station produces no view call.
                    if (!TextUtils.isEmpty(baseStationSN)) {
                        parentDevice = CommonUtils.getBaseStationByMac(baseStationSN);
                    }
                    if (eventVideoStateCHGIN != null && parentDevice != null) {
                        view.onStationClicked(parentDevice);
                    }
                }

                @Override
                public void onBpiStatusChanged(final EventBpiStatusChg mEventBpiStatusChgIN, String baseStationMac) {
                    BaseStation baseStation = null;
                    if (!TextUtils.isEmpty(baseStationMac)) {
                        baseStation = CommonUtils.getBaseStationByMac(baseStationMac);
                    }
                    if (mEventBpiStatusChgIN != null && baseStation != null) {
                        view.onStationClicked(baseStation);
                    }
                }

                @Override
                public void onUpgradeResult(int status, int type, byte[] data, String baseStationSN) {

                    // A non-zero status shows an upgrade failure message, with type 0 selecting
                    // the firmware text and any other type the BPI text. In every case code 1011
                    // is sent, so the handler leaves edit mode.
                    if (status != 0) {
                        if (type == 0) {
                            view.setEmptyViewMessage(R.string.firmware_upgrade_fail);
                        } else {
                            view.setEmptyViewMessage(R.string.firmware_upgrade_fail_bpi);
                        }
                    }
                    handler.sendEmptyMessage(1011);
                }

                @Override
                public void onStationChanged(byte[] data, String baseStationSN) {
                    BaseStation baseStation = null;
                    if (!TextUtils.isEmpty(baseStationSN)) {
                        baseStation = CommonUtils.getBaseStationByMac(baseStationSN);
                    }
                    if (baseStation != null) {
                        view.onStationClicked(baseStation);
                    }
                }
            };
            BaseStationManager.getInstance().addListener(this.stationListener);
        }
    }

    /**
     * Besides removing the listener, this stops and releases BaseStationManager. Clearing the
     * field lets registerBaseStationListener create a new listener on the next refresh that finds
     * base stations.
     */
    public void unregisterBaseStationListener() {
        if (this.stationListener != null) {
            BaseStationManager.getInstance().removeListener(this.stationListener);
            BaseStationManager.getInstance().stopListening();
            BaseStationManager.getInstance().release();
            this.stationListener = null;
        }
    }

    /**
     * Clearing the field lets updateDeviceList install a new MQTT listener the next time it
     * subscribes devices.
     */
    public void unregisterIotListener() {
        if (this.iotListener != null) {
            IotManager.getInstance().removeListener(this.iotListener);
            this.iotListener = null;
        }
    }

    /**
     * Mirrors unregisterBaseStationListener for the NVR event bus: remove, stop, release, then
     * clear the field so a later refresh can register again.
     */
    public void unregisterNvrListener() {
        if (this.nvrListener != null) {
            DeviceEventBus.getInstance().unregister(this.nvrListener);
            DeviceEventBus.getInstance().stopListening();
            DeviceEventBus.getInstance().release();
            this.nvrListener = null;
        }
    }

    /**
     * Clears the free-cloud-service support flag on every camera before the query; this callback
     * does not read the reply and only signals refresh completion.
     */
    public void refreshFreeServiceStatus() {
        if (AppState.cameraList != null && AppState.cameraList.size() > 0) {
            Iterator<Camera> iterator = AppState.cameraList.iterator();

            String deviceMac = "";
            while (iterator.hasNext()) {
                BaseDevice device = iterator.next();
                device.setSupportSmartFreeCloudService(false);
                // Shared cameras are left out of the list. Each owned camera appends ",MAC" and
                // the leading comma is removed below, so owned cameras A and B give "A,B".
                if (device.getShareType() != ESharedType.SHARED) {
                    deviceMac = deviceMac + "," + device.getMacAddr();
                }
            }

            if (!TextUtils.isEmpty(deviceMac)) {
                deviceMac = deviceMac.replaceFirst(",", "");
            }

            QueryFreeCloudServiceRequest request = new QueryFreeCloudServiceRequest(deviceMac);
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    // The view is checked because the reply can arrive at any later time.
                    if (view != null) {
                        view.onRefreshComplete();
                    }

                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                }
            }, request).buildRequest());
        }
    }

    /**
     * Deletes a camera on the server at high priority and, on success, removes it locally; a
     * failure leaves everything in place. A null camera, or one without a MAC, sends nothing.
     */
    public void deleteCamera(final Camera camera) {
        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
            DeleteSharedCameraRequest sharedRequest = new DeleteSharedCameraRequest(camera.getMacAddr());
            RequestManager.ExtendedRequestBuilder builder = RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    // Releasing the camera and removing it from CameraStore run on a new thread,
                    // while the AppState lists are updated right away on the callback's thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            camera.release();
                            CameraStore.removeCamera(camera);
                        }
                    }).start();
                    AppState.cameraList.remove(camera);
                    SmokeSensor sensor = null;
                    // Only the first smoke sensor whose parent MAC matches the camera is removed.
                    for (SmokeSensor s : AppState.smokeSensors) {
                        if (camera.getMacAddr().equals(s.getParentDeviceMac())) {
                            sensor = s;
                            break;
                        }
                    }
                    if (sensor != null) {
                        AppState.smokeSensors.remove(sensor);
                    }
                    // Rebuilds without refresh, so base-station and NVR listener registration is
                    // left as it was.
                    updateDeviceList(false);
                    view.dismissLoading();
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                }
            }, sharedRequest);
            builder.setPriority(com.android.volley.Request.Priority.HIGH);
            RequestManager.getInstance().addToQueue(builder.buildRequest());
        }
    }

    /**
     * Same flow as deleteCamera, applied to an NVR, but without smoke sensor cleanup and without
     * hiding the loading view.
     */
    public void deleteNvr(final NVR nvr) {
        if (nvr != null && !TextUtils.isEmpty(nvr.getMacAddr())) {
            DeleteSharedCameraRequest sharedRequest = new DeleteSharedCameraRequest(nvr.getMacAddr());
            RequestManager.ExtendedRequestBuilder builder = RequestManager.createExtendedRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request request, Object result) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            nvr.release();
                            CameraStore.removeNvr(nvr);
                        }
                    }).start();
                    AppState.nvrList.remove(nvr);
                    updateDeviceList(false);
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                }
            }, sharedRequest);
            builder.setPriority(com.android.volley.Request.Priority.HIGH);
            RequestManager.getInstance().addToQueue(builder.buildRequest());
        }
    }

    /**
     * Queues the account and device data requests that follow a list refresh. Some are
     * conditional, and several send their replies to DeviceRequestCallback, which dispatches on
     * each request's key.
     */
    public void loadUserData() {
        Logger.debug("DeviceFragmentController", "getUserDataInfo()");

        // Push subscription status is requested only when at least one camera exists.
        if (AppState.cameraList.size() > 0) {
            GetPushSubscribeStatus mGetPushSubscribeStatus = new GetPushSubscribeStatus();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new DeviceRequestCallback(), mGetPushSubscribeStatus).buildRequest());
        }

        // The 24-hour and CRV support checks run only while the account holds -2 for that flag,
        // and they have no callback here.
        if (Account.getInstance() != null && -2 == Account.getInstance().getIsSupport24H()) {
            CheckSupport24HRequest mCheckSupport24HRequest = new CheckSupport24HRequest();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, mCheckSupport24HRequest).buildRequest());
        }

        if (Account.getInstance() != null && -2 == Account.getInstance().getIsSupportCrv()) {
            CheckSupportCrvRequest mCheckSupportCrvRequest = new CheckSupportCrvRequest();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, mCheckSupportCrvRequest).buildRequest());
        }

        GetActivityCenterMsg mGetActivityCenterMsg = new GetActivityCenterMsg();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new DeviceRequestCallback(), mGetActivityCenterMsg).buildRequest());

        QueryUserNotGrantRequest mQueryUserNotGrantRequest = new QueryUserNotGrantRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new DeviceRequestCallback(), mQueryUserNotGrantRequest).buildRequest());

        CloudServiceQuery mCloudServiceQuery = new CloudServiceQuery();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new DeviceRequestCallback(), mCloudServiceQuery).buildRequest());

        GetSystemMessageRequest systemMessageRequest = new GetSystemMessageRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new DeviceRequestCallback(), systemMessageRequest).buildRequest());

        // A cloud server token is requested when sign, expire or subsign is empty; its reply can
        // go on to fetch server info and a free-service query.
        if (TextUtils.isEmpty(Account.getInstance().getSign()) || TextUtils.isEmpty(Account.getInstance().getExpire()) || TextUtils.isEmpty(Account.getInstance().getSubsign())) {
            GetCloudServerToken getCloudServerToken = new GetCloudServerToken();
            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new DeviceRequestCallback(), getCloudServerToken).buildRequest());
        }

        QueryUserValidGrantRequest queryUserValidGrantRequest = new QueryUserValidGrantRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new DeviceRequestCallback(), queryUserValidGrantRequest).buildRequest());

        // The login-state reply goes to CloudVideoDateLoader, which starts the cloud record date
        // and video list chain for cameras with cloud services.
        GetLoginStateRequest getLoginStateRequest = new GetLoginStateRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new CloudVideoDateLoader(this), getLoginStateRequest).buildRequest());

        GetPushSubscribeRequest pushSubscribe = new GetPushSubscribeRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, pushSubscribe).buildRequest());

        GetHomeBannerAdRequest bannerAdRequest = new GetHomeBannerAdRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {

            // Opens the ad's location in ThirdWebActivity: landing type 1 passes it through
            // buildCloudAdUrl, type 2 uses it as is, and any other type does nothing.
            private void openAdLink(List<CloudAdInfo> list, View view, int position) {
                CloudAdInfo cloudAdInfo = list.get(position);
                if (cloudAdInfo != null) {
                    if (1 == cloudAdInfo.getLandPageType()) {
                        Intent intent = new Intent();
                        intent.putExtra("redirectUrl", CommonUtils.buildCloudAdUrl(cloudAdInfo.getLocation()));
                        intent.setClass(activity, ThirdWebActivity.class);
                        activity.startActivity(intent);
                    } else if (2 == cloudAdInfo.getLandPageType()) {
                        Intent intent = new Intent();
                        intent.putExtra("redirectUrl", cloudAdInfo.getLocation());
                        intent.setClass(activity, ThirdWebActivity.class);
                        activity.startActivity(intent);
                    }
                }
            }

            @Override
            public void onSuccess(Request request, Object result) {
                List<CloudAdInfo> data = (List<CloudAdInfo>) result;
                List<String> urlList = new ArrayList<>();
                List<CloudAdInfo> effectList = new ArrayList<>();
                // Keeps only ads whose time window strictly contains the current time and whose
                // image URL is non-empty. urlList and effectList are filled together, so banner
                // position i maps to the same ad in both.
                if (data != null && data.size() > 0) {
                    for (int i = 0; i < data.size(); i++) {
                        CloudAdInfo cloudAdInfo = data.get(i);
                        long time = System.currentTimeMillis();
                        if (time > cloudAdInfo.getStartTime() && time < cloudAdInfo.getEndTime() && !TextUtils.isEmpty(cloudAdInfo.getUrl())) {
                            urlList.add(cloudAdInfo.getUrl());
                            effectList.add(cloudAdInfo);
                        }
                    }
                }
                // The view gets empty lists when the result is null or no ad is active; a click
                // passes the banner position back into openAdLink.
                view.setBannerImages(urlList, (v, position) -> openAdLink(effectList, v, position));
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                view.setProgressVisible(false);
            }
        }, bannerAdRequest).buildRequest());

        // The voice-assistant support query is skipped when isRapidRepeat reports a rapid repeat.
        if (!CommonUtils.isRapidRepeat()) {
            loadVoiceSupport();
        }
    }

    /**
     * Full rebuild for a fresh load that re-arms the two adapter static flags first. Unlike
     * updateDeviceList, it keeps no Free entry, adds no hotspot or invitation entry and does not
     * touch any listener.
     */
    public void reloadDeviceList() {
        CameraListAdapter.firstLoadPending = true;
        AllDeviceHorizenAdapter.enabled = true;
        devices.clear();
        devices.addAll(AppState.cameraList);
        devices.addAll(AppState.baseStations);
        devices.addAll(AppState.nvrList);
        // Sorting uses BaseDevice's natural ordering; otherDevices keeps insertion order.
        Collections.sort(devices);
        otherDevices.clear();
        otherDevices.addAll(AppState.gateways);
        otherDevices.addAll(AppState.smokeSensors);
        otherDevices.addAll(AppState.ringbells);
        otherDevices.addAll(AppState.photoDoorbells);
        dispatchDeviceList();
    }

    /**
     * Requests product data for the product IDs found in both lists, sent as a JSON array string;
     * nothing is sent when there are none.
     */
    public void loadTslProductData() {
        List<String> productList = CommonUtils.getProductIds(devices, otherDevices);
        Logger.info("", "需要加载的物模型产品id：" + productList);
        if (productList.size() > 0) {
            Gson gson = new Gson();
            String array = gson.toJson(productList);
            TslProductListRequest request = new TslProductListRequest(array);

            RequestManager.getInstance().addToQueue(RequestManager.createSimpleRequest(new RequestCallback() {
                @Override
                public void onSuccess(Request requestIN, Object object) {
                    List productInfoList = (List) object;
                    // Language data is fetched again when the product reply is non-empty or when
                    // no cached language file exists for the current system language; otherwise
                    // the cached file is parsed. An empty reply with a cached file only reparses
                    // it.
                    if (productInfoList.size() > 0 || TextUtils.isEmpty(FileUtil.readInternalFile("ivy_tsl_" + CommonUtils.getSystemLanguage() + "_data.txt"))) {
                        Logger.debug("DeviceFragmentController", "loadIlksTSLLanguage getIlksTSLLanguageDataEntity");
                        RequestManager.getInstance().addToQueue(RequestManager.createSimpleRequest(null, new IlksTslLanguageRequest(CommonUtils.getSystemLanguage(), array)).buildRequest());
                    } else {
                        Logger.debug("DeviceFragmentController", "loadIlksTSLLanguage parseLanguageData");
                        IlksTslLanguageRequest.parseLanguageData();
                    }
                }

                @Override
                public void onFailure(Request request, int errorCode, String errorMsg) {
                }
            }, request).buildRequest());
        }
    }

    /**
     * Clears the request cache so the device list comes from the server, and tags the request with
     * device_list_get_tag.
     */
    public void refreshDeviceList(final PullToRefreshListView listView) {
        RequestManager.getInstance().clearCache();
        DeviceListRequest request = new DeviceListRequest();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                // On success the list is rebuilt and user data requested first, then debug
                // sessions and UID migration start. A failure only shows the error state on the
                // list.
                finishRefresh(listView);
                startDebugSessions();
                migrateCameraUids();
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
                showLoadError(errorCode, errorMsg, listView);
            }
        };
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(callback, request).buildRequest(), "device_list_get_tag");
    }

    /**
     * The switch reply is not read. On success, each camera flagged as needing all smart features
     * opened that also has intelligent cloud service gets one SetSmartServiceRequest, and its flag
     * is cleared so the request is not repeated. Flagged cameras without that service keep the
     * flag for a later call.
     */
    public void updateSmartAllOpen() {
        GetAllSmartSwitch allSmartSwitch = new GetAllSmartSwitch();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(Request request, Object result) {
                for (Camera camera : AppState.cameraList) {
                    if (camera.isNeedSmartAllOpen()) {
                        if (camera.isIntelligentCloudService()) {
                            SetSmartServiceRequest setSmartServiceRequest = new SetSmartServiceRequest(camera.getMacAddr(), camera.getSupportSwitchStr(), camera.getOemCode(),
                                    1, 0);
                            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, setSmartServiceRequest).buildRequest());
                            camera.setNeedSmartAllOpen(false);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Request request, int errorCode, String errorMsg) {
            }
        };
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(callback, allSmartSwitch).buildRequest());
    }

    /**
     * Refreshes system messages only; the reply goes through the GetSystemMessage branch of
     * DeviceRequestCallback, which can insert a share invitation entry.
     */
    public void reloadUserInfo() {
        GetSystemMessageRequest systemMessageRequest = new GetSystemMessageRequest();
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new DeviceRequestCallback(), systemMessageRequest).buildRequest());
    }

    /**
     * Rebuilds both lists from AppState and pushes them to the view twice: once right after the
     * rebuild, and again after placeholders are added and cloud services reset. With refresh set,
     * it also syncs the base-station and NVR listeners with whether such devices exist.
     */
    public void updateDeviceList(boolean refresh) {
        // Only a Free entry at the head survives the clear; every other entry, including an old
        // invitation or hotspot, is dropped and rebuilt below. If an invitation sits at index 0
        // ahead of the Free entry, the Free entry is dropped too.
        if (devices.size() > 0) {
            BaseDevice freeDevice = devices.get(0);
            devices.clear();
            if (freeDevice.getType() == EDeviceType.Free) {
                devices.add(freeDevice);
            }
        }
        devices.addAll(AppState.cameraList);
        devices.addAll(AppState.baseStations);
        devices.addAll(AppState.nvrList);
        // The kept Free entry is sorted together with the devices, so its position afterwards
        // depends on BaseDevice's ordering.
        Collections.sort(devices);
        otherDevices.clear();
        otherDevices.addAll(AppState.gateways);
        otherDevices.addAll(AppState.smokeSensors);
        otherDevices.addAll(AppState.ringbells);
        otherDevices.addAll(AppState.photoDoorbells);
        dispatchDeviceList();
        if (refresh) {
            CameraListAdapter.firstLoadPending = true;
            AllDeviceHorizenAdapter.enabled = true;
            // Listeners follow device presence: any base station registers the listener and starts
            // listening, while none unregisters it and releases the manager. NVRs and the event
            // bus follow the same rule.
            if (AppState.baseStations.size() > 0) {
                registerBaseStationListener();
                BaseStationManager.getInstance().startListening();
            } else {
                unregisterBaseStationListener();
            }

            if (AppState.nvrList.size() > 0) {
                registerNvrListener();
                DeviceEventBus.getInstance().startListening();
            } else {
                unregisterNvrListener();
            }
        }

        Gson gson = new Gson();
        // The saved hotspot is read from preferences as JSON. When it parses to null, no hotspot
        // entry is added; otherwise the entry is appended after the sort, at the end of devices.
        String hotspotString = new AppPrefs(ZendevoApplication.getInstance()).getHotSpot();
        HotSpot hotSpot = gson.fromJson(hotspotString, HotSpot.class);
        if (hotSpot != null) {
            BaseDevice hotspotDevice = new BaseDevice(EDeviceType.HOTSPOT);
            hotspotDevice.setDeviceName(hotSpot.getSsid());
            hotspotDevice.setMacAddr(hotSpot.getMac());
            devices.add(hotspotDevice);
        }
        boolean subscribed = false;
        // Ringbells with property values and cameras with a TSL mode are subscribed over MQTT.
        // subscribed records whether at least one subscription was made, which decides below
        // whether the listener is installed.
        for (Ringbell ringbell : AppState.ringbells) {
            if (ringbell.getPropertyValues() != null) {
                IotManager.getInstance().subscribe(ringbell.getProductId(), ringbell.getDeviceId());
                subscribed = true;
            }
        }
        for (Camera camera : AppState.cameraList) {
            if (camera.getIvyTSLMode() != null) {
                IotManager.getInstance().subscribe(camera.getIvyTSLMode().getProductId(), camera.getIvyTSLMode().getDeviceId());
                subscribed = true;
            }
        }

        // Only the first unread invitation message becomes a SHARE_DEVICE_INVITE entry, inserted
        // at index 0 ahead of any Free entry.
        if (AppState.messageSystems != null && AppState.messageSystems.size() > 0) {
            for (MessageSystem message : AppState.messageSystems) {
                if ("PG-USER-INVITATION".equals(message.getCode()) && !message.getRead()) {
                    BaseDevice baseDevice = new BaseDevice(EDeviceType.SHARE_DEVICE_INVITE);
                    baseDevice.setDeviceName(message.getDescription());
                    baseDevice.setShareUserId(message.getDataParam());
                    baseDevice.setSystemMsgId(message.getId());
                    devices.add(0, baseDevice);
                    view.showDeviceList(devices);
                    break;
                }
            }
        }

        // Notification channels exist only from Android O, so the doorbell channel update is
        // limited to those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateCloudServiceFlag();
        }
        clearCloudServices();
        dispatchDeviceList();

        // The MQTT listener is installed once and kept across later calls until
        // unregisterIotListener; with no subscriptions, none is added.
        if (subscribed && this.iotListener == null) {
            IotManager.getInstance().addListener(this.iotListener = new IotListener() {
                @Override
                public void onMessageArrived(String topic, String message, int qos) {
                    for (Ringbell ringbell : AppState.ringbells) {
                        String productId = ringbell.getProductId();
                        String deviceId = ringbell.getDeviceId();
                        // Topics are built per device as /device/<productId>/<deviceId>/ followed
                        // by online, offline or message/property/report. For product p1 and device
                        // d9, a message on /device/p1/d9/online marks the ringbell online.
                        String online = "/device/" + productId + "/" + deviceId + "/online";
                        if (online.equals(topic)) {
                            ringbell.setIOTonline(true);
                        }
                        String offline = "/device/" + ringbell.getProductId() + "/" + ringbell.getDeviceId() + "/offline";
                        if (offline.equals(topic)) {
                            ringbell.setIOTonline(false);
                        }

                        String report = "/device/" + ringbell.getProductId() + "/" + ringbell.getDeviceId() + "/message/property/report";
                        // A report updates only properties that already exist in the ringbell's
                        // map and are non-null in the message; other keys in the message are
                        // ignored.
                        if (report.equals(topic) && ringbell.getPropertyValues() != null) {
                            HashMap<String, PropertyValue> values = ringbell.getPropertyValues();
                            // A malformed message ends handling for this ringbell only; the loop
                            // goes on to the next ringbell and then to the cameras.
                            try {
                                JSONObject messageObject = new JSONObject(message);
                                if (!messageObject.isNull("properties")) {
                                    JSONObject properties = messageObject.getJSONObject("properties");
                                    for (String key : values.keySet()) {
                                        if (!properties.isNull(key)) {
                                            //用IOT平台上报的版本号更新铃铛版本
                                            if ("firmwareVersion".equals(key)) {
                                                ringbell.setVersion_appVersion(properties.getString(key));
                                            }
                                            if ("sysVersion".equals(key)) {
                                                ringbell.setVersion_sysVersion(properties.getString(key));
                                            }
                                            PropertyValue value = values.get(key);
                                            if (value != null) {
                                                value.setValue(properties.getString(key));
                                            }
                                        }
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Cameras only track online and offline here; their property reports are not
                    // parsed.
                    for (Camera camera : AppState.cameraList) {
                        if (camera.getIvyTSLMode() != null) {
                            //更新设备在线状态
                            String online = "/device/" + camera.getIvyTSLMode().getProductId() + "/" + camera.getIvyTSLMode().getDeviceId() + "/online";
                            if (online.equals(topic)) {
                                camera.setIOTonline(true);
                            }
                            String offline = "/device/" + camera.getIvyTSLMode().getProductId() + "/" + camera.getIvyTSLMode().getDeviceId() + "/offline";
                            if (offline.equals(topic)) {
                                camera.setIOTonline(false);
                            }
                        }
                    }
                    // The lists are pushed to the view after every message, whether or not a topic
                    // matched.
                    dispatchDeviceList();
                }

                @Override
                public void onConnectionLost(Throwable throwable) {

                }

                @Override
                public void onDeliveryComplete(org.eclipse.paho.client.mqttv3.IMqttDeliveryToken iotMessage) {

                }

                @Override
                public void onActionSuccess(org.eclipse.paho.client.mqttv3.IMqttToken result) {

                }

                @Override
                public void onActionFailure(org.eclipse.paho.client.mqttv3.IMqttToken result, Throwable throwable) {

                }
            });
        }
    }

    /**
     * Shared callback for the user-data requests. It dispatches on request.getKey() and ignores
     * any key without a case. As an inner class, it works on this controller's view, handler and
     * devices.
     */
    private class DeviceRequestCallback implements RequestCallback {

        /**
         * Replaces AppState.activityContents with the reply and passes the comparison result to
         * setRefreshEnabled.
         */
        private void applyActivityContent(List<ActivityContent> list, boolean abPrefsName) {
            AppState.activityContents.clear();
            AppState.activityContents.addAll(list);
            view.setRefreshEnabled(abPrefsName);
        }

        /**
         * Runs on the thread pool: the comparison with local data happens off the handler's
         * thread, and the AppState update and view change are posted back to the handler.
         */
        private void checkActivityContent(List<ActivityContent> list) {
            boolean abPrefsName = ActivityContent.compareToLocalData(list);
            handler.post(() -> applyActivityContent(list, abPrefsName));
        }

        @Override
        public void onSuccess(Request request, Object result) {
            String key = request.getKey();
            switch (key) {
                case "get_activity_center_msg":
                    List<ActivityContent> list = (List<ActivityContent>) result;
                    // A null list stops here without touching AppState.
                    if (list == null) {
                        return;
                    }
                    AppState.threadPool.submit(() -> checkActivityContent(list));
                    break;
                case "GetSystemMessage":
                    // Same pattern as activity content: the comparison runs on the pool, then
                    // AppState.messageSystems is replaced and the view updated on the handler's
                    // thread.
                    final List<MessageSystem> data = (List<MessageSystem>) result;
                    AppState.threadPool.submit(new Runnable() {
                        @Override
                        public void run() {
                            final boolean abPrefsName = MessageSystem.compareToLocalData(data);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    AppState.messageSystems.clear();
                                    AppState.messageSystems.addAll(data);
                                    view.setRefreshing(abPrefsName);
                                    if (AppState.messageSystems != null && AppState.messageSystems.size() > 0) {
                                        for (MessageSystem message : AppState.messageSystems) {
                                            if ("PG-USER-INVITATION".equals(message.getCode()) && !message.getRead()) {
                                                // An invitation entry is inserted at index 0 unless
                                                // the head already is one, so repeated replies do
                                                // not stack invitations; only the first unread
                                                // invitation message counts.
                                                if (devices.size() > 0) {
                                                    EDeviceType type = devices.get(0).getType();
                                                    if (type != EDeviceType.SHARE_DEVICE_INVITE) {
                                                        BaseDevice baseDevice = new BaseDevice(EDeviceType.SHARE_DEVICE_INVITE);
                                                        baseDevice.setDeviceName(message.getDescription());
                                                        baseDevice.setShareUserId(message.getDataParam());
                                                        baseDevice.setSystemMsgId(message.getId());
                                                        devices.add(0, baseDevice);
                                                    }
                                                } else {
                                                    BaseDevice baseDevice = new BaseDevice(EDeviceType.SHARE_DEVICE_INVITE);
                                                    baseDevice.setDeviceName(message.getDescription());
                                                    baseDevice.setShareUserId(message.getDataParam());
                                                    baseDevice.setSystemMsgId(message.getId());
                                                    devices.add(0, baseDevice);
                                                }
                                                view.showDeviceList(devices);
                                                break;
                                            }
                                        }
                                    } else {
                                        // With no system messages the list is rebuilt without
                                        // refresh, which drops any old invitation entry.
                                        updateDeviceList(false);
                                        view.dismissLoading();
                                    }
                                }
                            });
                        }
                    });
                    break;
                case "QueryUserNotGrant":
                case "GetPushSubscribeStatusEntity":
                    view.dismissLoading();
                    break;
                // A valid-grant reply refreshes free-service flags and smart-feature switches,
                // then hides loading.
                case "QueryUserValidGrant":
                    refreshFreeServiceStatus();
                    updateSmartAllOpen();
                    view.dismissLoading();
                    break;
                case "GetHasUnusedFreeService":
                    // The result must be an Integer, and 1 selects the add path. A Free entry is
                    // added at the head only if devices is non-empty and its head is not already
                    // Free. Otherwise a Free head is removed. With an empty list nothing changes.
                    boolean hasUnusedFreeService = 1 == (int) result;
                    if (hasUnusedFreeService) {
                        if (devices.size() > 0) {
                            EDeviceType type = devices.get(0).getType();
                            if (type != EDeviceType.Free) {
                                BaseDevice baseDevice = new BaseDevice(EDeviceType.Free);
                                devices.add(0, baseDevice);
                                view.showDeviceList(devices);
                            }
                        }
                    } else {
                        if (devices.size() > 0) {
                            BaseDevice baseDevice = devices.get(0);
                            if (baseDevice.getType() == EDeviceType.Free) {
                                devices.remove(baseDevice);
                                view.showDeviceList(devices);
                            }
                        }
                    }
                    break;
                case "GetCloudServerToken":
                    // If the cloud server URL or sub token is missing, server info is fetched
                    // first. Either path then queries free service for the first camera with a
                    // MAC, but only while subsign is set and the rich media URL is empty.
                    if (TextUtils.isEmpty(Account.getInstance().getUrl()) || TextUtils.isEmpty(Account.getInstance().getSubToken())) {
                        GetCloudServerInfo cloudServerInfo = new GetCloudServerInfo();
                        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
                            @Override
                            public void onSuccess(Request requestIN, Object objectIN) {
                                if (!TextUtils.isEmpty(Account.getInstance().getSubsign()) && TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
                                    for (Camera camera : AppState.cameraList) {
                                        if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
                                            QueryFreeServiceRequest request = new QueryFreeServiceRequest(camera.getMacAddr());
                                            // Reuses this DeviceRequestCallback so the
                                            // free-service reply comes back through the same
                                            // switch; return stops after the first camera with a
                                            // MAC.
                                            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(DeviceRequestCallback.this, request).buildRequest());
                                            return;
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Request request, int errorCode, String errorMsg) {

                            }
                        }, cloudServerInfo).buildRequest());
                    } else if (!TextUtils.isEmpty(Account.getInstance().getSubsign()) && TextUtils.isEmpty(Account.getInstance().getRichMediaUrl())) {
                        for (Camera camera : AppState.cameraList) {
                            if (camera != null && !TextUtils.isEmpty(camera.getMacAddr())) {
                                QueryFreeServiceRequest freeServiceRequest = new QueryFreeServiceRequest(camera.getMacAddr());
                                RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(this, freeServiceRequest).buildRequest());
                                break;
                            }
                        }
                    }
                    break;
                case "GetRichMediaServerEntity":
                    // Only an Integer result of 40199 or 40198 requests a new token. That request
                    // has no callback, so it cannot re-enter this switch.
                    if (result instanceof Integer) {
                        int errorCode = (int) result;
                        if (errorCode == 40199 || errorCode == 40198) {
                            GetCloudServerToken getCloudServerToken = new GetCloudServerToken();
                            RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(null, getCloudServerToken).buildRequest());
                        }
                    }
                    break;
            }
        }

        /**
         * Any failed request routed here only hides loading, whatever its key.
         */
        @Override
        public void onFailure(Request request, int errorCode, String errorMsg) {
            view.dismissLoading();
        }
    }
}
