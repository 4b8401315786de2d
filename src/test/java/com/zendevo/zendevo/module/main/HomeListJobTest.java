package com.zendevo.zendevo.module.main;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.IvidRequest;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.request.SetGatewayInfoRequest;
import com.zendevo.zendevo.request.UpdateDeviceName;
import com.zendevo.zendevo.request.VerifyCodeRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeListJobTest {

    private CloudServer server;
    private ActivityController<MainActivity> screen;

    @Before
    public void startCloud() throws Exception {
        server = new CloudServer(0).start();
        System.setProperty(ApiUrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopCloud() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        AppState.cameraList.clear();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        RequestManager.getInstance().reset();
        server.stop();
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
    }

    /** Sends the request as the app's screens do and waits (at most ~10 s) for its result. */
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
        }, request).build());
        for (int i = 0; i < 200 && outcome[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull(request.getClass().getSimpleName() + " got no answer", outcome[0]);
        Object[] answer = (Object[]) outcome[0];
        assertEquals(request.getClass().getSimpleName() + ": " + answer[1], true, answer[0]);
        return answer[1];
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Runs the app (at most ~15 s) until the screen shows the text; returns the texts shown. */
    private static List<String> waitFor(MainActivity activity, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 150 && !shown.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        return shown;
    }

    /** After sign-in the home list shows the camera (On: the simulated device answers), the gateway and the chime. */
    @Test
    public void homeListShowsEveryDeviceWithItsStatus() throws Exception {
        String email = "owner@example.com";
        send(new RegisterRequest(email, "Secret123", "US", "", "", false, "com", false));
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code));
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), email, "Secret123", Account.getInstance().getZone()));
        Camera camera = new Camera();
        camera.setMacAddr(SimDevice.MAC);
        camera.setIpcUid(SimDevice.UID);
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Garden");
        send(new AddCameraRequest(camera, false));
        String gateway = ((JSONObject) send(new AddGatewayRequest("A0B1C2D3E4F5", 1))).getString("ivid");
        send(new SetGatewayInfoRequest(gateway, "", "Hall gateway", null, null));
        String chime = (String) send(new IvidRequest("CHIME0001"));
        send(new UpdateDeviceName(chime, "Porch chime", null));

        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        List<String> shown = waitFor(activity, "On");
        assertTrue(shown.toString(), shown.contains("Garden"));
        assertTrue(shown.toString(), shown.contains("On"));

        // The gateway and the chime are under the list's Devices tab.
        activity.findViewById(R.id.tv_head_device).performClick();
        shown = waitFor(activity, "Porch chime");
        assertTrue(shown.toString(), shown.contains("Hall gateway"));
        assertTrue(shown.toString(), shown.contains("Porch chime"));
        assertEquals(shown.toString(), 2, java.util.Collections.frequency(shown, "Online"));
    }
}
