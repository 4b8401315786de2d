/*
 * Compares each drawn pattern with the one saved in preferences under the current user name, and
 * after five misses hands over to the shared password path. The miss count survives recreation
 * through the saved state.
 */
package com.zendevo.zendevo.module.security;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.settings.AppPrefs;

/**
 * Unlocks the app with the gesture pattern stored for the account (under the user name). After
 * five wrong patterns the password is required.
 */
public class GestureUnlockActivity extends UnlockScreen {
    /** Result for the login screen: unlocked by gesture. */
    static final int RESULT_UNLOCKED = 4;
    private static final int MAX_TRIES = 5;
    private static final String STATE_TRIES = "gesture_unlock_tries";

    private GestureLockView lockView;
    private int tries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restoring the count keeps a rotation from granting a fresh set of tries.
            tries = savedInstanceState.getInt(STATE_TRIES, 0);
        }
        tipView.setText(R.string.gesture_draw_unlock);
        lockView = new GestureLockView(this);
        content.addView(lockView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addPasswordButton(R.string.unlock_use_password);
        final String userName = Account.getInstance() == null ? "" : Account.getInstance().getUserName();
        // Read once at creation; with no account or user name it is empty and no pattern can
        // match.
        final String stored = TextUtils.isEmpty(userName) ? "" : new AppPrefs(this).getStringOrEmpty(userName);
        lockView.setOnPatternListener(new GestureLockView.OnPatternListener() {
            public void onPattern(String pattern) {
                if (!TextUtils.isEmpty(stored) && stored.equals(pattern)) {
                    onUnlocked(RESULT_UNLOCKED);
                    return;
                }
                tries++;
                // The wrong pattern stays drawn in the error colour until the next touch.
                lockView.clear(true);
                if (tries >= MAX_TRIES) {
                    usePassword();
                } else {
                    // After three misses the tip shows 5 - 3 = 2 tries left; the fifth miss goes
                    // straight to the password.
                    tipView.setText(getString(R.string.gesture_wrong, MAX_TRIES - tries));
                }
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(STATE_TRIES, tries);
    }
}
