package com.solnevik.statistics;

import d.d.d.c.a_2;

import java.util.Map;

/**
 * A named subclass records Map<String, String> as its generic superclass, surviving erasure.
 */
final class StringMapTypeToken extends a_2<Map<String, String>> {
    StringMapTypeToken() {
    }
}
