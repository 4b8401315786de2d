/*
 * Checks that a grant query against a cloud with no paid plan clears a camera's cloud-record grant
 * left from earlier. The test registers, verifies and signs in, adds a camera, reloads the device
 * list, gives the listed camera an active grant and stream id, then sends
 * QueryUserValidGrantRequest and inspects that same camera. Each call goes through send, which
 * submits a task to RequestManager and pumps the main looper until a callback fires. Teardown
 * resets RequestManager, empties AppState.cameraList and signs out before stopping the server.
 */
package com.zendevo.zendevo.module.pay;

import android.os.Looper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CloudRecordService;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.request.QueryUserValidGrantRequest;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.request.VerifyCodeRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CloudPlanJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        RequestManager.getInstance().reset();
        // AppState.cameraList is static and filled by the device list request, so it is emptied
        // here or cameras would carry over into the next test.
        AppState.cameraList.clear();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        JobSupport.stopCloud(server);
    }

    /** Sends the request as the app does and waits (at most ~10 s) for its callback. */
    private Object send(Request request) throws InterruptedException {
        // One-element holder written by the callback; null until a callback runs, then {Boolean
        // success, result} or {false, "code message"}.
        final Object[] outcome = new Object[1];
        // Submits a task built by createTask rather than queueing with a tag, as the app sends
        // these requests.
        RequestManager.getInstance().submit(RequestManager.createTask(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                outcome[0] = new Object[] {true, result};
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                outcome[0] = new Object[] {false, errorCode + " " + errorMsg};
            }
        }, request).build());
        // 200 rounds of 50 ms bound the wait at about 10 s, running queued main-looper work each
        // round so callbacks posted there can run.
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(request.getClass().getSimpleName() + " got no answer", outcome[0]);
        Object[] answer = (Object[]) outcome[0];
        // A failure callback turns into an assertion failure carrying its code and message, so
        // callers only see successful results.
        assertEquals(request.getClass().getSimpleName() + ": " + answer[1], true, answer[0]);
        return answer[1];
    }

    /**
     * A signed-in user's camera still holds an active cloud-record grant from before; the cloud
     * has no paid plan for it, so the app's grant query leaves the camera with no cloud-record grant.
     */
    @Test
    public void unpaidPlanLeavesCameraWithoutCloudRecordGrant() throws Exception {
        String email = "payer@example.com";
        String password = "Secret123";
        send(new RegisterRequest(email, password, "US", "", "", false, "com", false));
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        // Takes the verification code the server issued for this registration, so the code check
        // passes without mail.
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code));
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), email, password, Account.getInstance().getZone()));

        Camera camera = JobSupport.camera("00AABBCCDD01", "ABCDEFGHIJ0123456789Q123", "Garage");
        camera.setProductName("C1");
        send(new AddCameraRequest(camera, false));
        // Emptied before the device list request, so the size check below counts only what that
        // request put in the list.
        AppState.cameraList.clear();
        send(new DeviceListRequest());
        assertEquals(1, AppState.cameraList.size());
        Camera listed = AppState.cameraList.get(0);
        // Gives the listed camera an active cloud-record service and a stream id, the grant the
        // query is expected to clear.
        listed.getActiveGrant().setCloudRecordServiceList(new CloudRecordService("g1", "S30", "cloud record", "30",
                Constants.GRANT_STATUS_ACTIVE, "", 1, ""));
        listed.getActiveGrant().setStramId("stream-1");

        // send returns Object, so 0 is boxed and compared with equals: the query's result must be
        // Integer 0, and a Long 0 would fail.
        assertEquals(0, send(new QueryUserValidGrantRequest()));

        // Inspects the same Camera taken from the list before the query, so the query must clear
        // the grant on the camera objects already held in AppState.cameraList.
        assertTrue(listed.getActiveGrant().getCloudRecordServiceList().isEmpty());
        assertEquals("", listed.getActiveGrant().getStramId());
    }
}
