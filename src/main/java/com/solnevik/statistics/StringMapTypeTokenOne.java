package com.solnevik.statistics;

import d.d.d.c.a_2;

import java.util.Map;

/**
 * Concrete subclass keeps Map<String, String> in its generic superclass despite erasure.
 */
final class StringMapTypeTokenOne extends a_2<Map<String, String>> {
    StringMapTypeTokenOne() {
    }
}
