package com.solnevik.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Map<String, String> is readable from this class's generic superclass at runtime.
 */
final class StringMapTypeTokenFour extends TypeToken<Map<String, String>> {
    StringMapTypeTokenFour() {
    }
}
