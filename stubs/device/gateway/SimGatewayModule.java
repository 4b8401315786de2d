package device.gateway;

import java.io.IOException;
import java.net.BindException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Wi-Fi module of a simulated IoT gateway, on UDP port 48899 of a loopback address:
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
    private static InetAddress address;

    private SimGatewayModule() {
    }

    /** Starts listening on port 48899 of a loopback address of its own (127.x.y.z), so that runs side by side each have theirs. */
    public static synchronized void start() throws IOException {
        if (socket != null) return;
        Random random = new Random();
        DatagramSocket s = null;
        for (int i = 0; s == null; i++) {
            InetAddress a = InetAddress.getByAddress(new byte[]{127, (byte) (1 + random.nextInt(254)), (byte) random.nextInt(256), (byte) (1 + random.nextInt(254))});
            try {
                s = new DatagramSocket(new InetSocketAddress(a, PORT));
                address = a;
            } catch (BindException e) {
                if (i > 20) throw e;
            }
        }
        socket = s;
        DatagramSocket bound = s;
        Thread t = new Thread(() -> serve(bound), "sim-gateway-module");
        t.setDaemon(true);
        t.start();
    }

    /** The module's address as DhcpInfo.gateway holds it: the phone on the module's own network has the module as its gateway. */
    public static int dhcpGateway() {
        byte[] b = address.getAddress();
        return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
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
        if ("HF-A11ASSISTHREAD".equals(line)) return address.getHostAddress() + "," + MAC + "," + MODULE_ID;
        if (!line.startsWith("AT+")) return null;
        int eq = line.indexOf('=');
        if (eq > 0) settings.put(line.substring(3, eq), line.substring(eq + 1));
        return "+ok\r\n\r\n";
    }
}
