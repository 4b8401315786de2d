/*
 * Shows the settings screen's failure view, posted to the UI thread when a connection cannot start
 * or permission is refused.
 */
package com.zendevo.zendevo.module.add;

class ConnectFailRunnable implements Runnable {
    final AddGatewayWifiSettingActivity activity;

    ConnectFailRunnable(AddGatewayWifiSettingActivity addGatewayWifiSettingActivity) {
        this.activity = addGatewayWifiSettingActivity;
    }

    public void run() {
        this.activity.showFailedState();
    }
}
