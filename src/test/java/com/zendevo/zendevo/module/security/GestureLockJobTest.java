/*
 * Checks the gesture app lock by sending touch events straight to GestureLockView. A pattern drawn
 * twice on the set screen saves it for the signed-in user and turns unlock on; the App settings
 * toggle then shows checked; and the unlock screen opened with FROM_LOAD rejects a wrong pattern
 * before the saved one opens FullScreenAdActivity. find locates the lock view in each screen's
 * tree and draw turns dot indices into touches. signOut clears the account and resets the start
 * type after each test.
 */
package com.zendevo.zendevo.module.security;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.ActivityMonitor;
import com.zendevo.zendevo.FullScreenAdActivity;
import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.module.about.AboutActivity;
import com.zendevo.zendevo.settings.AppPrefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The gesture app lock: set on the lock screen, shown on in App settings, asked for on the next start. */
@RunWith(RobolectricTestRunner.class)
public class GestureLockJobTest {

    private static final String USER = "lock@example.com";

    @After
    public void signOut() {
        Account.getInstance().cleanAccountInfo(ZendevoApplication.getInstance());
        ActivityMonitor.getInstance().setStartType(0);
    }

    @Test
    public void gestureSetTurnsLockOnAndUnlocks() {
        // Start type 1, a signed-in user name and the login flag are set before the lock screen is
        // built; signOut undoes all three.
        ActivityMonitor.getInstance().setStartType(1);
        Account.getInstance().setUserName(USER);
        Account.getInstance().setIsLogin(true);

        GestureLockSetActivity set = Robolectric.buildActivity(GestureLockSetActivity.class).setup().get();
        GestureLockView lockView = find(set.getWindow().getDecorView());
        // The same pattern is drawn twice, and after the second draw the set screen is expected to
        // finish and have saved it.
        draw(lockView, 0, 1, 2, 5);
        draw(lockView, 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertEquals(USER, new AppPrefs(set).getEnableUnlockUser());
        assertTrue(Account.getInstance().isEnableUnlock());
        // The splash reads the pattern under the name the lock screens store it.
        assertEquals("0125", new AppPrefs(set).getGesturePassword(USER));

        AboutActivity settings = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertTrue(((ToggleButton) settings.findViewById(R.id.tb_gesture_switch)).isChecked());

        Intent fromLoad = new Intent(set, GestureUnlockActivity.class).putExtra(Constants.FROM_LOAD, true);
        GestureUnlockActivity unlock = Robolectric.buildActivity(GestureUnlockActivity.class, fromLoad).setup().get();
        lockView = find(unlock.getWindow().getDecorView());
        // One wrong pattern leaves the tip formatted with 4; the screen stays open so the next
        // draw can still unlock it.
        draw(lockView, 0, 3, 6, 7);
        assertEquals(unlock.getString(R.string.gesture_wrong, 4), unlock.tipView.getText().toString());
        draw(lockView, 0, 1, 2, 5);
        assertEquals(FullScreenAdActivity.class.getName(),
                shadowOf(unlock).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first GestureLockView found, or null when the tree holds
     * none.
     */
    private static GestureLockView find(View view) {
        if (view instanceof GestureLockView) {
            return (GestureLockView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GestureLockView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger down on the first dot, through the others, up on the last (dots of a 900 px square). */
    private static void draw(GestureLockView view, int... dots) {
        // Laid out at 900 by 900 so each cell of the 3 by 3 grid is 300 px and touches land on
        // cell centres.
        view.layout(0, 0, 900, 900);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Dot d sits in column d % 3 and row d / 3, so dot 5 is column 2, row 1 and is touched
            // at (750, 450); the first dot gets a down event and the rest move events.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(now, now, action, 150 + 300 * (dots[i] % 3), 150 + 300 * (dots[i] / 3), 0));
        }
        int last = dots[dots.length - 1];
        // The lift happens on the last dot, so the view sees the whole path before the pattern
        // ends.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 150 + 300 * (last % 3), 150 + 300 * (last / 3), 0));
    }
}
