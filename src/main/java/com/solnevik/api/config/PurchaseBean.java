/*
 * A plain holder for three strings of a purchase, set and read through accessors that do no
 * checking, so any field may stay null. PurchaseObj embeds one next to the raw purchase data.
 */
package com.solnevik.api.config;

/**
 * The fields of a store purchase's JSON that the SDK sends for validation.
 */
public class PurchaseBean {
    private String orderId;
    private String productId;
    private String purchaseToken;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }
}
