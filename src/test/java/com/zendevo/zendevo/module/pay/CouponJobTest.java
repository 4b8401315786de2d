package com.zendevo.zendevo.module.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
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

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A coupon code scanned from My coupons reaches the activate screen; activating it shows the not-activated message. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobTest {

    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        System.setProperty("cloud.coupons", "GIFT2024");
        server = JobSupport.startCloud();
        ActivityMonitor.getInstance().setStartType(1);
    }

    @After
    public void stopCloud() {
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        ActivityMonitor.getInstance().setStartType(0);
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
        System.clearProperty("cloud.coupons");
        server.stop();
    }

    @Test
    public void scannedCouponIsNotActivated() throws Exception {
        JobSupport.signIn(server, "coupon@example.com", "Secret123", "coupon_job_tag");
        Camera camera = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Garden");
        camera.setProductName("C1");
        send(new AddCameraRequest(camera, false));
        AppState.cameraList.clear();
        send(new DeviceListRequest());

        MyCouponActivity coupons = Robolectric.buildActivity(MyCouponActivity.class).setup().get();
        coupons.findViewById(R.id.rl_coupon_activate).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(coupons).getNextStartedActivityForResult();
        assertEquals(CouponCaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(coupons).getNextStartedActivity();
        shadowOf(coupons).receiveResult(scan.intent, 200, new Intent().putExtra("extra_capture_coupon_code", "GIFT2024"));
        Intent activate = waitForStart(coupons);
        assertEquals(CouponCodeActivateActivity.class.getName(), activate.getComponent().getClassName());

        CouponCodeActivateActivity confirm = Robolectric.buildActivity(CouponCodeActivateActivity.class, activate).setup().get();
        assertEquals("GIFT2024", ((TextView) confirm.findViewById(R.id.tv_coupon_code_activate)).getText().toString());
        assertEquals("Garden", ((TextView) confirm.findViewById(R.id.tv_camera_activate)).getText().toString());
        confirm.findViewById(R.id.btn_coupon_code_activate).performClick();
        Intent result = waitForStart(confirm);
        assertEquals(CouponCodeResultActivity.class.getName(), result.getComponent().getClassName());
        CouponCodeResultActivity shown = Robolectric.buildActivity(CouponCodeResultActivity.class, result).setup().get();
        assertEquals(shown.getString(R.string.coupon_code_is_not_activate),
                ((TextView) shown.findViewById(R.id.tv_coupon_activate_fail)).getText().toString());
    }

    private static Intent waitForStart(Activity screen) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private static void send(Request request) throws InterruptedException {
        JobSupport.send(request, "coupon_job_tag");
    }
}
