package com.solnevik.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Map<String, Object> is readable from this class's generic superclass at runtime.
 */
final class ObjectMapTypeTokenTwo extends TypeToken<Map<String, Object>> {
    ObjectMapTypeTokenTwo() {
    }
}
