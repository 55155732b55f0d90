package com.eldavo.thirdplatform;

class SkuEntry {
    public String sku;
    public double price;
    public boolean subscription;
    SkuEntry(String s, double p, boolean sub) {
        sku = s;
        price = p;
        subscription = sub;
    }
}
