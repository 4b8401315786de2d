/*
 * Logs in to a base station from JobSupport, puts it in the application's attributes and opens
 * BpiLiveVideoActivity on channel index 1. The screen leaves the camera it shows as
 * global_current_camera, which the test reads back and matches against the station's channel info
 * and against SimDevice's session for that camera's handler number. tearDown closes the screen,
 * removes both attributes and releases the station.
 */
package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live screen of a base station's channel, as the station row's play button opens it. */
@RunWith(RobolectricTestRunner.class)
public class BpiLiveJobTest {

    /**
     * Set inside the test; released in tearDown.
     */
    private BaseStation station;
    private ActivityController<BpiLiveVideoActivity> controller;

    @After
    public void tearDown() {
        // Null when the test failed before building the screen.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ZendevoApplication.getInstance().removeAttribute("global_current_station");
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        station.release();
    }

    /** The second channel's live shows that channel's camera, under its name, and opens its video through the station. */
    @Test
    public void stationChannelLiveOpensThatChannel() throws Exception {
        station = com.zendevo.zendevo.JobSupport.station();
        assertEquals(0, station.login());
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        // Channel indices count from 0, so 1 is the second channel, matching getBpiInfos()[1]
        // below.
        Intent intent = new Intent(ZendevoApplication.getInstance(), BpiLiveVideoActivity.class).putExtra("curren_channel", 1);
        controller = Robolectric.buildActivity(BpiLiveVideoActivity.class, intent).setup();
        Camera shown = (Camera) ZendevoApplication.getInstance().getAttribute("global_current_camera", false);
        // Polls up to 100 times with 50 ms sleeps (about 5 s) until the simulated device has a
        // session for the shown camera's handler number with live open.
        for (int i = 0; i < 100 && (SimDevice.session(shown.getHandlerNO()) == null || !SimDevice.session(shown.getHandlerNO()).liveOpen); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Channel 1's MAC and name are carried over to the camera the screen shows.
        assertEquals(station.getBpiInfos()[1].getMacAddr(), shown.getMacAddr());
        assertEquals(station.getBpiInfos()[1].getDeviceName(), shown.getDeviceName());
        assertEquals("the screen's title", shown.getDeviceName(), ((android.widget.TextView) controller.get().findViewById(com.acculenz.acculenz.R.id.navigate_title)).getText().toString());
        assertTrue("the channel's video is open", SimDevice.session(shown.getHandlerNO()).liveOpen);
        assertEquals("on the station's second channel", 1, SimDevice.session(shown.getHandlerNO()).liveChannel);
        // The session's device is the station, not a camera of its own: the channel's video goes
        // through it.
        assertEquals(SimDevice.STATION, SimDevice.session(shown.getHandlerNO()).device);
    }
}
