/*
 * Drives the base-station account screens against a simulated cloud and the simulated station.
 * Each test signs in with the start type set to 1, adds the station with AddBaseStation, reads it
 * back with DeviceListRequest, then builds the screens with Robolectric and clicks through them in
 * order: settings, account confirm, then modify. The tests share state through static singletons
 * (AppState, Account, RequestManager, ActivityMonitor and the application attributes), so teardown
 * resets each of them. Teardown also puts the station's account back so later tests find it as
 * they expect.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.module.add.ModifyStationAccountActivity;
import com.zendevo.zendevo.module.live.LiveAccountConfirmActivity;
import com.zendevo.zendevo.request.AddBaseStation;
import com.zendevo.zendevo.request.DeviceListRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloud.CloudServer;
import device.sdk.command.CgiClient;

import static com.zendevo.zendevo.JobSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A base station added to the account is listed without its account: its settings ask for it and keep the new one. */
@RunWith(RobolectricTestRunner.class)
public class StationAccountJobTest {
    /**
     * A new server is started before each test and stopped in teardown.
     */
    private CloudServer server;
    /**
     * Set by the first two tests from the fresh device list. It stays null in the third test, so
     * teardown skips the station reset there.
     */
    private BaseStation station;

    @Before
    public void signIn() throws Exception {
        server = JobSupport.startCloud();
        // Set before sign-in and put back to 0 in teardown, because the monitor is a shared
        // singleton.
        ActivityMonitor.getInstance().setStartType(1);
        JobSupport.signIn(server, "porch@example.com", "Secret123");
    }

    @After
    public void stopCloud() throws Exception {
        // The reset runs only when a test stored a station and that station's login returns 0.
        // Otherwise the station is neither reset nor released.
        if (station != null && station.login() == 0) {
            // the simulated station gets its first account back for the other tests
            CgiClient.send(station.getSDKHandler(), 22031, "{\"user\":\"admin\",\"pwd\":\"\"}");
            station.release();
        }
        ActivityMonitor.getInstance().setStartType(0);
        // The singletons are reset before the server stops, so no queued request or signed-in
        // account carries into the next test.
        RequestManager.getInstance().reset();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        AppState.baseStations.clear();
        JobSupport.stopCloud(server);
    }

    /** Builds the screen that the screen starts next. */
    private static Activity next(Activity screen) throws Exception {
        // Takes the Intent that the given screen launched. That Intent's component names the class
        // to build.
        Intent next = JobSupport.nextScreen(screen);
        // The class is loaded by name and narrowed with asSubclass, which throws
        // ClassCastException if the class is not an Activity. The Intent is passed on so its
        // extras reach the new screen, and setup() takes it through create, start and resume.
        return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
    }

    @Test
    public void settingsAskForTheAccountAndKeepTheNewOne() throws Exception {
        BaseStation added = new BaseStation();
        added.setMacAddr(SimDevice.STATION.mac);
        added.setDeviceName("Porch station");
        send(new AddBaseStation(added));
        send(new DeviceListRequest());
        // The listed object, not `added`, is kept in the field, so teardown acts on the same
        // station even if an assertion below fails.
        station = AppState.baseStations.get(0);
        // The settings screen is built after this attribute is set, and the test expects it to
        // launch the confirm screen straight away.
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);

        Activity confirm = next(Robolectric.buildActivity(BaseStationSettingActivity.class).setup().get());
        assertEquals(LiveAccountConfirmActivity.class, confirm.getClass());
        ((CommonEditText) confirm.findViewById(R.id.et_add_camera_username)).setText("admin");
        // Clicking connect after the user name is filled in must launch the modify screen, which
        // the next assert checks.
        confirm.findViewById(R.id.btn_conn).performClick();
        Activity modify = next(confirm);
        assertEquals(ModifyStationAccountActivity.class, modify.getClass());
        ((CommonEditText) modify.findViewById(R.id.et_username)).setText("porch");
        ((CommonEditText) modify.findViewById(R.id.et_password1)).setText("Porch123");
        ((CommonEditText) modify.findViewById(R.id.et_password2)).setText("Porch123");
        modify.findViewById(R.id.btn_modify_save).performClick();
        // Polls for up to 200 passes of 50 ms, about 10 s of real time, and stops as soon as the
        // modify screen finishes. Each pass idles the main looper so callbacks posted from
        // background work get to run.
        for (int i = 0; i < 200 && !modify.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }

