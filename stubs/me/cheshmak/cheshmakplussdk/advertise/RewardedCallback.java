// Stand-in for the ad SDK, an outside ad service that is not rebuilt: only what the bridges call.
package me.cheshmak.cheshmakplussdk.advertise;

public interface RewardedCallback {
    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoAdClosed();

    void onRewardedVideoAdFailedToLoad();

    void onRewarded();
}
