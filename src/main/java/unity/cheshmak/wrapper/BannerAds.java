/*
 * Shows a banner ad over the Unity player's current activity and reports its callbacks as "BANNER"
 * events through MyCheshmak.sendBackEvent. Initialize finds the activity, then on the UI thread
 * builds the ad view and attaches a callback. When a load completes, the callback clears any
 * banner already in the content view, applies the requested position and adds the new view. The
 * static fields are shared by all calls, so a later Initialize replaces the ad held here.
 */
package unity.cheshmak.wrapper;

import android.app.Activity;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;

import me.cheshmak.cheshmakplussdk.advertise.BannerCallback;
import me.cheshmak.cheshmakplussdk.advertise.CheshmakBannerAd;

public class BannerAds {

    // DEBUG TAG FOR DEBUGGING
    private static final String DEBUG_TAG = "cheshmak_unity";
    // EVENT TAG FOR PUSH EVENT
    private static final String EVENT_TAG = "BANNER";

    /**
     * Assigned inside the Initialize runnable on the UI thread; null until that has run.
     */
    private static CheshmakBannerAd cheshmakBannerAd;
    /**
     * Written by both Initialize and removeBannerAds, each time from UnityPlayer.currentActivity.
     */
    private static Activity activity;

    /**
     * adPosition is compared only when a load completes, so it must be non-null then: "top" and
     * "center" are matched, and any other value puts the banner at the bottom.
     */
    public static void Initialize(final String adPosition) {
        try {
            // Read by reflection, so this class needs no compile-time link to the Unity player; if
            // the lookup fails the exception is logged below and no ad is created.
            activity = (Activity) Class.forName("com.unity3d.player.UnityPlayer").getDeclaredField("currentActivity").get(new Activity());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        cheshmakBannerAd = new CheshmakBannerAd(activity);
                        cheshmakBannerAd.setCallback(new BannerCallback() {
                            @Override
                            public void onAdLoaded() {
                                Log.d(DEBUG_TAG, "onAdLoaded BannerCallback");
                                // Runs before addContentView so an older banner is not left under
                                // the new one; runOnUiThread executes immediately when already on
                                // the UI thread.
                                BannerAds.removeBannerAds();

                                if (adPosition.equals("top")) {
                                    cheshmakBannerAd.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                } else if (adPosition.equals("center")) {
                                    cheshmakBannerAd.setGravity(Gravity.CENTER);
                                } else {
                                    cheshmakBannerAd.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                                }

                                // MATCH_PARENT makes the added view span the whole content area,
                                // on top of what is already there.
                                activity.addContentView(cheshmakBannerAd, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdLoaded", "");
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d(DEBUG_TAG, "onAdOpened BannerCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdOpened", "");
                            }

                            @Override
                            public void onAdClosed() {
                            }

                            @Override
                            public void onAdFailedToLoad() {
                                Log.d(DEBUG_TAG, "onAdFailedToLoad BannerCallback");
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
     * Removes at most one view per call, the last CheshmakBannerAd child of the content view.
     * Example: children [game view, banner] give childCount 2 and adIndex 1, so child 1 is
     * removed.
     */
    private static void removeBannerAds() {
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
                                if (viewGroup.getChildAt(i) instanceof CheshmakBannerAd) {
                                    adIndex = i;
                                }
                            }
                        }
                        // Index 0 is never removed, so a banner that is the first content child
                        // stays.
                        if (adIndex > 0) {
                            viewGroup.removeViewAt(adIndex);
                        }
                    } catch (Exception e) {
                        Log.d(DEBUG_TAG, e.toString());
                    }
                }
            });
        } catch (Exception e) {
            Log.d(DEBUG_TAG, "error removeBannerAds() " + e.toString());
        }
    }
}
