package com.zendevo.zendevo.module.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;

import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.setting.alert.AlarmSoundSettingActivity;
import com.zendevo.zendevo.module.setting.alert.AlertSensitivityActivity;
import com.zendevo.zendevo.module.setting.alert.AlertSensitivityTwoActivity;
import com.zendevo.zendevo.module.setting.alert.SoundDetectionActivity;
import com.zendevo.zendevo.util.CommonUtils;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings set on the simulated camera's screens come back when the screen is opened again. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobTest {

    private Camera camera;

    @Before
    public void setUp() throws Exception {
        camera = JobSupport.camera(SimDevice.CAMERA2.mac, SimDevice.CAMERA2.uid, null);
        assertEquals("camera login", 0, JobSupport.login(camera));
        ActivityMonitor.getInstance().setStartType(1);
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
    }

    @After
    public void tearDown() {
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute("global_current_camera");
        camera.logout();
        camera.release();
    }

    private static CommandCallback callback(final Object[] done) {
        return new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                done[0] = 0;
            }

            @Override
            public void onFailure() {
                done[0] = -1;
            }

            @Override
            public void onProgress(Object result, int code) {
                done[0] = code;
            }
        };
    }

    /** The simulated camera's answer to a device command string. */
    private String deviceAnswer(String command) throws InterruptedException {
        final Object[] reply = new Object[1];
        new EllaRaMethodImpl().setDeviceString(camera, command, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                reply[0] = result;
            }
        });
        run(reply);
        return String.valueOf(reply[0]);
    }

    private static void run(Object[] done) throws InterruptedException {
        for (int i = 0; i < 100 && done[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Runs the main looper for a second and a half, while the screen's device requests are answered. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** A horizontal cruise started on the cruise screen is the state the screen reads back. */
    @Test
    public void cruiseStartedIsReadBack() throws Exception {
        ActivityController<CruiseSettingsActivity> first = Robolectric.buildActivity(CruiseSettingsActivity.class).setup();
        settle();
        assertFalse(first.get().mTbCruiseSwitch.isChecked());
        first.get().mRbCruiseHorizontal.performClick();
        settle();
        first.pause().stop().destroy();

        CruiseSettingsActivity second = Robolectric.buildActivity(CruiseSettingsActivity.class).setup().get();
        settle();
        assertTrue(second.mTbCruiseSwitch.isChecked());
    }

    /** Cruise switched off and on again starts the mode picked again, as it did the first time. */
    @Test
    public void cruiseSwitchedOffAndOnStartsTheModePickedAgain() throws Exception {
        final Object[] done = new Object[1];
        new EllaRaMethodImpl().getProductAllInfo(camera, callback(done)); // the switch needs the model's cruise
        run(done);
        final Object[] stopped = new Object[1];
        new EllaRaMethodImpl().stopCruise(camera.getHandlerNO(), callback(stopped)); // not cruising when opened
        run(stopped);
        ActivityController<CruiseSettingsActivity> first = Robolectric.buildActivity(CruiseSettingsActivity.class).setup();
        settle();
        for (int click = 0; click < 2; click++) { // on and horizontal, then off and again on and horizontal
            if (click > 0) {
                first.get().mTbCruiseSwitch.performClick();
                settle();
            }
            first.get().mTbCruiseSwitch.performClick();
            settle();
            first.get().mRbCruiseHorizontal.performClick();
            settle();
        }
        first.pause().stop().destroy();

        CruiseSettingsActivity second = Robolectric.buildActivity(CruiseSettingsActivity.class).setup().get();
        settle();
        assertTrue(second.mTbCruiseSwitch.isChecked());
    }

    /** NVR association switched off keeps the camera's stream format: reopened, the switch is off. */
    @Test
    public void nvrAssociationOffIsKept() throws Exception {
        ActivityController<NVRAssociationActivity> first = Robolectric.buildActivity(NVRAssociationActivity.class).setup();
        settle();
        assertTrue(first.get().tb_nvr.isChecked());
        first.get().tb_nvr.performClick();
        settle();
        first.pause().stop().destroy();

        NVRAssociationActivity second = Robolectric.buildActivity(NVRAssociationActivity.class).setup().get();
        settle();
        assertFalse(second.tb_nvr.isChecked());
    }

    /**
     * The camera's product info gives its model's abilities (cruise, SD card), and the SD card
     * screen shows the card the camera reports.
     */
    @Test
    public void sdCardOfTheModelIsShown() throws Exception {
        final Object[] done = new Object[1];
        new EllaRaMethodImpl().getProductAllInfo(camera, callback(done));
        run(done);
        assertTrue(CommonUtils.isCruiseEnabled(camera));
        SDCardInfoActivity screen = Robolectric.buildActivity(SDCardInfoActivity.class).setup().get();
        settle();
        assertTrue(screen.tv_sdcard_storage_total.getText().toString().endsWith("32.0G"));
    }

    /** Sound detection switched on stays on: the camera's detection has its all-week schedule. */
    @Test
    public void soundDetectionSwitchedOnStaysOn() throws Exception {
        ActivityController<SoundDetectionActivity> first = Robolectric.buildActivity(SoundDetectionActivity.class).setup();
        settle();
        ToggleButton toggle = first.get().findViewById(R.id.tb_detection);
        assertFalse(toggle.isChecked());
        toggle.performClick();
        settle();
        first.pause().stop().destroy();

        SoundDetectionActivity second = Robolectric.buildActivity(SoundDetectionActivity.class).setup().get();
        settle();
        assertTrue(((ToggleButton) second.findViewById(R.id.tb_detection)).isChecked());
    }

    /** The custom alarm sound picked on the alarm sound screen is the ringtone the camera keeps. */
    @Test
    public void customAlarmSoundIsKept() throws Exception {
        AlarmSoundSettingActivity screen = Robolectric.buildActivity(AlarmSoundSettingActivity.class).setup().get();
        screen.findViewById(R.id.rl_message_setting_custom).performClick();
        settle();
        assertTrue(deviceAnswer("cmd=getLeaveMsgInfo").contains("<LeaveMsgRingtone>1</LeaveMsgRingtone>"));
    }

    /** The high human detection sensitivity picked on the sensitivity screen is the one the camera keeps. */
    @Test
    public void humanSensitivityPickedIsKept() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertSensitivityActivity.class).putExtra("alertType", (short) 5);
        AlertSensitivityActivity screen = Robolectric.buildActivity(AlertSensitivityActivity.class, intent).setup().get();
        screen.findViewById(R.id.rl_sensitivity_high).performClick();
        settle();
        assertTrue(deviceAnswer("cmd=getHumanDetectConfig").contains("<sensitivity>2</sensitivity>"));
        assertTrue(screen.isFinishing());
    }

    /** The second sensitivity screen shows the camera's human detection level, and the level picked there is the one it keeps. */
    @Test
    public void humanSensitivityOnTheSecondScreenIsShownAndKept() throws Exception {
        deviceAnswer("cmd=setHumanDetectConfig&sensitivity=1");
        final Object[] loaded = new Object[1];
        new EllaRaMethodImpl().getHumanDetectConfig(camera, callback(loaded)); // as the detection screen loads it
        run(loaded);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlertSensitivityTwoActivity.class).putExtra("alertType", (short) 5);
        AlertSensitivityTwoActivity screen = Robolectric.buildActivity(AlertSensitivityTwoActivity.class, intent).setup().get();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.iv_sensitivity_middle_check).getVisibility());
        screen.findViewById(R.id.rl_sensitivity_high).performClick();
        settle();
        assertTrue(deviceAnswer("cmd=getHumanDetectConfig").contains("<sensitivity>2</sensitivity>"));
        assertTrue(screen.isFinishing());
    }

    /** The daylight saving period set on the DST screen is the one the screen reads back. */
    @Test
    public void dstPeriodIsReadBack() throws Exception {
        ActivityController<DSTTimeActivity> first = Robolectric.buildActivity(DSTTimeActivity.class).setup();
        settle();
        String april = first.get().getString(R.string.face_roll_date_month_4);
        assertFalse(april.equals(first.get().tv_from_month.getText().toString()));
        first.get().tv_from_month.setText(april);
        first.get().findViewById(R.id.ly_navigate_rightsave).performClick();
        settle();
        first.pause().stop().destroy();

        DSTTimeActivity second = Robolectric.buildActivity(DSTTimeActivity.class).setup().get();
        settle();
        assertEquals(april, second.tv_from_month.getText().toString());
    }
}
