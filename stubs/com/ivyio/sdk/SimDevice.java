package com.ivyio.sdk;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the devices behind the native device SDK (EllaRaJNI, IvyIoSdkJni): the simulated
 * camera, second camera, NVR and base station, each a device of its own that keeps every value set
 * on it (see {@link SimCommands}). A session reaches only the device of its uid (or, without a uid,
 * of its MAC); a login is checked against that device's user name and password.
 * Settings (system properties), for the camera under sim.device., the second camera under
 * sim.device.camera2., the NVR under sim.device.nvr., the base station under sim.device.station.:
 * uid, mac, ip, port, name, user, password (no password: any password is taken until one is set),
 * model, abilities (ProductAllInfo fields that are on, "name" or "name=value", comma separated),
 * channels (NVR and base station), networks (the Wi-Fi networks around it, "ssid=isEncrypt" comma separated,
 * 0 an open one), ssid (the network it is on), sensors (the RF sensors paired with it, their ids comma separated).
 */
public final class SimDevice {
    public static final String UID = System.getProperty("sim.device.uid", "SIMDEV0000000000000000A0001");
    public static final String MAC = System.getProperty("sim.device.mac", "00A0B0C0D0E0");
    public static final String IP = System.getProperty("sim.device.ip", "127.0.0.1");
    public static final int PORT = Integer.getInteger("sim.device.port", 88);
    public static final String NAME = System.getProperty("sim.device.name", "Simulated camera");
    public static final int WIDTH = 320;
    public static final int HEIGHT = 180;
    public static final int FRAME_RATE = 15;
    /** A pan/tilt camera with cruise, presets, PIR, white light, SD card, sleep mode and DST. */
    static final String CAMERA_ABILITIES = "ptFlag=1,sdFlag=1,talkFlag=1,audioFlag=1,isEnableCruise,isEnablePresetCruise,"
            + "isEnablePreset,isEnablePIRDetect,isEnableWhiteLight,isEnableNightLight,isEnableSDAvailable,"
            + "isEnableSDCardFormat,isEnableSleepMode,isEnableSleepPlan,isEnableDST,isEnableNTP";

    private static final Map<String, SimDevice> devices = new ConcurrentHashMap<>();
    public static final SimDevice CAMERA = add("sim.device.", "camera", UID, MAC, NAME, CAMERA_ABILITIES);
    public static final SimDevice CAMERA2 = add("sim.device.camera2.", "camera", "SIMDEV0000000000000000A0002",
            "00A0B0C0D0E2", "Second camera", CAMERA_ABILITIES);
    public static final SimDevice NVR = add("sim.device.nvr.", "nvr", "SIMNVR0000000000000000K0001",
            "00A0B0C0D0F0", "Simulated NVR", "");
    public static final SimDevice STATION = add("sim.device.station.", "station", "SIMBST0000000000000000K0001",
            "00A0B0C0D0F8", "Simulated base station", "");

    public final String kind;
    public final String uid;
    public final String mac;
    public final String ip;
    public final int port;
    public final String name;
    public final String abilities;
    public final int channels;
    /** Recordings its card holds a day (setting "records"; 4 on a device with a card or an NVR), each RECORD_SECONDS long. */
    public final int recordsPerDay;
    public static final int RECORD_SECONDS = 60;
    /** Its recordings start at local midnight and every 24 h / recordsPerDay after, each day alike. */
    private final long recordBase = java.time.LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toEpochSecond();
    /** The Wi-Fi networks around it, "ssid=isEncrypt" (0 open), comma separated; it is on ssid until it joins another. */
    final String networks;
    final String ssid;
    /** The ids of the RF sensors paired with it; one deleted is forgotten. */
    final java.util.List<String> sensors = new java.util.concurrent.CopyOnWriteArrayList<>();
    volatile String user;
    volatile String password;
    final Map<String, Object> values = new ConcurrentHashMap<>();
    final Map<String, Map<String, Object>> families = new ConcurrentHashMap<>();

