/*
 * A custom view that the audio-speed layout places by name; it draws nothing of its own.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class SpeedScaleView extends View {

    public SpeedScaleView(Context context) {
        super(context);
    }

    public SpeedScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
