package com.solnevik.statistics;

import d.d.d.c.a_2;

import java.util.Map;

/**
 * Fixes Map<String, String> as the recorded generic superclass type argument here.
 */
final class StringMapTypeTokenTwo extends a_2<Map<String, String>> {
    StringMapTypeTokenTwo() {
    }
}
