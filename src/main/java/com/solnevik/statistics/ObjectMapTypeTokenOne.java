package com.solnevik.statistics;

import d.d.d.c.a_2;

import java.util.Map;

/**
 * Concrete subclass keeps Map<String, Object> in its generic superclass despite erasure.
 */
final class ObjectMapTypeTokenOne extends a_2<Map<String, Object>> {
    ObjectMapTypeTokenOne() {
    }
}
