package com.zendevo.zendevo.module.add.gateway.setup;

import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.add.gateway.device.AtCommandSession;
import com.zendevo.zendevo.module.add.gateway.device.GatewayModule;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Puts a gateway's Wi-Fi module into AT command mode before its Wi-Fi is set: the module
 * answers the assist hello with "ip,mac,moduleId", after which it takes AT commands
 * (AtCommandSession starts with "+ok"). Blocks; run it off the UI thread.
 */
public class ModuleConfigurator {

    private static final String TAG = "ModuleConfigurator";
    private static final String HELLO = "HF-A11ASSISTHREAD";
    private static final int TRIES = 3;
    private static final int TIMEOUT_MS = 1000;

    private final GatewayModule module;
    private InetAddress address;

    public ModuleConfigurator(GatewayModule module) {
        this.module = module;
    }

    /** Resolves the module's address. */
    public void prepare() {
        try {
            address = InetAddress.getByName(module.getIp());
        } catch (IOException e) {
            Logger.error(TAG, "bad module address " + module.getIp());
        }
    }

    /** Sends the assist hello until the module answers (up to three tries); true if it did. */
    public boolean start() {
        if (address == null) {
            return false;
        }
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket();
            socket.setSoTimeout(TIMEOUT_MS);
            byte[] hello = HELLO.getBytes(StandardCharsets.US_ASCII);
            byte[] buf = new byte[256];
            for (int i = 0; i < TRIES; i++) {
                socket.send(new DatagramPacket(hello, hello.length, address, AtCommandSession.PORT));
                try {
                    DatagramPacket reply = new DatagramPacket(buf, buf.length);
                    socket.receive(reply);
                    String text = new String(reply.getData(), 0, reply.getLength(), StandardCharsets.US_ASCII);
                    Logger.debug(TAG, "module answered " + text);
                    return true;
                } catch (SocketTimeoutException e) {
                    Logger.debug(TAG, "no answer, try " + (i + 1));
                }
            }
        } catch (IOException e) {
            Logger.error(TAG, "hello failed: " + e.getMessage());
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
        return false;
    }
}
