package com.zendevo.zendevo.module.security.fingerprint;

/** Holds the callback types of the fingerprint check. */
public class FingerprintCallbackHolder {

    /** Told when the fingerprint service fails (it is then treated as absent). */
    public interface SecurityErrorListener {
        void onError(Throwable throwable);
    }
}
