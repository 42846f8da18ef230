/*
 * Reply of the WeChat service QR-code command, and the cached code itself: data holds the code's
 * image address (qr_code) and expire_time, which the server sends as the code's lifetime in seconds
 * and initExpireTime turns into the epoch millisecond at which the cached copy runs out.
 */
package com.xh.xzsq.network.bean;

public class WxQrCodeBean {
    private WxQrCodeBean data;
    private String qr_code;
    private long expire_time;

    public WxQrCodeBean getData() {
        return data;
    }

    public String getQr_code() {
        return qr_code;
    }

    public long getExpire_time() {
        return expire_time;
    }

    /**
     * Called once on a freshly fetched code, before it is cached: from then on expire_time is the
     * absolute deadline in epoch milliseconds that the screen compares with the clock.
     */
    public void initExpireTime() {
        expire_time = System.currentTimeMillis() + expire_time * 1000L;
    }
}
