/*
 * Runs the share-by-QR flow end to end against a local cloud server. The owner account registers,
 * adds a camera and gets an invitation. ShareWithQRCodeDetailActivity draws the invitation, and
 * the test decodes that bitmap as a scanner would read it. A second account feeds the decoded
 * result to DeviceCaptureActivity in share-code mode, and the test checks the success toast and
 * the camera list. send blocks while idling the main looper. Account, AppState and the server
 * carry state between steps and are reset in stopCloud.
 */
package com.lanrotro;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.ECaptureType;
import com.zendevo.zendevo.entity.EFosCloudZone;
import com.zendevo.zendevo.module.setting.ShareWithQRCodeDetailActivity;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.InviteGenQrCode;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.request.VerifyCodeRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A camera shared by the QR code one account's phone shows is accepted by a second account's scanner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareQrCodeJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
        // Set to 1 for the test and back to 0 after it.
        ActivityMonitor.getInstance().setStartType(1);
        // The scanner's beep: Robolectric's player plays any sound given its length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
    }

    @After
    public void stopCloud() {
        // Signs the account out and clears the base-URL property before stopping the server, so
        // the next test starts without them.
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        ActivityMonitor.getInstance().setStartType(0);
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    @Test
    public void scannedShareCodeAddsTheCameraToTheSecondAccount() throws Exception {
        signUpAndIn("owner@example.com");
        Camera camera = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Garden");
        camera.setProductName("C1");
        send(new AddCameraRequest(camera, false));
        // The invitation's msg becomes the QR content and its time the expiry passed to the
        // screen.
        JSONObject invitation = new JSONObject((String) send(new InviteGenQrCode(SimDevice.MAC, "{}", 1, "0")));

        // The owner's phone draws the code (as wide as the home screen measured the display).
        AppState.screenWidth = 480;
        Intent show = new Intent(RuntimeEnvironment.getApplication(), ShareWithQRCodeDetailActivity.class)
                .putExtra("qr_code_content", invitation.getString("msg"))
                .putExtra("qr_code_expired_time", invitation.getLong("time"));
        ShareWithQRCodeDetailActivity owner = Robolectric.buildActivity(ShareWithQRCodeDetailActivity.class, show).setup().get();
        ImageView qr = owner.findViewById(R.id.iv_scan_generate_qr);
        // Up to 100 rounds of 50 ms, about five seconds, until the code is drawn; idling runs
        // posted UI work and the sleep gives background threads time. If no bitmap appears, the
        // cast below fails.
        for (int i = 0; i < 100 && !(qr.getDrawable() instanceof BitmapDrawable); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // What the second phone's camera reads off the owner's screen.
        HmsScan[] seen = ScanUtil.decodeWithBitmap(owner, ((BitmapDrawable) qr.getDrawable()).getBitmap(), null);

        // The second account's share scanner sees it.
        signUpAndIn("friend@example.com");
        // Granted before the scanner is built, so it finds the camera permission already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), DeviceCaptureActivity.class)
                .putExtra("capture_type", ECaptureType.CAPTURE_SHARE_CODE.ordinal());
        DeviceCaptureActivity scanner = Robolectric.buildActivity(DeviceCaptureActivity.class, scan).setup().get();
        // Searched over the whole decor view, since the scanner's camera view sits somewhere in
        // its tree.
        RemoteView lens = find(scanner.getWindow().getDecorView());
        // The private result callback is read by reflection and called with the decoded codes, so
        // the scanner handles them as if its camera had read them.
        Field callback = RemoteView.class.getDeclaredField("resultCallback");
        callback.setAccessible(true);
        ((OnResultCallback) callback.get(lens)).onResult(seen);
        // The scanner finishing marks the end of its share handling; this waits up to about five
        // seconds.
        for (int i = 0; i < 100 && !scanner.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("scanner still open; toast: " + ShadowToast.getTextOfLatestToast(), scanner.isFinishing());
        assertEquals(scanner.getString(R.string.share_ipc_share_success), ShadowToast.getTextOfLatestToast());

        // Emptied first so the count reflects only what DeviceListRequest loads for the friend
        // account, now the signed-in one.
        AppState.cameraList.clear();
        send(new DeviceListRequest());
        assertEquals(1, AppState.cameraList.size());
        assertEquals("Garden", AppState.cameraList.get(0).getDeviceName());
    }

    /**
     * Depth-first search that returns the first RemoteView; a view that is not a ViewGroup ends
     * the loop at once, and null means none was found.
     */
    private static RemoteView find(View view) {
        if (view instanceof RemoteView) {
            return (RemoteView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RemoteView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void signUpAndIn(String email) throws Exception {
        // The zone the sign-in screen's zone query sets (LoginHelper) for a com account.
        Account.getInstance().setZone(EFosCloudZone.COM);
        send(new RegisterRequest(email, "Secret123", "US", "", "", false, "com", false));
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        // The server keeps the last verification code it issued for each email, and the code
        // confirms the registration before sign-in.
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code));
        // Signs in with the zone set above, making this email the current account.
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), email, "Secret123", Account.getInstance().getZone()));
    }

    /** Sends the request as the app does; its parsed answer (at most ~10 s). */
    private static Object send(Request request) throws InterruptedException {
        // One-element array so the anonymous callback can hand back the result.
        final Object[] outcome = new Object[1];
        RequestManager.getInstance().submitWithTag(RequestManager.createTask(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                outcome[0] = result;
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                // A failure becomes a string starting with failed, so the assertion below reports
                // its code and message.
                outcome[0] = "failed " + errorCode + " " + errorMsg;
            }
        }, request).build(), "share_qr_job_tag");
        // Up to 200 rounds of 50 ms, about ten seconds, idling the main looper so callbacks posted
        // there run.
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // A null outcome means no answer arrived in time; the request's class name identifies the
        // failing step.
        assertNotNull(request.getClass().getSimpleName(), outcome[0]);
        assertTrue(request.getClass().getSimpleName() + ": " + outcome[0], !String.valueOf(outcome[0]).startsWith("failed"));
        return outcome[0];
    }
}
