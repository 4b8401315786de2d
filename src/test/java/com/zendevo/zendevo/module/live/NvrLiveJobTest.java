package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.sdk.IvyIoSdkJni;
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
    }

    /** The NVR live screen opens on the NVR and its Playback opens the NVR's playback search. */
    @Test
    public void nvrLiveOpensItsPlayback() throws Exception {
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
        assertEquals(com.zendevo.zendevo.module.setting.nvr.NVRSDPlayBackTimeLineActivity.class.getName(),
                next.getComponent().getClassName());
    }
}
