package com.zendevo.zendevo.module.security.biometric;

import android.content.Context;

import com.zendevo.zendevo.module.security.fingerprint.FingerprintCallbackHolder;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintManager;

/** The fingerprint check under the name the settings code uses. */
public class BiometricAuthHelper extends FingerprintManager {

    public BiometricAuthHelper(Context context, FingerprintCallbackHolder.SecurityErrorListener errorListener) {
        super(context, errorListener);
    }

    /** True when a fingerprint can unlock the app. */
    public boolean isSupported() {
        return check();
    }
}
