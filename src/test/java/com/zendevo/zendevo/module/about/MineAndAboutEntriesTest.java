/*
 * Hosts MineFragment in a bare FragmentActivity, clicks each row and reads the class of the next
 * started activity from Robolectric's shadow. The debug row stays GONE until AppPrefs' click-debug
 * flag is set and the host passes through pause and resume. The second test signs in against a
 * CloudServer, opens AlexaAccountLinkActivity from a view intent carrying redirect_uri and state,
 * taps link and polls for the ACTION_VIEW intent it starts.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.AppState;
import com.zendevo.zendevo.JobSupport;
import com.zendevo.zendevo.module.live.LivevideoFaqActivity;
import com.zendevo.zendevo.module.main.MineFragment;
import com.zendevo.zendevo.module.support.CreateTicketChooseProblemActivity;
import com.zendevo.zendevo.settings.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cloud.CloudServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's help and voice rows, its debug row once About's taps set the flag, About's new-features row, and the Alexa app link's answer. */
@RunWith(RobolectricTestRunner.class)
public class MineAndAboutEntriesTest {

    @After
    public void reset() {
        // The first test sets start type 1. The value lives in the instance getInstance returns,
        // so without this reset it would carry into later tests.
        ActivityMonitor.getInstance().setStartType(0);
    }

    @Test
    public void rowsOpenTheirScreens() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity main = host.get();
        // commitNow attaches the fragment at once, so its rows can be found right after this line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        assertEquals(CreateTicketChooseProblemActivity.class.getName(), opened(main, R.id.ly_mine_ticket));
        assertEquals(LivevideoFaqActivity.class.getName(), opened(main, R.id.ly_mine_live_faq));
        assertEquals(SmartControlActivityActivity.class.getName(), opened(main, R.id.ly_mine_voice_service));
        assertEquals(View.GONE, main.findViewById(R.id.ly_mine_debug).getVisibility());

        new AppPrefs(main).setClickDebugEnable(true);
        // The flag is set after the row was first laid out as GONE. Pausing and resuming the host
        // runs the fragment's resume again before the row is tapped.
        host.pause().resume();
        assertEquals(DeveloperDebugActivity.class.getName(), opened(main, R.id.ly_mine_debug));

        // Set before AboutActivity is built, so it is in place during that screen's setup.
        ActivityMonitor.getInstance().setStartType(1);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rl_new_funtion).performClick();
        assertEquals(NewFeatureIntroductionActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    /** Linking from the Alexa app's link sends the new code back only to an Alexa app address. */
    @Test
    public void alexaAppLinkAnswersOnlyTheAlexaApp() throws Exception {
        CloudServer server = JobSupport.startCloud();
        // Kept true only for this test. The finally block clears it and runs closeHome even when
        // an assertion fails, so the account, request queue and server do not leak into other
        // tests.
        AppState.inForeground = true;
        try {
            JobSupport.signIn(server, "alexa@example.com", "Secret123");
            // For a redirect off the expected host, no ACTION_VIEW intent arrives within the
            // polling window, and answeredTo returns null.
            assertNull(answeredTo("https://www.example.com/cb"));
            assertEquals("alexa.amazon.com", answeredTo("https://alexa.amazon.com/spa/skill-account-linking-status.html").getHost());
        } finally {
            AppState.inForeground = false;
            JobSupport.closeHome(null, server);
        }
    }

    /** Opens the account-link screen from the Alexa app's link with this redirect address, taps link; the address opened, or null. */
    private static Uri answeredTo(String redirect) throws InterruptedException {
        // appendQueryParameter encodes the redirect, so its own slashes and colon survive inside
        // the query.
        Uri link = Uri.parse("https://notice.vendor.example/app_link/alexa/Brand").buildUpon()
                .appendQueryParameter("redirect_uri", redirect).appendQueryParameter("state", "s1").build();
        AlexaAccountLinkActivity screen = Robolectric.buildActivity(AlexaAccountLinkActivity.class,
                new Intent(Intent.ACTION_VIEW, link)).setup().get();
        screen.findViewById(R.id.link).performClick();
        // Polls at most 60 times with 50 ms sleeps, about 3 s plus idle time. Reaching the end
        // without a view intent yields null.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(screen).getNextStartedActivity();
            // Only a view intent counts as the answer. Any other started intent is taken off the
            // queue and skipped.
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                return next.getData();
            }
            Thread.sleep(50);
        }
        return null;
    }

    private static String opened(FragmentActivity main, int row) {
        // If the click starts nothing, getNextStartedActivity is null and the chained call throws,
        // which fails the test.
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
