package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The live screen as the home list opens it, on a logged-in simulated camera. */
@RunWith(RobolectricTestRunner.class)
public class LiveScreenJobTest {

    private Camera camera;
    private ActivityController<IVYLiveVideoActivity> controller;

    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError(what);
    }

    @Before
    public void openLiveScreen() throws Exception {
        camera = new Camera();
        camera.setIpcUid(SimDevice.UID);
        camera.setMacAddr(SimDevice.MAC);
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Garden");
        final Object[] login = new Object[1];
        new EllaRaMethodImpl().loginCamera(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                login[0] = 0;
            }

            @Override
            public void onProgress(Object result, int code) {
                login[0] = code;
            }
        });
        waitFor("camera login", () -> login[0] != null);
        assertEquals(0, login[0]);
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        controller = Robolectric.buildActivity(IVYLiveVideoActivity.class).setup();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        camera.logout();
        camera.release();
    }

    /** Record starts a local recording with its banner and timer; tapped again the banner goes. */
    @Test
    public void recordingStartsAndStops() throws Exception {
        IVYLiveVideoActivity screen = controller.get();
        screen.cb_menu_record.performClick();
        waitFor("the recording banner shows", () -> screen.rl_recording_detail.getVisibility() == View.VISIBLE);
        assertTrue(screen.cb_menu_record.isChecked());
        File[] videos = new File(com.zendevo.zendevo.util.CommonUtils.getVideoDir(camera)).listFiles();
        assertNotNull(videos);
        assertTrue("an .mp4 in the camera's album", videos.length == 1 && videos[0].getName().endsWith(".mp4"));

        screen.cb_menu_record.performClick();
        waitFor("the recording banner goes", () -> screen.rl_recording_detail.getVisibility() != View.VISIBLE);
        assertTrue(!screen.cb_menu_record.isChecked());
    }

    /** Holding Talk opens the camera's talk channel (its indicator shows); letting go ends it. */
    @Test
    public void talkStartsAndStops() throws Exception {
        shadowOf(ZendevoApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IVYLiveVideoActivity screen = controller.get();
        long now = SystemClock.uptimeMillis();
        screen.ib_menu_talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitFor("the talk indicator shows", () -> screen.ll_talk_indicator.getVisibility() == View.VISIBLE);

        screen.ib_menu_talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor("the talk indicator goes", () -> screen.ll_talk_indicator.getVisibility() == View.GONE);
    }

    /** The Playback menu opens the playback screen, whose cloud page binds its views. */
    @Test
    public void playbackOpensThePlaybackScreen() throws Exception {
        controller.get().rb_menu_playback.performClick();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PlaybackManageActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop();
        ActivityController<PlaybackManageActivity> playback = Robolectric.buildActivity(PlaybackManageActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(playback.get().findViewById(com.acculenz.acculenz.R.id.lv_cloud_video_list));
        playback.pause().stop().destroy();
        controller.destroy();
        controller = null;
    }
}
