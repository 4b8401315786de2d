/*
 * Robolectric tests drive a gateway's arming-time screen, the rule screen, and a chime's home and
 * security screens against a local cloud server. They then reopen the screens or query the cloud
 * to check what was stored. Each test signs in on a fresh server. The open method records every
 * screen it builds and runs the main looper until no dialog shows. The rows method gathers a
 * screen's setting-row widgets of one type, so tests address them by position. Teardown finishes
 * the opened screens, resets the shared singletons and the static gateway and ringbell lists, and
 * stops the server.
 */
package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.ringbell.RingBellSecuritySettingActivity;
import com.zendevo.zendevo.module.ringbell.ZendevoRingBellActivity;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.IvidRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

import static com.zendevo.zendevo.JobSupport.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gateway's and the chime's setting screens keep what is set on them in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class CloudDeviceSettingJobsTest {
    /**
     * Started in signIn for each test and stopped last in stopCloud.
     */
    private CloudServer server;
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = JobSupport.startCloud();
        // Set back to 0 in stopCloud, so each test changes it only for its own run.
        ActivityMonitor.getInstance().setStartType(1);
        JobSupport.signIn(server, "owner@example.com", "Secret123");
    }

    @After
    public void stopCloud() {
        // The screens are finished before the account and device lists are cleared and the server
        // is stopped.
        for (Activity activity : opened) {
            activity.finish();
        }
        ActivityMonitor.getInstance().setStartType(0);
        RequestManager.getInstance().reset();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        AppState.ringbells.clear();
        AppState.gateways.clear();
        JobSupport.stopCloud(server);
    }

    /**
     * Idles the main looper, sleeps 25 ms and idles again, up to 200 rounds (about 5 s), so
     * replies from background threads can post. It returns once at least six rounds have run (i
     * reaches 5) and no dialog is showing. After 200 rounds it returns without failing, leaving
     * the assertions to catch a screen still loading.
     */
    private static void run() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (i > 4 && (dialog == null || !dialog.isShowing())) {
                return;
            }
        }
    }

    /**
     * Builds the screen through setup and waits in run, so callers get it after its loading dialog
     * has closed.
     */
    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen).setup().get();
        opened.add(activity);
        run();
        return activity;
    }

    /**
     * Only direct children of ly_setting_rows are matched, in layout order, so views nested deeper
     * are never returned.
     */
    private static <V> List<V> rows(Activity activity, Class<V> type) {
        List<V> found = new ArrayList<>();
        ViewGroup rows = activity.findViewById(R.id.ly_setting_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (type.isInstance(rows.getChildAt(i))) found.add(type.cast(rows.getChildAt(i)));
        }
        return found;
    }

    @Test
    public void gatewayKeepsItsArmingTimeAndRefusesAnEmptyOne() throws Exception {
        // Adding the gateway and then listing devices fills AppState.gateways; the first entry is
        // handed over through the extra_gateway_entity attribute.
        send(new AddGatewayRequest("00A0B0C0D0A1", 1));
        send(new DeviceListRequest());
        assertEquals(1, AppState.gateways.size());
        ZendevoApplication.getInstance().putAttribute("extra_gateway_entity", AppState.gateways.get(0));

        GatewayDefenseSettingActivity screen = open(GatewayDefenseSettingActivity.class);
        List<EditText> times = rows(screen, EditText.class);
        // With equal start and end times, the popup checked below must carry the same-time
        // message.
        times.get(0).setText("22:00");
        times.get(1).setText("22:00");
        rows(screen, ToggleButton.class).get(0).performClick(); // switched on: sent at once, refused
        run();
        assertEquals(screen.getString(R.string.setting_defense_time_same),
                ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString());
        // With the end time changed, the last Button in the rows saves.
        times.get(1).setText("07:00");
        List<Button> buttons = rows(screen, Button.class);
        buttons.get(buttons.size() - 1).performClick(); // Save
        run();

        // A newly built screen shows the values loaded back, not the views edited above.
        screen = open(GatewayDefenseSettingActivity.class);
        times = rows(screen, EditText.class);
        assertEquals("22:00", times.get(0).getText().toString());
        assertEquals("07:00", times.get(1).getText().toString());
        assertTrue(rows(screen, ToggleButton.class).get(0).isChecked());
    }

    /** A scene made on the rule screen is listed by the rule query under its name. */
    @Test
    public void sceneMadeOnTheRuleScreenIsListed() throws Exception {
        // The name goes into the first EditText and the first Button submits it; the rule list is
        // then queried from the cloud directly.
        Activity screen = open(com.zendevo.zendevo.module.iot.IOTRuleManageActivity.class);
        rows(screen, EditText.class).get(0).setText("Good night");
        rows(screen, Button.class).get(0).performClick();
        run();
        List<?> rules = (List<?>) send(new com.zendevo.zendevo.request.IotRuleQuery());
        assertEquals(1, rules.size());
        assertEquals("Good night", ((com.zendevo.zendevo.entity.IOTRule) rules.get(0)).getRuleName());
    }

    @Test
    public void chimeKeepsVolumeAndPromptLightAndRefusesAWrongPassword() throws Exception {
        // Binding the chime by its id and listing devices fills AppState.ringbells.
        send(new IvidRequest("IVBELL0001"));
        send(new DeviceListRequest());
        assertEquals(1, AppState.ringbells.size());
        ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", AppState.ringbells.get(0));

        ZendevoRingBellActivity home = open(ZendevoRingBellActivity.class);
        // check(3) selects the radio button whose view id is 3, and the reopened screen must
        // report that same id.
        rows(home, RadioGroup.class).get(0).check(3);
        run();
        rows(home, ToggleButton.class).get(0).performClick();
        run();

        // Clearing and listing again replaces the cached chime with the cloud's copy, so the
        // reopened home shows stored values rather than the ones set in memory.
        AppState.ringbells.clear();
        send(new DeviceListRequest());
        ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", AppState.ringbells.get(0));
        home = open(ZendevoRingBellActivity.class);
        assertEquals(3, rows(home, RadioGroup.class).get(0).getCheckedRadioButtonId());
        assertTrue(rows(home, ToggleButton.class).get(0).isChecked());

        RingBellSecuritySettingActivity security = open(RingBellSecuritySettingActivity.class);
        ((EditText) security.findViewById(R.id.et_camera_username).findViewById(R.id.et_common_edit)).setText("admin");
        ((EditText) security.findViewById(R.id.et_camera_password).findViewById(R.id.et_common_edit)).setText("wrong");
        // A wrong password must end in a toast naming the mismatch.
        security.findViewById(R.id.btn_submit).performClick();
        run();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(security.getString(R.string.security_username_password_not_match), ShadowToast.getTextOfLatestToast());
    }
}
