package com.solnevik.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Concrete subclass keeps Map<String, Object> in its generic superclass despite erasure.
 */
final class ObjectMapTypeTokenOne extends TypeToken<Map<String, Object>> {
    ObjectMapTypeTokenOne() {
    }
}
