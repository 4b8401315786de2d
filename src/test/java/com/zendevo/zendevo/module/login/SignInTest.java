/*
 * Robolectric tests of the sign-in screens, run against a local cloud server that is started
 * before each test and stopped after it. Setup posts forms straight to the server to register and
 * activate one account. The tests then type into LoginActivity or VerificationCodeLoginActivity
 * and click their buttons. They run the main looper until a next screen is started, and check the
 * shared Account singleton. Teardown clears that account, the start type and the base-URL
 * property, so no state carries into the next test.
 */
package com.zendevo.zendevo.module.login;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.MainActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.url.ApiUrlBuilder;
import com.zendevo.zendevo.entity.Account;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    /**
     * Setup form-encodes USER, whose '@' needs it, but sends PASSWORD as it is; that is correct
     * only while the password holds nothing but letters and digits.
     */
    private static final String USER = "sign.in@example.com";
    private static final String PASSWORD = "Secret123";

    /**
     * A new server for each test, made in startCloud and stopped in stopCloud.
     */
    private CloudServer server;

    @Before
    public void startCloud() throws Exception {
        server = JobSupport.startCloud();
        // An activated account on the cloud, made through its register and verify-code calls.
        call("user.register", "email=" + encode(USER) + "&password=" + PASSWORD + "&zone=com");
        // Must come after the register call, since it sends the code the server recorded for USER
        // during that call.
        call("user.verify_code", "email=" + encode(USER) + "&passCode=" + server.lastCode(USER));
    }

    @After
    public void stopCloud() {
        // Resets the singletons the tests change, and clears the base-URL system property, so
        // nothing from this server is seen by a later test.
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        ActivityMonitor.getInstance().setStartType(0);
        System.clearProperty(ApiUrlBuilder.BASE_URL_PROPERTY);
        server.stop();
    }

    /** The user types name and password and signs in; the account is signed in and the main screen opens. */
    @Test
    public void signInOpensMainScreen() throws Exception {
        // Set before the activity is built, as in every test here; stopCloud puts it back to 0.
        ActivityMonitor.getInstance().setStartType(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.ei_username.editText.setText(USER);
        login.pi_pwd.editText.setText(PASSWORD);
        login.btn_login.performClick();

        Intent next = null;
        // Up to 100 rounds: each runs the main looper's queued work and looks for a started
        // screen, sleeping 100 ms on a miss, so the wait lasts about 10 s plus work time.
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(login).peekNextStartedActivity();
            if (next == null) {
                Thread.sleep(100);
            }
        }

        // The error tip text is put in the message so that a failed sign-in shows why no screen
        // opened.
        assertNotNull("no screen started; error tip: " + login.tv_login_error_tip.getText(), next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(Account.getInstance().getIsLogin());
        assertEquals(USER, Account.getInstance().getUserName());
    }

    /**
     * The sign-in screen's verification-code entry leads to the SMS sign-in; the code sent to a new phone number signs
     * it in, and its account, made so, has no password of its own yet (the account screen offers to set one).
     */
    @Test
    public void smsSignInFromSignInScreen() throws Exception {
        // A number with no account yet; setup registered only the email account.
        String phone = "13900000001";
        ActivityMonitor.getInstance().setStartType(1);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View entry = login.findViewById(R.id.ly_verification_code_login);
        List<String> shown = new ArrayList<>();
        // Collects the texts shown inside the entry; the assert requires exactly one, the
        // verification-code login label.
        JobSupport.texts(entry, shown);
        assertEquals(Arrays.asList(login.getString(R.string.account_w_verification_code_login)), shown);
        entry.performClick();
        Intent smsScreen = JobSupport.nextScreen(login);
        assertEquals(VerificationCodeLoginActivity.class.getName(), smsScreen.getComponent().getClassName());

        // Built with the started intent, so the SMS screen gets whatever extras the login screen
        // put on it.
        VerificationCodeLoginActivity sms = Robolectric.buildActivity(VerificationCodeLoginActivity.class, smsScreen).setup().get();
        sms.ei_username.editText.setText(phone);
        sms.get_verification_code.performClick();
        // Polls for up to 100 × 50 ms until the server has recorded a code for this number,
        // running the looper each round.
        for (int i = 0; i < 100 && server.lastCode(phone) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes the next click once the code click's re-enable has run
        sms.login_verification_code.setText(server.lastCode(phone));
        sms.btn_login.performClick();

        assertEquals(MainActivity.class.getName(), JobSupport.nextScreen(sms).getComponent().getClassName());
        assertTrue(Account.getInstance().getIsLogin());
        assertEquals(phone, Account.getInstance().getUserName());
        // getPasswordChanged is 1 for this account made by SMS sign-in.
        assertEquals(1, Account.getInstance().getPasswordChanged());
    }

    /** On the SMS sign-in, moving on from the phone number to the code field leaves the login button usable. */
    @Test
    public void smsLoginStaysEnabledAfterPhoneField() throws Exception {
        ActivityMonitor.getInstance().setStartType(1);
        VerificationCodeLoginActivity sms = Robolectric.buildActivity(VerificationCodeLoginActivity.class).setup().get();
        // The phone field gets focus and text, then loses focus to the code field; the idle runs
        // any posted work before the enabled state is read.
        sms.ei_username.editText.requestFocus();
        sms.ei_username.editText.setText("13900000001");
        sms.login_verification_code.requestFocus();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(sms.btn_login.isEnabled());
    }

    /**
     * Posts a form to "<baseUrl>/api/<api>" and fails the test, showing the API name and body,
     * unless the JSON answer contains an empty errorCode; an HTTP error status makes
     * getInputStream throw instead.
     */
    private void call(String api, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "/api/" + api).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            String answer = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(api + ": " + answer, answer.contains("\"errorCode\":\"\""));
        }
    }

    private static String encode(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }
}
