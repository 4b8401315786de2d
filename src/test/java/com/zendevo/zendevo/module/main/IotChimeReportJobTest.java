package com.zendevo.zendevo.module.main;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.LocalBroker;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestCallback;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.request.BindDeviceGetTokenRequest;
import com.zendevo.zendevo.request.LoginFosCloud;
import com.zendevo.zendevo.request.RegisterRequest;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;
import com.zendevo.zendevo.request.VerifyCodeRequest;

import org.junit.After;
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
import device.iot.SimIotDevice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IotChimeReportJobTest {

    private CloudServer server;
    private ActivityController<MainActivity> home;

    @After
    public void stopCloud() {
        if (home != null) {
            home.pause().stop().destroy();
        }
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        RequestManager.getInstance().reset();
        server.stop();
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
    }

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

    private static List<String> waitFor(MainActivity activity, String text) throws InterruptedException {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 100 && !shown.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(50);
            shown.clear();
            texts(activity.getWindow().getDecorView(), shown);
        }
        return shown;
    }

    /**
     * An IoT chime on the home list is renamed through the cloud; the chime reports its new name
     * over the broker and the home list shows it.
     */
    @Test
    public void chimesPropertyReportReachesTheHomeList() throws Exception {
        LocalBroker.start();
        server = new CloudServer(0).start();
        System.setProperty(ApiUrlBuilder.BASE_URL_PROPERTY, server.baseUrl());
        String email = "chime@example.com";
        send(new RegisterRequest(email, "Secret123", "US", "", "", false, "com", false));
        Map<String, String> code = new HashMap<>();
        code.put("email", email);
        code.put("passCode", server.lastCode(email));
        send(new VerifyCodeRequest(code));
        send(new LoginFosCloud(RuntimeEnvironment.getApplication(), email, "Secret123", Account.getInstance().getZone()));
        String deviceId = SimIotDevice.bind((String) send(new BindDeviceGetTokenRequest()), "sim-chime", "00A0B0C0D0C1",
                "Porch chime");

        home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = home.get();
        activity.findViewById(R.id.tv_head_device).performClick();
        List<String> shown = waitFor(activity, "Porch chime");
        assertTrue(shown.toString(), shown.contains("Porch chime"));

        // The app's broker connection comes up after the list shows; the chime's report (not kept by
        // the broker) reaches the app only once it is up, so the change is sent again until it does.
        for (int i = 0; i < 4 && !shown.contains("Front chime"); i++) {
            send(new SetRingBellPropertiesRequest(deviceId, "{\"deviceName\":\"Front chime\"}"));
            shown = waitFor(activity, "Front chime");
        }
        assertTrue(shown.toString(), shown.contains("Front chime"));
    }
}
