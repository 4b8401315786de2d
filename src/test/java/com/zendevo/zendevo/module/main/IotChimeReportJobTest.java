package com.zendevo.zendevo.module.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.LocalBroker;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.iot.mqtt.IotManager;
import com.zendevo.zendevo.module.iot.IOTRingBellActivity;
import com.zendevo.zendevo.module.iot.IOTTslBasicTypeActivity;
import com.zendevo.zendevo.module.ringbell.RingBellSecuritySettingActivity;
import com.zendevo.zendevo.request.BindDeviceGetTokenRequest;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;

import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;

import cloud.CloudServer;
import device.iot.SimIotDevice;

import static com.zendevo.zendevo.JobSupport.nextScreen;
import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.signIn;
import static com.zendevo.zendevo.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IotChimeReportJobTest {

    private CloudServer server;
    private ActivityController<MainActivity> home;

    @After
    public void stopCloud() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        AppState.ringbells.clear();
        ActivityMonitor.getInstance().setStartType(0);
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        RequestManager.getInstance().reset();
        JobSupport.stopCloud(server);
    }

    /**
     * An IoT chime on the home list is renamed through the cloud; the chime reports its new name
     * over the broker and the home list shows it, also after the app's broker connection dropped and
     * came back by itself.
     */
    @Test
    public void chimesPropertyReportReachesTheHomeList() throws Exception {
        LocalBroker.start();
        server = JobSupport.startCloud();
        String email = "chime@example.com";
        signIn(server, email, "Secret123");
        String deviceId = SimIotDevice.bind((String) send(new BindDeviceGetTokenRequest()), "sim-chime", "00A0B0C0D0C1",
                "Porch chime");

        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        activity.findViewById(R.id.tv_head_device).performClick();
        List<String> shown = waitFor(activity, "Porch chime");
        assertTrue(shown.toString(), shown.contains("Porch chime"));

        // The app's broker connection comes up after the list shows; the chime's report (not kept by
        // the broker) reaches the app only once it is up, so the change is sent again until it does.
        for (int i = 0; i < 4 && !shown.contains("Front chime"); i++) {
            send(new SetRingBellPropertiesRequest(deviceId, "{\"deviceName\":\"Front chime\"}"));
            shown = waitFor(activity, "Front chime");
        }
        assertTrue(shown.toString(), shown.contains("Front chime"));

        // another connection under the app's client id takes its session; the app's client reconnects
        Field field = IotManager.class.getDeclaredField("client");
        field.setAccessible(true);
        MqttAsyncClient app = (MqttAsyncClient) field.get(IotManager.getInstance());
        MqttClient other = new MqttClient(System.getProperty("zendevo.mqtt.url"), app.getClientId(), new MemoryPersistence());
        other.connect();
        other.disconnect();
        other.close();
        for (int i = 0; i < 100 && app.isConnected(); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 200 && !app.isConnected(); i++) {
            Thread.sleep(50);
        }
        for (int i = 0; i < 4 && !shown.contains("Side chime"); i++) {
            send(new SetRingBellPropertiesRequest(deviceId, "{\"deviceName\":\"Side chime\"}"));
            shown = waitFor(activity, "Side chime");
        }
        assertTrue(shown.toString(), shown.contains("Side chime"));

        // closed, the home screen is no longer held as a listener of the IoT manager
        home.pause().stop().destroy();
        home = null;
        Field listeners = IotManager.class.getDeclaredField("listeners");
        listeners.setAccessible(true);
        for (Object listener : (List<?>) listeners.get(IotManager.getInstance())) {
            assertFalse(listener.getClass().getName(), listener.getClass().getName().startsWith(MainActivity.class.getName() + "$"));
        }
    }

    /** Signs in, binds an IoT chime as it does with the add screen's token, and lists it as the home list does. */
    private Ringbell listedChime(String email) throws Exception {
        LocalBroker.start();
        server = JobSupport.startCloud();
        signIn(server, email, "Secret123");
        // another product than the first test's: the broker keeps each chime's last report
        SimIotDevice.bind((String) send(new BindDeviceGetTokenRequest()), "sim-chime-2", "00A0B0C0D0C2", "Porch chime");
        send(new DeviceListRequest());
        assertEquals(1, AppState.ringbells.size());
        ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", AppState.ringbells.get(0));
        ActivityMonitor.getInstance().setStartType(1);
        return AppState.ringbells.get(0);
    }

    /** Runs the app until the screen has closed (at most ~10 s). */
    private static void waitClosed(Activity screen) throws InterruptedException {
        for (int i = 0; i < 200 && !screen.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(screen.getClass().getSimpleName() + " stayed open", screen.isFinishing());
    }

    /** A chime property edited on its value screen is set on the chime and the device list reads it back. */
    @Test
    public void chimePropertyEditedOnItsScreenReadsBack() throws Exception {
        listedChime("edit@example.com");
        IOTRingBellActivity chimeHome = Robolectric.buildActivity(IOTRingBellActivity.class).setup().get();
        ViewGroup rows = chimeHome.findViewById(R.id.ly_setting_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if ("deviceName: Porch chime".equals(String.valueOf(((android.widget.TextView) rows.getChildAt(i)).getText()))) {
                rows.getChildAt(i).performClick();
            }
        }
        Intent edit = nextScreen(chimeHome);
        assertEquals(IOTTslBasicTypeActivity.class.getName(), edit.getComponent().getClassName());
        IOTTslBasicTypeActivity editor = Robolectric.buildActivity(IOTTslBasicTypeActivity.class, edit).setup().get();
        ViewGroup fields = editor.findViewById(R.id.ly_setting_rows);
        for (int i = 0; i < fields.getChildCount(); i++) {
            if (fields.getChildAt(i) instanceof EditText) ((EditText) fields.getChildAt(i)).setText("Front chime");
            if (fields.getChildAt(i) instanceof Button) fields.getChildAt(i).performClick();
        }
        waitClosed(editor);
        shadowOf(chimeHome).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertTrue(waitFor(chimeHome, "deviceName: Front chime").contains("deviceName: Front chime"));

        AppState.ringbells.clear();
        send(new DeviceListRequest());
        assertEquals("Front chime", AppState.ringbells.get(0).getDeviceName());
    }

    /** The IoT chime's security screen checks the chime's account from the list and changes it. */
    @Test
    public void chimeAccountChangedOnTheSecurityScreenReadsBack() throws Exception {
        listedChime("account@example.com");
        RingBellSecuritySettingActivity security = Robolectric.buildActivity(RingBellSecuritySettingActivity.class).setup().get();
        int[][] typed = {{R.id.et_camera_username}, {R.id.et_camera_password}, {R.id.et_camera_username_new},
                {R.id.et_camera_password_new1}, {R.id.et_camera_password_new2}};
        String[] values = {"admin", "", "porch1", "Chime123", "Chime123"};
        for (int i = 0; i < typed.length; i++) {
            ((EditText) security.findViewById(typed[i][0]).findViewById(R.id.et_common_edit)).setText(values[i]);
        }
        security.findViewById(R.id.btn_submit).performClick();
        waitClosed(security);

        AppState.ringbells.clear();
        send(new DeviceListRequest());
        assertEquals("porch1", AppState.ringbells.get(0).getUserName());
        assertEquals("Chime123", AppState.ringbells.get(0).getPassword());
    }
}
