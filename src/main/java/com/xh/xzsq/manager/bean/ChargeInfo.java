/*
 * One product of the membership or add-on shop as the product list returns it: product id and type
 * ("2" membership, "7" add-on time), title, list and promotion price, the quantity (months of
 * membership, or minutes), the package and gift minutes and pictures of an add-on, and for a
 * subscription whether it renews ("1") and at what price.
 */
package com.xh.xzsq.manager.bean;

public class ChargeInfo {
    private String productId;
    public String productType;
    private String title;
    private String price;
    public String promotionPrice;
    private String quantity;
    private String tcQuantity;
    private String giftQuantity;
    private String giftAiimgNum;
    private String isSubscribe;
    private String subscribePrice;

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getPromotionPrice() {
        return promotionPrice;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTcQuantity() {
        return tcQuantity;
    }

    public String getGiftQuantity() {
        return giftQuantity;
    }

    public String getGiftAiimgNum() {
        return giftAiimgNum;
    }

    public String getIsSubscribe() {
        return isSubscribe;
    }

    public String getSubscribePrice() {
        return subscribePrice;
    }
}
