package com.zendevo.zendevo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendevo.zendevo.api.url.ApiUrlBuilder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.FileOutputStream;
import java.time.Duration;

import cloud.CloudServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start on the JVM, Robolectric playing Android's part (the host only):
 *
 *   mvn -q test -Dtest=AppLauncher [-Dclick=view_id] [-Dscreen=com.zendevo.zendevo.SomeActivity] [-Dextras=key=value,key=value]
 *
 * The stand-in cloud server comes up on loopback and the app is pointed at it; Robolectric creates
 * the Application from the manifest and launches the launcher; the main looper runs and each activity
 * that the one in front starts is launched in turn. The optional click taps the view of that id
 * name (in the dialog in front, else the activity), as a user would; then the optional screen is
 * opened with its string extras. Prints the activity in front, its dialog and their visible texts,
 * and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        CloudServer server = new CloudServer(0).start();
        System.setProperty(ApiUrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
        LocalBroker.start();
        device.gateway.SimGatewayModule.start();
        // The host's part: the phone on the gateway module's own network, the module its gateway.
        DhcpInfo moduleNetwork = new DhcpInfo();
        moduleNetwork.gateway = device.gateway.SimGatewayModule.dhcpGateway();
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(moduleNetwork);
        // The host's part: the scan screen's beep (R.raw.beep) is a data source that Robolectric's player must know.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        // The host's part: the phone's album (a picture of the simulated camera's QR code) answers a picture pick.
        HostAlbum.install();
        try {
            Activity front = follow(Robolectric.buildActivity(LoadActivity.class).setup().get());
            String click = System.getProperty("click", "");
            if (!click.isEmpty()) {
                int id = front.getResources().getIdentifier(click, "id", front.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id) : front.findViewById(id);
                view.performClick();
                front = follow(front);
            }
            String screen = System.getProperty("screen", "");
            if (!screen.isEmpty()) {
                Intent intent = new Intent(front, Class.forName(screen));
                for (String pair : System.getProperty("extras", "").split(",")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0) {
                        intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
                    }
                }
                front = follow(Robolectric.buildActivity(Class.forName(screen).asSubclass(Activity.class), intent).setup().get());
            }
            System.out.println("Screen: " + front.getClass().getName());
            View root = front.getWindow().getDecorView();
            printTexts(root);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + dialog.getClass().getName());
                printTexts(dialog.getWindow().getDecorView());
            }
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("PNG: target/screen.png");
            }
        } finally {
            server.stop();
        }
    }

    /** Runs the main looper and launches each activity that the one in front starts, as Android would. */
    private static Activity follow(Activity front) {
        for (int hop = 0; hop < 10; hop++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            Intent next = shadowOf(front).getNextStartedActivity();
            if (next == null || next.getComponent() == null) {
                break;
            }
            try {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                front = Robolectric.buildActivity(type, next).setup().get();
            } catch (ClassNotFoundException e) {
                System.out.println("Not in the build: " + next.getComponent().getClassName());
                break;
            }
        }
        return front;
    }

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + text.getText());
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                System.out.println("  [" + text.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
