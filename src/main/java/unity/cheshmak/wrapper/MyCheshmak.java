package unity.cheshmak.wrapper;

import android.util.Log;

/**
 * Hands the bridges' ad events to the game through Unity's UnityPlayer.UnitySendMessage, looked up
 * by reflection so that the plugin builds without Unity's jar.
 */
public class MyCheshmak {

    // DEBUG TAG FOR DEBUGGING
    private static final String DEBUG_TAG = "cheshmak_unity";

    /**
     * The target is null because UnitySendMessage is static. This never throws: a missing Unity
     * class or a failed call is only logged under DEBUG_TAG.
     */
    public static void sendBackEvent(String tag, String eventName, String data) {
        try {
            // The event tag names the game object, the event the method and data the message.
            Class.forName("com.unity3d.player.UnityPlayer")
                    .getMethod("UnitySendMessage", String.class, String.class, String.class)
                    .invoke(null, tag, eventName, data);
        } catch (Exception e) {
            Log.d(DEBUG_TAG, e.toString());
        }
    }
}
