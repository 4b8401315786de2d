/*
 * Starts screens through a single method, open, which all the other start methods except
 * backToActivity call. They pass null for missing extras and false for a missing animate flag.
 * open builds an explicit intent, copies each extra, starts the target, then may override the
 * transition and finish the caller. backToActivity instead brings back an instance already on the
 * stack. The rest are window, brightness, ringer, zone and locale helpers that screens share.
 */
package com.zendevo.zendevo.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

import com.acculenz.acculenz.R;
import com.zendevo.zendevo.api.log.Logger;
import com.zendevo.zendevo.entity.Account;
import com.zendevo.zendevo.entity.EFosCloudZone;

import java.io.Serializable;
import java.util.Locale;
import java.util.Map;

/**
 * Starts screens: open(activity, target, finish, extras, animate) and its shorter forms. finish
 * closes the calling screen; extras (Serializable values) go into the intent; animate slides the new screen in from
 * the right. Also the window and screen settings the screens share.
 */
public class ActivityNavigator {
    private static final String TAG = "ActivityNavigator";

    /**
     * Each extra value is cast to Serializable. A value of any other type throws
     * ClassCastException before the screen starts, and a null value is stored as a null extra.
     */
    public static void open(Activity activity, Class<?> target, boolean finish,
                            Map<String, ?> extras, boolean animate) {
        Intent intent = new Intent(activity, target);
        // A null map adds no extras. The shorter forms below rely on this.
        if (extras != null) {
            for (Map.Entry<String, ?> e : extras.entrySet()) {
                intent.putExtra(e.getKey(), (Serializable) e.getValue());
            }
        }
        activity.startActivity(intent);
        // overridePendingTransition applies only to the transition just requested, so it has to
        // come right after startActivity.
        if (animate) {
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
        // Finishing after the start keeps the caller on screen until the new one takes over. With
        // finish true, back from the new screen skips the caller.
        if (finish) {
            activity.finish();
        }
    }

    /**
     * The shortest form: no extras and the system's default transition.
     */
    public static void open(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    /**
     * No extras; animate only chooses the right-to-left slide.
     */
    public static void open(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    /**
     * Extras without the slide animation.
     */
    public static void open(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    /**
     * The startActivity overloads are the same as open with the same argument list.
     */
    public static void startActivity(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    public static void startActivity(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    public static void startActivity(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void startActivity(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    /**
     * The navigate overloads map to open one to one, like startActivity.
     */
    public static void navigate(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    public static void navigate(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    public static void navigate(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void navigate(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    /**
     * The start overloads: no extras and no slide unless animate is given.
     */
    public static void start(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    public static void start(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    public static void start(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    /**
     * navigateTo: no extras, optional slide.
     */
    public static void navigateTo(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    public static void navigateTo(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    /**
     * openActivity: no extras, optional slide.
     */
    public static void openActivity(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    public static void openActivity(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    /**
     * Has no behaviour of its own. With animate false it starts the screen without the slide.
     */
    public static void startWithAnimation(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    /**
     * Extras without the slide unless the five-argument form is used.
     */
    public static void startActivityWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void startActivityWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    public static void openActivityWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    /**
     * The "Params" names take the same extras map as the "Extras" ones; nothing differs in how
     * values are stored.
     */
    public static void startActivityWithParams(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void startActivityWithParams(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    public static void startWithParams(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void startWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void startWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    /**
     * No intent flags are set. The boolean only picks the slide animation, the same as the other
     * methods with "Flags" or "Flag" in their names.
     */
    public static void openActivityWithFlags(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    /**
     * Extras with the default transition.
     */
    public static void openWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void startActivityWithFlags(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    /**
     * Forwards all five arguments to open unchanged.
     */
    public static void startWithParamsAndFlag(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    /**
     * Takes no ActivityOptions. The boolean is the same animate switch as in open.
     */
    public static void startWithOptions(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    public static void startPageWithFlags(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    /**
     * startPage: no extras, default transition.
     */
    public static void startPage(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    public static void startActivityWithFlag(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    public static void startActivityWithExtrasAndFlag(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    public static void navigateWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    /**
     * Nothing here is specific to web screens; it is open with extras and no slide.
     */
    public static void navigateWebWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void startWithFlag(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    public static void startWithExtrasAnimated(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    public static void startPageWithParams(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    /**
     * Same as startActivityWithOptions' sibling startWithOptions: animate only picks the slide.
     */
    public static void startActivityWithOptions(Activity activity, Class<?> target, boolean finish, boolean animate) {
        open(activity, target, finish, null, animate);
    }

    /**
     * Forwards all five arguments to open.
     */
    public static void startActivityWithArgs(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    public static void showActivity(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    /**
     * Forwards extras and animate unchanged; no options object is involved.
     */
    public static void openWithOptions(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    public static void openActivityWithParams(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void openActivityWithExtrasAndFlags(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    public static void navigateWithParams(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    public static void launchActivityWithExtras(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras) {
        open(activity, target, finish, extras, false);
    }

    /**
     * launchActivity: no extras, default transition.
     */
    public static void launchActivity(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    public static void launch(Activity activity, Class<?> target, boolean finish, Map<String, ?> extras, boolean animate) {
        open(activity, target, finish, extras, animate);
    }

    /**
     * goToActivity: no extras, default transition.
     */
    public static void goToActivity(Activity activity, Class<?> target, boolean finish) {
        open(activity, target, finish, null, false);
    }

    /** Returns to a screen already open below (clearing the screens above it). */
    public static void backToActivity(Activity activity, Class<?> target, boolean finish) {
        Intent intent = new Intent(activity, target);
        // CLEAR_TOP finishes the screens above an existing instance of target. SINGLE_TOP then
        // hands the intent to that instance's onNewIntent instead of recreating it. With no
        // instance on the stack, a new one starts as usual.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        // Always slides left to right, the reverse of open's slide, so going back looks like a
        // return.
        activity.overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
        if (finish) {
            activity.finish();
        }
    }

    public static void goBack(Activity activity) {
        // Finishes without overriding the transition, so the system's default closing animation
        // plays. closeActivity does the same.
        activity.finish();
    }

    public static void closeActivity(Activity activity) {
        activity.finish();
    }

    /** Window set-up before setContentView: translucent status bar, keep the screen on. */
    public static void applyWindowSettings(Activity activity, boolean translucentStatus, boolean keepScreenOn) {
        Window window = activity.getWindow();
        // addFlags only sets flags. Passing false leaves a flag set earlier in place rather than
        // clearing it.
        if (translucentStatus) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (keepScreenOn) {
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    public static void initWindow(Activity activity, boolean translucentStatus, boolean keepScreenOn) {
        applyWindowSettings(activity, translucentStatus, keepScreenOn);
    }

    public static void configureWindow(Activity activity, boolean translucentStatus, boolean keepScreenOn) {
        applyWindowSettings(activity, translucentStatus, keepScreenOn);
    }

    /**
     * Only logs the screen name and the new orientation; it neither reloads nor recreates the
     * screen.
     */
    public static void handleConfigurationChanged(Activity activity, Class<?> screen) {
        Logger.debug(TAG, "configuration changed: " + screen.getSimpleName()
                + " orientation=" + activity.getResources().getConfiguration().orientation);
    }

    /** Sets this window's brightness: 0..1, or a system value 0..255 as read by getScreenBrightness. */
    public static void setScreenBrightness(Activity activity, float brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Values above 1 are read as the 0..255 system scale, for example 128 becomes 128/255,
        // about 0.50, while 0.5 and 1 pass as they are. A negative value passes unchanged; for a
        // window that means it follows the system brightness.
        lp.screenBrightness = brightness > 1f ? brightness / 255f : brightness;
        // Changing lp alone has no effect; the window applies the brightness only when the
        // attributes are set back.
        activity.getWindow().setAttributes(lp);
    }

    /** The system screen brightness, 0..255. */
    public static int getScreenBrightness(Activity activity) {
        // Falls back to 255, full brightness, when the setting cannot be found.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }

    /** 1 when the system brightness is automatic, 0 when manual. */
    public static int getScreenBrightnessMode(Activity activity) {
        // Falls back to manual when the setting cannot be found.
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    public static int getRingerMode(Context context) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager is reported as the normal ringer mode rather than null.
        return audioManager == null ? AudioManager.RINGER_MODE_NORMAL : audioManager.getRingerMode();
    }

    /** Phone-number login is offered in the CN zone. */
    public static boolean isPhoneLoginEnabled() {
        // Reads the zone of the Account singleton at call time, so the result follows zone
        // changes.
        return Account.getInstance().getZone() == EFosCloudZone.CN;
    }

    public static boolean isChineseLocale() {
        // Compares only the language code, so both zh_CN and zh_TW count as Chinese.
        return "zh".equals(Locale.getDefault().getLanguage());
    }

    public static boolean isChineseLanguage() {
        return isChineseLocale();
    }
}
