/*
 * A shown popup: a focusable PopupWindow holding the builder's content view, dismissed by a tap
 * outside it, by back, or by a click handler calling dismiss.
 */
package com.xh.xzsq.popup;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class PopupDialog extends PopupWindow {

    PopupDialog(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }
}
