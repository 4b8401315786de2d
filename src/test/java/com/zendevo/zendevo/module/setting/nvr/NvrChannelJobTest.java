/*
 * Checks that channel data read from the simulated NVR reaches the channel management list.
 * getDevInfo is called first and polled until its callback runs, then the NVR is stored under
 * "global_current_nvr" and the screen is built. Teardown removes that attribute and sets the start
 * type back to 0, since both are shared with later tests.
 */
package com.zendevo.zendevo.module.setting.nvr;

import android.os.Looper;
import android.widget.ListView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NvrChannelJobTest {

    @After
    public void tearDown() {
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute("global_current_nvr");
    }

    /** The NVR's device info (NvrMethodImpl.getDevInfo) gives its channels, which the channel screen lists. */
    @Test
    public void channelsReachTheChannelScreen() throws Exception {
        NVR nvr = JobSupport.nvr("admin");
        // A one-element array works as a flag that the anonymous callback can set, because a
        // captured local must be effectively final.
        final boolean[] done = {false};
        new NvrMethodImpl().getDevInfo(nvr, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }
        });
        // Waits up to 50 passes of 100 ms, about 5 s, idling the main looper so a callback posted
        // there can run.
        for (int i = 0; i < 50 && !done[0]; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Released before the screen is built from the same object.
        nvr.release();
        ActivityMonitor.getInstance().setStartType(1);
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        NVRChannelManagementActivity screen = Robolectric.buildActivity(NVRChannelManagementActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.lv_setting_menu);
        // The list needs one row per channel of the simulated NVR.
        assertEquals(SimDevice.NVR.channels, list.getAdapter().getCount());
    }
}
