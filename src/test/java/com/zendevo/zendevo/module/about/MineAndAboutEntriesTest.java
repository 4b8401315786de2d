package com.zendevo.zendevo.module.about;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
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

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The Mine tab's help and voice rows, its debug row once About's taps set the flag, and About's new-features row. */
@RunWith(RobolectricTestRunner.class)
public class MineAndAboutEntriesTest {

    @After
    public void reset() {
        ActivityMonitor.getInstance().setStartType(0);
    }

    @Test
    public void rowsOpenTheirScreens() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity main = host.get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineFragment()).commitNow();
        assertEquals(CreateTicketChooseProblemActivity.class.getName(), opened(main, R.id.ly_mine_ticket));
        assertEquals(LivevideoFaqActivity.class.getName(), opened(main, R.id.ly_mine_live_faq));
        assertEquals(SmartControlActivityActivity.class.getName(), opened(main, R.id.ly_mine_voice_service));
        assertEquals(View.GONE, main.findViewById(R.id.ly_mine_debug).getVisibility());

        new AppPrefs(main).setClickDebugEnable(true);
        host.pause().resume();
        assertEquals(DeveloperDebugActivity.class.getName(), opened(main, R.id.ly_mine_debug));

        ActivityMonitor.getInstance().setStartType(1);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.rl_new_funtion).performClick();
        assertEquals(NewFeatureIntroductionActivity.class.getName(),
                shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    private static String opened(FragmentActivity main, int row) {
        main.findViewById(row).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }
}
