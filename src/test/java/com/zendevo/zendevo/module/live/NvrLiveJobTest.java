/*
 * Runs the NVR live screen under Robolectric on an NVR from JobSupport, handed over through the
 * application attribute global_current_nvr. Each test builds the screen, then pumps the main
 * looper in bounded loops, advancing its clock and sleeping between rounds, until the NVR's first
 * channel connects, a file appears or a view changes, and then asserts. The playback test also
 * catches the intent the Playback button starts and builds that screen from it. tearDown destroys
 * any screen left in controller and clears the attribute and start type.
 */
package com.zendevo.zendevo.module.live;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.CustomDateCalendar;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.cloudvideo.view.CalendarUtil;
import com.zendevo.zendevo.module.setting.adapter.PlaybackAdapter;
import com.zendevo.zendevo.module.setting.nvr.NVRSDPlayBackTimeLineActivity;
import com.ivyio.sdk.IvyIoSdkJni;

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

    /**
     * Set by each test; the first test destroys its own screen and nulls this so tearDown skips
     * it.
     */
    private ActivityController<NVRLiveVideoActivity3> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        ZendevoApplication.getInstance().removeAttribute("global_current_nvr");
        ActivityMonitor.getInstance().setStartType(0);
    }

    /** NVR live connects its first channel (the NVR lists its cameras online); Snapshot saves the picture, Record records. */
    @Test
    public void nvrChannelConnectsAndItsSnapshotAndRecordWork() throws Exception {
        NVR nvr = JobSupport.nvr("admin");
        nvr.setDeviceName("Recorder");
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        // Set before the screen is built and put back to 0 at the test's end, since AppState's
        // field is static and shared with later tests.
        AppState.screenWidth = 320; // as the home screen measured it
        controller = Robolectric.buildActivity(NVRLiveVideoActivity3.class).setup();
        NVRLiveVideoActivity3 screen = controller.get();
        View snapshot = screen.findViewById(com.acculenz.acculenz.R.id.ib_menu_capture_nvr);
        View record = screen.findViewById(com.acculenz.acculenz.R.id.cb_menu_record_nvr);
        // Channel 0's info may not exist until the NVR lists its cameras, so it is null-checked
        // before connected is read. Each round moves the looper clock 100 ms, running delayed
        // tasks due in that span, and sleeps 50 ms of real time for work on other threads; after
        // 200 rounds it stops and the asserts decide.
        for (int i = 0; i < 200 && (nvr.getNVRIPCInfo(0) == null || !nvr.getNVRIPCInfo(0).connected); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("channel 1 is online", nvr.getNVRIPCInfo(0).isOnline == 1);
        assertTrue("channel 1 connected", nvr.getNVRIPCInfo(0).connected);

        snapshot.performClick();
        // Snapshots land in the parent folder of the NVR's base path; the poll waits until that
        // folder exists and holds an entry.
        java.io.File dir = new java.io.File(com.zendevo.zendevo.util.CommonUtils.getNvrBaseUrl(nvr)).getParentFile();
        for (int i = 0; i < 100 && (dir.list() == null || dir.list().length == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("the snapshot is saved", dir.list().length > 0);

        record.performClick();
        for (int i = 0; i < 100 && !record.isSelected(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("recording", record.isSelected());
        // Recordings are kept in the video folder derived from the NVR's MAC address.
        assertTrue("the recording is kept", new java.io.File(com.zendevo.zendevo.util.CommonUtils.createVideoDir(nvr.getMacAddr())).list().length > 0);
        // Taken down here and nulled so tearDown does not destroy the screen a second time.
        controller.pause().stop().destroy();
        controller = null;
        AppState.screenWidth = 0;
        nvr.release();
    }

    /** A channel camera with a siren and a white light in auto full colour: Lights shows its siren control. */
    @Test
    public void lightsShowTheSirenBesideAnAutoFullColourLight() throws Exception {
        NVR nvr = JobSupport.nvr("admin");
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        AppState.screenWidth = 320; // as the home screen measured it
        controller = Robolectric.buildActivity(NVRLiveVideoActivity3.class).setup();
        // Also waits for mProductAllInfo, whose flags the test overwrites next.
        for (int i = 0; i < 200 && (nvr.getNVRIPCInfo(0) == null || !nvr.getNVRIPCInfo(0).connected
                || nvr.getNVRIPCInfo(0).mProductAllInfo == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // what the channel's camera reports: white light, auto full colour at night, siren
        nvr.getNVRIPCInfo(0).mProductAllInfo.isEnableWhiteLight = 1;
        nvr.getNVRIPCInfo(0).mProductAllInfo.isAutoFullColorBackNightModeZendevo = true;
        nvr.getNVRIPCInfo(0).mProductAllInfo.isEnableSiren = true;
        // The flags are set before the tap, so the Lights panel it opens is built from them; idle
        // then runs the click's posted work before visibility is read.
        controller.get().findViewById(com.acculenz.acculenz.R.id.ib_lights).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the siren control shows", View.VISIBLE,
                controller.get().findViewById(com.acculenz.acculenz.R.id.ly_siren).getVisibility());
        AppState.screenWidth = 0;
    }

    /**
     * The NVR live screen opens on the NVR; its Playback opens the NVR's playback, whose calendar names its month: a day
     * picked in it lists its four recordings, each on the page, one tapped plays; a day with none says so.
     */
    @Test
    public void nvrLiveOpensItsPlaybackAndSearchesADayPickedInTheCalendar() throws Exception {
        NVR nvr = JobSupport.nvr("admin");
        nvr.setDeviceName("Recorder");
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        controller = Robolectric.buildActivity(NVRLiveVideoActivity3.class).setup();
        // A fixed 60 rounds (about 3 s of sleeps) with no early exit, giving the login time to
        // finish before the handle is checked.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("the screen logged in to the NVR", 2, IvyIoSdkJni.checkHandle(nvr.getSDKHandler()));
        controller.get().findViewById(com.acculenz.acculenz.R.id.ib_playback).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric records the started intent instead of opening the screen, so the test builds
        // the playback screen from that intent itself.
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(NVRSDPlayBackTimeLineActivity.class.getName(), next.getComponent().getClassName());

        ActivityMonitor.getInstance().setStartType(1);
        ActivityController<NVRSDPlayBackTimeLineActivity> playback = Robolectric.buildActivity(NVRSDPlayBackTimeLineActivity.class, next).setup();
        NVRSDPlayBackTimeLineActivity screen = playback.get();
        View search = screen.findViewById(com.acculenz.acculenz.R.id.iv_search_nvr);
        screen.findViewById(com.acculenz.acculenz.R.id.tv_date_nvr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("the calendar names its month", CalendarUtil.formatMonth(new CustomDateCalendar()),
                ((TextView) screen.findViewById(com.acculenz.acculenz.R.id.tvCurrentMonth)).getText().toString());
        JobSupport.tapYesterday(screen.findViewById(com.acculenz.acculenz.R.id.vp_calendar));
        // The search button is disabled as soon as the day is tapped, so a disabled button shows
        // the search started; waitForSearch then waits for it to be enabled again.
        assertFalse("the day's search runs", search.isEnabled());
        waitForSearch(search);
        android.widget.ListView records = screen.findViewById(com.acculenz.acculenz.R.id.lv_sdvideo_nvr);
        assertEquals("the day's four recordings are listed", 4, records.getAdapter().getCount());
        // The child count matching the adapter count shows all four rows are laid out on the page,
        // not only held by the adapter.
        assertEquals("each has a row on the page", 4, records.getChildCount());
        // Clicks the third row (position 2) and checks the adapter marks that position as
        // selected.
        records.performItemClick(records.getChildAt(2), 2, 0);
        assertEquals("a row tapped plays", 2, ((PlaybackAdapter) records.getAdapter()).getSelectedPosition());

        screen.findViewById(com.acculenz.acculenz.R.id.tv_date_nvr).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Picks another day through JobSupport.tapDay; the assertions below expect no recordings
        // and the empty-day text for it.
        JobSupport.tapDay(screen.findViewById(com.acculenz.acculenz.R.id.vp_calendar), 1);
        waitForSearch(search);
        TextView none = screen.findViewById(com.acculenz.acculenz.R.id.tv_no_sdcard_nvr);
        assertTrue("tomorrow has no recordings", none.isShown());
        assertEquals("No recordings on this day.", none.getText().toString());
        // Only controller is taken down by tearDown, so the playback screen is destroyed here.
        playback.pause().stop().destroy();
    }

    /**
     * Polls until the search button is enabled again, advancing the looper 50 ms and sleeping 50
     * ms per round for up to 100 rounds, then fails if it is still disabled.
     */
    private static void waitForSearch(View search) throws InterruptedException {
        for (int i = 0; i < 100 && !search.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertTrue("the day's search answered", search.isEnabled());
    }
}
