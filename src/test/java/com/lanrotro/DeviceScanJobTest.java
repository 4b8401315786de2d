package com.lanrotro;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.huawei.hms.hmsscankit.OnResultCallback;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.ivyio.sdk.SimDevice;
import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.HostAlbum;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.module.add.AddCameraControl;
import com.zendevo.zendevo.module.add.AddCameraWifiWayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen routes a scanned UID: the device on the LAN to its add screen, an unknown one to the Wi-Fi way. */
@RunWith(RobolectricTestRunner.class)
public class DeviceScanJobTest {

    @Before
    public void startedApp() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ActivityMonitor.getInstance().setStartType(1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        ActivityMonitor.getInstance().setStartType(0);
    }

    /** The camera sees the QR code of text (its scanner's result callback, as the scan kit calls it); returns the screen that opens. */
    private String scan(String text) throws Exception {
        DeviceCaptureActivity activity = Robolectric.buildActivity(DeviceCaptureActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RemoteView camera = (RemoteView) activity.frameLayout.getChildAt(activity.frameLayout.getChildCount() - 1);
        Field callback = RemoteView.class.getDeclaredField("resultCallback");
        callback.setAccessible(true);
        ((OnResultCallback) callback.get(camera)).onResult(new HmsScan[]{new HmsScan(text, HmsScanBase.QRCODE_SCAN_TYPE)});
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null; next = shadowOf(activity).getNextStartedActivity()) {
            if (next.getComponent() != null) {
                return next.getComponent().getClassName();
            }
        }
        return null;
    }

    @Test
    public void scannedUidOpensItsNextScreen() throws Exception {
        assertEquals(AddCameraControl.class.getName(), scan("UID:" + SimDevice.UID));
        assertEquals(AddCameraWifiWayActivity.class.getName(), scan("UNKNOWN00000000000009000"));
    }

    /** A device's QR code picked from the album (the host's album answers the pick) routes as a scanned one. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void albumPictureRoutesAsScanned() throws Exception {
        HostAlbum.install();
        DeviceCaptureActivity activity = Robolectric.buildActivity(DeviceCaptureActivity.class).setup().get();
        activity.findViewById(R.id.btn_openalbum).performClick();
        assertEquals(AddCameraControl.class.getName(), JobSupport.nextScreen(activity).getComponent().getClassName());
    }
}
