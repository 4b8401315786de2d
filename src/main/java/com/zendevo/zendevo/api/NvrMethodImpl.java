/*
 * Gives the app one asynchronous entry point to recorders and base stations. Each public method
 * builds its request, hands the blocking login, SDK or command call to an AppState pool, and posts
 * the outcome to mainHandler as onSuccess, onFailure, onLoginFailure or onError. Most plain
 * settings go through submitCommand, which sends a command id and JSON text through GestureHelper;
 * the rest call FosNVRJNI, EllaRaJNI, IvyIoSdkJni or CgiClient directly, many after nvr.login()
 * returns 0. The two record-list queries page through the device's list and publish it to the
 * playbackRecords field; one also rebuilds segments from the device log. Motion and light-schedule
 * configs live on the NVR object, so a read fills that object and a write sends what it holds.
 */
package com.zendevo.zendevo.api;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import device.sdk.command.CgiClient;
import device.sdk.command.CommandResult;
import device.sdk.command.GestureHelper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.base.BaseDevice;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.DiscoveryNodeList;
import com.zendevo.zendevo.entity.NVRSDPlayBackInfo;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.basestation.DevInfo;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NvrDiskRecord;
import com.zendevo.zendevo.media.CacheCleaner;
import com.zendevo.zendevo.exception.NotInUiException;
import com.zendevo.zendevo.media.ResultListener;
import com.zendevo.zendevo.request.UpdateNvrUserPassword;
import com.zendevo.zendevo.util.channel.ChannelUtil;
import com.zendevo.zendevo.util.nvr.ChannelConverter;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.EllaRaJNI;
import com.ellara.sdk.ipc.PortInfo;
import com.ellara.sdk.nvr.FosNVRJNI;
import com.ellara.sdk.nvr.MotionDetectConfig;
import com.ellara.sdk.nvr.NVRPedestrianDetectConfig;
import com.google.gson.Gson;
import com.ivyio.sdk.ClosePlaybackArgsType0;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.GetPlaybackListArgsType3;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenPlaybackArgs;
import com.ivyio.sdk.OpenPlaybackArgsType0;
import com.ivyio.sdk.OpenPlaybackArgsType2;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListArgsType3;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.ivyio.sdk.PlaybackSeekArgs;
import com.ivyio.sdk.PlaybackVideoInfo;
import com.ivyio.sdk.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Wraps the device SDK calls for recorders and base stations. Blocking SDK and command calls run
 * on AppState pools, and results are posted back to the main thread through ResultCallback2.
 * Each task's run() does the login and SDK calls on whatever thread runs it. Only the outcome is
 * posted to mainHandler, so callbacks always fire on the main thread. A null callback is accepted
 * everywhere: the work still runs and the result is dropped.
 */
public class NvrMethodImpl implements NvrMethod {
    /**
     * Holds the result of the latest record-list query. Both list queries replace it before
     * paging; each result callback gets the list its own query filled.
     */
    ArrayList<PlaybackRecordListInfoArgsType0> playbackRecords;
    /**
     * Tag for the Logger calls in this class; the nested tasks reach it through outer.logTag, so
     * renaming it changes their log lines too.
     */
    String logTag = "FosNVRMethodImplToNVR";
    /**
     * Read once from AppState when the instance is built. Every outcome posted by this class and
     * its nested tasks goes through this handler, so the order of posts from one worker thread is
     * the order the callbacks run.
     */
    Handler mainHandler = AppState.mainHandler;

