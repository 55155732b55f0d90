/*
 * Captures Map<String, String> as a Gson type token so that JSON can be deserialized into a map of
 * strings.
 */
package com.solnevik.statistics;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

final class StringMapTypeToken extends TypeToken<Map<String, String>> {
    StringMapTypeToken() {
    }
}
