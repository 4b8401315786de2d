/*
 * Exercises push handling end to end under Robolectric. Each test signs a user into the cloud
 * started in the @Before method, adds a simulated camera and builds MainActivity with notification
 * permission granted. It waits until AppState.cameraList has an entry, then hands a Base64-wrapped
 * JSON message straight to FCMService.onMessageReceived. Idling the main looper afterwards lets
 * the shadow NotificationManager report what was posted. The screen field carries each test's
 * activity to the @After method, which closes it together with the server.
 */
package com.zendevo.apppush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.google.firebase.messaging.RemoteMessage;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import cloud.CloudServer;

import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationJobTest {

    private CloudServer server;
    /**
     * Each test assigns this so closeHome can finish the activity; it stays null if a test throws
     * before building one.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        // Runs after every test, failed ones included, so the server is stopped each time.
        JobSupport.closeHome(screen, server);
    }

    /** A push the cloud sends through FCM posts a notification; its tap opens the app on the Alerts tab. */
    @Test
    public void pushPostsANotificationThatOpensTheAlerts() throws Exception {
        String email = "owner@example.com";
        signIn(server, email, "Secret123");
        Camera camera = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Garden");
        send(new AddCameraRequest(camera, false));
        // The user allows notifications (asked for by MainActivity before the push services start).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        ActivityController<MainActivity> main = screen = Robolectric.buildActivity(MainActivity.class).setup();
        // Polls at most 100 times, each round advancing the looper by 100 ms of virtual time and
        // sleeping 50 ms of real time (about 5 s of wall time in all). It stops early once the
        // camera list is filled, and does not fail if it never is.
        for (int i = 0; i < 100 && AppState.cameraList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }

        // msgId is milliseconds and msgTime seconds, taken from two separate clock reads; the mac
        // is the same one the camera above was added with.
        String payload = "{\"msgId\":" + System.currentTimeMillis() + ",\"msgTime\":" + System.currentTimeMillis() / 1000
                + ",\"msg_type\":7,\"mac\":\"" + SimDevice.MAC + "\",\"title\":\"Motion detected\",\"description\":\"Garden\"}";
        // The JSON goes under the data key "msg", encoded with NO_WRAP so the Base64 string has no
        // line breaks.
        RemoteMessage message = new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("msg", Base64.encodeToString(payload.getBytes("UTF-8"), Base64.NO_WRAP)).build();
        // Called on a fresh instance directly, with no Firebase delivery involved; the idle that
        // follows runs whatever the handler posted to the main thread.
        new FCMService().onMessageReceived(message);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Motion detected", shadowOf(notification).getContentTitle().toString());
        // getSavedIntent yields the intent wrapped by the notification's PendingIntent, so the
        // next lines check where a tap would lead.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), tap.getPackage());
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());

        // Delivers the tap to the already running activity as a new intent, not as a fresh launch.
        main.newIntent(tap);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((android.widget.CompoundButton) main.get().findViewById(R.id.rb_bottom_bar_alerts)).isChecked());
    }

    /** A message parsed while the app is in front (the Alerts tab's fetch) does not silence the pushes after it. */
    @Test
    public void aMessageParsedInFrontLeavesLaterPushesNotified() throws Exception {
        signIn(server, "owner@example.com", "Secret123");
        send(new AddCameraRequest(JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Garden"), false));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        for (int i = 0; i < 100 && AppState.cameraList.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        long now = System.currentTimeMillis();
        String fields = "\"msg_type\":7,\"mac\":\"" + SimDevice.MAC + "\",\"title\":\"Motion detected\",\"description\":\"Garden\"";
        // Parses the first message in the in-app form, with a string msgId, msgTime2 and the
        // fields as an escaped JSON string under content. The replace escapes each quote so the
        // inner object survives inside that string.
        CommonUtils.parsePushMessage("{\"msgId\":\"" + now + "\",\"msgTime2\":" + now / 1000
                + ",\"content\":\"{" + fields.replace("\"", "\\\"") + "}\"}", false, false, null);
        // msgId is now + 1 so the push is a different message from the one just parsed, while the
        // time and fields are identical.
        String payload = "{\"msgId\":" + (now + 1) + ",\"msgTime\":" + now / 1000 + "," + fields + "}";
        new FCMService().onMessageReceived(new RemoteMessage.Builder("app@fcm.googleapis.com")
                .addData("msg", Base64.encodeToString(payload.getBytes("UTF-8"), Base64.NO_WRAP)).build());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected, so the earlier parse must not have stopped the
        // push from being shown.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
    }
}
