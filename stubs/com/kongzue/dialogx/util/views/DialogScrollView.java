/*
 * Stand-in for DialogX's util.views.DialogScrollView (absent from DialogX 0.0.49, which the build
 * uses): the ScrollView around a dialog's message.
 */
package com.kongzue.dialogx.util.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class DialogScrollView extends ScrollView {

    public DialogScrollView(Context context) {
        super(context);
    }

    public DialogScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
