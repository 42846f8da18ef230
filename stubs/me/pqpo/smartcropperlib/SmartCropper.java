/*
 * Stand-in for SmartCropper (me.pqpo.smartcropperlib), whose document-edge detection is native
 * (OpenCV). No edge detection is done here: scan answers the whole image's corners, in the
 * library's order left-top, right-top, right-bottom, left-bottom, for the user to adjust.
 */
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

public final class SmartCropper {
    private SmartCropper() {
    }

    public static Point[] scan(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int right = bitmap.getWidth() - 1;
        int bottom = bitmap.getHeight() - 1;
        return new Point[]{new Point(0, 0), new Point(right, 0), new Point(right, bottom), new Point(0, bottom)};
    }
}
