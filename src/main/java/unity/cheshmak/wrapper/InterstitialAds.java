/*
 * Loads a full-screen interstitial ad for the Unity player's current activity and reports its
 * callbacks as "INTERSTITIAL" events through MyCheshmak.sendBackEvent. Initialize has to run
 * first: it stores the activity and, on the UI thread, creates the ad together with its callback.
 * show then displays the ad only if it has finished loading.
 */
package unity.cheshmak.wrapper;

import android.app.Activity;
import android.util.Log;

import me.cheshmak.cheshmakplussdk.advertise.CheshmakInterstitialAd;
import me.cheshmak.cheshmakplussdk.advertise.InterstitialCallback;

public class InterstitialAds {
    // DEBUG TAG FOR DEBUGGING
    private static final String DEBUG_TAG = "cheshmak_unity";
    // EVENT TAG FOR PUSH EVENT
    private static final String EVENT_TAG = "INTERSTITIAL";

    /**
     * Null until the Initialize runnable has run on the UI thread, and it stays null if that
     * constructor throws.
     */
    private static CheshmakInterstitialAd cheshmakInterstitialAd;
    private static Activity activity;

    /**
     * Calling this again replaces the held ad with a new instance and callback.
     */
    public static void Initialize() {
        try {
            // Read by reflection from UnityPlayer.currentActivity; if the lookup fails, activity
            // stays as it was and the exception is logged.
            activity = (Activity) Class.forName("com.unity3d.player.UnityPlayer").getDeclaredField("currentActivity").get(new Activity());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        cheshmakInterstitialAd = new CheshmakInterstitialAd(activity, new InterstitialCallback() {
                            @Override
                            public void onAdLoaded() {
                                Log.d(DEBUG_TAG, "onAdLoaded InterstitialCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdLoaded", "");
                            }

                            @Override
                            public void onAdOpened() {
                                Log.d(DEBUG_TAG, "onAdOpened InterstitialCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdOpened", "");
                            }

                            @Override
                            public void onAdClosed() {
                            }

                            @Override
                            public void onAdFailedToLoad() {
                                Log.d(DEBUG_TAG, "onAdFailedToLoad InterstitialCallback");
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
     * If activity is null, this call only runs Initialize and shows nothing, so a later call is
     * needed to display the ad. If the ad has not loaded, nothing is shown and no event is sent.
     * If the ad field is still null, isLoaded throws and the exception is only logged.
     */
    public static void show() {
        try {
            if (activity == null) {
                Initialize();
            } else {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (cheshmakInterstitialAd.isLoaded()) {
                                cheshmakInterstitialAd.show();
                            }
                        } catch (Exception e) {
                            Log.d(DEBUG_TAG, e.toString());
                        }
                    }
                });
            }
        } catch (Exception e) {
            Log.d(DEBUG_TAG, e.toString());
        }
    }
}
