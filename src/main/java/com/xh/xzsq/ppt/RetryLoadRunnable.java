/*
 * Delayed task from a terminate event that loads the full outline tree, but only once the stream
 * has delivered a non-empty outlineId.
 */
package com.xh.xzsq.ppt;

import com.xh.xzsq.utils.StringUtil;

final class RetryLoadRunnable implements Runnable {

    final OutlineStreamCallback callback;

    RetryLoadRunnable(final OutlineStreamCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (!StringUtil.isEmpty(this.callback.activity.outlineId)) {
            this.callback.activity.loadOutlineTree(this.callback.activity.outlineId);
        }
    }
}
