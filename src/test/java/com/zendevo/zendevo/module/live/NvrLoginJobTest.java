/*
 * Hands an NVR built by JobSupport for the user guest to the live screen through the
 * global_current_nvr attribute. It then polls the screen's started activities until one appears
 * and checks it is the account-confirm screen; tearDown destroys the screen and clears the
 * attribute.
 */
package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.nvr.NVR;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * tearDown relies on each test having built controller.
 */
@RunWith(RobolectricTestRunner.class)
public class NvrLoginJobTest {

    private ActivityController<NVRLiveVideoActivity3> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        ZendevoApplication.getInstance().removeAttribute("global_current_nvr");
    }

    /**
     * The NVR live screen logs in with a user name the NVR does not have: the NVR answers the
     * SDK's wrong-account code (3) and NvrAccountChecker opens the account-fix screen.
     */
    @Test
    public void wrongAccountOpensTheAccountScreen() throws Exception {
        NVR nvr = JobSupport.nvr("guest");
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        controller = Robolectric.buildActivity(NVRLiveVideoActivity3.class).setup();
        Intent next = null;
        // Up to 60 rounds of idle plus a 50 ms sleep (about 3 s); the loop ends as soon as the
        // screen has started another activity.
        for (int i = 0; i < 60 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            next = shadowOf(controller.get()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LiveAccountConfirmActivity.class.getName(), next.getComponent().getClassName());
    }
}
