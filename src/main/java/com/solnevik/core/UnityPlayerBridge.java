package com.solnevik.core;

import com.unity3d.player.UnityPlayer;

/**
 * Hands SDK results to the Unity game object that listens for them.
 */
public class UnityPlayerBridge {
    public static void sendMsg(String object, String method, String message) {
        UnityPlayer.UnitySendMessage(object, method, message);
    }
}
