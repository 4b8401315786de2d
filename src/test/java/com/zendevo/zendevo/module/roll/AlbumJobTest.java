package com.zendevo.zendevo.module.roll;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.IVYLiveVideoActivity;
import com.zendevo.zendevo.util.CommonUtils;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album as the home row's "more" menu opens it, after a clip was recorded in live. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobTest {

    private Camera camera;

    @After
    public void tearDown() {
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        AppState.cameraList.clear();
        if (camera != null) {
            camera.logout();
            camera.release();
        }
    }

    /** A clip recorded in live is listed under its day in the album, and tapping it opens the app's player. */
    @Test
    public void albumListsTheDaysClipAndPlaysIt() throws Exception {
        camera = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Garden");
        camera.setId("1001");
        assertEquals(0, JobSupport.login(camera));
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        AppState.cameraList.add(camera);
        ActivityController<IVYLiveVideoActivity> live = Robolectric.buildActivity(IVYLiveVideoActivity.class).setup();
        live.get().findViewById(com.acculenz.acculenz.R.id.cb_menu_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        live.get().findViewById(com.acculenz.acculenz.R.id.cb_menu_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        live.pause().stop().destroy();
        File[] clips = new File(CommonUtils.getVideoDir(camera)).listFiles();
        assertTrue("live recorded one clip", clips != null && clips.length == 1);

        ActivityController<RollActivity> album = Robolectric.buildActivity(RollActivity.class).setup();
        java.util.List<String> shown = JobSupport.waitFor(album.get(), "0 photos, 1 videos");
        assertTrue(shown.toString(), shown.contains("0 photos, 1 videos"));
        View clip = album.get().getWindow().getDecorView().findViewWithTag("iv_" + clips[0].getAbsolutePath());
        assertNotNull("the clip's thumbnail is listed", clip);
        clip.performClick();
        Intent next = JobSupport.nextScreen(album.get());
        assertEquals(RollVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(clips[0].getAbsolutePath(), ((File) next.getSerializableExtra("current_video")).getAbsolutePath());
        album.pause().stop().destroy();
    }
}
