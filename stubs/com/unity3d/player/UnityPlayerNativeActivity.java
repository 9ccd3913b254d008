// Stand-in for the Unity engine's class of this name.
package com.unity3d.player;

/**
 * Empty, unlike Unity's, which hosts the player.
 */
public class UnityPlayerNativeActivity extends android.app.Activity {
}
