/*
 * Drives the multi-camera live screen under Robolectric against SimDevice. openScreen puts a
 * single camera into the static camera list, sets the start type to 1, builds the activity and
 * waits until the device session reports both login and open video. Both tests poll through
 * awaitLive, which reads the session state through liveOpen. tearDown undoes the shared statics
 * and ends the camera's session.
 */
package com.zendevo.zendevo.module.live;

import android.os.Looper;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.common.userwidget.liveframe.MultiLiveVideoGroup;
import com.zendevo.zendevo.entity.Camera;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The multi-camera view as the device list's multi-screen entry opens it. */
@RunWith(RobolectricTestRunner.class)
public class MultiLiveJobTest {

    /**
     * Created fresh by openScreen in each test; tearDown logs it out and releases it.
     */
    private Camera camera;
    private ActivityController<MultiDeviceLiveVideoActivity> controller;

    @After
    public void tearDown() {
        // Null when openScreen failed before building the activity; otherwise the screen is taken
        // down before the camera it uses is released.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ActivityMonitor.getInstance().setStartType(0);
        AppState.cameraList.clear();
        camera.logout();
        camera.release();
    }

    /**
     * False while the simulator has no session for the camera's handler; true only once that
     * session is both logged in and has live open.
     */
    private boolean liveOpen() {
        SimDevice.Session session = SimDevice.session(camera.getHandlerNO());
        return session != null && session.loggedIn && session.liveOpen;
    }

    private void openScreen() throws Exception {
        camera = new Camera();
        camera.setIpcUid(SimDevice.UID);
        camera.setMacAddr(SimDevice.MAC);
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Garden");
        AppState.cameraList.clear();
        AppState.cameraList.add(camera);
        ActivityMonitor.getInstance().setStartType(1);
        controller = Robolectric.buildActivity(MultiDeviceLiveVideoActivity.class).setup();
        awaitLive(true);
    }

    /**
     * Returns when the state matches or after 200 rounds (about 10 s of sleeps) without failing,
     * so each caller asserts the state itself.
     */
    private void awaitLive(boolean open) throws InterruptedException {
        for (int i = 0; i < 200 && liveOpen() != open; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /** Each camera of the account gets a frame of the group, which logs in and opens its video. */
    @Test
    public void camerasOpenInTheirFrames() throws Exception {
        openScreen();
        MultiLiveVideoGroup group = controller.get().findViewById(com.acculenz.acculenz.R.id.multi_live_video_group);
        // Sixteen frames exist though the list holds one camera; the first frame carries that
        // camera's name.
        assertEquals(16, group.frames.size());
        assertEquals("Garden", group.frames.get(0).deviceNameView.getText().toString());
        assertTrue("the first frame's camera is logged in and its video open", liveOpen());
    }

    /** Leaving the screen lets the page's video go; coming back opens it again. */
    @Test
    public void videoReopensWhenTheScreenComesBack() throws Exception {
        openScreen();
        controller.pause();
        awaitLive(false);
        assertFalse("the video is let go while the screen is left", liveOpen());
        controller.resume();
        awaitLive(true);
        assertTrue("the video is open again on return", liveOpen());
    }
}
