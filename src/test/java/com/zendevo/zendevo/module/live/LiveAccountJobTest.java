/*
 * Drives the live screen on a simulated camera whose password has been changed without the app
 * knowing. The test first logs in with an empty password and has the SDK set the account to RIGHT.
 * A stale copy carrying another password is then published as the current camera, and the test
 * waits for the live screen to start the account-fix screen. That screen is built from the same
 * intent, filled with RIGHT and connected. The @After hook sets the device password back to empty
 * so the other job tests can log in with it.
 */
package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** A camera whose password the app no longer knows, opened from the home list. */
@RunWith(RobolectricTestRunner.class)
public class LiveAccountJobTest {

    /**
     * The password the device account is set to during the test; the fix screen is filled with the
     * same value.
     */
    private static final String RIGHT = "Right1";
    private final EllaRaMethodImpl sdk = new EllaRaMethodImpl();
    private Camera owner;

    /**
     * Polls up to 100 times, running work queued on the main looper and then sleeping 50 ms, so it
     * gives up after roughly five seconds and returns null; it returns as soon as a callback has
     * filled the box.
     */
    private Object await(Object[] box) throws InterruptedException {
        for (int i = 0; i < 100 && box[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return box[0];
    }

    /**
     * Records the outcome as 0 for success, the progress code, or -1 for failure; because await
     * stops at the first non-null value, a progress call with, say, code 3 ends the wait and fails
     * an assertEquals(0, ...).
     */
    private CommandCallback into(final Object[] box) {
        return new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                box[0] = 0;
            }

            @Override
            public void onProgress(Object result, int code) {
                box[0] = code;
            }

            @Override
            public void onFailure() {
                box[0] = -1;
            }
        };
    }

    private static Camera camera(String password) {
        Camera camera = new Camera();
        camera.setIpcUid(SimDevice.UID);
        camera.setMacAddr(SimDevice.MAC);
        camera.setUsername("admin");
        camera.setPassword(password);
        camera.setDeviceName("Garden");
        return camera;
    }

    @After
    public void restoreDeviceAccount() throws Exception {
        // Start type and current-camera attribute are reset first so a failed test leaves neither
        // behind.
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        Object[] done = new Object[1];
        // Puts the device back on an empty password; the outcome is waited for but not checked.
        sdk.modifyAccount(owner, "admin", "", into(done));
        await(done);
        owner.logout();
        owner.release();
    }

    /**
     * The live screen's login is refused for the password, so it opens the account-fix screen;
     * there the right password logs the camera in.
     */
    @Test
    public void wrongPasswordOpensTheAccountFixScreen() throws Exception {
        owner = camera("");
        Object[] login = new Object[1];
        sdk.loginCamera(owner, into(login));
        assertEquals(0, await(login));
        Object[] changed = new Object[1];
        sdk.modifyAccount(owner, "admin", RIGHT, into(changed));
        assertEquals(0, await(changed));

        // Same device as owner but an old password, so the live screen's login with it is refused.
        Camera stale = camera("old-password");
        ZendevoApplication.getInstance().putAttribute("global_current_camera", stale);
        ActivityController<IVYLiveVideoActivity> live = Robolectric.buildActivity(IVYLiveVideoActivity.class).setup();
        Intent next = null;
        // Up to 100 polls at 50 ms; getNextStartedActivity consumes the intent, so the first
        // non-null one is kept.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(live.get()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("the live screen opened another screen", next);
        assertEquals(LiveAccountConfirmActivity.class.getName(), next.getComponent().getClassName());
        // The live screen is paused and stopped as it would be when covered by the fix screen; it
        // is destroyed only at the end.
        live.pause().stop();

        ActivityMonitor.getInstance().setStartType(1);
        // Built from the intent the live screen sent, so whatever that screen put in the intent
        // reaches the fix screen.
        ActivityController<LiveAccountConfirmActivity> fix = Robolectric.buildActivity(LiveAccountConfirmActivity.class, next).setup();
        fix.get().et_add_camera_username.setText("admin");
        fix.get().et_add_camera_password.setText(RIGHT);
        fix.get().findViewById(com.acculenz.acculenz.R.id.btn_conn).performClick();
        // Waits up to 200 polls of 50 ms, about ten seconds, for the stale camera's handle state
        // to reach 2, the value the assertion below reads as logged in.
        for (int i = 0; i < 200 && stale.getcheckHandle() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The connect click's posted work (ButterKnife's re-enabling of clicks) runs before the test ends even when the
        // loop ended at once (the app's pool thread logged in before the first check): else later tests' clicks are ignored.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the camera logged in with the right password", 2, stale.getcheckHandle());
        fix.pause().stop().destroy();
        live.destroy();
        // The stale camera is logged out and released here; owner is handled by the @After hook.
        stale.logout();
        stale.release();
    }
}
