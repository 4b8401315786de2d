/*
 * Colours the status and navigation bars and switches their light-bar flags through the window's
 * decor view. Every flag change goes through setFlag, which sets or clears one system UI
 * visibility bit and keeps the others. setStatusBarColor, setColor, setStatusBarStyle and
 * setNavigationBarColor only forward to the two setters. getStatusBarHeight reads the platform's
 * status bar height resource.
 */
package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/** Status and navigation bar colours; light = light bar with dark icons. */
public class StatusBarUtils {

    public static void setStatusBar(Activity activity, boolean light, int colorRes) {
        Window window = activity.getWindow();
        // The window paints the colour given to setStatusBarColor only while it draws the system
        // bar backgrounds itself, so this flag goes on first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        setFlag(window, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, light);
    }

    public static void setStatusBarColor(Activity activity, boolean light, int colorRes) {
        setStatusBar(activity, light, colorRes);
    }

    public static void setColor(Activity activity, boolean light, int colorRes) {
        setStatusBar(activity, light, colorRes);
    }

    /** Transparent status bar over the content, dark icons. */
    public static void setStatusBar(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        // ORs the bits into the current ones, so earlier flags stay set; content is laid out under
        // the transparent bar, and the light-status flag is always added.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarStyle(Activity activity) {
        setStatusBar(activity);
    }

    public static void setNavigationBar(Activity activity, boolean light, int colorRes) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(activity, colorRes));
        setFlag(window, View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR, light);
    }

    public static void setNavigationBarColor(Activity activity, boolean light, int colorRes) {
        setNavigationBar(activity, light, colorRes);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Zero when the platform has no such resource, since getIdentifier returns 0 for a name it
        // cannot find.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    private static void setFlag(Window window, int flag, boolean on) {
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility();
        // For example flags 0b0101 with flag 0b0100 stay 0b0101 when on and become 0b0001 when
        // off; no other bit changes.
        decor.setSystemUiVisibility(on ? flags | flag : flags & ~flag);
    }
}
