/*
 * Checks the night vision screen, LightVisionSettingActivity, against the simulated camera.
 * loginCamera logs the camera in and stores it as the current camera, and waitForLoading runs the
 * main looper until the screen's latest dialog has closed. One test sets IR night and reopens the
 * screen to read it back; the other logs the camera out before picking a new mode and expects the
 * earlier choice to stay shown. tearDown resets the start type, removes the current camera and
 * logs out and releases it.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Dialog;
import android.os.Looper;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Camera;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraSettingJobTest {

    private Camera camera;

    @After
    public void tearDown() {
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute(Constants.CURRENT_CAMERA);
        // Only a test that got as far as loginCamera has a camera to log out and release.
        if (camera != null) {
            camera.logout();
            camera.release();
        }
    }

    /** Runs the main looper (at most ~10 s) until the screen's loading dialog has closed. */
    private static void waitForLoading() throws InterruptedException {
        // 100 rounds of 100 ms bound the wait at about 10 s; when no dialog exists, or the latest
        // one is already closed, it returns right after the first round.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog == null || !dialog.isShowing()) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("the night vision screen's request got no answer");
    }

    /** Logs the simulated camera in and makes it the current camera, as its settings menu does. */
    private void loginCamera() throws InterruptedException {
        camera = new Camera();
        camera.setIpcUid(SimDevice.UID);
        camera.setMacAddr(SimDevice.MAC);
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Garden");
        // A failed login stops the test here, before any screen is built.
        assertEquals("camera login", 0, JobSupport.login(camera));
        // Set after login succeeds and put back to 0 in tearDown.
        ActivityMonitor.getInstance().setStartType(1);
        ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, camera);
    }

    /** The night vision screen sets IR night on a logged-in camera; opened again, it reads IR night back. */
    @Test
    public void nightVisionModeIsKeptByTheCamera() throws Exception {
        loginCamera();
        ActivityController<LightVisionSettingActivity> first = Robolectric.buildActivity(LightVisionSettingActivity.class).setup();
        waitForLoading();
        // IR night starts unchecked, so the click is a real change the camera has to store.
        assertFalse(first.get().rb_light_vision_ir_night.isChecked());
        first.get().rb_light_vision_ir_night.performClick();
        waitForLoading();
        // The first screen is torn down before the second is built, so the second screen's IR
        // night state comes from reloading the camera, not from the first screen.
        first.pause().stop().destroy();

        LightVisionSettingActivity second = Robolectric.buildActivity(LightVisionSettingActivity.class).setup().get();
        waitForLoading();
        assertTrue(second.rb_light_vision_ir_night.isChecked());
        assertFalse(second.rb_light_vision_full_color.isChecked());
    }

    /** A mode the camera did not take (it went offline) is not shown as set: the mode shown before stays checked. */
    @Test
    public void nightVisionModeNotSavedIsNotShown() throws Exception {
        loginCamera();
        LightVisionSettingActivity screen = Robolectric.buildActivity(LightVisionSettingActivity.class).setup().get();
        waitForLoading();
        boolean wasFullColor = screen.rb_light_vision_full_color.isChecked();
        // Logging out before the click means the set request cannot reach the camera.
        camera.logout();
        (wasFullColor ? screen.rb_light_vision_auto : screen.rb_light_vision_full_color).performClick();
        waitForLoading();
        assertEquals(wasFullColor, screen.rb_light_vision_full_color.isChecked());
    }
}
