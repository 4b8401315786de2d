/*
 * Builds its layout in code: a tip line above a GestureLockView. firstPattern splits each pattern
 * into a first or a second drawing. A short first pattern is refused. A second that differs
 * restarts from the first. A matching second is saved for the signed-in user, who is then marked
 * as using unlock, and the screen closes with RESULT_OK.
 */
package com.zendevo.zendevo.module.security;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.common.userwidget.ToastUtil;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.settings.AppPrefs;

/**
 * Sets the account's gesture pattern: drawn twice, at least four dots; the second must match.
 * It is stored under the user name, where the unlock checks read it.
 */
public class GestureLockSetActivity extends Activity {
    /**
     * Compared with the length of the pattern string the view reports.
     */
    private static final int MIN_DOTS = 4;

    private TextView tipView;
    private GestureLockView lockView;
    private String firstPattern;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        // 24 dp converted to pixels for this screen, with twice that at the top.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        content.setPadding(padding, padding * 2, padding, padding);
        tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tipView.setText(R.string.gesture_draw_new);
        content.addView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        lockView = new GestureLockView(this);
        content.addView(lockView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
        lockView.setOnPatternListener(new GestureLockView.OnPatternListener() {
            public void onPattern(String pattern) {
                onPatternDrawn(pattern);
            }
        });
    }

    private void onPatternDrawn(String pattern) {
        // Null means this is the first drawing.
        if (firstPattern == null) {
            // For example, a 3-character pattern is refused and firstPattern stays null, so the
            // next drawing is again a first one.
            if (pattern.length() < MIN_DOTS) {
                lockView.clear(true);
                tipView.setText(getString(R.string.gesture_too_short, MIN_DOTS));
                return;
            }
            firstPattern = pattern;
            lockView.clear(false);
            tipView.setText(R.string.gesture_draw_again);
            return;
        }
        if (!firstPattern.equals(pattern)) {
            // A mismatch drops the first pattern, so both drawings must be made again.
            firstPattern = null;
            lockView.clear(true);
            tipView.setText(R.string.gesture_not_match);
            return;
        }
        String userName = Account.getInstance() == null ? "" : Account.getInstance().getUserName();
        // The pattern is stored only when a user name exists.
        if (!TextUtils.isEmpty(userName)) {
            // The user name itself is the preference key and the pattern its value.
            new AppPrefs(this).setString(userName, pattern);
            new AppPrefs(this).setEnableUnlockUser(userName);
            Account.getInstance().setEnableUnlock(true);
        }
        ToastUtil.show(this, getString(R.string.gesture_saved));
        setResult(RESULT_OK);
        finish();
    }
}
