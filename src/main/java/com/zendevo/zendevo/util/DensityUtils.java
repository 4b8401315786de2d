package com.zendevo.zendevo.util;

import android.content.Context;
import android.content.res.Resources;

/** dp to px (dp first, context second), and one bit-string helper of the schedule screens. */
public class DensityUtils {

    public static int dpToPx(float dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(float dp, Context context) {
        return dpToPx(dp, context);
    }

    public static int dip2px(float dp, Context context) {
        return dpToPx(dp, context);
    }

    /** With the system display metrics. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** A string of '0'/'1' read as a binary number, e.g. "101" gives 5. */
    public static long binaryStringToLong(String bits) {
        return Long.parseLong(bits, 2);
    }
}
