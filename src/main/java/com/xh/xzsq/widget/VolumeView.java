/*
 * A custom view that the TTS settings layout places by name; it draws nothing of its own.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VolumeView extends View {

    public VolumeView(Context context) {
        super(context);
    }

    public VolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
