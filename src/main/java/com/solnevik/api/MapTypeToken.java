/*
 * Subclassing TypeToken keeps Map<String, String> available to Gson at runtime despite erasure.
 */
package com.solnevik.api;

import java.util.Map;

final class MapTypeToken extends com.google.gson.reflect.TypeToken<Map<String, String>> {
    MapTypeToken() {
    }
}
