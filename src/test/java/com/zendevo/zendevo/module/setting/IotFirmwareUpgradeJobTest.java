package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.acculenz.acculenz.R;
import com.google.zxing.NotFoundException;
import com.ivyio.sdk.SimDevice;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.LocalBroker;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.iot.mqtt.IotManager;
import com.zendevo.zendevo.module.add.AddCameraWifiConfig;
import com.zendevo.zendevo.module.add.AddCameraWifiWayActivity;
import com.zendevo.zendevo.module.add.AddIvyDeviceControlActivity;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.module.add.ScanGenerateQRActivity;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.IotCancelUpgradeRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import cloud.CloudServer;
import device.iot.SimIotDevice;

import static com.zendevo.zendevo.JobSupport.nextScreen;
import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IotFirmwareUpgradeJobTest {
    private CloudServer server;

    @After
    public void tearDown() {
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        System.clearProperty("sim.iot.doorbells");
        System.clearProperty("cloud.firmware.latest");
        SimDevice.CAMERA.put("firmwareVer", "1.0.0.1");
        AppState.cameraList.clear();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        RequestManager.getInstance().reset();
        JobSupport.stopCloud(server);
    }

    private static void runUntilShown(View view) throws InterruptedException {
        for (int i = 0; i < 100 && view.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, view.getVisibility());
    }

    /**
     * An IoT doorbell added through the add screens (the IoT platform's Wi-Fi way: the doorbell reads the bind
     * token from the Wi-Fi QR code and joins the account; the add screen sees it bound and names it) is offered
     * the cloud's newer firmware; Upgrade hands it to the doorbell, whose progress over the broker ends the
     * screen on the upgrade-done panel; Settings' firmware row (its tap logs in and reads the device info the upgrade
     * cleared) then opens it up to date on the offered version, with no Upgrade, Retry or progress.
     */
    @Test
    public void doorbellUpgradesToTheOfferedFirmware() throws Exception {
        LocalBroker.start();
        server = JobSupport.startCloud();
        JobSupport.signIn(server, "doorbell@example.com", "Secret123");
        System.setProperty("sim.iot.doorbells", "sim-doorbell");
        System.setProperty("cloud.firmware.latest", "1.0.1");
        ActivityMonitor.getInstance().setStartType(1);
        Activity choice = Robolectric.buildActivity(NewAddDeviceChoiceActivity.class).setup().get();
        choice.findViewById(R.id.ly2_wifi_add).performClick();
        Activity way = Robolectric.buildActivity(AddCameraWifiWayActivity.class, nextScreen(choice)).setup().get();
        way.findViewById(R.id.btn_add_wired).performClick();
        Activity config = Robolectric.buildActivity(AddCameraWifiConfig.class, nextScreen(way)).setup().get();
        ((CommonEditText) config.findViewById(R.id.et_ssid)).setText("Home");
        ((CommonEditText) config.findViewById(R.id.et_wifi_pwd)).setText("Secret123");
        config.findViewById(R.id.btn_conn).performClick();
        AppState.screenWidth = 480; // as the home screen measured it
        Activity qr = Robolectric.buildActivity(ScanGenerateQRActivity.class, nextScreen(config)).setup().get();
        ImageView code = qr.findViewById(R.id.iv_scan_generate_qr);
        String bound = null;
        for (int i = 0; i < 100 && bound == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            if (code.getDrawable() instanceof BitmapDrawable) {
                try {
                    bound = SimIotDevice.scan(((BitmapDrawable) code.getDrawable()).getBitmap(), "sim-doorbell", SimDevice.MAC, "Doorbell");
                } catch (NotFoundException e) {
                    // the doorbell did not make the code out yet: it looks again
                }
            }
        }
        qr.findViewById(R.id.btn_scan_code_hear_beep).performClick();
        Activity control = Robolectric.buildActivity(AddIvyDeviceControlActivity.class, nextScreen(qr)).setup().get();
        assertTrue(waitFor(control, "100%").contains("100%"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the name panel follows
        ((EditText) control.findViewById(R.id.et_device_name)).setText("Front door");
        control.findViewById(R.id.btn_add_device_name_commit).performClick();
        nextScreen(control);
        send(new DeviceListRequest());
        Camera doorbell = AppState.cameraList.get(0);
        assertEquals("Front door", doorbell.getDeviceName());
        assertTrue(doorbell.isNewIOTPlatform());
        IotManager.getInstance().connect("app-iot-test");
        ZendevoApplication.getInstance().putAttribute("global_current_camera", doorbell);

        IOTDoorbellFirmwareUpgradeActivity screen =
                Robolectric.buildActivity(IOTDoorbellFirmwareUpgradeActivity.class).setup().get();
        assertTrue(waitFor(screen, "New version:  : 1.0.1").contains("New version:  : 1.0.1"));
        screen.btn_upgrade.performClick();
        // The doorbell's progress (not kept by the broker) reaches the screen only once the app's broker
        // connection is up, so the upgrade task is sent again as the screen sends it until it does.
        for (int i = 0; i < 3 && screen.ll_upgradesucc.getVisibility() != View.VISIBLE; i++) {
            for (int j = 0; j < 30 && screen.ll_upgradesucc.getVisibility() != View.VISIBLE; j++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            if (screen.ll_upgradesucc.getVisibility() != View.VISIBLE) {
                send(new IotCancelUpgradeRequest(doorbell.getIvyTSLMode().getDeviceId(), "task"));
            }
        }
        runUntilShown(screen.ll_upgradesucc);

        CameraSettingActivity settings = Robolectric.buildActivity(CameraSettingActivity.class).setup().get();
        settings.findViewById(R.id.ly_firmwareUpgrade).performClick();
        for (int i = 0; i < 100 && doorbell.getProductAllInfo() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.ly_firmwareUpgrade).performClick();
        IOTDoorbellFirmwareUpgradeActivity again =
                Robolectric.buildActivity(IOTDoorbellFirmwareUpgradeActivity.class, nextScreen(settings)).setup().get();
        runUntilShown(again.ll_latestfirmware);
        String current = again.getString(R.string.firmwareupgrade_current_version) + "1.0.0.1_1.0.1";
        List<String> shown = waitFor(again, current);
        assertTrue(shown.contains(current));
        for (int word : new int[] {R.string.setting_w_upgrade, R.string.setting_w_retry, R.string.setting_w_upgrade_progress}) {
            assertFalse(shown.contains(again.getString(word)));
        }
    }

    /** With the cloud out of reach, the doorbell's upgrade check fails: the screen shows the failure, not up to date. */
    @Test
    public void failedUpgradeCheckIsNotShownAsUpToDate() throws Exception {
        server = JobSupport.startCloud();
        server.stop(); // the phone is offline
        IvyTSLMode tsl = new IvyTSLMode();
        tsl.setProductId("product");
        tsl.setDeviceId("sim-doorbell");
        Camera doorbell = new Camera();
        doorbell.setIvyTSLMode(tsl);
        ActivityMonitor.getInstance().setStartType(1);
        ZendevoApplication.getInstance().putAttribute("global_current_camera", doorbell);

        ActivityController<IOTDoorbellFirmwareUpgradeActivity> screen =
                Robolectric.buildActivity(IOTDoorbellFirmwareUpgradeActivity.class).setup();
        runUntilShown(screen.get().ll_upgradefail);
        assertEquals(View.GONE, screen.get().ll_latestfirmware.getVisibility());
        screen.pause().stop().destroy();
    }

    /** Reopened by the system after the app's process was closed, the screen hands over to the launch screen and closes. */
    @Test
    public void screenReopenedAfterTheAppWasClosedCloses() throws Exception {
        server = JobSupport.startCloud();
        ActivityMonitor.getInstance().setStartType(0);
        ActivityController<IOTDoorbellFirmwareUpgradeActivity> screen =
                Robolectric.buildActivity(IOTDoorbellFirmwareUpgradeActivity.class).setup();
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();
    }
}
