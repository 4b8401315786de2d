package com.ivysmart.appautomaticupdate;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Stand-in for the vendor app-update library: downloads the new APK from the given address into
 * the app's cache on its own thread, reports progress in percent, and closes the update screen
 * when the file is complete. isDown is true while a download runs.
 */
public class GlobalAPKInstall {
    private static final GlobalAPKInstall instance = new GlobalAPKInstall();

    public interface DownListener {
        void onDownFaild();

        void onDownLoading(int progress);

        void onClose();
    }

    public volatile boolean isDown;
    private volatile DownListener listener;

    public static GlobalAPKInstall getInstance() {
        return instance;
    }

    public void setDownListener(DownListener listener) {
        this.listener = listener;
    }

    public void APPDown(Context context, String url, String failText) {
        if (isDown) return;
        isDown = true;
        final File target = new File(context.getCacheDir(), "update.apk");
        new Thread(() -> {
            boolean ok = false;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                int total = conn.getContentLength();
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(target)) {
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                        done += n;
                        DownListener l = listener;
                        if (l != null && total > 0) l.onDownLoading((int) (done * 100 / total));
                    }
                }
                ok = true;
            } catch (Exception e) {
                ok = false;
            }
            isDown = false;
            DownListener l = listener;
            if (l != null) {
                if (ok) l.onClose();
                else l.onDownFaild();
            }
        }).start();
    }
}
