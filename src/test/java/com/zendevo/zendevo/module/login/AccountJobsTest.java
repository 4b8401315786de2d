/*
 * Runs the app's account screens under Robolectric against a local CloudServer that startCloud
 * launches before each test and stopCloud stops after it, along with clearing the saved account,
 * start type and API base-URL property. Tests either drive every step on screen or set up the
 * account first through call, which posts forms straight to the server's API, and read the mailed
 * codes from server.lastCode. The helpers waitForStart and signIn pump the main looper until a
 * screen starts another or shows an error tip; signIn keeps that tip in lastTip for failure
 * messages.
 */
package com.zendevo.zendevo.module.login;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.RegisterCountry;
import com.zendevo.zendevo.module.about.AboutActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs of the sign-in screens: register a new account, and reset a forgotten password. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Fresh per test; its lastCode gives the latest code sent to an address or phone number.
     */
    private CloudServer server;
    /** The error tip the login screen showed on the last sign-in. */
    private CharSequence lastTip;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
        ActivityMonitor.getInstance().setStartType(1);
    }

    /**
     * Clears the saved sign-in, puts the start type back to 0 and removes the base-URL system
     * property so nothing carries into the next test, then stops the server.
     */
    @After
    public void stopCloud() {
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        ActivityMonitor.getInstance().setStartType(0);
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /** A new account is registered on the two register screens with the mailed code; it then signs in. */
    @Test
    public void registerThenSignIn() throws Exception {
        String user = "new.user@example.com";
        String password = "Secret123";
        // Step 1 is given its country as the RegisterCountry extra, with zone com.
        Intent start = new Intent(ZendevoApplication.getInstance(), RegisterActivity_1.class)
                .putExtra("RegisterCountry", new RegisterCountry("US", "United States", "com"));
        RegisterActivity_1 step1 = Robolectric.buildActivity(RegisterActivity_1.class, start).setup().get();
        step1.et_email.setText(user);
        step1.et_pwd1.setText(password);
        step1.btn_validate.performClick();
        // Waits for step 1 to start step 2; a null result means its error tip showed or time ran
        // out, and the tip text goes into the failure message.
        Intent next = waitForStart(step1, step1.tv_register_error_tip);
        assertNotNull("register step 1 went nowhere; tip: " + step1.tv_register_error_tip.getText(), next);
        assertEquals(RegisterActivity_2.class.getName(), next.getComponent().getClassName());

        // Built from step 1's intent, so it carries the extras step 1 set.
        RegisterActivity_2 step2 = Robolectric.buildActivity(RegisterActivity_2.class, next).setup().get();
        // Typing the last digit sends the code.
        ((EditText) step2.et_validcode.getChildAt(0)).setText(server.lastCode(user));
        // A fixed 30 rounds (about 3 s of sleeps) with no exit condition lets the code check
        // finish; success is judged only by the sign-in that follows.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        Intent signedIn = signIn(user, password);
        assertNotNull("the registered account does not sign in; tip: " + lastTip, signedIn);
        assertEquals(MainActivity.class.getName(), signedIn.getComponent().getClassName());
        assertTrue(Account.getInstance().getIsLogin());
    }

    /** The resend button of register step 2 mails a new code and lets go of the screen when the answer comes. */
    @Test
    public void registerStepTwoResendsCode() throws Exception {
        String user = "resend.code@example.com";
        // Registers over HTTP instead of on step 1, so the server has mailed a first code to
        // compare against.
        call("user.register", "email=" + encode(user) + "&password=Secret123&zone=com");
        String firstCode = server.lastCode(user);
        Intent start = new Intent(ZendevoApplication.getInstance(), RegisterActivity_2.class)
                .putExtra("register_email", user).putExtra("register_zone", "com");
        RegisterActivity_2 step2 = Robolectric.buildActivity(RegisterActivity_2.class, start).setup().get();
        step2.findViewById(R.id.btn_resend_activate_email).performClick();
        // Polls until the server holds a code different from the first, up to 50 rounds of about
        // 100 ms.
        for (int i = 0; i < 50 && firstCode.equals(server.lastCode(user)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // One more idle after the loop, which may end at once, so the screen's handling of the
        // answer runs before the loading dialog is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse("no new code was mailed", firstCode.equals(server.lastCode(user)));
        // Passes when no loading dialog was made or it is no longer showing.
        assertFalse(step2.loadingDialog != null && step2.loadingDialog.isShowing());
    }

    /** A wrong code typed on register step 2 shows the server's code error, not a mail failure. */
    @Test
    public void registerStepTwoTellsAWrongCode() throws Exception {
        String user = "wrong.code@example.com";
        call("user.register", "email=" + encode(user) + "&password=Secret123&zone=com");
        // Picks a code sure to differ from the mailed one: if the server mailed 000000 the test
        // types 111111, otherwise 000000.
        String wrong = server.lastCode(user).equals("000000") ? "111111" : "000000";
        Intent start = new Intent(ZendevoApplication.getInstance(), RegisterActivity_2.class)
                .putExtra("register_email", user).putExtra("register_zone", "com");
        RegisterActivity_2 step2 = Robolectric.buildActivity(RegisterActivity_2.class, start).setup().get();
        ((EditText) step2.et_validcode.getChildAt(0)).setText(wrong);
        // A wrong code starts no screen, so waitForStart returns null once the tip shows the
        // server's text.
        assertNull(waitForStart(step2, step2.tv_register2_error_tip));
        assertEquals("wrong code", step2.tv_register2_error_tip.getText().toString());
    }

    /** The resend screen's countdown stands still while the screen is stopped (home pressed) after a resend. */
    @Test
    public void resendCountdownStopsWithTheScreen() throws Exception {
        ActivityController<AccountResendActivity> screen = resendScreenAfterAResend("late.mail@example.com");
        TextView resend = screen.get().findViewById(R.id.btn_resend_verification);
        // Stopping the screen stands for pressing home; the text is read after the stop.
        screen.pause().stop();
        String shown = resend.getText().toString();
        // Moves the looper clock 5 s; the text stays the same only if no countdown tick ran while
        // stopped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(shown, resend.getText().toString());
    }

    /** Paused and resumed, the resend countdown goes on with the time left; once run out, it stays done. */
    @Test
    public void resendCountdownGoesOnAfterAPause() throws Exception {
        ActivityController<AccountResendActivity> screen = resendScreenAfterAResend("paused.mail@example.com");
        TextView resend = screen.get().findViewById(R.id.btn_resend_verification);
        // After 30 s on the clock, the pause and resume must pick up the time left rather than
        // start over.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // Keeps only the digits of the label to read the seconds left; 88 to 90 allows a tick or
        // two of slack around 30 s elapsed.
        int left = Integer.parseInt(resend.getText().toString().replaceAll("\\D", ""));
        assertTrue(left + " s left after 30 s", left >= 88 && left <= 90);
        // 91 s is more than the at most 90 s left, so the countdown runs out; the second pause and
        // resume then must not start it again.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));
        screen.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(screen.get().getString(R.string.verify_account_resend_verification), resend.getText().toString());
        assertTrue(resend.isEnabled());
        screen.pause().stop().destroy();
    }

    /** The resend screen for that address, once its resend was answered (the button waits out the countdown). */
    private static ActivityController<AccountResendActivity> resendScreenAfterAResend(String email) throws Exception {
        Intent start = new Intent(ZendevoApplication.getInstance(), AccountResendActivity.class)
                .putExtra("register_email", email).putExtra("register_zone", "com");
        ActivityController<AccountResendActivity> screen = Robolectric.buildActivity(AccountResendActivity.class, start).setup();
        TextView resend = screen.get().findViewById(R.id.btn_resend_verification);
        resend.performClick();
        // The button turns disabled once the resend is answered and the countdown starts, so the
        // poll runs while it is still enabled, up to 100 rounds.
        for (int i = 0; i < 100 && resend.isEnabled(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertFalse("the resend was not answered", resend.isEnabled());
        return screen;
    }

    /** The three forgot-password screens set a new password with the mailed code; the old one no longer signs in. */
    @Test
    public void resetPasswordThenSignInWithNewOne() throws Exception {
        String user = "forgot.pwd@example.com";
        String oldPassword = "Secret123";
        String newPassword = "Fresh4567";
        // Registers and verifies over HTTP so the account exists and its code is verified before
        // the forgot-password screens run.
        call("user.register", "email=" + encode(user) + "&password=" + oldPassword + "&zone=com");
        call("user.verify_code", "email=" + encode(user) + "&passCode=" + server.lastCode(user));

        Intent start = new Intent(ZendevoApplication.getInstance(), ForgetPwdActivity_1.class)
                .putExtra("forget_pwd_username", user);
        ForgetPwdActivity_1 step1 = Robolectric.buildActivity(ForgetPwdActivity_1.class, start).setup().get();
        TextView tip1 = step1.findViewById(com.acculenz.acculenz.R.id.tv_forgetpwd_error_tip);
        // Step 1 already holds the user name from its extra, so only next is tapped.
        step1.findViewById(com.acculenz.acculenz.R.id.btn_forget_next).performClick();
        Intent next = waitForStart(step1, tip1);
        assertNotNull("forgot step 1 went nowhere; tip: " + tip1.getText(), next);
        assertEquals(ForgetPwdActivity_2.class.getName(), next.getComponent().getClassName());

        ForgetPwdActivity_2 step2 = Robolectric.buildActivity(ForgetPwdActivity_2.class, next).setup().get();
        // Typing the last digit checks the code.
        ((EditText) step2.et_validcode.getChildAt(0)).setText(server.lastCode(user));
        next = waitForStart(step2, step2.tv_forgetpwd_error_tip);
        assertNotNull("forgot step 2 went nowhere; tip: " + step2.tv_forgetpwd_error_tip.getText(), next);
        assertEquals(ForgetPwdActivity_3.class.getName(), next.getComponent().getClassName());

        ForgetPwdActivity_3 step3 = Robolectric.buildActivity(ForgetPwdActivity_3.class, next).setup().get();
        step3.et_pwd1.setText(newPassword);
        step3.et_pwd2.setText(newPassword);
        step3.btn_chgpwd.performClick();
        next = waitForStart(step3, step3.tv_forgetpwd_error_tip);
        assertNotNull("forgot step 3 went nowhere; tip: " + step3.tv_forgetpwd_error_tip.getText(), next);
        // After the new password is set, step 3 leads back to the login screen.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

        // signIn returns null here because the login screen shows an error tip instead of opening
        // the main screen.
        assertNull("the old password still signs in", signIn(user, oldPassword));
        assertFalse(Account.getInstance().getIsLogin());
        Intent signedIn = signIn(user, newPassword);
        assertNotNull("the new password does not sign in; tip: " + lastTip, signedIn);
        assertEquals(MainActivity.class.getName(), signedIn.getComponent().getClassName());
        assertTrue(Account.getInstance().getIsLogin());
    }

    /** For a phone account, forgot-password step 2 sends the code again on resend and checks it when typed. */
    @Test
    public void phoneAccountResendsAndChecksTheResetCode() throws Exception {
        String phone = "13800000001";
        // Registers a phone account with zone cn; its codes are read from the server under the
        // phone number.
        call("user.register", "phoneNo=" + phone + "&password=Secret123&zone=cn");
        String firstCode = server.lastCode(phone);
        // Step 2 is opened directly with the phone number in the forget_cloud_email extra,
        // skipping step 1.
        Intent start = new Intent(ZendevoApplication.getInstance(), ForgetPwdActivity_2.class)
                .putExtra("forget_cloud_email", phone);
        ForgetPwdActivity_2 step2 = Robolectric.buildActivity(ForgetPwdActivity_2.class, start).setup().get();
        // Moves the clock 91 s before resend is tapped, so any countdown started when the screen
        // opened has run out.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(91));
        step2.btn_resend_activate_email.performClick();
        for (int i = 0; i < 50 && firstCode.equals(server.lastCode(phone)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        assertFalse("no new code was sent", firstCode.equals(server.lastCode(phone)));

        ((EditText) step2.et_validcode.getChildAt(0)).setText(server.lastCode(phone));
        Intent next = waitForStart(step2, step2.tv_forgetpwd_error_tip);
        assertNotNull("forgot step 2 went nowhere; tip: " + step2.tv_forgetpwd_error_tip.getText(), next);
        assertEquals(ForgetPwdActivity_3.class.getName(), next.getComponent().getClassName());
    }

    /** Sign-out from App settings opens the logout screen, which leads to the sign-in screen with the name filled in. */
    @Test
    public void signOutLandsOnSignIn() throws Exception {
        String user = "sign.out@example.com";
        call("user.register", "email=" + encode(user) + "&password=Secret123&zone=com");
        call("user.verify_code", "email=" + encode(user) + "&passCode=" + server.lastCode(user));
        assertNotNull("no sign in; tip: " + lastTip, signIn(user, "Secret123"));

        AboutActivity settings = Robolectric.buildActivity(AboutActivity.class).setup().get();
        settings.findViewById(R.id.ly_sign_out).performClick();
        // Confirms sign-out in the dialog the tap showed, found as the latest dialog Robolectric
        // saw.
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_ok).performClick();
        Intent logout = null;
        // Reads the application's started activities, not the settings screen's, polling up to 100
        // rounds of about 50 ms.
        for (int i = 0; i < 100 && logout == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            logout = shadowOf(ZendevoApplication.getInstance()).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull("sign-out started no screen", logout);
        assertFalse(Account.getInstance().getIsLogin());
        // The intent is resolved through the package manager rather than read from its component,
        // so the check holds however the intent names its target.
        ResolveInfo screen = ZendevoApplication.getInstance().getPackageManager().resolveActivity(logout, 0);
        assertEquals(LoginManagerActivity.class.getName(), screen.activityInfo.name);

        LoginManagerActivity manager = Robolectric.buildActivity(LoginManagerActivity.class, logout).setup().get();
        // LoginManagerActivity starts the login screen during setup, with no tap needed.
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals(user, login.ei_username.editText.getText().toString());
    }

    /** Signs in on the login screen; the screen it opens, or null when it shows an error tip instead. */
    private Intent signIn(String user, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.ei_username.editText.setText(user);
        login.pi_pwd.editText.setText(password);
        login.btn_login.performClick();
        Intent next = waitForStart(login, login.tv_login_error_tip);
        // Saved whether or not the sign-in worked, for the callers' failure messages.
        lastTip = login.tv_login_error_tip.getText();
        // Only a start of MainActivity counts as signed in; any other started screen gives null as
        // well.
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
    }

    /** Runs the main looper until the screen starts another one or shows its error tip (about 10 s at most). */
    private static Intent waitForStart(Activity screen, TextView errorTip) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A started screen is checked before the tip, so a start wins even when the tip also
            // shows; the tip counts only when visible and not empty.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            if (errorTip.getVisibility() == View.VISIBLE && errorTip.getText().length() > 0) {
                return null;
            }
            Thread.sleep(100);
        }
        return null;
    }

    private void call(String api, String form) throws Exception {
        // Posts the form to the local server's /api/ path for the given call name and fails the
        // test, with the name and the whole answer, unless the JSON answer carries an empty
        // errorCode.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + api).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body is written and its stream closed before the answer is read, which sends the
        // request.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws for an error HTTP status, which also fails the test.
        try (InputStream in = c.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(api + ": " + answer, answer.contains("\"errorCode\":\"\""));
        }
    }

    private static String encode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
