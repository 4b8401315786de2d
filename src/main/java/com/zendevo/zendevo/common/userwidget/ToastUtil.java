/*
 * Routes every toast request through showInternal, showLayout or cancelToast. Each of these does
 * its toast work through post, so the shared toast field is read and written only on the main
 * thread. Each new toast cancels the one before it. Many public methods are aliases that forward
 * to a show overload, and the overloads without a context use the application instance.
 */
package com.zendevo.zendevo.common.userwidget;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.zendevo.zendevo.ZendevoApplication;
import com.zendevo.zendevo.api.log.Logger;

/**
 * One toast for the whole app: a new text replaces the one showing. Callable from any thread;
 * the toast is built on the main thread.
 */
public class ToastUtil {
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static Toast toast;

    private static Context appContext() {
        return ZendevoApplication.getInstance();
    }

    private static void post(Runnable runnable) {
        // On the main thread the work runs at once. From any other thread it is queued on the main
        // looper, so it runs later and in posting order.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    private static void showInternal(final Context context, final CharSequence text, final int duration,
                                     final int yOffset) {
        // A null context or text is dropped before anything is posted.
        if (context == null || text == null) {
            return;
        }
        post(new Runnable() {
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // Building the toast from the application context keeps it from referencing an
                // activity.
                toast = Toast.makeText(context.getApplicationContext(), text, duration);
                // A negative offset, such as the -1 passed by show, keeps the system's default
                // placement. An offset of 0 or more pins the toast to the top centre, that many
                // pixels down.
                if (yOffset >= 0) {
                    toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, yOffset);
                }
                toast.show();
            }
        });
    }

    public static void show(String text) {
        showInternal(appContext(), text, Toast.LENGTH_SHORT, -1);
    }

    /**
     * The resource is resolved on the calling thread before posting. Without an application
     * instance, nothing is shown.
     */
    public static void show(int resId) {
        Context context = appContext();
        if (context != null) {
            show(context.getString(resId));
        }
    }

    public static void show(Context context, String text) {
        showInternal(context, text, Toast.LENGTH_SHORT, -1);
    }

    public static void showToast(String text) {
        show(text);
    }

    public static void showToast(int resId) {
        show(resId);
    }

    public static void showToast(Context context, String text) {
        show(context, text);
    }

    public static void showToastWithContext(Context context, String text) {
        show(context, text);
    }

    public static void showMessage(String text) {
        show(text);
    }

    public static void showMessage(int resId) {
        show(resId);
    }

    public static void showText(String text) {
        show(text);
    }

    public static void showTextToast(String text) {
        show(text);
    }

    public static void showError(int resId) {
        show(resId);
    }

    public static void showErrorToast(int resId) {
        show(resId);
    }

    public static void showTip(int resId) {
        show(resId);
    }

    public static void showNotice(int resId) {
        show(resId);
    }

    public static void showResource(int resId) {
        show(resId);
    }

    public static void owner(int resId) {
        show(resId);
    }

    /** Shows the text near the top, yOffset pixels down. */
    public static void showWithOffset(Context context, String text, float yOffset) {
        // The float is truncated, so 120.7 becomes 120. A negative value falls back to the default
        // placement.
        showInternal(context, text, Toast.LENGTH_SHORT, (int) yOffset);
    }

    /** Logs the text; it shows as a toast only in a debuggable build. */
    public static void showDebug(String text) {
        Logger.debug("ToastUtil", text);
        Context context = appContext();
        // FLAG_DEBUGGABLE is set only for debuggable builds, so other builds only log the text.
        if (context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            show(text);
        }
    }

    /** Shows a toast made of the given layout. */
    public static void showLayout(final int layoutResId) {
        final Context context = appContext();
        if (context == null) {
            return;
        }
        post(new Runnable() {
            public void run() {
                if (toast != null) {
                    toast.cancel();
                }
                // A layout toast is centred on screen and replaces any text toast already showing.
                View view = LayoutInflater.from(context).inflate(layoutResId, null);
                toast = new Toast(context);
                toast.setView(view);
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    }

    public static void showView(int layoutResId) {
        showLayout(layoutResId);
    }

    public static void cancelToast() {
        post(new Runnable() {
            public void run() {
                if (toast != null) {
                    toast.cancel();
                    // Clearing the field leaves the next show with nothing to cancel.
                    toast = null;
                }
            }
        });
    }

    public static void cancel() {
        cancelToast();
    }

    public static void dismiss() {
        cancelToast();
    }
}
