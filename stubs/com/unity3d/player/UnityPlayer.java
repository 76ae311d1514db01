// Stand-in for Unity's UnityPlayer, which the Unity engine provides at run time; it is not rebuilt.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {

    /** Log tag under which each message sent to the game is written. */
    public static final String TAG = "UnityPlayer";

    /** The game's Activity; the host's side (the example, a test) sets it. */
    public static Activity currentActivity;

    /** Writes the message to the Android log as gameObject.methodName(message). */
    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        // This only logs; Unity's own UnitySendMessage passes the call to the named game object's
        // method.
        Log.i(TAG, gameObject + "." + methodName + "(" + message + ")");
    }
}
