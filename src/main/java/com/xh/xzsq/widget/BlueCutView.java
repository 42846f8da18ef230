/*
 * A custom view that the music-cut dialog layout places by name; it draws nothing of its own.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BlueCutView extends View {

    public BlueCutView(Context context) {
        super(context);
    }

    public BlueCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
