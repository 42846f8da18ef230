/*
 * Supplies a dialog builder that shows the copy/clear popup layout, or another layout chosen by
 * the caller.
 */
package com.xh.xzsq.popup;

import android.content.Context;

import com.xh.xzsq.R;

public final class CopyClearPopups {

    public static final class CopyClearPopup extends BasePopup.AppDialogBuilder<CopyClearPopup> {

        public CopyClearPopup(Context context) {
            this(context, R.layout.popup_copy_clear);
        }

        public CopyClearPopup(Context context, int layoutId) {
            super(context);
            setContentLayout(layoutId);
        }

    }

}
