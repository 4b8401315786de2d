package com.zendevo.zendevo.request;

import android.os.Looper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONObject;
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
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeviceManageJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = new CloudServer(0).start();
        System.setProperty(ApiUrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopCloud() {
        RequestManager.getInstance().reset();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        AppState.cameraList.clear();
        server.stop();
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
    }

    /** Sends the request as the app does and waits (at most ~10 s) for a successful callback. */
    private Object send(Request request) throws InterruptedException {
        final Object[] outcome = new Object[1];
        RequestManager.getInstance().addToQueue(RequestManager.createExtendedRequest(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                outcome[0] = new Object[] {true, result};
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                outcome[0] = new Object[] {false, errorCode + " " + errorMsg};
            }
        }, request).buildRequest());
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(request.getClass().getSimpleName() + " got no answer", outcome[0]);
        Object[] answer = (Object[]) outcome[0];
        assertEquals(request.getClass().getSimpleName() + ": " + answer[1], true, answer[0]);
        return answer[1];
    }

    private void signIn(String email, String password) throws InterruptedException {
        send(new RegisterRequest(email, password, "US", "", "", false, "com", false));
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code));
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), email, password, Account.getInstance().getZone()));
    }

    /** Signs in, adds a camera and reloads the device list; returns the listed camera. */
    private Camera ownerWithCamera() throws InterruptedException {
        signIn("owner@example.com", "Secret123");
        Camera camera = new Camera();
        camera.setMacAddr("00AABBCCDDEE");
        camera.setIpcUid("UID0000000000001");
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Front door");
        camera.setProductName("C1");
        send(new AddCameraRequest(camera, false));
        AppState.cameraList.clear();
        send(new DeviceListRequest());
        assertEquals(1, AppState.cameraList.size());
        return AppState.cameraList.get(0);
    }

    /** Renamed as CameraInfoActivity does, the list brings the new name; deleted as CameraSettingActivity does, the list is empty. */
    @Test
    public void renameThenDeleteCamera() throws Exception {
        Camera camera = ownerWithCamera();

        send(new UpdateDeviceName(camera.getId(), "Back yard", camera.getIvid()));
        AppState.cameraList.clear();
        send(new DeviceListRequest());
        assertEquals(1, AppState.cameraList.size());
        assertEquals("Back yard", AppState.cameraList.get(0).getDeviceName());

        send(new DeleteCamera(camera.getId()));
        AppState.cameraList.clear();
        send(new DeviceListRequest());
        assertEquals(0, AppState.cameraList.size());
    }

    /**
     * The owner makes an invitation as ShareWithQRCodeActivity does; a second account accepts it as
     * DeviceFragmentController does and finds the camera in its own device list.
     */
    @Test
    public void sharedCameraReachesSecondAccount() throws Exception {
        Camera camera = ownerWithCamera();
        Object invitation = send(new InviteGenQrCode(camera.getMacAddr(), "{\"live\":true}", 7, "0"));
        assertNotNull(invitation);
        // The QR code shows the invitation's "msg"; the friend scans it.
        invitation = new JSONObject((String) invitation).getString("msg");

        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        signIn("friend@example.com", "Secret456");
        send(new AcceptInvitationRequest((String) invitation));
        AppState.cameraList.clear();
        send(new DeviceListRequest());

        assertEquals(1, AppState.cameraList.size());
        assertEquals("00AABBCCDDEE", AppState.cameraList.get(0).getMacAddr());
        assertEquals("Front door", AppState.cameraList.get(0).getDeviceName());
    }
}
