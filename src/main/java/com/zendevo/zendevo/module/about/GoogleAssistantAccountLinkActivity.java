/*
 * Explains linking the account for Google Assistant, and its button opens the Google Home app.
 * initLayout wires the back and link buttons to onClick, which either finishes the screen or calls
 * openGoogleHome.
 */
package com.zendevo.zendevo.module.about;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.base.BaseActivity;

/**
 * How to control the cameras with Google Assistant: the account is linked in the Google Home
 * app, which the button opens (or its store page when it is not installed).
 */
public class GoogleAssistantAccountLinkActivity extends BaseActivity implements View.OnClickListener {

    private static final String GOOGLE_HOME_PACKAGE = "com.google.android.apps.chromecast.app";

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_google_assistant_link);
        ((TextView) findViewById(R.id.navigate_title)).setText(R.string.google_assistant_link_title);
        View back = findViewById(R.id.btn_navigate_left);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(this);
        findViewById(R.id.btn_google_assistant_link).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_navigate_left:
                finish();
                break;
            case R.id.btn_google_assistant_link:
                openGoogleHome();
                break;
        }
    }

    private void openGoogleHome() {
        // The launch intent is null when Google Home is not installed. In that case a market: link
        // asks a store app to show the app's page.
        Intent launch = getPackageManager().getLaunchIntentForPackage(GOOGLE_HOME_PACKAGE);
        if (launch == null) {
            launch = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GOOGLE_HOME_PACKAGE));
        }
        try {
            startActivity(launch);
        } catch (android.content.ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + GOOGLE_HOME_PACKAGE)));
        }
    }

    @Override
    protected void releaseResources() {
    }
}
