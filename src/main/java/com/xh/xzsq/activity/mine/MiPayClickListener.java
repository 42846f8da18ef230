/*
 * Handles confirmation of a payment routed through MiCommplatform. It blocks repeated taps while
 * an order is in progress, needs an active Mi login, and then asks the activity to create the
 * server order.
 */
package com.xh.xzsq.activity.mine;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;

import callback.ItemsClickListener;

class MiPayClickListener implements ItemsClickListener {
    final ChargeActivity host;
    final int payMethod;
    MiPayClickListener(ChargeActivity target, int pt) {
        host = target;
        payMethod = pt;
    }
    @Override
    public void onItemsClick(int index) {
        // Only index 1 counts as consent.
        if (index == 1) {
            // payInProgress stays set until finishPayProcess runs, so this blocks a second order
            // for the same purchase.
            if (host.payInProgress) {
                host.showToast("正在发起支付中,请稍等!");
                return;
            }
            // A null login info means the Mi session is gone, so no order is created.
            if (MiCommplatform.getInstance().getLoginInfo() != null) {
                host.createMiOrder(payMethod,host.payPrice,host.couponApplied);
            } else {
                host.showToast( "长时间未登录，请重新登录");
            }
        }
    }
}
