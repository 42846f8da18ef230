/*
 * Screen-size checks for layout adaptation: a large screen is a device whose smallest side is at
 * least 600dp (tablet, unfolded foldable); a large window is an activity window that is itself at
 * least 600dp wide, i.e. not split or shrunk.
 */
package screen;

import android.app.Activity;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private static final int LARGE_DP = 600;

    private ScreenUtils() {
    }

    public static boolean isLargeScreen(Activity activity) {
        Configuration config = activity.getResources().getConfiguration();
        int size = config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_XLARGE || config.smallestScreenWidthDp >= LARGE_DP;
    }

    public static boolean isLargeWindow(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return metrics.widthPixels / metrics.density >= LARGE_DP;
    }
}
