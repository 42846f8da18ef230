/*
 * Stand-in for the Xiaomi game-center SDK's entry.MiBuyInfo: the order a payment is asked for
 * (product code, quantity, the app's own order id).
 */
package com.xiaomi.gamecenter.appjoint.entry;

public class MiBuyInfo {
    private String productCode;
    private int quantity;
    private String cpOrderId;

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }
}
