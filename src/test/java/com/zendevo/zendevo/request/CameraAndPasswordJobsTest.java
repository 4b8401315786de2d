package com.zendevo.zendevo.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.EFosCloudZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cloud.CloudServer;

/**
 * The rename / share / delete-camera job and the reset-password job, sent as the app sends them
 * (RequestManager, Volley) to the cloud stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraAndPasswordJobsTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = new CloudServer(0).start();
        System.setProperty(ApiUrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopCloud() {
        RequestManager.getInstance().reset();
        server.stop();
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
    }

    /** Sends the request and waits for its callback: {true, result} or {false, error code}. */
    private Object[] send(Request request) throws InterruptedException {
        final Object[] outcome = new Object[1];
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                outcome[0] = new Object[] {true, result};
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                outcome[0] = new Object[] {false, errorCode};
            }
        }, request).build());
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(request.getClass().getSimpleName() + " got no answer", outcome[0]);
        return (Object[]) outcome[0];
    }

    private void signUp(String email, String password) throws InterruptedException {
        assertEquals(true, send(new RegisterRequest(email, password, "US", "", "", false, "com", false))[0]);
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        code.put("passCode", server.lastCode(email));
        assertEquals(true, send(new VerifyCodeRequest(code))[0]);
    }

    /** A camera is renamed and shared; once deleted it is gone from the device list. */
    @Test
    public void renameShareAndDeleteCamera() throws Exception {
        signUp("ann@example.org", "Secret123");
        assertEquals(0, send(new LoginFosCloud(RuntimeEnvironment.getApplication(), "ann@example.org", "Secret123",
                EFosCloudZone.COM))[1]);
        Camera camera = new Camera();
        camera.setMacAddr("A1B2C3D4E5F6");
        camera.setIpcUid("UID0000000000002");
        camera.setDeviceName("Porch");
        String id = (String) send(new AddCameraRequest(camera, false))[1];

        assertEquals(0, send(new UpdateDeviceName(id, "Garden", ""))[1]);
        assertEquals(0, send(new ShareDevice("A1B2C3D4E5F6", "bob@example.org"))[1]);
        AppState.cameraList.clear();
        send(new DeviceListRequest());
        assertEquals(1, AppState.cameraList.size());
        assertEquals("Garden", AppState.cameraList.get(0).getDeviceName());

        assertEquals(0, send(new DeleteCamera(id))[1]);
        send(new DeviceListRequest());
        assertEquals(0, AppState.cameraList.size());
    }

    /** The code mailed for a reset is checked and then sets the new password, which signs in. */
    @Test
    public void resetPasswordWithTheMailedCode() throws Exception {
        signUp("cy@example.org", "Old-pass1");
        assertEquals(0, send(new GetActivateCode("cy@example.org"))[1]);
        String code = server.lastCode("cy@example.org");
        String wrong = "000000".equals(code) ? "111111" : "000000";
        assertEquals(false, send(new CheckActivateCode(wrong, "cy@example.org"))[0]);
        assertEquals(0, send(new CheckActivateCode(code, "cy@example.org"))[1]);
        assertEquals(0, send(new ResetAccountPwd("cy@example.org", "New-pass1", code))[1]);

        assertEquals(false, send(new LoginFosCloud(RuntimeEnvironment.getApplication(), "cy@example.org",
                "Old-pass1", EFosCloudZone.COM))[0]);
        assertEquals(0, send(new LoginFosCloud(RuntimeEnvironment.getApplication(), "cy@example.org",
                "New-pass1", EFosCloudZone.COM))[1]);
    }
}
