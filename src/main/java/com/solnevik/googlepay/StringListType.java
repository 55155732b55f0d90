/*
 * Gives Gson the List<String> type used to parse the SKU ids in PayUtil.querySkuDetail.
 */
package com.solnevik.googlepay;

import java.util.List;

class StringListType extends com.google.gson.reflect.TypeToken<List<String>> {
	final PayUtil payUtil;
	
	StringListType(PayUtil payUtil) {
		this.payUtil = payUtil;
	}
	
}
