package com.solnevik.api;

import java.util.Map;

/**
 * The subclass records Map<String, String> as its generic superclass, readable at runtime.
 */
final class MapTypeToken extends d.d.d.c.a_2<Map<String, String>> {
    MapTypeToken() {
    }
}
