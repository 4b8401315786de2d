package com.ivyio.sdk;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the camera / NVR behind the native device SDK (EllaRaJNI, IvyIoSdkJni): one
 * simulated device. It keeps every value set on it and answers gets with them, logs in with the
 * configured user name and password, is found on discovery, and delivers plain frames.
 * Settings (system properties): sim.device.uid, .mac, .ip, .port, .name, .user, .password
 * (no password property: any password is taken).
 */
public final class SimDevice {
    public static final String UID = System.getProperty("sim.device.uid", "SIMDEV0000000000000000A0001");
    public static final String MAC = System.getProperty("sim.device.mac", "00A0B0C0D0E0");
    public static final String IP = System.getProperty("sim.device.ip", "127.0.0.1");
    public static final int PORT = Integer.getInteger("sim.device.port", 88);
    public static final String NAME = System.getProperty("sim.device.name", "Simulated camera");
    public static final String USER = System.getProperty("sim.device.user", "admin");
    public static final String PASSWORD = System.getProperty("sim.device.password");
    public static final int WIDTH = 320;
    public static final int HEIGHT = 180;

    /** A session opened by create(): the credentials it was made with and its login state. */
    public static final class Session {
        public final String uid;
        public final String user;
        public final String password;
        public volatile boolean loggedIn;
        public volatile boolean liveOpen;
        public volatile boolean playbackOpen;
        public volatile boolean paused;
        public volatile long frames;

        Session(String uid, String user, String password) {
            this.uid = uid;
            this.user = user;
            this.password = password;
        }
    }

    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private static final Map<String, Object> values = new ConcurrentHashMap<>();
    private static final Map<String, Map<String, Object>> families = new ConcurrentHashMap<>();
    private static int nextHandle = 1;
    private static volatile boolean discovering;

    private SimDevice() {
    }

    public static synchronized int create(String uid, String user, String password) {
        int handle = nextHandle++;
        sessions.put(handle, new Session(uid, user, password));
        return handle;
    }

    public static Session session(int handle) {
        return sessions.get(handle);
    }

    public static void release(int handle) {
        sessions.remove(handle);
    }

    /** 0 when the session exists and its credentials are the device's; 1 otherwise. */
    public static int login(int handle) {
        Session s = sessions.get(handle);
        if (s == null) return 1;
        boolean ok = USER.equals(s.user) && (PASSWORD == null || PASSWORD.equals(s.password));
        s.loggedIn = ok;
        return ok ? 0 : 1;
    }

    public static boolean loggedIn(int handle) {
        Session s = sessions.get(handle);
        return s != null && s.loggedIn;
    }

    public static void setDiscovering(boolean on) {
        discovering = on;
    }

    public static boolean isDiscovering() {
        return discovering;
    }

    public static Object get(String key) {
        return values.get(key);
    }

    public static int getInt(String key, int def) {
        Object v = values.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? def : Integer.parseInt(v.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String getString(String key, String def) {
        Object v = values.get(key);
        return v == null ? def : v.toString();
    }

    public static void put(String key, Object value) {
        if (key != null && value != null) values.put(key, value);
    }

    /** Stores every key of a request; the reply holds ret 0 and every value the device keeps. */
    public static String command(String json) {
        JSONObject reply = new JSONObject();
        try {
            if (json != null && json.trim().startsWith("{")) {
                JSONObject req = new JSONObject(json);
                Iterator<String> keys = req.keys();
                while (keys.hasNext()) {
                    String k = keys.next();
                    put(k, req.get(k));
                }
            }
            for (Map.Entry<String, Object> e : values.entrySet()) {
                reply.put(e.getKey(), e.getValue());
            }
            reply.put("ret", 0);
        } catch (JSONException e) {
            return "{\"ret\":1}";
        }
        return reply.toString();
    }

    /**
     * "cmd=setX&a=1&b=2" keeps a and b as the values of X (and as device-wide values);
     * "cmd=getX" answers the values kept for X. The reply is the CGI result XML.
     */
    public static String cgi(String params) {
        StringBuilder sb = new StringBuilder("<CGI_Result>\n<result>0</result>\n");
        String cmd = "";
        Map<String, Object> given = new java.util.LinkedHashMap<>();
        if (params != null) {
            for (String pair : params.split("&")) {
                int i = pair.indexOf('=');
                if (i <= 0) continue;
                String k = pair.substring(0, i);
                if ("cmd".equals(k)) cmd = pair.substring(i + 1);
                else given.put(k, pair.substring(i + 1));
            }
        }
        Map<String, Object> reply = given;
        if (cmd.startsWith("set") && cmd.length() > 3) {
            Map<String, Object> kept = families.computeIfAbsent(cmd.substring(3), k -> new ConcurrentHashMap<>());
            kept.putAll(given);
            values.putAll(given);
        } else if (cmd.startsWith("get") && cmd.length() > 3) {
            reply = families.getOrDefault(cmd.substring(3), new ConcurrentHashMap<>());
        }
        for (Map.Entry<String, Object> e : reply.entrySet()) {
            sb.append('<').append(e.getKey()).append('>').append(e.getValue())
                    .append("</").append(e.getKey()).append(">\n");
        }
        return sb.append("</CGI_Result>").toString();
    }

    public static void fillNode(DiscoveryNode node) {
        node.uid = UID;
        node.mac = MAC;
        node.ip = IP;
        node.port = PORT;
        node.name = getString("devName", NAME);
        node.devId = MAC;
        node.type = 0;
        node.state = 0;
    }

    /**
     * One plain frame: a key frame of WIDTH x HEIGHT RGBA pixels in one flat grey that moves with
     * the frame count, so that successive frames differ.
     */
    public static int fillVideo(int handle, FrameData fd) {
        Session s = sessions.get(handle);
        if (s == null || !s.loggedIn || fd == null) return 1;
        long n = s.frames++;
        int len = WIDTH * HEIGHT * 4;
        if (fd.data == null || fd.data.length < len) fd.data = new byte[len];
        byte shade = (byte) (64 + (n % 128));
        for (int i = 0; i < len; i += 4) {
            fd.data[i] = shade;
            fd.data[i + 1] = shade;
            fd.data[i + 2] = shade;
            fd.data[i + 3] = (byte) 0xff;
        }
        fd.dataLen = len;
        fd.video_w = WIDTH;
        fd.video_h = HEIGHT;
        fd.video_frameRate = 15;
        fd.fmt = 0;
        fd.key = 1;
        fd.type = 0;
        fd.index = (int) n;
        fd.pts = n * 1000 / 15;
        return 0;
    }

    /** One 20 ms block of 8 kHz 16-bit mono silence. */
    public static int fillAudio(int handle, FrameData fd) {
        Session s = sessions.get(handle);
        if (s == null || !s.loggedIn || fd == null) return 1;
        long n = s.frames++;
        fd.data = new byte[320];
        fd.dataLen = 320;
        fd.type = 1;
        fd.index = (int) n;
        fd.pts = n * 20;
        fd.audio_samples = 8000;
        fd.audio_channels = 1;
        fd.audio_bitPerSample = 16;
        return 0;
    }
}
