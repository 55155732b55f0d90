package com.solnevik.core;

/**
 * Settings of the SDK that the app sets.
 */
public class SolneVikSdk {
    /**
     * The app's Play billing public key (base64), handed to purchase validation. No key is made
     * here; it stays empty until the app sets it.
     */
    public static String PUBLIC_KEY = "";
}
