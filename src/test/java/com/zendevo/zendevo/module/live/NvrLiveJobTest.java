package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.setting.nvr.NVRSDPlayBackTimeLineActivity;
import com.ivyio.sdk.IvyIoSdkJni;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The NVR's live screen as the home list's NVR row opens it. */
@RunWith(RobolectricTestRunner.class)
public class NvrLiveJobTest {

    private ActivityController<NVRLiveVideoActivity3> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ZendevoApplication.getInstance().removeAttribute("global_current_nvr");
        ActivityMonitor.getInstance().setStartType(0);
    }

    /** The NVR live screen opens on the NVR; its Playback opens the NVR's playback, which searches a day. */
    @Test
    public void nvrLiveOpensItsPlaybackAndSearchesADay() throws Exception {
        NVR nvr = new NVR();
        nvr.setUid(SimDevice.NVR.uid);
        nvr.setMacAddr(SimDevice.NVR.mac);
        nvr.setUserName("admin");
        nvr.setPassword("");
        nvr.setDeviceName("Recorder");
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        controller = Robolectric.buildActivity(NVRLiveVideoActivity3.class).setup();
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("the screen logged in to the NVR", 2, IvyIoSdkJni.checkHandle(nvr.getSDKHandler()));
        controller.get().findViewById(com.acculenz.acculenz.R.id.ib_playback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NVRSDPlayBackTimeLineActivity.class.getName(), next.getComponent().getClassName());

        ActivityMonitor.getInstance().setStartType(1);
        ActivityController<NVRSDPlayBackTimeLineActivity> playback = Robolectric.buildActivity(NVRSDPlayBackTimeLineActivity.class, next).setup();
        NVRSDPlayBackTimeLineActivity screen = playback.get();
        View search = screen.findViewById(com.acculenz.acculenz.R.id.iv_search_nvr);
        search.performClick();
        assertFalse("the day's search runs", search.isEnabled());
        for (int i = 0; i < 100 && !search.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("the day's search answered", search.isEnabled());
        android.widget.ListView records = screen.findViewById(com.acculenz.acculenz.R.id.lv_sdvideo_nvr);
        assertTrue("the day's recordings are listed", records.getAdapter().getCount() > 0);
        playback.pause().stop().destroy();
    }
}
