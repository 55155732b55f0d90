package com.solnevik.statistics;

import d.d.d.c.a_2;

import java.util.Map;

/**
 * Its generic superclass signature carries Map<String, String>, which erasure would otherwise
 * drop.
 */
final class StringMapTypeTokenThree extends a_2<Map<String, String>> {
    StringMapTypeTokenThree() {
    }
}