    /**
     * 开启点播NVR视频
     *
     * @param nvr
     * @param startTime
     * @param endTime
     * @param callback
     */
    @Override
    public void openPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback) {
        // The login and open block, so they run on the pool. openDiskPlaybackVideo then posts
        // NotifyNvrResult on a successful open, NotifyGenericFailure when the open fails, and
        // NotifyNvrCode (which calls onError) when login fails.
        AppState.threadPool.submit(() -> {
            openDiskPlaybackVideo(nvr, channel, startTime, endTime, offsetTime, callback);
        });
    }

    /**
     * 关闭点播NVR视频
     *
     * @param nvr
     * @param channel
     * @param startTime
     * @param endTime
     * @param offsetTime
     * @param callback
     */
    @Override
    public void closeDiskPlaybackVideo(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback) {
        // Runs restartDiskPlaybackVideo, which closes the channel's playback and then opens it
        // again for startTime..endTime. A successful call therefore leaves playback open and
        // reports a PlaybackVideoInfo to onSuccess.
        AppState.threadPool.submit(() -> {
            restartDiskPlaybackVideo(nvr, channel, startTime, endTime, offsetTime, callback);
        });
    }

    /**
     * 重置点播NVR视频
     *
     * @param nvr
     * @param channel
     * @param callback
     */
    @Override
    public void resetDiskPlaybackVideo(NVR nvr, int channel, ResultCallback2 callback) {
        // Runs closePlaybackChannel, which only closes. The SDK's close code goes through
        // notifyResult, so a nonzero code reaches onFailure unchanged.
        AppState.threadPool.submit(() -> {
            closePlaybackChannel(nvr, channel, callback);
        });
    }

    /**
     * 移动点播NVR视频
     *
     * @param nvr
     * @param startTime
     * @param endTime
     * @param callback
     */
    @Override
    public void seekPlayback(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback) {
        // Runs seekPlaybackVideo, which closes the channel's playback and reopens it starting at
        // offsetTime rather than startTime.
        AppState.threadPool.submit(() -> {
            seekPlaybackVideo(nvr, channel, startTime, endTime, offsetTime, callback);
        });
    }

    /**
     * 恢复点播NVR视频
     *
     * @param nvr
     * @param callback
     */
    @Override
    public void resumePlayback(NVR nvr, ResultCallback2 callback) {
        AppState.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                // nvr.login() returns 0 when the session can be used; the handle from
                // getSDKHandler() is only passed to the SDK after that.
                int login = nvr.login();
                if (login == 0) {
                    // 30000 is the timeout argument of the SDK call; the worker thread stays
                    // blocked until the call returns.
                    int result = FosNVRJNI.ResumePBVideo(nvr.getSDKHandler(), 30000);
                    Logger.info(logTag, "seekSDPlayBackVideo result=" + result);
                    if (callback != null) {
                        // Any nonzero SDK result is reported as -1, so the real code only shows in
                        // the log line above.
                        if (result == 0) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }
                } else {
                    // A failed login reaches onFailure with the login code itself, unlike the SDK
                    // failure above, which always sends -1. The null check sits inside the posted
                    // runnable here, so the post happens even with no callback.
                    Logger.error(logTag, "seekSDPlayBackVideo loginResult=" + login);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onFailure(null, login);
                        }
                    });
                }
            }
        });
    }

    /**
     * 暂停点播NVR视频
     *
     * @param nvr
     * @param callback
     */
    @Override
    public void pausePlayback(NVR nvr, ResultCallback2 callback) {
        AppState.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int login = nvr.login();
                if (login == 0) {
                    // Same flow as resumePlayback step for step; only the SDK call differs, and
                    // the same -1 and login-code rules apply.
                    int result = FosNVRJNI.PausePBVideo(nvr.getSDKHandler(), 30000);
                    Logger.info(logTag, "seekSDPlayBackVideo result=" + result);
                    if (callback != null) {
                        if (result == 0) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }
                } else {
                    // Login failure goes to onFailure with the login code, not to onLoginFailure
                    // or onError.
                    Logger.error(logTag, "seekSDPlayBackVideo loginResult=" + login);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onFailure(null, login);
                        }
                    });
                }
            }
        });
    }

    /**
     * 设置指定通道的设备名
     *
     * @param channel
     * @param deviceName
     * @param callback
     */
    public void setChannelDeviceName(int handler, int channel, String deviceName, ResultCallback2 callback) {
        // The name is Base64-encoded from the bytes of the platform default charset; NO_WRAP keeps
        // the encoded text on one line with no trailing newline. getDevInfo decodes devName the
        // same way when it reads it back.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("channel", channel);
            parameters.put("devName", Base64.encodeToString(deviceName.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            // A JSONException is only printed; the command is still sent with whatever keys were
            // put before it.
            e.printStackTrace();
        }
        // setDeviceName sends this same command id without the channel key; here the channel is
        // what ties the name to one camera.
        submitCommand(handler, 22027, parameters.toString(), callback);
    }

    /**
     * 设置设备名（通用）
     *
     * @param handler
     * @param deviceName
     * @param callback
     */
    public void setDeviceName(int handler, String deviceName, ResultCallback2 callback) {
        JSONObject parameters = new JSONObject();
        try {
            // Same encoding as setChannelDeviceName: default-charset bytes, Base64 with NO_WRAP.
            parameters.put("devName", Base64.encodeToString(deviceName.getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Shares its command id with setChannelDeviceName; the payload carries only devName.
        submitCommand(handler, 22027, parameters.toString(), callback);
    }

    /**
     * 请求家庭设备的相关信息
     *
     * @param baseDevice
     * @param callback
     */
    @Override
    public void getDevInfo(BaseDevice baseDevice, ResultCallback2 callback) {
        // Logs in, reads the device information, copies it into a DevInfo and onto the device,
        // then reports. onSuccess carries null, so listeners read the results from the device; ret
        // other than "0", a missing ret, a null reply or a JSON error reach onFailure(-1), and a
        // failed login reaches onLoginFailure with its code.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Stays -1 for a device that is neither a BaseStation nor an NVR, which then takes
                // the onLoginFailure branch with -1 without any login attempt.
                int login = -1;
                if (baseDevice instanceof BaseStation) {
                    login = ((BaseStation) baseDevice).login();
                } else if (baseDevice instanceof NVR) {
                    login = ((NVR) baseDevice).login();
                }
                if (login == 0) {
                    JSONObject params = new JSONObject();
                    // The request carries an empty JSON object; the same command id is sent with a
                    // channel key by getNvrChannelInfo and getChannelDevInfo.
                    JSONObject jsonObject = CgiClient.send(baseDevice.getSDKHandler(), AlarmSettingModelImpl.CMD_GET_DEV_INFO, params.toString());
                    Logger.info(logTag, "getDevInfo getDevInfo.result=" + (jsonObject == null ? "json is null" : jsonObject.toString()));
                    if (jsonObject != null) {

                        // A response without "ret", or with a non-"0" ret, is reported as
                        // onFailure(-1).
                        if (!jsonObject.isNull("ret")) {
                            try {
                                // ret is read with getString, which also turns a numeric 0 into
                                // "0", so either form of the reply matches.
                                if (jsonObject.getString("ret").equals("0")) {
                                    DevInfo info = new DevInfo();
                                    // Each field is copied only when the key exists and is not
                                    // JSON null; absent keys keep DevInfo's defaults.
                                    if (!jsonObject.isNull("devType")) {
                                        info.devType = jsonObject.getString("devType");
                                    }
                                    if (!jsonObject.isNull("platType")) {
                                        info.platType = jsonObject.getString("platType");
                                    }
                                    if (!jsonObject.isNull("sensorType")) {
                                        info.sensorType = jsonObject.getString("sensorType");
                                    }
                                    if (!jsonObject.isNull("wifiType")) {
                                        info.wifiType = jsonObject.getString("wifiType");
                                    }
                                    if (!jsonObject.isNull("language")) {
                                        info.language = jsonObject.getString("language");
                                    }
                                    if (!jsonObject.isNull("productName")) {
                                        info.productName = jsonObject.getString("productName");
                                    }
                                    if (!jsonObject.isNull("devName")) {
                                        // devName arrives Base64-encoded; it is decoded with
                                        // DEFAULT flags into text of the platform default charset
                                        // and also written to the device's own name, so the device
                                        // list shows it.
                                        info.devName = new String(Base64.decode(jsonObject.getString("devName"), Base64.DEFAULT));
                                        baseDevice.setDeviceName(info.devName);
                                    }
                                    if (!jsonObject.isNull("firmwareVersion")) {
                                        info.firmwareVersion = jsonObject.getString("firmwareVersion");
                                    }
                                    if (!jsonObject.isNull("hardwareVersion")) {
                                        info.hardwareVersion = jsonObject.getString("hardwareVersion");
                                    }
                                    if (!jsonObject.isNull("serialNo")) {
                                        info.serialNo = jsonObject.getString("serialNo");
                                    }
                                    if (!jsonObject.isNull("uid")) {
                                        info.uid = jsonObject.getString("uid");
                                    }
                                    if (!jsonObject.isNull("mac")) {
                                        info.mac = jsonObject.getString("mac");
                                        // The MAC is also stored on the device; CacheCleaner.get
                                        // looks up its per-device state by this value in the live
                                        // and playback methods below.
                                        baseDevice.setMacAddr(info.mac);
                                    }
                                    if (!jsonObject.isNull("oemCode")) {
                                        info.oemCode = jsonObject.getString("oemCode");
                                    }

                                    if (!jsonObject.isNull("channels")) {
                                        // A reply whose productName is FN7108HE gets a channel
                                        // count of 8 whatever its channels value says; any other
                                        // product takes the reported count. The device is cast to
                                        // NVR for this.
                                        if ("FN7108HE".equals(info.productName)) {
                                            ((NVR) baseDevice).setChannelCount(8);
                                        } else {
                                            ((NVR) baseDevice).setChannelCount(jsonObject.getInt("channels"));
                                        }
                                    }
                                    // DevInfo is attached before the callback is posted, so by the
                                    // time onSuccess runs the device already holds every copied
                                    // field.
                                    baseDevice.setDevInfo(info);
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) callback.onSuccess(null);
                                        }
                                    });
                                } else {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callback != null) callback.onFailure(null, -1);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (callback != null) callback.onFailure(null, -1);
                                    }
                                });
                            }
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.onFailure(null, -1);
                                }
                            });
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callback != null) callback.onFailure(null, -1);
                            }
                        });
                    }
                } else {
                    // Copied into a final local because the anonymous Runnable below can only
                    // capture effectively final values.
                    int result = login;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) callback.onLoginFailure(null, result);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getDevInfoNoLogin(BaseDevice baseDevice, ResultCallback2 callback) {
        // A null device returns at once and the callback is never called.
        if (baseDevice == null) return;

        // DeviceStatusTask sends the device-info command on the current handle without logging in,
        // so it only succeeds when a session is already up.
        AppState.threadPool.submit(new DeviceStatusTask(this, baseDevice, callback));
    }

    @Override
    public void queryDeviceInfo(BaseDevice baseDevice, ResultCallback2 callback) {
        // DeviceInfoTask just calls getDevInfo, which submits its own task; the work takes two
        // trips through the pool before the login starts.
        AppState.threadPool.submit(new DeviceInfoTask(this, baseDevice, callback));
    }

    /**
     * 请求搜索局域网设备
     *
     * @param callback
     */
    @Override
    public void discoverDevices(ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The discovery state is only logged; the search below runs whatever it returns.
                int discoveryState = EllaRaJNI.GetDiscoveryState();
                Logger.debug(logTag, "EllaRaJNI.GetDiscoveryState=" + discoveryState);
                // At most 50 devices are collected in one search; the array is handed over whole,
                // so readers go by nodeCount rather than the array length.
                DiscoveryNode[] nodes = new DiscoveryNode[50];
                int count = EllaRaJNI.Discovery2(nodes, 50);
                Logger.debug(logTag, "EllaRaJNI.DiscoveryNVR2:，搜索到的局域网设备数为：" + count);
                DiscoveryNodeList result = new DiscoveryNodeList();
                result.nodeList = nodes;
                result.nodeCount = count;
                if (callback != null) {
                    // A count of 0 is a success with no devices; only a negative count fails, and
                    // that count is the error code.
                    if (count >= 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, count);
                            }
                        });
                    }
                }
            }
        });
    }

    public void setMotionDetectConfig(NVR nvr, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                // No login here: the config already held by the nvr is sent on the current handle,
                // and its own channel field picks the camera. getMotionDetectConfigByModel and
                // setMotionDetectConfigByModel are the variants that log in first.
                Logger.debug(logTag, " SetMotionDetectConfigNew start. \nhandle=" + nvr.getSDKHandler() + " channel= " + nvr.getMotionDetectConfig().channel);
                int i = FosNVRJNI.SetMotionDetectConfigNew(nvr.getSDKHandler(), nvr.getMotionDetectConfig());
                Logger.debug(logTag, " SetMotionDetectConfigNew end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The SDK's own code goes to onFailure, unlike resumePlayback and
                                // pausePlayback, which send -1.
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    public void getMotionDetectConfig(NVR nvr, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, " GetMotionDetectConfigNew start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                // The result is written into nvr.getMotionDetectConfig() in place (a new one when the
                // screen cleared it for a reload). Success carries null, so callers read it from the nvr.
                if (nvr.getMotionDetectConfig() == null) {
                    nvr.setMotionDetectConfig(new MotionDetectConfig());
                }
                // The SDK fills the object in place, so anything holding the same config reference
                // sees the new values even before the callback runs.
                int i = FosNVRJNI.GetMotionDetectConfigNew(nvr.getSDKHandler(), channel, nvr.getMotionDetectConfig());
                Logger.debug(logTag, " GetMotionDetectConfigNew end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void openAudio(int handlerNO, int channel, int streamType, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, " openAudio start. \nhandle=" + handlerNO + " channel= " + channel + "  streamType== " + streamType);
                // The argument order is handle, streamType, timeout, channel; the SDK code goes to
                // onFailure unchanged.
                int i = FosNVRJNI.OpenAudio(handlerNO, streamType, 30000, channel);
                Logger.debug(logTag, " openAudio end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void closeAudio(int handlerNO, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, " closeAudio start. \nhandle=" + handlerNO + " channel= " + channel);
                // Argument order is handle, timeout, channel; the close is reported like
                // openAudio.
                int i = FosNVRJNI.CloseAudio(handlerNO, 30000, channel);
                Logger.debug(logTag, " closeAudio end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void startRecord(int handlerNO, int channel, String path, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, " StartRecord start. \nhandlerNO=" + handlerNO + "\npath=" + path);
                // The result goes through notifyResult, so the SDK code reaches onFailure
                // unchanged and a null callback is skipped.
                int result = FosNVRJNI.StartRecord(handlerNO, channel, path, 1);
                Logger.debug(logTag, " StartRecord end. result = " + result);
                notifyResult(result, callback);
            }
        });
    }

    @Override
    public void stopRecord(int handlerNO, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, "stopRecord start");
                // Stops the local recording started by startRecord on the same handle and channel.
                int result = FosNVRJNI.StopRecord(handlerNO, channel);
                Logger.debug(logTag, "stopRecord end. result=" + result);
                notifyResult(result, callback);
            }
        });
    }


    public void sendRawCommand(int handlerNO, String command, ResultCallback2 callback) {
        // The command text is passed on as it is, with no JSON built or checked here; the reply
        // text reaches the callback through submitCommand.
        submitCommand(handlerNO, 28059, command, callback);
    }

    /**
     * @Description: 修改 Nvr账号密码
     * @Param: [nvr, usr, pwd, callback]
     * @return: void
     */
    @Override
    public void changeCredentials(NVR nvr, String newUser, String newPassword,
                                  ResultCallback2 callback) {
        // The parameters are built on the calling thread, so they hold the user name and password
        // the nvr had at call time, even if those change before the task runs.
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("usr", nvr.getUserName());
            parameters.put("newUsr", newUser);
            parameters.put("pwd", nvr.getPassword());
            parameters.put("newPwd", newPassword);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The send blocks on the pool thread; r.code is 0 on success and r.data holds the
                // reply text either way.
                CommandResult r = GestureHelper.send(nvr.getSDKHandler(), 22023, parameters.toString());
                if (r.code == 0) {
                    // On success the session is released before the new credentials are
                    // stored, so the next login uses them.
                    nvr.release();
                    // Set only after release, so the next nvr.login() opens a new session with the
                    // new account.
                    nvr.setUserName(newUser);
                    nvr.setPassword(newPassword);
                }
                if (callback != null) {
                    if (r.code == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The reply data reaches the callback on both outcomes.
                                callback.onSuccess(r.data);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(r.data, r.code);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 设置通道的启用状态
     *
     * @param handle
     * @param enable
     * @param channel
     * @param callback
     */
    public void setChannelEnable(int handle, int enable, int channel,
                                 ResultCallback2 callback) {
        // The HashMap is turned into a JSONObject, which cannot throw here, so no try block is
        // needed as in the methods built with put.
        HashMap<String, Object> map = new HashMap<>();
        map.put("enable", enable);
        map.put("channel", channel);
        JSONObject parameters = new JSONObject(map);
        submitCommand(handle, 36031, parameters.toString(), callback);
    }

    /**
     * 获取通道配置
     *
     * @param handlerNO
     * @param channel
     * @param callback
     */
    public void getChannelSettings(int handlerNO, int channel,
                                   ResultCallback2 callback) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply text of this read reaches onSuccess through submitCommand; parsing is left to
        // the caller.
        submitCommand(handlerNO, 36021, parameters.toString(), callback);
    }

    /**
     * 发送带通道参数的命令
     *
     * @param handle
     * @param channel
     * @param commandId
     * @param callback
     */
    public void sendChannelCommand(int handle, int channel, int commandId, ResultCallback2 callback) {
        JSONObject parameters = new JSONObject();
        try {
            // Every request built here carries standardization 1 with the channel; the caller
            // picks the command id.
            parameters.put("standardization", 1);
            parameters.put("channel", channel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitCommand(handle, commandId, parameters.toString(), callback);
    }

    @Override
    public void getDeviceStatus(int handle, ResultCallback2 callback) {
        // Sent with an empty string as parameters, not an empty JSON object.
        submitCommand(handle, 28047, "", callback);
    }

    @Override
    public void getRecordState(int handle, ResultCallback2 callback) {
        HashMap<String, Object> map = new HashMap<>();
        // The channel is fixed at 0 whatever device is asked.
        map.put("channel", 0);
        JSONObject parameters = new JSONObject(map);
        submitCommand(handle, 26023, parameters.toString(), callback);
    }

    public void getDeviceConfig(int handle, ResultCallback2 callback) {
        JSONObject parameters = new JSONObject();
        try {
            // Only the standardization flag is sent; no channel.
            parameters.put("standardization", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitCommand(handle, 22029, parameters.toString(), callback);
    }

    public void getDiskStatus(NVR nvr, ResultCallback2 callback) {
        // Uses the nvr's current handle; there is no login, so a dropped session shows up as a
        // command failure.
        submitCommand(nvr.getSDKHandler(), 36023, "", callback);
    }


    /**
     * 设置硬盘录像配置
     */
    @Override
    public void setDiskRecordConfig(int handle, int diskRewrite, int previewTime,
                                    int smartMode, ResultCallback2 callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("diskRewrite", diskRewrite);
        map.put("previewTime", previewTime);
        map.put("smartMode", smartMode);
        JSONObject parameters = new JSONObject(map);
        // All three values go in one command; a field cannot be changed alone without sending the
        // other two.
        submitCommand(handle, 28045, parameters.toString(), callback);
    }

    /**
     * 通用的设置方法
     */
    public void sendCommand(int handle, JSONObject parameters, ResultCallback2 callback) {
        // Fixed command id with whatever JSON the caller built; the reply text goes back unparsed.
        submitCommand(handle, 36019, parameters.toString(), callback);
    }

    public void getNvrOpenAudioDefault(int handle, ResultCallback2 callback) {
        submitCommand(handle, 36029, "", callback);
    }

    public void sendCgiCommand(int handle, int CGIType, int channel, HashMap<String, Object> map,
                               ResultCallback2 callback) {
        // Sends a CGI request with command id 26189. onSuccess gets the whole reply JSONObject
        // only when ret is "0"; a null reply, another ret or any exception falls through to
        // onFailure(-1).
        AppState.threadPool.execute(new Runnable() {

            @Override
            public void run() {
                Logger.info(logTag, "NVRZendevoCGI start.");
                // These keys are written into the caller's map on the pool thread, replacing any
                // entries of the same name the caller put there.
                map.put("cgiType", CGIType);
                map.put("channel", channel);
                map.put("standardization", 1);
                JSONObject parameters = new JSONObject(map);
                JSONObject jsonObject = CgiClient.send(handle, 26189, parameters.toString());
                if (jsonObject != null) {
                    Logger.info(logTag, "NVRZendevoCGI result=" + jsonObject.toString());
                    try {
                        if (!jsonObject.isNull("ret")
                                && jsonObject.getString("ret").equals("0")) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback != null) callback.onSuccess(jsonObject);
                                }
                            });
                            // Returning here keeps the failure post at the end of run() from
                            // firing after a success.
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onFailure(null, -1);
                    }
                });
            }
        });


    }

    public void getNightVisionMode(NVR nvr, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, " getNightVisionMode start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // The SDK writes its reply into response, and onSuccess gets response.resp as
                // text.
                int i = FosNVRJNI.getNightVisionMode(nvr.getSDKHandler(), channel, response);
                Logger.debug(logTag, " getNightVisionMode end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    public void getNightVisionSchedule(NVR nvr, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, " getNightVisionSchedule start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // The schedule is read into the object that nvr.getScheduleInfraledConfig()
                // returns; callers read it from there after onSuccess.
                int i = FosNVRJNI.getNightVisionSchedule(nvr.getSDKHandler(), channel, nvr.getScheduleInfraledConfig());
                Logger.debug(logTag, " getNightVisionSchedule end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    public void setNightVisionSchedule(NVR nvr, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                Logger.debug(logTag, " setNightVisionSchedule start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                new Response();
                // Sends the schedule object the nvr holds, so callers change that object before
                // calling.
                int i = FosNVRJNI.setNightVisionSchedule(nvr.getSDKHandler(), channel, nvr.getScheduleInfraledConfig());
                Logger.debug(logTag, " setNightVisionSchedule end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }


    // 设置夜视模式
    public void setNightVisionMode(NVR nvr, int channel, int mode,
                                   int ir, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                Logger.debug(logTag, " setNightVisionMode start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // The mode and ir values go to the SDK directly with the channel.
                int i = FosNVRJNI.setNightVisionMode(nvr.getSDKHandler(), channel, mode, ir);
                Logger.debug(logTag, " setNightVisionMode end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    public void getWhiteLightMode(NVR nvr, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, " getWhiteLightMode start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // Read into response like getNightVisionMode; onSuccess gets the reply text.
                int i = FosNVRJNI.getWhiteLightMode(nvr.getSDKHandler(), channel, response);
                Logger.debug(logTag, " getWhiteLightMode end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }


    // 设置灯光模式
    public void setWhiteLightMode(NVR nvr, int channel, int mode,
                                  ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                Logger.debug(logTag, " setWhiteLightMode start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // Only the mode is sent; the reply code decides success.
                int i = FosNVRJNI.setWhiteLightMode(nvr.getSDKHandler(), channel, mode);
                Logger.debug(logTag, " setWhiteLightMode end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    // 获取白光灯计划
    public void getScheduleWhiteLightConfigs(NVR nvr, int channel,
                                             ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                Logger.debug(logTag, " getScheduleWhiteLightConfigs start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // White-light schedules use the same holder as the night-vision schedule,
                // getScheduleInfraledConfig(), so reading one replaces what the other left there.
                int i = FosNVRJNI.getScheduleWhiteLightConfigs(nvr.getSDKHandler(), channel, nvr.getScheduleInfraledConfig());
                Logger.debug(logTag, " getScheduleWhiteLightConfigs end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    // 设置白光灯计划
    public void setScheduleWhiteLightConfigs(NVR nvr, int channel,
                                             ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                Logger.debug(logTag, " setScheduleWhiteLightConfigs start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // Sends the shared schedule holder, so it must hold white-light values when this
                // runs.
                int i = FosNVRJNI.setScheduleWhiteLightConfig(nvr.getSDKHandler(), channel, nvr.getScheduleInfraledConfig());
                Logger.debug(logTag, " setScheduleWhiteLightConfigs end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }


    //开启，关闭自动切换开关
    public void setLightVisionSwitchMode(NVR nvr, int channel, int enable, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                Logger.debug(logTag, " setLightVisionSwitchModeConfig start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // enable is passed as an int; the SDK reply text reaches onSuccess.
                int i = FosNVRJNI.setLightVisionSwitchModeConfig(nvr.getSDKHandler(), channel, enable, response);
                Logger.debug(logTag, " setLightVisionSwitchModeConfig end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    public void getLightVisionSwitchMode(NVR nvr, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                Logger.debug(logTag, " getLightVisionSwitchModeConfig start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                Response response = new Response();
                // Reads the switch state into response; success hands over its text.
                int i = FosNVRJNI.getLightVisionSwitchModeConfig(nvr.getSDKHandler(), channel, response);
                Logger.debug(logTag, " getLightVisionSwitchModeConfig end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(response.resp);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void getNvrProductAllInfo(NVR nvr,
                                     ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                Logger.debug(logTag, " getNVRProductAllInfoNEW start. \nhandle=" + nvr.getSDKHandler());
                // The whole NVR object is handed to the SDK call and onSuccess carries null, so
                // any values read are taken from the nvr afterwards.
                int i = FosNVRJNI.getNVRProductAllInfoNEW(nvr);
                Logger.debug(logTag, " getNVRProductAllInfoNEW end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    public void getNvrChannelProductAllInfo(NVR nvr, int channel,
                                            ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                Logger.debug(logTag, " getNVRChannelProductAllInfo start. \nhandle=" + nvr.getSDKHandler() + " channel= " + channel);
                // Same as getNvrProductAllInfo but for one channel; onSuccess again carries null.
                int i = FosNVRJNI.getNVRChannelProductAllInfo(nvr, channel);
                Logger.debug(logTag, " getNVRChannelProductAllInfo end. result = " + i);
                if (callback != null) {
                    if (i == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(null);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, i);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 获取硬盘信息
     *
     * @param nvr
     * @param diskId
     * @param callback
     */
    @Override
    public void getDiskInfo(NVR nvr, int diskId, ResultCallback2 callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("diskId", diskId);
        // The type key is only added for recorders that report isFosNVR(); other recorders get
        // diskId alone.
        if (nvr.isFosNVR()) {
            map.put("type", 0);
        }
        JSONObject jsonObject = new JSONObject(map);
        submitCommand(nvr.getSDKHandler(), 26033, jsonObject.toString(), callback);
    }

    @Override
    public void getNvrInfo(NVR nvr, ResultCallback2 callback) {
        // Recorder info is read by DeviceInfoTask on the pool.
        AppState.threadPool.execute(new DeviceInfoTask(this, nvr, callback));
    }

    /**
     * 设置镜像
     *
     * @param nvr
     * @param channel
     * @param mirror
     * @param callback
     */
    @Override
    public void setMirror(NVR nvr, int channel, int mirror, ResultCallback2 callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("mirror", mirror);
        JSONObject jsonObject = new JSONObject(map);
        // Mirror and flip share command id 24035; each call sends only its own key with the
        // channel.
        submitCommand(nvr.getSDKHandler(), 24035, jsonObject.toString(), callback);
    }

    /**
     * 设置翻转
     *
     * @param nvr
     * @param channel
     * @param flip
     * @param callback
     */
    @Override
    public void setFlip(NVR nvr, int channel, int flip, ResultCallback2 callback) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        map.put("flip", flip);
        JSONObject jsonObject = new JSONObject(map);
        submitCommand(nvr.getSDKHandler(), 24035, jsonObject.toString(), callback);
    }

    @Override
    public void getMirrorFlip(NVR nvr, int channel, ResultCallback2 callback) {
        // The parameters are built as text by hand; the result is the same JSON a JSONObject would
        // give for an int channel.
        String parameters = "{\"channel\":" + channel + "}";
        submitCommand(nvr.getSDKHandler(), 24037, parameters, callback);
    }

    @Override
    public void setChannelUrl(NVR nvr, int bitChannel, String url, ResultCallback2 callback) {
        JSONObject parameters = new JSONObject();
        try {
            // The channel goes under the key bitCh together with the url and a fixed type of 1.
            parameters.put("bitCh", bitChannel);
            parameters.put("url", url);
            parameters.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        submitCommand(nvr.getSDKHandler(), 26035, parameters.toString(), callback);
    }

    @Override
    public void getNvrSystemInfo(int handle, ResultCallback2 callback) {
        // Empty string as parameters, like getDeviceStatus(int).
        submitCommand(handle, 26031, "", callback);
    }

    @Override
    public void getNvrPortInfo(NVR nvr, ResultCallback2 callback) {
        // PortInfoTask logs in first; a failed login reaches onError with its code.
        AppState.threadPool.execute(new PortInfoTask(this, nvr, callback));
    }

    /**
     * 获取通道信息
     *
     * @param nvr
     * @param channel
     * @param callback
     */
    @Override
    public void getNvrChannelInfo(NVR nvr, int channel, ResultCallback2 callback) {
        // Logs in and reads one channel's device information into a DevInfo, which reaches
        // onSuccess. Unlike getDevInfo, nothing is written to the nvr, and devName is decoded only
        // into the DevInfo.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                int login = nvr.login();
                if (login == 0) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("channel", channel);
                    JSONObject params = new JSONObject(map);
                    // Same command id as getDevInfo, with the channel as its only parameter.
                    JSONObject jsonObject = CgiClient.send(nvr.getSDKHandler(), AlarmSettingModelImpl.CMD_GET_DEV_INFO, params.toString());
                    Logger.info(logTag, "getDevInfo getDevInfo.result=" + (jsonObject == null ? "json is null" : jsonObject.toString()));
                    if (jsonObject != null) {
                        if (!jsonObject.isNull("ret")) {
                            try {
                                if (jsonObject.getString("ret").equals("0")) {
                                    DevInfo info = new DevInfo();
                                    if (!jsonObject.isNull("devType")) {
                                        info.devType = jsonObject.getString("devType");
                                    }
                                    if (!jsonObject.isNull("platType")) {
                                        info.platType = jsonObject.getString("platType");
                                    }
                                    if (!jsonObject.isNull("sensorType")) {
                                        info.sensorType = jsonObject.getString("sensorType");
                                    }
                                    if (!jsonObject.isNull("wifiType")) {
                                        info.wifiType = jsonObject.getString("wifiType");
                                    }
                                    if (!jsonObject.isNull("language")) {
                                        info.language = jsonObject.getString("language");
                                    }
                                    if (!jsonObject.isNull("productName")) {
                                        info.productName = jsonObject.getString("productName");
                                    }
                                    if (!jsonObject.isNull("devName")) {
                                        info.devName = new String(Base64.decode(jsonObject.getString("devName"), Base64.DEFAULT));
                                    }
                                    if (!jsonObject.isNull("firmwareVersion")) {
                                        info.firmwareVersion = jsonObject.getString("firmwareVersion");
                                    }
                                    if (!jsonObject.isNull("hardwareVersion")) {
                                        info.hardwareVersion = jsonObject.getString("hardwareVersion");
                                    }
                                    if (!jsonObject.isNull("serialNo")) {
                                        info.serialNo = jsonObject.getString("serialNo");
                                    }
                                    if (!jsonObject.isNull("uid")) {
                                        info.uid = jsonObject.getString("uid");
                                    }
                                    if (!jsonObject.isNull("mac")) {
                                        info.mac = jsonObject.getString("mac");
                                    }
                                    if (!jsonObject.isNull("oemCode")) {
                                        info.oemCode = jsonObject.getString("oemCode");
                                    }
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onSuccess(info);
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(null, -1);
                                    }
                                });
                            }
                        }
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, -1);
                            }
                        });
                    }
                } else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed login reaches onLoginFailure with the login code.
                            callback.onLoginFailure(null, login);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void getNvrStatus(NVR nvr, ResultCallback2 callback) {
        // The status read here is the motion-detection config: GetMotionDetectConfigTask stores it
        // on the nvr and also passes it to onSuccess.
        AppState.threadPool.execute(new GetMotionDetectConfigTask(this, nvr, callback));
    }

    @Override
    public void getPlaybackRecordList(NVR nvr, long start, long end, int channel, ResultCallback2 callback) {
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {

                // Start of the timing logged once paging ends.
                long startTime = System.currentTimeMillis();
                int login = nvr.login();
                if (login == 0) {
                    //登录成功
                    int sdChannel = ChannelUtil.toSearchChannel(channel);
                    Logger.info(logTag, "getNVRPlaybackRecodeList before,StartTime=" + start + ",endTime:" + end + ",searchChannel:" + sdChannel);
                    GetPlaybackListArgsType3 getPlaybackListArgsType3 = new GetPlaybackListArgsType3();
                    // The first page starts at entry 0; 0x0F is the record-type mask sent with
                    // every page of this query.
                    getPlaybackListArgsType3.startNo = 0;
                    getPlaybackListArgsType3.startTime = start;
                    getPlaybackListArgsType3.endTime = end;
                    getPlaybackListArgsType3.recordType = 0x0F;
                    PlaybackRecordListArgsType3 argsType = new PlaybackRecordListArgsType3();
                    int getVideoList = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), getPlaybackListArgsType3, argsType, sdChannel);
                    Logger.info(logTag, "getNVRPlaybackRecodeList after,result=" + getVideoList);
                    ArrayList<PlaybackRecordListInfoArgsType0> playbackRecords = new ArrayList<PlaybackRecordListInfoArgsType0>();
                    // The field points at the new list before any page arrives, so code reading
                    // the field sees this query's list while it is still being filled.
                    NvrMethodImpl.this.playbackRecords = playbackRecords;
                    if (getVideoList == 0) {
                        if (argsType.recordInfo != null && argsType.recordInfo.length > 0) {
                            if (argsType.recordInfo[0] != null) {
                                // totalCnt is how many entries match on the device; curCnt is how
                                // many came back in this page.
                                int totalCnt = argsType.totalCnt;
                                int currCnt = argsType.curCnt;
                                for (int i = 0; i < currCnt; i++) {
                                    PlaybackRecordListInfoArgsType0 playbackRecordListInfoArgsType0 = new PlaybackRecordListInfoArgsType0();
                                    playbackRecordListInfoArgsType0.channel = argsType.recordInfo[i].channel;
                                    playbackRecordListInfoArgsType0.sTime = argsType.recordInfo[i].startTime;
                                    playbackRecordListInfoArgsType0.eTime = argsType.recordInfo[i].endTime;
                                    playbackRecordListInfoArgsType0.recordType = argsType.recordInfo[i].recordType;
                                    // Entries shorter than 3 (eTime - sTime < 3) or starting at or
                                    // before start are dropped. With start 1000: 1000..1060 is
                                    // dropped (not after start), 1010..1012 is dropped (2 long),
                                    // 1010..1013 is kept.
                                    boolean isLess3s=((playbackRecordListInfoArgsType0.eTime - playbackRecordListInfoArgsType0.sTime) < 3);
                                    if (playbackRecordListInfoArgsType0.sTime>start&&!isLess3s)
                                        playbackRecords.add(playbackRecordListInfoArgsType0);
                                }
                                // A totalCnt of 0 is reported as onFailure(-1), even when the
                                // first page call itself returned 0.
                                if (totalCnt > 0) {
                                    // Each later page starts at currCnt. With totalCnt 95 and 40
                                    // entries a page: pages start at 0, 40 and 80, currCnt goes
                                    // 40, 80, 95 and the loop stops.
                                    while (currCnt < totalCnt) {
                                        getPlaybackListArgsType3.startNo = currCnt;
                                        getPlaybackListArgsType3.startTime = start;
                                        getPlaybackListArgsType3.endTime = end;
                                        getPlaybackListArgsType3.recordType = 0x0F;
                                        // The same argsType is passed again, so each page replaces
                                        // the previous one's recordInfo and curCnt.
                                        getVideoList = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), getPlaybackListArgsType3, argsType, sdChannel);
                                        if (getVideoList == 0) {//获取第二次，第三次，第四次 ......
                                            int newCnt = argsType.curCnt;
                                            ArrayList<PlaybackRecordListInfoArgsType0> nVRSDPlayBackInfoList=new ArrayList<PlaybackRecordListInfoArgsType0>();
                                            for (int i = 0; i < newCnt; i++) {
                                                PlaybackRecordListInfoArgsType0 nVRSDPlayBackInfo = new PlaybackRecordListInfoArgsType0();
                                                nVRSDPlayBackInfo.channel = argsType.recordInfo[i].channel;
                                                nVRSDPlayBackInfo.sTime = argsType.recordInfo[i].startTime;
                                                nVRSDPlayBackInfo.eTime = argsType.recordInfo[i].endTime;
                                                nVRSDPlayBackInfo.recordType = argsType.recordInfo[i].recordType;
                                                boolean isLess3s = ((nVRSDPlayBackInfo.eTime - nVRSDPlayBackInfo.sTime) < 3);
                                                if (nVRSDPlayBackInfo.sTime>start&&!isLess3s) {
                                                    nVRSDPlayBackInfoList.add(nVRSDPlayBackInfo);
                                                }
                                            }
                                            // currCnt grows by the number returned, not by the
                                            // number kept, so dropped short entries still count
                                            // toward totalCnt.
                                            currCnt = currCnt + newCnt;
                                            playbackRecords.addAll(nVRSDPlayBackInfoList);

                                        } else {
                                            // A failed page ends paging; the entries gathered so
                                            // far are still reported as a success.
                                            break;
                                        }
                                    }
                                    // Time spent on the whole query, logged at error level so it
                                    // shows in filtered logs.
                                    long endTime = System.currentTimeMillis();
                                    Logger.error("", "NVR录像回放查询用时：" + (endTime - startTime));
                                    PlaybackRecordListArgsType3 resultArgs = argsType;
                                    // Only totalCnt is taken from the arguments. The list handed
                                    // over is the one this query filled.
                                    mainHandler.post(() -> callback.onSuccess(new NVRSDPlayBackInfo(resultArgs.totalCnt, playbackRecords)));
                                } else {
                                    if (callback != null) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFailure(null, -1);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A first entry that is null is reported as onFailure(-1).
                                if (callback != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFailure(null, -1);
                                        }
                                    });
                                }
                            }
                        } else {
                            // A reply with no recordInfo array, or an empty one, is reported as
                            // onFailure(-1).
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(null, -1);
                                    }
                                });
                            }
                        }
                    } else {
                        // A nonzero result from the first page request is reported as -1; the SDK
                        // code is only logged.
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }
                    //登录失败
                } else {
                    // A failed login is reported as onFailure(-1) here; the login code is not
                    // passed on.
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, -1);
                            }
                        });
                    }
                }

            }
        });
    }

    @Override
    public void releaseNvr(NVR nvr, ResultCallback2 callback) {
        // ReleaseDeviceTask releases the session and then hands the device to onSuccess.
        AppState.threadPool.execute(new ReleaseDeviceTask(this, nvr, callback));
    }

    /**
     * 根据日志查询回放片段
     *
     * @param channel
     * @param startTime
     * @param endTime
     * @param nvr
     * @param playbackRecords
     * @param newRecords
     */

    public void queryPlaybackRecords(int channel, long startTime, long endTime, NVR nvr, ArrayList<PlaybackRecordListInfoArgsType0> playbackRecords, ArrayList<PlaybackRecordListInfoArgsType0> newRecords) {
        // Runs synchronously on the caller's thread and fills newRecords; nothing is returned or
        // posted. It reads the device log 100 entries a page, pairs start and end entries into
        // segments, keeps segments lying inside a type 0x02 entry of playbackRecords, sorts them
        // by start and merges overlapping ones of the same type.
        ArrayList<PlaybackRecordListInfoArgsType0> candidateRecords = new ArrayList<PlaybackRecordListInfoArgsType0>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("count", 100);
        // Paging starts at page 1; the loop below asks for page 2 onward.
        map.put("page", 1);
        map.put("logType", 0);
        map.put("channel", channel);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        JSONObject jsonObject = CgiClient.send(nvr.getSDKHandler(), 26083, new JSONObject(map).toString());
        List<String> logInfo = new ArrayList<String>();
        if (jsonObject != null) {
            try {
                // ret is read as an int here, unlike the string checks in other methods; a reply
                // without ret skips all parsing and leaves newRecords empty.
                if (!jsonObject.isNull("ret") && jsonObject.getInt("ret") == 0) {
                    if (!jsonObject.isNull("logInfo")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("logInfo");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each log entry arrives URL-encoded and is decoded as UTF-8 before
                            // splitting.
                            String log = new String(URLDecoder.decode(jsonArray.get(i).toString(), "UTF-8"));
                            logInfo.add(log);
                        }
                    }
                    if (!jsonObject.isNull("totalCnt")) {
                        int totalCnt = jsonObject.getInt("totalCnt");
                        int curCnt = 0;
                        if (!jsonObject.isNull("curCnt")) {
                            curCnt = jsonObject.getInt("curCnt");
                        }
                        // With totalCnt 250 and 100 a page: page 1 gives curCnt 100, page 2 adds
                        // 100 (200), page 3 adds 50 (250) and the loop stops.
                        if (totalCnt > 0) {
                            int index = 1;
                            // Each later page's curCnt is added to the running count. The loop
                            // ends when that count reaches totalCnt, when a page request fails,
                            // or when the query is cancelled.
                            while (curCnt < totalCnt) {
                                if (!AppState.playbackQueryActive) {
                                    // Returning here skips the pairing, sorting and merging, so
                                    // newRecords stays as the caller passed it and the caller
                                    // still reports success.
                                    return;
                                }
                                index++;
                                map.put("page", index);
                                jsonObject = CgiClient.send(nvr.getSDKHandler(), 26083, new JSONObject(map).toString());
                                if (jsonObject == null) {
                                    // A null page reply ends paging; the log entries already read
                                    // are still turned into segments below.
                                    break;
                                }
                                if (!jsonObject.isNull("curCnt")) {
                                    curCnt += jsonObject.getInt("curCnt");
                                }
                                if (!jsonObject.isNull("logInfo")) {
                                    JSONArray jsonArray = jsonObject.getJSONArray("logInfo");
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        String log = new String(URLDecoder.decode(jsonArray.get(i).toString(), "UTF-8"));
                                        logInfo.add(log);
                                    }
                                }
                            }
                        }
                    }
                    // Segments are only built when both lists have entries; otherwise the
                    // candidate list stays empty and nothing is added to newRecords.
                    if (playbackRecords.size() > 0 && logInfo.size() > 0) {
                        // Each holds the pending start time of one kind of segment; 0 means none
                        // is pending.
                        long startIndex = 0;
                        long endIndex = 0;
                        long alarmIndex = 0;
                        for (int i = 0; i < logInfo.size(); i++) {
                            String log = logInfo.get(i);
                            Logger.debug("", " String log = " + log);
                            // Entries are split on '+'; fields[0] is used as the channel,
                            // fields[1] as the time and fields[5] as the code that picks the
                            // branch.
                            String[] fields = log.split("\\+");
                            PlaybackRecordListInfoArgsType0 segment = null;
                            // Three codes only record a pending start time and go to the next
                            // entry; three others close the segment opened by their matching
                            // start. For example a "2" entry with time 1000 and a later "524288"
                            // entry with time 1060 give a segment 1000..1060 of recordType 0x04.
                            if ("2".equals(fields[5])) {
                                startIndex = Long.parseLong(fields[1]);
                                continue;
                            } else if ("262144".equals(fields[5])) {
                                alarmIndex = Long.parseLong(fields[1]);
                                continue;
                            } else if ("131072".equals(fields[5])) {
                                endIndex = Long.parseLong(fields[1]);
                                continue;
                            } else if ("524288".equals(fields[5])) {
                                // An end with no pending start is skipped, and a second start
                                // before its end replaces the first. Clearing the start after use
                                // stops one start from pairing with two ends.
                                if (startIndex != 0) {
                                    segment = new PlaybackRecordListInfoArgsType0();
                                    segment.channel = Integer.parseInt(fields[0]);
                                    segment.sTime = startIndex;
                                    segment.eTime = Long.parseLong(fields[1]);
                                    segment.recordType = 0x04;
                                    startIndex = 0;
                                }

                            } else if ("1048576".equals(fields[5])) {
                                if (endIndex != 0) {
                                    segment = new PlaybackRecordListInfoArgsType0();
                                    segment.channel = Integer.parseInt(fields[0]);
                                    segment.sTime = endIndex;
                                    segment.eTime = Long.parseLong(fields[1]);
                                    segment.recordType = 0x80;
                                    endIndex = 0;
                                }

                            } else if ("2097152".equals(fields[5])) {
                                if (alarmIndex != 0) {
                                    segment = new PlaybackRecordListInfoArgsType0();
                                    segment.channel = Integer.parseInt(fields[0]);
                                    segment.sTime = alarmIndex;
                                    segment.eTime = Long.parseLong(fields[1]);
                                    segment.recordType = 0x8000;
                                    alarmIndex = 0;
                                }

                            }
                            // A segment is kept only when some entry of playbackRecords with
                            // recordType 0x02 spans it fully; with such an entry 900..1200, the
                            // segment 1000..1060 is kept and 1100..1250 is not.
                            if (segment != null) {
                                Logger.debug("", "AAA add = " + segment.sTime + "   " + segment.eTime);
                                boolean has = false;
                                for (PlaybackRecordListInfoArgsType0 recording : playbackRecords) {
                                    if (recording.recordType == 0x02) {
                                        if (recording.sTime <= segment.sTime
                                                && recording.eTime >= segment.eTime) {
                                            Logger.debug("", "BBB add = " + segment.sTime + "   " + segment.eTime);
                                            has = true;
                                            break;
                                        }
                                    }
                                }
                                if (has) {
                                    candidateRecords.add(segment);
                                }
                            }
                        }


                    }
                    // Sorts the kept segments by ascending start time before merging.
                    Collections.sort(candidateRecords, new Comparator() {
                        public int compare(Object a, Object b) {
                            if (!(a instanceof PlaybackRecordListInfoArgsType0) || !(b instanceof PlaybackRecordListInfoArgsType0)) {
                                throw new ClassCastException("不能转换为Emp类型");
                            }
                            PlaybackRecordListInfoArgsType0 first = (PlaybackRecordListInfoArgsType0) a;
                            PlaybackRecordListInfoArgsType0 second = (PlaybackRecordListInfoArgsType0) b;
                            return (int) (first.sTime - second.sTime);
                        }
                    });
                    // 合并同类型的重叠片段，被合并的片段标记为 -333
                    for (int j = 0; j < candidateRecords.size(); j++) {
                        // Each entry not yet marked is compared with every later entry of the same
                        // type. An entry lying inside it is marked -333; when it lies inside the
                        // later one, it takes that one's bounds; when the later one starts inside
                        // it, its end moves to the later one's end; when the later one ends before
                        // it starts, its start moves to the later one's start. Example: 100..200
                        // and 150..260 become 100..260.
                        PlaybackRecordListInfoArgsType0 base = candidateRecords.get(j);
                        if (base.recordType == -333) {
                            continue;
                        }
                        for (int k = j + 1; k < candidateRecords.size(); k++) {
                            PlaybackRecordListInfoArgsType0 one = candidateRecords.get(k);
                            if (base.recordType == one.recordType) {
                                if (base.sTime < one.sTime
                                        && base.eTime > one.eTime) {
                                    one.recordType = -333;

                                } else if (one.sTime < base.sTime
                                        && one.eTime > base.eTime) {
                                    base.sTime = one.sTime;
                                    base.eTime = one.eTime;
                                    one.recordType = -333;
                                } else if (base.sTime < one.sTime && base.eTime > one.sTime) {
                                    base.eTime = one.eTime;
                                    one.recordType = -333;
                                } else if (base.sTime > one.sTime && base.sTime > one.eTime) {
                                    base.sTime = one.sTime;
                                    one.recordType = -333;
                                }
                            }
                        }
                        Logger.debug("", "CCC add = " + base.sTime + "   " + base.eTime);
                        // Each unmarked entry is added once, after all later entries were folded
                        // into it; marked entries are skipped by the check above.
                        newRecords.add(base);
                    }
                }
            } catch (JSONException | UnsupportedEncodingException e) {
                // JSON and decoding errors are rethrown unchecked, so they leave the calling task
                // before its callback is posted.
                throw new RuntimeException(e);
            }
        }

    }

    @Override
    public void getPlaybackRecordListArray(NVR nvr, long start, long end, int channel, ResultCallback2 callback) {
        // Lists one day of records for a channel, pages through them 40 at a time, then builds
        // log-based segments with queryPlaybackRecords and reports both lists together. A
        // cancelled query returns without any callback.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                long startTime = System.currentTimeMillis();
                int login = nvr.login();
                if (login == 0) {
                    //登录成功
                    DevSystemTime devSystemTime = new DevSystemTime();
                    // The device's time zone is read first so the search window is taken in the
                    // device's time.
                    int dateResult = EllaRaJNI.GetSystemTime(nvr.getSDKHandler(), 30000, devSystemTime);
                    long searchStart = start;
                    long searchEnd = end;
                    if (dateResult == 0) {
                        int timeZone = devSystemTime.timeZone;
                        // The time zone is added to start, and the window is then one day less one
                        // unit long, whatever end was given. With start 86400 and timeZone -28800:
                        // searchStart 57600, searchEnd 143999, and the nvr stores 28800. If the
                        // time read fails, start and end are used unchanged.
                        searchStart += timeZone;
                        searchEnd = searchStart + 24 * 60 * 60 - 1;
                        nvr.setTimeZone(-timeZone);
                    }
                    int sdChannel = ChannelUtil.toSearchChannel(channel);
                    Logger.info(logTag, "getNVRPlaybackRecodeList before,StartTime=" + searchStart + ",endTime:" + searchEnd + ",searchChannel:" + sdChannel + "  devSystemTime.timeZone= " + devSystemTime.timeZone);
                    GetPlaybackListArgsType0 getPlaybackListArgsType = new GetPlaybackListArgsType0();
                    getPlaybackListArgsType.startNo = 0;
                    getPlaybackListArgsType.sTime = searchStart;
                    getPlaybackListArgsType.eTime = searchEnd;
                    // 40 entries are asked for each page; 0x1ff is the type mask sent with every
                    // page.
                    getPlaybackListArgsType.cnt = 40;
                    getPlaybackListArgsType.type = 0x1ff;

                    PlaybackRecordListArgsArrayType0 argsType = new PlaybackRecordListArgsArrayType0();
                    int getVideoList = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), getPlaybackListArgsType, argsType, sdChannel);
                    Logger.info(logTag, "getNVRPlaybackRecodeList ret=" + getVideoList + " playbackRecordListArgsType=" + new Gson().toJson(argsType));
                    ArrayList<PlaybackRecordListInfoArgsType0> playbackRecords = new ArrayList<PlaybackRecordListInfoArgsType0>();
                    NvrMethodImpl.this.playbackRecords = playbackRecords;
                    if (getVideoList == 0) {
                        if (argsType.list != null && argsType.list.length > 0) {
                            if (argsType.list[0] != null) {
                                // The counts and entries come from list[0] of the reply.
                                int totalCnt = argsType.list[0].totalCnt;
                                int currCnt = argsType.list[0].curCnt;
                                for (int i = 0; i < currCnt; i++) {
                                    PlaybackRecordListInfoArgsType0 playbackRecordListInfoArgsType0 = new PlaybackRecordListInfoArgsType0();
                                    playbackRecordListInfoArgsType0.channel = argsType.list[0].list[i].channel;
                                    playbackRecordListInfoArgsType0.sTime = argsType.list[0].list[i].sTime;
                                    playbackRecordListInfoArgsType0.eTime = argsType.list[0].list[i].eTime;
                                    playbackRecordListInfoArgsType0.recordType = argsType.list[0].list[i].recordType;
                                    boolean isLess3s = ((playbackRecordListInfoArgsType0.eTime - playbackRecordListInfoArgsType0.sTime) < 3);
                                    // Only entries shorter than 3 are dropped here; unlike
                                    // getPlaybackRecordList, entries starting at or before the
                                    // window start are kept.
                                    if (!isLess3s) playbackRecords.add(playbackRecordListInfoArgsType0);
                                }
                                if (totalCnt > 0) {
                                    while (currCnt < totalCnt) {
                                        // A cancelled query returns here without posting any
                                        // callback.
                                        if (!AppState.playbackQueryActive) return;
                                        getPlaybackListArgsType.startNo = currCnt;
                                        int res = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), getPlaybackListArgsType, argsType, sdChannel);
                                        if (res == 0) {
                                            Logger.info(logTag, "getNVRPlaybackRecodeList ret=" + res + " currCnt==  " + currCnt + " playbackRecordListArgsType=" + new Gson().toJson(argsType));

                                            int newCnt = argsType.list[0].curCnt;
                                            ArrayList<PlaybackRecordListInfoArgsType0> nVRSDPlayBackInfoList = new ArrayList();
                                            for (int i = 0; i < newCnt; i++) {
                                                PlaybackRecordListInfoArgsType0 nVRSDPlayBackInfo = new PlaybackRecordListInfoArgsType0();
                                                nVRSDPlayBackInfo.channel = argsType.list[0].list[i].channel;
                                                nVRSDPlayBackInfo.sTime = argsType.list[0].list[i].sTime;
                                                nVRSDPlayBackInfo.eTime = argsType.list[0].list[i].eTime;
                                                nVRSDPlayBackInfo.recordType = argsType.list[0].list[i].recordType;
                                                boolean isLess3s = ((nVRSDPlayBackInfo.eTime - nVRSDPlayBackInfo.sTime) < 3);
                                                if (!isLess3s) nVRSDPlayBackInfoList.add(nVRSDPlayBackInfo);
                                            }
                                            // Advances by the number returned, so dropped short
                                            // entries still count toward totalCnt.
                                            currCnt += newCnt;
                                            playbackRecords.addAll(nVRSDPlayBackInfoList);

                                        } else {
                                            // A failed page ends paging; what was gathered is
                                            // still reported as a success.
                                            break;
                                        }
                                    }
                                    long endTime = System.currentTimeMillis();
                                    Logger.error("", "NVR录像回放查询用时：" + (endTime - startTime));
                                    ArrayList<PlaybackRecordListInfoArgsType0> newRecords = new ArrayList<PlaybackRecordListInfoArgsType0>();
                                    PlaybackRecordListArgsArrayType0 listArgsArrayType0 = argsType;
                                    // Runs the log-based segment search on this same thread before
                                    // reporting, with the channel already converted and the
                                    // original start and end, not the shifted window.
                                    queryPlaybackRecords(sdChannel, start, end, nvr, playbackRecords, newRecords);
                                    // onSuccess gets totalCnt from the last page reply, the list
                                    // kept above and the merged log segments.
                                    mainHandler.post(() -> callback.onSuccess(new NVRSDPlayBackInfo(listArgsArrayType0.list[0].totalCnt, playbackRecords, newRecords)));
                                } else {
                                    if (callback != null) {
                                        mainHandler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                callback.onFailure(null, -1);
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A null first entry is reported as onFailure(-1).
                                if (callback != null) {
                                    mainHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onFailure(null, -1);
                                        }
                                    });
                                }
                            }
                        } else {
                            if (callback != null) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFailure(null, -1);
                                    }
                                });
                            }
                        }
                    } else {
                        if (callback != null) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }
                    //登录失败
                } else {
                    // A failed login is reported as onFailure(-1); the login code is only lost
                    // here.
                    if (callback != null) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(null, -1);
                            }
                        });
                    }
                }

            }

        });
    }

    /**
     * 关闭点播NVR视频后按新的时间重新打开
     *
     * @param nvr
     * @param channel
     * @param startTime
     * @param endTime
     * @param offsetTime
     * @param callback
     */
    private void restartDiskPlaybackVideo(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback) {
        // Runs on the pool thread; the close result is only logged and the open is tried whatever
        // it was.
        int loginResult = nvr.login();
        if (loginResult == 0) {
            int searchChannel = ChannelUtil.toSearchChannel(channel);
            ClosePlaybackArgsType0 closePlaybackArgsType0=new ClosePlaybackArgsType0();
            Logger.info(logTag, "closeDiskFosNVRPlaybackVideo before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            int result=IvyIoSdkJni.closePlayback(nvr.getSDKHandler(),closePlaybackArgsType0,10000,searchChannel);
            Logger.info(logTag, "closeDiskFosNVRPlaybackVideo after,result=" + result);
            PlaybackVideoInfo playbackVideoInfo = new PlaybackVideoInfo();
            OpenPlaybackArgs args ;
            // LT and HH recorders take Type0 arguments with start and end only; the rest take
            // Type2 with videoMode 0 and the offset. All three times are cast to int.
            if (nvr.isLTNVR() || nvr.isHHNVR()) {
                args = new OpenPlaybackArgsType0();
                ((OpenPlaybackArgsType0) args).sTime = (int) startTime;
                ((OpenPlaybackArgsType0) args).eTime = (int) endTime;
            } else {
                args = new OpenPlaybackArgsType2();
                ((OpenPlaybackArgsType2) args).sTime = (int) startTime;
                ((OpenPlaybackArgsType2) args).eTime = (int) endTime;
                ((OpenPlaybackArgsType2) args).videoMode = 0;
                ((OpenPlaybackArgsType2) args).offsetTime = (int) offsetTime;
            }
            Logger.info(logTag, "openDiskFosNVRPlaybackVideo before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            // The open's code decides the report; the close above does not.
            int playbackResult = IvyIoSdkJni.openPlayback(nvr.getSDKHandler(), args, 30000, searchChannel);
            Logger.info(logTag, "openDiskFosNVRPlaybackVideo after,result=" + playbackResult);
            if (playbackResult==0){
                // onSuccess gets the PlaybackVideoInfo created above; the open call is not given
                // it.
                mainHandler.post(new NotifyPlaybackInfo(this, callback, playbackVideoInfo));
            }else {
                mainHandler.post(new NotifyDefaultFailure(this, callback));
            }
        } else {
            Logger.error(logTag, "resetDiskFosNVRPlaybackVideo loginResult=" + loginResult);
            // NotifyNvrStatus calls onError with the nvr and the login code.
            mainHandler.post(new NotifyNvrStatus(this, callback, nvr, loginResult));
        }

    }

    /**
     * 重置点播NVR视频
     *
     * @param nvr
     * @param channel
     * @param callback
     */
    private void closePlaybackChannel(NVR nvr, int channel, ResultCallback2 callback) {
        // Closes playback on the channel. A failed login posts its code to onError.
        int loginResult = nvr.login();
        // Only closes; nothing is reopened, unlike restartDiskPlaybackVideo.
        if (loginResult == 0) {
            int searchChannel = ChannelUtil.toSearchChannel(channel);
            ClosePlaybackArgsType0 closePlaybackArgsType0=new ClosePlaybackArgsType0();
            Logger.info(logTag, "resetDiskFosNVRPlaybackVideo before");

            int result=IvyIoSdkJni.closePlayback(nvr.getSDKHandler(),closePlaybackArgsType0,10000,searchChannel);
            Logger.info(logTag, "resetDiskFosNVRPlaybackVideo after,result=" + result);
            // The SDK's close code reaches the callback through notifyResult.
            notifyResult(result, callback);
        } else {
            mainHandler.post(new NotifyNvrStatus(this, callback, nvr, loginResult));
        }
    }

    /**
     * 开启录像回放
     *
     * @param nvr
     * @param channel
     * @param startTime
     * @param endTime
     * @param callback
     * @throws NotInUiException
     */
    @Override
    public void openRecordPlayback(NVR nvr, int channel, long startTime, long endTime, ResultCallback2 callback)
            throws NotInUiException {
        // Must be called on the main looper; any other thread gets NotInUiException before
        // anything is sent.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        try {
            OpenPlaybackArgsType0 openPlaybackArgsType0 = new OpenPlaybackArgsType0();
            openPlaybackArgsType0.argsType=0;
            openPlaybackArgsType0.sTime=startTime;
            openPlaybackArgsType0.eTime=endTime;
            openPlaybackArgsType0.streamType=0;
            // The per-device CacheCleaner for this MAC opens the playback and calls onResult with
            // the SDK code later; 0 becomes onSuccess(null), anything else onFailure with that
            // code.
            CacheCleaner.get(nvr.getMacAddr()).openPlayback(nvr.getSDKHandler(),openPlaybackArgsType0,channel, new ResultListener() {
                @Override
                public void onResult(Integer result) {
                    super.onResult(result);
                    if (callback != null) {
                        if (result == 0) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, result);
                                }
                            });
                        }
                    }
                }
            });
        } catch (NotInUiException e) {
            // A NotInUiException from CacheCleaner is only printed, and the callback is not
            // called.
            e.printStackTrace();
        }

    }

    @Override
    public void openLiveVideo(int handlerNO, int channel, BaseDevice baseDevice, ResultCallback2 callback)
            throws NotInUiException {
        // Same main-thread rule as openRecordPlayback, checked before CacheCleaner is reached.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use openLiveVideo must in UI Thread");
        }
        // OpenLiveVideoTask turns the open result into onSuccess with the device or onFailure with
        // the code.
        CacheCleaner.get(baseDevice.getMacAddr())
                .openLiveVideo(handlerNO, channel, baseDevice, new OpenLiveVideoTask(this, callback, baseDevice));
    }

    @Override
    public void closeLiveVideo(int channel, BaseDevice baseDevice, ResultCallback2 callback) throws NotInUiException {
        Logger.info(logTag, "FosNVRMethodImpl-------------------->>>>>closeLiveVideo");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        // The close result arrives in onClose and goes through notifyResult.
        CacheCleaner.get(baseDevice.getMacAddr()).closeLiveVideo(channel, baseDevice, new ResultListener() {
            @Override
            public void onClose(Integer result) {
                super.onClose(result);
                notifyResult(result, callback);
            }
        });
    }

    @Override
    public void stopLiveVideo(NVR baseDevice, int handlerNO, ResultCallback2 callback) throws NotInUiException {
        // Same main-thread rule; the check runs before CacheCleaner is looked up.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new NotInUiException("use closeLiveVideo must in UI Thread");
        }
        try {
            // onStop gets the SDK code; 0 is onSuccess(null), anything else onFailure with that
            // code.
            CacheCleaner.get(baseDevice.getMacAddr()).stopLiveVideo(baseDevice.getSDKHandler(), handlerNO, new ResultListener() {
                @Override
                public void onStop(Integer result) {
                    super.onStop(result);
                    if (callback != null) {
                        if (result == 0) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onFailure(null, result);
                                }
                            });
                        }
                    }
                }
            });
        } catch (NotInUiException e) {
            e.printStackTrace();
        }
    }

    /**
     * 通用的发送命令接口
     *
     * @param handlerNO
     * @param commandId
     * @param parameters
     * @param callback
     */
    private void submitCommand(final int handlerNO, final int commandId, final String parameters,
                               final ResultCallback2 callback) {
        // The one path for command-id requests in this class: the send runs on the pool, code 0
        // posts onSuccess with the reply data, and any other code posts onFailure with both the
        // data and the code. A null callback still sends the command.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // GestureHelper.send blocks until the device answers or fails; its data field is
                // the reply text.
                final CommandResult result = GestureHelper.send(handlerNO, commandId, parameters);
                if (callback != null) {
                    if (result.code == 0) {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onSuccess(result.data);
                            }
                        });
                    } else {
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFailure(result.data, result.code);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 通用的返回结果处理
     *
     * @param result
     * @param callback
     */
    private void notifyResult(final int result, final ResultCallback2 callback) {
        // Nothing is posted when there is no callback.
        if (callback == null) {
            return;
        }
        // 0 is the only success value; every other code is handed to onFailure unchanged.
        if (result == 0) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(null);
                }
            });
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(null, result);
                }
            });

        }
    }

    /**
     * 退出设备
     *
     * @param baseDevice
     */
    @Override
    public void logout(final BaseDevice baseDevice) {
        // A null device returns at once; otherwise the logout runs on the pool, and devices that
        // are neither BaseStation nor NVR are left as they are.
        if (baseDevice == null)
            return;
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (baseDevice instanceof BaseStation) {
                    ((BaseStation) baseDevice).logout();
                } else if (baseDevice instanceof NVR) {
                    ((NVR) baseDevice).logout();
                }
            }
        });
    }

    /**
     * 释放设备
     *
     * @param baseDevice
     */
    @Override
    public void releaseDevice(final BaseDevice baseDevice) {
        // The release runs on the pool with no callback, so callers cannot tell when it has
        // finished; ReleaseDeviceTask is the variant that reports.
        AppState.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                if (baseDevice instanceof BaseStation) {
                    ((BaseStation) baseDevice).release();
                } else if (baseDevice instanceof NVR) {
                    ((NVR) baseDevice).release();
                }
            }
        });
    }

    /**
     * 获取通道的硬盘录像信息并保存到NVR
     *
     * @param channel
     * @param nvr
     * @param callback
     */
    private void getNvrDiskRecord(int channel, NVR nvr, ResultCallback2 callback) {
        // Runs on the caller's thread without logging in; getNvrDiskRecordAsync moves it to the
        // pool.
        final HashMap<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        final JSONObject parameters = new JSONObject(map);
        Response response = new Response();
        // Sent straight through IvyIoSdkJni with a 30000 timeout argument; the reply text lands in
        // response.resp.
        int getResult = IvyIoSdkJni.sendCommand(nvr.getSDKHandler(), 28061, parameters.toString(), response, 30000);
        Logger.info("", "getNvrDiskRecord:" + response.resp);
        // Only a parsed reply with ret 0 and a non-null record reaches onSuccess; other ret
        // values, send failures, empty replies and parse errors reach onFailure(-1).
        if (getResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject jsonObject = new JSONObject(response.resp);
                if (!jsonObject.isNull("ret")) {
                    int ret = jsonObject.getInt("ret");
                    if (ret == 0) {
                        // Gson maps the whole reply into NvrDiskRecord, which is stored on the nvr
                        // before onSuccess gets the nvr.
                        NvrDiskRecord nvrDiskRecord = new Gson().fromJson(jsonObject.toString(), NvrDiskRecord.class);
                        if (nvrDiskRecord != null) {
                            nvr.setmNvrDiskRecord(nvrDiskRecord);
                            mainHandler.post(new NotifyNvrResult(this, callback, nvr));
                        } else {
                            mainHandler.post(new NotifyGenericFailure(this, callback));
                        }
                    } else {
                        mainHandler.post(new NotifyGenericFailure(this, callback));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mainHandler.post(new NotifyGenericFailure(this, callback));
            }
        } else {
            mainHandler.post(new NotifyGenericFailure(this, callback));
        }
    }

    /**
     * Runs on the pool thread via openPlayback; login first, then one open with the arguments
     * chosen below.
     */
    private void openDiskPlaybackVideo(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback) {
        int loginResult = nvr.login();
        if (loginResult == 0) {
            int searchChannel = ChannelUtil.toSearchChannel(channel);
            OpenPlaybackArgs args;
            // LT and HH recorders take Type0 arguments with start and end; others take Type2 with
            // videoMode 0 and the offset, all cast to int.
            if (nvr.isLTNVR() || nvr.isHHNVR()) {
                args = new OpenPlaybackArgsType0();
                ((OpenPlaybackArgsType0) args).sTime = (int) startTime;
                ((OpenPlaybackArgsType0) args).eTime = (int) endTime;
            } else {
                args = new OpenPlaybackArgsType2();
                ((OpenPlaybackArgsType2) args).sTime = (int) startTime;
                ((OpenPlaybackArgsType2) args).eTime = (int) endTime;
                ((OpenPlaybackArgsType2) args).videoMode = 0;
                ((OpenPlaybackArgsType2) args).offsetTime = (int) offsetTime;
            }

            Logger.info(logTag, "openDiskFosNVRPlaybackVideo before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            int playbackResult = IvyIoSdkJni.openPlayback(nvr.getSDKHandler(), args, 30000, searchChannel);
            Logger.info(logTag, "openDiskFosNVRPlaybackVideo after,result=" + playbackResult);
            if (playbackResult == 0) {
                // onSuccess gets the nvr, not a playback description.
                mainHandler.post(new NotifyNvrResult(this, callback, nvr));
            } else {
                mainHandler.post(new NotifyGenericFailure(this, callback));
            }
        } else {
            // NotifyNvrCode calls onError with the nvr and the login code.
            mainHandler.post(new NotifyNvrCode(this, callback, nvr, loginResult));
        }
    }

    /**
     * Seeks by closing the channel's playback and opening it again from offsetTime to endTime;
     * startTime only appears in the logs.
     */
    private void seekPlaybackVideo(NVR nvr, int channel, long startTime, long endTime, long offsetTime, ResultCallback2 callback) {
        int loginResult = nvr.login();
        if (loginResult == 0) {
            int searchChannel = ChannelUtil.toSearchChannel(channel);
            ClosePlaybackArgsType0 closePlaybackArgsType0=new ClosePlaybackArgsType0();
            Logger.info(logTag, "SeekPlaybackVideo closePlayback  before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            // The close result is only logged; the reopen is tried anyway.
            int result=IvyIoSdkJni.closePlayback(nvr.getSDKHandler(),closePlaybackArgsType0,10000,searchChannel);
            Logger.info(logTag, "SeekPlaybackVideo closePlayback after,result=" + result);
            PlaybackVideoInfo playbackVideoInfo = new PlaybackVideoInfo();
            OpenPlaybackArgsType0 openPlaybackArgsType0=new OpenPlaybackArgsType0();
            // Type0 arguments are used here for every recorder, with offsetTime as the start.
            openPlaybackArgsType0.sTime=(int) offsetTime;
            openPlaybackArgsType0.eTime=(int) endTime;
            Logger.info(logTag, "SeekPlaybackVideo openPlayback before,StartTime=" + startTime + ",endTime:" + endTime + ",searchChannel:" + searchChannel);
            int playbackResult = IvyIoSdkJni.openPlayback(nvr.getSDKHandler(), openPlaybackArgsType0, 30000, searchChannel);
            Logger.info(logTag, "SeekPlaybackVideo openPlayback after,result=" + playbackResult);
            if (playbackResult==0){
                // onSuccess gets the PlaybackVideoInfo created above.
                mainHandler.post(new NotifyPlaybackInfo(this, callback, playbackVideoInfo));
            }else {
                mainHandler.post(new NotifyDefaultFailure(this, callback));
            }
        } else {
            Logger.error(logTag, "resetDiskFosNVRPlaybackVideo loginResult=" + loginResult);
            mainHandler.post(new NotifyNvrStatus(this, callback, nvr, loginResult));
        }
    }


    public void getDiskRecordListAsync(NVR nvr, int diskId, ResultCallback2 callback) {
        // DiskRecordListTask logs in and reads one disk's record list into the nvr.
        AppState.threadPool.execute(new DiskRecordListTask(this, nvr, diskId, callback));
    }

    public void getNvrDiskRecordAsync(NVR nvr, int channel, ResultCallback2 callback) {
        // Runs getNvrDiskRecord on the pool; it does not log in first.
        AppState.threadPool.submit(() -> {
            getNvrDiskRecord(channel, nvr, callback);
        });
    }

    public void setPedestrianDetectConfig(NVR nvr, NVRPedestrianDetectConfig pedestrianDetectConfig, int channel,
                                          ResultCallback2 callback) {
        // A null config returns at once with no callback.
        if (pedestrianDetectConfig == null) return;
        AppState.threadPool.execute(new Runnable() {
            @Override
            public void run() {

                try {
                    // The channel is written into the caller's config object before it is
                    // serialized.
                    pedestrianDetectConfig.channel = channel;
                    Gson gson = new Gson();
                    String json = gson.toJson(pedestrianDetectConfig);
                    // Gson's field names form the request JSON, so renaming a field of the config
                    // changes what the device receives.
                    JSONObject jsonObject = CgiClient.send(nvr.getSDKHandler(), 32041, json);
                    if (jsonObject != null) {
                        if (!jsonObject.isNull("ret")) {
                            String ret = jsonObject.getString("ret");
                            if (ret.equals("0")) {
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // onSuccess gets the ret string, which is "0" here.
                                        callback.onSuccess(ret);
                                    }
                                });
                                return;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, -1);
                    }
                });
            }
        });
    }

    public void getPedestrianDetectConfig(NVR nvr, int channel, ResultCallback2 callback) {
        AppState.threadPool.execute(new Runnable() {
            @Override
            public void run() {

                Logger.info(logTag, "getPedestrianDetectConfig start.");
                HashMap<String, Object> map = new HashMap<>();
                map.put("channel", channel);
                // Only the channel is sent; ret "0" is required before the reply is mapped.
                JSONObject jsonObject = CgiClient.send(nvr.getSDKHandler(), 32043, new JSONObject(map).toString());
                if (jsonObject != null) {
                    Logger.info(logTag, "getPedestrianDetectConfig result=" + jsonObject.toString());
                    try {
                        if (!jsonObject.isNull("ret")
                                && jsonObject.getString("ret").equals("0")) {
                            Gson gson = new Gson();
                            // Gson maps the whole reply into a new config; the caller's copy is
                            // not changed.
                            NVRPedestrianDetectConfig config = gson.fromJson(jsonObject.toString(), NVRPedestrianDetectConfig.class);
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(config);
                                }
                            });
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(null, -1);
                    }
                });
            }
        });
    }

    @Override
    public void getSystemLog(NVR nvr, ResultCallback2 callback) {
        // Runs on workerPool rather than threadPool, as does downloadRecord.
        AppState.workerPool.execute(new GetSystemLogTask(this, nvr, callback));
    }

    @Override
    public void downloadRecord(NVR nvr, int channel, DownloadRecord record, String path, ResultCallback2 callback) {
        // CloseAndDownloadRecordTask closes playback, stops any running download and starts the
        // new one in that order.
        AppState.workerPool.execute(new CloseAndDownloadRecordTask(this, nvr, channel, record, path, callback));
    }

    @Override
    public void getPlaybackFile(NVR nvr, int fileType, long startTime, long endTime, int channel, ResultCallback2 callback) {
        // PlaybackFileTask asks for one page of 40 entries and hands back the raw list.
        AppState.threadPool.submit(new PlaybackFileTask(this, nvr, channel, startTime, endTime, fileType, callback));
    }

    @Override
    public void seekSdPlayback(NVR nvr, int channelId, PlaybackSeekArgs seekArgs, ResultCallback2 callback) {
        AppState.threadPool.execute(new Runnable() {
            @Override
            public void run() {
                int login = nvr.login();
                if (login == 0) {
                    // seekArgs and channelId go to the SDK as given; this channel is not converted
                    // with toSearchChannel.
                    int result = FosNVRJNI.SeekPBVideo(nvr.getSDKHandler(), seekArgs, 30000, channelId);
                    Logger.info(logTag, "seekSDPlayBackVideo result=" + result);
                    if (callback != null) {
                        if (result == 0) {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onSuccess(null);
                                }
                            });
                        } else {
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Any nonzero SDK result is reported as -1.
                                    callback.onFailure(null, -1);
                                }
                            });
                        }
                    }
                } else {
                    Logger.error(logTag, "seekSDPlayBackVideo loginResult=" + login);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A failed login reaches onFailure with the login code.
                            if (callback != null) callback.onFailure(null, login);
                        }
                    });
                }
            }
        });
    }




    // ---- the NVR session and account (LiveVideoService) ----

    /** Logs the NVR in; onSuccess gets the NVR, a failed login reaches onError with its code. */
    @Override
    public void login(NVR nvr, ResultCallback2 callback) {
        // The login blocks on the pool; success hands the nvr to onSuccess and failure goes
        // through NotifyNvrStatus to onError.
        AppState.threadPool.execute(() -> {
            int loginResult = nvr.login();
            if (loginResult == 0) {
                mainHandler.post(new NotifyNvrResult(this, callback, nvr));
            } else {
                mainHandler.post(new NotifyNvrStatus(this, callback, nvr, loginResult));
            }
        });
    }

    @Override
    public void loginNvr(NVR nvr, ResultCallback2 callback) {
        // Same as login; kept for callers using this name.
        login(nvr, callback);
    }

    @Override
    public void loginNVR(NVR nvr, ResultCallback2 callback) {
        // Same as login under another spelling.
        login(nvr, callback);
    }

    /**
     * The NVR's status is its session: logs in when needed; onSuccess gets the NVR, a failed
     * login reaches onFailure with its code.
     */
    @Override
    public void getDeviceStatus(NVR nvr, ResultCallback2 callback) {
        // Each call logs in, even when a session is already up; nvr.login() decides what that
        // costs.
        AppState.threadPool.execute(() -> {
            int loginResult = nvr.login();
            mainHandler.post(() -> {
                if (callback == null) return;
                // Failure hands the nvr and the login code to onFailure, not to onError as login
                // does.
                if (loginResult == 0) callback.onSuccess(nvr);
                else callback.onFailure(nvr, loginResult);
            });
        });
    }

    @Override
    public void reloginNvr(NVR nvr) {
        // Same as reconnect.
        reconnect(nvr);
    }

    /** Logs out and in again; the outcome is only logged. */
    @Override
    public void reconnect(NVR nvr) {
        AppState.threadPool.execute(() -> {
            // Logout first, so the login below starts a new session; the login result is only
            // logged.
            nvr.logout();
            Logger.info(logTag, "reconnect " + nvr.getUid() + " result=" + nvr.login());
        });
    }

    /** Gives up a connection that is being made: the NVR's session is logged out. */
    @Override
    public void cancelConnect(NVR nvr) {
        // The logout runs on the pool and nothing is reported.
        AppState.threadPool.execute(nvr::logout);
    }

    @Override
    public void disconnect(NVR nvr) {
        // Passing null means the logout happens and nothing is reported.
        disconnectNvr(nvr, null);
    }

    @Override
    public void disconnectNvr(NVR nvr, ResultCallback2 callback) {
        AppState.threadPool.execute(() -> {
            nvr.logout();
            // onSuccess gets the nvr after logout whatever the logout did.
            mainHandler.post(new NotifyNvrResult(this, callback, nvr));
        });
    }

    /** A login that failed for a reason other than the account: the session is dropped. */
    @Override
    public void handleLoginError(NVR nvr) {
        Logger.error(logTag, "login error " + nvr.getUid());
        // releaseDevice runs the release on the pool with no callback.
        releaseDevice(nvr);
    }

    /** Stores the NVR's user name and password with the cloud account; onSuccess gets the NVR. */
    @Override
    public void updateNvr(NVR nvr, ResultCallback2 callback) {
        // Uses the user name and password on the nvr at the time of the call.
        UpdateNvrUserPassword request = new UpdateNvrUserPassword(nvr, nvr.getUserName(), nvr.getPassword());
        // The request goes through RequestManager's queue; its callbacks call the caller directly
        // rather than posting through mainHandler, so they run on whatever thread RequestManager
        // uses.
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request req, Object result) {
                if (callback != null) callback.onSuccess(nvr);
            }

            @Override
            public void onFailure(Request req, int errorCode, String errorMsg) {
                if (callback != null) callback.onFailure(nvr, errorCode);
            }
        }, request).build());
    }

    @Override
    public void modifyNvrAccount(NVR nvr, String userName, String password, ResultCallback2 callback) {
        // Same as changeCredentials, which stores the new account on the nvr only after the device
        // accepts it.
        changeCredentials(nvr, userName, password, callback);
    }

    // ---- NVR and channel information ----

    @Override
    public void getNvrDevInfo(NVR nvr, ResultCallback2 callback) {
        // Same as getDevInfo, which also writes the results onto the nvr.
        getDevInfo(nvr, callback);
    }

    @Override
    public void queryDevInfo(NVR nvr, ResultCallback2 callback) {
        // Same as queryDeviceInfo, which reaches getDevInfo through DeviceInfoTask.
        queryDeviceInfo(nvr, callback);
    }

    /** The device information of the camera on one channel; onSuccess gets a DevInfo. */
    @Override
    public void getChannelDevInfo(NVR nvr, int channel, ResultCallback2 callback) {
        // Logs in, sends the device-info command with the channel, and maps the reply into a
        // DevInfo.
        AppState.threadPool.execute(() -> {
            int loginResult = nvr.login();
            if (loginResult != 0) {
                mainHandler.post(new NotifyNvrStatus(this, callback, nvr, loginResult));
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("channel", channel);
            JSONObject reply = CgiClient.send(nvr.getSDKHandler(), AlarmSettingModelImpl.CMD_GET_DEV_INFO, new JSONObject(map).toString());
            // optInt with -1 as default means a missing ret fails, while a ret of "0" as text
            // still passes.
            if (reply != null && reply.optInt("ret", -1) == 0) {
                // Gson copies the reply fields as they arrive, so devName is not Base64-decoded
                // here as it is in getDevInfo.
                DevInfo info = new Gson().fromJson(reply.toString(), DevInfo.class);
                mainHandler.post(() -> {
                    if (callback != null) callback.onSuccess(info);
                });
            } else {
                mainHandler.post(new NotifyGenericFailure(this, callback));
            }
        });
    }

    public void getDevInfo(NVR nvr, int channel, ResultCallback2 callback) {
        // Same as getChannelDevInfo; the added channel argument is what sets this overload apart
        // from getDevInfo(BaseDevice, ...).
        getChannelDevInfo(nvr, channel, callback);
    }

    @Override
    public void getChannelProductInfo(NVR nvr, int channel, ResultCallback2 callback) {
        // Same as getNvrChannelProductAllInfo; onSuccess carries null.
        getNvrChannelProductAllInfo(nvr, channel, callback);
    }

    /** Points a channel (or the NVR itself, channel 0) at a firmware file to upgrade from. */
    @Override
    public void setRemoteUrl(NVR nvr, int channel, String url, ResultCallback2 callback) {
        // Forwards to setChannelUrl, which sends the channel under bitCh with type 1.
        setChannelUrl(nvr, channel, url, callback);
    }

    /** Opens a channel's live stream of the given stream type; onSuccess gets the open's code (0, or the NVR's refusal). */
    @Override
    public void openLiveVideo(int channel, int streamType, NVR nvr, final ResultCallback2 callback) throws NotInUiException {
        // Both outcomes reach the caller's onSuccess: 0 when the open succeeds and the error code
        // when it fails, so the caller checks the value rather than the method called.
        openLiveVideo(nvr.getSDKHandler(), channel, (BaseDevice) nvr, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                callback.onSuccess(0);
            }

            @Override
            public void onFailure(Object result, int errorCode) {
                callback.onSuccess(errorCode);
            }
        });
    }

    // ---- channel settings by model ----

    /** The NVR's ability words; onSuccess gets the reply text ("ret", "ability"). */
    public void getAbility(int handle, ResultCallback2 callback) {
        // Empty parameters; the reply text reaches onSuccess through submitCommand.
        submitCommand(handle, 22045, "", callback);
    }

    /** The cameras known to the NVR; onSuccess gets the reply ("IpcListInfo"). */
    public void getIPCListInfo(NVR nvr, ResultCallback2 callback) {
        AppState.threadPool.execute(() -> {
            // Sent on the current handle with no login; success needs ret 0 as a number or as
            // text, and onSuccess gets the whole reply.
            JSONObject reply = CgiClient.send(nvr.getSDKHandler(), 26027, "");
            if (reply != null && reply.optInt("ret", -1) == 0) {
                mainHandler.post(() -> {
                    if (callback != null) callback.onSuccess(reply);
                });
            } else {
                mainHandler.post(new NotifyGenericFailure(this, callback));
            }
        });
    }

    /** Sends command with the channel alone; onSuccess gets the reply text. */
    public void sendIntCommand(int handle, int channel, int command, ResultCallback2 callback) {
        // Only the channel key is sent; the caller picks the command id.
        HashMap<String, Object> map = new HashMap<>();
        map.put("channel", channel);
        submitCommand(handle, command, new JSONObject(map).toString(), callback);
    }

    /** Sends command with the channel and the given values; onSuccess gets the reply text. */
    public void sendJsonCommand(int handle, int command, int channel, HashMap<String, Object> map,
                                ResultCallback2 callback) {
        // The caller's map is copied first, so adding channel does not change it; a channel key
        // already in the map is replaced.
        HashMap<String, Object> all = new HashMap<>(map);
        all.put("channel", channel);
        submitCommand(handle, command, new JSONObject(all).toString(), callback);
    }

    /** Reads a channel's motion settings in the form its model uses and keeps them on the NVR. */
    public void getMotionDetectConfigByModel(NVR nvr, int channel, ResultCallback2 callback) {
        // Logs in, reads into a fresh config, and stores it on the nvr only when the read
        // succeeds, so a failed read leaves the old config in place.
        AppState.threadPool.execute(() -> {
            int loginResult = nvr.login();
            if (loginResult != 0) {
                mainHandler.post(new NotifyNvrStatus(this, callback, nvr, loginResult));
                return;
            }
            MotionDetectConfig config = new MotionDetectConfig();
            // The config reaches onSuccess as well as the nvr.
            int result = FosNVRJNI.GetMotionDetectConfigNew(nvr.getSDKHandler(), channel, config);
            if (result == 0) {
                nvr.setMotionDetectConfig(config);
                mainHandler.post(() -> {
                    if (callback != null) callback.onSuccess(config);
                });
            } else {
                mainHandler.post(new NotifyDefaultFailure(this, callback));
            }
        });
    }

    /** Sends the motion settings the NVR holds, in the form of its model. */
    public void setMotionDetectConfigByModel(NVR nvr, ResultCallback2 callback) {
        // Logs in, then sends the config the nvr holds; on success that same object reaches
        // onSuccess.
        AppState.threadPool.execute(() -> {
            int loginResult = nvr.login();
            if (loginResult != 0) {
                mainHandler.post(new NotifyNvrStatus(this, callback, nvr, loginResult));
                return;
            }
            MotionDetectConfig config = nvr.getMotionDetectConfig();
            int result = FosNVRJNI.SetMotionDetectConfigNew(nvr.getSDKHandler(), config);
            if (result == 0) {
                mainHandler.post(() -> {
                    if (callback != null) callback.onSuccess(config);
                });
            } else {
                mainHandler.post(new NotifyDefaultFailure(this, callback));
            }
        });
    }

    /**
     * Releases a BaseStation or NVR on the pool and then hands the device to onSuccess; devices of
     * other types are not released but still reported.
     */
    static class ReleaseDeviceTask implements Runnable {
        private final NvrMethodImpl outer;
        private final BaseDevice device;
        private final ResultCallback2 callback;

        ReleaseDeviceTask(NvrMethodImpl outer, BaseDevice device, ResultCallback2 callback) {
            this.outer = outer;
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void run() {
            final BaseDevice targetDevice = device;
            if (targetDevice instanceof BaseStation) {
                ((BaseStation) targetDevice).release();
            } else if (targetDevice instanceof NVR) {
                ((NVR) targetDevice).release();
            }
            // Posted after release returns, so the callback runs only once the session is gone.
            outer.mainHandler.post(new NotifyDeviceReleased(this));
        }

        private static final class NotifyDeviceReleased implements Runnable {
            private final ReleaseDeviceTask task;

            NotifyDeviceReleased(ReleaseDeviceTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                // The callback is read from the task when the post runs; a null callback makes the
                // post do nothing.
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(task.device);
                }
            }
        }
    }

    /**
     * Logs in and sends the nvr's held motion config with SetMotionDetectConfig, rather than the
     * SetMotionDetectConfigNew call the other motion methods use.
     */
    static class SetMotionDetectConfigTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final ResultCallback2 callback;

        SetMotionDetectConfigTask(NvrMethodImpl outer, NVR nvr, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.callback = callback;
        }

        @Override
        public void run() {
            int loginResult = nvr.login();
            if (loginResult == 0) {
                Logger.debug(outer.logTag, "setNVRMotionDetectConfig start.");
                MotionDetectConfig motionDetectConfig = nvr.getMotionDetectConfig();
                // Sends the object the nvr holds; on success that same object reaches onSuccess.
                int result = FosNVRJNI.SetMotionDetectConfig(nvr.getSDKHandler(), motionDetectConfig);
                Logger.debug(outer.logTag, "setNVRMotionDetectConfig end. result=" + result);
                if (result == 0) {
                    outer.mainHandler.post(new NotifyMotionConfigSet(this, motionDetectConfig));
                } else {
                    outer.mainHandler.post(new NotifyMotionConfigSetFailed(this));
                }
            } else {
                Logger.error(outer.logTag, "setHisiMotionDetectConfig loginResult=" + loginResult);
                // A failed login goes to onError with the nvr and the login code.
                outer.mainHandler.post(new NotifyMotionConfigLoginError(this, loginResult));
            }
        }

        private static final class NotifyMotionConfigSet implements Runnable {
            private final SetMotionDetectConfigTask task;
            private final MotionDetectConfig config;

            NotifyMotionConfigSet(SetMotionDetectConfigTask task, MotionDetectConfig config) {
                this.task = task;
                this.config = config;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(config);
                }
            }
        }

        private static final class NotifyMotionConfigLoginError implements Runnable {
            private final SetMotionDetectConfigTask task;
            private final int loginResult;

            NotifyMotionConfigLoginError(SetMotionDetectConfigTask task, int loginResult) {
                this.task = task;
                this.loginResult = loginResult;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onError(task.nvr, loginResult);
                }
            }
        }

        private static final class NotifyMotionConfigSetFailed implements Runnable {
            private final SetMotionDetectConfigTask task;

            NotifyMotionConfigSetFailed(SetMotionDetectConfigTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    // A nonzero SDK result is reported as -1.
                    c.onFailure(null, -1);
                }
            }
        }
    }

    /**
     * Logs in, reads into a fresh config with GetMotionDetectConfig, and stores it on the nvr
     * before reporting; getNvrStatus runs this task.
     */
    static class GetMotionDetectConfigTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final ResultCallback2 callback;

        GetMotionDetectConfigTask(NvrMethodImpl outer, NVR nvr, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.callback = callback;
        }

        @Override
        public void run() {
            final int loginResult = nvr.login();
            if (loginResult == 0) {
                Logger.debug(outer.logTag, "getNVRMotionDetectConfig start.");
                MotionDetectConfig motionDetectConfig = new MotionDetectConfig();
                // Read into a new object, so the nvr's old config is only replaced when the read
                // succeeds.
                int result = FosNVRJNI.GetMotionDetectConfig(nvr.getSDKHandler(), motionDetectConfig);
                Logger.debug(outer.logTag, "getNVRMotionDetectConfig end. result=" + result);
                if (result == 0) {
                    // Stored before the post, so onSuccess and the nvr hold the same object.
                    nvr.setMotionDetectConfig(motionDetectConfig);
                    outer.mainHandler.post(new NotifyMotionConfigLoaded(this, motionDetectConfig));
                } else {
                    outer.mainHandler.post(new NotifyMotionConfigFailed(this));
                }
            } else {
                Logger.error(outer.logTag, "getHisiMotionDetectConfig loginResult=" + loginResult);
                outer.mainHandler.post(new ReportLoginError(this, loginResult));
            }
        }

        private static final class NotifyMotionConfigLoaded implements Runnable {
            private final GetMotionDetectConfigTask task;
            private final MotionDetectConfig config;

            NotifyMotionConfigLoaded(GetMotionDetectConfigTask task, MotionDetectConfig config) {
                this.task = task;
                this.config = config;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(config);
                }
            }
        }

        private static final class NotifyMotionConfigFailed implements Runnable {
            private final GetMotionDetectConfigTask task;

            NotifyMotionConfigFailed(GetMotionDetectConfigTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    // A failed read is reported as -1; the SDK code is only logged.
                    c.onFailure(null, -1);
                }
            }
        }

        private static final class ReportLoginError implements Runnable {
            private final GetMotionDetectConfigTask task;
            private final int loginResult;

            ReportLoginError(GetMotionDetectConfigTask task, int loginResult) {
                this.task = task;
                this.loginResult = loginResult;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    // A failed login reaches onError with the nvr and its code.
                    c.onError(task.nvr, loginResult);
                }
            }
        }
    }

    /**
     * Logs in and stops the current download on the handle; success is reported once the stop call
     * returns, since its result is not read.
     */
    static class CancelDownloadTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final ResultCallback2 callback;

        CancelDownloadTask(NvrMethodImpl outer, NVR nvr, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.callback = callback;
        }

        @Override
        public void run() {
            int loginResult = nvr.login();
            if (loginResult == 0) {
                Logger.debug(outer.logTag, "downloadRecordIvyCancel start.");
                // Returns nothing that is checked; the next line posts success whatever it did.
                EllaRaJNI.stopDownloadIPCRecordIvy(nvr.getSDKHandler());
                Logger.debug(outer.logTag, "downloadRecordIvyCancel end. ");
                outer.mainHandler.post(new NotifyDownloadCancelled(this));
            } else {
                Logger.error(outer.logTag, "downloadRecordIvyCancel loginResult=" + loginResult);
                outer.mainHandler.post(new NotifyCancelLoginError(this, loginResult));
            }
        }

        private static final class NotifyDownloadCancelled implements Runnable {
            private final CancelDownloadTask task;

            NotifyDownloadCancelled(CancelDownloadTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(null);
                }
            }
        }

        private static final class NotifyCancelLoginError implements Runnable {
            private final CancelDownloadTask task;
            private final int loginResult;

            NotifyCancelLoginError(CancelDownloadTask task, int loginResult) {
                this.task = task;
                this.loginResult = loginResult;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    // A failed login reaches onError with the nvr and its code.
                    c.onError(task.nvr, loginResult);
                }
            }
        }
    }

    /**
     * Posts a failed login or status code to onError with the nvr; used by most tasks that log in
     * first.
     */
    static class NotifyNvrStatus implements Runnable {
        private final ResultCallback2 callback;
        private final NVR device;
        private final int targetStatus;

        /**
         * Keeps only the callback, device and code; the outer argument is not stored.
         */
        NotifyNvrStatus(NvrMethodImpl outer, ResultCallback2 callback, NVR device, int targetStatus) {
            this.callback = callback;
            this.device = device;
            this.targetStatus = targetStatus;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onError(device, targetStatus);
            }
        }
    }

    /**
     * Hands the nvr to onSuccess; posted after logins, opens and reads that store their results on
     * the nvr.
     */
    static class NotifyNvrResult implements Runnable {
        private final ResultCallback2 callback;
        private final NVR device;

        NotifyNvrResult(NvrMethodImpl outer, ResultCallback2 callback, NVR device) {
            this.callback = callback;
            this.device = device;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onSuccess(device);
            }
        }
    }

    /**
     * Same effect as NotifyNvrStatus: onError with the nvr and the code.
     */
    static class NotifyNvrCode implements Runnable {
        private final ResultCallback2 callback;
        private final NVR device;
        private final int targetStatus;

        NotifyNvrCode(NvrMethodImpl outer, ResultCallback2 callback, NVR device, int status) {
            this.callback = callback;
            this.device = device;
            this.targetStatus = status;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onError(device, targetStatus);
            }
        }
    }

    /**
     * Posts onFailure(null, -1) when a callback is set.
     */
    static class NotifyDefaultFailure implements Runnable {
        private final ResultCallback2 callback;

        NotifyDefaultFailure(NvrMethodImpl outer, ResultCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onFailure(null, -1);
            }
        }
    }

    /**
     * Same effect as NotifyDefaultFailure: onFailure(null, -1).
     */
    static class NotifyGenericFailure implements Runnable {
        private final ResultCallback2 callback;

        NotifyGenericFailure(NvrMethodImpl outer, ResultCallback2 callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onFailure(null, -1);
            }
        }
    }

    /**
     * Hands the PlaybackVideoInfo it was given to onSuccess.
     */
    static class NotifyPlaybackInfo implements Runnable {
        private final ResultCallback2 callback;
        private final PlaybackVideoInfo info;

        NotifyPlaybackInfo(NvrMethodImpl outer, ResultCallback2 callback, PlaybackVideoInfo info) {
            this.callback = callback;
            this.info = info;
        }

        @Override
        public void run() {
            ResultCallback2 c = callback;
            if (c != null) {
                c.onSuccess(info);
            }
        }
    }

    /**
     * Logs in, closes the channel's playback, stops any running download, then starts downloading
     * record to path; onSuccess(null) means the download was started.
     */
    static class CloseAndDownloadRecordTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final int channel;
        private final DownloadRecord record;
        private final String path;
        private final ResultCallback2 callback;

        CloseAndDownloadRecordTask(NvrMethodImpl outer, NVR nvr, int channel, DownloadRecord record, String path, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.channel = channel;
            this.record = record;
            this.path = path;
            this.callback = callback;
        }

        @Override
        public void run() {
            int loginResult = nvr.login();
            if (loginResult == 0) {
                ClosePlaybackArgsType0 close = new ClosePlaybackArgsType0();
                Logger.debug(outer.logTag, "closeDiskFosNVRPlaybackVideo before,StartTime");
                // The channel is converted with ChannelConverter.toSdkChannel here, not
                // ChannelUtil.toSearchChannel as in the other playback calls.
                int tpdCode = ChannelConverter.toSdkChannel(channel);
                // The close result is only logged; the download is started whatever it was.
                int playbackResult = IvyIoSdkJni.closePlayback(nvr.getSDKHandler(), close, 10000, tpdCode);
                Logger.debug(outer.logTag, "closeDiskFosNVRPlaybackVideo after,result=" + playbackResult);

                // Stop Ivy download before dispatching a fresh request.
                Logger.debug(outer.logTag, "downloadRecordIvyCancel start.");
                EllaRaJNI.stopDownloadIPCRecordIvy(nvr.getSDKHandler());
                Logger.debug(outer.logTag, "downloadRecordIvyCancel end. ");

                Logger.debug(outer.logTag, "downloadRecordIvy start." + new Gson().toJson(record) + " dstPath " + path);
                // 60000 is the timeout argument of the download start; the task blocks on
                // workerPool until it returns.
                int downloadResult = EllaRaJNI.startDownloadIPCRecordIvy(nvr.getSDKHandler(), record, path, 60000);
                Logger.debug(outer.logTag, "downloadRecordIvy end. result=" + downloadResult);

                // Only the start result is reported; later progress is not seen here.
                if (downloadResult == 0) {
                    outer.mainHandler.post(new NotifyDownloadStarted(this));
                } else {
                    outer.mainHandler.post(new NotifyDownloadFailed(this));
                }
            } else {
                Logger.error(outer.logTag, "downloadRecordIvy loginResult=" + loginResult);
                // A failed login reaches onError with the nvr and its code.
                outer.mainHandler.post(new NotifyDownloadLoginError(this, loginResult));
            }
        }

        private static final class NotifyDownloadStarted implements Runnable {
            private final CloseAndDownloadRecordTask task;

            NotifyDownloadStarted(CloseAndDownloadRecordTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onSuccess(null);
                }
            }
        }

        private static final class NotifyDownloadFailed implements Runnable {
            private final CloseAndDownloadRecordTask task;

            NotifyDownloadFailed(CloseAndDownloadRecordTask task) {
                this.task = task;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onFailure(null, -1);
                }
            }
        }

        private static final class NotifyDownloadLoginError implements Runnable {
            private final CloseAndDownloadRecordTask task;
            private final int loginResult;

            NotifyDownloadLoginError(CloseAndDownloadRecordTask task, int loginResult) {
                this.task = task;
                this.loginResult = loginResult;
            }

            @Override
            public void run() {
                ResultCallback2 c = task.callback;
                if (c != null) {
                    c.onError(task.nvr, loginResult);
                }
            }
        }
    }

    /**
     * Reads the device information on the handle as it is, without logging in; onSuccess gets
     * the reply.
     */
    static class DeviceStatusTask implements Runnable {
        private final NvrMethodImpl outer;
        private final BaseDevice device;
        private final ResultCallback2 callback;

        DeviceStatusTask(NvrMethodImpl outer, BaseDevice device, ResultCallback2 callback) {
            this.outer = outer;
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Sends empty parameters on the current handle with no login; success needs ret 0 as a
            // number or text, and onSuccess gets the whole reply.
            JSONObject reply = CgiClient.send(device.getSDKHandler(), AlarmSettingModelImpl.CMD_GET_DEV_INFO, "");
            if (reply != null && reply.optInt("ret", -1) == 0) {
                outer.mainHandler.post(() -> {
                    if (callback != null) callback.onSuccess(reply);
                });
            } else {
                // Any other outcome, including a null reply, reaches onFailure(-1).
                outer.mainHandler.post(new NotifyDefaultFailure(outer, callback));
            }
        }
    }

    /**
     * Logs in and reads the device information into the device, as getDevInfo does.
     */
    static class DeviceInfoTask implements Runnable {
        private final NvrMethodImpl outer;
        private final BaseDevice device;
        private final ResultCallback2 callback;

        DeviceInfoTask(NvrMethodImpl outer, BaseDevice device, ResultCallback2 callback) {
            this.outer = outer;
            this.device = device;
            this.callback = callback;
        }

        @Override
        public void run() {
            // Calls getDevInfo, which queues its own task; this task ends as soon as that is
            // submitted.
            outer.getDevInfo(device, callback);
        }
    }

    /**
     * Logs in and reads the NVR's ports; onSuccess gets the PortInfo.
     */
    static class PortInfoTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final ResultCallback2 callback;

        PortInfoTask(NvrMethodImpl outer, NVR nvr, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A failed login reaches onError through NotifyNvrStatus and nothing else runs.
            int loginResult = nvr.login();
            if (loginResult != 0) {
                outer.mainHandler.post(new NotifyNvrStatus(outer, callback, nvr, loginResult));
                return;
            }
            PortInfo info = new PortInfo();
            // The SDK fills info; only a 0 result hands it to onSuccess, anything else reaches
            // onFailure(-1).
            if (EllaRaJNI.GetPortInfo(nvr.getSDKHandler(), info) == 0) {
                outer.mainHandler.post(() -> {
                    if (callback != null) callback.onSuccess(info);
                });
            } else {
                outer.mainHandler.post(new NotifyDefaultFailure(outer, callback));
            }
        }
    }

    /**
     * The result of opening a live stream: 0 reaches onSuccess with the device, any other code
     * onFailure.
     */
    static class OpenLiveVideoTask extends ResultListener {
        private final NvrMethodImpl outer;
        private final ResultCallback2 callback;
        private final BaseDevice device;

        OpenLiveVideoTask(NvrMethodImpl outer, ResultCallback2 callback, BaseDevice device) {
            this.outer = outer;
            this.callback = callback;
            this.device = device;
        }

        @Override
        public void onResult(Integer result) {
            // Returns before posting when there is no callback, so nothing reaches the main thread
            // in that case.
            super.onResult(result);
            if (callback == null) return;
            outer.mainHandler.post(() -> {
                // A null result is reported as -1; any nonzero code reaches onFailure with the
                // device.
                if (result != null && result == 0) callback.onSuccess(device);
                else callback.onFailure(device, result == null ? -1 : result);
            });
        }
    }

    /**
     * Logs in and reads the record list of one disk into the NVR; onSuccess gets the NVR.
     */
    static class DiskRecordListTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final int diskId;
        private final ResultCallback2 callback;

        DiskRecordListTask(NvrMethodImpl outer, NVR nvr, int diskId, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.diskId = diskId;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A failed login reaches onError and the list is not read.
            int loginResult = nvr.login();
            if (loginResult != 0) {
                outer.mainHandler.post(new NotifyNvrStatus(outer, callback, nvr, loginResult));
                return;
            }
            HashMap<String, Object> map = new HashMap<>();
            map.put("diskId", diskId);
            // The disk is picked with the diskId key; the reply is mapped only when ret is 0 as a
            // number or text.
            JSONObject reply = CgiClient.send(nvr.getSDKHandler(), 28061, new JSONObject(map).toString());
            NvrDiskRecord record = reply != null && reply.optInt("ret", -1) == 0
                    ? new Gson().fromJson(reply.toString(), NvrDiskRecord.class) : null;
            if (record != null) {
                // Stored on the nvr before onSuccess gets the nvr, so the callback reads the new
                // list from it.
                nvr.setmNvrDiskRecord(record);
                outer.mainHandler.post(new NotifyNvrResult(outer, callback, nvr));
            } else {
                outer.mainHandler.post(new NotifyGenericFailure(outer, callback));
            }
        }
    }

    /**
     * Logs in and reads the NVR's system log; onSuccess gets the reply.
     */
    static class GetSystemLogTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final ResultCallback2 callback;

        GetSystemLogTask(NvrMethodImpl outer, NVR nvr, ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A failed login reaches onError and nothing is sent.
            int loginResult = nvr.login();
            if (loginResult != 0) {
                outer.mainHandler.post(new NotifyNvrStatus(outer, callback, nvr, loginResult));
                return;
            }
            // Empty parameters; onSuccess gets the whole reply when ret is 0, anything else
            // reaches onFailure(-1).
            JSONObject reply = CgiClient.send(nvr.getSDKHandler(), 26035, "");
            if (reply != null && reply.optInt("ret", -1) == 0) {
                outer.mainHandler.post(() -> {
                    if (callback != null) callback.onSuccess(reply);
                });
            } else {
                outer.mainHandler.post(new NotifyGenericFailure(outer, callback));
            }
        }
    }

    /**
     * Logs in and lists the record files of one channel between startTime and endTime of the
     * given file type, 40 a page; onSuccess gets the record list.
     */
    static class PlaybackFileTask implements Runnable {
        private final NvrMethodImpl outer;
        private final NVR nvr;
        private final int channel;
        private final long startTime;
        private final long endTime;
        private final int fileType;
        private final ResultCallback2 callback;

        PlaybackFileTask(NvrMethodImpl outer, NVR nvr, int channel, long startTime, long endTime, int fileType,
                         ResultCallback2 callback) {
            this.outer = outer;
            this.nvr = nvr;
            this.channel = channel;
            this.startTime = startTime;
            this.endTime = endTime;
            this.fileType = fileType;
            this.callback = callback;
        }

        @Override
        public void run() {
            // A failed login reaches onError and no list is asked for.
            int loginResult = nvr.login();
            if (loginResult != 0) {
                outer.mainHandler.post(new NotifyNvrStatus(outer, callback, nvr, loginResult));
                return;
            }
            GetPlaybackListArgsType0 args = new GetPlaybackListArgsType0();
            // A single request from entry 0 for 40 entries of fileType; no further pages are
            // fetched, so the caller reads totalCnt to see whether more exist.
            args.startNo = 0;
            args.sTime = startTime;
            args.eTime = endTime;
            args.cnt = 40;
            args.type = fileType;
            PlaybackRecordListArgsArrayType0 list = new PlaybackRecordListArgsArrayType0();
            // The channel is converted with toSearchChannel like the other list queries; onSuccess
            // gets the raw reply object.
            int result = EllaRaJNI.getPlaybakVideoList(nvr.getSDKHandler(), args, list, ChannelUtil.toSearchChannel(channel));
            if (result == 0) {
                outer.mainHandler.post(() -> {
                    if (callback != null) callback.onSuccess(list);
                });
            } else {
                outer.mainHandler.post(new NotifyDefaultFailure(outer, callback));
            }
        }
    }
}
