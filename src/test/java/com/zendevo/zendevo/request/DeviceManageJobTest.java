package com.zendevo.zendevo.request;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class DeviceManageJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        RequestManager.getInstance().reset();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        AppState.cameraList.clear();
        JobSupport.stopCloud(server);
    }

    /** Signs in, adds a camera and reloads the device list; returns the listed camera. */
    private Camera ownerWithCamera() throws InterruptedException {
        signIn(server, "owner@example.com", "Secret123");
        Camera camera = JobSupport.camera("00AABBCCDDEE", "UID0000000000001", "Front door");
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
        signIn(server, "friend@example.com", "Secret456");
        send(new AcceptInvitationRequest((String) invitation));
        AppState.cameraList.clear();
        send(new DeviceListRequest());

        assertEquals(1, AppState.cameraList.size());
        assertEquals("00AABBCCDDEE", AppState.cameraList.get(0).getMacAddr());
        assertEquals("Front door", AppState.cameraList.get(0).getDeviceName());
    }
}
