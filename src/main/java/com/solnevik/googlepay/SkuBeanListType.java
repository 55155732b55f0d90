package com.solnevik.googlepay;

import java.util.List;

class SkuBeanListType extends d.d.d.c.a_2<List<SkuBean>> {
	final PayUtil payUtil;
	
	SkuBeanListType(PayUtil payUtil) {
		this.payUtil = payUtil;
	}
	
}
