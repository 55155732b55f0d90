/*
 * Receives cached purchases from QueryPurchasesSetupListener, or onNoData when the library gives a
 * null list.
 */
package com.solnevik.googlepay;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface QueryPurchasesListener {
	void onNoData();
	
	void onSuccess(List<Purchase> tradeHistory);
}
