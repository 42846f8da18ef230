/*
 * Stream listener installed after a stream error. When the text view reports onClose, it passes
 * the rejected texts, the text view and its current text to Utils.illegalMessageCode.
 */
package com.xh.xzsq.ppt;

import com.xh.xzsq.utils.Utils;
import com.xh.xzsq.widget.StreamEditText;

import java.util.List;

import log.DebugLog;

final class IllegalTextCloseListener implements StreamEditText.OnStreamListener {

    final OutlineStreamCallback callback;

    final List illegalTexts;

    IllegalTextCloseListener(final OutlineStreamCallback callback,
                                     final List illegalTexts) {
        this.callback = callback;
        this.illegalTexts = illegalTexts;
    }

    @Override
    public void onClose() {
        DebugLog.log("onClose");
        Utils.illegalMessageCode(illegalTexts,
                callback.activity.getBinding().resultText,
                callback.activity.getBinding().resultText.getText().toString());
    }
}
