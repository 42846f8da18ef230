/*
 * A step the media tests share: laying out a list so its rows exist the way a screen shows them.
 */
package com.xh.xzsq.media;

import android.view.View;

final class MediaSteps {
    private MediaSteps() {
    }

    /** Measures and lays out a view at the given size, as the window would. */
    static <V extends View> V layOut(V view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, width, height);
        return view;
    }
}
