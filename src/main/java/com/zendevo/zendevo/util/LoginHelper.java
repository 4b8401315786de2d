package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.zendevo.zendevo.LoadActivity;

/** Leaving the current flow: to the app's store page, or back through the launch screen. */
public class LoginHelper {

    public static void openAppMarket(Activity activity) {
        String pkg = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
        }
    }

    /** Starts the app again from the launch screen, which logs in with the saved account. */
    public static void relogin(Activity activity) {
        Intent intent = new Intent(activity, LoadActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
