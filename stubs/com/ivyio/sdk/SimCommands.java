package com.ivyio.sdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the command handling inside a simulated device ({@link SimDevice}): the camera's CGI
 * commands ("cmd=setX&a=1" keeps a as a value of X, "cmd=getX" answers X's values, start / stop /
 * change commands keep their effect) and the NVR / base station numbered JSON commands (values
 * kept per channel; device info, abilities and the channel list answered from the device; a
 * firmware upgrade installed).
 */
public final class SimCommands {
    /** Every half hour of every day of the week: the schedule a new device's detection starts with. */
    static final long ALL_DAY = (1L << 48) - 1;
    private static final String ALL_WEEK = join(ALL_DAY, 7);
    /** Request keys that choose what is asked, not values to keep. */
    private static final String CONTROL = "|channel|cgiType|cfgType|standardization|model|";

    /** Set commands whose value the device answers under another get: {set command, key, get family, key there}. */
    private static final String[][] READ_AS = {
            {"setMainStreamFormat", "format", "StreamFormat", "mainFormat"},
            {"setSubStreamFormat", "format", "StreamFormat", "subFormat"},
            {"setSleepEnable", "enable", "SleepState", "state"},
            {"setFlip", "isFlip", "MirrorFlipSetting", "isFlip"},
            {"setMirrorFlag", "mirrorFlag", "MirrorFlipSetting", "isMirror"},
            {"setPirEnable", "enable", "PirConfig", "enable"},
            {"setPirSensitivity", "sensitivity", "PirConfig", "sensitivity"},
            {"setLedEnable", "enable", "LedState", "enable"},
            // the network set (its password kept as ptr2 under WifiDetail) is the one it is on from then on
            {"setWifiDetail", "ssid", "WifiConfig", "ssid"},
            {"setWifiDetail", "isEncrypt", "WifiConfig", "encryptType"}};

    private SimCommands() {
    }

