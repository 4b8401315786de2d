/*
 * Turns the cloud's all-devices reply into device objects and merges them into the in-memory
 * device lists held in AppState. parseResponse checks the reply and hands it to parseDeviceList,
 * which reads each device array into a fresh list per kind, routes ilksList entries to a Camera,
 * Ringbell or PhotoDoorbell builder by their classifiedId, and decodes their nested TSL metadata
 * through the recursive parseValueType. The sync methods then match cloud objects to local ones by
 * lowercased MAC address or ivid, update matches in place, append new ones, drop missing ones and
 * queue login or release work on a LoginTaskQueue. assignPriorities must run after the syncs
 * because it numbers the merged AppState lists. The cameras, base stations and NVRs are finally
 * saved to CameraStore on AppState.threadPool.
 */
package com.zendevo.zendevo.request;

import android.text.TextUtils;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.iot.AlarmHostDevice;
import com.zendevo.zendevo.entity.CommenEntry;
import com.zendevo.zendevo.entity.EConnSelectType;
import com.zendevo.zendevo.entity.EFirmwareVersion;
import com.zendevo.zendevo.entity.Gateway;
import com.zendevo.zendevo.entity.GatewaySensor;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.entity.MessageAlarms;
import com.zendevo.zendevo.entity.PhotoDoorbell;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.entity.SmokeSensor;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.tsl.BooleanType;
import com.zendevo.zendevo.entity.tsl.DateType;
import com.zendevo.zendevo.entity.tsl.ETSLValueType;
import com.zendevo.zendevo.entity.tsl.Element;
import com.zendevo.zendevo.entity.tsl.EnumType;
import com.zendevo.zendevo.entity.tsl.Event;
import com.zendevo.zendevo.entity.tsl.Expand;
import com.zendevo.zendevo.entity.tsl.FileType;
import com.zendevo.zendevo.entity.tsl.Function;
import com.zendevo.zendevo.entity.tsl.FunctionInput;
import com.zendevo.zendevo.entity.tsl.IntType;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.entity.tsl.ObjectType;
import com.zendevo.zendevo.entity.tsl.Propertie;
import com.zendevo.zendevo.entity.tsl.PropertyValue;
import com.zendevo.zendevo.entity.tsl.StringType;
import com.zendevo.zendevo.entity.tsl.ValueType;
import com.zendevo.zendevo.util.AccountUtils;
import com.zendevo.zendevo.util.CommonUtils;
import com.zendevo.zendevo.util.LoginTaskQueue;
import com.ivyio.crypto.IvyCryptoJni;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Request for the whole device list: getUrl, getCommand and getParams describe the call, and
 * parseResponse does the work. Parsing changes more than its return value: it rewrites
 * AppState.cameraList, baseStations, nvrList, gateways, ringbells, smokeSensors, photoDoorbells
 * and alarmHostDevices in place. Objects already held elsewhere keep their identity as long as the
 * cloud still lists them. Apart from the log tag and URL the instance keeps no state, and each
 * parse builds its working lists afresh.
 */
public class DeviceListRequest extends Request {
    /**
     * Tag passed to Logger for most of the error and debug lines written by this class, including
     * those from the sync methods and parseValueType.
     */
    private String logTag = "QueryDeviceListEntity";

    /**
     * The endpoint is taken from ApiUrlBuilder when the instance is created, not when the request
     * is sent; getUrl returns this stored value unchanged.
     */
    private String url = ApiUrlBuilder.allDevicesUrl();

    public DeviceListRequest() {
        // Registers the request under the name QueryDeviceList; the two zero arguments are handed
        // to Request as they are.
        super("QueryDeviceList", 0, 0);
    }

