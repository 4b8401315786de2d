/*
 * Collects the home network's name and password, then looks for the gateway's Wi-Fi module on a
 * worker thread. It sends a UDP hello to the current network's gateway address and parses the
 * comma-separated reply. When a module answers, its data, the typed credentials and the network's
 * security string from the Wi-Fi scan go to the next screen as extras. When no module answers
 * within three tries, a toast says so. The loading dialog covers the whole search and is dismissed
 * on the UI thread in either case.
 */
package com.zendevo.zendevo.module.add;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.core.wifi.WifiUtils;
import com.zendevo.zendevo.module.add.gateway.device.AtCommandSession;
import com.zendevo.zendevo.module.add.gateway.device.GatewayModule;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Takes the home Wi-Fi that the gateway is to join, finds the gateway's Wi-Fi module (the phone is
 * on the module's own network, so the module is the network's gateway; it answers the assist hello
 * with "ip,mac,moduleId") and hands both to AddGatewayWifiSettingActivity.
 */
public class AddGatewayWifiConfig extends AddStepActivity {

    private EditText ssidField;
    private EditText passwordField;

    @Override
    public void initLayout() {
        showStep(R.string.title_add_gateway_wifi_config, R.string.add_w_gateway_wifi_tip);
        ssidField = field(R.id.et_add_w_first, R.string.add_w_ssid_hint);
        passwordField = field(R.id.et_add_w_second, R.string.add_w_wifi_password_hint);
        button(R.id.btn_add_w_first, R.string.add_w_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed and must not be empty; the password below is taken as typed,
                // and it may be empty for an open network.
                final String ssid = ssidField.getText().toString().trim();
                if (ssid.isEmpty()) {
                    showToast(R.string.add_w_ssid_empty);
                    return;
                }
                final String password = passwordField.getText().toString();
                showLoadingDialog();
                // The search can block for about three seconds of socket timeouts, so it runs on
                // the shared pool and only its result is posted back to the UI thread.
                AppState.threadPool.submit(new Runnable() {
                    @Override
                    public void run() {
                        final GatewayModule module = findModule();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dismissLoadingDialog();
                                if (module == null) {
                                    showToast(R.string.add_w_gateway_not_found);
                                    return;
                                }
                                Intent intent = new Intent(AddGatewayWifiConfig.this, AddGatewayWifiSettingActivity.class);
                                intent.putExtra("add_gateway_ssid", ssid);
                                intent.putExtra("add_gateway_pw", password);
                                intent.putExtra("add_gateway_capabilities", capabilities(ssid, password));
                                intent.putExtra("extra_module", module);
                                startActivity(intent);
                            }
                        });
                    }
                });
            }
        });
    }

    /** The security of the chosen network as the Wi-Fi scan saw it. */
    private String capabilities(String ssid, String password) {
        List<ScanResult> results = WifiUtils.getScanResults(this);
        if (results != null) {
            for (ScanResult result : results) {
                if (ssid.equals(result.SSID)) {
                    return result.capabilities;
                }
            }
        }
        // Fallback when the scan has no entry with this exact name: an empty password is treated
        // as an open network and any other password as WPA2 personal.
        return password.isEmpty() ? "" : "[WPA2-PSK-CCMP]";
    }

    private GatewayModule findModule() {
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Without a WifiManager the gateway stays 0, so the address built below becomes 0.0.0.0.
        int gateway = wifi == null ? 0 : wifi.getDhcpInfo().gateway;
        String ip = (gateway & 0xff) + "." + ((gateway >> 8) & 0xff) + "." + ((gateway >> 16) & 0xff) + "." + ((gateway >> 24) & 0xff);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(1000);
            byte[] hello = "HF-A11ASSISTHREAD".getBytes(StandardCharsets.US_ASCII);
            byte[] buf = new byte[256];
            // Up to three hellos are sent, each followed by a one-second wait; a timeout, or a
            // reply with fewer than three comma-separated fields, leads to the next try.
            for (int i = 0; i < 3; i++) {
                socket.send(new DatagramPacket(hello, hello.length, InetAddress.getByName(ip), AtCommandSession.PORT));
                try {
                    DatagramPacket reply = new DatagramPacket(buf, buf.length);
                    socket.receive(reply);
                    String[] parts = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.US_ASCII).trim().split(",");
                    if (parts.length >= 3) {
                        return new GatewayModule(parts[0], parts[1], parts[2]);
                    }
                } catch (java.net.SocketTimeoutException e) {
                    // no answer yet: say hello again
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
