/*
 * Captures Map<String, Object> as a Gson type token so that JSON can be deserialized into that
 * generic map type.
 */
package com.solnevik.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class ObjectMapTypeToken extends TypeToken<Map<String, Object>> {
    ObjectMapTypeToken() {
    }
}
