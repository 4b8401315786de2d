package com.zendevo.zendevo.iot.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;

/**
 * Callbacks of the IoT message connection ({@link IotManager}). Each callback has three names in
 * use; the first hands on to the second, the second to the third, so overriding any one works.
 */
public abstract class IotListener {

    public void connectSuccess(IMqttToken token) {
        onActionSuccess(token);
    }

    public void onActionSuccess(IMqttToken token) {
        onConnectSuccess(token);
    }

    public void onConnectSuccess(IMqttToken token) {
    }

    public void connectFailed(IMqttToken token, Throwable cause) {
        onActionFailure(token, cause);
    }

    public void onActionFailure(IMqttToken token, Throwable cause) {
        onConnectFailure(token, cause);
    }

    public void onConnectFailure(IMqttToken token, Throwable cause) {
    }

    public void connectionLost(Throwable cause) {
        onConnectionLost(cause);
    }

    public void onConnectionLost(Throwable cause) {
    }

    public void deliveryComplete(IMqttDeliveryToken token) {
        onDeliveryComplete(token);
    }

    public void onDeliveryComplete(IMqttDeliveryToken token) {
    }

    public void messageArrived(String topic, String message, int qos) {
        onMessageArrived(topic, message, qos);
    }

    public void onMessageArrived(String topic, String message, int qos) {
    }
}
