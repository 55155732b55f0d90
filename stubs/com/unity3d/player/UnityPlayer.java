// Stand-in for the Unity engine's player (com.unity3d.player.UnityPlayer): the engine is not part of
// this build, so each message sent to a Unity object is printed where a run shows it.
package com.unity3d.player;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String message) {
        System.out.println("UnitySendMessage(" + object + ", " + method + ", " + message + ")");
    }
}
