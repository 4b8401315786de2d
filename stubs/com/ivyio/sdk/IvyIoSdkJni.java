package com.ivyio.sdk;

/**
 * Stand-in for the native device SDK entry points (JNI) of the NVR / newer cameras. The native
 * methods are plain Java here and talk to the simulated device in {@link SimDevice}. Results:
 * 0 = success, 1 = failure, as the native SDK.
 */
public class IvyIoSdkJni {

    public static void init() {
    }

    public static int login(int handle, int timeout) {
        return SimDevice.login(handle);
    }

    public static int getPermissionLevel(int handle, IvyIoInteger level) {
        if (!SimDevice.loggedIn(handle)) return 1;
        level.value = 2;
        return 0;
    }

    public static int checkHandle(int handle) {
        return SimDevice.loggedIn(handle) ? 2 : 0;
    }

    public static int discovery(DiscoveryNode[] nodes, int timeout) {
        SimDevice.setDiscovering(true);
        return nodes == null ? 0 : SimDevice.fillNodes(nodes);
    }

    public static void stopDiscovery() {
        SimDevice.setDiscovering(false);
    }

    public static void restartDiscovery() {
        SimDevice.setDiscovering(true);
    }

    /** The next event the device raised for this session; 1 when there is none. */
    public static int getEvent(int handle, Event event) {
        SimDevice.Session s = SimDevice.session(handle);
        Object[] next = s == null ? null : s.events.poll();
        if (next == null) return 1;
        event.id = (Integer) next[0];
        event.data = (String) next[1];
        return 0;
    }

    public static int getEvent2(int handle, Event event) {
        return getEvent(handle, event);
    }

    public static int openVideo(int handle, OpenVideoArgs args, int channel, int timeout) {
        if (SimDevice.loggedIn(handle)) SimDevice.session(handle).liveChannel = channel;
        return open(handle, true);
    }

    public static int closeVideo(int handle, int channel, int timeout) {
        return open(handle, false);
    }

    public static int getStreamData(int handle, int stream, FrameData fd, IvyIoInteger speed, int channel, int timeout) {
        return video(handle, fd, speed);
    }

    public static int getRawStreamData(int handle, int stream, FrameData fd, IvyIoInteger speed, int channel) {
        return video(handle, fd, speed);
    }

    public static int getStreamYUV420P(int handle, byte[] y, byte[] u, byte[] v, IvyIoInteger length, IvyIoInteger width,
                                       IvyIoInteger height, IvyIoInteger encodingFmt, IvyIoInteger audioEnable,
                                       IvyIoInteger audioEncodingFmt, int timeout) {
        if (!SimDevice.loggedIn(handle)) return 1;
        int w = SimDevice.WIDTH, h = SimDevice.HEIGHT;
        if (y != null) java.util.Arrays.fill(y, 0, Math.min(y.length, w * h), (byte) 128);
        if (u != null) java.util.Arrays.fill(u, 0, Math.min(u.length, w * h / 4), (byte) 128);
        if (v != null) java.util.Arrays.fill(v, 0, Math.min(v.length, w * h / 4), (byte) 128);
        length.value = w * h * 3 / 2;
        width.value = w;
        height.value = h;
        encodingFmt.value = 0;
        audioEnable.value = 0;
        audioEncodingFmt.value = 0;
        return 0;
    }

    public static int openAudio(int handle, int stream, int channel, int timeout) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    public static int closeAudio(int handle, int channel, int timeout) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    /** The device answers a call when the app opens its talk: call state event 42062, stat 2 (answered). */
    public static int openTalk(int handle, int channel, int timeout) {
        if (!SimDevice.loggedIn(handle)) return 1;
        SimDevice.session(handle).events.add(new Object[]{42062, "{\"stat\":2}"});
        return 0;
    }

    public static int closeTalk(int handle, int channel, int timeout) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    public static int sendTalkData(int handle, byte[] data, int len, int channel) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    public static int sendAudio(int handle, FrameData fd) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    public static int sendVideo(int handle, FrameData fd) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    /** Records into a file on this machine: an empty file at path while recording. */
    public static int startRecord(int handle, int type, String path, int maxSize, int channel) {
        if (!SimDevice.loggedIn(handle) || path == null) return 1;
        try {
            java.io.File f = new java.io.File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            return f.exists() || f.createNewFile() ? 0 : 1;
        } catch (java.io.IOException e) {
            return 1;
        }
    }

    public static int stopRecord(int handle, int channel) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    public static int keyFrame2Picture(int handle, byte[] frame, byte[] picture, IvyIoInteger size, int channel) {
        if (!SimDevice.loggedIn(handle) || picture == null) return 1;
        int n = Math.min(picture.length, frame == null ? 0 : frame.length);
        if (n > 0) System.arraycopy(frame, 0, picture, 0, n);
        size.value = n;
        return 0;
    }

