package com.zendevo.zendevo.module.live;

import android.os.Looper;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.common.userwidget.CommonEditText;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.sdk.SimDevice;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import device.sdk.command.CgiClient;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The NVR's account as its modify-account screen (after the live screen's account check) changes it. */
@RunWith(RobolectricTestRunner.class)
public class NvrAccountJobTest {

    private static NVR nvr(String password) {
        NVR nvr = new NVR();
        nvr.setUid(SimDevice.NVR.uid);
        nvr.setMacAddr(SimDevice.NVR.mac);
        nvr.setUserName("admin");
        nvr.setPassword(password);
        return nvr;
    }

    private static int login(NVR nvr) {
        int result = nvr.login();
        nvr.release();
        return result;
    }

    /** The NVR takes its first account back, so the other tests find it as it was. */
    @After
    public void tearDown() {
        NVR changed = nvr("abc12345");
        if (changed.login() == 0) {
            CgiClient.send(changed.getSDKHandler(), 22023, "{\"usr\":\"admin\",\"pwd\":\"abc12345\",\"newUsr\":\"admin\",\"newPwd\":\"\"}");
        }
        changed.release();
        ActivityMonitor.getInstance().setStartType(0);
        ZendevoApplication.getInstance().removeAttribute("global_current_nvr");
    }

    /** The password set on the screen is the one the NVR's later logins are checked against. */
    @Test
    public void newAccountIsCheckedByLaterLogins() throws Exception {
        NVR nvr = nvr("");
        assertEquals(0, nvr.login());
        ActivityMonitor.getInstance().setStartType(1);
        ZendevoApplication.getInstance().putAttribute("global_current_nvr", nvr);
        ModifyNVRAccountActivity screen = Robolectric.buildActivity(ModifyNVRAccountActivity.class).setup().get();
        ((CommonEditText) screen.findViewById(R.id.et_password1)).setText("abc12345");
        ((CommonEditText) screen.findViewById(R.id.et_password2)).setText("abc12345");
        screen.findViewById(R.id.btn_modify_save).performClick();
        for (int i = 0; i < 30 && !"abc12345".equals(nvr.getPassword()); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The save click's posted work (ButterKnife's re-enabling of clicks, the screen's result) runs before the
        // test ends even when the loop ended at once: Robolectric drops it then, and later tests' clicks were ignored.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, login(nvr("")));
        assertEquals(0, login(nvr("abc12345")));
    }
}
