/*
 * Reads the screen width in pixels and converts dp to pixels, both from the context's
 * DisplayMetrics.
 */
package ui.utils;

import android.content.Context;
import android.util.DisplayMetrics;

public final class DisplayUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int dpToPx(Context context, double dp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 gives 27.5
        // + 0.5 = 28 px.
        return (int) (dp * metrics.density + 0.5);
    }

}
