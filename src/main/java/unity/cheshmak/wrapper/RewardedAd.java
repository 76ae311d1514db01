/*
 * Loads a rewarded video ad for the Unity player's current activity and reports its callbacks,
 * including the reward itself, as "REWARDED" events through MyCheshmak.sendBackEvent. Initialize
 * stores the activity and, on the UI thread, creates the ad with its callback. show must come
 * after it and displays the ad only once loading has finished.
 */
package unity.cheshmak.wrapper;

import android.app.Activity;
import android.util.Log;

import me.cheshmak.cheshmakplussdk.advertise.CheshmakRewardedAd;
import me.cheshmak.cheshmakplussdk.advertise.RewardedCallback;

public class RewardedAd {

    // DEBUG TAG FOR DEBUGGING
    private static final String DEBUG_TAG = "cheshmak_unity";
    // EVENT TAG FOR PUSH EVENT
    private static final String EVENT_TAG = "REWARDED";


    /**
     * Stays null until the Initialize runnable has run, or if the constructor throws.
     */
    private static CheshmakRewardedAd cheshmakRewardedAd;
    private static Activity activity;

    /**
     * A repeat call builds a new ad and callback, replacing the held one.
     */
    public static void Initialize() {
        try {
            // The activity comes from UnityPlayer.currentActivity via reflection; a failed lookup
            // is logged and leaves the fields unchanged.
            activity = (Activity) Class.forName("com.unity3d.player.UnityPlayer").getDeclaredField("currentActivity").get(new Activity());
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        cheshmakRewardedAd = new CheshmakRewardedAd(activity, new RewardedCallback() {
                            @Override
                            public void onRewardedVideoAdLoaded() {
                                Log.d(DEBUG_TAG, "onAdLoaded RewardedCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdLoaded", "");
                            }

                            @Override
                            public void onRewardedVideoAdOpened() {
                                Log.d(DEBUG_TAG, "onAdOpened RewardedCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdOpened", "");
                            }

                            @Override
                            public void onRewardedVideoAdClosed() {
                            }

                            @Override
                            public void onRewardedVideoAdFailedToLoad() {
                                Log.d(DEBUG_TAG, "onAdFailedToLoad RewardedCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onAdFailedToLoad", "");
                            }

                            // The reward event is reported separately from the open event, so a
                            // caller can grant the reward on this event alone.
                            @Override
                            public void onRewarded() {
                                Log.d(DEBUG_TAG, "onRewarded RewardedCallback");
                                MyCheshmak.sendBackEvent(EVENT_TAG, "onRewarded", "");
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
     * With no activity yet, the call just runs Initialize and shows nothing, so it has to be
     * repeated. If the ad is still loading, nothing happens and no event is sent; if the ad field
     * is null, isLoaded throws and the exception is logged.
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
                            if (cheshmakRewardedAd.isLoaded()) {
                                cheshmakRewardedAd.show();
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