    private static String join(long v, int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) sb.append(i > 0 ? "," : "").append(v);
        return sb.toString();
    }

    /** The values kept for one CGI family; a detection config starts with an all-week schedule. */
    static Map<String, Object> family(SimDevice d, String name) {
        return d.families.computeIfAbsent(name, k -> {
            Map<String, Object> m = new ConcurrentHashMap<>();
            if (k.endsWith("DetectConfig")) m.put("schedule", ALL_WEEK);
            // and a camera's motion detection area is the whole picture (10 rows of 10 cells) until one is drawn
            if (k.equals("MotionDetectConfig")) m.put("area_array", join(1023, 10));
            // no privacy mask until one is set
            if (k.equals("PrivacyMaskEnable")) m.put("isEnable", 0);
            if (k.equals("StreamFormat")) {
                m.put("mainFormat", 0);
                m.put("subFormat", 0);
            }
            // a full battery in a normal state, on mains power (PowerStatusActivity:91/:141)
            if (k.equals("BatteryPowerState")) m.put("BatteryState", 0);
            if (k.equals("DoorBellPowerType")) m.put("PowerType", 0);
            // a pan/tilt camera's presets start with its four edge positions (the app lists the user's beside them)
            if (k.equals("PtzPresetPointList") && d.abilities.contains("ptFlag=1")) {
                String[] edges = {"TopMost", "BottomMost", "LeftMost", "RightMost"};
                m.put("cnt", edges.length);
                for (int i = 0; i < edges.length; i++) m.put("point" + i, edges[i]);
            }
            // auto reboot off, weekly once it is on (RebootDeviceActivity: 7 every week, 30 every month)
            if (k.equals("TimingReboot")) {
                m.put("isEnable", 0);
                m.put("intervalDay", 7);
            }
            // the Wi-Fi network it is on, encrypted unless the networks around it list it open
            if (k.equals("WifiConfig")) {
                m.put("ssid", d.ssid);
                m.put("encryptType", ("," + d.networks + ",").contains("," + d.ssid + "=0,") ? 0 : 1);
            }
            // a station camera's motion detection: on all week, activity alarms, mid sensitivity in the first of its three areas, the one drawn
            if (k.endsWith("/motion")) {
                JSONArray week = new JSONArray();
                for (int i = 0; i < 7; i++) week.put(ALL_DAY);
                m.put("isEnable", 1);
                m.put("schedules", week);
                m.put("alarmType", 0);
                m.put("sensitivity", new JSONArray().put(1).put(1).put(1));
                m.put("valid", new JSONArray().put(1).put(0).put(0));
            }
            if (k.equals("DeviceBatteryStatus")) {
                m.put("quantity", 100);
                m.put("ischarge", 0);
                m.put("chargeType", 0);
            }
            return m;
        });
    }

    public static String cgi(SimDevice d, String params) {
        String cmd = "";
        Map<String, Object> given = new LinkedHashMap<>();
        if (params != null) {
            for (String pair : params.split("&")) {
                int i = pair.indexOf('=');
                if (i <= 0) continue;
                String k = pair.substring(0, i);
                if ("cmd".equals(k)) cmd = pair.substring(i + 1);
                else given.put(k, pair.substring(i + 1));
            }
        }
        int result = 0;
        Map<String, Object> reply = given;
        switch (cmd) {
            case "startCruiseMode":
                family(d, "CruiseState").put("state", 1);
                family(d, "CruiseState").put("name", given.getOrDefault("mapName", ""));
                break;
            case "stopCruise":
                family(d, "CruiseState").put("state", 0);
                break;
            case "changeUserNameAndPwdTogether":
                if (d.user.equals(given.get("usrName"))) d.account(String.valueOf(given.get("newUsrName")),
                        String.valueOf(given.getOrDefault("newPwd", "")));
                else result = -2;
                break;
            case "getSDRecordList": {
                // the span's recordings on the card (totalCnt), ten from startNo: fileNameN (named by their start), startTimeN, endTimeN
                long[][] held = d.records(Long.parseLong(String.valueOf(given.getOrDefault("startTime", "0"))),
                        Long.parseLong(String.valueOf(given.getOrDefault("endTime", "0"))));
                reply = new LinkedHashMap<>();
                reply.put("timeZone", 0);
                reply.put("totalCnt", held.length);
                int from = Integer.parseInt(String.valueOf(given.getOrDefault("startNo", "0")));
                for (int i = from; i < Math.min(held.length, from + 10); i++) {
                    reply.put("fileName" + (i - from), "rec" + held[i][0] + ".avi");
                    reply.put("startTime" + (i - from), held[i][0]);
                    reply.put("endTime" + (i - from), held[i][1]);
                }
                break;
            }
            case "openSDPlayback": {
                // a recording the card holds opens with its length: its frames come as the playback stream
                String name = String.valueOf(given.get("fileName"));
                long start = name.matches("rec\\d+\\.avi") ? Long.parseLong(name.replaceAll("\\D", "")) : -1;
                if (start < 0 || d.records(start, start).length == 0) {
                    result = -1;
                    break;
                }
                reply = new LinkedHashMap<>();
                reply.put("totalTime", SimDevice.RECORD_SECONDS);
                reply.put("totalFrame", SimDevice.RECORD_SECONDS * 15);
                reply.put("hasAudio", 1);
                break;
            }
            case "getWifiList": {
                // the networks around it, ten from startNo: totalCnt, ssidN, isEncryptN
                String[] around = d.networks.split(",");
                reply = new LinkedHashMap<>();
                reply.put("totalCnt", around.length);
                int from = Integer.parseInt(String.valueOf(given.getOrDefault("startNo", "0")));
                for (int i = from; i < Math.min(around.length, from + 10); i++) {
                    String[] n = around[i].split("=", 2);
                    reply.put("ssid" + (i - from), n[0]);
                    reply.put("isEncrypt" + (i - from), n.length > 1 ? n[1] : "1");
                }
                break;
            }
            case "connectWifi":
                // joins the network setWifiDetail set; another is refused
                if (!String.valueOf(given.get("ssid")).equals(family(d, "WifiConfig").get("ssid"))) result = -1;
                break;
            case "getRfSensorDevList":
                // the RF sensors paired with it: sensorId0, sensorId1 ...
                reply = new LinkedHashMap<>();
                for (int i = 0; i < d.sensors.size(); i++) reply.put("sensorId" + i, d.sensors.get(i));
                break;
            case "delRfSensorDev":
                // a paired sensor is forgotten; one not paired is refused
                if (!d.sensors.remove(String.valueOf(given.get("sensorId")))) result = -1;
                break;
            case "formatSdCard":
                d.put("sdFreeSpace", d.getString("sdTotalSpace", "0"));
                break;
            case "firmwareUpgrade": {
                // takes the image of the link: the device reports its version from then on; another image is refused
                String version = image(given.get("url"));
                if (version != null) d.put("firmwareVer", version);
                reply = new LinkedHashMap<>();
                reply.put("ret", version != null ? 0 : -1);
                break;
            }
            default:
                for (String[] a : READ_AS) {
                    if (a[0].equals(cmd) && given.containsKey(a[1])) family(d, a[2]).put(a[3], given.get(a[1]));
                }
                if (cmd.startsWith("set") && cmd.length() > 3) {
                    family(d, cmd.substring(3)).putAll(given);
                    d.values.putAll(given);
                } else if (cmd.startsWith("get") && cmd.length() > 3) {
                    reply = family(d, cmd.substring(3));
                }
        }
        StringBuilder sb = new StringBuilder("<CGI_Result>\n<result>").append(result).append("</result>\n");
        for (Map.Entry<String, Object> e : reply.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(e.getValue())
                    .append("</").append(e.getKey()).append(">\n");
        }
        return sb.append("</CGI_Result>").toString();
    }

    /**
     * A numbered JSON command: the device info, ability and channel list commands are answered
     * from the device; any other keeps the request's values (per channel when it names one) and
     * answers ret 0 with every value kept there.
     */
    public static String command(SimDevice d, int cmd, String json) {
        try {
            JSONObject req = json != null && json.trim().startsWith("{") ? new JSONObject(json) : new JSONObject();
            JSONObject reply = new JSONObject();
            if ("station".equals(d.kind) && (cmd == 24031 || cmd == 24032)) {
                // the station's cloud plan, kept apart from the values other commands share: not
                // enabled until the plan command (24032) sets it
                Map<String, Object> plan = family(d, "CloudService");
                Iterator<String> keys = req.keys();
                while (cmd == 24032 && keys.hasNext()) {
                    String k = keys.next();
                    plan.put(k, req.get(k));
                }
                reply.put("isEnable", 0).put("channelSvrNum", 0).put("channelSvrEnableBits", 0);
                for (Map.Entry<String, Object> e : plan.entrySet()) reply.put(e.getKey(), e.getValue());
                return reply.put("ret", 0).toString();
            }
            if ("station".equals(d.kind) && (cmd == 24001 || cmd == 24002)) {
                // a camera's motion detection (see family), kept apart from its other settings: 24002 sets it
                Map<String, Object> motion = family(d, "channel" + req.optInt("channel") + "/motion");
                Iterator<String> keys = req.keys();
                while (cmd == 24002 && keys.hasNext()) {
                    String k = keys.next();
                    if (!CONTROL.contains("|" + k + "|")) motion.put(k, req.get(k));
                }
                for (Map.Entry<String, Object> e : motion.entrySet()) reply.put(e.getKey(), e.getValue());
                return reply.put("channel", req.optInt("channel")).put("ret", 0).toString();
            }
            switch (cmd) {
                case 22025:
                    info(d, reply);
                    // asked for a channel: the camera there, its firmware as the channel list gives it
                    JSONObject camera = req.has("channel") ? channels(d).optJSONObject(req.optInt("channel")) : null;
                    if (camera != null) {
                        reply.put("devName", camera.get("devName")).put("uid", camera.get("uid")).put("mac", camera.get("macAddr"))
                                .put("serialNo", camera.get("macAddr")).put("firmwareVersion", camera.get("sysVer")).remove("channels");
                    }
                    break;
                case 22029:
                case 22045:
                    reply.put("val0", 5).put("ability", new JSONArray().put(3).put(0).put(0).put(0));
                    abilities(d, reply);
                    break;
                case 26187:
                    reply.put("model", d.getInt("model", 0)).put("ability", new JSONArray().put(0).put(0).put(0).put(0));
                    break;
                case 36023:
                    // the disk status: the recording settings kept on the device, with its cameras
                    for (Map.Entry<String, Object> e : d.values.entrySet()) reply.put(e.getKey(), e.getValue());
                    reply.put("IpcListInfo", channels(d));
                    break;
                case 26027:
                    reply.put("IpcListInfo", channels(d));
                    break;
                case 22023:
                    // the NVR's account change (usr, pwd, newUsr, newPwd) from its account: later logins are checked against it
                    if (req.has("newUsr")) {
                        if (!d.user.equals(req.optString("usr")) || d.password != null && !d.password.equals(req.optString("pwd"))) return "{\"ret\":1}";
                        d.account(req.optString("newUsr"), req.optString("newPwd", ""));
                    }
                    break;
                case 26035: {
                    // an NVR's firmware upgrade {bitCh, url, type}: the image of the link is installed on the NVR
                    // itself (bitCh 0) or on the cameras of the channels whose bits are set; another image is refused
                    String version = image(req.opt("url"));
                    if (version == null) return "{\"ret\":1}";
                    int bits = req.optInt("bitCh");
                    if (bits == 0) d.put("firmwareVer", version);
                    for (int ch = 0; ch < d.channels; ch++) {
                        if ((bits & 1 << ch) != 0) family(d, "channel" + ch).put("sysVer", version);
                    }
                    break;
                }
                case 22031:
                    // the station's account (oldUser, user, pwd): later logins are checked against it
                    d.account(req.optString("user", d.user), req.optString("pwd", ""));
                    break;
                case 24011:
                    // a station camera's stream mode (0 1080P, 1 720P, 2 VGA): 720P until one is set; kept and answered below
                    family(d, "channel" + req.optInt("channel")).putIfAbsent("streamMode", 1);
                default:
                    Map<String, Object> kept = req.has("channel") ? family(d, "channel" + req.optInt("channel"))
                            : d.values;
                    if (req.has("channel") && !kept.containsKey("schedule")) kept.put("schedule", new JSONArray(ALL_WEEK.split(",")));
                    // and a channel's detection area is the whole picture (10 rows of 10 cells) until one is drawn
                    if (req.has("channel") && !kept.containsKey("area")) kept.put("area", new JSONArray("[1023,1023,1023,1023,1023,1023,1023,1023,1023,1023]"));
                    // a 26189 setting is kept under its get's cgiType too, so that settings sharing a key stay apart
                    int type = req.optInt("cgiType", -1);
                    Map<String, Object> typed = type < 0 ? kept : family(d, "channel" + req.optInt("channel") + "/"
                            + (type == 2 ? 1 : type == 12 || type == 10 || type == 15 || type == 17 || type == 19 ? type + 1 : type));
                    Iterator<String> keys = req.keys();
                    while (keys.hasNext()) {
                        String k = keys.next();
                        if (!CONTROL.contains("|" + k + "|")) {
                            kept.put(k, req.get(k));
                            typed.put(k, req.get(k));
                        }
                    }
                    for (Map.Entry<String, Object> e : (typed.isEmpty() ? kept : typed).entrySet()) reply.put(e.getKey(), e.getValue());
                    if (req.has("channel")) reply.put("channel", req.optInt("channel"));
            }
            return reply.put("ret", 0).toString();
        } catch (JSONException e) {
            return "{\"ret\":1}";
        }
    }

    /**
     * The version of the firmware image a link names, firmware_VERSION.bin (the link Base64 as the app sends it,
     * or plain); null for another link.
     */
    private static String image(Object link) {
        String url = String.valueOf(link);
        try {
            url = new String(Base64.getDecoder().decode(url), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException plain) {
            // a link that is no Base64 is taken as it is
        }
        java.util.regex.Matcher image = java.util.regex.Pattern.compile("firmware_([0-9.]+)\\.bin").matcher(url);
        return image.find() ? image.group(1) : null;
    }

    private static String base64(String s) {
        return Base64.getEncoder().encodeToString(s.getBytes(StandardCharsets.UTF_8));
    }

    private static void info(SimDevice d, JSONObject reply) throws JSONException {
        reply.put("devType", d.kind).put("productName", d.getString("productName", "SIM-" + d.kind.toUpperCase()))
                .put("devName", base64(d.getString("devName", d.name))).put("uid", d.uid).put("mac", d.mac)
                .put("firmwareVersion", d.getString("firmwareVer", "1.0.0.1"))
                .put("hardwareVersion", d.getString("hardwareVer", "1.0.0.1")).put("serialNo", d.mac)
                .put("language", 0).put("platType", 0).put("sensorType", 0).put("wifiType", 0);
        if ("nvr".equals(d.kind)) reply.put("channels", d.channels);
    }

    /** The "name=value" pairs of the device's abilities setting, as reply values. */
    private static void abilities(SimDevice d, JSONObject reply) throws JSONException {
        for (String pair : d.abilities.split(",")) {
            int i = pair.indexOf('=');
            if (i > 0) reply.put(pair.substring(0, i).trim(), new JSONTokener(pair.substring(i + 1).trim()).nextValue());
        }
    }

    /** The cameras on an NVR's channels (or a base station's), one per channel, each online. */
    private static JSONArray channels(SimDevice d) throws JSONException {
        JSONArray list = new JSONArray();
        for (int ch = 0; ch < d.channels; ch++) {
            String mac = String.format("%s%02X", d.mac.substring(0, Math.max(0, d.mac.length() - 2)), ch + 1);
            Map<String, Object> kept = family(d, "channel" + ch);
            list.put(new JSONObject().put("channel", ch).put("ip", "127.0.0." + (10 + ch)).put("appVer", "1.0.0.1")
                    .put("sysVer", kept.getOrDefault("sysVer", "1.0.0.1")).put("macAddr", mac)
                    .put("uid", d.uid.substring(0, d.uid.length() - 1) + (char) ('A' + ch))
                    .put("devName", base64(String.valueOf(kept.getOrDefault("devName", d.name + " " + (ch + 1)))))
                    .put("isOnLine", 1));
        }
        return list;
    }
}
