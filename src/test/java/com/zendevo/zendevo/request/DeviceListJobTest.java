/*
 * Checks that a camera added by a signed-in account comes back through DeviceListRequest into
 * AppState.cameraList with the same MAC, name and id. The private `send` submits each request
 * through RequestManager under the "device_list_get_tag" tag. It then polls the main looper until
 * the callback records an outcome and fails the test if none came or the request failed. The test
 * signs in under that same tag.
 */
package com.zendevo.zendevo.request;

import android.os.Looper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceListJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        RequestManager.getInstance().reset();
        JobSupport.stopCloud(server);
    }

    /** Sends the request as the app does and waits (at most ~10 s) for its callback. */
    private Object[] send(Request request) throws InterruptedException {
        // The single slot stays null until a callback runs, then holds {success flag, result or
        // "code message"}.
        final Object[] outcome = new Object[1];
        RequestManager.getInstance().submitWithTag(RequestManager.createTask(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                outcome[0] = new Object[] {true, result};
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                outcome[0] = new Object[] {false, errorCode + " " + errorMsg};
            }
        }, request).build(), "device_list_get_tag");
        // Up to 200 passes of 50 ms, about 10 s, idling the main looper so a callback posted there
        // can run.
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A null slot means neither callback ran in time, and the message names the request class.
        assertNotNull(request.getClass().getSimpleName() + " got no answer", outcome[0]);
        Object[] answer = (Object[]) outcome[0];
        // The message carries element 1, so a failure shows the error code and message.
        assertEquals(request.getClass().getSimpleName() + ": " + answer[1], true, answer[0]);
        return answer;
    }

    /** A signed-in account adds a camera; the device list brings it into AppState.cameraList. */
    @Test
    public void deviceListHoldsTheAddedCamera() throws Exception {
        String email = "owner@example.com";
        String password = "Secret123";
        JobSupport.signIn(server, email, password, "device_list_get_tag");

        Camera camera = JobSupport.camera("00AABBCCDDEE", "UID0000000000001", "Front door");
        camera.setProductName("C1");
        // Element 1 of a successful answer is the request's result, kept here as the camera's id
        // for the last assertion.
        Object id = send(new AddCameraRequest(camera, false))[1];

        // Cleared before listing, so the size check counts only what DeviceListRequest brought
        // back.
        AppState.cameraList.clear();
        send(new DeviceListRequest());

        assertEquals(1, AppState.cameraList.size());
        Camera listed = AppState.cameraList.get(0);
        assertEquals("00AABBCCDDEE", listed.getMacAddr());
        assertEquals("Front door", listed.getDeviceName());
        assertEquals(id, listed.getId());
    }
}
