package com.solnevik.statistics;

import d.d.d.c.a_2;

import java.util.Map;

/**
 * Map<String, Object> is readable from this class's generic superclass at runtime.
 */
final class ObjectMapTypeTokenTwo extends a_2<Map<String, Object>> {
    ObjectMapTypeTokenTwo() {
    }
}
