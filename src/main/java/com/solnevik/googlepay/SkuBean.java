package com.solnevik.googlepay;

/**
 * The fields of a SkuDetails original JSON that PayUtil reads back from the "SkuDetail" cache.
 */
class SkuBean {
	private String productId;
	private String price_currency_code;
	private String type;
	private String price;
	
	String getProductId() {
		return productId;
	}
	
	String getPrice_currency_code() {
		return price_currency_code;
	}
	
	String getType() {
		return type;
	}
	
	String getPrice() {
		return price;
	}
}
