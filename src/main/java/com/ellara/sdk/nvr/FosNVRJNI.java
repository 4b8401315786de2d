/*
 * Wraps the IvyIoSdkJni native layer as static calls keyed by an integer device handle. Stream,
 * audio, talk, record and playback methods forward their arguments to the matching native call,
 * sometimes adding a fixed stream type, wait value or 30000 ms timeout, and return the native code
 * unchanged. The configuration methods build a JSON request from a HashMap or from a Gson
 * serialization of a config object, send it with IvyIoSdkJni.sendCommand under a numeric command
 * code, read "ret" from the reply, and copy any present reply fields into an object the caller
 * passed in. Most of them return the device's ret, or 1 when the send fails, the reply is empty or
 * the JSON cannot be parsed. No state is kept between calls, and each request gets its own
 * Response unless the caller supplies one.
 */
package com.ellara.sdk.nvr;

import android.text.TextUtils;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.ellara.sdk.ipc.DevSystemTime;
import com.ellara.sdk.ipc.ScheduleInfraledConfig;
import com.google.gson.Gson;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.Event;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.OpenVideoArgs;
import com.ivyio.sdk.PlaybackPauseArgsType0;
import com.ivyio.sdk.PlaybackPauseArgsType1;
import com.ivyio.sdk.PlaybackResumeArgsType0;
import com.ivyio.sdk.PlaybackResumeArgsType1;
import com.ivyio.sdk.PlaybackSeekArgs;
import com.ivyio.sdk.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import common.util.bits.BitUtils;

import java.util.HashMap;

/**
 * Holds no fields, so each method works only from its arguments and the native layer; the device
 * handle passed in is the only thing tying separate calls to one device.
 */
public class FosNVRJNI {
    /**
     * Starts the native layer; no other method in this class performs that setup.
     */
    public static void Init() {
        IvyIoSdkJni.init();
    }

    /**
     * Empty body: no native teardown is triggered from here.
     */
    public static void DeInit() {
    }

    /**
     * Returns the login code, not the permission query's code. The permission query runs even when
     * login fails, and its own result is discarded, so check the returned login code before
     * relying on nPermissionLevel.
     */
    public static int Login(int devHandler, IvyIoInteger nPermissionLevel, int timeout) {
        int ret = IvyIoSdkJni.login(devHandler, timeout);
        IvyIoSdkJni.getPermissionLevel(devHandler, nPermissionLevel);
        return ret;
    }

    /**
     * The native call writes found devices into the caller's array, so the array must be allocated
     * before the call; a Java array cannot grow, so its length limits how many entries can be
     * filled.
     */
    public static int Discovery(DiscoveryNode discoveryNodes[], int timeout) {
        return IvyIoSdkJni.discovery(discoveryNodes, timeout);
    }


    /**
     * Forwards straight to the native stop call with no arguments and no result.
     */
    public static void StopDiscovery() {
        IvyIoSdkJni.stopDiscovery();
    }


    /**
     * Forwards straight to the native restart call with no arguments and no result.
     */
    public static void RestartDiscovery() {
        IvyIoSdkJni.restartDiscovery();
    }

    /**
     * Reads an event for the handle into the caller's _event object and returns the native code.
     */
    public static int GetEvent(int devHandler, Event _event) {
        return IvyIoSdkJni.getEvent(devHandler, _event);
    }

    /**
     * Same arguments as GetEvent but goes to the separate native getEvent2 entry.
     */
    public static int getEvent2(int devHandler, Event _event) {
        return IvyIoSdkJni.getEvent2(devHandler, _event);
    }

    /**
     * args describes the stream to open; channel and timeout are forwarded in the same order as
     * this method's parameters.
     */
    public static int OpenVideo(int devHandler, OpenVideoArgs args, int channel, int timeout) {
        return IvyIoSdkJni.openVideo(devHandler, args, channel, timeout);
    }

    public static int CloseVideo(int devHandler, int channel, int timeout) {
        // The native closeVideo receives timeout before channel, the reverse of this method's own
        // parameter order, so keep that order if the call is edited.
        return IvyIoSdkJni.closeVideo(devHandler, timeout, channel);
    }


    public static int GetVideoData(int devHandler, int channel, com.ivyio.sdk.FrameData frameData, int oldsystemType, IvyIoInteger waitTime) {
        // Stream type 0 on getStreamData is the video path here, while GetAudioData passes 1 to
        // the same call. oldsystemType is forwarded, and waitTime is passed as the caller's
        // IvyIoInteger holder rather than a plain int.
        return IvyIoSdkJni.getStreamData(devHandler, 0, frameData, waitTime, oldsystemType, channel);
    }


    /**
     * Fills the three plane buffers and the length, size and encoding holders in a single call;
     * the byte arrays must be allocated by the caller because the callee cannot resize a Java
     * array.
     */
    public static int getStreamYUV420P(int devHandler, byte[] dataY, byte[] dataU, byte[] dataV, IvyIoInteger length, IvyIoInteger width, IvyIoInteger height, IvyIoInteger EncodingFmt, IvyIoInteger AudioEnable, IvyIoInteger AudioEncodingFmt, int timeout) {
        return IvyIoSdkJni.getStreamYUV420P(devHandler, dataY, dataU, dataV, length, width, height, EncodingFmt, AudioEnable, AudioEncodingFmt, timeout);
    }


    /**
     * channel, quality and timeout pass to the native call in the same order as this method's
     * parameters.
     */
    public static int OpenAudio(int devHandler, int channel, int quality, int timeout) {
        return IvyIoSdkJni.openAudio(devHandler, channel, quality, timeout);
    }

    public static int CloseAudio(int devHandler, int channel, int timeout) {

        // Unlike CloseVideo and CloseTalk, channel goes before timeout here, matching this
        // method's own parameter order.
        return IvyIoSdkJni.closeAudio(devHandler, channel, timeout);
    }


    public static int GetAudioData(int devHandler, int channel, com.ivyio.sdk.FrameData frameData) {
        // Stream type 1 asks the same getStreamData used for video for audio. The wait holder is a
        // fresh IvyIoInteger(0) the caller never sees, and the fifth argument is fixed at 21 where
        // GetVideoData forwards oldsystemType.
        return IvyIoSdkJni.getStreamData(devHandler, 1, frameData, new IvyIoInteger(0), 21, channel);
    }


    public static int OpenTalk(int devHandler, int channel, int timeout) {
        // As with CloseVideo, the native call takes timeout before channel.
        return IvyIoSdkJni.openTalk(devHandler, timeout, channel);
    }

    public static int CloseTalk(int devHandler, int channel, int timeout) {
        // Timeout is passed before channel, the same order OpenTalk uses.
        return IvyIoSdkJni.closeTalk(devHandler, timeout, channel);
    }


    /**
     * len tells the native side how many bytes of talkData to send, so it should not exceed
     * talkData.length.
     */
    public static int SendTalkData(int devHandler, byte[] talkData, int len, int timeout) {
        return IvyIoSdkJni.sendTalkData(devHandler, talkData, len, timeout);
    }


    public static int StartRecord(int devHandler, int recordType, String fileName, int streamType) {
        // Reorders arguments for the native call: streamType goes second, fileName third, a fixed
        // 0 fourth and recordType last.
        return IvyIoSdkJni.startRecord(devHandler, streamType, fileName, 0, recordType);
    }

