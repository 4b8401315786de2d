/*
 * Static helpers around WifiManager and ConnectivityManager: reading Wi-Fi state, the current
 * connection and the last scan results, checking for a given SSID, asking for location permission,
 * and joining a network. Joining has two routes. performConnect builds a WifiConfiguration and
 * enables it through the older API. connectWithCallback files a NetworkRequest with a
 * WifiNetworkSpecifier, reports through the caller's callback, and does nothing below Android 10.
 * In performConnect, code 4 means open, 3 means WEP, and any other value is treated as a
 * pre-shared key.
 */
package com.zendevo.zendevo.core.wifi;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.List;

/**
 * The phone's Wi-Fi: state, current network, scan results, and joining a device's network.
 * Security codes: 1 WPA-PSK, 2 WPA2-PSK, 3 WEP, 4 open (0 unknown: treated as WPA2).
 */
public class WifiUtils {
    /**
     * The request code given to requestPermissions; the activity's onRequestPermissionsResult
     * receives it back.
     */
    private static final int PERMISSION_REQUEST = 1001;

    public interface PermissionResultListener {
        void result(boolean granted);
    }

    private static WifiManager wifi(Context context) {
        // Uses the application context, so the manager is not tied to the lifetime of an activity.
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        WifiManager manager = wifi(context);
        return manager != null && manager.isWifiEnabled();
    }

    public static WifiInfo getConnectionInfo(Context context) {
        WifiManager manager = wifi(context);
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static List<ScanResult> getScanResults(Context context) {
        WifiManager manager = wifi(context);
        return manager == null ? null : manager.getScanResults();
    }

    public static boolean isWifiConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        // Looks at the transport of the active network, so it answers whether traffic goes over
        // Wi-Fi, not whether Wi-Fi is switched on.
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /** True when the phone is on the network with this SSID. */
    public static boolean isConnectedTo(Context context, String ssid) {
        WifiInfo info = getConnectionInfo(context);
        if (info == null || ssid == null) {
            return false;
        }
        String current = info.getSSID();
        // getSSID returns the name in double quotes when it decodes as UTF-8, so both forms are
        // accepted: ssid Cam matches "\"Cam\"".
        return ssid.equals(current) || ("\"" + ssid + "\"").equals(current);
    }

    /** Location access, which Wi-Fi scanning and joining need; asked for when missing. */
    public static void requestPermission(Activity activity, String ssid, PermissionResultListener listener) {
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            ActivityCompat.requestPermissions(activity,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, PERMISSION_REQUEST);
        }
        // The listener gets the state at call time, which is false when the request dialog was
        // just shown. The user's later answer arrives through the activity's
        // onRequestPermissionsResult, not here.
        listener.result(granted);
    }

    /** Joins the network the old way (below Android 10); true when the join was started. */
    @SuppressWarnings("deprecation")
    public static boolean performConnect(Context context, String ssid, String password, int security,
                                         boolean hidden, boolean keepOthers) {
        WifiManager manager = wifi(context);
        if (manager == null) {
            return false;
        }
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration expects the SSID and text keys in double quotes; unquoted values are
        // taken as hex.
        config.SSID = "\"" + ssid + "\"";
        config.hiddenSSID = hidden;
        // Code 4 is open, and 3 is WEP with the password as key 0. Anything else, including 1, 2
        // and 0, sets a WPA pre-shared key.
        switch (security) {
            case 4:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                break;
            case 3:
                config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
                config.wepKeys[0] = "\"" + password + "\"";
                config.wepTxKeyIndex = 0;
                break;
            default:
                config.preSharedKey = "\"" + password + "\"";
                break;
        }
        // addNetwork returns -1 when the system rejects the configuration.
        int id = manager.addNetwork(config);
        if (id < 0) {
            return false;
        }
        if (!keepOthers) {
            // When keepOthers is false, the current link is dropped before switching.
            manager.disconnect();
        }
        // Both calls must succeed, and reconnect is skipped if enableNetwork fails. True means the
        // attempt started, not that the phone has joined.
        return manager.enableNetwork(id, true) && manager.reconnect();
    }

    /** Asks the system (Android 10 and later) for the network; the callback tells the outcome. */
    public static void connectWithCallback(Context context, String ssid, String password,
                                           ConnectivityManager.NetworkCallback callback) {
        // Below Android 10 this returns silently and the callback never fires.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return;
        }
        WifiNetworkSpecifier.Builder specifier = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // A null or empty password gives an open-network specifier; any other password is treated
        // as WPA2.
        if (password != null && !password.isEmpty()) {
            specifier.setWpa2Passphrase(password);
        }
        // Removing INTERNET lets the request match a device hotspot without internet access. The
        // system does not make such a network the default, so traffic should use the Network
        // handed to the callback.
        NetworkRequest request = new NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .setNetworkSpecifier(specifier.build())
                .build();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The system shows its own join prompt for the specifier, and the callback's onAvailable
        // or onUnavailable reports the outcome.
        cm.requestNetwork(request, callback);
    }
}
