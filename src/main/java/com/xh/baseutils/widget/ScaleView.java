/*
 * A custom view that the speed layout places by name; it draws nothing of its own.
 */
package com.xh.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class ScaleView extends View {

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
