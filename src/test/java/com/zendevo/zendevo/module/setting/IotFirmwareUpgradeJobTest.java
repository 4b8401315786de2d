package com.zendevo.zendevo.module.setting;

import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.LocalBroker;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.iot.mqtt.IotManager;
import com.zendevo.zendevo.request.BindDeviceGetTokenRequest;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.IotCancelUpgradeRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;
import device.iot.SimIotDevice;

import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IotFirmwareUpgradeJobTest {
    private CloudServer server;

    @After
    public void tearDown() {
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        System.clearProperty("sim.iot.doorbells");
        System.clearProperty("cloud.firmware.latest");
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
     * An IoT doorbell on the account is offered the cloud's newer firmware; Upgrade hands it to the
     * doorbell, whose progress over the broker ends the screen on the upgrade-done panel, and the
     * doorbell then runs the offered version (nothing newer is offered).
     */
    @Test
    public void doorbellUpgradesToTheOfferedFirmware() throws Exception {
        LocalBroker.start();
        server = JobSupport.startCloud();
        JobSupport.signIn(server, "doorbell@example.com", "Secret123");
        System.setProperty("sim.iot.doorbells", "sim-doorbell");
        System.setProperty("cloud.firmware.latest", "1.0.1");
        SimIotDevice.bind((String) send(new BindDeviceGetTokenRequest()), "sim-doorbell", "00A0B0C0D0D1", "Front door");
        send(new DeviceListRequest());
        Camera doorbell = AppState.cameraList.get(0);
        assertTrue(doorbell.isNewIOTPlatform());
        IotManager.getInstance().connect("app-iot-test");
        ActivityMonitor.getInstance().setStartType(1);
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

        IOTDoorbellFirmwareUpgradeActivity again =
                Robolectric.buildActivity(IOTDoorbellFirmwareUpgradeActivity.class).setup().get();
        runUntilShown(again.ll_latestfirmware);
    }
}