    public static int openPlayback(int handle, OpenPlaybackArgs args, int timeout, int channel) {
        if (!SimDevice.loggedIn(handle)) return 1;
        SimDevice.session(handle).playbackOpen = true;
        return 0;
    }

    public static int closePlayback(int handle, ClosePlaybackArgsType0 args, int timeout, int channel) {
        if (!SimDevice.loggedIn(handle)) return 1;
        SimDevice.session(handle).playbackOpen = false;
        return 0;
    }

    /** args is a PlaybackPauseArgsType0 or Type1. */
    public static int playbackPause(int handle, Object args, int timeout) {
        if (!SimDevice.loggedIn(handle)) return 1;
        SimDevice.session(handle).paused = true;
        return 0;
    }

    /** args is a PlaybackResumeArgsType0 or Type1. */
    public static int playbackResume(int handle, Object args, int timeout) {
        if (!SimDevice.loggedIn(handle)) return 1;
        SimDevice.session(handle).paused = false;
        return 0;
    }

    public static int playbackSeek(int handle, PlaybackSeekArgs args, int timeout, int channel) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    public static int getPlaybackStreamData(int handle, int stream, FrameData fd, IvyIoInteger speed, int channel, int timeout) {
        return playback(handle, fd, speed);
    }

    public static int getPlaybackRawStreamData(int handle, int stream, FrameData fd, IvyIoInteger speed, int channel) {
        return playback(handle, fd, speed);
    }

    public static int decodePlaybackVideo(int handle, FrameData in, FrameData out, int fmt, int channel) {
        return playback(handle, out, null);
    }

    public static int enableChannel4Playback(int handle, int enable) {
        return 0;
    }

    public static int getModel(int handle, IvyIoInteger model, int timeout) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        model.value = d.getInt("model", 0);
        return 0;
    }

    /** The device answers the numbered JSON command (see SimCommands.command). */
    public static int sendCommand(int handle, int cmd, String json, Response response, int timeout) {
        SimDevice d = SimDevice.device(handle);
        if (d == null) return 1;
        response.resp = SimCommands.command(d, cmd, json);
        return 0;
    }

    /** 0 for an older device SDK, 1 for the current one. */
    public static int devSdkVer(int handle) {
        SimDevice d = SimDevice.device(handle);
        return d == null ? 1 : d.getInt("devSdkVer", 1);
    }

    /** 0 when the UID is one this SDK handles (letters and digits, 20 or more). */
    public static int getDeviceUidType(String uid) {
        return uid != null && uid.matches("[0-9A-Za-z]{20,}") ? 0 : 1;
    }

    /** RFC 4648 base32 of the UTF-8 text, without padding. */
    public static String base32Encode(String text) {
        if (text == null) return "";
        final String alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
        byte[] data = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        StringBuilder sb = new StringBuilder();
        int buffer = 0, bits = 0;
        for (byte b : data) {
            buffer = (buffer << 8) | (b & 0xff);
            bits += 8;
            while (bits >= 5) {
                sb.append(alphabet.charAt((buffer >> (bits - 5)) & 31));
                bits -= 5;
            }
        }
        if (bits > 0) sb.append(alphabet.charAt((buffer << (5 - bits)) & 31));
        return sb.toString();
    }

    public static int setDispatchLocationType(int handle, int type) {
        SimDevice d = SimDevice.device(handle);
        if (d != null) d.put("dispatchLocationType", type);
        return 0;
    }

    /** Scales NV12 to 240x320 into out (nearest neighbour on the Y plane, flat chroma). */
    public static int scaleNV12To240x320(int handle, byte[] src, int len, int height, int width, FrameData out) {
        if (src == null || width <= 0 || height <= 0) return 1;
        int w = 240, h = 320;
        byte[] dst = new byte[w * h * 3 / 2];
        for (int yy = 0; yy < h; yy++) {
            for (int xx = 0; xx < w; xx++) {
                int si = (yy * height / h) * width + (xx * width / w);
                dst[yy * w + xx] = si < len && si < src.length ? src[si] : 0;
            }
        }
        java.util.Arrays.fill(dst, w * h, dst.length, (byte) 128);
        out.data = dst;
        out.dataLen = dst.length;
        out.video_w = w;
        out.video_h = h;
        return 0;
    }

    public static int cleanLiveBufer(int handle, int channel) {
        return SimDevice.loggedIn(handle) ? 0 : 1;
    }

    private static int open(int handle, boolean on) {
        if (!SimDevice.loggedIn(handle)) return 1;
        SimDevice.session(handle).liveOpen = on;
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
}
