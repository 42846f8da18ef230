/*
 * Confirms payment for "xiaomi2" accounts. On tag 1 it creates a server order, unless one is
 * already pending or MiCommplatform has no login info. It passes the channel position, so
 * createOrder picks WXWAP for 1 and ALIPAY otherwise.
 */
package com.xh.xzsq.activity.home;

import com.xiaomi.gamecenter.appjoint.MiCommplatform;

import callback.ItemsClickListener;

class XiaomiPayListener implements ItemsClickListener {
    final int position;
    final FuelBagActivity fuelBag;

    XiaomiPayListener(final FuelBagActivity fuelBag, final int position) {
        this.fuelBag = fuelBag;
        this.position = position;
    }

    @Override
    public void onItemsClick(int tag) {
        if (tag == 1) {
            if (fuelBag.paying) {
                fuelBag.showToast("正在发起支付中,请稍等!");
                return;
            }
            if (MiCommplatform.getInstance().getLoginInfo() != null) {
                fuelBag.createOrder(position, fuelBag.promotionPrice, fuelBag.availableCoupon);
            } else {
                fuelBag.showToast("长时间未登录，请重新登录");
            }
        }
    }
}
