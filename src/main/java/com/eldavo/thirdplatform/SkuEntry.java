package com.eldavo.thirdplatform;

/**
 * One purchasable product: its store id, its list price and whether it is a subscription.
 */
class SkuEntry {
    public String sku;
    public double price;
    public boolean subscription;
    SkuEntry(String sku, double price, boolean subscription) {
        this.sku = sku;
        this.price = price;
        this.subscription = subscription;
    }
}
