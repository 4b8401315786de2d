/*
 * Fingerprint unlock screen built on UnlockScreen, with a button to switch to the password
 * instead. Listening starts in onResume only if the manager's check passes, and stops in onPause.
 */
package com.zendevo.zendevo.module.security;

import android.os.Bundle;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintCallbackHolder;
import com.zendevo.zendevo.module.security.fingerprint.FingerprintManager;

/**
 * Unlocks the app with an enrolled fingerprint. When the sensor gives up (too many tries, no
 * sensor) the password is required.
 */
public class FingerprintUnlockActivity extends UnlockScreen {
    /** Result for the login screen: unlocked by fingerprint. */
    static final int RESULT_UNLOCKED = 2;

    private FingerprintManager fingerprintManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tipView.setText(R.string.fingerprint_touch);
        addPasswordButton(R.string.unlock_use_password);
        // Errors inside the manager are only logged; the screen shows its own messages.
        fingerprintManager = new FingerprintManager(this, new FingerprintCallbackHolder.SecurityErrorListener() {
            public void onError(Throwable throwable) {
                Logger.warn("FingerprintUnlockActivity", "fingerprint: " + throwable);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // authenticate runs only when check passes; if either returns false the unavailable tip is
        // shown.
        boolean listening = fingerprintManager.check() && fingerprintManager.authenticate(new FingerprintManager.AuthCallback() {
            public void onSucceeded() {
                onUnlocked(RESULT_UNLOCKED);
            }

            public void onFailed() {
                // A mismatch only changes the tip; the sensor result decides whether listening
                // goes on.
                tipView.setText(R.string.fingerprint_not_recognised);
            }

            public void onError(String message) {
                tipView.setText(message);
            }
        });
        if (!listening) {
            tipView.setText(R.string.fingerprint_unavailable);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops listening while the screen is hidden; onResume starts a new attempt.
        fingerprintManager.cancel();
    }
}
