/*
 * Tests MainActivity's home list against a local cloud server. After sign-in, devices are created
 * through the app's own request classes sent with JobSupport.send. The screen is then built, and
 * waitFor polls until a given text appears and returns all texts shown. One test checks that a
 * camera, a gateway and a chime show with their names and statuses. The other checks that an
 * account with no devices is offered Add camera. The screen field is shared with stopCloud, which
 * closes it together with the server.
 */
package com.zendevo.zendevo.module.main;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.add.NewAddDeviceChoiceActivity;
import com.zendevo.zendevo.request.AddCameraRequest;
import com.zendevo.zendevo.request.AddGatewayRequest;
import com.zendevo.zendevo.request.IvidRequest;
import com.zendevo.zendevo.request.SetGatewayInfoRequest;
import com.zendevo.zendevo.request.UpdateDeviceName;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import cloud.CloudServer;

import static com.zendevo.zendevo.JobSupport.send;
import static com.zendevo.zendevo.JobSupport.signIn;
import static com.zendevo.zendevo.JobSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HomeListJobTest {

    private CloudServer server;
    /**
     * Set by each test; JobSupport.closeHome closes it with the server in stopCloud.
     */
    private ActivityController<MainActivity> screen;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
    }

    @After
    public void stopCloud() {
        JobSupport.closeHome(screen, server);
    }

    /** After sign-in the home list shows the camera (On: the simulated device answers), the gateway and the chime. */
    @Test
    public void homeListShowsEveryDeviceWithItsStatus() throws Exception {
        String email = "owner@example.com";
        signIn(server, email, "Secret123");
        Camera camera = JobSupport.camera(SimDevice.MAC, SimDevice.UID, "Garden");
        send(new AddCameraRequest(camera, false));
        // The gateway's id is read from the "ivid" field of the JSON answer and used to name it
        // below.
        String gateway = ((JSONObject) send(new AddGatewayRequest("A0B1C2D3E4F5", 1))).getString("ivid");
        send(new SetGatewayInfoRequest(gateway, "", "Hall gateway", null, null));
        // The answer to IvidRequest is the chime's id, which UpdateDeviceName then uses to set its
        // name.
        String chime = (String) send(new IvidRequest("CHIME0001"));
        send(new UpdateDeviceName(chime, "Porch chime", null));

        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = screen.get();
        // Waiting for the camera's status text, not its name, makes sure the status has come in
        // before the asserts run.
        List<String> shown = waitFor(activity, "On");
        assertTrue(shown.toString(), shown.contains("Garden"));
        assertTrue(shown.toString(), shown.contains("On"));

        // The gateway and the chime are under the list's Devices tab.
        activity.findViewById(R.id.tv_head_device).performClick();
        // The chime is added last, so its name is the one waited for; the gateway's name is then
        // checked in the same list.
        shown = waitFor(activity, "Porch chime");
        assertTrue(shown.toString(), shown.contains("Hall gateway"));
        assertTrue(shown.toString(), shown.contains("Porch chime"));
        // frequency, unlike contains, requires exactly two Online texts, one for the gateway and
        // one for the chime.
        assertEquals(shown.toString(), 2, java.util.Collections.frequency(shown, "Online"));
    }

    /** An account with no devices sees "Add camera" on its home; its tap opens the add choice. */
    @Test
    public void emptyHomeOffersAddCamera() throws Exception {
        // A new account, so its home list has no devices.
        signIn(server, "new@example.com", "Secret123");
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        List<String> shown = waitFor(screen.get(), "Add camera");
        assertTrue(shown.toString(), shown.contains("Add camera"));
        screen.get().findViewById(R.id.tv_camera_list_empty_add).performClick();
        // The Add camera tap must start NewAddDeviceChoiceActivity.
        assertEquals(NewAddDeviceChoiceActivity.class.getName(), JobSupport.nextScreen(screen.get()).getComponent().getClassName());
    }
}
