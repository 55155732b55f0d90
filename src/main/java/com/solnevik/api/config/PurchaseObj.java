/*
 * A mutable record of one purchase that awaits validation. It holds the raw purchase data with its
 * signature and a public key, the price and currency, an int type, an actId and the parsed
 * PurchaseBean. The accessors do no checking. Strings and the bean stay null until they are set,
 * and price and type stay 0. Callers must fill every field they need before saving or sending the
 * record, because nothing here enforces completeness.
 */
package com.solnevik.api.config;

/**
 * A purchase awaiting server validation, saved as JSON under "PurchaseObj" until the upload
 * succeeds.
 */
public class PurchaseObj {
    private String publicKey;
    private String signature;
    private String purchaseData;
    private long price;
    private String currency;
    private int type;
    private String actId;
    private PurchaseBean purchaseBean;

    public String getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public long getPrice() {
        return price;
    }

    public void setPrice(long price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public PurchaseBean getPurchaseBean() {
        return purchaseBean;
    }

    public void setPurchaseBean(PurchaseBean purchaseBean) {
        this.purchaseBean = purchaseBean;
    }
}
