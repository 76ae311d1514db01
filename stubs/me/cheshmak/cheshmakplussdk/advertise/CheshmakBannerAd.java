// Stand-in for the ad SDK, an outside ad service that is not rebuilt: only what the bridges call.
package me.cheshmak.cheshmakplussdk.advertise;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/** An ad view that starts loading when created; a click on it opens the ad. */
public class CheshmakBannerAd extends LinearLayout {
    private BannerCallback callback;

    public CheshmakBannerAd(Context context) {
        super(context);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onAdOpened();
                }
            }
        });
        new AdLoader(context) {
            @Override
            void done(boolean loaded) {
                if (callback == null) {
                    return;
                }
                if (loaded) {
                    callback.onAdLoaded();
                } else {
                    callback.onAdFailedToLoad();
                }
            }
        };
    }

    public void setCallback(BannerCallback callback) {
        this.callback = callback;
    }
}
