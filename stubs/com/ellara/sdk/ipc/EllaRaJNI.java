/*
 * Each call looks up the session or device that SimDevice keeps for the handle and returns 1 when
 * there is none; otherwise it fills the caller's structure from the device's stored settings,
 * falling back to a default for each missing key. Both create overloads ignore the address, ports,
 * connection type and timeouts, and pass only the uid, MAC, user name and password on. A
 * successful Login also sets the permission to 2. Live and playback frames come from
 * SimDevice.fillVideo through video(), which sets speed to the frame's data length. Playback calls
 * return 1 while PausePBVideo has marked the session paused. The dual-stream overloads copy the
 * main frame's fields into the sub frame, so both hold the same data reference. After a successful
 * firmwareUpgrade CGI, a daemon Timer adds a progress event to the session's event list one second
 * later.
 */
package com.ellara.sdk.ipc;

import com.ivyio.sdk.ConnectionInfo;
import com.ivyio.sdk.DiscoveryNode;
import com.ivyio.sdk.DownloadRecord;
import com.ivyio.sdk.FrameData;
import com.ivyio.sdk.GetPlaybackListArgsType0;
import com.ivyio.sdk.GetPlaybackListArgsType3;
import com.ivyio.sdk.IvyIoInteger;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.PlaybackRecordListArgsArrayType0;
import com.ivyio.sdk.PlaybackRecordListArgsType0;
import com.ivyio.sdk.PlaybackRecordListArgsType3;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType0;
import com.ivyio.sdk.PlaybackRecordListInfoArgsType3;
import com.ivyio.sdk.SimCommands;
import com.ivyio.sdk.SimDevice;

/**
 * Stand-in for the native camera SDK entry points (JNI). The native methods are plain Java here
 * and talk to the simulated device in {@link SimDevice}: create opens a session, Login checks the
 * configured user name and password, gets answer with what the device keeps, and the stream calls
 * deliver plain frames. Results: 0 = success, non-zero = failure, as the native SDK.
 */
public class EllaRaJNI {

    public static int Init() {
        return 0;
    }

    public static String GetSdkVersion() {
        return "sim-1.0";
    }

    public static int create(String ip, String ddns, String uid, String user, String password, int webPort,
                             int mediaPort, String mac, int connType, int timeout, int connSelect) {
        return SimDevice.create(uid, mac, user, password);
    }

    public static int create(String ip, String ddns, String uid, String user, String password, int webPort,
                             int mediaPort, String mac, int connType, int timeout, int connSelect, int retry,
                             int reserve) {
        return SimDevice.create(uid, mac, user, password);
    }

    public static int Login(int handle, IvyIoInteger permission, int timeout) {
        int ret = SimDevice.login(handle);
        if (ret == 0 && permission != null) permission.value = 2;
        return ret;
    }

    public static int Logout(int handle) {
        SimDevice.Session s = SimDevice.session(handle);
        if (s == null) return 1;
        s.loggedIn = false;
        return 0;
    }

    public static int Release(int handle) {
        SimDevice.release(handle);
        return 0;
    }

    /** 2 = logged in (online), 6 = the last login was refused for the account, 0 = not logged in. */
    public static int CheckHandle(int handle) {
        SimDevice.Session s = SimDevice.session(handle);
        return s != null && s.refused ? 6 : IvyIoSdkJni.checkHandle(handle);
    }

    public static int Discovery2(DiscoveryNode[] nodes, int max) {
        return IvyIoSdkJni.discovery(nodes, max);
    }

    public static int GetDiscoveryState() {
        return SimDevice.isDiscovering() ? 0 : 1;
    }

    public static int StopDiscovery() {
        SimDevice.setDiscovering(false);
        return 0;
    }

    public static int RestartDiscovery() {
        SimDevice.setDiscovering(true);
        return 0;
    }

