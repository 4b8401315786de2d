/*
 * Checks a camera's connection state on a background thread, reports true or false through
 * TaskCallback, and then stores it with setOnline. For a camera whose UID passes isIpcUidValid,
 * the status stored in CameraStore is used. On the app's first start it instead logs in live; on
 * success it saves the first-start state, fetches battery status and runs basic compensation.
 * Other cameras always log in. Status 0 and 3 count as online; anything else releases the camera
 * and reports false.
 */
package com.zendevo.zendevo.module.main.tasks;

import android.os.AsyncTask;

import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.main.cameraitem.DeviceCompensation;
import com.zendevo.zendevo.util.CommonUtils;
import com.ellara.sdk.ipc.BatteryInfo;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class CameraStateTask extends AsyncTask<Camera, Void, Boolean> {

    private Camera camera;
    private TaskCallback callback;


    public CameraStateTask(Camera camera, TaskCallback callback) {
        this.camera = camera;
        this.callback = callback;
    }


    /**
     * Logs the push and cloud-recording config, then compensates only when a granted service lacks
     * its local config, and only if a fresh login returns 0.
     */
    private void reportCameraState() {
        if (camera.getPushConfigInfo() != null) {
            Logger.info("IPCStateTask", "低功耗设备激活富媒体  camera PushConfigInfo:" + new Gson().toJson(camera.getPushConfigInfo()));
        } else {
            Logger.info("IPCStateTask", "低功耗设备激活富媒体  camera PushConfigInfo=null is:" + (camera.getPushConfigInfo() == null));
        }
        if (camera.getZendevoRtmpInfo() != null) {
            Logger.info("IPCStateTask", "低功耗设备激活云存储  camera zendevoRtmpInfos:" + new Gson().toJson(camera.getZendevoRtmpInfo()));
        } else {
            Logger.info("IPCStateTask", "低功耗设备激活云存储  camera zendevoRtmpInfos=null is:" + (camera.getZendevoRtmpInfo() == null));
        }

        Logger.info("IPCStateTask", "RichMediaServiceList:" + new Gson().toJson(camera.getActiveGrant().getRichMediaServiceList()));
        Logger.info("IPCStateTask", "CloudRecordServiceList:" + new Gson().toJson(camera.getActiveGrant().getCloudRecordServiceList()));
        Logger.info("IPCStateTask", "UsingCloudService:" + new Gson().toJson(camera.getUsingCloudService()));

        // A null push config with one rich-media service granted makes the left side true and
        // triggers the login; if both configs are present, nothing is done.
        if ((camera.getPushConfigInfo() == null & camera.getActiveGrant().getRichMediaServiceList().size() > 0) || (camera.getZendevoRtmpInfo() == null && camera.getActiveGrant().getCloudRecordServiceList().size() > 0)) {
            if (camera.login() == 0) {
                Logger.info("IPCStateTask", "--------------低功耗设备补偿激活开始----------------");
                DeviceCompensation.compensateIpcAndCloudBasic(camera);
                Logger.info("IPCStateTask", "--------------低功耗设备补偿激活结束----------------");
            }
        }

    }

    /**
     * Requests battery status asynchronously; the callback stores the parsed values on the camera
     * and saves the raw JSON to CameraStore for the current user. Failure and progress are
     * ignored.
     */
    private void fetchBatteryStatus(final Camera camera) {
        if (null == camera)
            return;
        new EllaRaMethodImpl().getDeviceBatteryStatus(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object object) {
                Logger.info("IPCStateTask", "getDeviceBatteryStatus:" + object);
                if (null == object)
                    return;
                JSONObject jsonObject = (JSONObject) object;
                try {


                    // Missing or null keys become -1, so {"quantity":80} gives quantity 80,
                    // isCharge -1 and chargeType -1.
                    int quantity = !jsonObject.isNull("quantity") ? jsonObject.getInt("quantity") : -1;
                    int isCharge = !jsonObject.isNull("ischarge") ? jsonObject.getInt("ischarge") : -1;
                    int chargeType = !jsonObject.isNull("chargeType") ? jsonObject.getInt("chargeType") : -1;
                    BatteryInfo info = new BatteryInfo();
                    info.quantity = quantity;
                    info.isCharge = isCharge;
                    info.chargeType = chargeType;
                    camera.setBatteryInfo(info);
                    // Saves against the task's camera field, which is the same object passed to
                    // fetchBatteryStatus from doInBackground.
                    CameraStore.saveBatteryInfo(CameraStateTask.this.camera,
                            Account.getInstance().getUserName(), jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onProgress(Object object, int progress) {

            }
        });
    }

    @Override
    protected Boolean doInBackground(Camera... cameras) {
        if (callback != null)
            callback.onTaskStart();
        if (CommonUtils.isIpcUidValid(camera)) {
            // num starts as the stored status and is replaced by the live login result only on
            // first start.
            int num = CameraStore.queryStatus(camera, Account.getInstance().getUserName());
            if (camera.isFirstStartAPP()) {
                num = camera.login();
                if (num == 0) {
                    CameraStore.setFirstStartState(camera, 0, Account.getInstance().getUserName());
                    fetchBatteryStatus(camera);
                    DeviceCompensation.compensateIpcAndCloudBasic(camera);
                }
                // The first-start flag is cleared whether or not login succeeded, so later runs
                // use the stored status.
                camera.setFirstStartAPP(false);
            }
            if (num == 0) {
                reportCameraState();
                return true;
            } else {
                // Status 3 counts as online but skips the report and compensation done for 0.
                if (3 == num)
                    return true;
                else {
                    camera.release();
                    return false;
                }
            }
        }

        // Cameras failing the UID check skip the store and log in directly; success runs the full
        // compensateIpcAndCloud rather than the basic variant.
        int login = camera.login();
        if (login == 0) {
            DeviceCompensation.compensateIpcAndCloud(camera);
            return true;
        } else if (3 == login) {
            return true;
        } else {
            camera.release();
            return false;
        }

    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (callback != null)
            callback.onTaskResult(aBoolean);
        // setOnline runs after the callback, so a callback that reads the camera's online flag
        // still sees the previous value.
        camera.setOnline(aBoolean);
    }

    @Override
    protected void onCancelled() {
        if (callback != null)
            callback.onTaskCancelled();
        super.onCancelled();
    }
}
