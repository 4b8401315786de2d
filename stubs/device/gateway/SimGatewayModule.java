package device.gateway;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Wi-Fi module of a simulated IoT gateway, on UDP port 48899 of this machine:
 * it answers the search hello ("HF-A11ASSISTHREAD") with "ip,mac,moduleId", and each AT command
 * ("AT+WSSSID=..", "AT+WSKEY=..", "AT+WMODE=..", "AT+Z") with "+ok", keeping the values set.
 * Settings: sim.device.gateway.mac, sim.device.gateway.module.
 */
public final class SimGatewayModule {
    public static final int PORT = 48899;
    public static final String MAC = System.getProperty("sim.device.gateway.mac", "00A0B0C0D0A8");
    public static final String MODULE_ID = System.getProperty("sim.device.gateway.module", "SIMGW0001");
    /** What the AT commands set, by command name ("WSSSID", "WSKEY", "WMODE"). */
    public static final Map<String, String> settings = new ConcurrentHashMap<>();
    private static DatagramSocket socket;

    private SimGatewayModule() {
    }

    /** Starts listening on loopback port 48899 (shared with other runs on this machine). */
    public static synchronized void start() throws IOException {
        if (socket != null) return;
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), PORT));
        socket = s;
        Thread t = new Thread(() -> serve(s), "sim-gateway-module");
        t.setDaemon(true);
        t.start();
    }

    private static void serve(DatagramSocket s) {
        byte[] buf = new byte[1024];
        while (!s.isClosed()) {
            try {
                DatagramPacket in = new DatagramPacket(buf, buf.length);
                s.receive(in);
                String reply = answer(new String(in.getData(), 0, in.getLength(), StandardCharsets.US_ASCII).trim());
                if (reply == null) continue;
                byte[] out = reply.getBytes(StandardCharsets.US_ASCII);
                s.send(new DatagramPacket(out, out.length, in.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static String answer(String line) {
        if ("HF-A11ASSISTHREAD".equals(line)) return "127.0.0.1," + MAC + "," + MODULE_ID;
        if (!line.startsWith("AT+")) return null;
        int eq = line.indexOf('=');
        if (eq > 0) settings.put(line.substring(3, eq), line.substring(eq + 1));
        return "+ok\r\n\r\n";
    }
}
