/*
 * Places a medium-rectangle ad over the Unity player's current activity and reports its callbacks
 * as "MREC" events through MyCheshmak.sendBackEvent. Initialize reads the activity and, on the UI
 * thread, creates the ad view and registers a callback. Each completed load removes an earlier
 * MREC view from the content area, sets the gravity from the requested position and attaches the
 * view. The ad and activity are static, so a new Initialize call replaces what is held.
 */
package unity.cheshmak.wrapper;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import me.cheshmak.cheshmakplussdk.advertise.CheshmakMrecAd;
import me.cheshmak.cheshmakplussdk.advertise.MrecCallback;

public class MrecAds {

    // DEBUG TAG FOR DEBUGGING
    private static final String DEBUG_TAG = "cheshmak_unity";
    // EVENT TAG FOR PUSH EVENT
    private static final String EVENT_TAG = "MREC";

    /**
     * Set inside the Initialize runnable; null before it runs or if the constructor throws.
     */
    private static CheshmakMrecAd cheshmakMrecAd;
    /**
     * Overwritten by both Initialize and removeMrecAds from UnityPlayer.currentActivity.
     */
    private static Activity activity;

    /**
     * adPosition is only read inside onAdLoaded and must be non-null then: "top" and "center" are
     * recognised, and everything else, including an unknown value, means bottom.
     */
    public static void Initialize(final String adPosition) {
        try {
            // A reflective read avoids compiling against the Unity player; any lookup failure is
            // logged below and nothing is created.
            activity = (Activity) Class.forName("com.unity3d.player.UnityPlayer").getDeclaredField("currentActivity").get(new Activity());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        cheshmakMrecAd = new CheshmakMrecAd(activity);
                        cheshmakMrecAd.setCallback(new MrecCallback() {

                            @Override
                            public void onAdLoaded() {
                                Log.d(DEBUG_TAG, "onAdLoaded MRECCallback");
                                // Clears the previous MREC first so that repeated loads do not
                                // stack views; when this already runs on the UI thread,
                                // runOnUiThread performs the removal at once.
                                MrecAds.removeMrecAds();

                                if (adPosition.equals("top")) {
                                    cheshmakMrecAd.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                } else if (adPosition.equals("center")) {
                                    cheshmakMrecAd.setGravity(Gravity.CENTER);
                                } else {
                                    cheshmakMrecAd.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                }

                                // The view is added full-size across the content area, over the
                                // existing content.
                                activity.addContentView(cheshmakMrecAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdLoaded", "");
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d(DEBUG_TAG, "onAdOpened MRECCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdOpened", "");
                            }

                            @Override
                            public void onAdClosed() {
                            }

                            @Override
                            public void onAdFailedToLoad() {
                                Log.d(DEBUG_TAG, "onAdFailedToLoad MRECCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdFailedToLoad", "");

                            }
                        });

                    } catch (Exception e) {
                        Log.d(DEBUG_TAG, e.toString());
                    }
                }
            });
        } catch (Exception e) {
            Log.d(DEBUG_TAG, e.toString());
        }
    }

    /**
     * Scans every child of the content view and removes only the last CheshmakMrecAd found.
     * Example: children [game view, old MREC] give childCount 2 and adIndex 1, which is removed.
     */
    private static void removeMrecAds() {
        try {
            activity = (Activity) Class.forName("com.unity3d.player.UnityPlayer").getDeclaredField("currentActivity").get(new Activity());
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        ViewGroup viewGroup = activity.findViewById(android.R.id.content);
                        int adIndex = -1;
                        int childCount = viewGroup.getChildCount();
                        if (childCount > 1) {
                            for (int i = 0; i < childCount; i++) {
                                if (viewGroup.getChildAt(i) instanceof CheshmakMrecAd) {
                                    adIndex = i;
                                }
                            }
                        }
                        // A match at index 0 is left in place, as is the case where no match was
                        // found (-1).
                        if (adIndex > 0) {
                            viewGroup.removeViewAt(adIndex);
                        }
                    } catch (Exception e) {
                        Log.d(DEBUG_TAG, e.toString());
                    }
                }
            });
        } catch (Exception e) {
            Log.d(DEBUG_TAG, "error removeMRECAds() " + e.toString());
        }
    }

}
