/*
 * Unit conversion for sizing views from dp values stored in data, such as a form field's height.
 */
package com.xh.xzsq.utils;

import android.content.Context;

public class ImageUtil {
    private ImageUtil() {
    }

    /**
     * dp to whole pixels for the context's screen density, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
