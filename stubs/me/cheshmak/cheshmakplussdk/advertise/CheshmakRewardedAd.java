// Stand-in for the ad SDK, an outside ad service that is not rebuilt: only what the bridges call.
package me.cheshmak.cheshmakplussdk.advertise;

import android.app.Activity;

/** A rewarded video ad that starts loading when created; watching it once earns the reward. */
public class CheshmakRewardedAd {
    private final RewardedCallback callback;
    private boolean loaded;

    public CheshmakRewardedAd(Activity activity, final RewardedCallback callback) {
        this.callback = callback;
        new AdLoader(activity) {
            @Override
            void done(boolean success) {
                loaded = success;
                if (success) {
                    callback.onRewardedVideoAdLoaded();
                } else {
                    callback.onRewardedVideoAdFailedToLoad();
                }
            }
        };
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (loaded) {
            loaded = false;
            callback.onRewardedVideoAdOpened();
            callback.onRewarded();
            callback.onRewardedVideoAdClosed();
        }
    }
}
