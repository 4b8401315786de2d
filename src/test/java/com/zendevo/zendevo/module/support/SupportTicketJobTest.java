/*
 * Tests the support ticket screen against a simulated cloud. Each test signs in a fixed user under
 * the "support_ticket_setup" tag, builds CreateTicketSendEmailActivity, types a problem, and
 * clicks send. The tests then poll the main looper until the outcome settles. The tickets the
 * cloud received are read straight from the server's private "tickets" field by reflection, so the
 * assertions can check what reached the cloud as well as what the screen did. Teardown clears the
 * attributes, account, start type, request queue and base URL property that the tests share.
 */
package com.zendevo.zendevo.module.support;

import android.os.Looper;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SupportTicketJobTest {

    /**
     * Serves as both the sign-in name and the expected email and user on the sent ticket.
     */
    private static final String USER = "ticket.user@example.com";
    private static final String PASSWORD = "Secret123";

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
        // Uses the same tag that the private `send` below passes on.
        JobSupport.signIn(server, USER, PASSWORD, "support_ticket_setup");
    }

    @After
    public void stopCloud() {
        // Each attribute that a test puts is read back here with true as the second argument,
        // along with the other shared resets.
        ZendevoApplication.getInstance().getAttribute(Constants.problemKey, true);
        ZendevoApplication.getInstance().getAttribute(Constants.CURRENT_CAMERA, true);
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        ActivityMonitor.getInstance().setStartType(0);
        RequestManager.getInstance().reset();
        // Cleared so the property does not outlive this test's server.
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /**
     * With a problem and a camera chosen on the earlier screens, the signed-in user types a description
     * and sends; the cloud gets the ticket and the screen closes with result 3.
     */
    @Test
    public void sentTicketReachesCloudAndScreenCloses() throws Exception {
        // The problem text comes from the app's resources, so the subject assertion compares the
        // same string the screen received.
        String problem = RuntimeEnvironment.getApplication().getString(R.string.create_ticket_problem_play);
        ZendevoApplication.getInstance().putAttribute(Constants.problemKey, problem);
        ZendevoApplication.getInstance().putAttribute(Constants.CURRENT_CAMERA, "00AABBCCDDEE");
        ActivityMonitor.getInstance().setStartType(1);
        CreateTicketSendEmailActivity screen = Robolectric.buildActivity(CreateTicketSendEmailActivity.class).setup().get();

        // The email field arrives filled with the signed-in user before anything is typed.
        assertEquals(USER, screen.et_create_ticket_input_email.getText().toString());
        screen.et_create_ticket_input_problem.setText("Live view stays black");
        screen.findViewById(R.id.btn_send_email).performClick();

        // The reflected field gives the server's own list object, read once before the loop. The
        // loop therefore sees new tickets only if the server adds to that same list.
        List<Map<String, String>> tickets = tickets();
        // Each pass moves the looper clock 200 ms and sleeps 100 ms of real time, for at most 100
        // passes. The loop stops only when a ticket has arrived and the screen is finishing, so a
        // late close is still waited for.
        for (int i = 0; i < 100 && (tickets.isEmpty() || !screen.isFinishing()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
        }

        assertEquals(1, tickets.size());
        Map<String, String> ticket = tickets.get(0);
        assertEquals(USER, ticket.get("user"));
        assertEquals(USER, ticket.get("email"));
        assertEquals(problem, ticket.get("subject"));
        assertTrue(ticket.toString(), ticket.containsValue("Live view stays black"));
        // The description and camera are looked for among any of the ticket's values, since only
        // the user, email and subject are checked by key.
        assertTrue(ticket.toString(), ticket.containsValue("00AABBCCDDEE"));
        assertTrue("screen did not close", screen.isFinishing());
        assertEquals(3, shadowOf(screen).getResultCode());
    }

    /** A send the cloud refuses (the session is gone) shows no success; the screen stays open. */
    @Test
    public void refusedTicketShowsNoSuccess() throws Exception {
        ActivityMonitor.getInstance().setStartType(1);
        CreateTicketSendEmailActivity screen = Robolectric.buildActivity(CreateTicketSendEmailActivity.class).setup().get();
        // Changed after setup(), so the screen is built while signed in and only the send meets
        // the refused session.
        Account.getInstance().setAccessToken("");
        screen.et_create_ticket_input_problem.setText("Live view stays black");
        screen.findViewById(R.id.btn_send_email).performClick();

        List<String> shown = new ArrayList<>();
        // Polls only while the loading dialog shows, up to 50 passes. The pass collects the
        // dialog's texts each time, so a success message that appears briefly is still recorded
        // after the dialog closes.
        for (int i = 0; i < 50 && screen.loadingDialog.isShowing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(100);
            JobSupport.texts(screen.loadingDialog.getWindow().getDecorView(), shown);
        }

        // The collected texts are the assert message, so a failure shows what the dialog
        // displayed.
        assertFalse(shown.toString(), shown.contains(screen.getString(R.string.create_ticket_sendemail_submit_success)));
        assertFalse(screen.loadingDialog.isShowing());
        assertFalse(screen.isFinishing());
        // Confirms the refusal happened in the cloud: no ticket was stored.
        assertTrue(tickets().isEmpty());
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, String>> tickets() throws Exception {
        // Reaches into the private field by name; the unchecked cast assumes the field holds a
        // list of string maps.
        Field field = CloudServer.class.getDeclaredField("tickets");
        field.setAccessible(true);
        return (List<Map<String, String>>) field.get(server);
    }

    /** Sends the request as the app does and waits (at most ~10 s) for its callback. */
    private void send(Request request) throws InterruptedException {
        // Passes the same tag used at sign-in in setup.
        JobSupport.send(request, "support_ticket_setup");
    }
}
