/*
 * Keeps one MQTT client for the app and fans its callbacks out to registered IotListener objects.
 * connect builds a fresh client with automatic reconnect and a clean session. subscribe and
 * unsubscribe record device topics in a set and send them to the broker only while connected; the
 * whole set is subscribed again after each successful connect or reconnect. Messages are decoded
 * as UTF-8 and delivered on the main thread, while connection loss, delivery and connect results
 * reach listeners on the client's callback thread.
 */
package com.zendevo.zendevo.iot.mqtt;

import android.os.Handler;
import android.os.Looper;

import com.zendevo.zendevo.api.log.Logger;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's IoT message connection (MQTT). The app connects once with its client id; screens
 * subscribe to the topics of a device ("/device/<productId>/<deviceId>/#") and listen. The broker
 * address is the system property zendevo.mqtt.url (default tcp://localhost:1883).
 */
public class IotManager {
    private static final String TAG = "IotManager";
    /**
     * QoS 1 means the broker delivers each message at least once, so a listener may see a repeat.
     */
    private static final int QOS = 1;
    private static IotManager instance;

    /**
     * Copy-on-write, so callbacks can iterate over the listeners while screens add or remove them
     * from another thread.
     */
    private final List<IotListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Topics wanted by screens, in insertion order and without duplicates. They are kept while
     * disconnected so that subscribePending can replay them.
     */
    private final Set<String> topics = new LinkedHashSet<>();
    private MqttAsyncClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized IotManager getInstance() {
        if (instance == null) {
            instance = new IotManager();
        }
        return instance;
    }

    /**
     * Example: product "p1" and device "d9" give "/device/p1/d9/#", where the wildcard matches
     * every subtopic of that device.
     */
    private static String topicOf(String productId, String deviceId) {
        return "/device/" + productId + "/" + deviceId + "/#";
    }

    /** Connects with the app's client id; the topics subscribed so far are subscribed on success. */
    public synchronized void connect(String clientId) {
        // A connected client is reused, so a later connect call with a different client id has no
        // effect.
        if (client != null && client.isConnected()) {
            return;
        }
        if (client != null) {
            try {
                // not connected: no quiesce and no DISCONNECT packet, whose default waits would hold
                // the calling (main) thread for 30 s and more
                client.disconnectForcibly(0, 0, false);
            } catch (MqttException e) {
                Logger.error(TAG, "disconnect failed: " + e.getMessage());
            }
            try {
                client.close();
            } catch (MqttException e) {
                Logger.error(TAG, "close failed: " + e.getMessage());
            }
        }
        try {
            client = new MqttAsyncClient(System.getProperty("zendevo.mqtt.url", "tcp://localhost:1883"),
                    clientId, new MemoryPersistence());
            client.setCallback(new MqttCallbackExtended() {
                @Override
                public void connectComplete(boolean reconnect, String serverURI) {
                    // Clean sessions drop subscriptions on the broker, so the recorded topics are
                    // subscribed again after an automatic reconnect. The first connect is handled
                    // in onSuccess below.
                    if (reconnect) {
                        subscribePending();
                    }
                }

                @Override
                public void connectionLost(Throwable cause) {
                    for (IotListener l : listeners) {
                        l.connectionLost(cause);
                    }
                }

                @Override
                public void messageArrived(String topic, MqttMessage message) {
                    // The payload is decoded on the client thread, before the hand-off to the main
                    // thread.
                    String text = new String(message.getPayload(), StandardCharsets.UTF_8);
                    // the listeners are screens: they hear messages on the main thread
                    mainHandler.post(() -> {
                        for (IotListener l : listeners) {
                            l.messageArrived(topic, text, message.getQos());
                        }
                    });
                }

                @Override
                public void deliveryComplete(IMqttDeliveryToken token) {
                    for (IotListener l : listeners) {
                        l.deliveryComplete(token);
                    }
                }
            });
            MqttConnectOptions options = new MqttConnectOptions();
            options.setAutomaticReconnect(true);
            options.setCleanSession(true);
            client.connect(options, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken token) {
                    // Subscriptions are requested before the listeners hear of the success.
                    subscribePending();
                    for (IotListener l : listeners) {
                        l.connectSuccess(token);
                    }
                }

                @Override
                public void onFailure(IMqttToken token, Throwable cause) {
                    for (IotListener l : listeners) {
                        l.connectFailed(token, cause);
                    }
                }
            });
        } catch (MqttException e) {
            Logger.error(TAG, "connect failed: " + e.getMessage());
        }
    }

    /**
     * Synchronized so that subscribe or unsubscribe cannot change the topic set while a client
     * callback iterates over it.
     */
    private synchronized void subscribePending() {
        for (String topic : topics) {
            doSubscribe(topic);
        }
    }

    /**
     * Has no lock of its own; every caller holds the instance lock. A failure is only logged, and
     * the topic stays recorded, so the next connect subscribes it again.
     */
    private void doSubscribe(String topic) {
        try {
            client.subscribe(topic, QOS);
        } catch (MqttException e) {
            Logger.error(TAG, "subscribe " + topic + " failed: " + e.getMessage());
        }
    }

    public synchronized void subscribe(String productId, String deviceId) {
        String topic = topicOf(productId, deviceId);
        // add returns false for a topic already recorded, so a second subscribe for the same
        // device sends nothing. While disconnected, the topic waits for the next connect.
        if (topics.add(topic) && client != null && client.isConnected()) {
            doSubscribe(topic);
        }
    }

    public synchronized void unsubscribe(String productId, String deviceId) {
        String topic = topicOf(productId, deviceId);
        // The topic leaves the set even while disconnected, so it is not replayed on the next
        // connect.
        if (topics.remove(topic) && client != null && client.isConnected()) {
            try {
                client.unsubscribe(topic);
            } catch (MqttException e) {
                Logger.error(TAG, "unsubscribe " + topic + " failed: " + e.getMessage());
            }
        }
    }

    public void addListener(IotListener listener) {
        // Null and already-registered listeners are ignored.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(IotListener listener) {
        listeners.remove(listener);
    }

    /**
     * Adds rather than replaces, so earlier listeners keep receiving events.
     */
    public void setListener(IotListener listener) {
        addListener(listener);
    }
}
