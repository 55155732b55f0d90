package com.solnevik.statistics;

import d.d.d.c.a_2;

import java.util.Map;

/**
 * Map<String, String> is readable from this class's generic superclass at runtime.
 */
final class StringMapTypeTokenFour extends a_2<Map<String, String>> {
    StringMapTypeTokenFour() {
    }
}
