package com.zendevo.zendevo;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

import device.iot.SimIotDevice;
import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

/**
 * The IoT message broker (moquette) for the start and the tests: one on a free loopback port, the
 * app pointed at it (zendevo.mqtt.url, read by IotManager.connect) and the simulated IoT devices
 * connected to it.
 */
public final class LocalBroker {
    private static String url;

    private LocalBroker() {
    }

    public static synchronized String start() throws Exception {
        if (url == null) {
            // Robolectric loads the tests of each configuration (graphics mode) in a sandbox of its own: one
            // broker serves them all, as the app of every sandbox reads the one zendevo.mqtt.url
            url = System.getProperty("zendevo.mqtt.url");
        }
        if (url != null) {
            SimIotDevice.start(url); // this sandbox's devices (re)join: the broker lets one connection keep their id
            return url;
        }
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("websocket_port", "disabled");
        config.setProperty("allow_anonymous", "true");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        new Server().startServer(new MemoryConfig(config));
        url = "tcp://127.0.0.1:" + port;
        System.setProperty("zendevo.mqtt.url", url);
        SimIotDevice.start(url);
        return url;
    }
}
