package com.solnevik.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Its generic superclass signature carries Map<String, String>, which erasure would otherwise
 * drop.
 */
final class StringMapTypeTokenThree extends TypeToken<Map<String, String>> {
    StringMapTypeTokenThree() {
    }
}
