package com.zendevo.zendevo.module.add;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.ivyio.sdk.SimDevice;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.Request;
import com.zendevo.zendevo.api.url.RequestManager;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.EAddCameraType;
import com.zendevo.zendevo.entity.HotSpotDevice;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.zendevo.zendevo.module.add.hotspot.HotSpotConnectingActivity;
import com.zendevo.zendevo.settings.AppPrefs;
import com.ivyio.sdk.SimWifiSetup;
import com.zendevo.zendevo.module.iot.add.AddRingBellEndActivity;
import com.zendevo.zendevo.request.DeviceListRequest;

import com.google.gson.Gson;
import com.google.zxing.NotFoundException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

import cloud.CloudServer;

import static com.zendevo.zendevo.JobSupport.nextScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The add flows, from their screens to the home list, against the cloud stand-in and the simulated device. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddDeviceFlowsJobTest {

    private CloudServer server;

    @Before
    public void signIn() throws Exception {
        server = JobSupport.startCloud();
        String email = "adder@example.com";
        JobSupport.signIn(server, email, "Secret123", "add_flows_job_tag");
        ActivityMonitor.getInstance().setStartType(1);
    }

    @After
    public void signOut() {
        ActivityMonitor.getInstance().setStartType(0);
        RequestManager.getInstance().reset();
        AppState.cameraList.clear();
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        JobSupport.stopCloud(server);
    }

    /** Sends the request as the app does and waits (at most ~10 s) for its answer. */
    private void send(Request request) throws InterruptedException {
        JobSupport.send(request, "add_flows_job_tag");
    }

    /** Runs the add screen (at most ~20 s) until its progress is full. */
    private static void waitForProgress(Activity control) throws InterruptedException {
        TextView progress = control.findViewById(R.id.tv_add_camera_progress);
        for (int i = 0; i < 200 && !"100%".contentEquals(progress.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertEquals("100%", progress.getText().toString());
    }

    /** The home list, loaded again from the cloud. */
    private void reloadHomeList() throws InterruptedException {
        AppState.cameraList.clear();
        AppState.nvrList.clear();
        AppState.baseStations.clear();
        AppState.ringbells.clear();
        AppState.gateways.clear();
        send(new DeviceListRequest());
    }

    private String listedCameraName() throws InterruptedException {
        reloadHomeList();
        assertEquals(1, AppState.cameraList.size());
        return AppState.cameraList.get(0).getDeviceName();
    }

    /** Types the name into the step screen's field and taps its button; returns the screen it opens. */
    private static Intent addByName(Activity step, String name) throws InterruptedException {
        ((EditText) step.findViewById(R.id.et_add_w_first)).setText(name);
        step.findViewById(R.id.btn_add_w_first).performClick();
        return nextScreen(step);
    }

    /** Wi-Fi camera (choice screen's Wi-Fi way): a too short password is refused; the camera reads the QR code, binds and is named. */
    @Test
    public void wifiCameraIsOnTheHomeListByItsName() throws Exception {
        Intent way = new Intent(RuntimeEnvironment.getApplication(), AddCameraWifiConfig.class);
        way.putExtra("add_camera_type", EAddCameraType.TYPE_IOT_IPC.ordinal());
        way.putExtra("add_device_type", 2);
        AddCameraWifiConfig config = Robolectric.buildActivity(AddCameraWifiConfig.class, way).setup().get();
        ((CommonEditText) config.findViewById(R.id.et_ssid)).setText("Home");
        ((CommonEditText) config.findViewById(R.id.et_wifi_pwd)).setText("short");
        config.findViewById(R.id.btn_conn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(config.getString(R.string.wifi_pwd_format_error), ShadowToast.getTextOfLatestToast());
        ((CommonEditText) config.findViewById(R.id.et_wifi_pwd)).setText("Secret123");
        config.findViewById(R.id.btn_conn).performClick();
        Intent qr = nextScreen(config);
        AppState.screenWidth = 480; // as the home screen measured it
        ScanGenerateQRActivity qrScreen = Robolectric.buildActivity(ScanGenerateQRActivity.class, qr).setup().get();
        ImageView code = qrScreen.findViewById(R.id.iv_scan_generate_qr);
        boolean bound = false;
        for (int i = 0; i < 100 && !bound; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            if (code.getDrawable() instanceof BitmapDrawable) {
                try {
                    bound = SimWifiSetup.scan(SimDevice.CAMERA2, ((BitmapDrawable) code.getDrawable()).getBitmap());
                } catch (NotFoundException e) {
                    // the camera did not make the code out yet: it looks again
                }
            }
        }
        assertTrue(bound);
        qrScreen.findViewById(R.id.btn_scan_code_hear_beep).performClick();
        Intent add = nextScreen(qrScreen);
        assertEquals(AddIvyDeviceControlActivity.class.getName(), add.getComponent().getClassName());
        Activity control = Robolectric.buildActivity(Class.forName(add.getComponent().getClassName()).asSubclass(Activity.class), add).setup().get();
        waitForProgress(control);
        ((EditText) control.findViewById(R.id.et_device_name)).setText("Kitchen");
        control.findViewById(R.id.btn_add_device_name_commit).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(control).getComponent().getClassName());
        assertEquals("Kitchen", listedCameraName());
    }

    /** Manual add: a typed text that is no device UID is refused; the UID from the label opens its add way. */
    @Test
    public void typedUidOpensItsAddWay() throws Exception {
        Activity manual = Robolectric.buildActivity(AddCameraManual.class).setup().get();
        EditText uid = manual.findViewById(R.id.et_add_w_first);
        uid.setText("12345");
        manual.findViewById(R.id.btn_add_w_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(manual.getString(R.string.s_err_uid_reg_err), ShadowToast.getTextOfLatestToast());
        uid.setText("UNKNOWN00000000000009000");
        manual.findViewById(R.id.btn_add_w_first).performClick();
        assertEquals(AddCameraWifiWayActivity.class.getName(), nextScreen(manual).getComponent().getClassName());
    }

    /** Local network search (choice screen): lists the devices found; the one picked goes to the add screen. */
    @Test
    public void lanSearchListsTheDevicesFound() throws Exception {
        Activity search = Robolectric.buildActivity(AddDeviceWlanSearchActivity.class).setup().get();
        ListView found = search.findViewById(R.id.lv_camerasearch);
        for (int i = 0; i < 100 && (found.getAdapter() == null || found.getAdapter().getCount() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(found).populateItems();
        found.performItemClick(found.getChildAt(0), 0, 0);
        Intent add = nextScreen(search);
        assertEquals(AddCameraControl.class.getName(), add.getComponent().getClassName());
        assertEquals(SimDevice.UID, add.getStringExtra("add_device_uid"));
    }

    /** NVR (scanned, powered on the LAN): an empty name is refused; by its name it is added and listed. */
    @Test
    public void nvrIsOnTheHomeListByItsName() throws Exception {
        NVR scanned = new NVR();
        scanned.setUid(SimDevice.NVR.uid);
        ZendevoApplication.getInstance().putAttribute("add_nvr_type_method_info", scanned);
        Activity step = Robolectric.buildActivity(AddNVRpowerTipActivity.class).setup().get();
        step.findViewById(R.id.btn_add_w_first).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(step.getString(R.string.add_w_name_empty), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(step).getNextStartedActivity());

        assertEquals(MainActivity.class.getName(), addByName(step, "Hall NVR").getComponent().getClassName());
        reloadHomeList();
        assertEquals(1, AppState.nvrList.size());
        assertEquals("Hall NVR", AppState.nvrList.get(0).getDeviceName());
    }

    /** Base station (scanned, on the LAN): added by its name and listed. */
    @Test
    public void baseStationIsOnTheHomeListByItsName() throws Exception {
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), AddStationControl.class);
        scanned.putExtra("uid_result", SimDevice.STATION.uid);
        scanned.putExtra("addStationType", 3);
        Activity step = Robolectric.buildActivity(AddStationControl.class, scanned).setup().get();
        assertEquals(MainActivity.class.getName(), addByName(step, "Porch station").getComponent().getClassName());
        reloadHomeList();
        assertEquals(1, AppState.baseStations.size());
        assertEquals("Porch station", AppState.baseStations.get(0).getDeviceName());
    }

    /** Chime (its code scanned, found on the LAN): added to the account and listed by its name. */
    @Test
    public void chimeIsOnTheHomeListByItsName() throws Exception {
        Intent scanned = new Intent(RuntimeEnvironment.getApplication(), AddRingBellEndActivity.class);
        scanned.putExtra("iot_device_ivid", "A0B0C0D0E0F1");
        Activity step = Robolectric.buildActivity(AddRingBellEndActivity.class, scanned).setup().get();
        assertEquals(MainActivity.class.getName(), addByName(step, "Hall chime").getComponent().getClassName());
        reloadHomeList();
        assertEquals(1, AppState.ringbells.size());
        assertEquals("Hall chime", AppState.ringbells.get(0).getDeviceName());
    }

    /** Wired camera: ready with its cable, the add screen adds it, and it is named as typed. */
    @Test
    public void wiredCameraIsOnTheHomeListByItsName() throws Exception {
        AddCameraControl control = wiredCameraAdded();
        ((EditText) control.findViewById(R.id.et_camera_name)).setText("Shed");
        control.findViewById(R.id.btn_add_camera_name_commit).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(control).getComponent().getClassName());
        assertEquals("Shed", listedCameraName());
    }

    /** The add-success panel's name chips: the one tapped names the camera. */
    @Test
    public void tappedNameChipNamesTheCamera() throws Exception {
        AddCameraControl control = wiredCameraAdded();
        ((ViewGroup) control.findViewById(R.id.fl_camera_name)).getChildAt(4).performClick();
        control.findViewById(R.id.btn_add_camera_name_commit).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(control).getComponent().getClassName());
        assertEquals(control.getString(R.string.s_kitchen), listedCameraName());
    }

    /** The wired way added the camera: its add screen shows the success panel. */
    private AddCameraControl wiredCameraAdded() throws Exception {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AddCameraWiredWayActivity.class);
        start.putExtra("add_device_uid", SimDevice.UID);
        start.putExtra("add_device_type", 4);
        Activity wired = Robolectric.buildActivity(AddCameraWiredWayActivity.class, start).setup().get();
        wired.findViewById(R.id.btn_add_wired).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_ok).performClick();
        Intent add = nextScreen(wired);
        assertEquals(AddCameraControl.class.getName(), add.getComponent().getClassName());

        AddCameraControl control = Robolectric.buildActivity(AddCameraControl.class, add).setup().get();
        waitForProgress(control);
        return control;
    }

    /** Gateway: its module is given the home Wi-Fi, comes online, is added and is listed by the name typed. */
    @Test
    public void gatewayIsOnTheHomeListByItsName() throws Exception {
        device.gateway.SimGatewayModule.start();
        device.gateway.SimGatewayModule.settings.clear();
        DhcpInfo moduleNetwork = new DhcpInfo(); // the phone is on the module's own network, the module its gateway
        moduleNetwork.gateway = device.gateway.SimGatewayModule.dhcpGateway();
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(moduleNetwork);
        Activity config = Robolectric.buildActivity(AddGatewayWifiConfig.class).setup().get();
        ((EditText) config.findViewById(R.id.et_add_w_first)).setText("Home");
        ((EditText) config.findViewById(R.id.et_add_w_second)).setText("Secret123");
        config.findViewById(R.id.btn_add_w_first).performClick();
        Intent setting = nextScreen(config);
        Activity add = Robolectric.buildActivity(AddGatewayWifiSettingActivity.class, setting).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) add.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int i = 0; i < 300 && shadowOf(connectivity).getNetworkCallbacks().isEmpty(); i++) { // the module is set up (~2 s)
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("Home", device.gateway.SimGatewayModule.settings.get("WSSSID"));
        // The phone joins the home Wi-Fi.
        shadowOf(connectivity).getNetworkCallbacks().forEach(c -> c.onAvailable(connectivity.getActiveNetwork()));
        for (int i = 0; i < 100 && add.findViewById(R.id.ll_add_gateway_success).getVisibility() != android.view.View.VISIBLE; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        ((CommonEditText) add.findViewById(R.id.et_gateway_device_name)).setText("Hall gateway");
        add.findViewById(R.id.btn_add_gateway_name_commit).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(add).getComponent().getClassName());
        reloadHomeList();
        assertEquals(1, AppState.gateways.size());
        assertEquals("Hall gateway", AppState.gateways.get(0).getDeviceName());
    }

    /** Hotspot connect: a device whose UID gives no password keeps the factory one, whatever the one before had. */
    @Test
    public void hotSpotDeviceKeepsTheFactoryPassword() throws Exception {
        hotSpotConnect("Cam_D0E0", SimDevice.CAMERA.mac); // the camera: a password made from its UID
        HotSpotDevice station = hotSpotConnect("Cam_D0F8", SimDevice.STATION.mac);
        assertEquals("DEFAULT_PASSWORD", station.getPassword());
    }

    /** On the hotspot of that SSID, the connecting screen finds its device and keeps the account it logs in with. */
    private static HotSpotDevice hotSpotConnect(String ssid, String mac) throws InterruptedException {
        WifiInfo hotspot = ShadowWifiInfo.newInstance();
        shadowOf(hotspot).setSSID(ssid);
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(hotspot);
        ActivityController<HotSpotConnectingActivity> screen = Robolectric.buildActivity(HotSpotConnectingActivity.class).setup();
        AppPrefs prefs = new AppPrefs(ZendevoApplication.getInstance());
        for (int i = 0; i < 100 && prefs.getHotSpotDevice(mac).isEmpty(); i++) { // the search starts after 2 s
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        screen.pause().stop().destroy();
        return new Gson().fromJson(prefs.getHotSpotDevice(mac), HotSpotDevice.class);
    }
}
