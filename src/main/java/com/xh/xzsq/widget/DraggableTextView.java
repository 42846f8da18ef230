/*
 * The text view the home layout places by name for its creative-suggestion entry; it behaves as
 * a plain TextView.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class DraggableTextView extends AppCompatTextView {

    public DraggableTextView(Context context) {
        super(context);
    }

    public DraggableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
