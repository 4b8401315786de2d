package device.iot;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the IoT chimes and doorbells on the IoT message broker (MQTT, the broker at the
 * system property zendevo.mqtt.url). A device joins the account with bind(); the cloud hands a change to a device with deliver(); the
 * device keeps the properties set on it and answers with its property report
 * ("/device/<productId>/<deviceId>/message/property/report", {"properties":{...}}), and an
 * upgrade with its progress ("/device/<productId>/<deviceId>/firmware/progress",
 * {"success","progress","complete"}), then reports its new firmware version (a doorbell's camera, the
 * simulated camera of its MAC, reports it in its device info too).
 */
public final class SimIotDevice {
    private static final String DOWN = "/sys/";
    /** The firmware a device runs until it is upgraded. */
    private static final String FIRMWARE = "1.0.0";
    private static final Map<String, JSONObject> properties = new ConcurrentHashMap<>();
    /** The simulated camera each doorbell is (its video, its device info), by the device id the cloud gave it. */
    private static final Map<String, com.ivyio.sdk.SimDevice> cameras = new ConcurrentHashMap<>();
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static MqttClient client;

    private SimIotDevice() {
    }

    /** Connects the simulated devices to the broker at url and listens for what the cloud hands them. */
    public static synchronized void start(String url) throws MqttException {
        if (client != null && client.isConnected()) return;
        client = new MqttClient(url, "sim-iot-devices", new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setCleanSession(true);
        client.connect(options);
        client.subscribe(DOWN + "#", 1, (topic, message) -> {
            String[] parts = topic.substring(DOWN.length()).split("/", 3);
            String json = new String(message.getPayload(), StandardCharsets.UTF_8);
            // answered off the client's callback thread, which a blocking publish must not hold
            if (parts.length == 3) worker.execute(() -> handle(parts[0], parts[1], parts[2], json));
        });
    }

    /**
     * A chime / doorbell joining the account with the bind token of the add screen (as it does once
     * on the network): binds through the cloud's device.bind (at zendevo.cloud.url) as an IoT-platform
     * device of this product; answers the device id the cloud gave it, or null.
     */
    public static String bind(String token, String productId, String mac, String name) throws Exception {
        // A product listed in the setting sim.iot.doorbells (comma separated) is a doorbell (an IoT-platform
        // camera, its video from the simulated camera of its MAC); any other a chime.
        boolean doorbell = java.util.Arrays.asList(System.getProperty("sim.iot.doorbells", "").split(",")).contains(productId);
        com.ivyio.sdk.SimDevice camera = doorbell ? com.ivyio.sdk.SimDevice.find(null, mac) : null;
        String q = "token=" + token + "&classifiedId=" + (doorbell ? "-41-42-150-" : "-41-42-168-") + "&productId=" + enc(productId)
                + "&macAddr=" + enc(mac) + "&deviceName=" + enc(name) + "&productName=" + enc(productId)
                + "&firmwareVersion=" + FIRMWARE + (camera == null ? "" : "&ipcUid=" + enc(camera.uid));
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
                System.getProperty("zendevo.cloud.url", "").replaceAll("/+$", "") + "/api/device.bind?" + q).openConnection();
        try (java.io.InputStream in = c.getInputStream()) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).optJSONObject("data");
            String id = data == null ? null : data.optString("id", null);
            if (camera != null && id != null) cameras.put(id, camera);
            return id;
        } finally {
            c.disconnect();
        }
    }

    /**
     * A chime / doorbell being set up looks at the add screen's Wi-Fi QR code and joins the account
     * with the bind token in it (as SimWifiSetup does for a camera); answers its device id, or null.
     */
    public static String scan(android.graphics.Bitmap qr, String productId, String mac, String name) throws Exception {
        String token = com.ivyio.sdk.SimWifiSetup.token(qr);
        return token == null ? null : bind(token, productId, mac, name);
    }

    private static String enc(String s) throws java.io.UnsupportedEncodingException {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    /** What the cloud sends a device: "property/set" with {"properties":{...}}, or "firmware/upgrade". */
    public static void deliver(String productId, String deviceId, String path, String json) {
        publish(DOWN + productId + "/" + deviceId + "/" + path, json, false);
    }

    private static void handle(String productId, String deviceId, String path, String json) {
        try {
            answer(productId, deviceId, path, json);
        } catch (JSONException e) {
            // a payload that is no JSON object changes nothing
        }
    }

    private static void answer(String productId, String deviceId, String path, String json) throws JSONException {
        String up = "/device/" + productId + "/" + deviceId + "/";
        JSONObject kept = properties.computeIfAbsent(productId + "/" + deviceId, k -> new JSONObject());
        if ("property/set".equals(path)) {
            JSONObject set = new JSONObject(json).optJSONObject("properties");
            if (set != null) {
                for (java.util.Iterator<String> it = set.keys(); it.hasNext(); ) {
                    String k = it.next();
                    kept.put(k, set.get(k));
                }
            }
        } else if ("firmware/upgrade".equals(path)) {
            for (int p = 0; p <= 100; p += 25) {
                publish(up + "firmware/progress", new JSONObject().put("success", true).put("progress", p)
                        .put("complete", p == 100).toString(), false);
            }
            // the firmware it was handed ({"version", "url"}), else the next build of its own
            String version = new JSONObject(json).optString("version", kept.optString("firmwareVersion", FIRMWARE) + ".1");
            kept.put("firmwareVersion", version);
            // a doorbell's camera runs it too: the device info the app reads reports it
            com.ivyio.sdk.SimDevice camera = cameras.get(deviceId);
            if (camera != null) camera.put("firmwareVer", version);
        } else {
            return;
        }
        // the device's state stays on the broker (retained), so a screen that subscribes later still gets it
        publish(up + "online", "{}", true);
        publish(up + "message/property/report", new JSONObject().put("properties", kept).toString(), true);
    }

    private static synchronized void publish(String topic, String json, boolean retained) {
        if (client == null || !client.isConnected()) return;
        try {
            client.publish(topic, json.getBytes(StandardCharsets.UTF_8), 1, retained);
        } catch (MqttException e) {
            // the broker is gone: nothing reaches the devices or the app
        }
    }
}