    private SimDevice(String p, String kind, String uid, String mac, String name, String abilities) {
        this.kind = kind;
        this.uid = System.getProperty(p + "uid", uid);
        this.mac = System.getProperty(p + "mac", mac);
        this.ip = System.getProperty(p + "ip", "127.0.0.1");
        this.port = Integer.getInteger(p + "port", 88);
        this.name = System.getProperty(p + "name", name);
        this.abilities = System.getProperty(p + "abilities", abilities);
        this.channels = Integer.getInteger(p + "channels", "camera".equals(kind) ? 1 : 4);
        this.recordsPerDay = Integer.getInteger(p + "records", this.abilities.contains("sdFlag=1") || "nvr".equals(kind) ? 4 : 0);
        this.networks = System.getProperty(p + "networks", "Home=1,Office=1,Cafe=0");
        this.ssid = System.getProperty(p + "ssid", networks.split("[=,]")[0]);
        for (String id : System.getProperty(p + "sensors", "camera".equals(kind) ? "RF0001,RF0002" : "").split(",")) {
            if (!id.trim().isEmpty()) sensors.add(id.trim());
        }
        this.user = System.getProperty(p + "user", "admin");
        this.password = System.getProperty(p + "password");
        values.put("model", Integer.getInteger(p + "model", 0));
        if (this.abilities.contains("sdFlag=1")) {
            // a 32 GB card, 8 GB of it free
            values.put("sdState", 1);
            values.put("sdTotalSpace", "34359738368");
            values.put("sdFreeSpace", "8589934592");
        }
    }

    private static SimDevice add(String prefix, String kind, String uid, String mac, String name, String abilities) {
        SimDevice d = new SimDevice(prefix, kind, uid, mac, name, abilities);
        devices.put(d.uid.toUpperCase(), d);
        return d;
    }

    /** The device of this uid, or without a uid the one of this MAC; null when there is none. */
    public static SimDevice find(String uid, String mac) {
        if (uid != null && !uid.isEmpty()) return devices.get(uid.toUpperCase());
        for (SimDevice d : devices.values()) {
            if (d.mac.equalsIgnoreCase(mac)) return d;
        }
        return null;
    }

    /** A session opened by create(): the device it reaches, its credentials and its login state. */
    public static final class Session {
        public final SimDevice device;
        public final String user;
        public final String password;
        public volatile boolean loggedIn;
        /** The last login was refused for the account (the camera SDK's handle state 6). */
        public volatile boolean refused;
        public volatile boolean liveOpen;
        /** The channel of the device the live video was last opened on (a base station's or NVR's camera). */
        public volatile int liveChannel;
        public volatile boolean playbackOpen;
        public volatile boolean paused;
        public volatile long frames;
        /** When its last video frame was sent (ms). */
        long lastFrame;
        /** Events the device raised for this session, read by getEvent: {id, data}. */
        public final java.util.Queue<Object[]> events = new java.util.concurrent.ConcurrentLinkedQueue<>();

        Session(SimDevice device, String user, String password) {
            this.device = device;
            this.user = user;
            this.password = password;
        }
    }

    private static final Map<Integer, Session> sessions = new ConcurrentHashMap<>();
    private static int nextHandle = 1;
    private static volatile boolean discovering;

    public static synchronized int create(String uid, String mac, String user, String password) {
        int handle = nextHandle++;
        sessions.put(handle, new Session(find(uid, mac), user, password));
        return handle;
    }

    public static Session session(int handle) {
        return sessions.get(handle);
    }

    /** The device of a logged-in session, or null. */
    public static SimDevice device(int handle) {
        Session s = sessions.get(handle);
        return s != null && s.loggedIn ? s.device : null;
    }

    public static void release(int handle) {
        sessions.remove(handle);
    }