    /** "cmd=name&key=value...": the device keeps or answers it (SimCommands.cgi); the reply is the CGI result XML. */
    public static String doCGI(int handle, String params) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return "<CGI_Result>\n<result>-1</result>\n</CGI_Result>";
        String answer = SimCommands.cgi(d, params);
        if (params.startsWith("cmd=firmwareUpgrade&") && answer.contains("<ret>0</ret>")) {
            // a moment after it took the upgrade, the camera reports its image downloaded (upgrade state event)
            final SimDevice.Session s = SimDevice.session(handle);
            new java.util.Timer(true).schedule(new java.util.TimerTask() {
                @Override
                public void run() {
                    s.events.add(new Object[]{42019, "{\"state\":3,\"progress\":100}"});
                }
            }, 1000);
        }
        return answer;
    }

    public static int GetDevInfo(int handle, int timeout, DevInfo info) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        info.devName = d.getString("devName", d.name);
        info.devId = d.mac;
        info.mac = d.mac;
        info.productName = d.getString("productName", "SIM");
        info.firmwareVer = d.getString("firmwareVer", "1.0.0.1");
        info.hardwareVer = d.getString("hardwareVer", "1.0.0.1");
        info.oemCode = d.getString("oemCode", "");
        info.language = d.getString("language", "0");
        return 0;
    }

    /** The model and abilities of the device: its abilities setting (SimDevice) on top of the ability words. */
    public static int GetProductAllInfo(int handle, int timeout, ProductAllInfo info, boolean refresh, String devName) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        info.model = d.getInt("model", 0);
        info.modelName = d.getString("modelName", "SIM");
        info.sensorType = d.getInt("sensorType", 0);
        info.platType = d.getInt("platType", 0);
        info.wifiType = d.getInt("wifiType", 0);
        info.language = d.getInt("language", 0);
        info.appVer = d.getString("firmwareVer", "1.0.0.1");
        info.ability = new long[]{d.getInt("ability0", 0), d.getInt("ability1", 0),
                d.getInt("ability2", 0), d.getInt("ability3", 0)};
        info.reserve = new int[4];
        info.reserveFlag = new int[4];
        info.getAbilityProperty();
        for (String a : d.abilities.split(",")) {
            String[] kv = a.trim().split("=", 2);
            try {
                java.lang.reflect.Field f = ProductAllInfo.class.getField(kv[0]);
                if (f.getType() == boolean.class) f.setBoolean(info, true);
                else if (f.getType() == int.class) f.setInt(info, kv.length > 1 ? Integer.parseInt(kv[1]) : 1);
            } catch (ReflectiveOperationException | NumberFormatException e) {
                // a name that is no ability field is left out
            }
        }
        return 0;
    }

    /** The device clock (this machine's) with the time settings and daylight saving period kept on the device. */
    public static int GetSystemTime(int handle, int timeout, DevSystemTime time) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        java.util.Calendar c = java.util.Calendar.getInstance();
        time.year = c.get(java.util.Calendar.YEAR);
        time.mon = c.get(java.util.Calendar.MONTH) + 1;
        time.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        time.hour = c.get(java.util.Calendar.HOUR_OF_DAY);
        time.minute = c.get(java.util.Calendar.MINUTE);
        time.sec = c.get(java.util.Calendar.SECOND);
        time.timeZone = d.getInt("timeZone", -(c.getTimeZone().getRawOffset() / 1000));
        time.timeSource = d.getInt("timeSource", 0);
        time.ntpServer = d.getString("ntpServer", "");
        time.dateFormat = d.getInt("dateFormat", 0);
        time.timeFormat = d.getInt("timeFormat", 1);
        time.isDst = d.getInt("isDst", 0);
        time.dst = d.getInt("dst", time.isDst);
        time.dstCanWork = d.getInt("dstCanWork", 1);
        time.aheadOfTime = d.getInt("aheadOfTime", 60);
        String dst = d.getString("dstTime", "");
        // a period set through the app comes as JSON; a new device has the one from March to November
        if (!dst.startsWith("{")) dst = "{month:{s:3,e:11},week:{s:2,e:1},day:{s:1,e:1},hour:{s:2,e:2}}";
        time.dstTime = new com.google.gson.Gson().fromJson(dst, com.zendevo.zendevo.entity.DSTTime.class);
        return 0;
    }

    public static int GetDDNSConfig(int handle, DDNSConfig config) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        config.ddnsServer = d.getInt("ddnsServer", 0);
        config.factoryDDNS = d.getString("factoryDDNS", "");
        config.hostName = d.getString("hostName", "");
        return 0;
    }

    public static int GetPortInfo(int handle, PortInfo info) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        info.webPort = d.getInt("webPort", d.port);
        info.mediaPort = d.getInt("mediaPort", d.port);
        return 0;
    }

    public static int GetMotionDetectConfig(int handle, MotionDetectConfig config) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        config.enable = d.getInt("isEnable", 0);
        config.moveAlarmEnable = d.getInt("moveAlarmEnable", config.enable);
        config.pirAlarmEnable = d.getInt("pirAlarmEnable", 0);
        config.linkage = d.getInt("linkage", 0);
        config.sensitivity = d.getInt("sensitivity", 1);
        return 0;
    }

    /** SD card state from the device's kept values (a device with an SD card starts with one in). */
    public static int GetDevState(int handle, DevState state) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        state.sdState = d.getInt("sdState", 0);
        state.sdFreeSpace = d.getString("sdFreeSpace", "0");
        state.sdTotalSpace = d.getString("sdTotalSpace", "0");
        state.isWiiConnected = 1;
        state.status = state.sdState;
        return 0;
    }

    public static int GetInfo4APP(int handle, ConnectionInfo info) {
        return SimDevice.session(handle) == null ? 1 : 0;
    }

    /** One page (args.cnt from args.startNo) of the recordings the device holds in the span. */
    public static int getPlaybakVideoList(int handle, GetPlaybackListArgsType0 args, PlaybackRecordListArgsArrayType0 out, int channel) {
        if (!SimDevice.loggedIn(handle)) return 1;
        long[][] held = SimDevice.device(handle).records(args.sTime, args.eTime);
        PlaybackRecordListArgsType0 page = new PlaybackRecordListArgsType0();
        page.totalCnt = held.length;
        page.curCnt = Math.max(0, Math.min(args.cnt > 0 ? args.cnt : held.length, held.length - args.startNo));
        page.list = new PlaybackRecordListInfoArgsType0[page.curCnt];
        for (int i = 0; i < page.curCnt; i++) {
            page.list[i] = new PlaybackRecordListInfoArgsType0();
            page.list[i].channel = channel;
            page.list[i].sTime = held[args.startNo + i][0];
            page.list[i].eTime = held[args.startNo + i][1];
        }
        out.list = new PlaybackRecordListArgsType0[]{page};
        return 0;
    }

    /** The recordings the device holds in the span, from args.startNo. */
    public static int getPlaybakVideoList(int handle, GetPlaybackListArgsType3 args, PlaybackRecordListArgsType3 out, int channel) {
        if (!SimDevice.loggedIn(handle)) return 1;
        long[][] held = SimDevice.device(handle).records(args.startTime, args.endTime);
        out.totalCnt = held.length;
        out.curCnt = Math.max(0, held.length - args.startNo);
        out.recordInfo = new PlaybackRecordListInfoArgsType3[out.curCnt];
        for (int i = 0; i < out.curCnt; i++) {
            out.recordInfo[i] = new PlaybackRecordListInfoArgsType3();
            out.recordInfo[i].channel = channel;
            out.recordInfo[i].startTime = held[args.startNo + i][0];
            out.recordInfo[i].endTime = held[args.startNo + i][1];
        }
        return 0;
    }

    public static int GetVideoData2(int handle, FrameData fd, int stream, IvyIoInteger speed, int timeout) {
        return video(handle, fd, speed);
    }

    public static int GetVideoData2(int handle, int streamType, FrameData main, FrameData sub, int fmt, IvyIoInteger speed) {
        int ret = video(handle, main, speed);
        if (ret == 0 && sub != null) copy(main, sub);
        return ret;
    }

    public static int GetRawData3Ex(int handle, FrameData fd, IvyIoInteger speed) {
        return video(handle, fd, speed);
    }

    public static int GetRawPBData3(int handle, FrameData fd, IvyIoInteger speed) {
        return playback(handle, fd, speed);
    }

    public static int GetVideoPBData(int handle, FrameData fd, int fmt, IvyIoInteger speed) {
        return playback(handle, fd, speed);
    }

    public static int GetVideoPBData(int handle, int streamType, FrameData main, FrameData sub, int fmt, IvyIoInteger speed) {
        int ret = playback(handle, main, speed);
        if (ret == 0 && sub != null) copy(main, sub);
        return ret;
    }

    public static int GetAudioData(int handle, FrameData fd) {
        return SimDevice.fillAudio(handle, fd);
    }

    public static int SendTalkData(int handle, byte[] data, int len) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    public static int PausePBVideo(int handle, boolean sync) {
        SimDevice.Session s = SimDevice.session(handle);
        if (s == null) return 1;
        s.paused = true;
        return 0;
    }

    public static int ResumePBVideo(int handle, boolean sync) {
        SimDevice.Session s = SimDevice.session(handle);
        if (s == null) return 1;
        s.paused = false;
        return 0;
    }

    /** The device has no recordings to send: 1 (nothing downloaded). */
    public static int startDownloadIPCRecordIvy(int handle, DownloadRecord record, String path, int timeout) {
        return 1;
    }

    public static int stopDownloadIPCRecordIvy(int handle) {
        return 0;
    }

    /** The simulated device answers a video call at once: state 1 (0 once the app refused the call). */
    public static int videoCallQueryAnswerState(int handle, IvyIoInteger state) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        state.value = d.getInt("answerState", 1);
        return 0;
    }

    private static int video(int handle, FrameData fd, IvyIoInteger speed) {
        int ret = SimDevice.fillVideo(handle, fd);
        if (ret == 0 && speed != null) speed.value = fd.dataLen;
        return ret;
    }

    private static int playback(int handle, FrameData fd, IvyIoInteger speed) {
        SimDevice.Session s = SimDevice.session(handle);
        if (s == null || s.paused) return 1;
        return video(handle, fd, speed);
    }

    private static void copy(FrameData from, FrameData to) {
        to.data = from.data;
        to.dataLen = from.dataLen;
        to.video_w = from.video_w;
        to.video_h = from.video_h;
        to.fmt = from.fmt;
        to.key = from.key;
        to.pts = from.pts;
        to.index = from.index;
    }
}
