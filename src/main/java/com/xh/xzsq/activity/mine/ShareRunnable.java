/*
 * Wraps the captured QR bitmap in a UMImage and shares it to WeChat through Umeng's ShareAction. A
 * ShareListener holds this runnable so its callbacks can reach the activity's dismissLoading.
 */
package com.xh.xzsq.activity.mine;

import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

class ShareRunnable implements Runnable {
    final WeChatServiceActivity activity;
    final Bitmap bitmap;

    ShareRunnable(final WeChatServiceActivity activity, final Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void run() {
        UMImage umImage = new UMImage(activity, bitmap);
        ShareAction shareAction = new ShareAction(activity);
        shareAction.setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(umImage).setCallback(new ShareListener(this)).share();
    }
}
