/*
 * Drives the launch screen's privacy-terms dialogs under Robolectric, reading
 * ShadowDialog.getLatestDialog() after each tap to see which dialog is on top. Declining must
 * start no screen and must raise the second dialog. Agreeing there must start LoginActivity.
 */
package com.zendevo.zendevo;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.zendevo.zendevo.common.userwidget.dialog.PrivacyAgreementAgainDialog;
import com.zendevo.zendevo.common.userwidget.dialog.PrivacyAgreementDialog;
import com.zendevo.zendevo.module.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsJobTest {

    /** Declining the terms asks once more, with the same labelled choices; agreeing then goes on to sign-in. */
    @Test
    public void declineAsksAgainThenAgreeGoesOn() {
        LoadActivity load = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Idling runs the work the screen posted, so the first dialog exists before
        // getLatestDialog reads it. The cast throws if some other dialog is the latest.
        shadowOf(Looper.getMainLooper()).idle();
        PrivacyAgreementDialog first = (PrivacyAgreementDialog) ShadowDialog.getLatestDialog();
        assertEquals("Disagree", first.btnDisagree.getText().toString());

        first.btnDisagree.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null means the decline did not move on. getNextStartedActivity also takes the intent off
        // the queue, so the later read at the end sees only what the agree tap starts.
        assertNull(shadowOf(load).getNextStartedActivity());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again instanceof PrivacyAgreementAgainDialog && again.isShowing());
        assertEquals("Agree", ((PrivacyAgreementAgainDialog) again).btnAgree.getText().toString());

        ((PrivacyAgreementAgainDialog) again).btnAgree.performClick();
        // idleFor moves the looper clock on 5 s, so delayed posts before the sign-in screen starts
        // also run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Intent next = shadowOf(load).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }
}
