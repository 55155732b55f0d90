package com.solnevik.googlepay;

import java.util.List;

class StringListType extends d.d.d.c.a_2<List<String>> {
	final PayUtil payUtil;
	
	StringListType(PayUtil payUtil) {
		this.payUtil = payUtil;
	}
	
}
