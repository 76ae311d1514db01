// Stand-in for the ad SDK, an outside ad service that is not rebuilt: only what the bridges call.
package me.cheshmak.cheshmakplussdk.advertise;

import android.app.Activity;

/** A full-screen ad that starts loading when created and can be shown once per load. */
public class CheshmakInterstitialAd {
    private final InterstitialCallback callback;
    private boolean loaded;

    public CheshmakInterstitialAd(Activity activity, final InterstitialCallback callback) {
        this.callback = callback;
        new AdLoader(activity) {
            @Override
            void done(boolean success) {
                loaded = success;
                if (success) {
                    callback.onAdLoaded();
                } else {
                    callback.onAdFailedToLoad();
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
            callback.onAdOpened();
            callback.onAdClosed();
        }
    }
}
