package com.zendevo.zendevo.module.main;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.LocalBroker;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.request.BindDeviceGetTokenRequest;
import com.zendevo.zendevo.request.SetRingBellPropertiesRequest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cloud.CloudServer;
import device.iot.SimIotDevice;

import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.signIn;
import static com.zendevo.zendevo.JobSupport.waitFor;
import static org.junit.Assert.assertTrue;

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
        JobSupport.stopCloud(server);
    }

    /**
     * An IoT chime on the home list is renamed through the cloud; the chime reports its new name
     * over the broker and the home list shows it.
     */
    @Test
    public void chimesPropertyReportReachesTheHomeList() throws Exception {
        LocalBroker.start();
        server = JobSupport.startCloud();
        String email = "chime@example.com";
        signIn(server, email, "Secret123");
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
