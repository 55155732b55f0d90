/*
 * Gives Gson the List<SkuBean> type used to parse cached SKU details in PayUtil.send.
 */
package com.solnevik.googlepay;

import java.util.List;

class SkuBeanListType extends com.google.gson.reflect.TypeToken<List<SkuBean>> {
	final PayUtil payUtil;
	
	SkuBeanListType(PayUtil payUtil) {
		this.payUtil = payUtil;
	}
	
}
