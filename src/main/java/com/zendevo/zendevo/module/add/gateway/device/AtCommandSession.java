package com.zendevo.zendevo.module.add.gateway.device;

import com.zendevo.zendevo.api.log.Logger;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * An AT command session with a gateway's Wi-Fi module over UDP (the module's command port).
 * Commands go out as they are given; every datagram that comes back is handed to the listener
 * from a reader thread.
 */
public class AtCommandSession {

    private static final String TAG = "AtCommandSession";
    /** The module's AT command port. */
    public static final int PORT = 48899;

    private DatagramSocket socket;
    private InetAddress address;
    private AtResponseListener listener;
    private Thread reader;

    public void setResponseListener(AtResponseListener listener) {
        this.listener = listener;
    }

    /** Opens the socket to the module and starts reading its replies. */
    public synchronized void open(GatewayModule module) {
        close();
        try {
            address = InetAddress.getByName(module.getIp());
            final DatagramSocket s = new DatagramSocket();
            socket = s;
            reader = new Thread(new Runnable() {
                @Override
                public void run() {
                    byte[] buf = new byte[1024];
                    while (!s.isClosed()) {
                        try {
                            DatagramPacket packet = new DatagramPacket(buf, buf.length);
                            s.receive(packet);
                            String line = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.US_ASCII);
                            AtResponseListener l = listener;
                            if (l != null) {
                                l.handleResponse(line);
                            }
                        } catch (IOException e) {
                            break;
                        }
                    }
                }
            }, TAG);
            reader.setDaemon(true);
            reader.start();
        } catch (IOException e) {
            Logger.error(TAG, "open failed: " + e.getMessage());
            socket = null;
        }
    }

    /** Sends one command as it is (the caller adds the line end). */
    public void send(String command) {
        DatagramSocket s = socket;
        if (s == null || address == null) {
            return;
        }
        try {
            byte[] data = command.getBytes(StandardCharsets.US_ASCII);
            s.send(new DatagramPacket(data, data.length, address, PORT));
        } catch (IOException e) {
            Logger.error(TAG, "send failed: " + e.getMessage());
        }
    }

    public synchronized void close() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        reader = null;
    }
}
