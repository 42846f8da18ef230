/*
 * Handles confirmation of a non-Mi payment. It reads the activity's current price and selection,
 * settles which product to buy, and sends the order to PayHelper for type 1 or to AlipayManager
 * with full plan details for any other type.
 */
package com.xh.xzsq.activity.mine;

import android.view.View;

import com.xh.media.manager.ChargeCache;
import com.xh.xzsq.manager.bean.ChargeInfo;
import com.xh.xzsq.manager.pay.AlipayManager;
import com.xh.xzsq.manager.pay.PayHelper;
import com.xh.xzsq.utils.Utils;

import callback.ItemsClickListener;

/**
 * Holds the activity and pay type chosen in the pay-method dialog, so the activity's fields are
 * read only when the user confirms.
 */
class PayOptionClickListener implements ItemsClickListener{
    final ChargeActivity host;
    final int payMethod;
    PayOptionClickListener(ChargeActivity target, int pt){
        host = target;
        payMethod = pt;
    }
    @Override
    public void onItemsClick(int index) {
        // Any index other than 1 is treated as a cancel and does nothing.
        if (index == 1) {
            // If priceProductMap has an entry for the price formatted with "0", that entry
            // replaces the activity's productId. The map includes the coupon price for the first
            // plan.
            if (host.priceProductMap.get(Utils.setFormat("0", host.payPrice)) != null) {
                host.productId = host.priceProductMap.get(Utils.setFormat("0", host.payPrice));
            }
            if (payMethod == 1) {
                PayHelper.getInstance(host).pay(host.productId, "1", Double.parseDouble(host.payPrice), Double.parseDouble(host.originPrice), 1, host);
            } else {
                ChargeInfo ci ;
                // Looks up the plan the same way selectChargeAt does, keyed by the discounted
                // price while the coupon bar is visible, using the grid's current selection.
                if (host.couponLayout.getVisibility() ==View.VISIBLE) {
                    ci = ChargeCache.getInstance().getDiscountCharge("" + (Float.parseFloat(host.chargeInfos.get(host.chargeAdapter.selectedPosition).getPromotionPrice()) - Float.parseFloat(host.coupon.price)), host.chargeInfos.get(host.chargeAdapter.selectedPosition));
                }else {
                    ci =  ChargeCache.getInstance().getCharge(host.payPrice, host.chargeInfos.get(host.chargeAdapter.selectedPosition));
                }
                // The plan's promotion price is sent as the original price here, not the
                // activity's originPrice, together with its subscription terms.
                AlipayManager.getInstance(host).payDetailed(ci.getProductId(), "1", Double.parseDouble(host.payPrice), Double.parseDouble(ci.getPromotionPrice()), 1,
                        ci.getTitle(),ci.getIsSubscribe(), ci.getSubscribePrice(), ci.getQuantity(), host);

            }
        }
    }
}
