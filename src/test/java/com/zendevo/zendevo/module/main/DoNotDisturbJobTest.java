/*
 * Tests the do-not-disturb screens against a local cloud server, one account per test. The first
 * test reads the status on MessagePushSettingsActivity and opens ReportDisturbTimeActivity for a
 * result. It sets the toggle and the from/to wheels, confirms, and hands the result back to the
 * settings screen itself. It then checks that a newly built settings screen still shows On. The
 * second test reads the start and end times straight from the result intent. Teardown resets the
 * start type, the account and the request manager, then stops the server.
 */
package com.zendevo.zendevo.module.main;

import android.os.Looper;
import android.content.Intent;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.pickview.WheelView;
import com.zendevo.zendevo.module.about.ReportDisturbTimeActivity;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.UserDisturbTimeInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import cloud.CloudServer;

import static com.zendevo.zendevo.JobSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoNotDisturbJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        ActivityMonitor.getInstance().setStartType(0);
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        // Reset along with the other singletons so that request state does not carry into the next
        // test.
        RequestManager.getInstance().reset();
        JobSupport.stopCloud(server);
    }

    /** Runs the app (at most ~10 s) until the settings screen shows the do-not-disturb status. */
    private static void waitForStatus(MessagePushSettingsActivity screen, String status) throws InterruptedException {
        // Polls for up to 100 rounds of 100 ms looper time plus a 50 ms sleep until the text
        // matches; the assert then fails with the text actually shown.
        TextView shown = screen.findViewById(R.id.tv_setting_diturb_status);
        for (int i = 0; i < 100 && !status.contentEquals(shown.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(status, shown.getText().toString());
    }

    /** Do-not-disturb turned on on its screen shows On on the settings screen, and again when it is reopened. */
    @Test
    public void doNotDisturbIsShownAfterSetAndAfterReopening() throws Exception {
        String email = "owner@example.com";
        signIn(server, email, "Secret123");

        // As after the app's start (LoadActivity), so that the screens lay themselves out.
        ActivityMonitor.getInstance().setStartType(1);
        ActivityController<MessagePushSettingsActivity> settings = Robolectric.buildActivity(MessagePushSettingsActivity.class).setup();
        // The account starts with do-not-disturb off.
        waitForStatus(settings.get(), "Off");
        settings.get().findViewById(R.id.rl_disturb_time).performClick();
        // Taken as an activity started for a result, so the same intent can be used later to
        // deliver that result.
        ShadowActivity.IntentForResult opened = shadowOf(settings.get()).getNextStartedActivityForResult();
        assertEquals(ReportDisturbTimeActivity.class.getName(), opened.intent.getComponent().getClassName());

        // Built from the started intent, so it gets the extras the settings screen passed.
        ReportDisturbTimeActivity dnd = Robolectric.buildActivity(ReportDisturbTimeActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ToggleButton) dnd.findViewById(R.id.tb_report_disturb_enable)).setChecked(true);
        ((WheelView) dnd.findViewById(R.id.wv_from)).setCurrentItem(1);
        ((WheelView) dnd.findViewById(R.id.wv_to)).setCurrentItem(3);
        dnd.findViewById(R.id.bt_report_disturb_confirm).performClick();
        // Confirm ends with the screen finishing; the loop waits up to 100 rounds for that before
        // the result is read.
        for (int i = 0; i < 100 && !dnd.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Intent result = shadowOf(dnd).getResultIntent();
        // The two screens were built on their own, so the result code and intent are passed to the
        // settings screen by hand.
        shadowOf(settings.get()).receiveResult(opened.intent, shadowOf(dnd).getResultCode(), result);
        waitForStatus(settings.get(), "On");
        // With the first screen destroyed, the reopened one below must find On on its own.
        settings.pause().stop().destroy();

        MessagePushSettingsActivity reopened = Robolectric.buildActivity(MessagePushSettingsActivity.class).setup().get();
        waitForStatus(reopened, "On");
    }

    /** A night range (22:00 to 07:00) picked on the wheels is the one saved and handed back. */
    @Test
    public void nightRangeIsSavedAsPicked() throws Exception {
        // Its own account, so nothing set by the other test is seen.
        signIn(server, "night@example.com", "Secret123");
        ActivityMonitor.getInstance().setStartType(1);
        ReportDisturbTimeActivity dnd = Robolectric.buildActivity(ReportDisturbTimeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ToggleButton) dnd.findViewById(R.id.tb_report_disturb_enable)).setChecked(true);
        ((WheelView) dnd.findViewById(R.id.wv_from)).setCurrentItem(22);
        ((WheelView) dnd.findViewById(R.id.wv_to)).setCurrentItem(7);
        // The asserts below expect wheel items 22 and 7 to be saved as 22:00:00 and 07:00:00, a
        // range whose end is earlier than its start.
        dnd.findViewById(R.id.bt_report_disturb_confirm).performClick();
        for (int i = 0; i < 100 && !dnd.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // The screen hands back its saved settings as a UserDisturbTimeInfo under
        // "extra_disturb_info".
        UserDisturbTimeInfo saved = shadowOf(dnd).getResultIntent().getParcelableExtra("extra_disturb_info");
        assertEquals("22:00:00", saved.startTime);
        assertEquals("07:00:00", saved.endTime);
    }
}
