package com.ivyio.sdk;

import android.graphics.Bitmap;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for a simulated device's Wi-Fi setup (SimDevice): the device's camera reads the setup
 * QR code the add screen shows, and with a bind token in it ("K:token" or "<K>token</K>") the
 * device binds itself to the token's account through the cloud (device.bind at the system property
 * zendevo.cloud.url), as a real camera does once it is on the network: the code's network
 * ("S:ssidP:password", colons doubled, or "<S>ssid</S><P>password</P>") is the one it is on from then on.
 */
public final class SimWifiSetup {
    private static final Pattern TOKEN = Pattern.compile("(?:K:|<K>)([^<\\[\\]]+)");
    private static final Pattern NETWORK = Pattern.compile("<S>(.*?)</S><P>(.*?)</P>|S:(.*?)P:(.*?)(?:K:|$)");

    private SimWifiSetup() {
    }

    /**
     * The device looks at the QR code; true when it found a bind token and the cloud took the binding.
     * It is handed the screen's own bitmap, a pure code, so it reads it as one (the finder-pattern search
     * misreads about one code in seventy at some screen widths).
     */
    public static boolean scan(SimDevice d, Bitmap qr) throws Exception {
        String text = text(qr);
        Matcher network = NETWORK.matcher(text);
        if (network.find()) {
            boolean tagged = network.group(1) != null;
            String ssid = tagged ? network.group(1) : network.group(3).replace("::", ":");
            SimCommands.family(d, "WifiConfig").put("ssid", ssid);
            SimCommands.family(d, "WifiConfig").put("encryptType", network.group(tagged ? 2 : 4).isEmpty() ? 0 : 1);
        }
        Matcher m = TOKEN.matcher(text);
        return m.find() && bind(d, m.group(1));
    }

    /** The bind token in the setup QR code (the IoT devices' setup reads it too), or null. */
    public static String token(Bitmap qr) throws Exception {
        Matcher m = TOKEN.matcher(text(qr));
        return m.find() ? m.group(1) : null;
    }

    private static String text(Bitmap qr) throws Exception {
        int w = qr.getWidth(), h = qr.getHeight();
        int[] pixels = new int[w * h];
        qr.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
    }

    private static boolean bind(SimDevice d, String token) throws Exception {
        String base = System.getProperty("zendevo.cloud.url", "");
        StringBuilder url = new StringBuilder(base.replaceAll("/+$", "")).append("/api/device.bind?token=")
                .append(URLEncoder.encode(token, "UTF-8"));
        String[][] params = {{"macAddr", d.mac}, {"ipcUid", d.uid}, {"productName", d.getString("productName", "SIM")},
                {"deviceName", d.getString("devName", d.name)}, {"username", d.user}};
        for (String[] p : params) url.append('&').append(p[0]).append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL(url.toString()).openConnection();
        try (InputStream in = c.getInputStream()) {
            String reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return new org.json.JSONObject(reply).optString("errorCode", "x").isEmpty();
        } finally {
            c.disconnect();
        }
    }
}
