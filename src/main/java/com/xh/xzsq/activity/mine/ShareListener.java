/*
 * Receives the outcome of the WeChat share started by ShareRunnable and hides the activity's
 * loading indicator on result, error or cancel; onStart does nothing, so the indicator stays up
 * during sharing.
 */
package com.xh.xzsq.activity.mine;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareListener implements UMShareListener {
    final ShareRunnable shareRunnable;

    ShareListener(final ShareRunnable shareRunnable) {
        this.shareRunnable = shareRunnable;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {

        shareRunnable.activity.dismissLoading();
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        shareRunnable.activity.dismissLoading();
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        shareRunnable.activity.dismissLoading();
    }
}
