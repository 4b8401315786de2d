/*
 * Wraps the platform fingerprint service so every query and the authentication call turn a
 * RuntimeException into a report to the listener plus a negative answer. check() combines the two
 * capability queries, and authenticate() keeps one CancellationSignal in a field so that a new
 * attempt or cancel() stops the previous one.
 */
package com.zendevo.zendevo.module.security.fingerprint;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

/**
 * Whether the phone can unlock the app with a fingerprint, and the fingerprint check itself.
 * Any failure of the platform service is passed to the error listener and counts as "no
 * fingerprint".
 */
public class FingerprintManager {
    private final Context context;
    private final FingerprintCallbackHolder.SecurityErrorListener errorListener;
    private CancellationSignal cancellationSignal;

    public FingerprintManager(Context context, FingerprintCallbackHolder.SecurityErrorListener errorListener) {
        // The application context is kept when there is one, so the instance does not hold the
        // passed, possibly short-lived context.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.errorListener = errorListener;
    }

    @SuppressWarnings("deprecation")
    private android.hardware.fingerprint.FingerprintManager service() {
        try {
            return (android.hardware.fingerprint.FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        } catch (RuntimeException e) {
            // A failing lookup is reported and then treated like a missing service.
            report(e);
            return null;
        }
    }

    private void report(Throwable throwable) {
        if (errorListener != null) {
            errorListener.onError(throwable);
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public boolean isHardwareDetected() {
        android.hardware.fingerprint.FingerprintManager service = service();
        try {
            // A null service, a missing sensor or a thrown exception all give false.
            return service != null && service.isHardwareDetected();
        } catch (RuntimeException e) {
            report(e);
            return false;
        }
    }

    @SuppressWarnings({"deprecation", "MissingPermission"})
    public boolean hasEnrolledFingerprints() {
        android.hardware.fingerprint.FingerprintManager service = service();
        try {
            return service != null && service.hasEnrolledFingerprints();
        } catch (RuntimeException e) {
            report(e);
            return false;
        }
    }

    /** True when a fingerprint can be used: the sensor exists and a finger is enrolled. */
    public boolean check() {
        // Short-circuits: when no sensor is found the enrolment query is not made.
        return isHardwareDetected() && hasEnrolledFingerprints();
    }

    /** Starts listening for a finger; the callback hears the result on the main thread. */
    @SuppressWarnings({"deprecation", "MissingPermission"})
    public boolean authenticate(final AuthCallback callback) {
        android.hardware.fingerprint.FingerprintManager service = service();
        // A null service returns false without a report; a lookup that threw was already reported
        // inside service().
        if (service == null) {
            return false;
        }
        // Stops any attempt still running so only one signal is live in the field.
        cancel();
        cancellationSignal = new CancellationSignal();
        try {
            // No crypto object and flags 0; the main-looper handler delivers every callback on the
            // main thread.
            service.authenticate(null, cancellationSignal, 0,
                    new android.hardware.fingerprint.FingerprintManager.AuthenticationCallback() {
                        @Override
                        public void onAuthenticationSucceeded(android.hardware.fingerprint.FingerprintManager.AuthenticationResult result) {
                            callback.onSucceeded();
                        }

                        @Override
                        public void onAuthenticationFailed() {
                            callback.onFailed();
                        }

                        @Override
                        public void onAuthenticationError(int errorCode, CharSequence errString) {
                            // A null error text is passed on as an empty string.
                            callback.onError(errString == null ? "" : errString.toString());
                        }
                    }, new Handler(Looper.getMainLooper()));
            return true;
        } catch (RuntimeException e) {
            report(e);
            return false;
        }
    }

    public void cancel() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Nulling the field makes repeated cancel() calls do nothing.
            cancellationSignal = null;
        }
    }

    public interface AuthCallback {
        void onSucceeded();

        /** A finger was read but not recognised. */
        void onFailed();

        /** The sensor stopped (too many tries, cancelled...). */
        void onError(String message);
    }
}
