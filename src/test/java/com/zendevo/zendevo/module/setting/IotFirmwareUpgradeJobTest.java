package com.zendevo.zendevo.module.setting;

import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.LocalBroker;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.tsl.IvyTSLMode;
import com.zendevo.zendevo.iot.mqtt.IotManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.iot.SimIotDevice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IotFirmwareUpgradeJobTest {

    @After
    public void tearDown() {
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
    }

    /**
     * The IoT doorbell's upgrade screen listens on the broker; the doorbell, told to upgrade (as the
     * cloud tells it), sends its progress there, and the screen ends on the upgrade-done panel.
     */
    @Test
    public void upgradeProgressFromTheDoorbellReachesTheScreen() throws Exception {
        LocalBroker.start();
        IotManager.getInstance().connect("app-iot-test");
        Camera doorbell = new Camera();
        IvyTSLMode tsl = new IvyTSLMode();
        tsl.setProductId("sim-doorbell");
        tsl.setDeviceId("door-1");
        doorbell.setIvyTSLMode(tsl);
        ActivityMonitor.getInstance().setStartType(1);
        ZendevoApplication.getInstance().putAttribute("global_current_camera", doorbell);
        IOTDoorbellFirmwareUpgradeActivity screen =
                Robolectric.buildActivity(IOTDoorbellFirmwareUpgradeActivity.class).setup().get();
        for (int i = 0; i < 40 && screen.ll_upgradesucc.getVisibility() != View.VISIBLE; i++) {
            if (i % 10 == 0) {
                SimIotDevice.deliver("sim-doorbell", "door-1", "firmware/upgrade", "{}");
            }
            Thread.sleep(250);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, screen.ll_upgradesucc.getVisibility());
    }
}
