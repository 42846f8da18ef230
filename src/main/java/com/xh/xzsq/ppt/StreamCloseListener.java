/*
 * Finishes generation once the text view reports onClose after typing ends: it sets FINISH, lets
 * dismissLoading show the finished state, and sends the ad event for non-members.
 */
package com.xh.xzsq.ppt;

import com.xh.xzsq.BaseApplication;
import com.xh.media.manager.AdManager;
import com.xh.media.manager.VipManager;
import com.xh.xzsq.widget.StreamEditText;

import log.DebugLog;

final class StreamCloseListener implements StreamEditText.OnStreamListener {

    final OutlineStreamCallback callback;

    StreamCloseListener(final OutlineStreamCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClose() {
        DebugLog.log("onClose");
        // Set before dismissLoading, which reads the state to choose the finished layout.
        callback.activity.generateState = PPTOutlineStreamActivity.State.FINISH;
        callback.activity.dismissLoading();
        if (!VipManager.getInstance().isVip()) {
            AdManager.getInstance(BaseApplication.getInstance())
                    .sendEvent("", null);
        }
    }
}