    public static int StopRecord(int devHandler, int recordType) {
        // Only the handle and recordType are sent; no file name or stream type is needed to stop.
        return IvyIoSdkJni.stopRecord(devHandler, recordType);
    }


    public static int SnapshotRawVideoData(int devHandler, byte[] rawYuvData, byte[] jpegData, IvyIoInteger JpegSize, int videoFormat) {
        // Converts the frame in rawYuvData into jpegData through keyFrame2Picture, reporting the
        // size through the JpegSize holder; videoFormat is forwarded unchanged.
        return IvyIoSdkJni.keyFrame2Picture(devHandler, rawYuvData, jpegData, JpegSize, videoFormat);
    }


    public static int GetRawVideoData2(int devHandler, int channel, com.ivyio.sdk.FrameData frameData, IvyIoInteger waitTime) {
        // Stream type 0 on getRawStreamData, the raw counterpart to GetVideoData; no system-type
        // argument exists on this path.
        return IvyIoSdkJni.getRawStreamData(devHandler, 0, frameData, waitTime, channel);
    }


    public static int PausePBVideo(int devHandler, int timeout) {
        // This overload always sends type-0 pause arguments and lets the caller choose the
        // timeout.
        return IvyIoSdkJni.playbackPause(devHandler, new PlaybackPauseArgsType0(), timeout);
    }

    public static int PausePBVideo(int devHandler, boolean typeZero) {
        // The boolean picks type-0 or type-1 pause arguments, while the timeout is fixed at 30000
        // ms.
        return IvyIoSdkJni.playbackPause(devHandler, typeZero ? new PlaybackPauseArgsType0() : new PlaybackPauseArgsType1(), 30000);
    }

    public static int ResumePBVideo(int devHandler, int timeout) {
        // Always sends type-0 resume arguments with the caller's timeout.
        return IvyIoSdkJni.playbackResume(devHandler, new PlaybackResumeArgsType0(), timeout);
    }

    public static int ResumePBVideo(int devHandler, boolean typeZero) {
        // The boolean picks type-0 or type-1 resume arguments; the timeout is fixed at 30000 ms.
        return IvyIoSdkJni.playbackResume(devHandler, typeZero ? new PlaybackResumeArgsType0() : new PlaybackResumeArgsType1(), 30000);
    }


    public static int SeekPBVideo(int devHandler, PlaybackSeekArgs args, int channel, int timeout) {
        // args carries the seek target; channel and timeout are forwarded in this order.
        return IvyIoSdkJni.playbackSeek(devHandler, args, channel, timeout);
    }


    public static int GetVideoPBData(int devHandler, com.ivyio.sdk.FrameData frameData, int channel, IvyIoInteger waitTime, int timeout) {
        // Stream type 0 selects playback video. A timeout is sent in addition to the waitTime
        // holder, which the raw playback readers below do not take.
        return IvyIoSdkJni.getPlaybackStreamData(devHandler, 0, frameData, waitTime, channel, timeout);
    }


    public static int GetPBAudioData(int devHandler, int channel, com.ivyio.sdk.FrameData frameData) {
        // Playback audio, stream type 1, goes through the raw playback call with a fresh wait
        // holder of -1, so the caller cannot choose a wait time here.
        return IvyIoSdkJni.getPlaybackRawStreamData(devHandler, 1, frameData, new IvyIoInteger(-1), channel);
    }


    public static int GetRawPBData3(int devHandler, com.ivyio.sdk.FrameData frameData, IvyIoInteger waitTime, int channel) {
        // Raw playback video, stream type 0, using the caller's wait holder and channel.
        return IvyIoSdkJni.getPlaybackRawStreamData(devHandler, 0, frameData, waitTime, channel);
    }


