/*
 * Runs two album cases on RollActivity. The first signs the simulated camera in, records one clip
 * from the live screen, then expects the album to show a "0 photos, 1 videos" line and a thumbnail
 * tagged "iv_" plus the clip's path that opens RollVideoPlayerActivity with that file. The second
 * puts a picture and a clip on disk, registers a fake "media" content provider, selects all and
 * deletes, then plays back the consent result and checks the picture is gone. Teardown removes the
 * current-camera attribute, empties AppState.cameraList and logs out and releases the camera when
 * one was made.
 */
package com.zendevo.zendevo.module.roll;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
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
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The album as the home row's "more" menu opens it, after a clip was recorded in live, and its delete of checked files. */
@RunWith(RobolectricTestRunner.class)
public class AlbumJobTest {

    private Camera camera;

    @After
    public void tearDown() {
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        AppState.cameraList.clear();
        // Only a test that got as far as making a camera has one to log out and release.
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
        // Camera login returns 0 on success; the live screen needs a logged-in current camera.
        assertEquals(0, JobSupport.login(camera));
        // Registered both as the current camera and in the camera list, where the live screen and
        // the album look for it.
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        AppState.cameraList.add(camera);
        ActivityController<IVYLiveVideoActivity> live = Robolectric.buildActivity(IVYLiveVideoActivity.class).setup();
        // The first click starts recording and the second stops it, with queued main-looper work
        // run after each so both take effect.
        live.get().findViewById(com.acculenz.acculenz.R.id.cb_menu_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        live.get().findViewById(com.acculenz.acculenz.R.id.cb_menu_record).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The live screen is torn down before its video directory is listed, and exactly one file
        // is expected there.
        live.pause().stop().destroy();
        File[] clips = new File(CommonUtils.getVideoDir(camera)).listFiles();
        assertTrue("live recorded one clip", clips != null && clips.length == 1);

        ActivityController<RollActivity> album = Robolectric.buildActivity(RollActivity.class).setup();
        // Polls the album until that text shows and returns the texts it saw, which the assertion
        // prints if the line never appears.
        java.util.List<String> shown = JobSupport.waitFor(album.get(), "0 photos, 1 videos");
        assertTrue(shown.toString(), shown.contains("0 photos, 1 videos"));
        // The thumbnail's view tag is "iv_" plus the clip's absolute path, so one clip's view can
        // be found directly.
        View clip = album.get().getWindow().getDecorView().findViewWithTag("iv_" + clips[0].getAbsolutePath());
        assertNotNull("the clip's thumbnail is listed", clip);
        clip.performClick();
        Intent next = JobSupport.nextScreen(album.get());
        assertEquals(RollVideoPlayerActivity.class.getName(), next.getComponent().getClassName());
        // The player gets the clip as a Serializable File extra under "current_video".
        assertEquals(clips[0].getAbsolutePath(), ((File) next.getSerializableExtra("current_video")).getAbsolutePath());
        album.pause().stop().destroy();
    }

    /** Deleting a picture and a clip whose media row has no owner: once the user agrees, the picture goes too. */
    @Test
    public void deletingAPictureWithAnUnownedClipDeletesBoth() throws Exception {
        camera = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Garden");
        AppState.cameraList.add(camera);
        // Both files sit under the storage root in Image/ and Video/ folders named by the camera's
        // MAC, where the album looks for this camera's media.
        File picture = new File(AppState.storageRootPath + "Image/" + SimDevice.MAC + "/snap.jpg");
        File clip = new File(AppState.storageRootPath + "Video/" + SimDevice.MAC + "/clip.mp4");
        picture.getParentFile().mkdirs();
        clip.getParentFile().mkdirs();
        assertTrue(picture.createNewFile() && clip.createNewFile());
        ContentProvider media = new ContentProvider() {
            public boolean onCreate() { return true; }
            // Returns one row for whatever columns are asked for: 7, null and a relative path.
            // MatrixCursor throws if the row's length differs from the column count, so the query
            // must ask for exactly three columns; the null is the missing owner the test name
            // refers to.
            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                MatrixCursor rows = new MatrixCursor(columns);
                rows.addRow(new Object[]{7, null, "AccuLenz/Video/"});
                return rows;
            }
            // Answers any call with an immutable PendingIntent under "result", which the album can
            // start to ask for the user's consent; the test plays that consent itself below.
            public Bundle call(String method, String arg, Bundle extras) {
                Bundle answer = new Bundle();
                answer.putParcelable("result", PendingIntent.getActivity(getContext(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                return answer;
            }
            public String getType(Uri uri) { return null; }
            public Uri insert(Uri uri, ContentValues values) { return null; }
            public int delete(Uri uri, String selection, String[] args) { return 0; }
            public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        };
        ProviderInfo info = new ProviderInfo();
        info.authority = "media";
        // attachInfo gives the provider its context, which call needs for getContext() when
        // building the PendingIntent.
        media.attachInfo(ZendevoApplication.getInstance(), info);
        // Registered under the "media" authority so resolver calls the album makes there reach
        // this provider.
        ShadowContentResolver.registerProviderInternal("media", media);

        ActivityController<RollActivity> album = Robolectric.buildActivity(RollActivity.class).setup();
        // Enters selection mode, selects every file and presses delete, running queued main-looper
        // work after each click so each step finishes before the next.
        for (int id : new int[]{com.acculenz.acculenz.R.id.tv_navigate_rightselect, com.acculenz.acculenz.R.id.tv_roll_file_selectall, com.acculenz.acculenz.R.id.iv_roll_file_delete}) {
            album.get().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ShadowDialog.getLatestDialog().findViewById(com.acculenz.acculenz.R.id.delete_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // delete() returning true proves the clip was still on disk after the confirmation; the
        // test removes it itself, as the consent step would.
        assertTrue("the clip waits for the user's consent", clip.delete());
        // Plays back the consent screen's OK result with request code 0x11; only after it is the
        // picture expected to be gone.
        album.get().onActivityResult(0x11, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("the picture is deleted with it", picture.exists());
        album.pause().stop().destroy();
    }
}
