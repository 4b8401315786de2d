/*
 * Walks the coupon flow through real activities against a local cloud whose coupon codes come from
 * the "cloud.coupons" property. The server's output is captured in cloudLog, and the test reads
 * that log for "coupon.couponGrant" to tell whether the redeem call has been made, before and
 * after Activate. After signing in and adding the simulated device as a camera, it goes from
 * MyCouponActivity through a faked capture result to CouponCodeActivateActivity and on to
 * CouponCodeResultActivity. Teardown signs out, resets the start type, clears both system
 * properties and stops the server.
 */
package com.zendevo.zendevo.module.pay;

import android.content.Intent;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.lanrotro.CouponCaptureActivity;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.DeviceListRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A coupon code scanned from My coupons opens the activate screen without a redeem call; activating
 * it redeems it and shows the not-activated message.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    private CloudServer server;

    /**
     * JUnit creates a new instance for each test method, so each test starts with an empty log.
     */
    private final ByteArrayOutputStream cloudLog = new ByteArrayOutputStream();

    @Before
    public void startCloud() throws Exception {
        // Set before the server starts, since startCloud gets no coupon argument and this property
        // is the only source of the code the test later scans.
        System.setProperty("cloud.coupons", "GIFT2024");
        // Autoflush pushes each println into cloudLog at once, so the log checks made partway
        // through the test see every line written so far.
        server = JobSupport.startCloud(new PrintStream(cloudLog, true));
        // The start type is put back to 0 in stopCloud, so later tests see the default.
        ActivityMonitor.getInstance().setStartType(1);
    }

    @After
    public void stopCloud() {
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        ActivityMonitor.getInstance().setStartType(0);
        // System properties are process-wide, so both are cleared here or later tests would still
        // see this test's base URL and coupon.
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
        System.clearProperty("cloud.coupons");
        server.stop();
    }

    @Test
    public void scannedCouponIsNotActivated() throws Exception {
        // Signs in under the same request tag that send uses for the calls that follow.
        JobSupport.signIn(server, "coupon@example.com", "Secret123", "coupon_job_tag");
        Camera camera = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Garden");
        camera.setProductName("C1");
        send(new AddCameraRequest(camera, false));
        // Emptied and reloaded so the list holds the camera as the cloud returns it; the activate
        // screen later shows its name.
        AppState.cameraList.clear();
        send(new DeviceListRequest());

        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        coupons.findViewById(R.id.rl_coupon_activate).performClick();
        // Clicking activate starts the capture screen for a result; its intent is kept so the
        // result can be delivered against it.
        ShadowActivity.IntentForResult scan = shadowOf(coupons).getNextStartedActivityForResult();
        assertEquals(CouponCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // That start is also recorded as a plain started activity; taking it off here leaves the
        // activate screen as the next one nextScreen sees.
        shadowOf(coupons).getNextStartedActivity();
        // Delivers the scanned code back to MyCouponActivity as the capture screen's result,
        // matched to the scan intent.
        shadowOf(coupons).receiveResult(scan.intent, 200, new Intent().putExtra("extra_capture_coupon_code", "GIFT2024"));
        Intent activate = JobSupport.nextScreen(coupons);
        assertEquals(CouponCodeActivateActivity.class.getName(), activate.getComponent().getClassName());

        CouponCodeActivateActivity confirm = Robolectric.buildActivity(CouponCodeActivateActivity.class, activate).setup().get();
        assertEquals("GIFT2024", ((TextView) confirm.findViewById(R.id.tv_coupon_code_activate)).getText().toString());
        assertEquals("Garden", ((TextView) confirm.findViewById(R.id.tv_camera_activate)).getText().toString());
        List<String> texts = new ArrayList<>();
        JobSupport.texts(confirm.getWindow().getDecorView(), texts);
        // Any visible text containing "null" fails the test, catching a field shown without a
        // value.
        assertFalse(texts.toString(), texts.toString().contains("null"));
        // Opening the activate screen must not redeem the code; only the Activate click at the
        // next step may call the cloud.
        assertFalse("redeemed before Activate", cloudLog.toString().contains("coupon.couponGrant"));
        confirm.findViewById(R.id.btn_coupon_code_activate).performClick();
        Intent result = JobSupport.nextScreen(confirm);
        assertTrue(cloudLog.toString().contains("coupon.couponGrant"));
        assertEquals(CouponCodeResultActivity.class.getName(), result.getComponent().getClassName());
        CouponCodeResultActivity shown = Robolectric.buildActivity(CouponCodeResultActivity.class, result).setup().get();
        // For this code the cloud's answer ends on the not-activated message.
        assertEquals(shown.getString(R.string.coupon_code_is_not_activate),
                ((TextView) shown.findViewById(R.id.tv_coupon_activate_fail)).getText().toString());
    }

    /**
     * Uses the tag that sign-in used, so every request in this test is queued under one tag.
     */
    private static void send(Request request) throws InterruptedException {
        JobSupport.send(request, "coupon_job_tag");
    }
}
