package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.OneTouchCallActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.constant.Constants;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A doorbell's call as its push opens it: the incoming-call screen, then the call once the user answers. */
@RunWith(RobolectricTestRunner.class)
public class DoorbellCallJobTest {

    private ActivityController<LiveVideoCallActivity> call;

    @After
    public void tearDown() {
        if (call != null) {
            call.pause().stop().destroy();
        }
        AppState.cameraList.clear();
        LiveVideoCallActivity.frameQueue.clear();
        ActivityMonitor.getInstance().setStartType(0);
    }

    /** Answering opens the call on the doorbell's video and opens the talk, which the doorbell takes as answered. */
    @Test
    public void answeredCallTalksToTheDoorbell() throws Exception {
        Camera doorbell = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Front door");
        doorbell.setProductName("E3P-SIM");
        AppState.cameraList.add(doorbell);
        assertEquals("the home list logged the doorbell in", 0, doorbell.login());
        ActivityMonitor.getInstance().setStartType(1);
        // as the start does: the ringtone's media info
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Intent push = new Intent(RuntimeEnvironment.getApplication(), OneTouchCallActivity.class).putExtra(Constants.EXTRA_MAC, SimDevice.MAC);
        ActivityController<OneTouchCallActivity> ringing = Robolectric.buildActivity(OneTouchCallActivity.class, push).setup();
        ringing.get().findViewById(R.id.ib_call_accept).performClick();
        Intent answered = shadowOf(ringing.get()).getNextStartedActivity();
        assertNotNull(answered);
        assertEquals(LiveVideoCallActivity.class.getName(), answered.getComponent().getClassName());
        ringing.pause().stop().destroy();

        call = Robolectric.buildActivity(LiveVideoCallActivity.class, answered).setup();
        boolean talking = false;
        for (int i = 0; i < 100 && !talking; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            talking = ShadowLog.getLogsForTag("handleMessage").stream().anyMatch(log -> log.msg.contains("\"stat\":2"));
        }
        assertTrue("the doorbell reports the call answered", talking);
    }

    /** A doorbell call nobody answers closes its ringing screen after 45 s, and the device is no longer asked whether it was answered. */
    @Test
    public void unansweredCallStopsAskingTheDoorbell() throws Exception {
        Camera doorbell = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Front door");
        doorbell.setProductName("E3P-SIM");
        AppState.cameraList.add(doorbell);
        ActivityMonitor.getInstance().setStartType(1);
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60_000, 0));
        Intent push = new Intent(RuntimeEnvironment.getApplication(), OneTouchCallActivity.class).putExtra(Constants.EXTRA_MAC, SimDevice.MAC);
        ActivityController<OneTouchCallActivity> ringing = Robolectric.buildActivity(OneTouchCallActivity.class, push).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertTrue("the ringing screen closes", ringing.get().isFinishing());
        Thread.sleep(300);
        long asked = ShadowLog.getLogsForTag("OneTouchCallActivity").size();
        Thread.sleep(1000);
        ringing.pause().stop().destroy();
        assertEquals("no more answer queries", asked, ShadowLog.getLogsForTag("OneTouchCallActivity").size());
    }

    /** Snapshot in the call saves the doorbell's picture on screen, drawn by the software decoder. */
    @Test
    public void snapshotInTheCallIsSaved() throws Exception {
        Camera doorbell = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Front door");
        doorbell.setProductName("E3P-SIM");
        AppState.cameraList.add(doorbell);
        assertEquals(0, doorbell.login());
        ActivityMonitor.getInstance().setStartType(1);
        Intent answered = new Intent(RuntimeEnvironment.getApplication(), LiveVideoCallActivity.class).putExtra(Constants.EXTRA_MAC, SimDevice.MAC);
        call = Robolectric.buildActivity(LiveVideoCallActivity.class, answered).setup();
        for (int i = 0; i < 100 && call.get().live_surface_view.getLastBitmap(false) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        call.get().findViewById(R.id.ib_menu_capture).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(call.get().getString(R.string.snapshot_saved), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** Opens the answered call with CAMERA granted; the phone's camera its preview opened. */
    private android.hardware.Camera answeredCallPreview() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent answered = new Intent(RuntimeEnvironment.getApplication(), LiveVideoCallActivity.class).putExtra(Constants.EXTRA_MAC, SimDevice.MAC);
        call = Robolectric.buildActivity(LiveVideoCallActivity.class, answered).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return org.robolectric.util.ReflectionHelpers.getField(call.get(), "previewCamera");
    }

    /** A call whose doorbell is not on the home list still opens the phone's camera preview once CAMERA is granted, and keeps it past a minute's frames. */
    @Test
    public void callOfAnUnlistedDoorbellKeepsThePreview() throws Exception {
        android.hardware.Camera preview = answeredCallPreview();
        byte[] frame = new byte[320 * 240 * 3 / 2];
        for (int i = 0; i < 15 * 70; i++) {
            shadowOf(preview).invokePreviewCallback(frame);
        }
        assertEquals(android.view.View.VISIBLE, call.get().findViewById(R.id.fl_camera_preview).getVisibility());
    }

    /** The call's preview gives the phone's camera only a focus mode it supports (a phone throws on any other). */
    @Test
    public void previewKeepsToTheCameraFocusModes() throws Exception {
        android.hardware.Camera preview = answeredCallPreview();
        android.hardware.Camera.Parameters parameters = preview.getParameters();
        assertTrue(parameters.getSupportedFocusModes().contains(parameters.getFocusMode()));
    }

    /** A resize of the call's preview surface reopens the phone's camera: the camera opened before is released. */
    @Test
    public void previewSurfaceChangeReleasesTheOpenCamera() throws Exception {
        android.hardware.Camera first = answeredCallPreview();
        android.view.View surface = call.get().findViewById(R.id.sv_camera_preview);
        surface.layout(surface.getLeft(), surface.getTop(), surface.getRight(), surface.getBottom() - 10);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the first camera is released", shadowOf(first).isReleased());
        android.hardware.Camera second = org.robolectric.util.ReflectionHelpers.getField(call.get(), "previewCamera");
        assertTrue("the new camera previews", shadowOf(second).isPreviewing());
    }

    /** Back during a call the user placed leaves the call, and the call's no-answer count ends with its screen. */
    @Test
    public void backLeavesThePlacedCall() throws Exception {
        Intent placed = new Intent(RuntimeEnvironment.getApplication(), LiveVideoCallActivity.class).putExtra(Constants.EXTRA_MAC, SimDevice.MAC).putExtra("isOwnerCallVideo", true);
        call = Robolectric.buildActivity(LiveVideoCallActivity.class, placed).setup();
        call.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        call.get().dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue("back leaves the call", call.get().isFinishing());
        call.pause().stop().destroy();
        call = null;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertNotEquals(RuntimeEnvironment.getApplication().getString(R.string.live_video_call_nobody_accept), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
