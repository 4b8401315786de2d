package com.zendevo.zendevo.module.live;

import android.os.Looper;

import com.zendevo.zendevo.api.NvrMethodImpl;
import com.zendevo.zendevo.api.ResultCallback2;
import com.zendevo.zendevo.entity.nvr.NVR;
import com.ivyio.sdk.SimDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NvrLoginJobTest {

    /**
     * The NVR live screen's login (NvrMethodImpl.login, heard by NvrAccountChecker) with a user name
     * the NVR does not have ends in onError with 3, the code that opens the account-fix screen.
     */
    @Test
    public void wrongAccountAnswersTheAccountCode() throws Exception {
        NVR nvr = new NVR();
        nvr.setUid(SimDevice.NVR.uid);
        nvr.setMacAddr(SimDevice.NVR.mac);
        nvr.setUserName("guest");
        nvr.setPassword("");
        final int[] code = {-1};
        new NvrMethodImpl().login(nvr, new ResultCallback2() {
            @Override
            public void onSuccess(Object result) {
                code[0] = 0;
            }

            @Override
            public void onError(Object result, int errorCode) {
                code[0] = errorCode;
            }
        });
        for (int i = 0; i < 50 && code[0] == -1; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        nvr.release();
        assertEquals(3, code[0]);
    }
}
