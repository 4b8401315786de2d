/*
 * Runs the Alerts tab of MainActivity against a local cloud holding two cameras and three
 * messages. It checks listing, the device filter popup, marking a message read by tapping it, and
 * deleting in edit mode. The find and rows helpers walk the visible view tree and poll until the
 * expected number of message rows shows. The read helper counts read alarms in the app's
 * CameraStore, so read and delete results are checked in stored data as well as on screen. The
 * screen field is shared with stopCloud, which closes it together with the server.
 */
package com.zendevo.zendevo.module.main;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.request.AddCameraRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every test in the class runs on a screen 360 dp wide and 900 dp tall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class AlertsJobTest {

    private CloudServer server;
    /**
     * Set by the test; JobSupport.closeHome closes it in stopCloud.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        JobSupport.closeHome(screen, server);
    }

    /**
     * MAC of the second camera; the first one uses SimDevice.MAC.
     */
    private static final String PORCH = "00A0B0C0D0E1";

    /**
     * Depth-first search that skips any view not VISIBLE together with its subtree. Called with
     * View.NO_ID, it gathers every visible view without an id, which is how the filter's check
     * boxes are found.
     */
    private static void find(View view, int id, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.getId() == id) {
            out.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), id, out);
            }
        }
    }

    /** Runs the app (at most ~15 s) until the Alerts list shows that many message rows; returns them. */
    private static List<View> rows(MainActivity activity, int count) throws InterruptedException {
        List<View> rows = new ArrayList<>();
        // Each round advances the main looper 200 ms, rebuilds the list from scratch and returns
        // only on an exact count; after 150 misses it fails with the last count seen.
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            rows.clear();
            find(activity.getWindow().getDecorView(), R.id.child_layout, rows);
            if (rows.size() == count) {
                return rows;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("the Alerts list shows " + rows.size() + " messages, not " + count);
    }

    private static String deviceOf(View row) {
        return ((TextView) row.findViewById(R.id.tv_message_devicename)).getText().toString();
    }

    private static int read(String mac) {
        int read = 0;
        // The cast selects the List overload of queryAlarms; the helper sums the alarms of one MAC
        // whose getRead is true.
        for (MessageAlarm alarm : CameraStore.queryAlarms(mac, (List<Integer>) null)) {
            read += alarm.getRead() ? 1 : 0;
        }
        return read;
    }

    /** The Alerts tab lists the account's messages, filters them by device, marks one read and deletes two. */
    @Test
    public void alertsAreListedFilteredReadAndDeleted() throws Exception {
        String email = "owner@example.com";
        signIn(server, email, "Secret123");
        // Each row holds a MAC, a UID and the name shown; the Porch camera has its own MAC and
        // UID.
        String[][] cameras = {{SimDevice.MAC, SimDevice.UID, "Garden"}, {PORCH, "SIMDEV0000000000000000A0002", "Porch"}};
        for (String[] c : cameras) {
            Camera camera = JobSupport.camera(c[0], c[1], c[2]);
            send(new AddCameraRequest(camera, false));
        }
        // Three messages: two for Garden (SimDevice.MAC) and one for Porch.
        server.addMessage(email, SimDevice.MAC, 7, "Motion at the gate");
        server.addMessage(email, PORCH, 7, "Motion at the door");
        server.addMessage(email, SimDevice.MAC, 7, "Person seen");

        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        // Gives the home screen 3 s of looper time before the Alerts tab is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        activity.findViewById(R.id.rb_bottom_bar_alerts).performClick();
        rows(activity, 3);

        // Filter: only the Porch camera's messages, then all again.
        activity.findViewById(R.id.img_navigate_rightfilter).performClick();
        // The filter opened by the click above is taken as the application's latest popup window.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        List<View> boxes = new ArrayList<>();
        find(filter.getContentView(), View.NO_ID, boxes);
        CheckBox porch = null;
        for (View box : boxes) {
            // Boxes are matched by label; if several say Porch, the last one is kept.
            if (box instanceof CheckBox && "Porch".contentEquals(((CheckBox) box).getText())) {
                porch = (CheckBox) box;
            }
        }
        assertNotNull("no Porch in the filter", porch);
        // Checking the box filters the list at once, so only the single Porch message should
        // remain.
        porch.setChecked(true);
        List<View> shown = rows(activity, 1);
        assertEquals("Porch", deviceOf(shown.get(0)));
        // With no box checked, all three messages show again.
        porch.setChecked(false);
        filter.dismiss();
        shown = rows(activity, 3);

        // A tap marks the message read.
        assertEquals(0, read(SimDevice.MAC) + read(PORCH));
        // Read counts are summed over both MACs, so the test does not depend on which camera's
        // message is listed first.
        shown.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, read(SimDevice.MAC) + read(PORCH));

        // Edit mode: two checked messages are deleted.
        activity.findViewById(R.id.img_navigate_right_select).performClick();
        // Rows are looked up again after entering edit mode, and they must still number three.
        shown = rows(activity, 3);
        // Taps in edit mode check rows 1 and 2 and leave row 0, the one already read, unchecked.
        shown.get(1).performClick();
        shown.get(2).performClick();
        activity.findViewById(R.id.tv_message_delete).performClick();
        // The confirmation opened by the delete button is the latest dialog.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.delete_ok).performClick();
        // One row must remain on screen, and the assert below requires one alarm left across both
        // MACs in the store.
        rows(activity, 1);
        assertEquals(1, CameraStore.queryAlarms(SimDevice.MAC, (List<Integer>) null).size()
                + CameraStore.queryAlarms(PORCH, (List<Integer>) null).size());
    }
}
