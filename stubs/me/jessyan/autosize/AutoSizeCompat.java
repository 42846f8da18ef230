/*
 * Stand-in for AndroidAutoSize's AutoSizeCompat: the same density adaptation as AutoSize, applied
 * to a Resources object (an activity's getResources override calls it so that the adaptation
 * survives the system resetting the resources).
 */
package me.jessyan.autosize;

import android.content.res.Resources;

public final class AutoSizeCompat {
    private AutoSizeCompat() {
    }

    public static void autoConvertDensity(Resources resources, float sizeInDp, boolean isBaseOnWidth) {
        AutoSize.convert(resources.getDisplayMetrics(), sizeInDp, isBaseOnWidth);
    }
}
