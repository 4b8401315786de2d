/*
 * Drives DoorbellCallPresenter with a CallView built by java.lang.reflect.Proxy, starts a stream
 * for a doorbell given only a MAC and a name, and waits for onConnectError to hand over a value
 * that resolves to a non-empty string resource.
 */
package com.zendevo.zendevo.module.doorbell;

import android.os.Looper;

import com.zendevo.zendevo.entity.Camera;
import com.zendevo.zendevo.module.doorbell.presenter.DoorbellCallPresenter;
import com.zendevo.zendevo.module.doorbell.view.CallView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DoorbellConnectErrorJobTest {

    /** A doorbell whose video can't open: the call screen gets a message it can show (a string resource). */
    @Test
    public void connectErrorReachesTheScreenAsAMessage() throws Exception {
        // A one-slot array lets the proxy's lambda store the result; a plain local could not be
        // assigned from inside it.
        final Object[] error = new Object[1];
        CallView screen = (CallView) Proxy.newProxyInstance(CallView.class.getClassLoader(), new Class<?>[] {CallView.class},
                (proxy, method, args) -> {
                    // Only onConnectError is recorded, keeping its second argument; every other
                    // view call just returns null.
                    if (method.getName().equals("onConnectError")) {
                        error[0] = args[1];
                    }
                    return null;
                });
        DoorbellCallPresenter presenter = new DoorbellCallPresenter();
        presenter.attachView(screen);
        Camera doorbell = new Camera();
        doorbell.setMacAddr("00A0B0C0D0F0");
        doorbell.setDeviceName("Front door");
        presenter.startStream(doorbell);
        // Polls up to 100 times, idling the main looper and sleeping 50 ms each round (about 5 s),
        // since the error arrives later than startStream returns.
        for (int i = 0; i < 100 && error[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertNotNull("no connect error reported", error[0]);
        // The cast fails if args[1] was no Integer, and getString throws if it is no resource id.
        String message = RuntimeEnvironment.getApplication().getString((Integer) error[0]);
        assertFalse(message.isEmpty());
    }
}