        // The list is cleared before asking again, so get(0) is the freshly listed entry rather
        // than the one read before the change.
        AppState.baseStations.clear();
        send(new DeviceListRequest());
        BaseStation listed = AppState.baseStations.get(0);
        assertEquals("porch", listed.getUser());
        // A login result of 0 with the listed account shows that the new user and password took
        // effect on the station.
        assertEquals(0, listed.login());
        // Released here because `listed` is a different object from the `station` field that
        // teardown releases.
        listed.release();
    }

    /** A save answered while the screen is stopped (home pressed) leaves no blocking dialog: the screen has closed on return. */
    @Test
    public void saveAnsweredWhileStoppedClosesTheScreen() throws Exception {
        BaseStation added = new BaseStation();
        added.setMacAddr(SimDevice.STATION.mac);
        send(new AddBaseStation(added));
        send(new DeviceListRequest());
        station = AppState.baseStations.get(0);
        // Set on AppState directly, unlike the first test, which uses the application attribute.
        AppState.currentStation = station;
        station.setUser("admin"); // as the account screen fills it in
        // The login is checked before the screen is built, so a failure later points at the save
        // path and not at the station.
        assertEquals(0, station.login());
        ActivityController<ModifyStationAccountActivity> modify = Robolectric.buildActivity(ModifyStationAccountActivity.class).setup();
        ((CommonEditText) modify.get().findViewById(R.id.et_username)).setText("porch");
        ((CommonEditText) modify.get().findViewById(R.id.et_password1)).setText("Porch123");
        ((CommonEditText) modify.get().findViewById(R.id.et_password2)).setText("Porch123");
        modify.get().findViewById(R.id.btn_modify_save).performClick();
        // Stopped right after the click, so the save answer arrives while the screen is stopped,
        // as after pressing home.
        modify.pause().stop();
        // About 5 s at most (100 passes of 50 ms). It ends early once the screen starts finishing
        // while stopped.
        for (int i = 0; i < 100 && !modify.get().isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Restarting and resuming stands for coming back to the app. The idle that follows runs
        // anything posted on resume before the dialog and finishing are checked.
        modify.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(modify.get().loadingDialog.isShowing());
        assertTrue(modify.get().isFinishing());
    }

    /** Leaving the account screens (back on the modify screen) closes them and keeps the home screen. */
    @Test
    public void leavingTheAccountScreensKeepsTheHomeScreen() throws Exception {
        BaseStation added = new BaseStation();
        added.setMacAddr(SimDevice.STATION.mac);
        send(new AddBaseStation(added));
        send(new DeviceListRequest());
        // Both the attribute and AppState.currentStation are set, since the settings and modify
        // screens are built here without the earlier account flow.
        ZendevoApplication.getInstance().putAttribute("global_current_station", AppState.baseStations.get(0));
        AppState.currentStation = AppState.baseStations.get(0);
        // The home screen is built first and left resumed, so the assert below can tell that
        // leaving the account screens did not close it.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        Activity settings = Robolectric.buildActivity(BaseStationSettingActivity.class).setup().get();
        Activity modify = Robolectric.buildActivity(ModifyStationAccountActivity.class).setup().get();
        // Back is pressed on the modify screen only. The idle lets posted work finish before
        // checking that the settings screen closed too.
        modify.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(modify.isFinishing() && settings.isFinishing());
        assertFalse("the home screen stays", home.get().isFinishing());
        // Only the home controller is kept, so it is taken down by hand to end its lifecycle.
        home.pause().stop().destroy();
    }
}
