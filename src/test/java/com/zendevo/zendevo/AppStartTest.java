/*
 * Checks a cold start with nobody signed in. Robolectric builds the Application from the manifest
 * and LoadActivity is set up. The main looper is idled so the privacy dialog shows, the user
 * agrees, and the first activity LoadActivity then starts must be LoginActivity.
 */
package com.zendevo.zendevo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.common.userwidget.dialog.PrivacyAgreementDialog;
import com.zendevo.zendevo.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** The app starts from its manifest; with nobody signed in, the launcher leads to the sign-in screen. */
    @Test
    public void startLeadsToSignInWhenNobodyIsSignedIn() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZendevoApplication);
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The first start asks for the privacy terms; the user agrees.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PrivacyAgreementDialog);
        ((PrivacyAgreementDialog) dialog).btnAgree.performClick();
        // Advances the looper's virtual clock five seconds so work posted with a delay after the
        // agreement runs before the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