    /** 0 when the session's user and password are its device's; 3 (wrong account) when not; 1 with no device. */
    public static int login(int handle) {
        Session s = sessions.get(handle);
        if (s == null || s.device == null) return 1;
        SimDevice d = s.device;
        s.loggedIn = d.user.equals(s.user) && (d.password == null || d.password.equals(s.password == null ? "" : s.password));
        s.refused = !s.loggedIn;
        return s.loggedIn ? 0 : 3;
    }

    public static boolean loggedIn(int handle) {
        return device(handle) != null;
    }

    /** Sets the device's account; sessions logging in later are checked against it. */
    void account(String user, String password) {
        this.user = user;
        this.password = password;
    }

    public static void setDiscovering(boolean on) {
        discovering = on;
    }

    public static boolean isDiscovering() {
        return discovering;
    }

    /** A value the camera (the first device) keeps, for tools that look into it. */
    public static Object get(String key) {
        return CAMERA.values.get(key);
    }

    /** A CGI command to the camera (the first device), for tools that look into it. */
    public static String cgi(String params) {
        return SimCommands.cgi(CAMERA, params);
    }

    public int getInt(String key, int def) {
        Object v = values.get(key);
        if (v instanceof Number) return ((Number) v).intValue();
        try {
            return v == null ? def : Integer.parseInt(v.toString());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String getString(String key, String def) {
        Object v = values.get(key);
        return v == null ? def : v.toString();
    }

    public void put(String key, Object value) {
        if (key != null && value != null) values.put(key, value);
    }

    /**
     * The recordings on its card that start within [from, to] (seconds), oldest first, as {start, end}: one every
     * 24 h / recordsPerDay, the last one before it came up just over then, of those already over by now.
     */
    public long[][] records(long from, long to) {
        if (recordsPerDay <= 0) return new long[0][];
        long period = 24 * 3600 / recordsPerDay, now = System.currentTimeMillis() / 1000;
        java.util.List<long[]> held = new java.util.ArrayList<>();
        for (long start = recordBase - Math.floorDiv(recordBase - from, period) * period; start <= to && start + RECORD_SECONDS <= now; start += period) {
            held.add(new long[]{start, start + RECORD_SECONDS});
        }
        return held.toArray(new long[0][]);
    }

    /** Fills the nodes with the devices on the LAN (the camera first); answers how many. */
    public static int fillNodes(DiscoveryNode[] nodes) {
        SimDevice[] all = {CAMERA, CAMERA2, NVR, STATION};
        int n = Math.min(all.length, nodes.length);
        for (int i = 0; i < n; i++) {
            if (nodes[i] == null) nodes[i] = new DiscoveryNode();
            SimDevice d = all[i];
            nodes[i].uid = d.uid;
            nodes[i].mac = d.mac;
            nodes[i].ip = d.ip;
            nodes[i].port = d.port;
            nodes[i].name = d.getString("devName", d.name);
            nodes[i].devId = d.mac;
            // 0 a camera; the NVR and the base station are no cameras to the camera search
            nodes[i].type = "camera".equals(d.kind) ? 0 : "nvr".equals(d.kind) ? 1 : 2;
            nodes[i].state = 0;
        }
        return n;
    }

    /**
     * One plain frame: a key frame of WIDTH x HEIGHT RGBA pixels in one flat grey that moves with
     * the frame count, so that successive frames differ. The device sends FRAME_RATE frames a
     * second: a read waits until the session's next frame is due.
     */
    public static int fillVideo(int handle, FrameData fd) {
        Session s = sessions.get(handle);
        if (s == null || !s.loggedIn || fd == null) return 1;
        synchronized (s) {
            long wait = s.lastFrame + 1000 / FRAME_RATE - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return 1;
                }
            }
            s.lastFrame = System.currentTimeMillis();
        }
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
        fd.video_frameRate = FRAME_RATE;
        fd.fmt = 0;
        fd.key = 1;
        fd.type = 0;
        fd.index = (int) n;
        fd.pts = n * 1000 / FRAME_RATE;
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
