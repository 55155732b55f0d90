package com.solnevik.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Concrete subclass keeps Map<String, String> in its generic superclass despite erasure.
 */
final class StringMapTypeTokenOne extends TypeToken<Map<String, String>> {
    StringMapTypeTokenOne() {
    }
}
