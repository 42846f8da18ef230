/*
 * Confirms payment for accounts other than "xiaomi2". On tag 1 it reads the activity's current
 * productId and prices and pays through PayHelper when the channel position is 1, otherwise
 * through AlipayManager, with the activity as the result target.
 */
package com.xh.xzsq.activity.home;

import com.xh.xzsq.manager.pay.PayHelper;
import com.xh.xzsq.manager.pay.AlipayManager;

import callback.ItemsClickListener;

class PayChannelListener implements ItemsClickListener {
    final int position;
    final FuelBagActivity fuelBag;

    PayChannelListener(final FuelBagActivity fuelBag, final int position) {
        this.fuelBag = fuelBag;
        this.position = position;
    }

    @Override
    public void onItemsClick(int tag) {
        if (tag == 1) {
            if (position == 1) {
                // Double.parseDouble throws if no charge item has set promotionPrice.
                PayHelper.getInstance(fuelBag).pay(fuelBag.productId, "duration_oil", Double.parseDouble(fuelBag.promotionPrice), Double.parseDouble(fuelBag.originPrice), 1, fuelBag);
            } else {
                AlipayManager.getInstance(fuelBag).pay(fuelBag.productId, "duration_oil", Double.parseDouble(fuelBag.promotionPrice), Double.parseDouble(fuelBag.originPrice), 1, fuelBag);
            }
        }
    }
}
