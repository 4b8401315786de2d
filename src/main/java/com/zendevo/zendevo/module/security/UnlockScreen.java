package com.zendevo.zendevo.module.security;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendevo.zendevo.FullScreenAdActivity;
import com.zendevo.zendevo.constant.Constants;
import com.zendevo.zendevo.module.login.LoginActivity;

/**
 * What the unlock screens share. Opened from the splash (FROM_LOAD) a successful unlock goes on
 * to the start of the app; opened from the login screen it returns the success code; opened when
 * the app comes back from the background it just closes. Back never gets past the lock: it sends
 * the app to the background (or cancels, when the login screen asked).
 */
abstract class UnlockScreen extends Activity {
    /** Result for the login screen: the user chose to log in with the password instead. */
    static final int RESULT_USE_PASSWORD = 6;

    protected LinearLayout content;
    protected TextView tipView;
    private boolean fromLoad;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromLoad = getIntent().getBooleanExtra(Constants.FROM_LOAD, false);
        content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setBackgroundColor(Color.WHITE);
        int padding = dp(24);
        content.setPadding(padding, padding * 2, padding, padding);
        tipView = new TextView(this);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        content.addView(tipView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(content);
    }

    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Adds the "log in with password" button under the lock. */
    protected void addPasswordButton(int textRes) {
        Button button = new Button(this);
        button.setText(textRes);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                usePassword();
            }
        });
        content.addView(button, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** Unlocked: resultCode is what the login screen expects for this kind of lock. */
    protected void onUnlocked(int resultCode) {
        if (getCallingActivity() != null) {
            setResult(resultCode);
        } else if (fromLoad) {
            startActivity(new Intent(this, FullScreenAdActivity.class));
        }
        finish();
    }

    /** The lock is given up for the password: the login screen takes over. */
    protected void usePassword() {
        if (getCallingActivity() != null) {
            setResult(RESULT_USE_PASSWORD);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        if (getCallingActivity() != null) {
            setResult(RESULT_CANCELED);
            finish();
        } else {
            moveTaskToBack(true);
        }
    }
}
