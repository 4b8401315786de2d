package com.zendevo.zendevo.module.add.gateway.util;

import java.util.Locale;

/**
 * The AT commands that set a gateway module's Wi-Fi, and the security description they use
 * ("wpa2psk,aes", "wpapsk,tkip", "wep", "open,none" ...) from a scan result's capabilities.
 */
public class AtCommandBuilder {

    private AtCommandBuilder() {
    }

    public static String buildSsidCommand(String ssid) {
        return "AT+WSSSID=" + ssid + "\r";
    }

    public static String buildKeyCommand(String capabilities, String password) {
        String security = toSecurityDescription(capabilities);
        if ("open,none".equals(security)) {
            return "AT+WSKEY=OPEN,NONE\r";
        }
        if ("wep".equals(security)) {
            return "AT+WSKEY=SHARED,WEP-A," + password + "\r";
        }
        return "AT+WSKEY=" + security.toUpperCase(Locale.US) + "," + password + "\r";
    }

    /** The security of a scan result's capabilities text, e.g. "[WPA2-PSK-CCMP][ESS]". */
    public static String toSecurityDescription(String capabilities) {
        String caps = capabilities == null ? "" : capabilities.toUpperCase(Locale.US);
        String cipher = caps.contains("CCMP") || caps.contains("AES") ? "aes" : "tkip";
        if (caps.contains("WPA2") || caps.contains("RSN")) {
            return "wpa2psk," + cipher;
        }
        if (caps.contains("WPA")) {
            return "wpapsk," + cipher;
        }
        if (caps.contains("WEP")) {
            return "wep";
        }
        return "open,none";
    }
}
