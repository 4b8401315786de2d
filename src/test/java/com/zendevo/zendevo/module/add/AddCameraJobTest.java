/*
 * Runs the add-camera flow against a CloudServer. A user is signed in, and AddCameraPresenter is
 * started with the extras a LAN pick supplies. The AddScreen view answers each presenter callback
 * by calling the next presenter step, so binding, permission check and adding chain on their own.
 * The test idles the main looper until the view records done or failed, then fetches the device
 * list and checks the camera is listed with the id the add produced. Each test gets a fresh
 * server.
 */
package com.zendevo.zendevo.module.add;

import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.CurrentCloudServcer;
import com.zendevo.zendevo.module.add.presenter.AddCameraPresenter;
import com.zendevo.zendevo.module.add.view.AddCameraView;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddCameraJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        // Clears the shared state the test filled (queued requests, AppState.cameraList and the
        // signed-in account) before the server stops, so the next test starts signed out with an
        // empty list.
        RequestManager.getInstance().reset();
        AppState.cameraList.clear();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        JobSupport.stopCloud(server);
    }

    /** Sends the request as the app does and waits (at most ~10 s) for its callback. */
    private void send(Request request) throws InterruptedException {
        // The same tag as the sign-in, so every request of this test goes through submitWithTag.
        JobSupport.send(request, "add_camera_job_tag");
    }

    /**
     * The add screen's part of the job, as AddCameraControl answers the presenter: bound -> check
     * permission and add; cloud accepted -> grants (which put the camera in the list); retry -> add again.
     */
    private static class AddScreen implements AddCameraView {
        AddCameraPresenter presenter;
        /**
         * Null until onAddSuccess stores its progress or openWifiConnection sets 100. The waiting
         * loop stops on the first non-null value.
         */
        Integer done;
        /**
         * Names the callback that reported trouble, with its code where one is given. It stays
         * null on the expected path.
         */
        String failed;
        /**
         * Set in applyCameraSettings, so the test can compare its id with the one the cloud lists.
         */
        Camera added;

        @Override public void updateProgress(int progress, int messageResId) { }
        @Override public void onAddSuccess(int progress) { done = progress; }
        /**
         * Runs the post-add steps in this order, persisting the camera last.
         */
        @Override public void applyCameraSettings(Camera camera) {
            added = camera;
            presenter.sendAddNotify(camera);
            presenter.fetchCameraGrant(camera);
            presenter.checkWifiStatus(camera);
            presenter.setRegionCode(camera);
            presenter.bindSubToken(camera);
            presenter.persistCamera(camera);
        }
        /**
         * Bound and ready callbacks feed the presenter's next step. This chain carries the flow
         * from the LAN pick to the cloud add without a real screen.
         */
        @Override public void onCameraBound(Camera camera, int code) { presenter.checkPermissionAndAdd(camera); }
        @Override public void verifyCamera(Camera camera) { failed = "verifyCamera"; }
        @Override public void startAddByUid(Camera camera) { failed = "startAddByUid"; }
        @Override public void onCameraReady(Camera camera) { presenter.tryAddCamera(camera); }
        /**
         * On the expected path this callback ends the wait, with done set to 100.
         */
        @Override public void openWifiConnection(Camera camera) { done = 100; }
        @Override public void showAddFailed(int errorRes) { failed = "showAddFailed " + errorRes; }
        @Override public void showAddFailedDetail(int errorRes, int errorCode) { failed = "showAddFailedDetail " + errorCode; }
        @Override public void showScanFailed(boolean isEzlinkWaiting) { failed = "showScanFailed"; }
        @Override public void onAddComplete(String name) { }
        @Override public void showRenameFailed(int errorCode) { }
        @Override public void showFreeCloudDetail(CurrentCloudServcer cloudServer) { }
        @Override public void saveQrCodeFlag(boolean flag, String uid) { }
        @Override public void logoutAndRelogin() { failed = "logoutAndRelogin"; }
    }

    /** A signed-in user adds the camera picked from the LAN search; the cloud lists it for the user. */
    @Test
    public void lanCameraIsAddedToTheAccount() throws Exception {
        String email = "adder@example.com";
        String password = "Secret123";
        JobSupport.signIn(server, email, password, "add_camera_job_tag");
        // Emptied after sign-in, so only what the add puts in the list counts.
        AppState.cameraList.clear();

        // The extras AddCameraWlanSearch hands to AddCameraControl for a picked device.
        Intent intent = new Intent();
        intent.putExtra("add_device_mac", SimDevice.MAC);
        intent.putExtra("add_device_ip", SimDevice.IP);
        intent.putExtra("add_device_ipport", SimDevice.PORT);
        intent.putExtra("add_device_uid", SimDevice.UID);
        intent.putExtra("add_device_type", 8);
        AddScreen screen = new AddScreen();
        screen.presenter = new AddCameraPresenter(screen, intent);
        screen.presenter.startAdd(null, System.currentTimeMillis());
        // Waits at most 300 rounds of 50 ms, about 15 s plus idle time, and ends as soon as done
        // or failed is set.
        for (int i = 0; i < 300 && screen.done == null && screen.failed == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The failure text is the assertion message, so a failed run names the callback that
        // fired.
        assertNull(screen.failed, screen.failed);
        assertEquals(Integer.valueOf(100), screen.done);
        // A non-null id shows the cloud accepted the add and returned an id for the camera.
        assertNotNull(screen.added.getId());

        // Clearing first means the single entry below can only come from DeviceListRequest, so the
        // account holds exactly this camera.
        AppState.cameraList.clear();
        send(new DeviceListRequest());
        assertEquals(1, AppState.cameraList.size());
        Camera listed = AppState.cameraList.get(0);
        // Compares the MAC without regard to case, so a listed MAC in other letter case still
        // matches.
        assertTrue(SimDevice.MAC.equalsIgnoreCase(listed.getMacAddr()));
        assertEquals(screen.added.getId(), listed.getId());
    }
}
