/*
 * Shows the same failure view, posted to the UI thread when the phone has not joined the network
 * within the 10 s polling window.
 */
package com.zendevo.zendevo.module.add;

class ConnectTimeoutRunnable implements Runnable {
    final AddGatewayWifiSettingActivity activity;

    ConnectTimeoutRunnable(AddGatewayWifiSettingActivity addGatewayWifiSettingActivity) {
        this.activity = addGatewayWifiSettingActivity;
    }

    public void run() {
        this.activity.showFailedState();
    }
}
