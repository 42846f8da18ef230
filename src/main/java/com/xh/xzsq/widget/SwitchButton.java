/*
 * The app's on/off switch: a SwitchCompat, so a tap toggles it, setChecked moves it in code, and
 * either way the CompoundButton.OnCheckedChangeListener hears the new state.
 */
package com.xh.xzsq.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

public class SwitchButton extends SwitchCompat {

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
