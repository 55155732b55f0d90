package com.solnevik.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Fixes Map<String, String> as the recorded generic superclass type argument here.
 */
final class StringMapTypeTokenTwo extends TypeToken<Map<String, String>> {
    StringMapTypeTokenTwo() {
    }
}