    @Override
    public Object parseResponse(JSONObject response) {
        // A reply that Request.isSuccess rejects returns null at once, so no device list is parsed
        // and AppState stays as it was.
        if (Request.isSuccess(response)) {
            try {
                // parseDeviceList catches JSONException itself and only logs it, so that kind of
                // error still ends in the success value below. What reaches this catch are other
                // runtime exceptions, such as NumberFormatException from parsing a hex sub-device
                // type or ArrayIndexOutOfBoundsException from a nlScheduleTime value without a
                // ';'.
                parseDeviceList(response);
            } catch ( Exception e) {
                Logger.error(logTag, e.getMessage());
                // null marks the failure for the caller. Whatever parseDeviceList had already
                // changed in AppState before the exception is not rolled back.
                return null;
            }
            // The number 0 only signals success; the parsed devices reach the rest of the app
            // through AppState and the background database save, not through this return value.
            return 0;
        }
        return null;
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public Map<String, String> getParams() {
        // The call sends no extra key-value parameters; the command string alone identifies what
        // is fetched.
        return null;
    }

    @Override
    public String getCommand() {
        // Command name for fetching every device of the signed-in account; the parse below reads
        // the ipcList, bpiBaseList and nvrList arrays of this command's reply as required keys.
        return "user_ipc_setting_v3_0.get_all_devices";
    }

    /**
     * Works in three phases. First it builds lists of new objects from the reply without touching
     * shared state. Then it merges each kind into AppState through the sync methods. Last, it sets
     * priorities and hands cameras, base stations and NVRs to a background save. A JSONException
     * in the first phase therefore leaves AppState untouched, because the sync calls come after
     * every array has been read. The four required keys are read with getJSONObject and
     * getJSONArray, which throw when a key is absent; every other array is checked with isNull
     * first.
     */
    private void parseDeviceList(JSONObject response) {
        try {
            // data, ipcList, bpiBaseList and nvrList are required: a reply missing any of them
            // throws JSONException here and nothing is merged. An empty array is accepted and
            // simply contributes no devices of that kind.
            JSONObject data = response.getJSONObject("data");
            JSONArray iocams = data.getJSONArray("ipcList");
            JSONArray basestations = data.getJSONArray("bpiBaseList");
            JSONArray array_nvrs = data.getJSONArray("nvrList");
            // iotGwList is optional. When it is absent or JSON null the variable stays null, the
            // gateway loop is skipped, and syncGateways receives an empty list, which removes
            // every local gateway.
            JSONArray iotgws = null;
            if(!data.isNull("iotGwList")){
                 iotgws = data.getJSONArray("iotGwList");
            }
            JSONArray smart_camera_arrays = null;
            JSONArray door_chime_arrays = null;
            JSONArray array_bells = null;
            JSONArray array_smokeSensors = null;
            JSONArray array_gatewayCameras = null;
            // The iotList object groups five optional arrays by device kind. An array left null
            // here means its loop below adds nothing. bell feeds the ringbell list, smoke_sensor
            // feeds the smoke sensor list, and smart_camera, door_chime and gateway_camera all
            // feed the camera list.
            if (!data.isNull("iotList")) {
                JSONObject iotList = data.getJSONObject("iotList");
                if (!iotList.isNull("bell")) {
                    array_bells = iotList.getJSONArray("bell");
                }
                if (!iotList.isNull("smart_camera")) {
                    smart_camera_arrays = iotList.getJSONArray("smart_camera");
                }
                if (!iotList.isNull("door_chime")) {
                    door_chime_arrays = iotList.getJSONArray("door_chime");
                }
                if (!iotList.isNull("smoke_sensor")) {
                    array_smokeSensors = iotList.getJSONArray("smoke_sensor");
                }
                if (!iotList.isNull("gateway_camera")) {
                    array_gatewayCameras = iotList.getJSONArray("gateway_camera");
                }
            }


            // ilksList is optional. Its entries are sorted into cameras, ringbells and photo
            // doorbells further down according to their classifiedId.
            JSONArray ilks = null;
            if(!data.isNull("ilksList")){
                ilks = data.getJSONArray("ilksList");
            }
            // One list per device kind, holding freshly built objects only. The camera list is
            // filled in a fixed order: ipcList first, then smart_camera, door_chime,
            // gateway_camera and finally the camera entries of ilksList. That order is the cloud
            // order that syncCameras later imposes on AppState.cameraList.
            ArrayList<Camera> cameraList_cloud = new ArrayList<Camera>();
            ArrayList<BaseStation> baseStationList_cloud = new ArrayList<BaseStation>();
            ArrayList<NVR> nvrList_cloud = new ArrayList<NVR>();
            ArrayList<Gateway> gateways_cloud = new ArrayList<Gateway>();
            ArrayList<Ringbell> ringbellList_cloud = new ArrayList<Ringbell>();
            ArrayList<SmokeSensor> smokeSensorList_cloud = new ArrayList<SmokeSensor>();
            ArrayList<PhotoDoorbell> photoDoorbellList_cloud = new ArrayList<PhotoDoorbell>();
            // Each ipcList entry becomes one Camera. A field is read only when its key exists and
            // is not JSON null, so an absent field keeps whatever default Camera has. A getInt or
            // getLong on a value that is not a number throws JSONException and abandons the whole
            // parse, not just this camera.
            for (int i = 0; i < iocams.length(); i++) {
                JSONObject iocam = iocams.getJSONObject(i);
                Camera camera = new Camera();
                // migratedUid is set only when it is non-empty. An empty string leaves the
                // Camera's default value, and that value is what syncCameras compares against the
                // local camera's migratedUid to decide on a relogin.
                if (!iocam.isNull("migratedUid")) {
                    String tempUid = iocam.getString("migratedUid");
                    if(!TextUtils.isEmpty(tempUid)){
                        camera.setMigratedUid(tempUid);
                    }
                }
                if (!iocam.isNull("id")) {
                    camera.setId(iocam.getString("id"));//设置ID
                }
                if (!iocam.isNull("macAddr")) {
                    camera.setMacAddr(iocam.getString("macAddr"));//设置MAC地址
                }
                if (!iocam.isNull("ipcUid")) {
                    camera.setIpcUid(iocam.getString("ipcUid"));//设置UID
                }
                if (!iocam.isNull("username")) {
                    camera.setUsername(iocam.getString("username"));//设置登录用户名
                }
                if (!iocam.isNull("password")) {
                    // The password arrives encoded and is stored after
                    // AccountUtils.decodePassword, so the later comparison in syncCameras is made
                    // on decoded text.
                    camera.setPassword(AccountUtils.decodePassword(iocam.getString("password")));//设置密码
                }
                if (!iocam.isNull("ddns")) {
                    camera.setDdns(iocam.getString("ddns"));//设置动态域名
                }
                if (!iocam.isNull("ddnsPort")) {
                    // The DDNS port, IP port and media port are read as integers; a string that is
                    // not a number makes getInt throw JSONException.
                    camera.setDdnsPort(iocam.getInt("ddnsPort"));//设置动态域名端口
                }
                if (!iocam.isNull("ip")) {
                    camera.setIp(iocam.getString("ip"));//设置IP地址
                }
                if (!iocam.isNull("ipPort")) {
                    camera.setIpPort(iocam.getInt("ipPort"));//设置IP端口
                }
                if (!iocam.isNull("mediaPort")) {
                    camera.setIpMediaPort(iocam.getInt("mediaPort"));//设置音视频流端口
                }
                if (!iocam.isNull("deviceName")) {
                    camera.setDeviceName(iocam.getString("deviceName"));//设备名称
                }
                if (!iocam.isNull("hasusertag")) {
                    camera.setHasusertag(iocam.getInt("hasusertag"));
                }
                if (!iocam.isNull("supportRichMedia")) {
                    camera.setSupportRichMedia(iocam.getInt("supportRichMedia"));//是否支持富媒体信道
                }
                if (!iocam.isNull("supportStore")) {
                    camera.setSupportStore(iocam.getInt("supportStore"));
                }
                if (!iocam.isNull("appVersion")) {
                    camera.setAppVersion(iocam.getString("appVersion"));// application版本号
                }
                if (!iocam.isNull("sysVersion")) {
                    camera.setSysVersion(iocam.getString("sysVersion"));
                }
                if (!iocam.isNull("productName")) {
                    camera.setProductName(iocam.getString("productName"));// 产品型号
                }
                if (!iocam.isNull("sharedType")) {
                    // sharedType is an integer in the reply and is converted to the app's share
                    // type through CommonUtils.toSharedType before being stored.
                    camera.setShareType(CommonUtils.toSharedType(iocam.getInt("sharedType")));
                }
                if (!iocam.isNull("createTime")) {
                    camera.setCreateTime(iocam.getLong("createTime"));//创建时间
                }
                if (!iocam.isNull("connSelectType")) {//连接方式
                    // connSelectType is a string mapped to an EConnSelectType value by
                    // EConnSelectType.getTypeOf.
                    camera.setP2pConnType(EConnSelectType.getTypeOf(iocam.getString("connSelectType")));
                }
                if (!iocam.isNull("supportAi")) {//智能人脸
                    camera.setSupportFaceAi(iocam.getInt("supportAi"));
                }
                if (!iocam.isNull("oemCode")) {//oem code
                    camera.setOemCode(iocam.getString("oemCode"));
                }
                // Of the four array-based camera loops, this ipcList loop is the one that reads
                // use and supportKvs; the smart_camera, door_chime and gateway_camera loops read
                // ivid instead.
                if (!iocam.isNull("use")) {
                    camera.setDeviceUsage(iocam.getInt("use"));
                }
                if (!iocam.isNull("supportKvs")) {
                    camera.setSupportKvs(iocam.getInt("supportKvs"));
                }
                // Cameras are appended in reply order, and that order becomes their position after
                // the reordering step at the end of syncCameras.
                cameraList_cloud.add(camera);
            }

            // Each bpiBaseList entry becomes one BaseStation. The entry uses ipPort for the port,
            // id for the station id and uid for the connection id, and its MAC address is the key
            // syncBaseStations matches on.
            for (int i = 0; i < basestations.length(); i++) {
                JSONObject basestation = basestations.getJSONObject(i);
                BaseStation baseStation = new BaseStation();
                if (!basestation.isNull("channelCount")) {
                    baseStation.setChannelCount(basestation.getInt("channelCount"));//channelCount
                }
                if (!basestation.isNull("supportRichMedia")) {
                    baseStation.setSupportRichMedia(basestation.getInt("supportRichMedia"));//是否支持富媒体信道
                }
                if (!basestation.isNull("password")) {
                    // As with cameras, the stored password is the decoded one; syncBaseStations
                    // compares it with the local station's password to decide whether to log in
                    // again.
                    baseStation.setPwd(AccountUtils.decodePassword(basestation.getString("password")));//设置密码
                }
                if (!basestation.isNull("productType")) {
                    String productType = basestation.getString("productType");
                    // productType arrives as a string and is stored as an int only when it is an
                    // optional '+' or '-' followed by digits. For example '12' and '+12' become
                    // 12, '-3' becomes -3, and '12a' or '' is ignored. A digit string beyond the
                    // int range, such as '3000000000', passes the pattern but makes
                    // Integer.parseInt throw NumberFormatException, which escapes to
                    // parseResponse.
                    if (productType.matches("^(\\-|\\+?)\\d+$")) {
                        baseStation.setProductType(Integer.parseInt(productType));
                    }
                }
                if (!basestation.isNull("productName")) {
                    baseStation.setProductName(basestation.getString("productName"));
                }
                if (!basestation.isNull("ip")) {
                    baseStation.setIp(basestation.getString("ip"));// 基站ip
                }
                if (!basestation.isNull("ipPort")) {
                    // The base station keeps its port through setPort, while cameras use setIpPort
                    // for the same ipPort key.
                    baseStation.setPort(basestation.getInt("ipPort"));//设置端口号
                }
                if (!basestation.isNull("id")) {
                    baseStation.setStationId(basestation.getString("id"));//ID
                }
                if (!basestation.isNull("username")) {
                    baseStation.setUser(basestation.getString("username"));//用户名
                }
                if (!basestation.isNull("deviceName")) {
                    baseStation.setDeviceName(basestation.getString("deviceName"));//基站名称
                }
                if (!basestation.isNull("pushSwitch")) {
                    // pushSwitch and storeSwitch are stored as integers as received, with no
                    // conversion.
                    baseStation.setPushSwitch(basestation.getInt("pushSwitch"));
                }
                if (!basestation.isNull("appClientVersion")) {//应用版本
                    baseStation.setAppClientVersion(basestation.getString("appClientVersion"));
                }
                if (!basestation.isNull("macAddr")) {
                    baseStation.setMacAddr(basestation.getString("macAddr"));
                }
                if (!basestation.isNull("storeSwitch")) {
                    baseStation.setStoreSwitch(basestation.getInt("storeSwitch"));
                }

                if (!basestation.isNull("hasusertag")) {
                    baseStation.setHasusertag(basestation.getInt("hasusertag"));
                }
                if (!basestation.isNull("createTime")) {//创建时间
                    // createTime is read as a long, the same type used for cameras and NVRs;
                    // assignPriorities logs it next to each device.
                    baseStation.setCreateTime(basestation.getLong("createTime"));
                }
                if (!basestation.isNull("appVersion")) {
                    baseStation.setAppVersion(basestation.getString("appVersion"));
                }
                if (!basestation.isNull("sysVersion")) {
                    baseStation.setSysVersion(basestation.getString("sysVersion"));
                }
                if (!basestation.isNull("uid")) {
                    baseStation.setUid(basestation.getString("uid"));
                }
                if (!basestation.isNull("supportStore")) {
                    baseStation.setSupportStor(basestation.getInt("supportStore"));
                }
                if (!basestation.isNull("connSelectType")) {//连接方式
                    // Connection type is mapped through EConnSelectType, as for cameras.
                    baseStation.setP2pConnType(EConnSelectType.getTypeOf(basestation.getString("connSelectType")));
                }
                baseStationList_cloud.add(baseStation);
            }

            // Each nvrList entry becomes one NVR. This array uses its own key names (mediaType,
            // port, user, devName, mac, ctime and conType) where the camera arrays use other
            // names, and the connection type is kept as the raw conType string instead of an
            // EConnSelectType.
            for (int i = 0; i < array_nvrs.length(); i++) {
                JSONObject nvr_json = array_nvrs.getJSONObject(i);
                NVR nvr = new NVR();
                if (!nvr_json.isNull("mediaType")) {
                    // The value under mediaType is what the NVR stores as its channel count.
                    nvr.setChannelCount(nvr_json.getInt("mediaType"));
                }
                if (!nvr_json.isNull("password")) {
                    // The NVR password is decoded the same way as camera and base station
                    // passwords, so syncNvrs compares decoded values.
                    nvr.setPassword(AccountUtils.decodePassword(nvr_json.getString("password")));
                }
                if (!nvr_json.isNull("productType")) {
                    nvr.setProductType(nvr_json.getString("productType"));
                }
                if (!nvr_json.isNull("ip")) {
                    nvr.setIp(nvr_json.getString("ip"));
                }
                if (!nvr_json.isNull("port")) {
                    // A single port key feeds both the IP port and the DDNS port, so when port is
                    // present both hold the same number; for example port 8000 gives ipPort 8000
                    // and ddnsPort 8000.
                    nvr.setIpPort(nvr_json.getInt("port"));
                    nvr.setDdnsPort(nvr_json.getInt("port"));
                }
                if (!nvr_json.isNull("id")) {
                    // The id key is stored as the NVR id; matching in syncNvrs uses the MAC
                    // address from the mac key instead.
                    nvr.setNVRId(nvr_json.getString("id"));
                }
                if (!nvr_json.isNull("user")) {
                    nvr.setUserName(nvr_json.getString("user"));
                }
                if (!nvr_json.isNull("devName")) {
                    nvr.setDeviceName(nvr_json.getString("devName"));
                }
                if (!nvr_json.isNull("mac")) {
                    nvr.setMacAddr(nvr_json.getString("mac"));
                }
                if (!nvr_json.isNull("ctime")) {
                    nvr.setCreateTime(nvr_json.getLong("ctime"));
                }
                if (!nvr_json.isNull("uid")) {
                    nvr.setUid(nvr_json.getString("uid"));
                }
                if (!nvr_json.isNull("conType")) {//连接方式
                    // conType is stored as the string received.
                    nvr.setConType(nvr_json.getString("conType"));
                }
                if (!nvr_json.isNull("hasusertag")) {
                    nvr.setHasusertag(nvr_json.getInt("hasusertag"));
                }
                if (!nvr_json.isNull("ddns")) {
                    nvr.setDdns(nvr_json.getString("ddns"));
                }
                if (!nvr_json.isNull("use")) {
                    nvr.setDeviceUsage(nvr_json.getInt("use"));
                }
                if (!nvr_json.isNull("sharedType")) {
                    nvr.setShareType(CommonUtils.toSharedType(nvr_json.getInt("sharedType")));
                }
                // Logs the online state of the freshly built NVR before it is merged; syncNvrs
                // logs the same value again while matching.
                Logger.debug("", "devtrace nvr.isOnline:" + nvr.isOnline());
                nvrList_cloud.add(nvr);
            }

            // smart_camera entries are parsed into plain Camera objects with the ipcList keys,
            // except that ivid is read and use and supportKvs are not. They join the same camera
            // list, so syncCameras matches them by MAC like the ipcList cameras.
            if(smart_camera_arrays!=null){
                for (int i = 0; i < smart_camera_arrays.length(); i++) {
                    JSONObject iocam = smart_camera_arrays.getJSONObject(i);
                    Camera camera = new Camera();
                    if (!iocam.isNull("migratedUid")) {
                        String tempUid = iocam.getString("migratedUid");
                        if(!TextUtils.isEmpty(tempUid)){
                            camera.setMigratedUid(tempUid);
                        }
                    }
                    if (!iocam.isNull("id")) {
                        camera.setId(iocam.getString("id"));//设置ID
                    }
                    if (!iocam.isNull("macAddr")) {
                        camera.setMacAddr(iocam.getString("macAddr"));//设置MAC地址
                    }
                    if (!iocam.isNull("ivid")) {
                        // ivid is stored on the camera and later copied by syncCameras onto a
                        // matching local camera.
                        camera.setIvid(iocam.getString("ivid"));
                    }
                    if (!iocam.isNull("ipcUid")) {
                        camera.setIpcUid(iocam.getString("ipcUid"));//设置UID
                    }
                    if (!iocam.isNull("username")) {
                        camera.setUsername(iocam.getString("username"));//设置登录用户名
                    }
                    if (!iocam.isNull("password")) {
                        // Passwords of these cameras are decoded just like those from ipcList.
                        camera.setPassword(AccountUtils.decodePassword(iocam.getString("password")));//设置密码
                    }
                    if (!iocam.isNull("ddns")) {
                        camera.setDdns(iocam.getString("ddns"));//设置动态域名
                    }
                    if (!iocam.isNull("ddnsPort")) {
                        camera.setDdnsPort(iocam.getInt("ddnsPort"));//设置动态域名端口
                    }
                    if (!iocam.isNull("ip")) {
                        camera.setIp(iocam.getString("ip"));//设置IP地址
                    }
                    if (!iocam.isNull("ipPort")) {
                        camera.setIpPort(iocam.getInt("ipPort"));//设置IP端口
                    }
                    if (!iocam.isNull("mediaPort")) {
                        camera.setIpMediaPort(iocam.getInt("mediaPort"));//设置音视频流端口
                    }
                    if (!iocam.isNull("deviceName")) {
                        camera.setDeviceName(iocam.getString("deviceName"));//设备名称
                    }
                    if (!iocam.isNull("hasusertag")) {
                        camera.setHasusertag(iocam.getInt("hasusertag"));
                    }
                    if (!iocam.isNull("supportRichMedia")) {
                        camera.setSupportRichMedia(iocam.getInt("supportRichMedia"));//是否支持富媒体信道
                    }
                    if (!iocam.isNull("supportStore")) {
                        camera.setSupportStore(iocam.getInt("supportStore"));
                    }
                    if (!iocam.isNull("appVersion")) {
                        camera.setAppVersion(iocam.getString("appVersion"));// application版本号
                    }
                    if (!iocam.isNull("sysVersion")) {
                        camera.setSysVersion(iocam.getString("sysVersion"));
                    }
                    if (!iocam.isNull("productName")) {
                        camera.setProductName(iocam.getString("productName"));// 产品型号
                    }
                    if (!iocam.isNull("sharedType")) {
                        camera.setShareType(CommonUtils.toSharedType(iocam.getInt("sharedType")));
                    }
                    if (!iocam.isNull("createTime")) {
                        camera.setCreateTime(iocam.getLong("createTime"));//创建时间
                    }
                    if (!iocam.isNull("connSelectType")) {//连接方式
                        camera.setP2pConnType(EConnSelectType.getTypeOf(iocam.getString("connSelectType")));
                    }
                    if (!iocam.isNull("supportAi")) {//智能人脸
                        camera.setSupportFaceAi(iocam.getInt("supportAi"));
                    }
                    if (!iocam.isNull("oemCode")) {//oem code
                        camera.setOemCode(iocam.getString("oemCode"));
                    }
                    cameraList_cloud.add(camera);
                }
            }

            // door_chime entries are also built as Camera objects with the smart_camera keys and
            // go into the shared camera list; no flag is set here to tell them apart from other
            // cameras.
            if(door_chime_arrays!=null){
                for (int i = 0; i < door_chime_arrays.length(); i++) {
                    JSONObject iocam = door_chime_arrays.getJSONObject(i);
                    Camera camera = new Camera();
                    if (!iocam.isNull("migratedUid")) {
                        String tempUid = iocam.getString("migratedUid");
                        if(!TextUtils.isEmpty(tempUid)){
                            camera.setMigratedUid(tempUid);
                        }
                    }
                    if (!iocam.isNull("id")) {
                        camera.setId(iocam.getString("id"));//设置ID
                    }
                    if (!iocam.isNull("macAddr")) {
                        camera.setMacAddr(iocam.getString("macAddr"));//设置MAC地址
                    }
                    if (!iocam.isNull("ivid")) {
                        camera.setIvid(iocam.getString("ivid"));
                    }
                    if (!iocam.isNull("ipcUid")) {
                        camera.setIpcUid(iocam.getString("ipcUid"));//设置UID
                    }
                    if (!iocam.isNull("username")) {
                        camera.setUsername(iocam.getString("username"));//设置登录用户名
                    }
                    if (!iocam.isNull("password")) {
                        // Decoded password, compared in syncCameras like every other camera
                        // password.
                        camera.setPassword(AccountUtils.decodePassword(iocam.getString("password")));//设置密码
                    }
                    if (!iocam.isNull("ddns")) {
                        camera.setDdns(iocam.getString("ddns"));//设置动态域名
                    }
                    if (!iocam.isNull("ddnsPort")) {
                        camera.setDdnsPort(iocam.getInt("ddnsPort"));//设置动态域名端口
                    }
                    if (!iocam.isNull("ip")) {
                        camera.setIp(iocam.getString("ip"));//设置IP地址
                    }
                    if (!iocam.isNull("ipPort")) {
                        camera.setIpPort(iocam.getInt("ipPort"));//设置IP端口
                    }
                    if (!iocam.isNull("mediaPort")) {
                        camera.setIpMediaPort(iocam.getInt("mediaPort"));//设置音视频流端口
                    }
                    if (!iocam.isNull("deviceName")) {
                        camera.setDeviceName(iocam.getString("deviceName"));//设备名称
                    }
                    if (!iocam.isNull("hasusertag")) {
                        camera.setHasusertag(iocam.getInt("hasusertag"));
                    }
                    if (!iocam.isNull("supportRichMedia")) {
                        camera.setSupportRichMedia(iocam.getInt("supportRichMedia"));//是否支持富媒体信道
                    }
                    if (!iocam.isNull("supportStore")) {
                        camera.setSupportStore(iocam.getInt("supportStore"));
                    }
                    if (!iocam.isNull("appVersion")) {
                        camera.setAppVersion(iocam.getString("appVersion"));// application版本号
                    }
                    if (!iocam.isNull("sysVersion")) {
                        camera.setSysVersion(iocam.getString("sysVersion"));
                    }
                    if (!iocam.isNull("productName")) {
                        camera.setProductName(iocam.getString("productName"));// 产品型号
                    }
                    if (!iocam.isNull("sharedType")) {
                        camera.setShareType(CommonUtils.toSharedType(iocam.getInt("sharedType")));
                    }
                    if (!iocam.isNull("createTime")) {
                        camera.setCreateTime(iocam.getLong("createTime"));//创建时间
                    }
                    if (!iocam.isNull("connSelectType")) {//连接方式
                        camera.setP2pConnType(EConnSelectType.getTypeOf(iocam.getString("connSelectType")));
                    }
                    if (!iocam.isNull("supportAi")) {//智能人脸
                        camera.setSupportFaceAi(iocam.getInt("supportAi"));
                    }
                    if (!iocam.isNull("oemCode")) {//oem code
                        camera.setOemCode(iocam.getString("oemCode"));
                    }
                    cameraList_cloud.add(camera);
                }
            }

            // Each iotGwList entry becomes a Gateway with its sensors. Gateways are later matched
            // by ivid, not by MAC address.
            if(iotgws!=null){
                for (int i = 0; i < iotgws.length(); i++) {
                    JSONObject gw = iotgws.getJSONObject(i);
                    Gateway gateway = new Gateway();
                    if (!gw.isNull("createTime")) {
                        // createTime is stored as a long.
                        gateway.setCreateTime(gw.getLong("createTime"));
                    }
                    if (!gw.isNull("deviceName")) {
                        gateway.setDeviceName(gw.getString("deviceName"));
                    }
                    if (!gw.isNull("ivid")) {
                        gateway.setIvid(gw.getString("ivid"));
                    }
                    if (!gw.isNull("mac")) {
                        gateway.setMacAddr(gw.getString("mac"));
                    }
                    if (!gw.isNull("phoneMac")) {
                        // phoneMac is stored as given; it is not used as a match key.
                        gateway.setPhoneMac(gw.getString("phoneMac"));
                    }
                    if (!gw.isNull("defenseStatus")) {
                        // defenseStatus is stored as the arming status integer without conversion.
                        gateway.setArmingStatus(gw.getInt("defenseStatus"));
                    }
                    if (!gw.isNull("online")) {
                        // online is an integer flag here: exactly 1 means online, and any other
                        // value, such as 0 or 2, means offline.
                        gateway.setIOTonline(gw.getInt("online")==1);
                    }
                    if (!gw.isNull("hasusertag")) {
                        gateway.setHasusertag(gw.getInt("hasusertag"));
                    }
                    // Sub-devices are added to the gateway one by one in reply order; a gateway
                    // without subDeviceList keeps whatever sensors Gateway starts with.
                    if (!gw.isNull("subDeviceList")) {

                        JSONArray subDeviceList = gw.getJSONArray("subDeviceList");
                        for(int j=0;j<subDeviceList.length();j++){
                            JSONObject subdevice = subDeviceList.getJSONObject(j);
                            GatewaySensor gatewaySensor = new GatewaySensor();
                            // For example a subDeviceType of '1A' is stored as 26. A value that is
                            // not valid hex, such as 'ZZ', makes Integer.parseInt throw
                            // NumberFormatException, which is not a JSONException and so ends the
                            // whole parse in parseResponse's catch.
                            if (!subdevice.isNull("subDeviceType")){
                                // the sub device type is sent as a hex string
                                gatewaySensor.setDeviceType(Integer.parseInt(subdevice.getString("subDeviceType"),16));
                            }
                            if (!subdevice.isNull("deviceNo")){
                                // deviceNo is read as an integer; a non-numeric value throws
                                // JSONException and abandons the parse.
                                gatewaySensor.setDeviceNo(subdevice.getInt("deviceNo"));
                            }
                            if (!subdevice.isNull("ivid")){
                                gatewaySensor.setIvid(subdevice.getString("ivid"));
                            }
                            if (!subdevice.isNull("imei")){
                                gatewaySensor.setImei(subdevice.getString("imei"));
                            }
                            if (!subdevice.isNull("deviceName")){
                                gatewaySensor.setDeviceName(subdevice.getString("deviceName"));
                            }
                            // Each sensor is attached to its own gateway as soon as it is built.
                            gateway.addSubDevice(gatewaySensor);
                        }
                    }

                    gateways_cloud.add(gateway);
                }
            }

            // Each bell entry of iotList becomes a Ringbell. Several settings come as nested
            // objects (account, version, nightlight_schedule, ring_setting), each read only when
            // present, and syncRingbells later matches these bells by macAddr.
            if(array_bells!=null){
                for (int i = 0; i < array_bells.length(); i++) {
                    JSONObject bell = array_bells.getJSONObject(i);
                    Ringbell ringbell = new Ringbell();
                    if (!bell.isNull("createTime")) {
                        ringbell.setCreateTime(bell.getLong("createTime"));
                    }
                    if (!bell.isNull("deviceName")) {
                        ringbell.setDeviceName(bell.getString("deviceName"));
                    }
                    if (!bell.isNull("ivid")) {
                        ringbell.setIvid(bell.getString("ivid"));
                    }
                    if (!bell.isNull("macAddr")) {
                        // macAddr is the key syncRingbells matches on, lowercased there.
                        ringbell.setMacAddr(bell.getString("macAddr"));
                    }
                    if (!bell.isNull("productName")) {
                        ringbell.setProductName(bell.getString("productName"));
                    }
                    if (!bell.isNull("productType")) {
                        // Unlike the base station, the bell keeps productType as a string with no
                        // numeric check.
                        ringbell.setProductType(bell.getString("productType"));
                    }
                    if (!bell.isNull("online")) {
                        // online and resetStatus are integer flags here: only the value 1 counts
                        // as true.
                        ringbell.setIOTonline(bell.getInt("online")==1);
                    }
                    if (!bell.isNull("resetStatus")) {
                        ringbell.setResetStatus(bell.getInt("resetStatus")==1);
                    }
                    if (!bell.isNull("wifi_signal")) {
                        // Boundary values: 0 and 25 give status 0, 26 gives 1, 51 gives 2, 76 and
                        // 100 give 3. A value below 0 or above 100 matches no branch, so
                        // setWifiStatus is not called and the Ringbell keeps its default.
                        int signal = bell.getInt("wifi_signal");

                        // map the 0..100 signal value onto four levels
                        if ((0 <= signal) && (signal <= 25)) {
                            ringbell.setWifiStatus(0);
                        } else if ((25 < signal) && (signal <= 50)) {
                            ringbell.setWifiStatus(1);
                        } else if ((50 < signal) && (signal <= 75)) {
                            ringbell.setWifiStatus(2);
                        } else if ((75 < signal) && (signal <= 100)) {
                            ringbell.setWifiStatus(3);
                        }
                    }
                    // Credentials for the bell sit in a nested account object. Unlike camera
                    // passwords, this password is stored exactly as received, without
                    // decodePassword.
                    if (!bell.isNull("account")) {
                        JSONObject account = bell.getJSONObject("account");
                        if (!account.isNull("user")) {
                            ringbell.setUserName(account.getString("user"));
                        }
                        if (!account.isNull("password")) {
                            ringbell.setPassword(account.getString("password"));
                        }

                    }
                    // version is a nested object holding the app and system version strings of the
                    // bell, each copied only when present.
                    if (!bell.isNull("version")) {
                        JSONObject version = bell.getJSONObject("version");
                        if (version != null) {
                            if (!version.isNull("appVersion")) {
                                ringbell.setVersion_appVersion(version.getString("appVersion"));
                            }
                            if (!version.isNull("sysVersion")) {
                                ringbell.setVersion_sysVersion(version.getString("sysVersion"));
                            }
                        }

                    }
                    if (!bell.isNull("nightlight_switch")) {
                        // nightlight_switch is stored as an integer, as received.
                        ringbell.setNightlight_switch(bell.getInt("nightlight_switch"));
                    }
                    // The night light schedule is a nested object with an enable flag and start
                    // and end hour and minute integers, each copied only when present.
                    if (!bell.isNull("nightlight_schedule")) {
                        JSONObject nightlight_schedule = bell.getJSONObject("nightlight_schedule");
                        if (nightlight_schedule != null) {
                            if (!nightlight_schedule.isNull("enable")) {
                                ringbell.setNightlight_schedule_enable(nightlight_schedule.getInt("enable"));
                            }
                            if (!nightlight_schedule.isNull("startHour")) {
                                ringbell.setNightlight_schedule_startHour(nightlight_schedule.getInt("startHour"));
                            }
                            if (!nightlight_schedule.isNull("startMin")) {
                                ringbell.setNightlight_schedule_startMin(nightlight_schedule.getInt("startMin"));
                            }
                            if (!nightlight_schedule.isNull("endHour")) {
                                ringbell.setNightlight_schedule_endHour(nightlight_schedule.getInt("endHour"));
                            }
                            if (!nightlight_schedule.isNull("endMin")) {
                                ringbell.setNightlight_schedule_endMin(nightlight_schedule.getInt("endMin"));
                            }
                        }


                    }
                    if (!bell.isNull("promptlight_enable")) {
                        // promptlight_enable is stored as an integer, as received.
                        ringbell.setPromptlight_enable(bell.getInt("promptlight_enable"));
                    }
                    // ring_setting carries volume and ring time integers, copied to the bell only
                    // when present.
                    if (!bell.isNull("ring_setting")) {
                        JSONObject ring_setting = bell.getJSONObject("ring_setting");
                        if (ring_setting != null) {
                            if (!ring_setting.isNull("volume")) {
                                ringbell.setRing_setting_volume(ring_setting.getInt("volume"));
                            }
                            if (!ring_setting.isNull("time")) {
                                ringbell.setRing_setting_time(ring_setting.getInt("time"));
                            }
                        }
                    }

                    ringbellList_cloud.add(ringbell);
                }

            }
            // Each smoke_sensor entry becomes a SmokeSensor. Most of its fields are not top-level
            // keys but live in deviceBaseInfo, a JSON object encoded as a string and parsed
            // separately.
            if (array_smokeSensors != null) {
                for (int i = 0; i < array_smokeSensors.length(); i++) {
                    JSONObject arr = array_smokeSensors.getJSONObject(i);
                    SmokeSensor smokeSensor = new SmokeSensor();
                    if (!arr.isNull("createTime")) {
                        smokeSensor.setCreateTime(arr.getLong("createTime"));
                    }
                    if (!arr.isNull("userId")) {
                        // userId is read as a long.
                        smokeSensor.setUserId(arr.getLong("userId"));
                    }
                    if (!arr.isNull("deviceBaseInfo")) {
                        String deviceBaseInfo = arr.getString("deviceBaseInfo");
                        // deviceBaseInfo is itself JSON text, so it is parsed with a new
                        // JSONObject; malformed text throws JSONException and abandons the whole
                        // device-list parse.
                        JSONObject deviceJson = new JSONObject(deviceBaseInfo);
                        if (!deviceJson.isNull("deviceName")) {
                            smokeSensor.setDeviceName(deviceJson.getString("deviceName"));
                        }
                        if (!deviceJson.isNull("uid")) {
                            smokeSensor.setUid(deviceJson.getString("uid"));
                        }
                        if (!deviceJson.isNull("online")) {
                            // online is again an integer where only 1 means online.
                            smokeSensor.setIOTonline(deviceJson.getInt("online") == 1);
                        }
                        if (!deviceJson.isNull("parentDeviceName")) {
                            smokeSensor.setParentDeviceName(deviceJson.getString("parentDeviceName"));
                        }
                        if (!deviceJson.isNull("key")) {
                            // key, productType, lastMsgTime and lastMsgType are kept as strings
                            // exactly as they appear in deviceBaseInfo.
                            smokeSensor.setKey(deviceJson.getString("key"));
                        }
                        if (!deviceJson.isNull("productType")) {
                            smokeSensor.setProductType(deviceJson.getString("productType"));
                        }
                        if (!deviceJson.isNull("parentDeviceMac")) {
                            smokeSensor.setParentDeviceMac(deviceJson.getString("parentDeviceMac"));
                        }
                        if (!deviceJson.isNull("lastMsgTime")) {
                            smokeSensor.setLastMsgTime(deviceJson.getString("lastMsgTime"));
                        }
                        if (!deviceJson.isNull("lastMsgType")) {
                            smokeSensor.setLastMsgType(deviceJson.getString("lastMsgType"));
                        }
                        if (!deviceJson.isNull("invalid")) {
                            // invalid is read as an integer and later copied by syncSmokeSensors
                            // onto a matching local sensor.
                            smokeSensor.setInvalid(deviceJson.getInt("invalid"));
                        }
                        if (!deviceJson.isNull("alarming")) {
                            // Both alarm flags are cleared before the list is read, so only codes
                            // present in this reply set them. For example alarming '1706,2906'
                            // sets both flags, '1706' sets only the smoke flag, and an empty
                            // string leaves both false.
                            smokeSensor.setLowBatteryAlarm(false);
                            smokeSensor.setSmokeAlarm(false);
                            String alarming = deviceJson.getString("alarming");
                            if (!TextUtils.isEmpty(alarming)) {
                                // Codes are compared as whole strings after splitting on commas,
                                // so in '1706, 2906' the space stops the second code from
                                // matching.
                                String[] alarminfs = alarming.split(",");
                                if (alarminfs != null) {
                                    for (int j = 0; j < alarminfs.length; j++) {
                                        if ("1706".equals(alarminfs[j])) {//烟雾报警
                                            smokeSensor.setSmokeAlarm(true);
                                        }
                                        if ("2906".equals(alarminfs[j])) {//低电压报警
                                            smokeSensor.setLowBatteryAlarm(true);
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // ivid is a top-level key, not part of deviceBaseInfo, and it is the key
                    // syncSmokeSensors matches on.
                    if (!arr.isNull("ivid")) {
                        smokeSensor.setIvid(arr.getString("ivid"));
                    }
                    smokeSensorList_cloud.add(smokeSensor);
                }
            }
            // gateway_camera entries are parsed with the smart_camera keys and then flagged as
            // gateway cameras before joining the shared camera list.
            if(array_gatewayCameras!=null){
                for (int i = 0; i < array_gatewayCameras.length(); i++) {
                    JSONObject iocam = array_gatewayCameras.getJSONObject(i);
                    Camera camera = new Camera();
                    if (!iocam.isNull("migratedUid")) {
                        String tempUid = iocam.getString("migratedUid");
                        if(!TextUtils.isEmpty(tempUid)){
                            camera.setMigratedUid(tempUid);
                        }
                    }
                    if (!iocam.isNull("id")) {
                        camera.setId(iocam.getString("id"));//设置ID
                    }
                    if (!iocam.isNull("macAddr")) {
                        camera.setMacAddr(iocam.getString("macAddr"));//设置MAC地址
                    }
                    if (!iocam.isNull("ivid")) {
                        camera.setIvid(iocam.getString("ivid"));
                    }
                    if (!iocam.isNull("ipcUid")) {
                        camera.setIpcUid(iocam.getString("ipcUid"));//设置UID
                    }
                    if (!iocam.isNull("username")) {
                        camera.setUsername(iocam.getString("username"));//设置登录用户名
                    }
                    if (!iocam.isNull("password")) {
                        camera.setPassword(AccountUtils.decodePassword(iocam.getString("password")));//设置密码
                    }
                    if (!iocam.isNull("ddns")) {
                        camera.setDdns(iocam.getString("ddns"));//设置动态域名
                    }
                    if (!iocam.isNull("ddnsPort")) {
                        camera.setDdnsPort(iocam.getInt("ddnsPort"));//设置动态域名端口
                    }
                    if (!iocam.isNull("ip")) {
                        camera.setIp(iocam.getString("ip"));//设置IP地址
                    }
                    if (!iocam.isNull("ipPort")) {
                        camera.setIpPort(iocam.getInt("ipPort"));//设置IP端口
                    }
                    if (!iocam.isNull("mediaPort")) {
                        camera.setIpMediaPort(iocam.getInt("mediaPort"));//设置音视频流端口
                    }
                    if (!iocam.isNull("deviceName")) {
                        camera.setDeviceName(iocam.getString("deviceName"));//设备名称
                    }
                    if (!iocam.isNull("hasusertag")) {
                        camera.setHasusertag(iocam.getInt("hasusertag"));
                    }
                    if (!iocam.isNull("supportRichMedia")) {
                        camera.setSupportRichMedia(iocam.getInt("supportRichMedia"));//是否支持富媒体信道
                    }
                    if (!iocam.isNull("supportStore")) {
                        camera.setSupportStore(iocam.getInt("supportStore"));
                    }
                    if (!iocam.isNull("appVersion")) {
                        camera.setAppVersion(iocam.getString("appVersion"));// application版本号
                    }
                    if (!iocam.isNull("sysVersion")) {
                        camera.setSysVersion(iocam.getString("sysVersion"));
                    }
                    if (!iocam.isNull("productName")) {
                        camera.setProductName(iocam.getString("productName"));// 产品型号
                    }
                    if (!iocam.isNull("sharedType")) {
                        camera.setShareType(CommonUtils.toSharedType(iocam.getInt("sharedType")));
                    }
                    if (!iocam.isNull("createTime")) {
                        camera.setCreateTime(iocam.getLong("createTime"));//创建时间
                    }
                    if (!iocam.isNull("connSelectType")) {//连接方式
                        camera.setP2pConnType(EConnSelectType.getTypeOf(iocam.getString("connSelectType")));
                    }
                    if (!iocam.isNull("supportAi")) {
                        camera.setSupportFaceAi(iocam.getInt("supportAi"));
                    }
                    if (!iocam.isNull("oemCode")) {//oem code
                        camera.setOemCode(iocam.getString("oemCode"));
                    }
                    // This flag is the one difference from smart_camera parsing; syncCameras
                    // copies it onto a matching local camera.
                    camera.setGatewayGamera(true);
                    cameraList_cloud.add(camera);
                }
            }
            // Alarm hosts are collected from ilksList cameras during this loop and replace
            // AppState.alarmHostDevices wholesale after syncCameras.
            ArrayList<AlarmHostDevice> alarmHosts_cloud = new ArrayList<>();
            if (null != ilks) {
                for (int i = 0; i < ilks.length(); i++) {
                    JSONObject ilks_json = ilks.getJSONObject(i);
                    String classifiedId;
                    // A missing classifiedId becomes an empty string, which matches none of the
                    // branches below, so the entry is skipped.
                    if (!ilks_json.isNull("classifiedId")) {
                        classifiedId = ilks_json.getString("classifiedId");
                    }else{
                        classifiedId = "";
                    }
                    // Entries are routed by exact string equality on classifiedId: two values
                    // produce a Camera, one a Ringbell and one a PhotoDoorbell, and any other
                    // value is dropped without a log line.
                    if("-41-42-150-".equals(classifiedId)|| "-12-11-".equals(classifiedId)){
                        Camera camera = new Camera();
                        // Marks the camera as coming from this platform; syncCameras copies this
                        // flag onto the local camera it matches.
                        camera.setNewIOTPlatform(true);
                        if (!ilks_json.isNull("online")) {
                            // Here online is a JSON boolean, read with getBoolean, unlike the
                            // integer flags of the iotList arrays.
                            camera.setIOTonline(ilks_json.getBoolean("online"));
                        }
                        if (!ilks_json.isNull("id")) {
                            camera.setId(ilks_json.getString("id"));
                        }

                        // bizProperties carries the camera's connection and capability fields. It
                        // is processed before details and properties, so a value also present in
                        // the properties array below, such as ip or sysVersion, is overwritten by
                        // that later value.
                        if (!ilks_json.isNull("bizProperties")) {
                            JSONObject bizProperties = ilks_json.getJSONObject("bizProperties");

                            if (!bizProperties.isNull("hasusertag")) {
                                camera.setHasusertag(bizProperties.getInt("hasusertag"));
                            }
                            if (!bizProperties.isNull("use")) {
                                camera.setDeviceUsage(bizProperties.getInt("use"));
                            }
                            if (!bizProperties.isNull("createTime")) {//创建时间
                                camera.setCreateTime(bizProperties.getLong("createTime"));
                            }
                            if (!bizProperties.isNull("supportAi")) {//智能人脸
                                camera.setSupportFaceAi(bizProperties.getInt("supportAi"));
                            }
                            if (!bizProperties.isNull("sharedType")) {
                                camera.setShareType(CommonUtils.toSharedType(bizProperties.getInt("sharedType")));
                            }
                            if (!bizProperties.isNull("connSelectType")) {//连接方式
                                // The connection type is mapped through EConnSelectType exactly as
                                // for ipcList cameras.
                                camera.setP2pConnType(EConnSelectType.getTypeOf(bizProperties.getString("connSelectType")));
                            }

                            if (!bizProperties.isNull("ipcUid")) {
                                camera.setIpcUid(bizProperties.getString("ipcUid"));//设置UID
                            }
                            if (!bizProperties.isNull("appVersion")) {
                                camera.setAppVersion(bizProperties.getString("appVersion"));// application版本号
                            }
                            if (!bizProperties.isNull("deviceName")) {
                                camera.setDeviceName(bizProperties.getString("deviceName"));//设备名称
                            }
                            if (!bizProperties.isNull("productName")) {
                                camera.setProductName(bizProperties.getString("productName"));// 产品型号
                            }
                            // The decoded password is held in a local until the UID is known,
                            // because the choice between it and a generated password below depends
                            // on the UID.
                            String password = "";
                            if (!bizProperties.isNull("username")) {
                                camera.setUsername(bizProperties.getString("username"));//设置登录用户名
                            }
                            if (!bizProperties.isNull("password")) {
                                password = AccountUtils.decodePassword(bizProperties.getString("password"));//设置密码
                            }
                            if (!bizProperties.isNull("supportStore")) {
                                camera.setSupportStore(bizProperties.getInt("supportStore"));
                            }
                            if (!bizProperties.isNull("supportRichMedia")) {
                                camera.setSupportRichMedia(bizProperties.getInt("supportRichMedia"));//是否支持富媒体信道
                            }
                            if (!bizProperties.isNull("deviceType")) {
                                // deviceType is read as an integer; the properties array below can
                                // overwrite it.
                                camera.setDeviceType(bizProperties.getInt("deviceType"));
                            }
                            if (!bizProperties.isNull("sysVersion")) {
                                camera.setSysVersion(bizProperties.getString("sysVersion"));
                            }
                            if (!bizProperties.isNull("oemCode")) {
                                camera.setOemCode(bizProperties.getString("oemCode"));
                            }
                            if (!bizProperties.isNull("ip")) {//ipc ip
                                camera.setIp(bizProperties.getString("ip"));
                            }
                            if (!bizProperties.isNull("ipPort")) {//ipPort 端口
                                camera.setIpPort(bizProperties.getInt("ipPort"));
                            }
                            if (!bizProperties.isNull("ddns")) {
                                camera.setDdns(bizProperties.getString("ddns"));
                            }
                            if (!bizProperties.isNull("ddnsPort")) {
                                camera.setDdnsPort(bizProperties.getInt("ddnsPort"));
                            }
                            if (!bizProperties.isNull("supportP2p")) {
                                // supportP2p is read only for these ilks cameras; the array-based
                                // camera loops do not set it.
                                camera.setSupportP2p(bizProperties.getInt("supportP2p"));
                            }
                            if (!bizProperties.isNull("macAddr")) {//mac地址
                                camera.setMacAddr(bizProperties.getString("macAddr"));
                            }
                            if (!bizProperties.isNull("supportAlexa")) {
                                // supportAlexa and supportKvs are stored as integers, as received.
                                camera.setAlexaSupport(bizProperties.getInt("supportAlexa"));
                            }
                            if (!bizProperties.isNull("supportKvs")) {
                                camera.setSupportKvs(bizProperties.getInt("supportKvs"));
                            }
                            if (!bizProperties.isNull("macId")) {//macid
                                camera.setMacId(bizProperties.getString("macId"));
                            }
                            // A non-empty decoded password is kept. When it is empty and the UID
                            // is non-empty and matches one of the two patterns (22 letters or
                            // digits, a 23rd character from the listed set, then at least one more
                            // letter or digit), IvyCryptoJni.generatePassword derives one from the
                            // UID. Otherwise the empty password is stored. For example a
                            // 24-character UID whose 23rd character is 'B' gets a generated
                            // password, while one whose 23rd character is 'Z' keeps the empty one.
                            if (TextUtils.isEmpty(password)) {
                                if (!TextUtils.isEmpty(camera.getIpcUid())) {
                                    if (camera.getIpcUid().matches("^[0-9A-Za-z]{22}[89AaBbGgHh][0-9A-Za-z]+$")
                                            || camera.getIpcUid().matches("^[0-9A-Za-z]{22}[CcDdEeFfIiJj][0-9A-Za-z]+$")) {
                                        // without a stored password, UIDs of these kinds get a generated one
                                        camera.setPassword(IvyCryptoJni.generatePassword(camera.getIpcUid()));
                                    } else {
                                        camera.setPassword(password);//设置密码
                                    }
                                } else {
                                    camera.setPassword(password);//设置密码
                                }
                            } else {
                                camera.setPassword(password);//设置密码
                            }

                            // An empty username falls back to admin. This happens only inside the
                            // bizProperties block, so an entry without bizProperties leaves the
                            // username at the Camera default.
                            if (TextUtils.isEmpty(camera.getUsername())) {
                                camera.setUsername("admin");//设置登录用户名
                            }
                        }

                        // details.metadata is a JSON document stored as a string; it is decoded
                        // into an IvyTSLMode describing the device's events, properties and
                        // functions, each kept in a map keyed by its id.
                        if (!ilks_json.isNull("details")) {
                            JSONObject details = ilks_json.getJSONObject("details");
                            if (!details.isNull("metadata")) {
                                // The model is tagged with the entry's productId and deviceId when
                                // they are present.
                                IvyTSLMode ivyTSLMode = new IvyTSLMode();
                                if (!ilks_json.isNull("productId")) {
                                    ivyTSLMode.setProductId(ilks_json.getString("productId"));
                                }
                                if (!ilks_json.isNull("deviceId")) {
                                    ivyTSLMode.setDeviceId(ilks_json.getString("deviceId"));
                                }
                                String metadata = details.getString("metadata");
                                // Malformed metadata text throws JSONException here and abandons
                                // the whole device-list parse, not just this device.
                                JSONObject metadata_json = new JSONObject(metadata);
                                if (!metadata_json.isNull("events")) {
                                    // Events are keyed by id in a HashMap, so two events with the
                                    // same id leave only the later one, and the map's iteration
                                    // order is not the reply order.
                                    HashMap<String, Event> eventHashMap = new HashMap<>();
                                    JSONArray eventsArr = metadata_json.getJSONArray("events");
                                    for (int j = 0; j < eventsArr.length(); j++) {
                                        Event event = new Event();
                                        JSONObject eventArr = eventsArr.getJSONObject(j);
                                        if (!eventArr.isNull("id")) {
                                            event.setId(eventArr.getString("id"));
                                        }
                                        if (!eventArr.isNull("name")) {
                                            event.setName(eventArr.getString("name"));
                                        }
                                        if (!eventArr.isNull("description")) {
                                            event.setDescription(eventArr.getString("description"));
                                        }
                                        if (!eventArr.isNull("valueType")) {
                                            JSONObject valueTypeJsonObj = eventArr.getJSONObject("valueType");
                                            if (valueTypeJsonObj != null) {
                                                // The nested valueType is decoded by parseValueType,
                                                // which returns null for a type it has no branch
                                                // for.
                                                event.setValueType(parseValueType(valueTypeJsonObj));
                                            }
                                        }
                                        if (!eventArr.isNull("expands")) {
                                            JSONObject expandJsonObj = eventArr.getJSONObject("expands");
                                            // expands holds the flags readOnly, ruleCondition and
                                            // ruleExec and the strings source, storageType and
                                            // level; each is copied only when present.
                                            Expand expand = null;
                                            if (expandJsonObj != null) {
                                                expand = new Expand();
                                                if (!expandJsonObj.isNull("readOnly")) {
                                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                                }
                                                if (!expandJsonObj.isNull("source")) {
                                                    expand.setSource(expandJsonObj.getString("source"));
                                                }
                                                if (!expandJsonObj.isNull("storageType")) {
                                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                                }
                                                if (!expandJsonObj.isNull("level")) {
                                                    expand.setLevel(expandJsonObj.getString("level"));
                                                }
                                                if (!expandJsonObj.isNull("ruleCondition")) {
                                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                                }
                                                if (!expandJsonObj.isNull("ruleExec")) {
                                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                                }
                                            }

                                            event.setExpand(expand);
                                        }
                                        eventHashMap.put(event.getId(), event);
                                    }
                                    ivyTSLMode.setEvents(eventHashMap);
                                }
                                if (!metadata_json.isNull("properties")) {
                                    // Properties, like events, go into a HashMap keyed by id, so a
                                    // repeated id keeps the last definition.
                                    HashMap<String, Propertie> propertiesHashMap = new HashMap<>();
                                    JSONArray propertiesArr = metadata_json.getJSONArray("properties");
                                    for (int j = 0; j < propertiesArr.length(); j++) {
                                        Propertie properties = new Propertie();
                                        JSONObject propertiesJsonObj = propertiesArr.getJSONObject(j);
                                        if (!propertiesJsonObj.isNull("id")) {
                                            properties.setId(propertiesJsonObj.getString("id"));
                                        }
                                        if (!propertiesJsonObj.isNull("name")) {
                                            properties.setName(propertiesJsonObj.getString("name"));
                                        }
                                        if (!propertiesJsonObj.isNull("valueType")) {
                                            JSONObject valueTypeJsonObj = propertiesJsonObj.getJSONObject("valueType");
                                            if (valueTypeJsonObj != null) {
                                                properties.setValueType(parseValueType(valueTypeJsonObj));
                                            }
                                        }
                                        if (!propertiesJsonObj.isNull("expands")) {
                                            JSONObject expandJsonObj = propertiesJsonObj.getJSONObject("expands");
                                            Expand expand = null;
                                            if (expandJsonObj != null) {
                                                expand = new Expand();
                                                if (!expandJsonObj.isNull("readOnly")) {
                                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                                }
                                                if (!expandJsonObj.isNull("source")) {
                                                    expand.setSource(expandJsonObj.getString("source"));
                                                }
                                                if (!expandJsonObj.isNull("storageType")) {
                                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                                }
                                                if (!expandJsonObj.isNull("level")) {
                                                    expand.setLevel(expandJsonObj.getString("level"));
                                                }
                                                if (!expandJsonObj.isNull("ruleCondition")) {
                                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                                }
                                                if (!expandJsonObj.isNull("ruleExec")) {
                                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                                }
                                            }

                                            properties.setExpand(expand);
                                        }
                                        propertiesHashMap.put(properties.getId(), properties);
                                    }
                                    ivyTSLMode.setProperties(propertiesHashMap);
                                }
                                if (!metadata_json.isNull("functions")) {
                                    HashMap<String, Function> functionHashMap = new HashMap<>();
                                    JSONArray functionArr = metadata_json.getJSONArray("functions");
                                    for (int j = 0; j < functionArr.length(); j++) {
                                        Function function = new Function();
                                        JSONObject functionJsonObj = functionArr.getJSONObject(j);
                                        if (!functionJsonObj.isNull("id")) {
                                            function.setId(functionJsonObj.getString("id"));
                                        }
                                        if (!functionJsonObj.isNull("async")) {
                                            // async is read as a boolean flag on the function.
                                            function.setAsync(functionJsonObj.getBoolean("async"));
                                        }

                                        if (!functionJsonObj.isNull("name")) {
                                            function.setName(functionJsonObj.getString("name"));
                                        }
                                        if (!functionJsonObj.isNull("description")) {
                                            function.setDescription(functionJsonObj.getString("description"));
                                        }
                                        if (!functionJsonObj.isNull("output")) {
                                            JSONObject outputObj = functionJsonObj.getJSONObject("output");
                                            if (outputObj != null) {
                                                // A function's output is decoded by parseValueType
                                                // like any other value type.
                                                function.setOutput(parseValueType(outputObj));
                                            }
                                        }
                                        // Inputs stay in a list, so their reply order is kept,
                                        // unlike the id-keyed maps of events, properties and
                                        // functions.
                                        if (!functionJsonObj.isNull("inputs")) {
                                            JSONArray inputs = functionJsonObj.getJSONArray("inputs");
                                            List<FunctionInput> functionInputList = new ArrayList<>();
                                            for (int k = 0; k < inputs.length(); k++) {
                                                JSONObject inputObj = inputs.getJSONObject(k);
                                                if (inputObj != null) {
                                                    FunctionInput functionInput = new FunctionInput();
                                                    if (!inputObj.isNull("id")) {
                                                        functionInput.setId(inputObj.getString("id"));
                                                    }
                                                    if (!inputObj.isNull("name")) {
                                                        functionInput.setName(inputObj.getString("name"));
                                                    }
                                                    if (!inputObj.isNull("description")) {
                                                        functionInput.setDescription(inputObj.getString("description"));
                                                    }
                                                    if (!inputObj.isNull("valueType")) {
                                                        functionInput.setValueType(parseValueType(inputObj.getJSONObject("valueType")));
                                                    }
                                                    functionInputList.add(functionInput);
                                                }
                                            }
                                            function.setInputs(functionInputList);
                                        }
                                        if (!functionJsonObj.isNull("expands")) {
                                            JSONObject expandJsonObj = functionJsonObj.getJSONObject("expands");
                                            Expand expand = null;
                                            if (expandJsonObj != null) {
                                                expand = new Expand();
                                                if (!expandJsonObj.isNull("readOnly")) {
                                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                                }
                                                if (!expandJsonObj.isNull("source")) {
                                                    expand.setSource(expandJsonObj.getString("source"));
                                                }
                                                if (!expandJsonObj.isNull("storageType")) {
                                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                                }
                                                if (!expandJsonObj.isNull("level")) {
                                                    expand.setLevel(expandJsonObj.getString("level"));
                                                }
                                                if (!expandJsonObj.isNull("ruleCondition")) {
                                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                                }
                                                if (!expandJsonObj.isNull("ruleExec")) {
                                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                                }
                                            }

                                            function.setExpand(expand);
                                        }
                                        // Functions are keyed by id as well, so a later duplicate
                                        // id replaces the earlier one.
                                        functionHashMap.put(function.getId(), function);
                                    }
                                    ivyTSLMode.setFunctions(functionHashMap);
                                }
                                // The model is attached only when details.metadata exists; the
                                // alarm host check after this branch tests for it.
                                camera.setIvyTSLMode(ivyTSLMode);
                            }
                        }

                        // The properties array lists property/value pairs. Names handled here
                        // overwrite fields set from bizProperties, since this runs later; for
                        // example a 'port' entry of 554 sets both the IP port and the DDNS port to
                        // 554 whatever ipPort and ddnsPort were read before.
                        if (!ilks_json.isNull("properties")) {

                            JSONArray properties = ilks_json.getJSONArray("properties");
                            for (int j = 0; j < properties.length(); j++) {
                                JSONObject property = properties.getJSONObject(j);
                                if (!property.isNull("property")) {// 属性名称
                                    String propertyName = property.getString("property");
                                    if ("deviceName"
                                            .equals(propertyName)) {
                                    }
                                    if ("firmwareVersion"
                                            .equals(propertyName)) {// 固件版本
                                        // firmwareVersion is stored as the camera's app version,
                                        // the field syncCameras compares to decide whether to drop
                                        // cached product info.
                                        camera.setAppVersion(property.getString("value"));
                                    }
                                    if ("ipcUid"
                                            .equals(propertyName)) {
                                    }
                                    if ("macAddr"
                                            .equals(propertyName)) {
                                    }
                                    if ("productName"
                                            .equals(propertyName)) {// 产品 名称
                                        // productName from this array replaces the one read from
                                        // bizProperties.
                                        camera.setProductName(property.getString("value"));
                                    }
                                    if ("securityConfig"
                                            .equals(propertyName)) {
                                        JSONObject value = property.getJSONObject("value");
                                        if (!value.isNull("username")) {
                                        }
                                        if (!value.isNull("password")) {
                                            value.getString("password");
                                        }
                                    }
                                    if ("supportP2p"
                                            .equals(propertyName)) {
                                        // Boolean capability values are stored as integers, true
                                        // as 1 and false as 0, matching the integer fields filled
                                        // from bizProperties.
                                        camera.setSupportP2p(property.getBoolean("value") ? 1 : 0);

                                    }
                                    if ("supportRichMedia"
                                            .equals(propertyName)) {// 是否支持 富媒体信道
                                        camera.setSupportRichMedia(property.getBoolean("value") ? 1 : 0);

                                    }
                                    if ("supportStore"
                                            .equals(propertyName)) {
                                        camera.setSupportStore(property.getBoolean("value") ? 1 : 0);
                                    }
                                    if ("sysVersion"
                                            .equals(propertyName)) {
                                        camera.setSysVersion(property.getString("value"));

                                    }


                                    if ("deviceType"
                                            .equals(propertyName)) {
                                        camera.setDeviceType(property.getInt("value"));

                                    }

                                    if ("oemCode"
                                            .equals(propertyName)) {// oemcode
                                        camera.setOemCode(property.getString("value"));

                                    }
                                    if ("supportAlexa"
                                            .equals(propertyName)) {
                                        // supportAlexa is converted the same way, true to 1 and
                                        // false to 0.
                                        camera.setAlexaSupport(property.getBoolean("value") ? 1 : 0);
                                    }
                                    if ("supportCrv"
                                            .equals(propertyName)) {
                                    }
                                    if ("supportKvs"
                                            .equals(propertyName)) {
                                    }


                                    if ("ip"
                                            .equals(propertyName)) {// ipc ip
                                        camera.setIp(property.getString("value"));

                                    }
                                    if ("macId"
                                            .equals(propertyName)) {
                                        // macId from this array replaces the one read from
                                        // bizProperties.
                                        camera.setMacId(property.getString("value"));

                                    }
                                    // Both port and ipPort set the IP and DDNS ports to the same
                                    // value; when both names appear, the one later in the array
                                    // wins.
                                    if ("port"
                                            .equals(propertyName)) {// IP端口
                                        camera.setIpPort(property.getInt("value"));
                                        camera.setDdnsPort(property.getInt("value"));
                                    }
                                    if ("ipPort"
                                            .equals(propertyName)) {// IP端口
                                        camera.setDdnsPort(property.getInt("value"));
                                        camera.setIpPort(property.getInt("value"));
                                    }
                                }

                            }

                        }

                        // The camera is added whether or not it carried bizProperties, details or
                        // properties, so a sparse entry still becomes a camera in the list.
                        cameraList_cloud.add(camera);
                        // A device of the IoT platform without a camera UID is an alarm host (as
                        // AddIotDeviceControlActivity tells UID devices from the others).
                        if (camera.getIvyTSLMode() != null && TextUtils.isEmpty(camera.getIpcUid())) {
                            // The camera was already added to the camera list above, so such a
                            // device appears both as a camera and as an alarm host; the alarm host
                            // shares the camera's TSL model object.
                            alarmHosts_cloud.add(new AlarmHostDevice(camera.getIvyTSLMode(), camera.getDeviceName(), camera.isIOTonline()));
                        }
                    }else if("-41-42-168-".equals(classifiedId)){
                        Ringbell ringbell = new Ringbell();
                        if (!ilks_json.isNull("productId")) {
                            ringbell.setProductId(ilks_json.getString("productId"));
                        }
                        if (!ilks_json.isNull("deviceId")) {
                            // The deviceId serves as both the device id and the ivid of the bell.
                            ringbell.setDeviceId(ilks_json.getString("deviceId"));
                            ringbell.setIvid(ilks_json.getString("deviceId"));
                        }
                        if (!ilks_json.isNull("id")) {
                            ringbell.setId(ilks_json.getString("id"));
                        }
                        if (!ilks_json.isNull("online")) {
                            ringbell.setIOTonline(ilks_json.getBoolean("online"));
                        }

                        // The TSL metadata is decoded the same way as in the camera branch above
                        // and attached to the bell.
                        if (!ilks_json.isNull("details")) {
                            JSONObject details = ilks_json.getJSONObject("details");
                            if (!details.isNull("metadata")) {
                                IvyTSLMode ivyTSLMode = new IvyTSLMode();
                                if (!ilks_json.isNull("productId")) {
                                    ivyTSLMode.setProductId(ilks_json.getString("productId"));
                                }
                                if (!ilks_json.isNull("deviceId")) {
                                    ivyTSLMode.setDeviceId(ilks_json.getString("deviceId"));
                                }
                                String metadata = details.getString("metadata");
                                JSONObject metadata_json = new JSONObject(metadata);
                                if (!metadata_json.isNull("events")) {
                                    HashMap<String, Event> eventHashMap = new HashMap<>();
                                    JSONArray eventsArr = metadata_json.getJSONArray("events");
                                    for (int j = 0; j < eventsArr.length(); j++) {
                                        Event event = new Event();
                                        JSONObject eventArr = eventsArr.getJSONObject(j);
                                        if (!eventArr.isNull("id")) {
                                            event.setId(eventArr.getString("id"));
                                        }
                                        if (!eventArr.isNull("name")) {
                                            event.setName(eventArr.getString("name"));
                                        }
                                        if (!eventArr.isNull("description")) {
                                            event.setDescription(eventArr.getString("description"));
                                        }
                                        if (!eventArr.isNull("valueType")) {
                                            JSONObject valueTypeJsonObj = eventArr.getJSONObject("valueType");
                                            if (valueTypeJsonObj != null) {
                                                event.setValueType(parseValueType(valueTypeJsonObj));
                                            }
                                        }
                                        if (!eventArr.isNull("expands")) {
                                            JSONObject expandJsonObj = eventArr.getJSONObject("expands");
                                            Expand expand = null;
                                            if (expandJsonObj != null) {
                                                expand = new Expand();
                                                if (!expandJsonObj.isNull("readOnly")) {
                                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                                }
                                                if (!expandJsonObj.isNull("source")) {
                                                    expand.setSource(expandJsonObj.getString("source"));
                                                }
                                                if (!expandJsonObj.isNull("storageType")) {
                                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                                }
                                                if (!expandJsonObj.isNull("level")) {
                                                    expand.setLevel(expandJsonObj.getString("level"));
                                                }
                                                if (!expandJsonObj.isNull("ruleCondition")) {
                                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                                }
                                                if (!expandJsonObj.isNull("ruleExec")) {
                                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                                }
                                            }

                                            event.setExpand(expand);
                                        }
                                        eventHashMap.put(event.getId(), event);
                                    }
                                    ivyTSLMode.setEvents(eventHashMap);
                                }
                                if (!metadata_json.isNull("properties")) {
                                    HashMap<String, Propertie> propertiesHashMap = new HashMap<>();
                                    JSONArray propertiesArr = metadata_json.getJSONArray("properties");
                                    for (int j = 0; j < propertiesArr.length(); j++) {
                                        Propertie properties = new Propertie();
                                        JSONObject propertiesJsonObj = propertiesArr.getJSONObject(j);
                                        if (!propertiesJsonObj.isNull("id")) {
                                            properties.setId(propertiesJsonObj.getString("id"));
                                        }
                                        if (!propertiesJsonObj.isNull("name")) {
                                            properties.setName(propertiesJsonObj.getString("name"));
                                        }
                                        if (!propertiesJsonObj.isNull("valueType")) {
                                            JSONObject valueTypeJsonObj = propertiesJsonObj.getJSONObject("valueType");
                                            if (valueTypeJsonObj != null) {
                                                properties.setValueType(parseValueType(valueTypeJsonObj));
                                            }
                                        }
                                        if (!propertiesJsonObj.isNull("expands")) {
                                            JSONObject expandJsonObj = propertiesJsonObj.getJSONObject("expands");
                                            Expand expand = null;
                                            if (expandJsonObj != null) {
                                                expand = new Expand();
                                                if (!expandJsonObj.isNull("readOnly")) {
                                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                                }
                                                if (!expandJsonObj.isNull("source")) {
                                                    expand.setSource(expandJsonObj.getString("source"));
                                                }
                                                if (!expandJsonObj.isNull("storageType")) {
                                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                                }
                                                if (!expandJsonObj.isNull("level")) {
                                                    expand.setLevel(expandJsonObj.getString("level"));
                                                }
                                                if (!expandJsonObj.isNull("ruleCondition")) {
                                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                                }
                                                if (!expandJsonObj.isNull("ruleExec")) {
                                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                                }
                                            }

                                            properties.setExpand(expand);
                                        }
                                        propertiesHashMap.put(properties.getId(), properties);
                                    }
                                    ivyTSLMode.setProperties(propertiesHashMap);
                                }
                                if (!metadata_json.isNull("functions")) {
                                    HashMap<String, Function> functionHashMap = new HashMap<>();
                                    JSONArray functionArr = metadata_json.getJSONArray("functions");
                                    for (int j = 0; j < functionArr.length(); j++) {
                                        Function function = new Function();
                                        JSONObject functionJsonObj = functionArr.getJSONObject(j);
                                        if (!functionJsonObj.isNull("id")) {
                                            function.setId(functionJsonObj.getString("id"));
                                        }
                                        if (!functionJsonObj.isNull("async")) {
                                            function.setAsync(functionJsonObj.getBoolean("async"));
                                        }

                                        if (!functionJsonObj.isNull("name")) {
                                            function.setName(functionJsonObj.getString("name"));
                                        }
                                        if (!functionJsonObj.isNull("description")) {
                                            function.setDescription(functionJsonObj.getString("description"));
                                        }
                                        if (!functionJsonObj.isNull("output")) {
                                            JSONObject outputObj = functionJsonObj.getJSONObject("output");
                                            if (outputObj != null) {
                                                function.setOutput(parseValueType(outputObj));
                                            }
                                        }
                                        if (!functionJsonObj.isNull("inputs")) {
                                            JSONArray inputs = functionJsonObj.getJSONArray("inputs");
                                            List<FunctionInput> functionInputList = new ArrayList<>();
                                            for (int k = 0; k < inputs.length(); k++) {
                                                JSONObject inputObj = inputs.getJSONObject(k);
                                                if (inputObj != null) {
                                                    FunctionInput functionInput = new FunctionInput();
                                                    if (!inputObj.isNull("id")) {
                                                        functionInput.setId(inputObj.getString("id"));
                                                    }
                                                    if (!inputObj.isNull("name")) {
                                                        functionInput.setName(inputObj.getString("name"));
                                                    }
                                                    if (!inputObj.isNull("description")) {
                                                        functionInput.setDescription(inputObj.getString("description"));
                                                    }
                                                    if (!inputObj.isNull("valueType")) {
                                                        functionInput.setValueType(parseValueType(inputObj.getJSONObject("valueType")));
                                                    }
                                                    functionInputList.add(functionInput);
                                                }
                                            }
                                            function.setInputs(functionInputList);
                                        }
                                        if (!functionJsonObj.isNull("expands")) {
                                            JSONObject expandJsonObj = functionJsonObj.getJSONObject("expands");
                                            Expand expand = null;
                                            if (expandJsonObj != null) {
                                                expand = new Expand();
                                                if (!expandJsonObj.isNull("readOnly")) {
                                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                                }
                                                if (!expandJsonObj.isNull("source")) {
                                                    expand.setSource(expandJsonObj.getString("source"));
                                                }
                                                if (!expandJsonObj.isNull("storageType")) {
                                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                                }
                                                if (!expandJsonObj.isNull("level")) {
                                                    expand.setLevel(expandJsonObj.getString("level"));
                                                }
                                                if (!expandJsonObj.isNull("ruleCondition")) {
                                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                                }
                                                if (!expandJsonObj.isNull("ruleExec")) {
                                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                                }
                                            }

                                            function.setExpand(expand);
                                        }
                                        functionHashMap.put(function.getId(), function);
                                    }
                                    ivyTSLMode.setFunctions(functionHashMap);
                                }
                                // The bell keeps the model only when details.metadata was present.
                                ringbell.setIvyTSLMode(ivyTSLMode);
                            }
                        }
                        // Only createTime, supportAi and connSelectType are read from
                        // bizProperties for this kind of bell.
                        if (!ilks_json.isNull("bizProperties")) {
                            JSONObject bizProperties = ilks_json.getJSONObject("bizProperties");
                            if (!bizProperties.isNull("createTime")) {
                                ringbell.setCreateTime(bizProperties.getLong("createTime"));
                            }
                            if (!bizProperties.isNull("supportAi")) {
                                ringbell.setSupportFaceAi(bizProperties.getInt("supportAi"));
                            }

                            if (!bizProperties.isNull("connSelectType")) {//连接方式
                                ringbell.setP2pConnType(EConnSelectType.getTypeOf(bizProperties.getString("connSelectType")));
                            }
                        }

                        // Every property entry is kept in insertion order in a LinkedHashMap keyed
                        // by its property name; a repeated name replaces the stored value but
                        // keeps the position of its first occurrence. Known names are also copied
                        // into bell fields.
                        if (!ilks_json.isNull("properties")) {
                            JSONArray propertyValues = ilks_json.getJSONArray("properties");
                            LinkedHashMap<String, PropertyValue> propertyValuesHashMap = new LinkedHashMap<>();
                            for (int j = 0; j < propertyValues.length(); j++) {
                                JSONObject propertyValue = propertyValues.getJSONObject(j);
                                PropertyValue propertyValueModel = new PropertyValue();
                                if (!propertyValue.isNull("property")) {// 属性名称
                                    propertyValueModel.setProperty(propertyValue
                                            .getString("property"));
                                    String propertyName = propertyValue.getString("property");
                                    if ("macAddr"
                                            .equals(propertyName)) {// mac地址
                                        // syncRingbells matches on the MAC address, and for these
                                        // bells the MAC comes only from a macAddr property, so an
                                        // entry without it keeps the Ringbell default for that
                                        // key.
                                        ringbell.setMacAddr(propertyValue.getString("value"));
                                    }
                                    if ("deviceName"
                                            .equals(propertyName)) {
                                        ringbell.setDeviceName(propertyValue.getString("value"));
                                    }
                                    if ("ringDuration"
                                            .equals(propertyName)) {//呼叫时间
                                        // ringDuration fills the same ring time field that
                                        // ring_setting.time fills for iotList bells.
                                        ringbell.setRing_setting_time(propertyValue.getInt("value"));
                                    }
                                    if ("wifiStrength"
                                            .equals(propertyName)) {
                                        // wifiStrength uses the same four-level mapping as
                                        // wifi_signal above, e.g. 60 gives 2; values outside 0 to
                                        // 100 leave the status unset.
                                        int signal = propertyValue.getInt("value");

                                        if ((0 <= signal) && (signal <= 25)) {
                                            ringbell.setWifiStatus(0);
                                        } else if ((25 < signal) && (signal <= 50)) {
                                            ringbell.setWifiStatus(1);
                                        } else if ((50 < signal) && (signal <= 75)) {
                                            ringbell.setWifiStatus(2);
                                        } else if ((75 < signal) && (signal <= 100)) {
                                            ringbell.setWifiStatus(3);
                                        }
                                    }
                                    if ("macAddr"
                                            .equals(propertyName)) {// mac地址
                                        ringbell.setMacAddr(propertyValue.getString("value"));
                                    }
                                    if ("password"
                                            .equals(propertyName)) {// 密码
                                        // The password property is stored as received, without
                                        // decodePassword.
                                        ringbell.setPassword(propertyValue.getString("value"));
                                    }
                                    if ("productName"
                                            .equals(propertyName)) {// 产品 名称
                                        ringbell.setProductName(propertyValue.getString("value"));
                                    }
                                    if ("nightLight"
                                            .equals(propertyName)) {
                                        // nightLight, indicatorLight and nlScheduleSwitch are
                                        // booleans here, stored as 1 for true and 0 for false in
                                        // the integer fields the iotList bells fill directly.
                                        ringbell.setNightlight_switch(propertyValue.getBoolean("value") ? 1 : 0);
                                    }
                                    if ("soundDetect"
                                            .equals(propertyName)) {
                                    }
                                    if ("soundSensitivity"
                                            .equals(propertyName)) {
                                    }
                                    if ("firmwareVersion"
                                            .equals(propertyName)) {// 固件版本
                                        // firmwareVersion and sysVersion fill the same version
                                        // fields as the nested version object of iotList bells.
                                        ringbell.setVersion_appVersion(propertyValue.getString("value"));
                                    }
                                    if ("sysVersion"
                                            .equals(propertyName)) {// 系统版本
                                        ringbell.setVersion_sysVersion(propertyValue.getString("value"));
                                    }
                                    if ("resetStatus"
                                            .equals(propertyName)) {
                                        // resetStatus counts as true only for the integer 1.
                                        ringbell.setResetStatus(propertyValue.getInt("value") == 1);
                                    }
                                    if ("indicatorLight"
                                            .equals(propertyName)) {// 指示灯
                                        ringbell.setPromptlight_enable(propertyValue.getBoolean("value") ? 1 : 0);
                                    }
                                    if ("volume"
                                            .equals(propertyName)) {
                                        // volume fills the ring volume field used by
                                        // ring_setting.volume for iotList bells.
                                        ringbell.setRing_setting_volume(propertyValue.getInt("value"));
                                    }
                                    if ("username"
                                            .equals(propertyName)) {
                                        ringbell.setUserName(propertyValue.getString("value"));
                                    }
                                    if ("nlScheduleSwitch"
                                            .equals(propertyName)) {
                                        ringbell.setNightlight_schedule_enable(propertyValue.getBoolean("value") ? 1 : 0);
                                    }

                                    if ("nlScheduleTime"
                                            .equals(propertyName)) {
                                        // For example the value 'a:22:30;b:06:15' gives start
                                        // 22:30 and end 6:15. A value without ';' or with fewer
                                        // than three ':' fields throws
                                        // ArrayIndexOutOfBoundsException, and a non-numeric field
                                        // throws NumberFormatException; neither is a
                                        // JSONException, so the whole parse ends in
                                        // parseResponse's catch.
                                        String nlScheduleTime = propertyValue.getString("value");
                                        // "start;end", hour and minute are the 2nd and 3rd ':' fields of each
                                        String[] dates = nlScheduleTime.split(";");

                                        String[] startTimes = dates[0].split(":");
                                        String[] endTimes = dates[1].split(":");
                                        ringbell.setNightlight_schedule_startHour(Integer.parseInt(startTimes[1]));
                                        ringbell.setNightlight_schedule_startMin(Integer.parseInt(startTimes[2]));

                                        ringbell.setNightlight_schedule_endHour(Integer.parseInt(endTimes[1]));
                                        ringbell.setNightlight_schedule_endMin(Integer.parseInt(endTimes[2]));
                                    }

                                }
                                if (!propertyValue.isNull("id")) {
                                    // The model also records the property's id, device id, display
                                    // name and formatted value when present.
                                    propertyValueModel.setId(propertyValue.getString("id"));
                                }
                                if (!propertyValue.isNull("deviceId")) {// 设备id
                                    propertyValueModel.setDeviceId(propertyValue.getString("deviceId"));
                                }
                                if (!propertyValue.isNull("propertyName")) {// 属性名称
                                    propertyValueModel.setPropertyName(propertyValue.getString("propertyName"));
                                }
                                if (!propertyValue.isNull("formatValue")) {
                                    propertyValueModel.setFormatValue(propertyValue.getString("formatValue"));
                                }
                                if (!propertyValue.isNull("value")) {// 属性值
                                    // The value is also kept as a string on the model, whatever
                                    // its JSON type, including for names not mapped to a field
                                    // above.
                                    propertyValueModel.setValue(propertyValue.getString("value"));
                                }
                                if (!propertyValue.isNull("type")) {
                                    // The type string is mapped to an ETSLValueType by
                                    // ETSLValueType.getTSLValueType.
                                    ETSLValueType valueType = ETSLValueType.getTSLValueType(propertyValue.getString("type"));
                                    propertyValueModel.setType(valueType);
                                }
                                propertyValuesHashMap.put(propertyValueModel.getProperty(), propertyValueModel);
                            }
                            // The finished map replaces the bell's property values; syncRingbells
                            // passes it on to a matching local bell.
                            ringbell.setPropertyValues(propertyValuesHashMap);
                        }

                        ringbellList_cloud.add(ringbell);
                    }else if("-12-16-".equals(classifiedId) ) {
                        // Photo doorbells are built in parsePhotoDoorbell; a JSONException there
                        // propagates to the catch at the end of this method and abandons the whole
                        // parse.
                        PhotoDoorbell photoDoorbell = parsePhotoDoorbell(ilks_json);
                        photoDoorbellList_cloud.add(photoDoorbell);
                    }
                }
            }

            // The merges run in a fixed order after all arrays are parsed. Each one updates,
            // appends or removes AppState entries in place, and assignPriorities depends on
            // cameras, base stations and NVRs having been merged first.
            syncCameras(cameraList_cloud);
            // Alarm hosts are not merged: the list is cleared and refilled from this reply, so a
            // reply without alarm host entries empties it.
            AppState.alarmHostDevices.clear();
            AppState.alarmHostDevices.addAll(alarmHosts_cloud);

            syncBaseStations(baseStationList_cloud);

            syncNvrs(nvrList_cloud);
            syncGateways(gateways_cloud);
            syncRingbells(ringbellList_cloud);
            syncSmokeSensors(smokeSensorList_cloud);
            syncPhotoDoorbells(photoDoorbellList_cloud);
            // Priorities are computed over the merged AppState lists and copied onto the cloud
            // objects by MAC, and it is those cloud objects that the save below writes.
            assignPriorities(cameraList_cloud, baseStationList_cloud,nvrList_cloud);
            // Final references let the anonymous Runnable capture the three lists.
            final ArrayList<Camera> cameras = cameraList_cloud;
            final ArrayList<BaseStation> ips = baseStationList_cloud;
            final ArrayList<NVR> nvrs = nvrList_cloud;

            // The database save runs later on AppState.threadPool, so parseResponse can return
            // before it finishes; the user name is read when the task runs.
            AppState.threadPool.submit(new Runnable() {
                @Override
                public void run() {
                    // Only cameras, base stations and NVRs are passed to CameraStore here;
                    // gateways, bells, smoke sensors and photo doorbells are not part of this
                    // save.
                    CameraStore.saveDevices(cameras, ips, nvrs, Account
                            .getInstance().getUserName());
                }
            });
        } catch (JSONException e) {
            // A JSONException is only logged. If it happened while the arrays were being read,
            // none of the merges above ran and AppState is unchanged.
            Logger.error(logTag, e.getMessage());
        }
    }

    /**
     * 解析 JSONObject 成拍照门铃对象
     */
    private PhotoDoorbell parsePhotoDoorbell(JSONObject ilks_json) throws JSONException {
        // Builds a PhotoDoorbell from one ilks entry in the same layout as the Ringbell branch,
        // adds the photo URL from details, and looks up stored alarm messages in CameraStore to
        // fill in the last alarm. The database query runs on the calling thread, once per photo
        // doorbell. JSONException is declared rather than caught, so a bad entry aborts the
        // caller's whole parse.
        Logger.debug("", "---------------解析拍照门铃数据(PhotoDoorbell)-----------------------");
        PhotoDoorbell photoDoorbell = new PhotoDoorbell();
        if (!ilks_json.isNull("productId")) {
            photoDoorbell.setProductId(ilks_json.getString("productId"));
        }
        if (!ilks_json.isNull("deviceId")) {
            photoDoorbell.setDeviceId(ilks_json.getString("deviceId"));
            // deviceId doubles as the MAC address, which is the key syncPhotoDoorbells matches on;
            // a macAddr property further down replaces it.
            photoDoorbell.setMacAddr(ilks_json.getString("deviceId"));
        }
        if (!ilks_json.isNull("firmwareVersionApplication")) {
            // firmwareVersionApplication is a top-level key here and is copied to a matching local
            // doorbell by syncPhotoDoorbells.
            photoDoorbell.setFirmwareVersionApplication(ilks_json.getString("firmwareVersionApplication"));
        }
        if (!ilks_json.isNull("id")) {
            photoDoorbell.setId(ilks_json.getString("id"));
        }
        if (!ilks_json.isNull("online")) {
            // online is a JSON boolean, as in the other ilks branches.
            photoDoorbell.setIOTonline(ilks_json.getBoolean("online"));
        }

        if (!ilks_json.isNull("details")) {
            JSONObject details = ilks_json.getJSONObject("details");
            if (!details.isNull("metadata")) {
                IvyTSLMode ivyTSLMode = new IvyTSLMode();
                if (!ilks_json.isNull("productId")) {
                    ivyTSLMode.setProductId(ilks_json.getString("productId"));
                }
                if (!ilks_json.isNull("deviceId")) {
                    ivyTSLMode.setDeviceId(ilks_json.getString("deviceId"));
                }

                // photoUrl is read with getString, so when details.metadata exists but
                // details.photoUrl is absent, JSONException is thrown and the whole parse stops.
                String photoUrl = details.getString("photoUrl");
                String metadata = details.getString("metadata");
                photoDoorbell.setPhotoUrl(photoUrl);
                JSONObject metadata_json = new JSONObject(metadata);
                // Events, properties and functions are decoded the same way as in the camera
                // branch of parseDeviceList, into id-keyed maps.
                if (!metadata_json.isNull("events")) {
                    HashMap<String, Event> eventHashMap = new HashMap<>();
                    JSONArray eventsArr = metadata_json.getJSONArray("events");
                    for (int j = 0; j < eventsArr.length(); j++) {
                        Event event = new Event();
                        JSONObject eventArr = eventsArr.getJSONObject(j);
                        if (!eventArr.isNull("id")) {
                            event.setId(eventArr.getString("id"));
                        }
                        if (!eventArr.isNull("name")) {
                            event.setName(eventArr.getString("name"));
                        }
                        if (!eventArr.isNull("description")) {
                            event.setDescription(eventArr.getString("description"));
                        }
                        if (!eventArr.isNull("valueType")) {
                            JSONObject valueTypeJsonObj = eventArr.getJSONObject("valueType");
                            if (valueTypeJsonObj != null) {
                                event.setValueType(parseValueType(valueTypeJsonObj));
                            }
                        }
                        if (!eventArr.isNull("expands")) {
                            JSONObject expandJsonObj = eventArr.getJSONObject("expands");
                            Expand expand = null;
                            if (expandJsonObj != null) {
                                expand = new Expand();
                                if (!expandJsonObj.isNull("readOnly")) {
                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                }
                                if (!expandJsonObj.isNull("source")) {
                                    expand.setSource(expandJsonObj.getString("source"));
                                }
                                if (!expandJsonObj.isNull("storageType")) {
                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                }
                                if (!expandJsonObj.isNull("level")) {
                                    expand.setLevel(expandJsonObj.getString("level"));
                                }
                                if (!expandJsonObj.isNull("ruleCondition")) {
                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                }
                                if (!expandJsonObj.isNull("ruleExec")) {
                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                }
                            }

                            event.setExpand(expand);
                        }
                        eventHashMap.put(event.getId(), event);
                    }
                    ivyTSLMode.setEvents(eventHashMap);
                }
                if (!metadata_json.isNull("properties")) {
                    HashMap<String, Propertie> propertiesHashMap = new HashMap<>();
                    JSONArray propertiesArr = metadata_json.getJSONArray("properties");
                    for (int j = 0; j < propertiesArr.length(); j++) {
                        Propertie properties = new Propertie();
                        JSONObject propertiesJsonObj = propertiesArr.getJSONObject(j);
                        if (!propertiesJsonObj.isNull("id")) {
                            properties.setId(propertiesJsonObj.getString("id"));
                        }
                        if (!propertiesJsonObj.isNull("name")) {
                            properties.setName(propertiesJsonObj.getString("name"));
                        }
                        if (!propertiesJsonObj.isNull("valueType")) {
                            JSONObject valueTypeJsonObj = propertiesJsonObj.getJSONObject("valueType");
                            if (valueTypeJsonObj != null) {
                                properties.setValueType(parseValueType(valueTypeJsonObj));
                            }
                        }
                        if (!propertiesJsonObj.isNull("expands")) {
                            JSONObject expandJsonObj = propertiesJsonObj.getJSONObject("expands");
                            Expand expand = null;
                            if (expandJsonObj != null) {
                                expand = new Expand();
                                if (!expandJsonObj.isNull("readOnly")) {
                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                }
                                if (!expandJsonObj.isNull("source")) {
                                    expand.setSource(expandJsonObj.getString("source"));
                                }
                                if (!expandJsonObj.isNull("storageType")) {
                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                }
                                if (!expandJsonObj.isNull("level")) {
                                    expand.setLevel(expandJsonObj.getString("level"));
                                }
                                if (!expandJsonObj.isNull("ruleCondition")) {
                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                }
                                if (!expandJsonObj.isNull("ruleExec")) {
                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                }
                            }

                            properties.setExpand(expand);
                        }
                        propertiesHashMap.put(properties.getId(), properties);
                    }
                    ivyTSLMode.setProperties(propertiesHashMap);
                }
                if (!metadata_json.isNull("functions")) {
                    HashMap<String, Function> functionHashMap = new HashMap<>();
                    JSONArray functionArr = metadata_json.getJSONArray("functions");
                    for (int j = 0; j < functionArr.length(); j++) {
                        Function function = new Function();
                        JSONObject functionJsonObj = functionArr.getJSONObject(j);
                        if (!functionJsonObj.isNull("id")) {
                            function.setId(functionJsonObj.getString("id"));
                        }
                        if (!functionJsonObj.isNull("async")) {
                            function.setAsync(functionJsonObj.getBoolean("async"));
                        }

                        if (!functionJsonObj.isNull("name")) {
                            function.setName(functionJsonObj.getString("name"));
                        }
                        if (!functionJsonObj.isNull("description")) {
                            function.setDescription(functionJsonObj.getString("description"));
                        }
                        if (!functionJsonObj.isNull("output")) {
                            JSONObject outputObj = functionJsonObj.getJSONObject("output");
                            if (outputObj != null) {
                                function.setOutput(parseValueType(outputObj));
                            }
                        }
                        if (!functionJsonObj.isNull("inputs")) {
                            JSONArray inputs = functionJsonObj.getJSONArray("inputs");
                            List<FunctionInput> functionInputList = new ArrayList<>();
                            for (int k = 0; k < inputs.length(); k++) {
                                JSONObject inputObj = inputs.getJSONObject(k);
                                if (inputObj != null) {
                                    FunctionInput functionInput = new FunctionInput();
                                    if (!inputObj.isNull("id")) {
                                        functionInput.setId(inputObj.getString("id"));
                                    }
                                    if (!inputObj.isNull("name")) {
                                        functionInput.setName(inputObj.getString("name"));
                                    }
                                    if (!inputObj.isNull("description")) {
                                        functionInput.setDescription(inputObj.getString("description"));
                                    }
                                    if (!inputObj.isNull("valueType")) {
                                        functionInput.setValueType(parseValueType(inputObj.getJSONObject("valueType")));
                                    }
                                    functionInputList.add(functionInput);
                                }
                            }
                            function.setInputs(functionInputList);
                        }
                        if (!functionJsonObj.isNull("expands")) {
                            JSONObject expandJsonObj = functionJsonObj.getJSONObject("expands");
                            Expand expand = null;
                            if (expandJsonObj != null) {
                                expand = new Expand();
                                if (!expandJsonObj.isNull("readOnly")) {
                                    expand.setReadOnly(expandJsonObj.getBoolean("readOnly"));
                                }
                                if (!expandJsonObj.isNull("source")) {
                                    expand.setSource(expandJsonObj.getString("source"));
                                }
                                if (!expandJsonObj.isNull("storageType")) {
                                    expand.setStorageType(expandJsonObj.getString("storageType"));
                                }
                                if (!expandJsonObj.isNull("level")) {
                                    expand.setLevel(expandJsonObj.getString("level"));
                                }
                                if (!expandJsonObj.isNull("ruleCondition")) {
                                    expand.setRuleCondition(expandJsonObj.getBoolean("ruleCondition"));
                                }
                                if (!expandJsonObj.isNull("ruleExec")) {
                                    expand.setRuleExec(expandJsonObj.getBoolean("ruleExec"));
                                }
                            }

                            function.setExpand(expand);
                        }
                        functionHashMap.put(function.getId(), function);
                    }
                    ivyTSLMode.setFunctions(functionHashMap);
                }
                // The doorbell keeps the model only when details.metadata was present.
                photoDoorbell.setIvyTSLMode(ivyTSLMode);
            }
        }
        // From bizProperties this kind reads deviceName, sharedType, createTime, supportAi and
        // connSelectType; a deviceName property later in the array overrides the deviceName set
        // here.
        if (!ilks_json.isNull("bizProperties")) {
            JSONObject bizProperties = ilks_json.getJSONObject("bizProperties");
            if (!bizProperties.isNull("deviceName")) {
                photoDoorbell.setDeviceName(bizProperties.getString("deviceName"));
            }
            if (!bizProperties.isNull("sharedType")) {
                // sharedType goes through CommonUtils.toSharedType, as for cameras and NVRs.
                photoDoorbell.setShareType(CommonUtils.toSharedType(bizProperties.getInt("sharedType")));
            }
            if (!bizProperties.isNull("createTime")) {
                photoDoorbell.setCreateTime(bizProperties.getLong("createTime"));
            }
            if (!bizProperties.isNull("supportAi")) {
                photoDoorbell.setSupportFaceAi(bizProperties.getInt("supportAi"));
            }

            if (!bizProperties.isNull("connSelectType")) {//连接方式
                photoDoorbell.setP2pConnType(EConnSelectType.getTypeOf(bizProperties.getString("connSelectType")));
            }
        }


        // Properties are kept whole in a LinkedHashMap keyed by name and the known names are
        // copied to fields, as in the Ringbell branch, but without the night light, volume, ring
        // time and reset mappings.
        if (!ilks_json.isNull("properties")) {
            JSONArray propertyValues = ilks_json.getJSONArray("properties");
            LinkedHashMap<String, PropertyValue> propertyValuesHashMap = new LinkedHashMap<>();
            for (int j = 0; j < propertyValues.length(); j++) {
                JSONObject propertyValue = propertyValues.getJSONObject(j);
                PropertyValue propertyValueModel = new PropertyValue();
                if (!propertyValue.isNull("property")) {// 属性名称
                    propertyValueModel.setProperty(propertyValue
                            .getString("property"));
                    String propertyName = propertyValue.getString("property");
                    if ("macAddr"
                            .equals(propertyName)) {// mac地址
                        // A macAddr property overrides the deviceId-based MAC set above and so
                        // changes the key syncPhotoDoorbells matches on.
                        photoDoorbell.setMacAddr(propertyValue.getString("value"));
                    }
                    if ("deviceName"
                            .equals(propertyName)) {
                        photoDoorbell.setDeviceName(propertyValue.getString("value"));
                    }

                    if ("wifiStrength"
                            .equals(propertyName)) {
                        // Same four-level mapping as the bells: 0 to 25 gives 0, up to 50 gives 1,
                        // up to 75 gives 2, up to 100 gives 3, and other values leave the status
                        // unset.
                        int signal = propertyValue.getInt("value");

                        if ((0 <= signal) && (signal <= 25)) {
                            photoDoorbell.setWifiStatus(0);
                        } else if ((25 < signal) && (signal <= 50)) {
                            photoDoorbell.setWifiStatus(1);
                        } else if ((50 < signal) && (signal <= 75)) {
                            photoDoorbell.setWifiStatus(2);
                        } else if ((75 < signal) && (signal <= 100)) {
                            photoDoorbell.setWifiStatus(3);
                        }
                    }
                    if ("macAddr"
                            .equals(propertyName)) {// mac地址
                        photoDoorbell.setMacAddr(propertyValue.getString("value"));
                    }
                    if ("password"
                            .equals(propertyName)) {// 密码
                        // The password property is stored as received, without decodePassword.
                        photoDoorbell.setPassword(propertyValue.getString("value"));
                    }
                    if ("productName"
                            .equals(propertyName)) {// 产品 名称
                        photoDoorbell.setProductName(propertyValue.getString("value"));
                    }


                    if ("firmwareVersion"
                            .equals(propertyName)) {// 固件版本
                        photoDoorbell.setVersion_appVersion(propertyValue.getString("value"));
                    }
                    if ("sysVersion"
                            .equals(propertyName)) {// 系统版本
                        photoDoorbell.setVersion_sysVersion(propertyValue.getString("value"));
                    }
                    if ("username"
                            .equals(propertyName)) {
                        photoDoorbell.setUserName(propertyValue.getString("value"));
                    }

                }
                if (!propertyValue.isNull("id")) {
                    propertyValueModel.setId(propertyValue.getString("id"));
                }
                if (!propertyValue.isNull("deviceId")) {// 设备id
                    propertyValueModel.setDeviceId(propertyValue.getString("deviceId"));
                }
                if (!propertyValue.isNull("propertyName")) {// 属性名称
                    propertyValueModel.setPropertyName(propertyValue.getString("propertyName"));
                }
                if (!propertyValue.isNull("formatValue")) {
                    propertyValueModel.setFormatValue(propertyValue.getString("formatValue"));
                }
                if (!propertyValue.isNull("value")) {// 属性值
                    propertyValueModel.setValue(propertyValue.getString("value"));
                }
                if (!propertyValue.isNull("type")) {
                    ETSLValueType valueType = ETSLValueType.getTSLValueType(propertyValue.getString("type"));
                    propertyValueModel.setType(valueType);
                }
                propertyValuesHashMap.put(propertyValueModel.getProperty(), propertyValueModel);
            }
            // The finished property map replaces the doorbell's values; syncPhotoDoorbells passes
            // it on to a matching local doorbell.
            photoDoorbell.setPropertyValues(propertyValuesHashMap);
        }
        // The doorbell is wrapped in a one-element CommenEntry list because
        // CameraStore.queryMessageAlarms takes a list; the second argument is passed as null.
        List<CommenEntry> commenEntries = new ArrayList<>();
        CommenEntry commenEntry = new CommenEntry();
        commenEntry.setData(photoDoorbell);
        commenEntries.add(commenEntry);
        ArrayList<MessageAlarms> messageAlarmsList = CameraStore.queryMessageAlarms(commenEntries, null);

        // keep the last alarm message when exactly one is stored
        if (messageAlarmsList != null && messageAlarmsList.size() > 0) {
            // With zero or several stored messages the doorbell keeps its default hasLastAlarmMsg,
            // title and cloud date. Only the first MessageAlarms group of the result is examined.
            if (messageAlarmsList.get(0).getMessageAlarms().size() == 1) {
                photoDoorbell.setHasLastAlarmMsg(true);
                MessageAlarm messageAlarm = messageAlarmsList.get(0).getMessageAlarms().get(0);
                String cloudDate = messageAlarm.getCloudDate();
                photoDoorbell.setAlarmTitle(messageAlarm.getTitle());
                // The title and cloud date are carried to a matching local doorbell by
                // syncPhotoDoorbells.
                photoDoorbell.setAlarmCloudDate(cloudDate);
            }
        }
        return photoDoorbell;
    }

    /**
     * Builds the value type described by a TSL "valueType" object.
     */
    private ValueType parseValueType(JSONObject valueTypeJsonObj) {
        // Dispatches on the type string to one ValueType subclass. Numeric types share IntType,
        // boolean gives BooleanType, string and password give StringType, enum gives EnumType,
        // date and time give DateType, file gives FileType, and object gives ObjectType, whose
        // members are decoded by calling this method again. A null input, a missing or empty type,
        // a type with no branch, or an object without members returns null. A JSONException inside
        // is logged and also yields null, because valueType is assigned only at the end of each
        // branch.
        if (valueTypeJsonObj == null) {
            return null;
        }
        ValueType valueType = null;
        String type = "";

        try {
            if (!valueTypeJsonObj.isNull("type")) {
                type = valueTypeJsonObj.getString("type");
            }

            // An object with no type, or type '', yields null rather than a partly built value.
            if (TextUtils.isEmpty(type)) {
                return null;
            }
            // int, double, long and float all become an IntType; the type string is passed in, so
            // the four stay distinguishable. min, max, step and unit are kept as strings and are
            // empty when absent; for example {type:'int', min:0, max:100} gives min '0', max
            // '100', step '' and unit ''.
            if ("int".equals(type) || "double".equals(type)
                    || "long".equals(type) || "float".equals(type)) {
                String min = "";
                String max = "";
                String unit = "";
                String step = "";
                if (!valueTypeJsonObj.isNull("min")) {
                    min = valueTypeJsonObj.getString("min");
                }
                if (!valueTypeJsonObj.isNull("max")) {
                    max = valueTypeJsonObj.getString("max");
                }
                if (!valueTypeJsonObj.isNull("unit")) {
                    unit = valueTypeJsonObj.getString("unit");
                }
                if (!valueTypeJsonObj.isNull("step")) {
                    step = valueTypeJsonObj.getString("step");
                }
                if (!valueTypeJsonObj.isNull("expands")) {
                    valueTypeJsonObj.getJSONObject("expands");
                }
                // IntType receives its arguments in the order min, max, step, unit, type.
                valueType = new IntType(min, max, step, unit, type);
            }
            // The boolean type keeps the display text and the raw value for both states, all as
            // strings that default to empty.
            if ("boolean".equals(type)) {
                String trueText = "";
                String falseText = "";
                String trueValue = "";
                String falseValue = "";
                if (!valueTypeJsonObj.isNull("trueText")) {
                    trueText = valueTypeJsonObj.getString("trueText");
                }
                if (!valueTypeJsonObj.isNull("falseText")) {
                    falseText = valueTypeJsonObj.getString("falseText");
                }
                if (!valueTypeJsonObj.isNull("trueValue")) {
                    trueValue = valueTypeJsonObj.getString("trueValue");
                }
                if (!valueTypeJsonObj.isNull("falseValue")) {
                    falseValue = valueTypeJsonObj.getString("falseValue");
                }
                // BooleanType receives the type first, then the true and false texts, then the
                // true and false values.
                valueType = new BooleanType(type, trueText, falseText, trueValue, falseValue);
            }
            // string and password share StringType; their optional expands additionally reads
            // encodeType and maxLength, with maxLength kept as a string.
            if ("string".equals(type) || "password".equals(type)) {
                Expand expand = null;

                if (!valueTypeJsonObj.isNull("expands")) {
                    JSONObject expandJson = valueTypeJsonObj.getJSONObject("expands");
                    expand = new Expand();
                    if (!expandJson.isNull("readOnly")) {
                        expand.setReadOnly(expandJson.getBoolean("readOnly"));
                    }
                    if (!expandJson.isNull("source")) {
                        expand.setSource(expandJson.getString("source"));
                    }
                    if (!expandJson.isNull("storageType")) {
                        expand.setStorageType(expandJson.getString("storageType"));
                    }
                    if (!expandJson.isNull("level")) {
                        expand.setLevel(expandJson.getString("level"));
                    }
                    if (!expandJson.isNull("encodeType")) {
                        expand.setEncodeType(expandJson.getString("encodeType"));
                    }
                    if (!expandJson.isNull("maxLength")) {
                        expand.setMaxLength(expandJson.getString("maxLength"));
                    }
                    if (!expandJson.isNull("ruleCondition")) {
                        expand.setRuleCondition(expandJson.getBoolean("ruleCondition"));
                    }
                    if (!expandJson.isNull("ruleExec")) {
                        expand.setRuleExec(expandJson.getBoolean("ruleExec"));
                    }
                }

                // expand stays null when the value type has no expands object.
                valueType = new StringType(type, expand);
            }
            // Enum elements go into a LinkedHashMap keyed by each element's value, so reply order
            // is kept; a repeated value replaces the earlier element but keeps its original
            // position.
            if ("enum".equals(type)) {
                LinkedHashMap<String, Element> elements = new LinkedHashMap<>();
                if (!valueTypeJsonObj.isNull("elements")) {
                    JSONArray elementsJsonArr = valueTypeJsonObj.getJSONArray("elements");
                    for (int k = 0; k < elementsJsonArr.length(); k++) {
                        Element property = new Element();
                        JSONObject propertiesJsonObj = elementsJsonArr.getJSONObject(k);
                        if (!propertiesJsonObj.isNull("id")) {
                            property.setId(propertiesJsonObj.getString("id"));
                        }
                        if (!propertiesJsonObj.isNull("value")) {
                            property.setValue(propertiesJsonObj.getString("value"));
                        }
                        if (!propertiesJsonObj.isNull("text")) {
                            property.setText(propertiesJsonObj.getString("text"));
                        }

                        elements.put(property.getValue(), property);
                    }
                }
                Expand expand = null;
                if (!valueTypeJsonObj.isNull("expands")) {
                    JSONObject expandJson = valueTypeJsonObj.getJSONObject("expands");
                    expand = new Expand();
                    if (!expandJson.isNull("readOnly")) {
                        expand.setReadOnly(expandJson.getBoolean("readOnly"));
                    }
                    if (!expandJson.isNull("source")) {
                        expand.setSource(expandJson.getString("source"));
                    }
                    if (!expandJson.isNull("storageType")) {
                        expand.setStorageType(expandJson.getString("storageType"));
                    }
                    if (!expandJson.isNull("level")) {
                        expand.setLevel(expandJson.getString("level"));
                    }
                    if (!expandJson.isNull("encodeType")) {
                        expand.setEncodeType(expandJson.getString("encodeType"));
                    }
                    if (!expandJson.isNull("maxLength")) {
                        expand.setMaxLength(expandJson.getString("maxLength"));
                    }
                    if (!expandJson.isNull("ruleCondition")) {
                        expand.setRuleCondition(expandJson.getBoolean("ruleCondition"));
                    }
                    if (!expandJson.isNull("ruleExec")) {
                        expand.setRuleExec(expandJson.getBoolean("ruleExec"));
                    }
                }
                // The enum type holds the element map together with its optional expand.
                valueType = new EnumType(type, elements, expand);
            }
            // date and time share DateType, with the format and tz strings empty when absent.
            if ("date".equals(type) || "time".equals(type)) {
                String valueTypeFormat = "";
                String valueTypeTz = "";
                if (!valueTypeJsonObj.isNull("format")) {
                    valueTypeFormat = valueTypeJsonObj.getString("format");
                }
                if (!valueTypeJsonObj.isNull("tz")) {
                    valueTypeTz = valueTypeJsonObj.getString("tz");
                }
                valueType = new DateType(type, valueTypeFormat, valueTypeTz);
            }
            if ("file".equals(type)) {
                String fileType = "";
                if (!valueTypeJsonObj.isNull("fileType")) {
                    fileType = valueTypeJsonObj.getString("fileType");
                }
                // file keeps only the fileType string, empty when absent.
                valueType = new FileType(type, fileType);
            }
            if ("array".equals(type)) {
            }
            if ("object".equals(type)) {
                // An object type with neither properties nor parameters returns null here, since
                // valueType has not been assigned yet.
                if (valueTypeJsonObj.isNull("properties") && valueTypeJsonObj.isNull("parameters")) {
                    return valueType;
                }
                // "parameters" takes precedence over "properties"
                JSONArray properties = null;
                if (!valueTypeJsonObj.isNull("properties")) {
                    properties = valueTypeJsonObj.getJSONArray("properties");
                }
                if (!valueTypeJsonObj.isNull("parameters")) {
                    properties = valueTypeJsonObj.getJSONArray("parameters");
                }
                // Members go into a LinkedHashMap keyed by id in reply order; a repeated id keeps
                // the position of its first occurrence and the later definition.
                if (properties != null) {
                    LinkedHashMap<String, Propertie> propertiesHashMap = new LinkedHashMap<>();
                    for (int j = 0; j < properties.length(); j++) {
                        JSONObject propertiesJsonObj = properties.getJSONObject(j);
                        if (propertiesJsonObj != null) {
                            Propertie property = new Propertie();
                            if (!propertiesJsonObj.isNull("id")) {
                                property.setId(propertiesJsonObj.getString("id"));
                            }
                            if (!propertiesJsonObj.isNull("name")) {
                                property.setName(propertiesJsonObj.getString("name"));
                            }
                            if (!propertiesJsonObj.isNull("valueType")) {
                                JSONObject valueTypeJson = propertiesJsonObj.getJSONObject("valueType");
                                // Each member's valueType is decoded by a recursive call, so
                                // objects nest as deep as the metadata does; a member whose type
                                // has no branch gets a null value type but is still kept.
                                property.setValueType(parseValueType(valueTypeJson));
                            }
                            if (!propertiesJsonObj.isNull("expands")) {
                                JSONObject expandsJsonObj = propertiesJsonObj.getJSONObject("expands");
                                Expand expand = new Expand();

                                if (!expandsJsonObj.isNull("readOnly")) {
                                    expand.setReadOnly(expandsJsonObj.getBoolean("readOnly"));
                                }

                                if (!expandsJsonObj.isNull("source")) {
                                    expand.setSource(expandsJsonObj.getString("source"));
                                }

                                if (!expandsJsonObj.isNull("storageType")) {
                                    expand.setStorageType(expandsJsonObj.getString("storageType"));
                                }
                                if (!expandsJsonObj.isNull("level")) {
                                    expand.setLevel(expandsJsonObj.getString("level"));
                                }
                                if (!expandsJsonObj.isNull("encodeType")) {
                                    expand.setEncodeType(expandsJsonObj.getString("encodeType"));
                                }
                                if (!expandsJsonObj.isNull("ruleCondition")) {
                                    expand.setRuleCondition(expandsJsonObj.getBoolean("ruleCondition"));
                                }
                                if (!expandsJsonObj.isNull("ruleExec")) {
                                    expand.setRuleExec(expandsJsonObj.getBoolean("ruleExec"));
                                }
                                property.setExpand(expand);
                            }
                            propertiesHashMap.put(property.getId(), property);
                        }
                    }
                    // ObjectType receives the type string and the member map.
                    valueType = new ObjectType(type, propertiesHashMap);

                }
            }
        } catch ( JSONException e) {
            // The error is logged and the method falls through to return whatever valueType holds,
            // which is null if the failing branch had not finished.
            Logger.error(logTag, e.getMessage());
        }
        return valueType;
    }

    /**
     * Debug helper that logs the MAC address of each base station with its index; syncBaseStations
     * calls it for both the cloud list and the local list.
     */
    private void logBaseStations(ArrayList<BaseStation> baseStation) {
        for (int i = 0; i < baseStation.size(); i++) {
            Logger.debug(logTag, "baseStation.get(" + i + ")="
                    + baseStation.get(i).getMacAddr());
        }
    }

    /**
     * Merges the cloud cameras into AppState.cameraList, matching on the MAC address lowercased
     * with Locale.US. A match is updated in place so the existing Camera object stays in the list;
     * a cloud camera with no match is appended and logged in; a local camera with no cloud match
     * is removed and released. Login and release work goes onto a LoginTaskQueue instead of
     * running here. Finally the list is reordered to the cloud order.
     */
    private void syncCameras(ArrayList<Camera> cameraList_cloud) {
        // When both lists are empty there is nothing to merge; a non-empty local list with an
        // empty cloud list goes on and removes every local camera.
        if (cameraList_cloud.size() == 0 && AppState.cameraList.size() == 0) {
            return;
        } else {
            Logger.error(logTag, "removeValidIpcConn");

            Logger.debug("", "尚未执行的预连接数："	+ new LoginTaskQueue().getPendingTasks().size());


            // Local cameras indexed by lowercased MAC, so 'AA:BB:CC' from the cloud matches a
            // local 'aa:bb:cc'. If two local cameras share a MAC, only the later one is in this
            // map.
            Map<String, Camera> globalCameraList = new HashMap<String, Camera>();

            for (Camera camera : AppState.cameraList) {
                globalCameraList.put(
                        camera.getMacAddr().toLowerCase(Locale.US), camera);
            }

            Map<String, Camera> cloudCameraList = new HashMap<String, Camera>();
            for (Camera camera : cameraList_cloud) {
                cloudCameraList.put(
                        camera.getMacAddr().toLowerCase(Locale.US), camera);
            }

            // Collects the lowercased MACs present on both sides; they are removed from
            // globalCameraList afterwards, leaving only the cameras to delete.
            ArrayList<String> commonCameraList = new ArrayList<String>();

            // The login and release work is handed to this queue as Runnables instead of being run
            // inline.
            LoginTaskQueue queue = new LoginTaskQueue();
            for (final Camera camera : cameraList_cloud) {
                if (globalCameraList.containsKey(camera.getMacAddr().toLowerCase(
                        Locale.US))) {

                    // Recording the MAC here is what keeps the matched local camera out of the
                    // deletion pass below.
                    commonCameraList.add(camera.getMacAddr().toLowerCase(
                            Locale.US));

                    final Camera regCameraCopy = globalCameraList.get(camera
                            .getMacAddr().toLowerCase(Locale.US));

                    // A relogin is needed when the UID differs ignoring case, the username or
                    // password differs exactly, or the migratedUid differs ignoring case. For
                    // example a cloud password changed from 'a1' to 'a2' triggers it, while a UID
                    // that differs only in letter case does not.
                    if (!regCameraCopy.getIpcUid()
                            .toLowerCase(Locale.US)
                            .equals(camera.getIpcUid().toLowerCase(Locale.US))

                            || !regCameraCopy.getUsername().equals(
                            camera.getUsername())
                            || !regCameraCopy.getPassword().equals(
                            camera.getPassword())
                    || !regCameraCopy.getMigratedUid().equalsIgnoreCase(camera.getMigratedUid())) {
                        if(!regCameraCopy.getMigratedUid().equalsIgnoreCase(camera.getMigratedUid()))
                        {

                            Logger.debug(logTag,"migratedUid change oldUid=" + regCameraCopy.getMigratedUid() + ",," +
                                    "newUid=" + camera.getMigratedUid());

                        }
                        // The four connection values are copied before the task is queued, so the
                        // relogin uses the cloud credentials.
                        regCameraCopy.setIpcUid(camera.getIpcUid());
                        regCameraCopy.setUsername(camera.getUsername());
                        regCameraCopy.setPassword(camera.getPassword());
                        regCameraCopy.setMigratedUid(camera.getMigratedUid());

                        // release runs before login inside one task, so the old session is ended
                        // before the new credentials are used.
                        queue.addTask(new Runnable() {
                            public void run() {
                                regCameraCopy.release();
                                regCameraCopy.login();
                            }
                        });
                    }

                    // The cloud object inherits the local connect type; the cloud objects are what
                    // CameraStore.saveDevices writes later, so the saved record keeps the connect
                    // type already in use.
                    camera.setConnectType(regCameraCopy.getConnectType());

                    // From here every remaining cloud field is copied onto the local camera
                    // whether or not it changed.
                    regCameraCopy.setId(camera.getId());

                    regCameraCopy.setDdns(camera.getDdns());
                    regCameraCopy.setDdnsPort(camera.getDdnsPort());
                    regCameraCopy.setIp(camera.getIp());
                    regCameraCopy.setIpPort(camera.getIpPort());
                    regCameraCopy.setIpMediaPort(camera.getIpMediaPort());
                    regCameraCopy.setDeviceName(camera.getDeviceName());
                    regCameraCopy.setHasusertag(camera.getHasusertag());
                    regCameraCopy.setSupportRichMedia(camera.getSupportRichMedia());
                    regCameraCopy.setSupportStore(camera.getSupportStore());
                    regCameraCopy.setSupportFaceAi(camera.getSupportFaceAi());
                    // Cached product info is cleared when the app or system version changed, for
                    // example after a firmware update; with both versions equal it is kept. The
                    // comparison runs before the new versions are copied below.
                    if (!camera.getAppVersion().equals(
                            regCameraCopy.getAppVersion())
                            || !camera.getSysVersion().equals(
                            regCameraCopy.getSysVersion())) {
                        regCameraCopy.setProductAllInfo(null);
                    }
                    regCameraCopy.setAppVersion(camera.getAppVersion());
                    regCameraCopy.setSysVersion(camera.getSysVersion());
                    regCameraCopy.setProductName(camera.getProductName());
                    regCameraCopy.setCreateTime(camera.getCreateTime());
                    regCameraCopy.setSysVersion(camera.getSysVersion());
                    regCameraCopy.setOemCode(camera.getOemCode());
                    regCameraCopy.setDeviceUsage(camera.getDeviceUsage());
                    regCameraCopy.setIvid(camera.getIvid());
                    regCameraCopy.setGatewayGamera(camera.isGatewayGamera());
                    regCameraCopy.setNewIOTPlatform(camera.isNewIOTPlatform());
                    // The TSL model and the online flag come from the cloud object, including for
                    // cameras from the ipcList and iotList arrays, whose objects did not have them
                    // set in this parse.
                    regCameraCopy.setIvyTSLMode(camera.getIvyTSLMode());
                    regCameraCopy.setIOTonline(camera.isIOTonline());
                    regCameraCopy.setSupportKvs(camera.getSupportKvs());
                    regCameraCopy.setMacId(camera.getMacId());
                    // These per-session values are reset on each refresh: the DDNS port update
                    // flag, the open_cloud value -1, the firmware state UNKNOW and the intelligent
                    // cloud service flag.
                    regCameraCopy.isDDNSPortUpdated = false;
                    regCameraCopy.set_open_cloud(-1);
                    regCameraCopy.setShareType(camera.getShareType());
                    // Low-power settings are touched only when CommonUtils.isIpcUidValid accepts
                    // the camera; then it is marked awake and sleep is enabled.
                    if (CommonUtils.isIpcUidValid(regCameraCopy)) {
                        regCameraCopy.setLowPowerSleeping(false);
                        Logger.debug("LowPowerTime", "LowPowerTime QueryDeviceListEntity setLowPowerSleepEnable(true)");
                        regCameraCopy.setLowPowerSleepEnable(true);
                    }
                    regCameraCopy.setFirmwareState(EFirmwareVersion.UNKNOW);
                    regCameraCopy.setIntelligentCloudService(false);

                } else {
                    // A new camera: the cloud object itself is appended to AppState.cameraList and
                    // becomes the shared instance, and its first login is queued.
                    final Camera newCameraCopy = camera;
                    AppState.cameraList.add(camera);

                    queue.addTask(new Runnable() {
                        public void run() {
                            // The login runs later on the queue; the camera is already visible in
                            // AppState.cameraList before then.
                            newCameraCopy.login();
                        }
                    });
                }
            }

            // Removing the common MACs leaves only the local cameras that the cloud no longer
            // lists.
            for (String sameGuy : commonCameraList) {
                globalCameraList.remove(sameGuy);
            }

            // Each stale camera is removed from AppState.cameraList now, and its release is queued
            // to run later.
            for (Camera cameraMarkDelete : globalCameraList.values()) {
                final Camera releasedCamera = cameraMarkDelete;
                AppState.cameraList
                        .remove(globalCameraList.get(cameraMarkDelete
                                .getMacAddr().toLowerCase(Locale.US)));

                final Camera slptCam = releasedCamera;
                queue.addTask(new Runnable() {
                    public void run() {
                        slptCam.release();
                    }
                });

            }

            // put each local camera at the position of its cloud entry
            ArrayList<Camera> globalCameraListClone = new ArrayList<>();
            // A copy is iterated because AppState.cameraList is written with set() inside the
            // loop.
            globalCameraListClone.addAll(AppState.cameraList);
            for (Camera cp : globalCameraListClone) {
                int cloudPos = -1;
                // Linear search for the camera's cloud position by lowercased MAC, one pass over
                // the cloud list per local camera.
                for (Camera cpFromCloud : cameraList_cloud) {
                    if (cpFromCloud.getMacAddr().toLowerCase(Locale.US)
                            .equals(cp.getMacAddr().toLowerCase(Locale.US))) {
                        cloudPos = cameraList_cloud.indexOf(cpFromCloud);
                        // break keeps the first cloud position found for a MAC.
                        break;
                    }
                }

                // The slot is overwritten with set(), not moved. This relies on
                // AppState.cameraList holding exactly one entry per cloud MAC after the add and
                // remove steps, so both lists are the same length. For example, cloud [B, A, C]
                // and local [A, B, C] end as [B, A, C].
                if (cloudPos != -1) {
                    AppState.cameraList.set(cloudPos, cp);
                }
            }
        }
    }


    /**
     * nvr	同步
     */
    private void syncNvrs(ArrayList<NVR> nvrList_cloud) {
        // Merges cloud NVRs into AppState.nvrList by lowercased MAC, like syncCameras, but with
        // fewer copied fields and no reordering: a new NVR is appended at the end of the list. A
        // relogin is queued when the UID differs ignoring case or the user name or password
        // differs exactly. As with cameras, an empty cloud list with a non-empty local list
        // removes every local NVR.
        if (nvrList_cloud.size() == 0 && AppState.nvrList.size() == 0) {
            return;
        } else {
            Map<String, NVR> globalNvrList = new HashMap<String, NVR>();

            for (int i = 0; i < AppState.nvrList.size(); i++) {
                final NVR nvr = AppState.nvrList.get(i);
                // Local NVRs indexed by lowercased MAC; a later local NVR with the same MAC hides
                // an earlier one in this map.
                globalNvrList.put(
                        nvr.getMacAddr().toLowerCase(Locale.US), nvr);
            }

            Logger.debug(logTag, "****************************************************");
            ArrayList<String> commonNvrList = new ArrayList<String>();

            LoginTaskQueue queue = new LoginTaskQueue();
            for (final NVR nvr : nvrList_cloud) {
                Logger.debug("", "removeValidNVRConn newNVR.isOnline:" + nvr.isOnline());

                // A cloud NVR whose lowercased MAC is known locally updates that local object; any
                // other is treated as new.
                if (globalNvrList.containsKey(nvr.getMacAddr().toLowerCase(
                        Locale.US))) {
                    commonNvrList.add(nvr.getMacAddr().toLowerCase(
                            Locale.US));

                    final NVR regNvrCopy = globalNvrList.get(nvr
                            .getMacAddr().toLowerCase(Locale.US));

                    if (regNvrCopy.getUid()
                            .toLowerCase(Locale.US)
                            .equals(nvr.getUid().toLowerCase(Locale.US))
                            && regNvrCopy.getUserName().equals(
                            nvr.getUserName())
                            && regNvrCopy.getPassword().equals(
                            nvr.getPassword())) {
                        // Matching credentials only log; the existing session is left alone.
                        Logger.debug(	logTag,
                                " no need to login in:ip="	+ regNvrCopy.getIp()
                                        + ":" + regNvrCopy.getIpPort() + ",,ddns="
                                        + regNvrCopy.getDdns() + ",,uid="
                                        + regNvrCopy.getUid());
                    } else {
                        // UID and credentials are copied before the relogin task is queued, so the
                        // task logs in with the cloud values.
                        regNvrCopy.setUid(nvr.getUid());
                        regNvrCopy.setUserName(nvr.getUserName());
                        regNvrCopy.setPassword(nvr.getPassword());

                        queue.addTask(new Runnable() {
                            public void run() {
                                regNvrCopy.release();
                                regNvrCopy.login();
                                Logger.debug(logTag, "relogin:ip="	+ regNvrCopy.getIp() + ":" + regNvrCopy.getIpPort()
                                        + ",,ddns=" + regNvrCopy.getDdns() + ",,uid="	+ regNvrCopy.getUid());
                            }
                        });
                    }

                    // The cloud NVR takes the local connect type, so the copy saved by CameraStore
                    // keeps it.
                    nvr.setConnectType(regNvrCopy.getConnectType());

                    // Id, name, creation time, user tag, network address and share type are
                    // refreshed on the local NVR whether or not a relogin was queued.
                    regNvrCopy.setNVRId(nvr.getNVRId());
                    regNvrCopy.setDeviceName(nvr.getDeviceName());
                    regNvrCopy.setCreateTime(nvr.getCreateTime());
                    regNvrCopy.setHasusertag(nvr.getHasusertag());
                    regNvrCopy.setIp(nvr.getIp());
                    regNvrCopy.setIpPort(nvr.getIpPort());
                    regNvrCopy.setDdns(nvr.getDdns());
                    regNvrCopy.setDdnsPort(nvr.getDdnsPort());
                    regNvrCopy.setShareType(nvr.getShareType());

                } else {
                    final NVR newNvrCopy = nvr;
                    // A new NVR is appended as the cloud object itself, and its first login is
                    // queued.
                    AppState.nvrList.add(nvr);

                    queue.addTask(new Runnable() {
                        public void run() {
                            Logger.debug(logTag, "login:ip="	+ newNvrCopy.getIp() + ":" + newNvrCopy.getIpPort() + ",,ddns="
                                    + newNvrCopy.getDdns() + ",,uid=" + newNvrCopy.getUid()
                                    + ",,mac=" + newNvrCopy.getMacAddr());
                            newNvrCopy.login();
                        }
                    });
                }
            }

            for (String sameGuy : commonNvrList) {
                globalNvrList.remove(sameGuy);
            }

            // Local NVRs the cloud no longer lists are removed now and released later through the
            // queue.
            for (NVR cameraMarkRelease : globalNvrList.values()) {
                final NVR releasedNvr = cameraMarkRelease;
                AppState.nvrList.remove(globalNvrList.get(cameraMarkRelease.getMacAddr().toLowerCase(Locale.US)));
                queue.addTask(new Runnable() {
                    public void run() {
                        releasedNvr.release();
                        Logger.debug(logTag, "remove:ip="	+ releasedNvr.getIp() + ":" + releasedNvr.getIpPort()
                                + ",,ddns=" + releasedNvr.getDdns() + ",,uid="	+ releasedNvr.getUid());
                    }
                });
            }

            Logger.debug(logTag, "global data sync success----------------->>>>>>>>>>>>>>>>>>");
        }
    }


    /**
     * Merges cloud base stations into AppState.baseStations by lowercased MAC. Matches are updated
     * in place and logged in again when the UID differs ignoring case or the user or password
     * differs exactly; new stations are appended and logged in; missing ones are removed and
     * released. When at least one station was removed, a background task resynchronizes station
     * MACs for the user and refreshes the camera list.
     */
    private void syncBaseStations(ArrayList<BaseStation> baseStationList_cloud) {
        if (baseStationList_cloud.size() == 0
                && AppState.baseStations.size() == 0) {
            return;
        } else {
            Map<String, BaseStation> globalBaseStationList = new HashMap<String, BaseStation>();

            for (int i = 0; i < AppState.baseStations.size(); i++) {
                final BaseStation baseStationCopy = AppState.baseStations.get(i);
                globalBaseStationList.put(
                        baseStationCopy.getMacAddr().toLowerCase(Locale.US),
                        baseStationCopy);
            }

            // Logs the cloud list and then the local list, both before any change is made.
            Logger.debug(logTag, "云上刷下来的基站:");
            logBaseStations(baseStationList_cloud);
            Logger.debug(logTag, "****************************************************");
            Logger.debug(logTag, "本地的基站:");
            logBaseStations(AppState.baseStations);
            ArrayList<String> commonBaseStationList = new ArrayList<String>();

            // Set only when a local station is missing from the cloud; adding or updating stations
            // does not set it.
            boolean needRefreshBpiList = false;

            LoginTaskQueue queue = new LoginTaskQueue();
            for (final BaseStation baseStation : baseStationList_cloud) {
                if (globalBaseStationList.containsKey(baseStation.getMacAddr()
                        .toLowerCase(Locale.US))) {
                    commonBaseStationList.add(baseStation.getMacAddr()
                            .toLowerCase(Locale.US));

                    final BaseStation regBaseStationCopy = globalBaseStationList.get(baseStation.getMacAddr().toLowerCase(Locale.US));

                    if (regBaseStationCopy.getUid().toLowerCase(Locale.US)
                            .equals(baseStation.getUid().toLowerCase(Locale.US))
                            && regBaseStationCopy.getUser().equals(baseStation.getUser())
                            && regBaseStationCopy.getPwd().equals(baseStation.getPwd())) {
                        Logger.debug(logTag,
                                " no need to login in:ip="
                                        + regBaseStationCopy.getIp() + ":"
                                        + regBaseStationCopy.getPort()
                                        + ",,ddns="
                                        + regBaseStationCopy.getDdns()
                                        + ",,uid="
                                        + regBaseStationCopy.getUid());
                    } else {
                        // UID and credentials are copied before the relogin is queued, so the task
                        // uses the cloud values.
                        regBaseStationCopy.setUid(baseStation.getUid());
                        regBaseStationCopy.setUser(baseStation.getUser());
                        regBaseStationCopy.setPwd(baseStation.getPwd());
                        queue.addTask(new Runnable() {
                            public void run() {
                                regBaseStationCopy.release();
                                regBaseStationCopy.login();
                                Logger.debug(logTag,
                                        "relogin:ip="
                                                + regBaseStationCopy.getIp()
                                                + ":"
                                                + regBaseStationCopy.getPort()
                                                + ",,ddns="
                                                + regBaseStationCopy.getDdns()
                                                + ",,uid="
                                                + regBaseStationCopy.getUid());
                            }
                        });
                    }
                    // Only these id, display, version and channel fields are copied to a matched
                    // station; fields such as ip, port and connection type are not refreshed here.
                    regBaseStationCopy.setStationId(baseStation.getStationId());
                    regBaseStationCopy.setHasusertag(baseStation.getHasusertag());
                    regBaseStationCopy.setSupportRichMedia(baseStation.getSupportRichMedia());
                    regBaseStationCopy.setDeviceName(baseStation.getDeviceName());
                    regBaseStationCopy.setProductName(baseStation.getProductName());
                    regBaseStationCopy.setCreateTime(baseStation.getCreateTime());
                    regBaseStationCopy.setAppVersion(baseStation.getAppVersion());
                    regBaseStationCopy.setSysVersion(baseStation.getSysVersion());
                    regBaseStationCopy.setChannelCount(baseStation.getChannelCount());
                } else {
                    final BaseStation newBaseStationCopy = baseStation;
                    // A new station is appended as the cloud object itself, and its first login is
                    // queued.
                    AppState.baseStations.add(baseStation);
                    queue.addTask(new Runnable() {
                        public void run() {
                            Logger.debug(logTag, "login:ip=" + newBaseStationCopy.getIp()
                                    + ":" + newBaseStationCopy.getPort() + ",,ddns="
                                    + newBaseStationCopy.getDdns() + ",,uid="
                                    + newBaseStationCopy.getUid() + ",,mac="
                                    + newBaseStationCopy.getMacAddr());
                            newBaseStationCopy.login();
                        }
                    });
                }
            }

            for (String sameGuy : commonBaseStationList)
                globalBaseStationList.remove(sameGuy);

            // Any station left in the map after removing the common MACs is stale, which triggers
            // the refresh below.
            if (globalBaseStationList.values().size() > 0) {
                needRefreshBpiList = true;
            }

            for (BaseStation baseStationMarkDelete : globalBaseStationList
                    .values()) {

                final BaseStation deletedBaseStation = baseStationMarkDelete;
                // Stale stations leave AppState.baseStations now; their release runs later on the
                // queue.
                AppState.baseStations
                        .remove(globalBaseStationList.get(baseStationMarkDelete
                                .getMacAddr().toLowerCase(Locale.US)));
                queue.addTask(new Runnable() {
                    public void run() {
                        deletedBaseStation.release();
                        Logger.debug(logTag,
                                "remove:ip="
                                        + deletedBaseStation.getIp()
                                        + ":"
                                        + deletedBaseStation.getPort()
                                        + ",,ddns="
                                        + deletedBaseStation.getDdns()
                                        + ",,uid="
                                        + deletedBaseStation.getUid());
                    }
                });
            }

            if (needRefreshBpiList) {
                // Runs on AppState.threadPool after the removals and reads AppState.baseStations
                // when the task runs, so it sees the merged list; refreshCameraList is called
                // after the MAC sync in the same task.
                AppState.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        Logger.debug(logTag, "需要更新本地bpi信息");
                        CommonUtils.syncStationMacs(AppState.baseStations,
                                Account.getInstance().getUserName());
                        CommonUtils.refreshCameraList();
                    }
                });
            }

            Logger.debug(logTag, "global data sync success----------------->>>>>>>>>>>>>>>>>>");
        }
    }

    /**
     * Assign priority
     */
    private void assignPriorities(ArrayList<Camera> cameraList_cloud,
                                  ArrayList<BaseStation> baseStationList_cloud,
                                  ArrayList<NVR> nvrList_cloud) {

        // Numbers every merged base station, camera and NVR by their sort order and copies the
        // numbers onto the cloud objects that will be saved. The sort uses BaseDevice's natural
        // ordering. For example two stations and three cameras get priorities 0 to 4 in sorted
        // order, and a cloud camera whose MAC equals a local device's MAC receives that device's
        // number.
        ArrayList<BaseDevice> devices = new ArrayList<BaseDevice>();


        // Collections.sort is stable, so devices that compare equal keep this concatenation order:
        // base stations, then cameras, then NVRs.
        devices.addAll(AppState.baseStations);
        devices.addAll(AppState.cameraList);
        devices.addAll(AppState.nvrList);


        // sort first
        Collections.sort(devices);

        // then assign priorities to them
        int priority = 0;
        // priority equals the device's index in the sorted list, which the log below relies on
        // when it reads devices.get(priority).
        for (BaseDevice base : devices) {
            base.setPriority(priority);

            Logger.debug(
                    logTag,
                    "devices.get（"
                            + priority
                            + ")="
                            + (devices.get(priority)
                            .getDeviceName()) + ",,priority="
                            + devices.get(priority).getPriority()
                            + ",,createTime="
                            + devices.get(priority)
                            .getCreateTime());

            priority++;
        }

        // Priorities are copied to cloud objects by MAC using exact, case-sensitive equals, unlike
        // the lowercased matching in the sync methods; a cloud object whose MAC differs from the
        // local one only in letter case receives no priority here.
        for (BaseDevice base : devices) {
            // Each inner loop stops at the first cloud object with the device's MAC.
            for (Camera camera : cameraList_cloud) {
                if (camera.getMacAddr().equals(base.getMacAddr())) {
                    camera.setPriority(base.getPriority());
                    break;
                }
            }

            if(null != baseStationList_cloud){
                for (BaseStation baseStation : baseStationList_cloud) {
                    if (baseStation.getMacAddr().equals(base.getMacAddr())) {
                        baseStation.setPriority(base.getPriority());
                        break;
                    }
                }
            }
            if(null != nvrList_cloud){
                for (NVR nvr : nvrList_cloud) {
                    if (nvr.getMacAddr().equals(base.getMacAddr())) {
                        nvr.setPriority(base.getPriority());
                        break;
                    }
                }
            }
        }
    }

    /**
     * Gateway	同步
     */
    private void syncGateways(ArrayList<Gateway> gateways_cloud) {
        // Merges cloud gateways into AppState.gateways keyed by lowercased ivid rather than by
        // MAC. No login or release work is queued for gateways: matches are updated in place, new
        // ones appended and missing ones removed.
        if (gateways_cloud.size() == 0
                && AppState.gateways.size() == 0) {
            return;
        } else {
            Map<String, Gateway> globalGatewayList = new HashMap<String, Gateway>();

            for (int i = 0; i < AppState.gateways.size(); i++) {
                // Local gateways indexed by lowercased ivid; a later gateway with the same ivid
                // hides an earlier one in this map.
                Gateway baseDevice = AppState.gateways.get(i);
                globalGatewayList.put(
                        baseDevice.getIvid().toLowerCase(Locale.US),
                        baseDevice);
            }


            ArrayList<String> commonIvidList = new ArrayList<String>();

            new LoginTaskQueue();
            for (final Gateway gateway : gateways_cloud) {
                if (globalGatewayList.containsKey(gateway.getIvid().toLowerCase(
                        Locale.US))) {
                    // The ivid recorded here keeps the matched gateway out of the removal pass.
                    commonIvidList.add(gateway.getIvid().toLowerCase(
                            Locale.US));

                    final Gateway regGatewayCopy = globalGatewayList.get(gateway
                            .getIvid().toLowerCase(Locale.US));
                    // A matched gateway takes name, host LAN, arming status, online state, sensors
                    // and user tag from the cloud object; its sensor list is replaced by the cloud
                    // gateway's sensors.
                    regGatewayCopy.setDeviceName(gateway.getDeviceName());
                    regGatewayCopy.setHostLan(gateway.getHostLan());
                    regGatewayCopy.setArmingStatus(gateway.getArmingStatus());
                    regGatewayCopy.setIOTonline(gateway.isIOTonline());
                    regGatewayCopy.setSensors(gateway.getSensors());
                    regGatewayCopy.setHasusertag(gateway.getHasusertag());


                } else {
                    // A new gateway is appended as the cloud object itself.
                    AppState.gateways.add(gateway);
                }
            }

            for (String sameIvid : commonIvidList) {
                globalGatewayList.remove(sameIvid);
            }

            // Gateways whose ivid is absent from the reply are removed from AppState.gateways; an
            // empty iotGwList with local gateways removes them all.
            for (Gateway staleGateway : globalGatewayList.values()) {
                AppState.gateways.remove(globalGatewayList
                        .get(staleGateway.getIvid().toLowerCase(Locale.US)));
            }
        }
    }

    /**
     * 拍照门铃	同步
     */
    private void syncPhotoDoorbells(ArrayList<PhotoDoorbell> photoDoorbells_cloud) {
        // Merges photo doorbells into AppState.photoDoorbells by lowercased MAC, which for these
        // devices is the deviceId unless a macAddr property replaced it. Matches are updated in
        // place, new ones appended and missing ones removed, with no login work.
        if (photoDoorbells_cloud.size() == 0
                && AppState.photoDoorbells.size() == 0) {
            return;
        } else {
            Logger.debug("", "updatePhotoDoorbellList newArr.size=" + photoDoorbells_cloud.size());
            Map<String, PhotoDoorbell> globalPhotoDoorbellList = new HashMap<String, PhotoDoorbell>();

            for (int i = 0; i < AppState.photoDoorbells.size(); i++) {
                PhotoDoorbell doorbell = AppState.photoDoorbells.get(i);
                // Keyed by lowercased MAC; a later local doorbell with the same MAC hides an
                // earlier one in this map.
                globalPhotoDoorbellList.put(doorbell.getMacAddr().toLowerCase(Locale.US), doorbell);
            }
            ArrayList<String> commonDeviceList = new ArrayList<String>();

            for (PhotoDoorbell doorbell : photoDoorbells_cloud) {
                if (globalPhotoDoorbellList.containsKey(doorbell.getMacAddr().toLowerCase(Locale.US))) {
                    commonDeviceList.add(doorbell.getMacAddr().toLowerCase(Locale.US));
                    PhotoDoorbell localDoorbell = globalPhotoDoorbellList.get(doorbell.getMacAddr().toLowerCase(Locale.US));
                    // A matched local doorbell takes name, Wi-Fi level, online state, credentials
                    // and MAC from the cloud object.
                    localDoorbell.setDeviceName(doorbell.getDeviceName());
                    localDoorbell.setWifiStatus(doorbell.getWifiStatus());
                    localDoorbell.setIOTonline(doorbell.isIOTonline());
                    localDoorbell.setUserName(doorbell.getUserName());
                    localDoorbell.setPassword(doorbell.getPassword());
                    localDoorbell.setMacAddr(doorbell.getMacAddr());

                    // The whole property map is swapped for the cloud one, so properties absent
                    // from the reply disappear from the local doorbell.
                    localDoorbell.setPropertyValues(doorbell.getPropertyValues());
                    localDoorbell.setVersion_appVersion(doorbell.getVersion_appVersion());
                    localDoorbell.setVersion_sysVersion(doorbell.getVersion_sysVersion());
                    localDoorbell.setShareType(doorbell.getShareType());

                    // The photo URL and the alarm summary from parsePhotoDoorbell are copied too,
                    // so the local doorbell's last-alarm fields are replaced, even by values left
                    // at their defaults when no single message was found.
                    localDoorbell.setPhotoUrl(doorbell.getPhotoUrl());
                    localDoorbell.setAlarmCloudDate(doorbell.getAlarmCloudDate());
                    localDoorbell.setAlarmTitle(doorbell.getAlarmTitle());
                    localDoorbell.setHasLastAlarmMsg(doorbell.isHasLastAlarmMsg());
                    localDoorbell.setFirmwareVersionApplication(doorbell.getFirmwareVersionApplication());

                } else {
                    // A new doorbell is appended as the cloud object itself.
                    AppState.photoDoorbells.add(doorbell);
                }
            }

            for (String sameDeviceid : commonDeviceList) {
                globalPhotoDoorbellList.remove(sameDeviceid);
            }

            // Doorbells whose MAC is absent from the reply are removed from
            // AppState.photoDoorbells.
            for (PhotoDoorbell doorbell : globalPhotoDoorbellList.values()) {
                AppState.photoDoorbells.remove(globalPhotoDoorbellList
                        .get(doorbell.getMacAddr().toLowerCase(Locale.US)));
            }
            Logger.debug("", "updatePhotoDoorbellList Global.g_photodoorbell.size()=" + AppState.photoDoorbells.size());
        }
    }

    /**
     * 门铃	同步
     */
    private void syncRingbells(ArrayList<Ringbell> ringbellList_cloud) {
        // Merges bells from iotList and from ilksList into AppState.ringbells by lowercased MAC. A
        // matched bell gets its name, Wi-Fi level, online state, credentials, property map and
        // versions refreshed; settings such as the night light schedule, ring volume and ring time
        // come from the cloud only when the bell is new.
        if (ringbellList_cloud.size() == 0
                && AppState.ringbells.size() == 0) {
            return;
        } else {
            Map<String, Ringbell> globalDeviceList = new HashMap<String, Ringbell>();

            for (int i = 0; i < AppState.ringbells.size(); i++) {
                Ringbell baseDevice = AppState.ringbells.get(i);
                // Local bells indexed by lowercased MAC; a later bell with the same MAC hides an
                // earlier one in this map.
                globalDeviceList.put(baseDevice.getMacAddr().toLowerCase(Locale.US), baseDevice);
            }


            ArrayList<String> commonIvidList = new ArrayList<String>();


            for (final Ringbell cloudDevice : ringbellList_cloud) {
                if (globalDeviceList.containsKey(cloudDevice.getMacAddr().toLowerCase(Locale.US))) {
                    commonIvidList.add(cloudDevice.getMacAddr().toLowerCase(Locale.US));
                    Ringbell reg = globalDeviceList.get(cloudDevice.getMacAddr().toLowerCase(Locale.US));
                    reg.setDeviceName(cloudDevice.getDeviceName());
                    reg.setWifiStatus(cloudDevice.getWifiStatus());
                    reg.setIOTonline(cloudDevice.isIOTonline());

                    // Credentials are replaced with the cloud values, which for bells are stored
                    // without decoding.
                    reg.setUserName(cloudDevice.getUserName());
                    reg.setPassword(cloudDevice.getPassword());
                    reg.setMacAddr(cloudDevice.getMacAddr());

                    // The property map is swapped whole, so a bell from iotList, which has no
                    // property map built here, passes on whatever default its cloud object holds.
                    reg.setPropertyValues(cloudDevice.getPropertyValues());
                    reg.setVersion_appVersion(cloudDevice.getVersion_appVersion());
                    reg.setVersion_sysVersion(cloudDevice.getVersion_sysVersion());

                } else {
                    // A new bell is appended as the cloud object itself, carrying every parsed
                    // setting.
                    AppState.ringbells.add(cloudDevice);
                }
            }

            for (String sameIvid : commonIvidList) {
                globalDeviceList.remove(sameIvid);
            }

            // Bells whose MAC is absent from the reply are removed from AppState.ringbells.
            for (Ringbell ringbell : globalDeviceList.values()) {
                final Ringbell regRingbell = ringbell;
                AppState.ringbells.remove(globalDeviceList.get(regRingbell.getMacAddr().toLowerCase(Locale.US)));
            }
        }
    }


    /**
     * 烟雾传感器
     */
    private void syncSmokeSensors(ArrayList<SmokeSensor> smokeSensorList_cloud) {
        // Merges smoke sensors into AppState.smokeSensors keyed by lowercased ivid. A matched
        // sensor gets its name, online state, alarm flags, invalid value, last message time and
        // type, uid and parent device fields from the cloud; new sensors are appended and missing
        // ones removed.
        if (smokeSensorList_cloud.size() == 0
                && AppState.smokeSensors.size() == 0) {
            return;
        } else {
            Map<String, SmokeSensor> globalDeviceList = new HashMap<String, SmokeSensor>();

            for (int i = 0; i < AppState.smokeSensors.size(); i++) {
                SmokeSensor baseDevice = AppState.smokeSensors.get(i);
                // Local sensors indexed by lowercased ivid; a later sensor with the same ivid
                // hides an earlier one in this map.
                globalDeviceList.put(baseDevice.getIvid().toLowerCase(Locale.US), baseDevice);
            }


            ArrayList<String> commonIvidList = new ArrayList<>();


            for (final SmokeSensor cloudDevice : smokeSensorList_cloud) {
                if (globalDeviceList.containsKey(cloudDevice.getIvid().toLowerCase(Locale.US))) {
                    commonIvidList.add(cloudDevice.getIvid().toLowerCase(Locale.US));
                    SmokeSensor reg = globalDeviceList.get(cloudDevice.getIvid().toLowerCase(Locale.US));
                    reg.setDeviceName(cloudDevice.getDeviceName());
                    reg.setIOTonline(cloudDevice.isIOTonline());
                    // Both alarm flags are overwritten, so an alarm cleared in the cloud is
                    // cleared locally as well.
                    reg.setSmokeAlarm(cloudDevice.isSmokeAlarm());
                    reg.setLowBatteryAlarm(cloudDevice.isLowBatteryAlarm());
                    reg.setInvalid(cloudDevice.getInvalid());
                    reg.setLastMsgTime(cloudDevice.getLastMsgTime());
                    // uid is replaced here, while the ivid match key stays as it was.
                    reg.setUid(cloudDevice.getUid());
                    reg.setLastMsgType(cloudDevice.getLastMsgType());

                    reg.setParentDeviceName(cloudDevice.getParentDeviceName());
                    reg.setParentDeviceMac(cloudDevice.getParentDeviceMac());
                } else {
                    // A new sensor is appended as the cloud object itself.
                    AppState.smokeSensors.add(cloudDevice);
                }
            }

            for (String sameIvid : commonIvidList) {
                globalDeviceList.remove(sameIvid);
            }

            // Sensors whose ivid is missing from the reply are dropped from AppState.smokeSensors.
            for (SmokeSensor ringbell : globalDeviceList.values()) {
                final SmokeSensor regRingbell = ringbell;
                AppState.smokeSensors.remove(globalDeviceList.get(regRingbell.getIvid().toLowerCase(Locale.US)));


            }
        }
    }
}
