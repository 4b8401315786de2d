/*
 * Tests the live presenters directly, with no activity, by handing them view callbacks built as
 * dynamic proxies that record only the calls each test looks for and return null from every
 * method. The first test logs a simulated camera in through LiveVideoPresenter, waits for the
 * video-open or error callback, then takes a snapshot and decodes it to check its size and colour.
 * The second starts a recording on an NVR channel through LiveVideoFramePresenter and checks that
 * onNvrDone is never called. tearDown releases the presenter and camera when they were created.
 */
package com.zendevo.zendevo.module.live;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.live.callback.LiveControlCallback;
import com.zendevo.zendevo.module.live.callback.LiveNvrCallback;
import com.zendevo.zendevo.module.live.presenter.LiveVideoFramePresenter;
import com.zendevo.zendevo.module.live.presenter.LiveVideoPresenter;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes BitmapFactory decode the JPEG into real pixels, which the colour
 * check reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveVideoJobTest {

    /**
     * Set only by the first test; tearDown skips each one that is null.
     */
    private Camera camera;
    private LiveVideoPresenter presenter;

    @After
    public void tearDown() {
        if (presenter != null) {
            presenter.releaseResources();
        }
        if (camera != null) {
            camera.logout();
            camera.release();
        }
    }

    /**
     * The live screen's presenter logs in to the camera and opens its video; the screen is told
     * the stream is open (onCameraOffline, where it starts drawing), and the camera's next live
     * frame, taken as a picture the way the screen's snapshot does, is the device's grey frame.
     */
    @Test
    public void liveVideoOpensAndFramesArrive() throws Exception {
        camera = new Camera();
        camera.setIpcUid(SimDevice.UID);
        camera.setMacAddr(SimDevice.MAC);
        camera.setUsername("admin");
        camera.setPassword("");
        camera.setDeviceName("Garden");

        final Object[] opened = new Object[1];
        final Object[] status = new Object[1];
        LiveControlCallback view = (LiveControlCallback) Proxy.newProxyInstance(
                LiveControlCallback.class.getClassLoader(), new Class<?>[]{LiveControlCallback.class},
                (proxy, method, args) -> {
                    // onCameraOffline's first argument is stored and expected to be the camera
                    // itself; onCameraStatus's second argument is kept as the error text.
                    if (method.getName().equals("onCameraOffline")) {
                        opened[0] = args[0];
                    } else if (method.getName().equals("onCameraStatus")) {
                        status[0] = args[1];
                    }
                    return null;
                });
        presenter = new LiveVideoPresenter();
        presenter.attachView(view);
        presenter.loginCamera(camera);
        // Polls up to 100 times at 100 ms, about ten seconds, stopping on whichever callback comes
        // first.
        for (int i = 0; i < 100 && opened[0] == null && status[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Checked before the open callback so an error text appears in the failure message.
        assertEquals("login / video error text", null, status[0]);
        assertSame("the screen is told the video is open", camera, opened[0]);

        File picture = new File(ZendevoApplication.getInstance().getFilesDir(), "live_frame.jpg");
        // Removed first so the length check below cannot be met by a file from an earlier run.
        picture.delete();
        presenter.takeSnapshot(camera.getHandlerNO(), picture.getPath(), false);
        for (int i = 0; i < 100 && picture.length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // A non-zero length may only mean writing has begun, so a further 200 ms passes before the
        // file is read.
        Thread.sleep(200);
        byte[] jpeg = Files.readAllBytes(picture.toPath());
        Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull("a live frame was taken", frame);
        assertEquals(SimDevice.WIDTH, frame.getWidth());
        assertEquals(SimDevice.HEIGHT, frame.getHeight());
        // The centre pixel is split into its ARGB channels; for 0xFF808080, red, green and blue
        // are each 0x80, or 128.
        int pixel = frame.getPixel(SimDevice.WIDTH / 2, SimDevice.HEIGHT / 2);
        int red = (pixel >> 16) & 0xff;
        int green = (pixel >> 8) & 0xff;
        int blue = pixel & 0xff;
        // Grey here means neighbouring channels lie within 4 of each other, allowing for JPEG
        // loss.
        assertEquals("grey", red, green, 4);
        assertEquals("grey", green, blue, 4);
    }

    /**
     * Record tapped on an NVR channel whose device refuses the recording (its connection is gone):
     * the NVR presenter does not count as recording, so the view's recording timer never ticks.
     */
    @Test
    public void nvrRecordRefusedByTheDeviceIsNotShownAsRecording() throws Exception {
        final boolean[] ticked = new boolean[1];
        LiveNvrCallback view = (LiveNvrCallback) Proxy.newProxyInstance(
                LiveNvrCallback.class.getClassLoader(), new Class<?>[]{LiveNvrCallback.class},
                (proxy, method, args) -> {
                    // Any onNvrDone call sets the flag, and the OR keeps it set afterwards.
                    ticked[0] |= method.getName().equals("onNvrDone");
                    return null;
                });
        LiveVideoFramePresenter nvrPresenter = new LiveVideoFramePresenter(view);
        nvrPresenter.toggleRecording(JobSupport.nvr("admin"), 0);
        // About a second of looper and wall time lets the refused recording settle before the
        // video events.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // Video start and stop are delivered by hand, as the stream would report them; neither may
        // lead to onNvrDone.
        nvrPresenter.onVideoStarted();
        shadowOf(Looper.getMainLooper()).idle();
        nvrPresenter.onVideoStopped();
        assertFalse("the recording timer ticks", ticked[0]);
    }
}
