/*
 * Declares a listener contract made only of abstract callback methods with no default bodies, so
 * any implementing class must supply every one, even those it leaves empty. The interface holds no
 * state and fixes no call order; which callbacks fire, on which thread and in what sequence is
 * decided by the code that holds the listener. LiveControlCallback extends it, so its implementers
 * take on this whole set as well.
 */
package com.zendevo.zendevo.module.live.callback;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudProductInfo;
import com.zendevo.zendevo.entity.CloudServiceExpiredInfo;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.IOTFirmwareUpgradeLink;
import com.zendevo.zendevo.module.setting.model.FirmwareInfo;
import com.ellara.sdk.ipc.ProductAllInfo;
import org.json.JSONObject;

public interface CameraLiveCallback {

    void onCount(int count);

    void onNamedCamera(int state, String host, Camera camera);

    void onNoCamera();

    void onRetry();

    void onPayload(Object payload);

    void onMessageText(String message);

    void onSettingCamera(FirmwareInfo firmwareInfo, Camera camera);

    void onUrl(String upgradeUrl);

    void onDone();

    void onLoadStart();

    void onMirror(int mirror);

    void onReset();

    void onVersion(int firmwareVersion);

    void onCameraInfo(Camera camera);

    void onIdle();

    void onCurrentCloud(CurrentCloudServcer cloudServcer);

    void onCloudRefresh();

    void onProductInfo(CloudProductInfo cloudProductInfo);

    void onCloudDone();

    void onCloudServer(CurrentCloudServcer defaultCloudServcer);

    void onCloudStatus(int i);

    void onCloudCancel();

    void onCloudSwitch();

    void onCloudNotice(String message);

    void onLevel(int level);

    void onAllProductInfo(ProductAllInfo allInfo);

    void onCloudError(int i);

    void onServiceExpired(CloudServiceExpiredInfo cloudServiceExpiredInfo);

    void onPrivacy(JSONObject privacyJson);

    void onCloudProduct(CloudProductInfo cloudProductInfo, boolean trial);

    void onCloudTrial();

    void onFirmware(EFirmwareVersion firmware);

    void onSetupStep(int step);

    void onFault(String message);

    void onFaultClear();

    void onCameraReady(Camera camera);

    void onCameraAdded(Camera camera);

    /**
     * Declared void despite its getter-like name, so any result must travel through the
     * implementer's own state or other callbacks. LiveNvrCallback and LiveViewCallback declare the
     * identical signature, so a class implementing several of them writes it once.
     */
    void getCurrNetFlowSpeed();

    void onModel(String model);

    void onCloudEnd();

    void onBatteryLevel(int level);

    void onCameraStatus(Camera camera, int state);

    void onFirmwareLink(IOTFirmwareUpgradeLink link, Camera camera);

    void onCloudChanged(CurrentCloudServcer cloudServcer);

    void onListenerSet(JSONObject listenerJson);

    void onCode(int state);

    void onCloudClear();

    void onPtzEnabled(boolean enabled);

    /**
     * All three parameters are ints passed by position, so mixing up batteryQuantity, isCharge and
     * chargeType at a call site still compiles.
     */
    void onTriple(int batteryQuantity, int isCharge, int chargeType);

    void onCameraMode(Camera camera,int mode);

    void onHost(String host);

    void onCameraOffline(Camera camera);

    void onAlarmShow();
    void onKeepAlive();
    void onAlarmHide();

    void onCloudLoading();
    void onCloudReset();
}
