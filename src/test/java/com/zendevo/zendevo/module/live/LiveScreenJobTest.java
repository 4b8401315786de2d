/*
 * Exercises the live screen's controls against a simulated camera that is logged in with an empty
 * password and published as the app's current camera before the screen is built. Each test drives
 * a widget and then polls with waitFor until an effect shows on the screen, on the simulated
 * device read through SimDevice, in the camera's album, or on a local cloud server. Tests that
 * need the cloud start a CloudServer, sign in and add the camera through send, and in finally
 * clear the account, reset the request queue and stop the server. tearDown destroys the screen and
 * releases the camera.
 */
package com.zendevo.zendevo.module.live;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.common.userwidget.dialog.AddFavoritePlacesDialog;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.request.VerifyCodeRequest;
import com.zendevo.zendevo.module.cloudvideo.PlaybackManageActivity;
import com.zendevo.zendevo.module.roll.RollActivity;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cloud.CloudServer;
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

    /**
     * Polls up to 100 times at 50 ms, about five seconds; the main looper is idled before each
     * check so the condition sees work the app has posted, and on timeout the AssertionError
     * carries the description.
     */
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
        // The empty password matches the device account that LiveAccountJobTest's @After hook
        // restores; a failed login ends the test before the screen is built.
        assertEquals(0, JobSupport.login(camera));
        // Published before the activity is built so the screen is set up with this camera.
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        controller = Robolectric.buildActivity(IVYLiveVideoActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Null when setup threw, in which case only the camera is cleaned up.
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
        // The banner is waited for rather than checked at once, since the recording may start
        // after the click returns.
        waitFor("the recording banner shows", () -> screen.rl_recording_detail.getVisibility() == View.VISIBLE);
        assertTrue(screen.cb_menu_record.isChecked());
        // Exactly one file must be in the camera's video directory, so a leftover file from an
        // earlier run also fails this check.
        File[] videos = new File(com.zendevo.zendevo.util.CommonUtils.getVideoDir(camera)).listFiles();
        assertNotNull(videos);
        assertTrue("an .mp4 in the camera's album", videos.length == 1 && videos[0].getName().endsWith(".mp4"));

        screen.cb_menu_record.performClick();
        waitFor("the recording banner goes", () -> screen.rl_recording_detail.getVisibility() != View.VISIBLE);
        assertTrue(!screen.cb_menu_record.isChecked());
    }

    /** With the camera's picture on screen, Snapshot saves it to the camera's album, and the album lists it. */
    @Test
    public void snapshotGoesToTheAlbum() throws Exception {
        // The id is set before the camera joins AppState.cameraList for the album screen below.
        camera.setId("1001");
        IVYLiveVideoActivity screen = controller.get();
        // Capture is tapped only once the network speed view shows, which this test treats as the
        // picture being on screen.
        waitFor("the camera's picture shows", () -> screen.findViewById(R.id.iv_net_flow_speed).isShown());
        screen.findViewById(R.id.ib_menu_capture).performClick();
        // Checked straight after the click with no polling, so the toast must be raised during the
        // click.
        assertEquals(screen.getString(R.string.snapshot_saved), ShadowToast.getTextOfLatestToast());

        AppState.cameraList.add(camera);
        ActivityController<RollActivity> album = Robolectric.buildActivity(RollActivity.class).setup();
        // JobSupport.waitFor returns the texts it saw; the assertion prints them if the count
        // never shows.
        List<String> shown = JobSupport.waitFor(album.get(), "1 photos, 0 videos");
        album.pause().stop().destroy();
        // The list is cleared before asserting so a failure does not leave the camera in shared
        // state for later tests.
        AppState.cameraList.clear();
        assertTrue(shown.toString(), shown.contains("1 photos, 0 videos"));
    }

    /** Holding Talk opens the camera's talk channel (its indicator shows); letting go ends it. */
    @Test
    public void talkStartsAndStops() throws Exception {
        // Granted up front so the microphone permission is already held when Talk is pressed.
        shadowOf(ZendevoApplication.getInstance()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        IVYLiveVideoActivity screen = controller.get();
        long now = SystemClock.uptimeMillis();
        screen.ib_menu_talk.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Moves the looper clock 600 ms on, running delayed work as a real hold would, before the
        // indicator is polled.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        waitFor("the talk indicator shows", () -> screen.ll_talk_indicator.getVisibility() == View.VISIBLE);

        // The release is stamped 800 ms after the press, keeping the gesture a long hold.
        screen.ib_menu_talk.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor("the talk indicator goes", () -> screen.ll_talk_indicator.getVisibility() == View.GONE);
    }

    /** A speed picked in the full-screen list is set on the camera as the speed dialog sets it (its source, 3x as 2). */
    @Test
    public void fullScreenSpeedIsSetOnTheCamera() throws Exception {
        IVYLiveVideoActivity screen = controller.get();
        // Opens the full-screen speed list; row 5 is the entry this test takes as 3x.
        screen.full_video_double_speed.performClick();
        screen.full_speed_listview.performItemClick(null, 5, 0);
        // Queries the device's focus source through the simulated CGI until it reports source 2.
        waitFor("the camera takes 3x", () -> SimDevice.cgi("cmd=getFocusSource").contains("<src>2</src>"));
    }

    /** Holding the PTZ panel's up arrow moves the camera (PTZ command 2); letting go stops it (0). */
    @Test
    public void ptzArrowMovesAndStopsTheCamera() throws Exception {
        IVYLiveVideoActivity screen = controller.get();
        // shown() is used instead of findViewById so only a visible up arrow counts.
        waitFor("the PTZ panel shows", () -> shown(screen.getWindow().getDecorView(), R.id.imgbtn_ptz_up) != null);
        View up = shown(screen.getWindow().getDecorView(), R.id.imgbtn_ptz_up);
        long now = SystemClock.uptimeMillis();
        up.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // String.valueOf turns a missing value into "null", so polling before the first command
        // arrives does not throw.
        waitFor("the camera moves up", () -> "2".equals(String.valueOf(SimDevice.get("ptzCmd"))));
        // Half a second passes with the arrow still held and pending work run, so a stop sent on a
        // timer rather than on release would show up here.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the camera keeps moving while the arrow is held", "2", String.valueOf(SimDevice.get("ptzCmd")));
        up.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_UP, 1, 1, 0));
        waitFor("the camera stops", () -> "0".equals(String.valueOf(SimDevice.get("ptzCmd"))));
    }

    /**
     * Depth-first search returning the first view with this id that is shown, where findViewById
     * would return the first match whether visible or not; for example, a hidden view with the id
     * that comes before a shown one is skipped and the shown one returned.
     */
    private static View shown(View view, int id) {
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = shown(group.getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A preset added from the PTZ panel (named, with its picture kept on the cloud) shows under its name in Presets. */
    @Test
    public void presetShowsUnderTheNameGiven() throws Exception {
        CloudServer server = JobSupport.startCloud();
        try {
            signInWithTheCamera(server);
            IVYLiveVideoActivity screen = controller.get();
            // The lambda taps the add button on every poll until the dialog appears, because the
            // button may not be shown yet on the first polls.
            waitFor("the add-preset dialog opens", () -> {
                View add = shown(screen.getWindow().getDecorView(), R.id.ib_preset_add);
                if (add != null) {
                    add.performClick();
                }
                return ShadowDialog.getLatestDialog() instanceof AddFavoritePlacesDialog;
            });
            android.app.Dialog dialog = ShadowDialog.getLatestDialog();
            ((CommonEditText) dialog.findViewById(R.id.et_favorite_places_name)).setText("Door");
            dialog.findViewById(R.id.s_confirm).performClick();
            // The dialog closing is taken as the preset being saved.
            waitFor("the preset is saved", () -> !dialog.isShowing());
            // Opens the Presets list, then waits for the given name to appear in it.
            screen.rb_menu_location.performClick();
            List<String> shown = JobSupport.waitFor(screen, "Door");
            assertTrue(shown.toString(), shown.contains("Door"));
        } finally {
            // Runs even on failure: clears the signed-in account, empties the request queue and
            // stops the local server, so later tests start signed out.
            Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
            RequestManager.getInstance().reset();
            JobSupport.stopCloud(server);
        }
    }

    /** A preset deleted from the panel is cleared on the cloud as the panel sends it, and the clear reports success. */
    @Test
    public void presetClearOnTheCloudSucceeds() throws Exception {
        CloudServer server = JobSupport.startCloud();
        try {
            signInWithTheCamera(server);
            // Sent through JobSupport with the camera's MAC and the preset name; the test passes
            // if that send reports success.
            JobSupport.send(new com.zendevo.zendevo.request.ClearPreset(camera.getMacAddr(), "Door"));
        } finally {
            Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
            RequestManager.getInstance().reset();
            JobSupport.stopCloud(server);
        }
    }

    /** A preset name typed with spaces again, once saved (spaces as underscores), is refused as a repeat. */
    @Test
    public void presetNameWithSpacesIsNotSavedTwice() throws Exception {
        CloudServer server = JobSupport.startCloud();
        try {
            signInWithTheCamera(server);
            IVYLiveVideoActivity screen = controller.get();
            android.app.Dialog first = null;
            for (int round = 0; round < 2; round++) {
                // Holds the first round's dialog so round two waits for a new dialog rather than
                // accepting the dismissed one.
                final android.app.Dialog before = first;
                waitFor("the add-preset dialog opens", () -> {
                    View add = shown(screen.getWindow().getDecorView(), R.id.ib_preset_add);
                    if (add != null) {
                        add.performClick();
                    }
                    return ShadowDialog.getLatestDialog() instanceof AddFavoritePlacesDialog && ShadowDialog.getLatestDialog() != before;
                });
                android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                ((CommonEditText) dialog.findViewById(R.id.et_favorite_places_name)).setText("my desk");
                dialog.findViewById(R.id.s_confirm).performClick();
                // Round 0 must close the dialog; round 1 must keep it open and show the repeat
                // tip.
                if (round == 0) {
                    waitFor("the preset is saved", () -> !dialog.isShowing());
                    first = dialog;
                } else {
                    // Asserted straight after the click, so the refusal must be decided during the
                    // click.
                    assertTrue(dialog.isShowing());
                    assertEquals(screen.getString(R.string.s_location_name_cannot_repeated),
                            ((TextView) dialog.findViewById(R.id.tv_favorite_places_tip)).getText().toString());
                }
            }
        } finally {
            Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
            RequestManager.getInstance().reset();
            JobSupport.stopCloud(server);
        }
    }

    /** Sends the request as the app does and waits for its answer. */
    private static void send(com.zendevo.zendevo.api.url.Request request) throws InterruptedException {
        // Holds true on success or "code message" on failure, so the assertion below prints the
        // server's error when a request fails.
        final Object[] outcome = new Object[1];
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(
                new com.zendevo.zendevo.api.url.RequestCallback() {
                    @Override
                    public void onSuccess(com.zendevo.zendevo.api.url.Request r, Object result) {
                        outcome[0] = true;
                    }

                    @Override
                    public void onFailure(com.zendevo.zendevo.api.url.Request r, int errorCode, String errorMsg) {
                        outcome[0] = errorCode + " " + errorMsg;
                    }
                }, request).build(), "live_job");
        // Waits about five seconds; the request's class name labels both the timeout and the
        // failed assertion.
        waitFor(request.getClass().getSimpleName() + " answered", () -> outcome[0] != null);
        assertEquals(request.getClass().getSimpleName(), true, outcome[0]);
    }

    /** An account signed in, with the simulated camera added to it, as the add screens leave it. */
    private void signInWithTheCamera(CloudServer server) throws InterruptedException {
        // Each step uses what the one before left: the code is the one the server issued for this
        // registration, and the camera is added under the signed-in account.
        String email = "viewer@example.com";
        send(new RegisterRequest(email, "Secret123", "US", "", "", false, "com", false));
        java.util.Map<String, String> code = new java.util.HashMap<>();
        code.put("email", email);
        // The local server hands back the last verification code it issued for this email.
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code));
        send(new LoginFosCloud(ZendevoApplication.getInstance(), email, "Secret123", Account.getInstance().getZone()));
        send(new AddCameraRequest(camera, false));
    }

    /**
     * The Playback menu opens the playback screen: its cloud page offers the plan that the unpaid
     * camera lacks, and its SD page's calendar names its month, lists the recordings the camera's card holds for a day picked
     * in it and opens one; after the day's last recording, its first leaves "next" usable.
     */
    @Test
    public void playbackShowsTheCloudOfferAndListsADayPickedInTheCalendar() throws Exception {
        CloudServer server = JobSupport.startCloud();
        try {
            signInWithTheCamera(server);
            // The menu click starts the playback screen through an intent, which is read back and
            // used to build that screen.
            controller.get().rb_menu_playback.performClick();
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(PlaybackManageActivity.class.getName(), next.getComponent().getClassName());
            // The live screen is paused and stopped as it would be under the playback screen.
            controller.pause().stop();
            ActivityController<PlaybackManageActivity> playback = Robolectric.buildActivity(PlaybackManageActivity.class, next).setup();
            final PlaybackManageActivity screen = playback.get();
            // The cloud page shows first; its service tip and buy button are the plan offer.
            waitFor("the cloud page offers a plan", () -> screen.findViewById(R.id.ly_cloud_service_tip).isShown());
            assertTrue(screen.findViewById(R.id.go_to_buy).isShown());

            // Switches to the SD page, then opens the calendar; each click is followed by idling
            // the looper so its posted work finishes.
            screen.findViewById(R.id.rb_title_multi_right).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            screen.findViewById(R.id.tv_date).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("the calendar names its month", com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil.formatMonth(
                    new com.zendevo.zendevo.entity.CustomDateCalendar()), ((TextView) screen.findViewById(R.id.tvCurrentMonth)).getText().toString());
            // Picks the day before today in the calendar pager.
            JobSupport.tapYesterday(screen.findViewById(R.id.vp_calendar));
            final android.widget.ListView records = screen.findViewById(R.id.lv_sdvideo);
            // The list must be both shown and non-empty before a recording is opened.
            waitFor("the SD page lists the picked day's recordings", () -> records.isShown() && records.getAdapter().getCount() > 0);
            records.performItemClick(null, 0, 0);
            final android.widget.SeekBar progress = screen.findViewById(R.id.sb_progress);
            // A seek bar maximum equal to SimDevice.RECORD_SECONDS marks the recording as opened
            // with its full length.
            waitFor("the recording opens with its length", () -> progress.getMax() == SimDevice.RECORD_SECONDS);
            // Opens the last recording of the day, then the first; after that sequence the next
            // button must be enabled.
            records.performItemClick(null, records.getAdapter().getCount() - 1, 0);
            shadowOf(Looper.getMainLooper()).idle();
            records.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("next works again after the day's last recording", screen.findViewById(R.id.ib_fullscreen_next).isEnabled());
            playback.pause().stop().destroy();
        } finally {
            Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
            RequestManager.getInstance().reset();
            // Stops the server and clears the base URL property directly instead of through
            // JobSupport.stopCloud.
            server.stop();
            System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
        }
    }
}
