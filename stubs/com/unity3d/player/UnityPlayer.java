// Stand-in for the Unity engine's class of this name: logs what the game would be sent.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String object, String method, String message) {
        // Only logs; Unity delivers the message.
        Log.i("Unity", object + "." + method + ": " + message);
    }
}
