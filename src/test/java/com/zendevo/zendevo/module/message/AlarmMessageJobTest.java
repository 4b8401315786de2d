/*
 * Runs one camera alarm message end to end against a local cloud server started fresh for each
 * test: an account is registered, verified and signed in, a camera is added, and the server
 * creates one message for it. The message is then fetched as an offline page, parsed into the
 * local database, marked read and deleted through SQL built by AlarmDeleteEvent. Each cloud call
 * goes through send, which queues the request on RequestManager and pumps the main looper until a
 * callback fires. Teardown clears the account and resets RequestManager before stopping the
 * server.
 */
package com.zendevo.zendevo.module.message;

import android.os.Looper;

import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.db.AlarmDeleteEvent;
import com.zendevo.zendevo.api.db.CameraStore;
import com.zendevo.zendevo.api.db.MessageDatabase;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.MessageAlarm;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.GetOfflineMessagesRequest;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.request.VerifyCodeRequest;
import com.zendevo.zendevo.util.CommonUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlarmMessageJobTest {

    /**
     * One MAC ties together the camera added to the cloud, the message the server files under it
     * and the database query in stored(), so all three must agree.
     */
    private static final String MAC = "00AABBCCDDEE";

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        // Signs the account out and empties the request manager before the server stops, so the
        // next test starts signed out with nothing left queued.
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        RequestManager.getInstance().reset();
        JobSupport.stopCloud(server);
    }

    /** Queues the request as AlarmMessageFragment does and waits (at most ~10 s) for its result. */
    private Object send(Request request) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back its outcome; it stays null
        // until a callback runs, then holds {Boolean success, result} or {false, "code message"}.
        final Object[] outcome = new Object[1];
        RequestManager.getInstance().addToQueueWithTag(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                outcome[0] = new Object[] {true, result};
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                outcome[0] = new Object[] {false, errorCode + " " + errorMsg};
            }
        }, request).build(), "alarm_job");
        // Up to 200 rounds of running queued main-looper work plus a 50 ms sleep, so about 10 s;
        // the loop stops as soon as either callback has filled the outcome.
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails when neither callback ran in time; the next assertion fails when onFailure ran,
        // showing its code and message, so callers only ever get a successful result.
        assertNotNull(request.getClass().getSimpleName() + " got no answer", outcome[0]);
        Object[] answer = (Object[]) outcome[0];
        assertEquals(request.getClass().getSimpleName() + ": " + answer[1], true, answer[0]);
        return answer[1];
    }

    private List<MessageAlarm> stored() {
        // The cast picks the overload that takes a List<Integer>; the test expects this null call
        // to return the stored type-1 alarm.
        return CameraStore.queryAlarms(MAC, (List<Integer>) null);
    }

    /** A camera's alarm on the cloud is fetched, stored, shown, marked read and deleted. */
    @Test
    public void alarmMessageIsStoredReadAndDeleted() throws Exception {
        String email = "owner@example.com";
        send(new RegisterRequest(email, "Secret123", "US", "", "", false, "com", false));
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        // Reads the verification code the server issued for this registration, so the code check
        // passes without any mail.
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code));
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), email, "Secret123", Account.getInstance().getZone()));
        Camera camera = JobSupport.camera(MAC, "UID0000000000001", "Front door");
        send(new AddCameraRequest(camera, false));
        // The server files a type-1 message for the camera; its id is kept to match against the
        // stored alarm's message id.
        Object msgId = server.addMessage(email, MAC, 1, "Motion detected").get("id");

        // The fragment's offline sync: first page from 0, each entry parsed (and stored) from the last down.
        JSONArray page = ((JSONObject) send(new GetOfflineMessagesRequest(0L))).getJSONArray("msgList");
        // Only one message exists on the server, so the first page holds exactly that one.
        assertEquals(1, page.length());
        for (int i = page.length() - 1; i >= 0; i--) {
            assertNotNull("entry not parsed: " + page.get(i), CommonUtils.parseOfflinePushMessage(page.get(i).toString(), 0L, 1));
        }

        // The database holds the parsed alarm, new and unread, with the server's id, the camera's
        // MAC and type 1.
        List<MessageAlarm> alarms = stored();
        assertEquals(1, alarms.size());
        MessageAlarm alarm = alarms.get(0);
        assertEquals(msgId, alarm.getMsgId());
        assertEquals(MAC, alarm.getMac());
        assertEquals(1, alarm.getType());
        assertFalse(alarm.getRead());

        // A tap on the row (AlarmMessageAdapter.handleAlarmClick) marks it read in the database.
        assertTrue(MessageDatabase.getInstance().executeUpdate(AlarmDeleteEvent.buildMarkReadSql(alarm)));
        // Re-queries instead of reading the alarm object, so the read flag is checked in the
        // database itself.
        assertTrue(stored().get(0).getRead());

        // Deleting the checked row (AlarmMessageAdapter.deleteCheckedAlarms) removes it.
        assertTrue(MessageDatabase.getInstance().executeSql(AlarmDeleteEvent.buildDeleteSql(alarm.getDBID())));
        assertEquals(0, stored().size());
    }
}
