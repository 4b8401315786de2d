/*
 * Logs in to the simulated CAMERA2 and changes its account through LiveModifyAccountActivity, then
 * probes with fresh logins which credentials the device accepts. A second case first changes the
 * device's account by a CGI command, so the screen's save is refused. A third signs in to a local
 * CloudServer, fetches a chime and saves its account through RingBellModifyAccountActivity. The
 * camera field, the global_current_camera attribute and the device's account are shared between
 * cases, which is why tearDown writes the admin account back.
 */
package com.zendevo.zendevo.module.live;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.Ringbell;
import com.zendevo.zendevo.module.ringbell.RingBellModifyAccountActivity;
import com.zendevo.zendevo.request.DeviceListRequest;
import com.zendevo.zendevo.request.IvidRequest;
import com.ivyio.sdk.SimCommands;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountChangeJobTest {

    /**
     * The camera given to the screen and the one tearDown resets the account through.
     */
    private final Camera camera = camera("admin", "");

    /**
     * Each call builds a new Camera for CAMERA2's uid and MAC, so every credential pair is tried
     * on its own instance.
     */
    private static Camera camera(String user, String password) {
        Camera camera = new Camera();
        camera.setIpcUid(SimDevice.CAMERA2.uid);
        camera.setMacAddr(SimDevice.CAMERA2.mac);
        camera.setUsername(user);
        camera.setPassword(password);
        return camera;
    }

    /**
     * Sleeps, then idles the main looper, once per tenth of a second: idle(10) gives about 1 s of
     * wall time for background work and posted callbacks.
     */
    private static void idle(int tenths) throws InterruptedException {
        for (int i = 0; i < tenths; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns login's code and releases the camera, since each probe builds a new one.
     */
    private static int login(Camera camera) {
        int result = camera.login();
        camera.release();
        return result;
    }

    /** The camera takes its factory account back, so the other tests find it as it was. */
    @After
    public void tearDown() throws Exception {
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        // The callback overrides nothing, so the result goes unchecked; idle(10) only gives the
        // command time before release.
        new EllaRaMethodImpl().modifyAccount(camera, "admin", "", new CommandCallback() {
        });
        idle(10);
        camera.release();
    }

    /** Opens the modify-account screen on the logged-in camera and saves the account garden / abc12345 on it. */
    private LiveModifyAccountActivity saveGardenOnTheScreen() {
        // Set before the screen is built, together with the camera put in the application's
        // attributes.
        ActivityMonitor.getInstance().setStartType(1);
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        LiveModifyAccountActivity screen = Robolectric.buildActivity(LiveModifyAccountActivity.class).setup().get();
        // The fields are set directly; both password fields hold the same value.
        screen.et_username.setText("garden");
        screen.et_password1.setText("abc12345");
        screen.et_password2.setText("abc12345");
        screen.findViewById(R.id.btn_modify_save).performClick();
        return screen;
    }

    /** The account set on the modify-account screen is the one later logins are checked against. */
    @Test
    public void newAccountIsCheckedByLaterLogins() throws Exception {
        assertEquals(0, camera.login());
        saveGardenOnTheScreen();
        // Polls up to 100 times, about 0.1 s apart, until a fresh login with the new account
        // returns 0.
        for (int i = 0; i < 100 && login(camera("garden", "abc12345")) != 0; i++) {
            idle(1); // the camera keeps the account once the screen's save has reached it
        }

        // Once replaced, the old admin account's login gives 3 rather than 0.
        assertEquals(3, login(camera("admin", "")));
        assertEquals(0, login(camera("garden", "abc12345")));
    }

    /** A change the camera refuses, its account having been changed from another phone meanwhile, shows a failure and the screen stays. */
    @Test
    public void refusedChangeShowsAFailure() throws Exception {
        assertEquals(0, camera.login());
        // Changes the device's account to porch / abc12345 while the app's camera still holds
        // admin, so the screen's save is refused.
        SimCommands.cgi(SimDevice.CAMERA2, "cmd=changeUserNameAndPwdTogether&usrName=admin&newUsrName=porch&newPwd=abc12345");
        try {
            LiveModifyAccountActivity screen = saveGardenOnTheScreen();
            // The latest dialog is taken right after the save click; its tv_conn text is then
            // polled until it reads the login-failure string.
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_conn);
            String failure = screen.getString(R.string.s_login_fail);
            for (int i = 0; i < 100 && !failure.contentEquals(message.getText()); i++) {
                idle(1);
            }

            assertEquals(failure, message.getText().toString());
            // A refused save leaves the screen open.
            assertFalse(screen.isFinishing());
        } finally {
            // Done in finally so a failed assertion never leaves CAMERA2 on porch for the tests
            // after.
            SimCommands.cgi(SimDevice.CAMERA2, "cmd=changeUserNameAndPwdTogether&usrName=porch&newUsrName=admin&newPwd=");
        }
    }

    /** The account set on a reset chime's account screen is the one the chime keeps for its security screen's check. */
    @Test
    public void chimeKeepsTheNewAccount() throws Exception {
        // This case's own cloud server, stopped in finally through closeHome.
        CloudServer server = JobSupport.startCloud();
        try {
            JobSupport.signIn(server, "chime@example.com", "Secret123");
            // The ivid request is sent before the device list is loaded, after which ringbells
            // holds the chime at index 0.
            JobSupport.send(new IvidRequest("CHIME0001"));
            JobSupport.send(new DeviceListRequest());
            Ringbell chime = AppState.ringbells.get(0);
            ActivityMonitor.getInstance().setStartType(1);
            ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", chime);
            Activity screen = Robolectric.buildActivity(RingBellModifyAccountActivity.class).setup().get();
            ((CommonEditText) screen.findViewById(R.id.et_username)).setText("porch");
            ((CommonEditText) screen.findViewById(R.id.et_password1)).setText("abc12345");
            ((CommonEditText) screen.findViewById(R.id.et_password2)).setText("abc12345");
            screen.findViewById(R.id.btn_modify_save).performClick();
            // The next screen is awaited before the check, which reads the user name from the
            // chime entity itself.
            JobSupport.nextScreen(screen);
            assertEquals("porch", chime.getUserName());
        } finally {
            // The ringbells list is static, so it is emptied here, pass or fail.
            AppState.ringbells.clear();
            JobSupport.closeHome(null, server);
        }
    }
}
