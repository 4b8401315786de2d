package com.zendevo.zendevo.api.url;

import android.content.Context;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

/**
 * The socket factory for HTTPS calls to the cloud when client certificates are in use
 * (AppState.useClientCert). The app ships no client certificate, so this is the platform's
 * default factory, which checks the server as usual.
 */
public class SslHelper {

    public static SSLSocketFactory getSocketFactory(Context context) {
        return HttpsURLConnection.getDefaultSSLSocketFactory();
    }

    public static SSLSocketFactory getSslSocketFactory(Context context) {
        return getSocketFactory(context);
    }
}
