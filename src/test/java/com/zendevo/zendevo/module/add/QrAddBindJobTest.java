package com.zendevo.zendevo.module.add;

import android.graphics.Bitmap;
import android.os.Looper;

import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.lanrotro.QrCodeUtils;
import com.zendevo.zendevo.request.BindDeviceGetTokenRequest;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.request.VerifyCodeRequest;
import com.ivyio.sdk.SimDevice;
import com.ivyio.sdk.SimWifiSetup;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QrAddBindJobTest {

    private CloudServer server;

    @After
    public void stopCloud() {
        RequestManager.getInstance().reset();
        AppState.cameraList.clear();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        server.stop();
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
    }

    private static void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(50);
    }

    private Object send(Request request) throws InterruptedException {
        final String[] outcome = new String[1];
        final Object[] answer = new Object[1];
        RequestManager.getInstance().submitWithTag(RequestManager.createTask(new RequestCallback() {
            @Override
            public void onSuccess(Request r, Object result) {
                answer[0] = result;
                outcome[0] = "ok";
            }

            @Override
            public void onFailure(Request r, int errorCode, String errorMsg) {
                outcome[0] = errorCode + " " + errorMsg;
            }
        }, request).build(), "qr_add_job_tag");
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            idle();
        }
        assertEquals(request.getClass().getSimpleName(), "ok", outcome[0]);
        return answer[0];
    }

    /**
     * The add screen's bind token goes into the Wi-Fi QR code; the camera shown the code binds
     * itself with the token, and the account's device list holds it.
     */
    @Test
    public void cameraShownTheQrCodeJoinsTheAccount() throws Exception {
        server = new CloudServer(0).start();
        System.setProperty(ApiUrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
        String email = "qr@example.com";
        send(new RegisterRequest(email, "Secret123", "US", "", "", false, "com", false));
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code));
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), email, "Secret123", Account.getInstance().getZone()));

        // the QR screen's token and code (ScanGenerateQRActivity.requestIotToken / generateQrCode, no device uid yet)
        String token = (String) send(new BindDeviceGetTokenRequest());
        Bitmap qr = QrCodeUtils.encode("C:ENS:homeP:pass1234K:" + token, 400, 400);
        assertTrue(SimWifiSetup.scan(SimDevice.CAMERA2, qr));

        AppState.cameraList.clear();
        send(new DeviceListRequest());
        boolean listed = false;
        for (Camera camera : AppState.cameraList) {
            listed |= SimDevice.CAMERA2.mac.equalsIgnoreCase(camera.getMacAddr());
        }
        assertTrue(listed);
    }
}