    /**
     * Serializes the whole cfg with Gson, rewrites its area fields into one "area" key, and sends
     * the result with command 24031 and a 30000 ms timeout. Returns the device's ret, or 1 when
     * the send fails, the reply is empty, or any JSON step throws.
     */
    public static int SetMotionDetectConfig(int devHandler, MotionDetectConfig cfg) {
        // Stays 1 unless a non-empty reply arrives and its ret is parsed.
        int retCode = 1;
        Gson gson = new Gson();
        String data = gson.toJson(cfg);

        try {
            JSONObject jsonObject = new JSONObject(data);
            // Gson leaves out null fields by default, so isNull is true for an unset array.
            // area_array wins when both are set: for example area_array [1,0,1] is sent as
            // "area":[1,0,1] and area_object is dropped unsent.
            if (!jsonObject.isNull("area_array")) {
                jsonObject.put("area", jsonObject.getJSONArray("area_array"));
            } else if (!jsonObject.isNull("area_object")) {
                // With per-area objects the top-level sensitivity is removed, leaving only the
                // sensitivity inside each area object.
                jsonObject.remove("sensitivity");
                jsonObject.put("area", jsonObject.getJSONArray("area_object"));
            }
            // Both source keys are removed in every case, so the request carries only "area"; when
            // neither was set, no area key is sent at all.
            jsonObject.remove("area_array");
            jsonObject.remove("area_object");

            Response response = new Response();
            String data_str = jsonObject.toString();
            Logger.debug("", "SetMotionDetectConfig:" + data_str);
            // The timeout is fixed at 30000 ms, unlike the methods that accept one.
            int retnone = IvyIoSdkJni.sendCommand(devHandler, 24031, data_str, response, 30000);
            Logger.debug("", "SetMotionDetectConfig:" + response.resp);
            // A failed send or an empty reply keeps retCode at 1; a reply without "ret" throws
            // inside the try and also leaves 1.
            if (retnone == 0 && !TextUtils.isEmpty(response.resp)) {
                retCode = new JSONObject(response.resp).getInt("ret");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retCode;
    }

    /**
     * Requests motion-detection settings with cfgType 1 under command 24033 and fills cfg from the
     * reply. Fields absent or null in the reply keep their earlier values in cfg, so reusing one
     * cfg object can mix old and new data. Returns the device's ret when present, otherwise 1.
     */
    public static int GetMotionDetectConfig(int devHandler, MotionDetectConfig cfg) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cfgType", 1);
        JSONObject requestJson = new JSONObject(map);
        String data_str = requestJson.toString();
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(devHandler, 24033, data_str, response, 30000);
        Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + response.resp);
        // Fields are copied only when ret is 0 below; a nonzero ret is still returned with cfg
        // untouched.
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {

            try {
                JSONObject jsonObject = new JSONObject(response.resp);
                // A reply that parses but has no "ret" falls through to the final return of 1.
                if (!jsonObject.isNull("ret")) {
                    String areaStr;
                    int retCode = jsonObject.getInt("ret");
                    if (retCode == 0) {
                        // In this overload channel comes from the reply; the overload with a
                        // channel argument takes it from the argument instead.
                        if (!jsonObject.isNull("channel")) {
                            cfg.channel = jsonObject.getInt("channel");
                        }
                        if (!jsonObject.isNull("enable")) {
                            cfg.enable = jsonObject.getInt("enable");
                        }
                        if (!jsonObject.isNull("linkage")) {
                            cfg.linkage = jsonObject.getInt("linkage");
                        }
                        if (!jsonObject.isNull("snapInterval")) {
                            cfg.snapInterval = jsonObject.getInt("snapInterval");
                        }
                        if (!jsonObject.isNull("triggerInterval")) {
                            cfg.triggerInterval = jsonObject.getInt("triggerInterval");
                        }
                        if (!jsonObject.isNull("moveAlarmEnable")) {
                            cfg.moveAlarmEnable = jsonObject.getInt("moveAlarmEnable");
                        }
                        if (!jsonObject.isNull("pirAlarmEnable")) {
                            cfg.pirAlarmEnable = jsonObject.getInt("pirAlarmEnable");
                        }
                        if (!jsonObject.isNull("schedule")) {
                            JSONArray array = jsonObject.getJSONArray("schedule");
                            // The schedule array is replaced with one sized to the reply, so its
                            // length follows the device rather than the earlier cfg value.
                            cfg.schedule = new long[array.length()];
                            for (int i = 0; i < cfg.schedule.length; i++) {
                                cfg.schedule[i] = array.getLong(i);
                            }
                        }
                        if (!jsonObject.isNull("sensitivity")) {
                            cfg.sensitivity = jsonObject.getInt("sensitivity");
                        }
                        if (!jsonObject.isNull("area")) {
                            // area is read as a string so the text check below can inspect it
                            // before choosing how to parse it.
                            areaStr = jsonObject.getString("area");
                            // the area is either a plain int array or an array of area objects
                            if (!areaStr.contains("width") || !areaStr.contains("height") || !areaStr.contains("x") || !areaStr.contains("y")) {
                                // Reached when any of the four key names is missing from the text;
                                // for example "[0,1,1]" contains none of them, so it is parsed as
                                // plain ints. Only one of area_array or area_object is assigned
                                // per call, and the other keeps whatever cfg held before.
                                JSONArray areaArray = new JSONArray(areaStr);
                                cfg.area_array = new int[areaArray.length()];
                                for (int i = 0; i < cfg.area_array.length; i++) {
                                    cfg.area_array[i] = areaArray.getInt(i);
                                }
                            } else {
                                // Reached only when "width", "height", "x" and "y" all appear
                                // somewhere in the text; each element is then read as an object.
                                JSONArray areaArray = new JSONArray(areaStr);
                                cfg.area_object = new MotionDetectConfig.AreaInfo[areaArray.length()];
                                for (int i = 0; i < areaArray.length(); i++) {
                                    // Each element is cast to JSONObject and copied into a fresh
                                    // AreaInfo; keys missing from an element leave that AreaInfo's
                                    // default values.
                                    JSONObject object = (JSONObject) areaArray.get(i);
                                    MotionDetectConfig.AreaInfo areaInfo = new MotionDetectConfig.AreaInfo();
                                    if (!object.isNull("enable")) {
                                        areaInfo.enable = object.getInt("enable");
                                    }
                                    if (!object.isNull("height")) {
                                        areaInfo.height = object.getInt("height");
                                    }
                                    if (!object.isNull("width")) {
                                        areaInfo.width = object.getInt("width");
                                    }
                                    if (!object.isNull("x")) {
                                        areaInfo.x = object.getInt("x");
                                    }
                                    if (!object.isNull("y")) {
                                        areaInfo.y = object.getInt("y");
                                    }
                                    if (!object.isNull("sensitivity")) {
                                        areaInfo.sensitivity = object.getInt("sensitivity");
                                    }
                                    cfg.area_object[i] = areaInfo;
                                }
                            }
                        }
                    }
                    // Returned for ret 0 and nonzero alike.
                    return retCode;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Reached on a failed send, an empty reply, a missing ret or a JSONException.
        return 1;
    }

    /**
     * Same flow as the two-argument form, but the request names the channel, cfg.channel is set
     * from the argument, and rowNumber, colNumber and the car, human and pet alarm flags are also
     * read.
     */
    public static int GetMotionDetectConfig(int devHandler, int channel, MotionDetectConfig cfg) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("cfgType", 1);
        // The channel is added to the request here; the two-argument form sends only cfgType.
        map.put("channel", channel);
        JSONObject requestJson = new JSONObject(map);
        String data_str = requestJson.toString();
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(devHandler, 24033, data_str, response, 30000);
        Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {

            try {
                JSONObject jsonObject = new JSONObject(response.resp);
                if (!jsonObject.isNull("ret")) {
                    String areaStr;
                    int retCode = jsonObject.getInt("ret");
                    if (retCode == 0) {
                        // Set from the argument rather than the reply, so cfg.channel matches the
                        // channel asked for even if the reply omits it.
                        cfg.channel = channel;

                        if (!jsonObject.isNull("enable")) {
                            cfg.enable = jsonObject.getInt("enable");
                        }
                        if (!jsonObject.isNull("linkage")) {
                            cfg.linkage = jsonObject.getInt("linkage");
                        }
                        if (!jsonObject.isNull("snapInterval")) {
                            cfg.snapInterval = jsonObject.getInt("snapInterval");
                        }
                        if (!jsonObject.isNull("triggerInterval")) {
                            cfg.triggerInterval = jsonObject.getInt("triggerInterval");
                        }
                        if (!jsonObject.isNull("moveAlarmEnable")) {
                            cfg.moveAlarmEnable = jsonObject.getInt("moveAlarmEnable");
                        }
                        if (!jsonObject.isNull("pirAlarmEnable")) {
                            cfg.pirAlarmEnable = jsonObject.getInt("pirAlarmEnable");
                        }
                        if (!jsonObject.isNull("schedule")) {
                            JSONArray array = jsonObject.getJSONArray("schedule");
                            cfg.schedule = new long[array.length()];
                            for (int i = 0; i < cfg.schedule.length; i++) {
                                cfg.schedule[i] = array.getLong(i);
                            }
                        }
                        if (!jsonObject.isNull("sensitivity")) {
                            cfg.sensitivity = jsonObject.getInt("sensitivity");
                        }

                        if (!jsonObject.isNull("rowNumber")) {
                            // rowNumber and colNumber are read only by this overload and
                            // GetMotionDetectConfigNew, not by the two-argument form.
                            cfg.rowNumber = jsonObject.getInt("rowNumber");
                        }
                        if (!jsonObject.isNull("colNumber")) {
                            cfg.colNumber = jsonObject.getInt("colNumber");
                        }
                        if (!jsonObject.isNull("carAlarmEnable")) {
                            cfg.carAlarmEnable = jsonObject.getInt("carAlarmEnable");
                        }

                        if (!jsonObject.isNull("humanAlarmEnable")) {
                            cfg.humanAlarmEnable = jsonObject.getInt("humanAlarmEnable");
                        }

                        if (!jsonObject.isNull("petAlarmEnable")) {
                            cfg.petAlarmEnable = jsonObject.getInt("petAlarmEnable");
                        }

                        if (!jsonObject.isNull("area")) {
                            // The same text test as in the two-argument form chooses between an
                            // int array and area objects.
                            areaStr = jsonObject.getString("area");
                            // the area is either a plain int array or an array of area objects
                            if (!areaStr.contains("width") || !areaStr.contains("height") || !areaStr.contains("x") || !areaStr.contains("y")) {
                                JSONArray areaArray = new JSONArray(areaStr);
                                cfg.area_array = new int[areaArray.length()];
                                for (int i = 0; i < cfg.area_array.length; i++) {
                                    cfg.area_array[i] = areaArray.getInt(i);
                                }
                            } else {
                                JSONArray areaArray = new JSONArray(areaStr);
                                cfg.area_object = new MotionDetectConfig.AreaInfo[areaArray.length()];
                                for (int i = 0; i < areaArray.length(); i++) {
                                    JSONObject object = (JSONObject) areaArray.get(i);
                                    MotionDetectConfig.AreaInfo areaInfo = new MotionDetectConfig.AreaInfo();
                                    if (!object.isNull("enable")) {
                                        areaInfo.enable = object.getInt("enable");
                                    }
                                    if (!object.isNull("height")) {
                                        areaInfo.height = object.getInt("height");
                                    }
                                    if (!object.isNull("width")) {
                                        areaInfo.width = object.getInt("width");
                                    }
                                    if (!object.isNull("x")) {
                                        areaInfo.x = object.getInt("x");
                                    }
                                    if (!object.isNull("y")) {
                                        areaInfo.y = object.getInt("y");
                                    }
                                    if (!object.isNull("sensitivity")) {
                                        areaInfo.sensitivity = object.getInt("sensitivity");
                                    }
                                    cfg.area_object[i] = areaInfo;
                                }
                            }
                        }
                    }
                    // Returned whether or not fields were copied.
                    return retCode;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Reached on a failed send, an empty reply, a missing ret or a JSONException.
        return 1;
    }

    /**
     * Uses command 26189 with cgiType 1 and standardization 1, and sends cfg.model, so cfg is
     * input as well as output and its model must be set before the call. Reads the same fields as
     * the channel overload of GetMotionDetectConfig.
     */
    public static int GetMotionDetectConfigNew(int devHandler, int channel, MotionDetectConfig cfg) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("model", cfg.model);
        map.put("cgiType", 1);
        map.put("standardization", 1);
        String data_str = new JSONObject(map).toString();
        Response response = new Response();
        Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + data_str + "  26189");
        // The shared command 26189 carries many requests in this class; cgiType in the payload is
        // what separates them.
        int sendResult = IvyIoSdkJni.sendCommand(devHandler, 26189, data_str, response, 30000);
        Logger.debug("", "GET_MOTION_DETECT_CONFIG:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {

            try {
                JSONObject jsonObject = new JSONObject(response.resp);
                // No isNull check on ret here: a reply without it throws, and the broad catch
                // below turns that into 1.
                int retCode = jsonObject.getInt("ret");
                if (retCode == 0) {
                    String areaStr;

                    cfg.channel = channel;

                    if (!jsonObject.isNull("enable")) {
                        cfg.enable = jsonObject.getInt("enable");
                    }
                    if (!jsonObject.isNull("linkage")) {
                        cfg.linkage = jsonObject.getInt("linkage");
                    }
                    if (!jsonObject.isNull("snapInterval")) {
                        cfg.snapInterval = jsonObject.getInt("snapInterval");
                    }
                    if (!jsonObject.isNull("triggerInterval")) {
                        cfg.triggerInterval = jsonObject.getInt("triggerInterval");
                    }
                    if (!jsonObject.isNull("moveAlarmEnable")) {
                        cfg.moveAlarmEnable = jsonObject.getInt("moveAlarmEnable");
                    }
                    if (!jsonObject.isNull("pirAlarmEnable")) {
                        cfg.pirAlarmEnable = jsonObject.getInt("pirAlarmEnable");
                    }
                    if (!jsonObject.isNull("schedule")) {
                        JSONArray array = jsonObject.getJSONArray("schedule");
                        cfg.schedule = new long[array.length()];
                        for (int i = 0; i < cfg.schedule.length; i++) {
                            cfg.schedule[i] = array.getLong(i);
                        }
                    }
                    if (!jsonObject.isNull("sensitivity")) {
                        cfg.sensitivity = jsonObject.getInt("sensitivity");
                    }

                    if (!jsonObject.isNull("rowNumber")) {
                        cfg.rowNumber = jsonObject.getInt("rowNumber");
                    }
                    if (!jsonObject.isNull("colNumber")) {
                        cfg.colNumber = jsonObject.getInt("colNumber");
                    }
                    if (!jsonObject.isNull("carAlarmEnable")) {
                        cfg.carAlarmEnable = jsonObject.getInt("carAlarmEnable");
                    }

                    if (!jsonObject.isNull("humanAlarmEnable")) {
                        cfg.humanAlarmEnable = jsonObject.getInt("humanAlarmEnable");
                    }

                    if (!jsonObject.isNull("petAlarmEnable")) {
                        cfg.petAlarmEnable = jsonObject.getInt("petAlarmEnable");
                    }

                    if (!jsonObject.isNull("area")) {
                        areaStr = jsonObject.getString("area");
                        // the area is either a plain int array or an array of area objects
                        if (!areaStr.contains("width") || !areaStr.contains("height") || !areaStr.contains("x") || !areaStr.contains("y")) {
                            JSONArray areaArray = new JSONArray(areaStr);
                            cfg.area_array = new int[areaArray.length()];
                            for (int i = 0; i < cfg.area_array.length; i++) {
                                cfg.area_array[i] = areaArray.getInt(i);
                            }
                        } else {
                            JSONArray areaArray = new JSONArray(areaStr);
                            cfg.area_object = new MotionDetectConfig.AreaInfo[areaArray.length()];
                            for (int i = 0; i < areaArray.length(); i++) {
                                JSONObject object = (JSONObject) areaArray.get(i);
                                MotionDetectConfig.AreaInfo areaInfo = new MotionDetectConfig.AreaInfo();
                                if (!object.isNull("enable")) {
                                    areaInfo.enable = object.getInt("enable");
                                }
                                if (!object.isNull("height")) {
                                    areaInfo.height = object.getInt("height");
                                }
                                if (!object.isNull("width")) {
                                    areaInfo.width = object.getInt("width");
                                }
                                if (!object.isNull("x")) {
                                    areaInfo.x = object.getInt("x");
                                }
                                if (!object.isNull("y")) {
                                    areaInfo.y = object.getInt("y");
                                }
                                if (!object.isNull("sensitivity")) {
                                    areaInfo.sensitivity = object.getInt("sensitivity");
                                }
                                cfg.area_object[i] = areaInfo;
                            }
                        }
                    }
                }
                // Returns the device's ret whether or not fields were copied.
                return retCode;

            } catch (Exception e) {
                e.printStackTrace();
                // The catch takes any Exception, not only JSONException, so a ClassCastException
                // from a non-object area element also yields 1 instead of leaving the method.
                return 1;
            }

        }
        return 1;
    }

    /**
     * Same area rewrite as SetMotionDetectConfig, but sent with command 26189, cgiType 2,
     * standardization 1 and the model, pairing with the cgiType 1 read in
     * GetMotionDetectConfigNew.
     */
    public static int SetMotionDetectConfigNew(int devHandler, MotionDetectConfig cfg) {
        int retCode = 1;
        Gson gson = new Gson();
        String data = gson.toJson(cfg);

        try {
            JSONObject jsonObject = new JSONObject(data);
            // put replaces any same-named key Gson produced, so model is sent as cfg.model and
            // cgiType is always 2 regardless of the serialized fields.
            jsonObject.put("model", cfg.model);
            jsonObject.put("cgiType", 2);
            jsonObject.put("standardization", 1);
            // area_array takes precedence over area_object when both are non-null, as in
            // SetMotionDetectConfig.
            if (!jsonObject.isNull("area_array")) {
                jsonObject.put("area", jsonObject.getJSONArray("area_array"));
            } else if (!jsonObject.isNull("area_object")) {
                // Top-level sensitivity is removed only on the area-object path; on the int-array
                // path it is sent.
                jsonObject.remove("sensitivity");
                jsonObject.put("area", jsonObject.getJSONArray("area_object"));
            }
            jsonObject.remove("area_array");
            jsonObject.remove("area_object");

            Response response = new Response();
            String data_str = jsonObject.toString();
            Logger.debug("", "SetMotionDetectConfigNew:" + data_str);
            // Same command code as the read; only cgiType in the payload tells the device which
            // operation is meant.
            int retnone = IvyIoSdkJni.sendCommand(devHandler, 26189, data_str, response, 30000);
            Logger.debug("", "SetMotionDetectConfigNew:" + response.resp);
            if (retnone == 0 && !TextUtils.isEmpty(response.resp)) {
                retCode = new JSONObject(response.resp).getInt("ret");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return retCode;
    }


    /**
     * Fills productAllInfo from two sendCommand queries, 22025 then 22029, both with an empty
     * payload, and then reads the model code through getModel. Returns 0 only when both queries
     * report ret 0; getModel's own result is only logged.
     */
    public static int GetProductAllInfo(int devHandler, int timeout, ProductAllInfo productAllInfo) {
        // Each flag tracks one query, and both start at failure.
        int retOne = 1;
        int retTwo = 1;
        try {
            Response response = new Response();
            // The caller's timeout is used for both queries and for getModel.
            int retNone = IvyIoSdkJni.sendCommand(devHandler, 22025, "", response, timeout);
            Logger.debug("", "GetProductAllInfo:" + response.resp);
            if (retNone == 0 && !TextUtils.isEmpty(response.resp)) {

                JSONObject jsonObject = new JSONObject(response.resp);
                // When ret is nonzero, retOne stays 1 but the second query still runs.
                if (jsonObject.getInt("ret") == 0) {
                    retOne = 0;
                    if (!jsonObject.isNull("language")) {
                        productAllInfo.language = jsonObject.getInt("language");
                    }
                    if (!jsonObject.isNull("sensorType")) {
                        productAllInfo.sensorType = jsonObject.getInt("sensorType");
                    }

                    if (!jsonObject.isNull("wifiType")) {
                        productAllInfo.wifiType = jsonObject.getInt("wifiType");
                    }
                    if (!jsonObject.isNull("firmwareVersion")) {
                        productAllInfo.appVer = jsonObject.getString("firmwareVersion");
                    }
                    if (!jsonObject.isNull("platType")) {
                        productAllInfo.platType = jsonObject.getInt("platType");
                    }
                    // Repeats the assignment above; the value is already 0 here.
                    retOne = 0;
                }
            }
            Response response_model = new Response();
            // Runs even if the first query failed, as long as no JSONException was thrown; a JSON
            // error in the first block skips this query and the model read.
            int sendResult = IvyIoSdkJni.sendCommand(devHandler, 22029, "", response_model, timeout);
            Logger.debug("", "GET_DEVABILITY:" + response_model.resp);
            if (sendResult == 0 && !TextUtils.isEmpty(response_model.resp)) {
                JSONObject jsonObject = new JSONObject(response_model.resp);
                if (jsonObject.getInt("ret") == 0) {
                    retTwo = 0;
                    // Both arrays are replaced with four zeroed slots on each successful reply, so
                    // a val key missing from the reply leaves 0 in its slot rather than an older
                    // value.
                    productAllInfo.reserve = new int[4];
                    productAllInfo.reserveFlag = new int[4];
                    if (!jsonObject.isNull("val1")) {
                        productAllInfo.reserve[0] = jsonObject.getInt("val1");
                        // getBit is given bit index 2 of the stored val1; the val2 flags below use
                        // indexes 1 to 4 of their stored value.
                        productAllInfo.isEnableZendevoCloudPush = BitUtils.getBit(productAllInfo.reserve[0], 2);
                    }
                    if (!jsonObject.isNull("val2")) {
                        productAllInfo.reserve[1] = jsonObject.getInt("val2");
                        productAllInfo.isEnableAudioDetect = BitUtils.getBit(productAllInfo.reserve[1], 1);
                        productAllInfo.isEnableTemperatureDetect = BitUtils.getBit(productAllInfo.reserve[1], 2);
                        productAllInfo.isEnableHumidityDetect = BitUtils.getBit(productAllInfo.reserve[1], 3);
                        productAllInfo.isEnablePIRDetect = BitUtils.getBit(productAllInfo.reserve[1], 4);
                    }
                    if (!jsonObject.isNull("val3")) {
                        productAllInfo.reserve[2] = jsonObject.getInt("val3");
                    }
                    if (!jsonObject.isNull("val4")) {
                        productAllInfo.reserve[3] = jsonObject.getInt("val4");
                        // The bit indexes read from val4 are 4, 5, 9 and 6, in that order.
                        productAllInfo.isEnableLedOnOff = BitUtils.getBit(productAllInfo.reserve[3], 4);
                        productAllInfo.isEnableNightLight = BitUtils.getBit(productAllInfo.reserve[3], 5);
                        productAllInfo.isEnableIpcTipVoice = BitUtils.getBit(productAllInfo.reserve[3], 9);
                        productAllInfo.isEnableChangeVoice = BitUtils.getBit(productAllInfo.reserve[3], 6);
                    }
                    if (!jsonObject.isNull("val5")) {
                        // val5 to val8 are stored in reserveFlag as whole values, without bit
                        // decoding.
                        productAllInfo.reserveFlag[0] = jsonObject.getInt("val5");
                    }
                    if (!jsonObject.isNull("val6")) {
                        productAllInfo.reserveFlag[1] = jsonObject.getInt("val6");
                    }
                    if (!jsonObject.isNull("val7")) {
                        productAllInfo.reserveFlag[2] = jsonObject.getInt("val7");
                    }
                    if (!jsonObject.isNull("val8")) {
                        productAllInfo.reserveFlag[3] = jsonObject.getInt("val8");
                    }
                    if (!jsonObject.isNull("val0")) {
                        // val0 is passed to getBit once per flag with indexes 0 to 16 in order,
                        // and it is re-read from the JSON for each flag.
                        productAllInfo.sdFlag = BitUtils.getBit(jsonObject.getInt("val0"), 0);
                        productAllInfo.outdoorFlag = BitUtils.getBit(jsonObject.getInt("val0"), 1);
                        productAllInfo.ptFlag = BitUtils.getBit(jsonObject.getInt("val0"), 2);
                        productAllInfo.zoomFlag = BitUtils.getBit(jsonObject.getInt("val0"), 3);
                        productAllInfo.rs485Flag = BitUtils.getBit(jsonObject.getInt("val0"), 4);
                        productAllInfo.ioAlarmFlag = BitUtils.getBit(jsonObject.getInt("val0"), 5);
                        productAllInfo.onvifFlag = BitUtils.getBit(jsonObject.getInt("val0"), 6);
                        productAllInfo.p2pFlag = BitUtils.getBit(jsonObject.getInt("val0"), 7);
                        productAllInfo.wpsFlag = BitUtils.getBit(jsonObject.getInt("val0"), 8);
                        productAllInfo.audioFlag = BitUtils.getBit(jsonObject.getInt("val0"), 9);
                        productAllInfo.talkFlag = BitUtils.getBit(jsonObject.getInt("val0"), 10);
                        // From index 11 upward the getBit result is compared with 1 and stored as
                        // a boolean; the lower flags keep getBit's int result.
                        productAllInfo.bDuplexVoice = BitUtils.getBit(jsonObject.getInt("val0"), 11) == 1;
                        productAllInfo.bNetworkAdapter = BitUtils.getBit(jsonObject.getInt("val0"), 12) == 1;
                        productAllInfo.bStreamMode = BitUtils.getBit(jsonObject.getInt("val0"), 13) == 1;
                        productAllInfo.bMotionArea = BitUtils.getBit(jsonObject.getInt("val0"), 14) == 1;
                        productAllInfo.bOneKeyCall = BitUtils.getBit(jsonObject.getInt("val0"), 15) == 1;
                        productAllInfo.bNightVisionSchedule = BitUtils.getBit(jsonObject.getInt("val0"), 16) == 1;
                    }
                }
            }

            // The holder starts at 0, so if getModel does not write it the model is stored as 0.
            IvyIoInteger nModelCode = new IvyIoInteger(0);
            int rett = IvyIoSdkJni.getModel(devHandler, nModelCode, timeout);
            Logger.debug("", "getModel re:" + rett + ",,model:" + nModelCode);
            // Assigned regardless of rett, which only reaches the log.
            productAllInfo.model = nModelCode.intValue();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Example: first reply ret 0 and second send failing gives retOne 0 and retTwo 1, so 1 is
        // returned even though the first block already filled productAllInfo.
        return (retOne == 0 && retTwo == 0) ? 0 : 1;
    }

    //修改系统时间
    public static int SetSystemTime(int devHandler, int timeout, DevSystemTime systemTime) {
        // Sends every DevSystemTime field as one flat JSON object under command 26019 with the
        // caller's timeout, and returns the device's ret, or 1 when the send fails or the reply is
        // empty or unparseable.
        int retCode = 1;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("isDst", systemTime.isDst);
        // Keys are case-sensitive: "isDst" and "Dst" are separate entries, and the fields mon and
        // minute go out as "month" and "min".
        map.put("Dst", systemTime.dst);
        map.put("ntpServer", systemTime.ntpServer);
        map.put("year", systemTime.year);
        map.put("month", systemTime.mon);
        map.put("day", systemTime.day);
        map.put("hour", systemTime.hour);
        map.put("min", systemTime.minute);
        map.put("sec", systemTime.sec);
        map.put("timeZone", systemTime.timeZone);
        map.put("timeSource", systemTime.timeSource);
        map.put("dateFormat",systemTime.dateFormat);
        map.put("timeFormat",systemTime.timeFormat);
        JSONObject requestJson = new JSONObject(map);
        String data_str = requestJson.toString();
        Response response = new Response();
        // Unlike most 26189 calls, this uses the caller's timeout instead of 30000 ms.
        int retNone = IvyIoSdkJni.sendCommand(devHandler, 26019, data_str, response, timeout);
        Logger.debug("", "SET_SEYTEM_TIME:" + response.resp);
        if (retNone == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                retCode = new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return retCode;
    }

    /**
     * Queries command 26187 for one channel of the NVR and, on success, attaches a new
     * ProductAllInfo to that channel's NVRIPCInfo. Returns the device's ret or 1 on failure; a ret
     * of 0 without an "ability" array returns 0 with nothing stored.
     */
    public static int getNVRChannelProductAllInfo(NVR nvr, int channel) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("standardization", 1);
        String data_str = new JSONObject(map).toString();
        Response response = new Response();
        Logger.debug("", "getNVRChannelProductAllInfo:" + data_str + "  26187");
        // The handle comes from the NVR object, not from a parameter.
        int sendResult = IvyIoSdkJni.sendCommand(nvr.getSDKHandler(), 26187, data_str, response, 30000);
        Logger.debug("", "getNVRChannelProductAllInfo:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject jsonObject = new JSONObject(response.resp);
                int retCode = jsonObject.getInt("ret");
                if (retCode == 0 && !jsonObject.isNull("ability")) {
                    JSONArray array = jsonObject.getJSONArray("ability");
                    // This is the ProductAllInfo from the ipc package, a different class from the
                    // same-named one filled by GetProductAllInfo.
                    com.ellara.sdk.ipc.ProductAllInfo productAllInfo = new com.ellara.sdk.ipc.ProductAllInfo();
                    // The ability array is sized to the reply, so its length follows the device.
                    productAllInfo.ability = new long[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        productAllInfo.ability[i] = array.getLong(i);
                    }
                    if (!jsonObject.isNull("model")) {
                        productAllInfo.model = jsonObject.getInt("model");
                    }
                    // Called after ability and model are filled in, so whatever it reads from them
                    // sees this reply's values before the object is stored.
                    productAllInfo.getAbilityProperty();
                    // If the NVR has no info for this channel, the built object is discarded while
                    // ret is still returned.
                    NVRIPCInfo nvripcInfo = nvr.getNVRIPCInfo(channel);
                    if (nvripcInfo != null) {
                        nvripcInfo.mProductAllInfo = productAllInfo;
                    }
                }
                // Returned for ret 0 and nonzero alike; any exception in parsing turns into 1
                // below.
                return retCode;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Sends command 22029, the code GetProductAllInfo uses with an empty payload, here with
     * standardization 1, and stores the reply's ability array on the NVR. Returns the device's ret
     * or 1 on failure.
     */
    public static int getNVRProductAllInfoNEW(NVR nvr) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("standardization", 1);
        String data_str = new JSONObject(map).toString();
        Response response = new Response();
        Logger.debug("", "getNVRProductAllInfoNEW:" + data_str + "  22029");
        int sendResult = IvyIoSdkJni.sendCommand(nvr.getSDKHandler(), 22029, data_str, response, 30000);
        Logger.debug("", "getNVRProductAllInfoNEW:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                JSONObject jsonObject = new JSONObject(response.resp);
                int retCode = jsonObject.getInt("ret");
                if (retCode == 0 && !jsonObject.isNull("ability")) {
                    JSONArray array = jsonObject.getJSONArray("ability");
                    long[] ability = new long[array.length()];
                    for (int i = 0; i < array.length(); i++) {
                        ability[i] = array.getLong(i);
                    }
                    // Stored only when ret is 0 and ability is present; otherwise the NVR keeps
                    // its previous array.
                    nvr.setmNVRaAbility(ability);
                }
                return retCode;
            } catch (Exception e) {
                e.printStackTrace();
                return 1;
            }
        }
        return 1;
    }

    /**
     * Sends cgiType 18 under command 26189 and leaves the whole reply in the caller's response;
     * only ret is parsed here, so the caller reads the mode itself from response.resp.
     */
    public static int getWhiteLightMode(int devHandler, int channel, Response response) {
        int ret = 1;
        int nCgiType = 18;


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", nCgiType);
        map.put("standardization", 1);

        String data_str = new JSONObject(map).toString();
        Logger.debug("", "GET_DAY_NIGHT_MODE:data:" + data_str);

        // Fixed 30000 ms timeout, like the other 26189 calls in this class.
        int re = IvyIoSdkJni.sendCommand(devHandler, 26189,
                data_str, response,
                30000);
        Logger.debug("", "GET_DAY_NIGHT_MODE:" + response.resp);
        // On a failed send or an empty reply, ret stays 1 while response may still hold whatever
        // the native call wrote.
        if (re == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                ret = new JSONObject(response.resp).getInt("ret");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Sends cgiType 17 with the mode; the reply goes into a local Response, so only ret reaches
     * the caller.
     */
    public static int setWhiteLightMode(int devHandler, int channel, int mode) {
        int ret = 1;
        int nCgiType = 17;

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", nCgiType);
        map.put("standardization", 1);
        map.put("mode", mode);
        Response response = new Response();


        String data_str = new JSONObject(map).toString();
        Logger.debug("", "SET_DAY_NIGHT_MODE data: " + data_str);
        int re = IvyIoSdkJni.sendCommand(devHandler, 26189,
                data_str, response,
                30000);
        Logger.debug("", "SET_DAY_NIGHT_MODE:" + response.resp);
        if (re == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                ret = new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * Same shape as getWhiteLightMode with cgiType 13; the reply text is left in the caller's
     * response and only ret is returned.
     */
    public static int getNightVisionMode(int devHandler, int channel, Response response) {
        int ret = 1;
        int nCgiType = 13;


        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", nCgiType);
        map.put("standardization", 1);

        String data_str = new JSONObject(map).toString();
        int re = IvyIoSdkJni.sendCommand(devHandler, 26189,
                data_str, response,
                30000);
        Logger.debug("", "GET_DAY_NIGHT_MODE:" + response.resp);
        if (re == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                ret = new JSONObject(response.resp).getInt("ret");

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Sends cgiType 12 with both mode and onoff in one request; the reply is local and only ret is
     * returned.
     */
    public static int setNightVisionMode(int devHandler, int channel, int mode, int onoff) {
        int ret = 1;
        int nCgiType = 12;

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", nCgiType);
        map.put("standardization", 1);
        map.put("mode", mode);
        map.put("onoff", onoff);
        Response response = new Response();
        String data_str = new JSONObject(map).toString();
        int re = IvyIoSdkJni.sendCommand(devHandler, 26189,
                data_str, response,
                30000);
        Logger.debug("", "SET_DAY_NIGHT_MODE:" + response.resp);
        if (re == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                ret = new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }


    /**
     * Sends cgiType 11 and leaves the full reply in the caller's response; returns ret, or 1 when
     * the send fails, the reply is empty or parsing throws.
     */
    public static int getLightVisionSwitchModeConfig(int devHandler, int channel, Response response) {
        int ret = 1;
        int nCgiType = 11;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", nCgiType);
        map.put("standardization", 1);

        try {
            String data_str = new JSONObject(map).toString();
            Logger.debug("", "IVY_CTRL_MSG_GET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + data_str + " handle:" + devHandler);
            int re = IvyIoSdkJni.sendCommand(devHandler, 26189,
                    data_str, response,
                    30000);
            Logger.debug("", "IVY_CTRL_MSG_GET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + response.resp + " re=" + re);
            if (re == 0 && !TextUtils.isEmpty(response.resp)) {
                ret = new JSONObject(response.resp).getInt("ret");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sends the mode under the key "lightVisionMode" with cgiType 10; unlike the other setters,
     * the caller supplies the Response, so the raw reply stays available after the call.
     */
    public static int setLightVisionSwitchModeConfig(int devHandler, int channel, int mode, Response response) {
        int ret = 1;
        int nCgiType = 10;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("lightVisionMode", mode);
        map.put("channel", channel);
        map.put("cgiType", nCgiType);
        map.put("standardization", 1);
        try {
            String data_str = new JSONObject(map).toString();
            Logger.debug("", "IVY_CTRL_MSG_SET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + data_str);
            int re = IvyIoSdkJni.sendCommand(devHandler, 26189,
                    data_str, response,
                    30000);
            Logger.debug("", "IVY_CTRL_MSG_SET_LIGHT_VISION_SWITCH_MODE_CONFIG:" + response.resp);
            if (re == 0 && !TextUtils.isEmpty(response.resp)) {
                ret = new JSONObject(response.resp).getInt("ret");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Sends cgiType 20 and copies up to three schedule slots from keys such as startHour0 or
     * endMin2 into the config's arrays, which must already exist with at least three entries. Keys
     * absent from the reply leave their slots unchanged.
     */
    public static int getScheduleWhiteLightConfigs(int devHandler, int channel, ScheduleInfraledConfig scheduleInfraledConfig) {
        int nCgiType = 20;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", nCgiType);
        map.put("standardization", 1);

        JSONObject requestJson = new JSONObject(map);
        String data_str = requestJson.toString();
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(devHandler, 26189, data_str, response, 30000);
        Logger.debug("", "_GET_WHITE_LIGHT_SCHEDULE:" +  response.resp );
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try{
                JSONObject rootObject = new JSONObject(response.resp);
                int ret = rootObject.getInt("ret");
                // A nonzero ret is returned at once, before anything is logged or copied.
                if (ret != 0) {
                    return ret;
                }
                Logger.info("", "getScheduleWhiteLightConfig:" + response.resp);
                // Always true at this point, since any nonzero ret has already returned.
                if (ret == 0)
                {
                    // This inner catch takes any exception while copying, for example arrays
                    // shorter than three, so slots before the failure hold new values, later ones
                    // keep old values, and ret 0 is still returned.
                    try {
                        if(!rootObject.isNull("startHour0")) {
                            scheduleInfraledConfig.startHour[0] = rootObject.getInt("startHour0");
                        }
                        if(!rootObject.isNull("startMin0")){
                            scheduleInfraledConfig.startMin[0] = rootObject.getInt("startMin0");
                        }
                        if(!rootObject.isNull("endHour0")){
                            scheduleInfraledConfig.endHour[0] = rootObject.getInt("endHour0");
                        }
                        if(!rootObject.isNull("endMin0")){
                            scheduleInfraledConfig.endMin[0] = rootObject.getInt("endMin0");
                        }
                        if(!rootObject.isNull("startHour1")){
                            scheduleInfraledConfig.startHour[1] = rootObject.getInt("startHour1");
                        }
                        if(!rootObject.isNull("startMin1")){
                            scheduleInfraledConfig.startMin[1] = rootObject.getInt("startMin1");
                        }
                        if(!rootObject.isNull("endHour1")){
                            scheduleInfraledConfig.endHour[1] = rootObject.getInt("endHour1");
                        }
                        if(!rootObject.isNull("endMin1")){
                            scheduleInfraledConfig.endMin[1] = rootObject.getInt("endMin1");
                        }
                        if(!rootObject.isNull("startHour2")){
                            scheduleInfraledConfig.startHour[2] = rootObject.getInt("startHour2");
                        }
                        if(!rootObject.isNull("startMin2")){
                            scheduleInfraledConfig.startMin[2] = rootObject.getInt("startMin2");
                        }
                        if(!rootObject.isNull("endHour2")){
                            scheduleInfraledConfig.endHour[2] = rootObject.getInt("endHour2");
                        }
                        if(!rootObject.isNull("endMin2")){
                            scheduleInfraledConfig.endMin[2] = rootObject.getInt("endMin2");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Reached only with ret 0, since nonzero values returned earlier.
                return ret;
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // Reached on a failed send, an empty reply or an unparseable reply.
        return 1;
    }

    /**
     * Sends the three schedule slots with cgiType 19 under command 26189. Indexes 0 to 2 of every
     * array are read, so each must hold at least three entries or the method throws.
     */
    public static int setScheduleWhiteLightConfig(int devHandler, int channel, ScheduleInfraledConfig scheduleInfraledConfig) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("cmd=setScheduleWhiteLightConfig");
        stringBuilder.append("&startHour0=").append(scheduleInfraledConfig.startHour[0]);
        stringBuilder.append("&startHour1=").append(scheduleInfraledConfig.startHour[1]);
        stringBuilder.append("&startHour2=").append(scheduleInfraledConfig.startHour[2]);
        stringBuilder.append("&endHour0=").append(scheduleInfraledConfig.endHour[0]);
        stringBuilder.append("&endHour1=").append(scheduleInfraledConfig.endHour[1]);
        stringBuilder.append("&endHour2=").append(scheduleInfraledConfig.endHour[2]);
        stringBuilder.append("&startMin0=").append(scheduleInfraledConfig.startMin[0]);
        stringBuilder.append("&startMin1=").append(scheduleInfraledConfig.startMin[1]);
        stringBuilder.append("&startMin2=").append(scheduleInfraledConfig.startMin[2]);
        stringBuilder.append("&endMin0=").append(scheduleInfraledConfig.endMin[0]);
        stringBuilder.append("&endMin1=").append(scheduleInfraledConfig.endMin[1]);
        stringBuilder.append("&endMin2=").append(scheduleInfraledConfig.endMin[2]);

        // The JSON request is built only from this map; its keys mirror those read by
        // getScheduleWhiteLightConfigs.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", 19);
        map.put("standardization", 1);
        map.put("startHour0", scheduleInfraledConfig.startHour[0]);
        map.put("startHour1", scheduleInfraledConfig.startHour[1]);
        map.put("startHour2", scheduleInfraledConfig.startHour[2]);

        map.put("endHour0", scheduleInfraledConfig.endHour[0]);
        map.put("endHour1", scheduleInfraledConfig.endHour[1]);
        map.put("endHour2", scheduleInfraledConfig.endHour[2]);

        map.put("startMin0", scheduleInfraledConfig.startMin[0]);
        map.put("startMin1", scheduleInfraledConfig.startMin[1]);
        map.put("startMin2", scheduleInfraledConfig.startMin[2]);

        map.put("endMin0", scheduleInfraledConfig.endMin[0]);
        map.put("endMin1", scheduleInfraledConfig.endMin[1]);
        map.put("endMin2", scheduleInfraledConfig.endMin[2]);
        JSONObject requestJson = new JSONObject(map);
        String data_str = requestJson.toString();
        Response response = new Response();
        Logger.debug("", "SET_WHITE_LIGHT_SCHEDULE: data:" + data_str);
        // Same command code as the read; cgiType 19 versus 20 tells the device which operation is
        // meant.
        int sendResult = IvyIoSdkJni.sendCommand(devHandler, 26189, data_str, response, 30000);
        Logger.debug("", "SET_WHITE_LIGHT_SCHEDULE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try {
                return new JSONObject(response.resp).getInt("ret");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached on a failed send, an empty reply or an unparseable reply.
        return 1;
    }

    /**
     * Same as the white-light schedule read but with cgiType 16. Fields are copied only when ret
     * is 0, and there is no inner catch, so arrays shorter than three make this method throw
     * instead of returning partly filled.
     */
    public static int getNightVisionSchedule(int devHandler, int channel, ScheduleInfraledConfig scheduleInfraledConfig) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", 16);
        map.put("standardization", 1);

        JSONObject requestJson = new JSONObject(map);
        String data_str = requestJson.toString();
        Response response = new Response();
        int sendResult = IvyIoSdkJni.sendCommand(devHandler, 26189, data_str, response, 30000);
        Logger.debug("", "GET_NIGHT_VISON_SCHEDULE:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try{
                JSONObject jsonObject = new JSONObject(response.resp);
                int ret = jsonObject.getInt("ret");
                // Keys absent from the reply leave the matching slot unchanged.
                if(ret == 0){
                    if(!jsonObject.isNull("startHour0")) {
                        scheduleInfraledConfig.startHour[0] = jsonObject.getInt("startHour0");
                    }
                    if(!jsonObject.isNull("startMin0")) {
                        scheduleInfraledConfig.startMin[0] = jsonObject.getInt("startMin0");
                    }
                    if(!jsonObject.isNull("endHour0")) {
                        scheduleInfraledConfig.endHour[0] = jsonObject.getInt("endHour0");
                    }
                    if(!jsonObject.isNull("endMin0")) {
                        scheduleInfraledConfig.endMin[0] = jsonObject.getInt("endMin0");
                    }
                    if(!jsonObject.isNull("startHour1")) {
                        scheduleInfraledConfig.startHour[1] = jsonObject.getInt("startHour1");
                    }
                    if(!jsonObject.isNull("startMin1")) {
                        scheduleInfraledConfig.startMin[1] = jsonObject.getInt("startMin1");
                    }
                    if(!jsonObject.isNull("endHour1")) {
                        scheduleInfraledConfig.endHour[1] = jsonObject.getInt("endHour1");
                    }
                    if(!jsonObject.isNull("endMin1")) {
                        scheduleInfraledConfig.endMin[1] = jsonObject.getInt("endMin1");
                    }
                    if(!jsonObject.isNull("startHour2")) {
                        scheduleInfraledConfig.startHour[2] = jsonObject.getInt("startHour2");
                    }
                    if(!jsonObject.isNull("startMin2")) {
                        scheduleInfraledConfig.startMin[2] = jsonObject.getInt("startMin2");
                    }
                    if(!jsonObject.isNull("endHour2")) {
                        scheduleInfraledConfig.endHour[2] = jsonObject.getInt("endHour2");
                    }
                    if(!jsonObject.isNull("endMin2")) {
                        scheduleInfraledConfig.endMin[2] = jsonObject.getInt("endMin2");
                    }
                }
                // Returns ret whether zero or not.
                return ret;
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return 1;
    }

    /**
     * Writes the three schedule slots with cgiType 15; indexes 0 to 2 of each array must exist.
     */
    public static int setNightVisionSchedule(int devHandler, int channel, ScheduleInfraledConfig scheduleInfraledConfig) {

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("channel", channel);
        map.put("cgiType", 15);
        map.put("standardization", 1);

        map.put("startHour0", scheduleInfraledConfig.startHour[0]);
        map.put("startMin0", scheduleInfraledConfig.startMin[0]);
        map.put("endHour0", scheduleInfraledConfig.endHour[0]);
        map.put("endMin0", scheduleInfraledConfig.endMin[0]);


        map.put("startHour1", scheduleInfraledConfig.startHour[1]);
        map.put("startMin1", scheduleInfraledConfig.startMin[1]);
        map.put("endHour1", scheduleInfraledConfig.endHour[1]);
        map.put("endMin1", scheduleInfraledConfig.endMin[1]);

        map.put("startHour2", scheduleInfraledConfig.startHour[2]);
        map.put("startMin2", scheduleInfraledConfig.startMin[2]);
        map.put("endHour2", scheduleInfraledConfig.endHour[2]);
        map.put("endMin2", scheduleInfraledConfig.endMin[2]);
        JSONObject requestJson = new JSONObject(map);
        Response response = new Response();
        String data_str = requestJson.toString();
        Logger.debug("", "SET_NIGHT_VISON_SCHEDULE start:" + data_str);
        // Fixed 30000 ms timeout; the reply text is kept local and only ret leaves the method.
        int sendResult = IvyIoSdkJni.sendCommand(devHandler, 26189, data_str, response, 30000);
        Logger.debug("", "SET_NIGHT_VISON_SCHEDULE ends:" + response.resp);
        if (sendResult == 0 && !TextUtils.isEmpty(response.resp)) {
            try{
                JSONObject replyJson = new JSONObject(response.resp);
                return replyJson.getInt("ret");
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
        // Reached on a failed send, an empty reply or an unparseable reply.
        return 1;
    }
}
