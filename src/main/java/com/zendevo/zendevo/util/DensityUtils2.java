/*
 * Converts dp to whole pixels with the context first; the aliases forward to dip2px or
 * dpToPx(float), and the context-free forms read the Resources.getSystem() metrics.
 */
package com.zendevo.zendevo.util;

import android.content.Context;
import android.content.res.Resources;

/** dp to px with the context first. */
public class DensityUtils2 {

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel, e.g. 10
        // dp at density 2.625 gives 26.25, then 26.75, then 26.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dip2px(context, dp);
    }

    /** With the system display metrics. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }
}
