package com.zendevo.zendevo.module.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.CommandCallback;
import com.zendevo.zendevo.api.EllaRaMethodImpl;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.entity.basestation.BaseStation;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.entity.nvr.NVRIPCInfo;
import com.zendevo.zendevo.entity.nvr.NvrDiskRecord;
import com.zendevo.zendevo.module.setting.alert.AlertCycleActivity2;
import com.zendevo.zendevo.module.setting.alert.AlertType;
import com.zendevo.zendevo.module.setting.alert.IntelligentDetectionActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRIPCFirmwareUpgradeActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRNightVisionSettingActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRRecordingScheduleActivity;
import com.zendevo.zendevo.module.setting.nvr.NVRScheduleDetectionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The setting screens of the simulated camera, NVR and base station keep what is set on them. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingJobsTest {
    private Camera camera;
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void setUp() {
        ActivityMonitor.getInstance().setStartType(1);
    }

    @After
    public void tearDown() {
        for (Activity activity : opened) {
            activity.finish();
        }
        ActivityMonitor.getInstance().setStartType(0);
        if (camera != null) {
            camera.logout();
            camera.release();
        }
    }

    /** Runs the main looper (at most ~10 s) until the screen's loading dialog has closed. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (i > 4 && (dialog == null || !dialog.isShowing())) {
                return;
            }
        }
        throw new AssertionError("the screen's request got no answer");
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) throws InterruptedException {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        opened.add(activity);
        settle();
        return activity;
    }

    private <T extends Activity> T open(Class<T> screen) throws InterruptedException {
        return open(screen, null);
    }

    /**
     * Picks on the screen's first choice the option after the one it shows (the device may keep an
     * earlier choice) and answers it; the caller reopens the screen and expects it back.
     */
    private static int pickAnother(Activity screen) throws InterruptedException {
        RadioGroup group = rows(screen, RadioGroup.class).get(0);
        for (int i = 0; i < 100 && group.getCheckedRadioButtonId() == -1; i++) { // the device's answer shows first
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        int next = Math.max(group.getCheckedRadioButtonId(), 0) % group.getChildCount() + 1;
        group.check(next);
        settle();
        return next;
    }

    /** Reads the shown choice again (reopening the screen) until it is the expected one, at most ~5 s; answers the last. */
    private static int readBack(int expected, java.util.concurrent.Callable<Integer> reopen) throws Exception {
        int shown = reopen.call();
        for (int i = 0; i < 10 && shown != expected; i++) {
            Thread.sleep(250);
            shown = reopen.call();
        }
        return shown;
    }

    /**
     * Picks another choice on the opened screen and expects it back on reopening. A pick the device did
     * not keep is made again, at most three times (two whole-suite runs of sixteen lost one: the shared
     * simulated device's session was away for that one command); a choice it never keeps still fails.
     */
    private static void assertKeeps(java.util.concurrent.Callable<Activity> screen, java.util.concurrent.Callable<Integer> reopen) throws Exception {
        int picked = 0;
        int shown = -1;
        for (int attempt = 0; attempt < 3 && shown != picked; attempt++) {
            picked = pickAnother(screen.call());
            shown = readBack(picked, reopen);
        }
        assertEquals(picked, shown);
    }

    private int checkedOn(Class<? extends Activity> screen, Intent intent) throws InterruptedException {
        return rows(open(screen, intent), RadioGroup.class).get(0).getCheckedRadioButtonId();
    }

    /** The views of the screen's rows of the given type, in order. */
    private static <V extends View> List<V> rows(Activity activity, Class<V> type) {
        List<V> found = new ArrayList<>();
        ViewGroup rows = activity.findViewById(R.id.ly_setting_rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (type.isInstance(rows.getChildAt(i))) found.add(type.cast(rows.getChildAt(i)));
        }
        return found;
    }

    private static String message() {
        return ((TextView) shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString();
    }

    private void loginCamera() throws InterruptedException {
        camera = new Camera();
        camera.setIpcUid(SimDevice.UID);
        camera.setMacAddr(SimDevice.MAC);
        camera.setUsername("admin");
        camera.setPassword("");
        assertEquals("camera login", 0, JobSupport.login(camera));
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
    }

    @Test
    public void cameraAlarmHubKeepsMotionDetectionAndItsSchedule() throws Exception {
        loginCamera();
        IntelligentDetectionActivity hub = open(IntelligentDetectionActivity.class);
        ToggleButton detection = hub.findViewById(R.id.tb_detection);
        assertFalse(detection.isChecked());
        detection.performClick();
        settle();

        hub = open(IntelligentDetectionActivity.class);
        assertTrue(((ToggleButton) hub.findViewById(R.id.tb_detection)).isChecked());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.ll_alert_setting).getVisibility());
        assertEquals(hub.getString(R.string.full_time_mode),
                ((TextView) hub.findViewById(R.id.tv_schedule_time)).getText().toString());
    }

    /** Opening the detection schedule without saving keeps each day's schedule on its weekday. */
    @Test
    public void cameraScheduleLeftUnsavedKeepsItsWeekdays() throws Exception {
        loginCamera();
        open(IntelligentDetectionActivity.class);
        camera.getDetectConfig().getMotionDetectConfig().schedule[0] = 0;
        long[] week = camera.getDetectConfig().getMotionDetectConfig().schedule.clone();
        open(AlertCycleActivity2.class);
        assertArrayEquals(week, camera.getDetectConfig().getMotionDetectConfig().schedule);
    }

    /** The timing reboot is sent in its callers' order (interval, switch) and read back. */
    @Test
    public void cameraKeepsItsWeeklyReboot() throws Exception {
        SimDevice.CAMERA.put("ability1", 1 << 2); // ability bit 34: timing reboot
        loginCamera();
        final boolean[] product = {false};
        new EllaRaMethodImpl().getProductAllInfo(camera, new CommandCallback() {
            @Override
            public void onSuccess(Object result) {
                product[0] = true;
            }
        });
        for (int i = 0; i < 100 && !product[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        SimDevice.cgi("cmd=setTimingReboot&isEnable=0&intervalDay=0"); // as the camera comes: off, no interval
        RebootDeviceActivity screen = open(RebootDeviceActivity.class);
        screen.findViewById(R.id.tb_auto_reboot).performClick();
        settle();

        screen = open(RebootDeviceActivity.class);
        assertTrue(((android.widget.CompoundButton) screen.findViewById(R.id.tb_auto_reboot)).isChecked());
        assertEquals(screen.getString(R.string.activity_doorbell_repeat_time_every_week),
                ((TextView) screen.findViewById(R.id.tv_repeat)).getText().toString());
    }

    /** The focus chosen is sent and read back under the focus source's name. */
    @Test
    public void cameraKeepsItsFocus() throws Exception {
        loginCamera();
        android.widget.ListView list = open(CameraFocusSettingActivity.class).findViewById(R.id.listview);
        list.performItemClick(null, 2, 2);
        settle();
        final android.widget.ListView again = open(CameraFocusSettingActivity.class).findViewById(R.id.listview);
        final com.zendevo.zendevo.entity.CommentInfo third = (com.zendevo.zendevo.entity.CommentInfo) again.getAdapter().getItem(2);
        assertEquals("3x", third.getName());
        for (int i = 0; i < 100 && !third.isCheck(); i++) { // the screen reads the focus without a loading dialog
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(third.isCheck());
    }

    /** The cruise mode started is checked again when the screen reopens (the radios are in the screen's group). */
    @Test
    public void cameraCruiseModeIsCheckedOnReopening() throws Exception {
        loginCamera();
        open(CruiseSettingsActivity.class).findViewById(R.id.rb_cruise_vertical).performClick();
        assertEquals(1, readBack(1, () -> {
            android.widget.CompoundButton vertical = open(CruiseSettingsActivity.class).findViewById(R.id.rb_cruise_vertical);
            for (int i = 0; i < 40 && !vertical.isChecked(); i++) { // the screen reads the mode without a loading dialog
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            return vertical.isChecked() ? 1 : 0;
        }));
    }

    /**
     * The offered firmware is installed from the firmware screen: the upgrade ends done, Settings' firmware row opens
     * again (its tap logs in and reads the product info the upgrade cleared) and the camera reports that version.
     */
    @Test
    public void cameraFirmwareUpgradeEndsOnTheOfferedVersion() throws Exception {
        cloud.CloudServer server = com.zendevo.zendevo.JobSupport.startCloud();
        System.setProperty("cloud.firmware.latest", "2.0.0.0");
        try {
            com.zendevo.zendevo.JobSupport.signIn(server, "firmware@example.com", "Secret123");
            loginCamera();
            FirmwareUpgradeActivity screen = open(FirmwareUpgradeActivity.class);
            com.zendevo.zendevo.JobSupport.waitFor(screen, screen.getString(R.string.firmwareupgrade_upgrade_version) + "1.0.0.1_2.0.0.0");
            screen.findViewById(R.id.btn_upgrade).performClick();
            for (int i = 0; i < 100 && screen.findViewById(R.id.ll_upgradesucc).getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10)); // the install takes minutes
                Thread.sleep(50);
            }
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_upgradesucc).getVisibility());

            CameraSettingActivity settings = open(CameraSettingActivity.class);
            settings.findViewById(R.id.ly_firmwareUpgrade).performClick();
            for (int i = 0; i < 100 && camera.getProductAllInfo() == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            settings.findViewById(R.id.ly_firmwareUpgrade).performClick();
            assertEquals(FirmwareUpgradeActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
            screen = open(FirmwareUpgradeActivity.class);
            String current = screen.getString(R.string.firmwareupgrade_current_version) + "1.0.0.1_2.0.0.0";
            assertTrue(com.zendevo.zendevo.JobSupport.waitFor(screen, current).contains(current));
        } finally {
            System.clearProperty("cloud.firmware.latest");
            SimDevice.CAMERA.put("firmwareVer", "1.0.0.1");
            com.zendevo.zendevo.JobSupport.closeHome(null, server);
        }
    }

    /**
     * The NVR installs the offered firmware from its firmware screen (Upgrade hands it the image's link); the screen
     * opened again reads the NVR's device info and shows it running that version, up to date.
     */
    @Test
    public void nvrFirmwareUpgradeEndsOnTheOfferedVersion() throws Exception {
        cloud.CloudServer server = JobSupport.startCloud();
        System.setProperty("cloud.firmware.latest", "2.0.0.0");
        NVR nvr = JobSupport.nvr("admin");
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        try {
            JobSupport.signIn(server, "nvr-firmware@example.com", "Secret123");
            NVRFirmwareUpgradeActivity screen = open(NVRFirmwareUpgradeActivity.class);
            JobSupport.waitFor(screen, screen.getString(R.string.firmwareupgrade_upgrade_version) + "2.0.0.0");
            screen.findViewById(R.id.btn_upgrade).performClick();
            settle();
            screen = open(NVRFirmwareUpgradeActivity.class);
            String current = screen.getString(R.string.firmwareupgrade_current_version) + "1.0.0.1_2.0.0.0";
            List<String> shown = JobSupport.waitFor(screen, current);
            assertTrue(shown.toString(), shown.contains(current) && shown.contains(screen.getString(R.string.firmware_is_latest)));
        } finally {
            System.clearProperty("cloud.firmware.latest");
            SimDevice.NVR.put("firmwareVer", "1.0.0.1");
            nvr.logout();
            ZendevoApplication.getInstance().removeAttribute("global_current_nvr");
            JobSupport.closeHome(null, server);
        }
    }

    /** With the phone offline the cloud can't be asked for the NVR's cameras' firmware: the screen says so, not up to date. */
    @Test
    public void nvrCameraFirmwareCheckThatFailsIsNotShownAsUpToDate() throws Exception {
        cloud.CloudServer server = JobSupport.startCloud();
        server.stop();
        NVR nvr = JobSupport.nvr("admin");
        NVRIPCInfo channel = new NVRIPCInfo();
        nvr.getNvripcInfos().add(channel);
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        try {
            NVRIPCFirmwareUpgradeActivity screen = open(NVRIPCFirmwareUpgradeActivity.class);
            String failed = screen.getString(R.string.network_error);
            List<String> shown = JobSupport.waitFor(screen, failed);
            assertTrue(shown.toString(), shown.contains(failed) && !shown.contains(screen.getString(R.string.firmware_is_latest)));
        } finally {
            nvr.logout();
            ZendevoApplication.getInstance().removeAttribute("global_current_nvr");
        }
    }

    /** The alarm recording length goes to the camera as its key=value pairs and is read back. */
    @Test
    public void cameraKeepsItsAlarmRecordingLength() throws Exception {
        loginCamera();
        open(com.zendevo.zendevo.module.setting.alert.AlarmRecordingDurationActivity.class).findViewById(R.id.rb_secs_60).performClick();
        settle();
        Activity again = open(com.zendevo.zendevo.module.setting.alert.AlarmRecordingDurationActivity.class);
        assertTrue(((android.widget.CompoundButton) again.findViewById(R.id.rb_secs_60)).isChecked());
    }

    /** A network of the camera's Wi-Fi scan, chosen with its password, is the one the camera is on when the screen reopens. */
    @Test
    public void cameraJoinsTheWifiNetworkChosen() throws Exception {
        loginCamera();
        android.widget.ListView networks = open(NetworkActivity.class).findViewById(R.id.lv_wifisetting);
        assertEquals("Office", ((com.ellara.sdk.ipc.WifiDetail) networks.getAdapter().getItem(1)).ssid);
        networks.performItemClick(null, 1, 1);
        Dialog password = ShadowDialog.getLatestDialog();
        ((EditText) password.findViewById(R.id.et_wifi_dialog)).setText("Office2024");
        password.findViewById(R.id.bn_wifi_add).performClick();
        settle();
        assertEquals("Office", ((TextView) open(NetworkActivity.class).findViewById(R.id.wifi_ssid)).getText().toString());
    }

    /** A sensor deleted on the sensors screen is no longer listed when the screen reopens. */
    @Test
    public void cameraForgetsTheSensorDeleted() throws Exception {
        loginCamera();
        android.widget.ListView sensors = open(SensorsActivity.class).findViewById(R.id.sensor_list);
        int paired = sensors.getAdapter().getCount();
        shadowOf(sensors).populateItems();
        String deleted = ((TextView) sensors.getChildAt(0).findViewById(R.id.tv_sensor_id)).getText().toString();
        sensors.getChildAt(0).findViewById(R.id.btn_sensor_delete).performClick();
        settle();
        android.widget.ListView again = open(SensorsActivity.class).findViewById(R.id.sensor_list);
        assertEquals(paired - 1, again.getAdapter().getCount());
        for (int i = 0; i < again.getAdapter().getCount(); i++) {
            assertFalse(deleted.equals(((com.zendevo.zendevo.entity.SensorModel) again.getAdapter().getItem(i)).getSensorId()));
        }
    }

    /** A doorbell that does not answer leaves its detection area screen on the load failure, not loading. */
    @Test
    public void doorbellAreaScreenReportsACameraThatDoesNotAnswer() throws Exception {
        camera = JobSupport.camera("00A0B0C0D0F9", "SIMDEV0000000000000000A0099", "Front door");
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        Activity screen = open(AlarmTwoAreaSettingActivity.class);
        assertEquals(screen.getString(R.string.failed_get_device_info), message());
    }

    /** A line-crossing rule the camera does not take leaves its screen open on the save failure, not loading. */
    @Test
    public void crossLineSaveTheCameraDoesNotTakeIsReported() throws Exception {
        camera = JobSupport.camera("00A0B0C0D0F9", "SIMDEV0000000000000000A0099", "Front door");
        ZendevoApplication.getInstance().putAttribute("global_current_camera", camera);
        Activity screen = open(CrossLineDetectionActivity.class);
        screen.findViewById(R.id.ll_crossing_forward).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next tap through
        screen.findViewById(R.id.save_area).performClick();
        settle();
        assertEquals(screen.getString(R.string.set_fail), message());
        assertFalse(screen.isFinishing());
    }

    /** A line-crossing direction picked and saved is kept by the camera. */
    @Test
    public void crossLineSavedIsKeptByTheCamera() throws Exception {
        loginCamera();
        Activity screen = open(CrossLineDetectionActivity.class);
        screen.findViewById(R.id.ll_crossing_reverse).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.save_area).performClick();
        settle();
        assertTrue(SimDevice.cgi("cmd=getCrossLineDetectConfig").contains("<direction>1</direction>"));
    }

    /** The sleep plan the settings screen reads opens on the sleep schedule, whose default all-day plan the camera keeps. */
    @Test
    public void sleepScheduleIsKeptByTheCamera() throws Exception {
        loginCamera();
        open(CameraSettingActivity.class);
        for (int i = 0; i < 100 && camera.getScheduleSleepConfig() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Activity schedule = open(AlertCycleActivity2.class, new Intent().putExtra("alertType", AlertType.SCHEDULE_SLEEP));
        schedule.findViewById(R.id.tv_schedule_default_ipc).performClick();
        settle();
        assertTrue(SimDevice.cgi("cmd=getScheduleSleepConfig").contains("281474976710655"));
    }

    /** A detection area drawn on whole cells of the camera's grid is saved on back and shown on the same cells again. */
    @Test
    public void cameraKeepsTheDetectionAreaDrawn() throws Exception {
        loginCamera();
        new EllaRaMethodImpl().getProductAllInfo(camera, new CommandCallback() {});
        new com.zendevo.zendevo.settings.AppPrefs(ZendevoApplication.getInstance()).setSpecifyDetectionAreaDialog(true);
        ActivityController<AlarmAreaSettingActivity> first = Robolectric.buildActivity(AlarmAreaSettingActivity.class).setup();
        settle();
        AlarmAreaSettingActivity screen = first.get();
        float cw = screen.cropImageView.getWidth() / 10, ch = screen.cropImageView.getHeight() / 10;
        android.graphics.RectF drawn = new android.graphics.RectF(2 * cw, ch, 5 * cw, 4 * ch);
        screen.cropImageView.setFrameRect(drawn);
        screen.onBackPressed();
        settle();
        first.pause().stop().destroy(); // closes its live video
        ActivityController<AlarmAreaSettingActivity> again = Robolectric.buildActivity(AlarmAreaSettingActivity.class).setup();
        settle();
        android.graphics.RectF shown = again.get().cropImageView.getFrameRect();
        again.pause().stop().destroy();
        assertEquals(drawn, shown);
    }

    /** The kind of wired chime chosen for a doorbell is read back from its bell key. */
    @Test
    public void doorbellKeepsItsTraditionalChime() throws Exception {
        loginCamera();
        assertKeeps(() -> open(com.zendevo.zendevo.module.doorbell.TraditionalRingBellActivity.class),
                () -> checkedOn(com.zendevo.zendevo.module.doorbell.TraditionalRingBellActivity.class, null));
    }

    @Test
    public void nightVisionScheduleKeepsItsPeriodAndRefusesAnEmptyOne() throws Exception {
        loginCamera();
        NightVisionScheduleActivity screen = open(NightVisionScheduleActivity.class);
        List<EditText> times = rows(screen, EditText.class);
        times.get(0).setText("20:00");
        times.get(1).setText("20:00");
        rows(screen, Button.class).get(0).performClick();
        settle();
        assertEquals(screen.getString(R.string.setting_defense_time_same), message());
        times.get(1).setText("06:30");
        rows(screen, Button.class).get(0).performClick();
        settle();
        assertTrue(screen.isFinishing());

        times = rows(open(NightVisionScheduleActivity.class), EditText.class);
        assertEquals("20:00", times.get(0).getText().toString());
        assertEquals("06:30", times.get(1).getText().toString());
    }

    @Test
    public void nvrKeepsNightVisionAndDetectionSchedule() throws Exception {
        NVR nvr = new NVR();
        nvr.setUid(SimDevice.NVR.uid);
        nvr.setUserName("admin");
        nvr.setPassword("");
        assertEquals(0, nvr.login());
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        try {
            assertKeeps(() -> open(NVRNightVisionSettingActivity.class), () -> checkedOn(NVRNightVisionSettingActivity.class, null));

            loadNvrMotionConfig(nvr);
            assertKeeps(() -> open(NVRScheduleDetectionActivity.class), () -> {
                nvr.setMotionDetectConfig(null); // cleared for a reload, as the motion screen does
                loadNvrMotionConfig(nvr);
                return checkedOn(NVRScheduleDetectionActivity.class, null);
            });
        } finally {
            nvr.logout();
        }
    }

    /** A recording schedule the NVR did not take (it is not signed in) is still unsaved: back asks first. */
    @Test
    public void nvrRecordingScheduleNotSentAsksOnBack() throws Exception {
        NVR nvr = new NVR();
        NvrDiskRecord record = new NvrDiskRecord();
        record.schedule = new long[]{1, 1, 1, 1, 1, 1, 1};
        nvr.setmNvrDiskRecord(record);
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        NVRRecordingScheduleActivity screen = open(NVRRecordingScheduleActivity.class);
        screen.findViewById(R.id.restore_default).performClick();
        settle();
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** As NVRMotionDetectionSetingActivity loads channel 1's motion config before its schedule screen opens. */
    private static void loadNvrMotionConfig(NVR nvr) throws InterruptedException {
        final boolean[] done = {false};
        new com.zendevo.zendevo.api.NvrMethodImpl().getMotionDetectConfig(nvr, 0, new com.zendevo.zendevo.api.ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                done[0] = true;
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("NVR motion config", done[0]);
    }

    /** A non-IoT camera's advanced settings list the time screen and no smart update. */
    @Test
    public void advancedSettingsListSmartUpdateOnlyForIotCameras() throws Exception {
        loginCamera();
        android.widget.ListView menu = open(CameraAdvancedSettingActivity.class).findViewById(R.id.lv_setting_menu);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) labels.add(String.valueOf(menu.getAdapter().getItem(i)));
        assertTrue(labels.contains(menu.getContext().getString(R.string.setting_sync_time)));
        assertFalse(labels.contains(menu.getContext().getString(R.string.setting_smart_update)));
    }

    /** The station's plan screen leads to its plans and to the cameras of its plan, with the station. */
    @Test
    public void baseStationPlanLeadsToProductsAndPlanCameras() throws Exception {
        BaseStation station = new BaseStation();
        station.setUid(SimDevice.STATION.uid);
        ZendevoApplication.getInstance().putAttribute("payment_station", station);
        BaseStationMyPlanActivity plan = open(BaseStationMyPlanActivity.class);
        List<Button> ways = rows(plan, Button.class);
        ways.get(0).performClick();
        assertEquals(com.zendevo.zendevo.module.pay.BaseStationProductActivity.class.getName(),
                shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        ZendevoApplication.getInstance().getAttribute("payment_station"); // the product screen takes it
        ways.get(1).performClick();
        assertEquals(com.zendevo.zendevo.module.pay.BSCameraManageActivity.class.getName(),
                shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
        assertEquals(station, ZendevoApplication.getInstance().getAttribute("payment_station", false));
    }

    /** A member of an IoT object is edited and handed back with result code 2, as IOTTslDisplayActivity reads it. */
    @Test
    public void iotValueEditorHandsBackTheEditedValue() throws Exception {
        com.zendevo.zendevo.entity.tsl.PropertyValue value = new com.zendevo.zendevo.entity.tsl.PropertyValue();
        value.setProperty("volume");
        value.setPropertyName("Volume");
        value.setValue("3");
        value.setType(com.zendevo.zendevo.entity.tsl.ETSLValueType.NUMBER);
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(),
                com.zendevo.zendevo.module.iot.IOTTslBasicTypeActivity.class)
                .putExtra("iot_tsl_data", value).putExtra("is_iot_object", true);
        Activity editor = open(com.zendevo.zendevo.module.iot.IOTTslBasicTypeActivity.class, intent);
        EditText edit = rows(editor, EditText.class).get(0);
        assertEquals("3", edit.getText().toString());
        edit.setText("7");
        rows(editor, Button.class).get(0).performClick();
        assertEquals(2, shadowOf(editor).getResultCode());
        assertEquals("7", ((com.zendevo.zendevo.entity.tsl.PropertyValue) shadowOf(editor).getResultIntent()
                .getSerializableExtra("iot_tsl_data")).getValue());
    }

    /** An IoT chime's home lists its properties; one edited on the value screen shows its new value. */
    @Test
    public void iotChimeHomeEditsItsProperties() throws Exception {
        com.zendevo.zendevo.entity.tsl.PropertyValue name = new com.zendevo.zendevo.entity.tsl.PropertyValue();
        name.setProperty("deviceName");
        name.setValue("Porch chime");
        name.setType(com.zendevo.zendevo.entity.tsl.ETSLValueType.STRING);
        java.util.LinkedHashMap<String, com.zendevo.zendevo.entity.tsl.PropertyValue> properties = new java.util.LinkedHashMap<>();
        properties.put("deviceName", name);
        com.zendevo.zendevo.entity.Ringbell chime = new com.zendevo.zendevo.entity.Ringbell();
        chime.setPropertyValues(properties);
        ZendevoApplication.getInstance().putAttribute("extra_ringbell_entity", chime);

        Activity home = open(com.zendevo.zendevo.module.iot.IOTRingBellActivity.class);
        Button row = rows(home, Button.class).get(0);
        assertEquals("deviceName: Porch chime", row.getText().toString());
        row.performClick();
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals(com.zendevo.zendevo.module.iot.IOTTslBasicTypeActivity.class.getName(), edit.getComponent().getClassName());
        com.zendevo.zendevo.entity.tsl.PropertyValue edited =
                (com.zendevo.zendevo.entity.tsl.PropertyValue) edit.getSerializableExtra("iot_tsl_data");
        edited.setValue("Front chime");
        shadowOf(home).receiveResult(edit, 2, new Intent().putExtra("iot_tsl_data", edited));
        assertEquals("deviceName: Front chime", row.getText().toString());
    }

    /** Loads the first camera's detection config as its alarm settings screen (BpiAlarmSettingActivity.loadMotionConfig) does. */
    private static void loadCameraDetection(BaseStation station) throws InterruptedException {
        final Object[] loaded = new Object[1];
        new com.zendevo.zendevo.api.AlarmSettingModelImpl().getAnbaMotion(station.getSDKHandler(), 0,
                new com.zendevo.zendevo.api.ResultCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        loaded[0] = com.zendevo.zendevo.util.parser.MotionConfigParser.parse(String.valueOf(result));
                    }
                });
        for (int i = 0; i < 100 && loaded[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("the camera's detection config", loaded[0]);
        station.getBpiInfos()[0].setDetecConfig((com.ellara.sdk.nvr.MotionDetectConfig1) loaded[0]);
    }

    @Test
    public void baseStationKeepsPowerFrequencyAndCameraSchedule() throws Exception {
        BaseStation station = JobSupport.station();
        assertEquals(0, station.login());
        assertEquals(SimDevice.STATION.channels, station.getDeviceCount()); // its cameras, from its channel list
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        try {
            assertKeeps(() -> open(BpiPowerFrequencyActivity.class), () -> checkedOn(BpiPowerFrequencyActivity.class, null));

            // the first camera's alarm schedule, with its detection config loaded as its alarm settings load it
            Intent schedule = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BpiScheduleActivity.class)
                    .putExtra("setting_bpi_channel", 0);
            loadCameraDetection(station);
            assertKeeps(() -> open(BpiScheduleActivity.class, schedule), () -> {
                loadCameraDetection(station);
                return checkedOn(BpiScheduleActivity.class, schedule);
            });
        } finally {
            station.logout();
        }
    }

    /** A station camera's sensitivity screen shows the level the station answers; the level chosen is the one it answers next. */
    @Test
    public void stationCameraKeepsTheSensitivityChosen() throws Exception {
        BaseStation station = JobSupport.station();
        assertEquals(0, station.login());
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        Intent sensitivity = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BpiSensitivityActivity.class)
                .putExtra("setting_bpi_channel", 1);
        try {
            Activity screen = open(BpiSensitivityActivity.class, sensitivity);
            assertEquals(1, markedLevel(screen));
            screen.findViewById(R.id.rl_bpi_sensitivity_high).performClick();
            settle();
            station.getBpiInfos()[1].setDetecConfig(null); // read from the station again
            assertEquals(2, markedLevel(open(BpiSensitivityActivity.class, sensitivity)));
        } finally {
            station.logout();
        }
    }

    /** A station camera's recording mode chosen beside its word is named by that word in its alarm settings, read from the station again. */
    @Test
    public void stationCameraRecordingModeReadsBackUnderItsWord() throws Exception {
        BaseStation station = JobSupport.station();
        assertEquals(0, station.login());
        ZendevoApplication.getInstance().putAttribute("global_current_station", station);
        Intent alarm = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BpiAlarmSettingActivity.class)
                .putExtra("setting_bpi_channel", 2);
        try {
            Activity settings = open(BpiAlarmSettingActivity.class, alarm);
            settings.findViewById(R.id.rl_alarm_setting_record_setting).performClick();
            Activity screen = open(RecordModeSettingActivity.class, JobSupport.nextScreen(settings));
            ToggleButton fixed = screen.findViewById(R.id.tb_manage_subs_mode_2);
            String word = ((TextView) ((ViewGroup) fixed.getParent()).getChildAt(0)).getText().toString();
            assertEquals(View.GONE, screen.findViewById(R.id.ll_record_duration_progress).getVisibility());
            fixed.performClick();
            settle();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_record_duration_progress).getVisibility());

            station.getBpiInfos()[2].setRecordMode(null); // read from the station again
            Activity again = open(BpiAlarmSettingActivity.class, alarm);
            JobSupport.waitFor(again, word);
            ViewGroup row = again.findViewById(R.id.rl_alarm_setting_record_setting);
            assertEquals(word, ((TextView) row.getChildAt(1)).getText().toString());
        } finally {
            station.logout();
        }
    }

    /** The level the sensitivity screen marks, 0 low to 2 high, once the station answered (at most ~5 s); -1 with none. */
    private static int markedLevel(Activity screen) throws InterruptedException {
        int[] marks = {R.id.iv_bpi_sensitivity_low, R.id.iv_bpi_sensitivity_mid, R.id.iv_bpi_sensitivity_high};
        for (int i = 0; i < 100; i++) {
            for (int level = 0; level < marks.length; level++) {
                if (screen.findViewById(marks[level]).getVisibility() == View.VISIBLE) return level;
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return -1;
    }
}
